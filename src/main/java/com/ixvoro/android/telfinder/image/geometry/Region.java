package com.ixvoro.android.telfinder.image.geometry;

/**
 * A box in an image: its center x, y and its width and height, in pixels of a frame of frameWidth x frameHeight.
 * Turns are clockwise, as ImageTransforms.rotate turns images.
 */
public class Region {
    public final double x;
    public final double y;
    public final double width;
    public final double height;
    public final double frameWidth;
    public final double frameHeight;

    public Region(double x, double y, double width, double height, double frameWidth, double frameHeight) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    /**
     * The same box in its frame turned by degrees (0, 90, 180 or 270, any multiple of 90).
     */
    public static Region rotate(Region r, int degrees) {
        // Brings any multiple of 90 into 0..359: -90 becomes 270 and 450 becomes 90. Other values
        // fall to the default and leave the box unchanged.
        switch (((degrees % 360) + 360) % 360) {
            case 90:
                // A point (x, y) in W x H goes to (H - y, x) in H x W. Center (100, 50) in 640x480
                // becomes (430, 100) in 480x640. Width and height swap.
                return new Region(r.frameHeight - r.y, r.x, r.height, r.width, r.frameHeight, r.frameWidth);
            case 180:
                return new Region(r.frameWidth - r.x, r.frameHeight - r.y, r.width, r.height, r.frameWidth, r.frameHeight);
            case 270:
                // A point (x, y) goes to (y, W - x), the inverse of the 90 degree turn.
                return new Region(r.y, r.frameWidth - r.x, r.height, r.width, r.frameHeight, r.frameWidth);
            default:
                return r;
        }
    }

    /**
     * The same box in the frame scaled to width x height.
     */
    public static Region mapToSize(Region r, double width, double height) {
        // A frame of width or height 0 makes the scale infinite or NaN.
        double sx = width / r.frameWidth, sy = height / r.frameHeight;
        return new Region(r.x * sx, r.y * sy, r.width * sx, r.height * sy, width, height);
    }

    /**
     * The box mapped to a width x height frame and cut to what lies inside it.
     */
    public static Region clamp(Region r, int width, int height) {
        Region m = mapToSize(r, width, height);
        // Edges are the center plus or minus half the size, kept within 0..width and 0..height.
        double left = Math.max(0, m.x - m.width / 2), right = Math.min(width, m.x + m.width / 2);
        double top = Math.max(0, m.y - m.height / 2), bottom = Math.min(height, m.y + m.height / 2);
        // A box 100 wide centered at x = 10 in a 100 wide frame becomes left 0 and right 60, so
        // center 30 and width 60. A box fully outside gets size 0.
        return new Region((left + right) / 2, (top + bottom) / 2, Math.max(0, right - left), Math.max(0, bottom - top), width, height);
    }

    /**
     * The box grown (or shrunk) around its center.
     */
    public static Region scale(Region r, double sx, double sy) {
        // The frame is kept as it is, so the result may reach past it. clamp cuts it back.
        return new Region(r.x, r.y, r.width * sx, r.height * sy, r.frameWidth, r.frameHeight);
    }

    @Override
    public String toString() {
        return "Region{" + x + ", " + y + ", " + width + "x" + height + " in " + frameWidth + "x" + frameHeight + "}";
    }
}

/*
 * Stand-in for OpenCV for Android (org.opencv.core.RotatedRect): a rectangle of the given size around its center,
 * its width turned by angle degrees (clockwise in image coordinates, y down).
 */
package org.opencv.core;

public class RotatedRect {
    public Point center;
    public Size size;
    public double angle;

    public RotatedRect() {
        this(new Point(), new Size(), 0);
    }

    public RotatedRect(Point center, Size size, double angle) {
        this.center = center;
        this.size = size;
        this.angle = angle;
    }

    /** The corners: bottom left, top left, top right, bottom right of the unturned rectangle. */
    public void points(Point[] pts) {
        double rad = Math.toRadians(angle);
        double ux = Math.cos(rad) * size.width / 2, uy = Math.sin(rad) * size.width / 2;
        double vx = -Math.sin(rad) * size.height / 2, vy = Math.cos(rad) * size.height / 2;
        pts[0] = new Point(center.x - ux + vx, center.y - uy + vy);
        pts[1] = new Point(center.x - ux - vx, center.y - uy - vy);
        pts[2] = new Point(center.x + ux - vx, center.y + uy - vy);
        pts[3] = new Point(center.x + ux + vx, center.y + uy + vy);
    }
}

package com.sydelix.logistics.socket.protocal.util;

import com.sydelix.logistics.socket.protocal.velocity.Direction;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * ZPL 打印机打印相关类: the commands for the printers that are not KM ones. Text and pictures go
 * as graphic fields (^GFA, one bit a dot, 1 black), lines as graphic boxes (^GB).
 */
public class ZFnthex {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 获取字体图像的指令文本
     */
    public static String getFontHex(String text, int x, int y, int fontSize, String fontType) {
        if (text == null || "".equals(text)) {
            return "";
        }
        // The image is fontSize pixels tall, so the text takes the full height.
        return printImage(drawText(text, font(fontType, fontSize), fontSize), x, y);
    }

    /**
     * 获取字体图像的指令文本: the largest font, up to height, whose text fits in width.
     */
    public static String getFontHexWithWidth(String text, int x, int y, int width, int height, String fontType) {
        if (text == null || "".equals(text)) {
            return "";
        }
        int fontSize = height;
        // Steps down one size at a time from height, and stops at size 1 even if the text is still
        // wider than width.
        while (fontSize > 1 && textWidth(text, font(fontType, fontSize)) > width) {
            fontSize--;
        }
        // Drawn at the chosen size in an image that stays height tall, so the baseline sits at the
        // same row for any size.
        return printImage(drawText(text, font(fontType, fontSize), height), x, y);
    }

    /**
     * 将图片转换为指令文本
     */
    public static String printImage(BufferedImage source, int x, int y) {
        // Rows are padded to whole bytes: width 10 gives 2 bytes a row, and the last 6 bits are
        // white.
        int bytesPerRow = (source.getWidth() + 7) / 8;
        int height = source.getHeight();
        StringBuilder hex = new StringBuilder(bytesPerRow * height * 2);
        for (int row = 0; row < height; row++) {
            for (int b = 0; b < bytesPerRow; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int px = b * 8 + bit;
                    if (px < source.getWidth() && isBlack(source.getRGB(px, row))) {
                        // The leftmost pixel goes in the top bit: pixel 0 sets 0x80 and pixel 7
                        // sets 0x01.
                        value |= 0x80 >> bit;
                    }
                }
                hex.append(HEX[value >> 4]).append(HEX[value & 0x0F]);
            }
        }
        int total = bytesPerRow * height;
        // The byte count appears twice, as the total and the data size, because the data is
        // uncompressed hex. A 10x3 image gives ^GFA,6,6,2 with 12 hex digits.
        return "^FO" + x + "," + y + "^GFA," + total + "," + total + "," + bytesPerRow + "," + hex + "^FS";
    }

    /**
     * 获取一条线: width w and thickness h, across for N, upright otherwise.
     */
    public static String printLine(int x, int y, int w, int h, Direction direction) {
        // ^GB takes width, height and thickness. The thickness h equals the short side, so the box
        // prints solid.
        if (direction == Direction.N) {
            return "^FO" + x + "," + y + "^GB" + w + "," + h + "," + h + "^FS";
        } else {
            return "^FO" + x + "," + y + "^GB" + h + "," + w + "," + h + "^FS";
        }
    }

    private static Font font(String fontType, int size) {
        // Any other name, null included, gives plain simsun. Java substitutes a default font when
        // the named one is not installed for the JVM.
        if ("黑体".equals(fontType)) {
            return new Font("simhei", Font.BOLD, size);
        }
        return new Font("simsun", Font.PLAIN, size);
    }

    private static int textWidth(String text, Font font) {
        // Measures on KMFnthex's shared Graphics2D and leaves its font set to this one.
        Graphics2D g = KMFnthex.gs;
        g.setFont(font);
        return (int) g.getFontMetrics().getStringBounds(text, g).getWidth();
    }

    private static BufferedImage drawText(String text, Font font, int height) {
        // Two pixels over the measured width, one on each side of the text drawn at x 1. At least
        // 1, so a zero measure still makes an image.
        int width = Math.max(1, textWidth(text, font) + 2);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setBackground(Color.WHITE);
        g.clearRect(0, 0, width, height);
        g.setFont(font);
        g.setColor(Color.BLACK);
        // Height 30 puts the baseline at row 26, leaving 4 rows below it.
        g.drawString(text, 1, (int) (height * 0.88)); // 预留baseline基线的位置
        g.dispose();
        return image;
    }

    /**
     * 不透明且亮度不超过127的像素为黑点
     */
    private static boolean isBlack(int argb) {
        // Alpha under 127 is white whatever the colour; 127 and up counts as opaque.
        if ((argb >>> 24) < 127) {
            return false;
        }
        // Weights are 299, 587 and 114 per thousand. Red (255,0,0) gives 76, a black dot; grey
        // (128,128,128) gives 128, white.
        return (((argb >> 16) & 0xFF) * 299 + ((argb >> 8) & 0xFF) * 587 + (argb & 0xFF) * 114) / 1000 <= 127;
    }
}

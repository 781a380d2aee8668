/*
 * Builds printer command text for text, barcodes, QR codes, images and lines, choosing between the
 * KMFnthex and ZFnthex generators through PrinterMaker.isKMPrinter on each call. Barcodes and QR
 * codes are first drawn here as BufferedImages, with barcode4j for Code 128 and ZXing for QR, then
 * passed through printImage so they reach the same generator as plain images. Shared static
 * settings fix the printer resolution at eight pixels per millimetre and the QR placement offsets.
 */
package com.sydelix.logistics.socket.protocal.util;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.sydelix.logistics.socket.protocal.PrinterMaker;
import com.sydelix.logistics.socket.protocal.velocity.Direction;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import org.krysalis.barcode4j.impl.code128.Code128Bean;
import org.krysalis.barcode4j.output.bitmap.BitmapCanvasProvider;

public class Fnthex {

    private static int scale = 1;
    /**
     * xOffset and yOffset are in millimetres; printBQ multiplies them by dpiPerPrint to shift QR
     * codes 24 px left and 48 px down.
     */
    private static int xOffset = 3;
    private static int yOffset = 6;
    /**
     * Screen resolution used only by getBQ to size QR codes; with scale 1 it is 96.
     */
    private static int dpiPerScreen = 96 * scale;
    private static int dpiPerPrint = 8; // 1mm为dpiPerPrint个像素

    public static String getFontHex(String text, int x, int y, int fontSize, String     fontType, PrinterMaker printer) {
        if (PrinterMaker.isKMPrinter(printer)) {
            return KMFnthex.getFontHex(text, x, y, fontSize, fontType);
        } else {
            return ZFnthex.getFontHex(text, x, y, fontSize, fontType);
        }
    }

    /**
     * 获取字体图像的指令文本
     *
     * @param text 文本内容
     * @param x X坐标
     * @param y Y坐标
     * @param width 宽度
     * @param height 高度
     * @param fontType 字体类型
     * @param printer 打印机厂商
     * @return 指令文本
     */
    public static String getFontHexWithWidth(String text, int x, int y, int width, int height, String fontType, PrinterMaker printer) {
        if (PrinterMaker.isKMPrinter(printer)) {
            return KMFnthex.getFontHexWithWidth(text, x, y, width, height, fontType);
        } else {
            return ZFnthex.getFontHexWithWidth(text, x, y, width, height, fontType);
        }
    }


    public static String printBC(String content, String codeType, int x, int y, int narrow, int height, Direction direction, PrinterMaker printer) {
        // The barcode image is already at printer resolution, so x and y go to printImage without
        // the offset that printBQ applies.
        BufferedImage image = getBC(content, codeType, narrow, height, direction);
        return printImage(image, x, y, printer);
    }


    public static String printBQ(String content, int x, int y, int size, PrinterMaker printer) {
        BufferedImage image = getBQ(content, size);
        // With offsets 3 and 6 mm at 8 px/mm, a QR code requested at (100, 50) is drawn at (76,
        // 98).
        return printImage(image, Math.round(x - xOffset*dpiPerPrint), Math.round(y + yOffset*dpiPerPrint), printer);
    }


    public static String printImage(BufferedImage source, int x, int y, PrinterMaker printer) {
        if (PrinterMaker.isKMPrinter(printer)) {
            return KMFnthex.printImage(source, x, y);
        } else {
            return ZFnthex.printImage(source, x, y);
        }
    }

    public static String printLine(int x, int y, int w, int h, Direction direction, PrinterMaker printer) {
        if (PrinterMaker.isKMPrinter(printer)) {
            return KMFnthex.printLine(x, y, w, h, direction);
        } else {
            return ZFnthex.printLine(x,y,w,h,direction);
        }
    }

    private static BufferedImage getBC(String content, String codeType, int narrow, int height, Direction direction) {
        // height and narrow arrive in printer pixels while barcode4j expects millimetres, so both
        // divide by 8 px/mm: height 80 gives a 10 mm bar, narrow 2 a 0.25 mm module.
        double barHeight = height*1.0/dpiPerPrint;
        double moduleWidth = narrow*1.0/dpiPerPrint;
        // Canvas resolution in dots per inch matching 8 px/mm: 25.4 × 8 = 203.2, rounded to 203.
        int mm2px = (int) Math.round(25.4d * dpiPerPrint);

        Code128Bean bean = new Code128Bean();
        // 字符集: 1-CODE128A, 2-CODE128B, 4-CODE128C
        if ("A".equalsIgnoreCase(codeType)) {
            bean.setCodeset(1);
        } else if ("B".equalsIgnoreCase(codeType)) {
            bean.setCodeset(2);
        } else {
            // Any code type other than A or B, including null, falls through to codeset C.
            bean.setCodeset(4);
        }
        bean.setModuleWidth(moduleWidth);
        bean.setBarHeight(barHeight);
        // The human-readable text scales with the module width, so a 0.25 mm module gives font
        // size 2.5.
        bean.setFontSize(10d*moduleWidth);
        bean.setFontName("微软雅黑");

        int rotate = 0;
        // Only Direction.R rotates the canvas 90 degrees; null or any other direction leaves it
        // unrotated.
        if (direction != null && direction == Direction.R) {
            rotate = 90;
        }
        BitmapCanvasProvider canvas = new BitmapCanvasProvider(
                mm2px, BufferedImage.TYPE_INT_ARGB, false, rotate);
        try {
            bean.generateBarcode(canvas, content);
            canvas.finish();
        } catch (Exception e) {

        }
        return canvas.getBufferedImage();

    }

    /**
     * 获取二维码图像
     *
     * @param content 二维码内容
     * @param size 二维码尺寸,实际图像大小为(size*dpiPerScreen/25.4*dpiPerPrint)
     * @return 二维码图像
     */
    private static BufferedImage getBQ(String content, int size) {
        // The integer multiply runs first: size 10 gives 960, divided by 25.4 is about 37.8, times
        // 8 is about 302.4, so ZXing is asked for a 302 × 302 matrix.
        int realSize = (int) Math.round(size*dpiPerScreen/25.4*dpiPerPrint);
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        @SuppressWarnings("rawtypes")
        Map hints = new Hashtable();
        // Content is encoded as UTF-8 bytes rather than ZXing's default character set, so
        // non-ASCII text such as Chinese survives.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix bitMatrix = null;//生成矩阵
        try {
            bitMatrix = multiFormatWriter.encode(content, BarcodeFormat.QR_CODE, realSize, realSize, hints);
        } catch (WriterException e) {
        }
        // ZXing can return a matrix larger than requested when the code needs more room, so the
        // image takes the matrix's own size.
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, bitMatrix.get(x, y) ? BLACK : WHITE); // 黑白
            }
        }
        return image;
    }

    private static final int BLACK = 0xff000000; // 用于设置图案的颜色

    private static final int WHITE = 0xFFFFFFFF; // 用于背景色



    public static void main(String[] args) throws IOException {
        File file = new File("lineImage.jpg");
    }

}

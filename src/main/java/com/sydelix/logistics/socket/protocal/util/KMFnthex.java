/*
 * Builds plain-text label printer commands for text, images, barcodes, QR codes and lines, to be
 * joined by the caller and sent to the printer as ISO-8859-1 bytes. Text and images are first
 * drawn onto an ARGB canvas whose width is padded to a multiple of 8. The canvas then goes through
 * getImage, which marks each pixel, packs every 8 pixels into one byte and wraps the raw bytes in
 * a BITMAP command. Text measuring uses the shared static gs, whose font each call overwrites
 * before measuring. The private test methods show the usual order: setup commands, CLS, drawing
 * commands, then PRINT.
 */
package com.sydelix.logistics.socket.protocal.util;

import com.sydelix.logistics.socket.protocal.velocity.Direction;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

import javax.imageio.ImageIO;

/**
 * KM 系列打印机打印相关类
 */
public class KMFnthex {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * A 10x10 scratch image. Its graphics context gs is only used to measure string widths, never
     * to draw printed output.
     */
    public static BufferedImage source = new BufferedImage(10,10,BufferedImage.TYPE_INT_ARGB);
    public static Graphics2D gs = source.createGraphics();
    /**
     * The same four bytes that the test methods write to the device before the command text.
     */
    public static byte[] resetBytes = new byte[]{0X1B,0X21,0X52,0X0A};
    /**
     * A complete job that sets up a 100 x 170 mm label, clears the buffer with CLS and prints one
     * copy with nothing drawn.
     */
    public static String initCmd =
            "SIZE 100 mm , 170 mm\r\n" +
                    "SPEED 12\r\n" +
                    "DENSITY 15\r\n" +
                    "REFERENCE 0,0\r\n" +
                    "AUTODETECT 1360,0\r\n" +
                    "OFFSET 0\r\n" +
                    "SHIFT 0\r\n" +
                    "BACKUP 1\r\n" +
                    "BACKFEED 1\r\n" +
                    "DIRECTION 1,0\r\n" +
                    "CLS\r\n" +
                    "PRINT 1,1\r\n";

    /**
     * 获取字体图像的指令文本
     *
     * @param text 文本内容
     * @param x X坐标
     * @param y Y坐标
     * @param fontSize 文字大小
     * @param fontType 字体类型
     * @return 指令文本
     */
    public static String getFontHex(String text, int x, int y, int fontSize, String fontType) {
        // Returning an empty string lets callers append the result without checking it.
        if (text == null || "".equals(text)) {
            return "";
        }
        Font font;
        if ("宋体".equals(fontType)) { // 宋体
            font = new Font("simsun", Font.PLAIN, fontSize);
        } else if ("黑体".equals(fontType)) { // 黑体
            font = new Font("simhei", Font.BOLD, fontSize);
        } else { // 默认字体选择宋体
            font = new Font("simsun", Font.PLAIN, fontSize);
        }

        gs.setFont(font);
        // The width is measured with gs so the output image can be sized before it is created.
        double strWidth = gs.getFontMetrics().getStringBounds(text, gs).getWidth();

        // 字符宽度转换为8的整数倍
        int width = (int)(strWidth+7)/8*8;

        // The image height equals the font size, and its width is the rounded-up string width. For
        // example, a measured 157.3 gives (int)164.3 = 164, then 164/8*8 = 160.
        BufferedImage image = new BufferedImage(width, fontSize, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setBackground(Color.WHITE);
        g.clearRect(0, 0, width, fontSize);
        g.setFont(font);
        g.setColor(Color.BLACK);
        // The baseline sits at 88% of the height, leaving room below it for descenders. At
        // fontSize 80 that is y = 70, and x = 1 keeps the first glyph off the left edge.
        g.drawString(text, 1, (int)(fontSize*0.88)); // 预留baseline基线的位置
        g.dispose();

        return getImage(image, x, y);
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
     * @return 指令文本
     */
    public static String getFontHexWithWidth(String text, int x, int y, int width, int height, String fontType) {
        if (text == null || "".equals(text)) {
            return "";
        }
        // Finds a font size that fits the given width and height. The empty-text check above keeps
        // the division by text.length() from dividing by zero.
        Font font = null;

        width = (width+7)/8*8; // 字符宽度转换为8的整数倍
        // This starting guess is one em per character. For example, width 100 rounds to 104, and 4
        // characters give fontSize 26.
        int fontSize = width/text.length(); // 估算字号大小

        // If the guess is already taller than the box, the box height is used as the font size
        // with no width check.
        if (fontSize > height) { //高度小于字体大小的话，参考高度
            if ("宋体".equals(fontType)) { // 宋体
                font = new Font("simsun", Font.PLAIN, height);
            } else if ("黑体".equals(fontType)) { // 黑体
                font = new Font("simhei", Font.BOLD, height);
            } else { // 默认字体选择宋体
                font = new Font("simsun", Font.PLAIN, height);
            }
        } else {
            boolean findFit = false;
            // Grows the size by 1 until the string measures wider than width or the size reaches
            // height. The start is at most height, so the loop ends. Example: width 104, height
            // 40, start 26; if size 30 measures 108, height becomes 29 and the image is 104x29.
            while (findFit == false) { // 一直增大字号判断宽度是否超出，直到字号刚好没有超出宽度为止
                if ("宋体".equals(fontType)) { // 宋体
                    font = new Font("simsun", Font.PLAIN, fontSize);
                } else if ("黑体".equals(fontType)) { // 黑体
                    font = new Font("simhei", Font.BOLD, fontSize);
                } else { // 默认字体选择宋体
                    font = new Font("simsun", Font.PLAIN, fontSize);
                }
                gs.setFont(font);
                double strWidth = gs.getFontMetrics().getStringBounds(text, gs).getWidth();
                if ((int) strWidth>width) {
                    // The image height shrinks to the last size that fit, so the derived font and
                    // the canvas stay matched.
                    height = fontSize-1; // 超出的话取字号减一作为图像高度
                    font = font.deriveFont((float) height);
                    findFit = true;
                } else {
                    if (fontSize >= height) {
                        fontSize = height;
                        findFit = true;
                    } else {
                        fontSize = fontSize+1;
                    }

                }
            }
        }

        // Width is a multiple of 8 from the rounding above, as getImage needs for whole bytes per
        // row.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setBackground(Color.WHITE);
        g.clearRect(0, 0, width, height);
        g.setFont(font);
        g.setColor(Color.BLACK);
        g.drawString(text, 1, (int)(height*0.88)); // 预留baseline基线的位置
        g.dispose();

        return getImage(image, x, y);
    }


    /**
     * 获取条形码图像的指令文本
     * 注意这里写得很简单，只适用于CODE128条码，其它类型条码需要根据标准重新实现
     *
     * @param content 条码内容
     * @param codeType 条码类型, A-CODE128A, B-CODE128B, C-CODE128C
     * @param x X坐标
     * @param y Y坐标
     * @param narrow 窄模块宽度
     * @param height 高度
     * @return 条码指令文本
     */
    public static String printBC(String content, String codeType, int x, int y, int narrow, int height, Direction direction) {
        // Always emits a "128M" BARCODE command. The !103, !104 and !105 prefixes pick Code 128
        // start set A, B or C. Any codeType other than A or B, null included, takes the C branch,
        // because equalsIgnoreCase is called on the literal.
        if ("A".equalsIgnoreCase(codeType)) {
            // Only set A content passes through StringUtil.decode128A; B and C content is inserted
            // as given.
            return "BARCODE " + x + "," + y + ",\"128M\","+height+",1,0,3,"+ narrow +",\"!103" +
                    StringUtil.decode128A(content) + "\"\r\n";
        } else if ("B".equalsIgnoreCase(codeType)) {
            return "BARCODE " + x + "," + y + ",\"128M\","+height+",1,0,3,"+ narrow +",\"!104" + content + "\"\r\n";
        } else {
            return "BARCODE " + x + "," + y + ",\"128M\","+height+",1,0,3,"+ narrow +",\"!105" + content + "\"\r\n";
        }
    }

    /**
     * 获取二维码图像
     *
     * @param content 二维码内容
     * @param x X坐标
     * @param y Y坐标
     * @param size 二维码尺寸
     * @return 二维码图像的指令文本
     */
    public static String printBQ(String content, int x, int y, int size) {
        int printX = x + 0;
        // Only y is shifted, by 64 dots. For example, (10, 100) is emitted at (10, 164).
        int printY = y + 64;
        return "QRCODE "  + (printX) + ", " + (printY) + ", H, " + size + ", A, 0,M1, S7,\"" + content + "\"\r\n";
    }

    /**
     * 将打印内容转换为图片
     *
     * @param source 待打印内容图片
     * @param x X坐标
     * @param y Y坐标
     * @return 图片的指令文本
     */
    public static String printImage(BufferedImage source, int x, int y) {
        // Copying onto a fresh white ARGB canvas pads the width to a multiple of 8 with white
        // columns. For example, a 203-wide source becomes 208 wide. It also guarantees the
        // int-backed raster that getBlackPixels casts to.
        BufferedImage image = new BufferedImage((source.getWidth()+7)/8*8, source.getHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setBackground(Color.WHITE);
        g.clearRect(0, 0, image.getWidth(), image.getHeight());
        g.drawImage(source, null, 0, 0);
        g.dispose();

        return getImage(image, x, y);
    }

    /**
     * 根据图片生成指令文本
     *
     * @param image 目标图片
     * @param x X坐标
     * @param y Y坐标
     * @return 图片指令文本
     */
    private static String getImage(BufferedImage image, int x, int y) {
        // Every caller already passes a width that is a multiple of 8, so this leaves it
        // unchanged. Each row is then imageWidth/8 bytes, which matches the width field written
        // into the command.
        int imageWidth = (image.getWidth()+7)/8*8; // 图形宽度必须是8的整数倍
        int imageHeight = image.getHeight();

        boolean matrix[] = getBlackPixels(image, imageWidth, imageHeight);
        int values[] = getHexValues(matrix); // 将图形像素拼接成0-255之间的值
        byte data[] = ints2Byte(values);

        String print = "";
        try {
            // ISO-8859-1 maps each byte to one char in the range 0-255, so encoding the command
            // back with ISO-8859-1 yields the same bitmap bytes. The charset is required on every
            // JVM, so the catch is not reached.
            print = new String(data, "ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
        }

        return "BITMAP " + x + "," + y + "," + imageWidth / 8 + "," + imageHeight + ",0," + print + "\r\n";
    }

    /**
     * 逐个像素判断是否为黑点
     *
     * @param image 目标图片
     * @param imageWidth 图形宽度
     * @param imageHeight 图形高度
     * @return 每个像素的判断结果
     */
    private static boolean[] getBlackPixels(BufferedImage image, int imageWidth, int imageHeight) {
        // Precondition: the image must use an int-backed raster, such as TYPE_INT_ARGB, or the
        // cast fails. The buffer is read in row-major order with one entry per pixel; the width
        // and height parameters are not consulted.
        final int[] rgb = ((DataBufferInt) image.getRaster().getDataBuffer()).getData();
        boolean[] result = new boolean[rgb.length];
        int i=0;
        for (int one : rgb) {
            result[i] = isBlack(one);
            i++;
        }
        return result;
    }


    /**
     * 判断像素点是否为黑点
     * @param colorInt ARGB颜色值
     * @return 不透明且亮度大于127时为true, 否则为false
     */
    private static boolean isBlack(int colorInt)
    {
        // Pixels with alpha below 127 count as mostly transparent and return false.
        if (((colorInt & 0xFF000000) >>> 24) < 127) {
            return false;
        }
        // The luma is weighted 299/587/114 per thousand. Opaque white (255,255,255) gives 255 >
        // 127 and returns true, while opaque black gives 0 and returns false.
        return (((colorInt & 0xFF0000) >>> 16) * 299
                + ((colorInt & 0xFF00) >>> 8) * 587
                + (colorInt & 0xFF) * 114) / 1000 > 127;
    }

    /**
     * 将图像的每8个像素点转换为一个0-255之间的值
     *
     * @param matrix 每个像素的判断结果
     * @return 转换后的值
     */
    private static int[] getHexValues(boolean[] matrix) {
        // Integer division drops any trailing pixels that do not make a full byte. With padded
        // widths there are none.
        int result[] = new int[matrix.length / 8];
        for (int i = 0; i < result.length; i++) {
            for (int j = 0; j < 8; j++) {
                // The first pixel of each group lands in bit 7. For example, true followed by six
                // false and one true gives 128 + 1 = 129 (0x81).
                result[i] += (matrix[i * 8 + j] ? 1 : 0) << (7 - j);
            }
        }

        return result;
    }

    private static byte[] ints2Byte(int[] input) {
        byte[] result = new byte[input.length];
        for (int i=0; i< input.length; i++) {
            // Values from 0 to 255 keep their bit pattern when narrowed. For example, 200 becomes
            // -56 as a signed byte but is still 0xC8.
            result[i] = (byte)input[i];
        }
        return result;
    }


    public static void main(String[] args) throws Exception
    {
        // Runs lsusb, then spins until some output is available and prints that first chunk only.
        Process pr = Runtime.getRuntime().exec("lsusb");
        System.out.println(pr.toString());
        InputStream in = pr.getInputStream();
        int len = 0;
        while (len==0) {
            len = in.available();
        }
        byte[] retByte = new byte[len];
        in.read(retByte);
        System.out.println(new String(retByte));
    }

    private static void printBarCodeTest()  throws IOException {
        BufferedImage image = ImageIO.read(new File("tests.png"));

        String CRLF = "\r\n";
        StringBuilder data = new StringBuilder();

        data.append("SIZE 100 mm,170 mm").append(CRLF);
        data.append("GAP 0,0").append(CRLF);
        data.append("DENSITY 15").append(CRLF);
        data.append("DIRECTION 1,0").append(CRLF);
        data.append("BLINE 0,0").append(CRLF);
        data.append("OFFSET 0").append(CRLF);
        data.append("SHIFT 0").append(CRLF);
        data.append("CLS").append(CRLF);
        // The Chinese text reaches the printer as a bitmap, so the command text itself needs no
        // Chinese encoding.
        data.append(getFontHex("你好", 10, 50, 80, "宋体"));
        // 打印一张图片
        data.append(printImage(image, 10, 200));
        // 打印一个条形码
        data.append("BARCODE 100,100,\"39\",96,1,0,2,4,\"3215465465487\"\r\n");
        data.append("BARCODE 200,200,\"128M\",48,1,0,2,2,\"!104!096ABddddddddCD!101EFGH\"\r\n");
        // 打印结束，数量为1
        data.append("PRINT 1,1").append(CRLF);


        System.out.println(data.toString());

        File printFile = new File("/dev/usb/lp0");

        PrintStream printStream = new PrintStream(new FileOutputStream(printFile, false));
        // 数据发往打印机
        printStream.write(new byte[]{0X1B,0X21,0X52,0X0A});
        // ISO-8859-1 is used so the bitmap chars turn back into their original byte values.
        printStream.write(data.toString().getBytes("ISO-8859-1"));
        printStream.flush();
        printStream.close();
    }

    private static void printImageTest()  throws IOException {
        byte[] cmds = new byte[]{0X1B,0X21,0X52,0X0A};

        BufferedImage image = ImageIO.read(new File("ad.jpg"));
        // Scales the picture to 256x256, so each row is 256/8 = 32 bytes, which matches the 32 and
        // 256 in the BITMAP command below.
        BufferedImage later = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = later.createGraphics();
        g.drawImage(image, 0, 0, 256, 256, null);
        g.dispose();

        boolean matrix[] = getBlackPixels(later, later.getWidth(), later.getHeight());
        int values[] = getHexValues(matrix); // 将图形像素拼接成0-255之间的值
        byte bytes[] = ints2Byte(values);

        String CRLF = "\r\n";
        StringBuilder data = new StringBuilder();
        data.append("SIZE 100 mm,100 mm").append(CRLF);
        data.append("GAP 0,0").append(CRLF);
        data.append("DENSITY 15").append(CRLF);
        data.append("DIRECTION 1,0").append(CRLF);
        data.append("CLS").append(CRLF);

        data.append("BITMAP 100,100,32,256,0," + new String(bytes, "ISO-8859-1") + CRLF);


        // 打印结束，数量为1
        data.append("PRINT 1,1").append(CRLF);


        System.out.println("data:" + new String(bytes, "ISO-8859-1"));

        File printFile = new File("/dev/usb/lp0");

        PrintStream printStream = new PrintStream(new FileOutputStream(printFile, false));
        // 数据发往打印机
        printStream.write(cmds);
        printStream.write(data.toString().getBytes("ISO-8859-1"));
        // The reset bytes are written both before and after the job here.
        printStream.write(cmds);

        printStream.flush();
        printStream.close();
    }

    /**
     * 获取一条线
     *
     * @param x X坐标
     * @param y Y坐标
     * @param w 宽度
     * @param h 高度
     * @param direction 方向
     * @return 指令文本
     */
    public static String printLine(int x, int y, int w, int h, Direction direction) {
        // Only Direction.N keeps w and h as given; every other direction swaps them. For example,
        // printLine(10, 10, 200, 3, non-N) gives "BAR 10, 10, 3, 200".
        if (direction == Direction.N) {
            return "BAR " + x + ", " + y + ", " + w + ", " + h + "\r\n";
        } else {
            return "BAR " + x + ", " + y + ", " + h + ", " + w + "\r\n";
        }
    }


}

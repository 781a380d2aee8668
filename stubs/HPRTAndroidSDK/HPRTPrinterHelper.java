/*
 * Stand-in for the HPRT label printer SDK (not served): a plain device. PortOpen opens a Bluetooth port when the
 * adapter is on and the address is a Bluetooth address; every command sent through an open port is recorded as
 * one line of the printer's page language, and a test reads them with sent().
 */
package HPRTAndroidSDK;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class HPRTPrinterHelper {
    public static final String TEXT = "TEXT";
    public static final String TEXT_Anti_White = "TEXT-REVERSE";
    public static final String BARCODE = "BARCODE";
    public static final String code128 = "128";

    private static String port;
    private static final List<String> sent = new ArrayList<>();

    /** Opens "Bluetooth,MAC": 0 when opened, -1 when the adapter is off or the address is not one. */
    public static synchronized int PortOpen(String portSetting) {
        String[] parts = portSetting == null ? new String[0] : portSetting.split(",");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (parts.length != 2 || !"Bluetooth".equals(parts[0]) || adapter == null || !adapter.isEnabled()
                || !BluetoothAdapter.checkBluetoothAddress(parts[1])) {
            return -1;
        }
        port = parts[1];
        return 0;
    }

    public static synchronized boolean PortClose() {
        port = null;
        return true;
    }

    public static synchronized boolean IsOpened() {
        return port != null;
    }

    /** The lines sent to the printer since the last call, in order. */
    public static synchronized List<String> sent() {
        List<String> lines = new ArrayList<>(sent);
        sent.clear();
        return lines;
    }

    private static synchronized void send(String line) {
        if (port != null) {
            sent.add(line);
        }
    }

    public static void printAreaSize(String offset, String horizontal, String vertical, String height, String quantity) {
        send("! " + offset + " " + horizontal + " " + vertical + " " + height + " " + quantity);
    }

    public static void SetMag(String width, String height) {
        send("SETMAG " + width + " " + height);
    }

    public static void Contrast(String level) {
        send("CONTRAST " + level);
    }

    public static void Speed(String level) {
        send("SPEED " + level);
    }

    public static void Text(String command, String font, String size, String x, String y, String data) {
        send(command + " " + font + " " + size + " " + x + " " + y + " " + data);
    }

    public static void Line(String x0, String y0, String x1, String y1, String width) {
        send("LINE " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
    }

    public static void Barcode(String command, String type, String width, String ratio, String height, String x, String y,
                               boolean underText, String number, String size, String offset, String data) {
        if (underText) {
            send("BARCODE-TEXT " + number + " " + size + " " + offset);
        }
        send(command + " " + type + " " + width + " " + ratio + " " + height + " " + x + " " + y + " " + data);
    }

    public static void PrintQR(String command, String x, String y, String model, String unit, String data) {
        send(command + " QR " + x + " " + y + " M " + model + " U " + unit + " MA," + data);
    }

    public static void Expanded(String x, String y, Bitmap bitmap) {
        send("EXPANDED-GRAPHICS " + bitmap.getWidth() + " " + bitmap.getHeight() + " " + x + " " + y);
    }

    public static void Form() {
        send("FORM");
    }

    /** Prints the page: 0 when sent through an open port, -1 when no port is open. */
    public static int Print() {
        send("PRINT");
        return IsOpened() ? 0 : -1;
    }
}

/*
 * Holds a label template: carrier, version, name, size in millimetres, orientation and an ordered
 * item list. print renders it by joining each item's output inside a printer-specific header and
 * footer. Makers accepted by PrinterMaker.isKMPrinter get SIZE/DENSITY/DIRECTION command lines.
 * All other makers get a ^XA…^XZ wrapper. VelocityUpdateOption builds instances of this class and
 * converts them back.
 */
package com.sydelix.logistics.socket.protocal.velocity;

import com.sydelix.logistics.socket.protocal.PrinterMaker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Velocity implements Serializable {
    private static final long serialVersionUID = 3703282431496846343L;
    private String carrierCode;
    private String direction;
    private String versionCode;
    private List<Item> itemList = new ArrayList<>();
    private String velocityName;

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public List<Item> getItemList() {
        return itemList;
    }

    public void setItemList(List<Item> itemList) {
        this.itemList = itemList;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String print(Map<String, String> data, String templatePath, PrinterMaker maker) {
        StringBuilder sb = new StringBuilder();
        // Item output is joined in list order, so reordering the list reorders the commands.
        for (Item item : itemList) {
            sb.append(item.print(data, templatePath, maker));
        }
        if (PrinterMaker.isKMPrinter(maker)) {
            String PTL = "SIZE " + width + " mm , " + height + " mm\r\n" +
                    "DENSITY 3\r\n" + "REFERENCE 0,0\r\n" + "OFFSET 0\r\n";
            // Only "I", in any case, selects DIRECTION 0,0. Every other value, null included, gets
            // 1,0.
            if ("I".equalsIgnoreCase(direction)) {
                PTL += "DIRECTION 0,0\r\n";
            } else {
                PTL += "DIRECTION 1,0\r\n";
            }
            PTL +="CLS\r\n";
            PTL += sb.toString();
            PTL += "PRINT 1,1\r\n";
            return PTL;

        } else {
            // Converts millimetres to dots at 8 per millimetre, so 100 mm gives ^PW800. A null
            // width or height throws NullPointerException on unboxing here, while the other branch
            // would just print "null".
            int w = width * 8;
            int h = height * 8;
            // As above, only "I" in any case selects ^POI and anything else ^PON.
            if ("I".equalsIgnoreCase(direction)) {
                return "^XA^POI^PW" + w + "^LL" + h + "^SEE:GB18030.DAT^CW1,E:SIMSUN.FNT^CI26 " + sb.toString() + "^XZ";

            } else {
                return "^XA^PON^PW" + w + "^LL" + h + "^SEE:GB18030.DAT^CW1,E:SIMSUN.FNT^CI26 " + sb.toString() + "^XZ";

            }

        }
    }

    public String getVelocityName() {
        return velocityName;
    }

    public void setVelocityName(String velocityName) {
        this.velocityName = velocityName;
    }

    private Integer width;//毫米为单位
    private Integer height;//毫米为单位

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String toConfigString() {
        // Only the size is written: a 100 by 150 template gives "|||,100,150,|||".
        return "|||," + width + "," + height + ",|||";
    }
}

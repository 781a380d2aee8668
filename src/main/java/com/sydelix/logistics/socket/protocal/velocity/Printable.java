/*
 * Contract for template parts that render printer commands from a data map and can also be written
 * back as a config string.
 */
package com.sydelix.logistics.socket.protocal.velocity;

import com.sydelix.logistics.socket.protocal.PrinterMaker;

import java.io.Serializable;
import java.util.Map;

public interface Printable extends Serializable{
    public String print(Map<String, String> data, String templatePath, PrinterMaker maker);

    /**
     * 输出本插值的配置字符串
     */
    public String toConfigString();
}

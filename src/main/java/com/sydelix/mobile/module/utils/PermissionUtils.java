/*
 * Decides whether a printer has Wi-Fi permission from a JSON preference string stored under
 * "printerPermission2". The string is a map keyed by printer machine code, and each value is
 * itself a JSON PrinterPermission.
 */
package com.sydelix.mobile.module.utils;

import android.content.Context;

import com.sydelix.logistics.mobile.protocol.entity.Printer;
import com.sydelix.logistics.mobile.protocol.entity.PrinterPermission;
import com.sydelix.logistics.mobile.protocol.util.JsonUtil;
import com.sydelix.mobile.module.bluetoothlibrary.Utils.StringUtil;
import com.sydelix.mobile.module.common.Util;

import java.util.Map;

public class PermissionUtils {

  public static boolean isWifiPermission(Context context, Printer printer) {
    String printerPermission2 = Util.getStringPreferences("printerPermission2", context);
    if (!StringUtil.isEmpty(printerPermission2)) {
      Map<String, String> printerPermission2Map = JsonUtil.fromJson(printerPermission2, Map.class);
      if (printerPermission2Map != null) {
        // The map value is parsed again as JSON. A null result or a disabled flag falls through to
        // false.
        PrinterPermission printerPermission =
          JsonUtil.fromJson(printerPermission2Map.get(printer.getMachineCode()), PrinterPermission.class);
        if (printerPermission != null && printerPermission.isWifiEnabled()) {
          return true;
        }
      }
    }
    return false;
  }

}

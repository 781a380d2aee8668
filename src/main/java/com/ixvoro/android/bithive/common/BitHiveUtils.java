/*
 * Shared static helpers for the upload code, keeping no state of their own. They cover logging
 * gated by LogSwitch.enabled, zipping files with zip4j, deleting files, and reading a stream into
 * a string. They also build query URLs and joined paths, and attach an OSS upload callback to a
 * PutObjectRequest.
 */
package com.ixvoro.android.bithive.common;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.exception.ZipException;

import org.json.JSONArray;

public final class BitHiveUtils {

  public static void logDebug(String msg) {
    if (LogSwitch.enabled) {
      Log.d("BitHive", msg);
    }
  }

  public static void logWarning(Throwable e) {
    if (LogSwitch.enabled) {
      Log.w("BitHive", e);
    }
  }

  public static void logError(String msg, Throwable e) {
    if (LogSwitch.enabled) {
      Log.e("BitHive", msg, e);
    }
  }

  public static void compressFiles(String[] srcPaths, String zipPath) throws ZipException {
    try {
      ZipFile zipFile = new ZipFile(zipPath);
      //设置压缩文件参数
      ArrayList<File> zipSrcPath = new ArrayList<>();
      for (String path : srcPaths) {
        File file = new File(path);
        // Paths that do not exist are skipped silently, so the archive may hold fewer files than
        // were given.
        if (file.exists()) {
          zipSrcPath.add(file);
        }
      }
      ZipParameters zipParameters = new ZipParameters();
      zipParameters.setCompressionMethod(8);
      zipParameters.setCompressionLevel(5);
      zipParameters.setEncryptionMethod(0);
      zipFile.addFiles(zipSrcPath, zipParameters);
    } catch (ZipException e) {
      // Logged and then rethrown so callers still see the failure.
      logDebug("zip file failed: " + e);
      throw e;
    }
  }

  public static void deleteFile(String path) {
    try {
      File file = new File(path);
      if (file.exists()) {
        file.delete();
      }
    } catch (Exception ignored) {
    }
  }

  /**
   * Reads the whole stream as text in the given charset and closes it in every case, so the caller
   * gives up the stream. A null stream yields an empty string, and an unknown charset name throws.
   */
  public static String readStream(InputStream inputStream, String charsetName) throws IOException {
    if (inputStream == null) {
      return "";
    }
    BufferedReader reader = null;
    Writer writer = null;
    try {
      char[] buffer = new char[4096];
      reader = new BufferedReader(new InputStreamReader(
          inputStream, charsetName));
      writer = new StringWriter();

      int n;
      // read returns -1 at the end of the stream, which ends the loop.
      while ((n = reader.read(buffer)) > 0) {
        writer.write(buffer, 0, n);
      }

      return writer.toString();
    } finally {
      closeAll(inputStream, reader, writer);
    }
  }

  private static void closeAll(Closeable... closeables) {
    for (Closeable closeable : closeables) {
      if (closeable != null) {
        try {
          closeable.close();
        } catch (IOException ignored) {
        }
      }
    }
  }

  public static String appendQuery(String baseUrl, Map<String, Object> params) {
    if (TextUtils.isEmpty(baseUrl) || (params == null || params.size() == 0)) {
      return baseUrl;
    }
    String url = baseUrl.endsWith("?") ? baseUrl : baseUrl + "?";

    return url + buildQuery(params);
  }

  private static String buildQuery(Map<String, Object> params) {
    StringBuilder query = new StringBuilder();
    Set<String> keys = params.keySet();
    // Null keys are skipped and a null value yields "key=". Parameter order follows the map's
    // iteration order.
    for (String key : keys) {
      if (key == null) {
        continue;
      }
      query.append(key)
          .append("=")
          .append((params.get(key) != null) ? URLEncoder.encode(params.get(key).toString()) : "")
          .append("&");
    }
    return query.substring(0, query.length() - 1); // 去掉最后一个&字符
  }

  public static String joinPath(String path1, String path2) {
    // Collapses any run of slashes or backslashes into one slash; example: "a/" and "/b" give
    // "a///b", which becomes "a/b".
    return (path1 + "/" + path2).replaceAll("([\\\\/])+", "/");
  }

  public static void setCallback(final PutObjectRequest putRequest, final String callbackUrl, String callbackTag, List<Long> pushMessageIds) {
    // Nothing is attached when there is neither a tag nor any message id.
    if (TextUtils.isEmpty(callbackTag) && (pushMessageIds == null || pushMessageIds.isEmpty())) {
      return;
    }
    // Any exception is swallowed, leaving the request with whatever was set before the failure.
    try {
      putRequest.setCallbackParam(new HashMap<String, String>() {
        {
          put("callbackUrl", callbackUrl);
          put("callbackBodyType", "application/json");
          // ${object}, ${size} and ${bucket} are filled in by OSS; the x: variables come from
          // callbackVars below.
          put("callbackBody", "{\"object\":${object},\"size\":${size},\"bucket\":${bucket},\"pushMessageIds\":${x:pushMessageIds},\"tag\":${x:tag}}");
        }
      });

      Map<String, String> callbackVars = new HashMap<>();
      if (pushMessageIds != null) {
        callbackVars.put("x:pushMessageIds", new JSONArray(pushMessageIds).toString());
      }
      if (callbackTag != null) {
        callbackVars.put("x:tag", callbackTag);
      }
      putRequest.setCallbackVars(callbackVars);
    } catch (Exception ignored) {
    }
  }

}

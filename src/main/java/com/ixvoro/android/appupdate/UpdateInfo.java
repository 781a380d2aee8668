/*
 * Holds one update-check reply, parsed from a JSON object with lowercase keys. AppUpdater reads
 * its flags, file names and MD5s to decide whether and how to download, and how to present the
 * install dialog.
 */
package com.ixvoro.android.appupdate;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class UpdateInfo {

    public boolean hasUpdate;
    public int currentRevision;
    public boolean forceUpdate;
    public boolean backgroundUpdate;
    public String publishDate;

    public String description;
    public String apkFileName;
    public String apkFileMd5;
    public String patchFileName;//差异文件名称
    public String patchFileMd5; //差异文件md5

    public long apkFileLength;
    public long patchFileLength;

    public int serverFlag;      //服务端标记
    public String serverMessage;

    UpdateInfo() {
        super();
    }

    /**
     * Throws JSONException when the text is not a JSON object. Missing keys take the org.json
     * defaults of false, 0 or an empty string, so an absent apkfilemd5 becomes an empty string
     * rather than null.
     */
    public static UpdateInfo parse(String dataString) throws JSONException {
        UpdateInfo data = new UpdateInfo();
        JSONObject json = new JSONObject(new JSONTokener(dataString));
        data.hasUpdate = json.optBoolean("hasupdate");
        data.currentRevision = json.optInt("currentrevision");
        data.forceUpdate = json.optBoolean("forceupdate");
        data.backgroundUpdate = json.optBoolean("backgroudupdate");
        data.publishDate = json.optString("publishdate");

        data.description = json.optString("description");
        data.apkFileName = json.optString("apkfilename");
        data.apkFileMd5 = json.optString("apkfilemd5");
        data.patchFileName = json.optString("patchfilename");
        data.patchFileMd5 = json.optString("patchfilemd5");

        data.apkFileLength = json.optLong("apkfilelength");
        data.patchFileLength = json.optLong("patchfilelength");

        data.serverFlag = json.optInt("serverflag");
        data.serverMessage = json.optString("servermessage");

        return data;
    }
}

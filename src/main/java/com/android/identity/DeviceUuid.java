package com.android.identity;

import android.content.Context;
import android.util.Log;

import com.android.storage.FileUtils;
import com.android.storage.HashUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.UUID;

/**
 * 获取唯一的uuid
 */
public class DeviceUuid {
    private static String cachedUuid = null;
    private static final DeviceUuid INSTANCE = new DeviceUuid();

    private DeviceUuid() {

    }

    public static String getUuid(Context context) {
        if (cachedUuid != null) {
            return cachedUuid;
        }
        // A null result is not cached, so the next call tries storage again.
        cachedUuid = INSTANCE.loadUuid();
        return cachedUuid;
    }

    /**
     * Fire-and-forget warm-up of the cache off the calling thread; the result is only kept in
     * cachedUuid.
     */
    public static void prefetchUuid(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getUuid(context);
            }
        }).start();
    }

    private String generateUuid() {
        String sdcardPath = FileUtils.getExternalStoragePath();
        if (FileUtils.getExternalStoragePath() == null) {
            return null;
        }
        // Dashes removed, giving 32 hex characters.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        File root = FileUtils.getChildFile(sdcardPath + File.separator + ".android/pro", ".pro_file.properties");
        //首次写到sdcard/.android/pro 目录下
        Log.i("BestUUID", "first  path = " + root.getAbsolutePath());
        Properties properties = new Properties();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(root);
            properties.setProperty("uKey", uuid);
            properties.setProperty("uMD5", hashKey(uuid));
            properties.store(fos, null);
            Log.i("BestUUID", "write uuid to first file ");
        } catch (FileNotFoundException e) {
            uuid = null;
            e.printStackTrace();
            Log.i("BestUUID", "write uuid to first file fail FileNotFoundException");
        } catch (IOException e) {
            uuid = null;
            e.printStackTrace();
            Log.i("BestUUID", "write uuid to first file fail IOException");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    uuid = null;
                    e.printStackTrace();
                }
            }
        }
        //保存到sdcard/.sys_config/pro 目录下
        File backup = FileUtils.getChildFile(sdcardPath + File.separator + ".sys_config/pro", ".pro_file.properties");
        try {
            // The backup is copied from the file just written, so both hold the same key and
            // digest.
            FileUtils.copyFile(root, backup, false);
            Log.i("BestUUID", "write uuid to bak file ");
        } catch (IOException e) {
            e.printStackTrace();
            uuid = null;
            Log.i("BestUUID", "write uuid to bak file fail ");
        }
        if (uuid != null) {
            Log.i("BestUUID", "uuid create success uuid = " + uuid);
        }
        // Null when storage is unavailable or either file could not be written.
        return uuid;
    }

    /**
     * Synchronized so the prefetch thread and other callers load or create the id only once; the
     * cache is checked again because another thread may have filled it while this one waited.
     */
    private synchronized String loadUuid() {
        if (cachedUuid != null) {
            return cachedUuid;
        }

        String sdcardPath = FileUtils.getExternalStoragePath();
        if (FileUtils.getExternalStoragePath() == null) {
            Log.i("BestUUID", "permission is reject ");
            return null;
        }
        String rootAndroid = sdcardPath + File.separator + ".android/pro";
        String rootAppData = sdcardPath + File.separator + ".sys_config/pro";
        File first = new File(rootAndroid, ".pro_file.properties");
        File bak = new File(rootAppData, ".pro_file.properties");
        try {
            // The primary file wins; a valid primary also refreshes the backup copy.
            String uuid = readUuidFile(first);
            if (uuid != null) {
                FileUtils.copyFile(first, bak, false);
                Log.i("BestUUID", " uuid from first file uuid=" + uuid);
                return uuid;
            }
            String backupUuid = readUuidFile(bak);
            if (backupUuid != null) {
                Log.i("BestUUID", " uuid from bak file uuid=" + backupUuid);
                // A valid backup restores the primary, so either file alone keeps the id.
                FileUtils.copyFile(bak, first, false);
                return backupUuid;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached when neither file validates or a copy throws; a new random id is then written to
        // both places.
        return generateUuid();
    }

    private String readUuidFile(File file) {
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        Properties properties = new Properties();
        FileInputStream fis = null;
        BufferedInputStream bufInputStream = null;
        try {
            fis = new FileInputStream(file);
            bufInputStream = new BufferedInputStream(fis);
            properties.load(bufInputStream);
            properties.propertyNames();
            String uuid = properties.getProperty("uKey");
            String uMD5 = properties.getProperty("uMD5");
            // A file counts only when both keys are present and the stored digest ends with the
            // digest of uKey; a missing key or a changed value returns null, so the caller falls
            // back to the other file or a new id.
            if (uuid != null && uMD5 != null && uMD5.endsWith(hashKey(uuid))) {
                return uuid;
            } else {
                // 校验失败,生成新的
                return null;
            }
        } catch (FileNotFoundException e) {
            // 生成新的
            e.printStackTrace();
        } catch (IOException e) {
            // 生成新的
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (bufInputStream != null) {
                    bufInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private String hashKey(String uKey) {
        int len = uKey.length();
        if (len > 3) {
            // The first and last three characters are added around the key before hashing; for
            // "abcdef" the hashed text is "abcabcdefdef". This must stay the same as at write time
            // or every stored file stops validating.
            String hKey = uKey.substring(0, 3) + uKey + uKey.substring(len - 3, len);
            return HashUtil.hash(hKey);
        }
        // Keys of three characters or fewer are hashed unchanged.
        return HashUtil.hash(uKey);
    }
}

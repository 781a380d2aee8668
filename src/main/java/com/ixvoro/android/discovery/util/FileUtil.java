/*
 * Provides file helpers around one base directory chosen when the class loads. It is the external
 * cache directory when external storage counts as available, otherwise the internal files
 * directory. Temp files go in its temp subfolder and getFilePath joins names onto it.
 * resolveFilePath prefers an app-specific external directory and falls back to the base. Loading
 * the class reads the DiscoveryManager context, so that must be set before first use.
 */
package com.ixvoro.android.discovery.util;

import android.os.Environment;
import android.util.Log;

import com.ixvoro.android.discovery.manager.DiscoveryManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
    private static String SEPARATOR = "/";
    private static File baseDir;

    static {
        if (!isExternalStorageAvailable()) {
            baseDir = DiscoveryManager.getInstance().getContext().getFilesDir();
        } else {
            baseDir = DiscoveryManager.getInstance().getContext().getExternalCacheDir();
        }
    }

    /**
     * 文件类型
     */
    public enum FileType {
        IMG, AUDIO, VIDEO, FILE,
    }

    /**
     * 判断是否有外部存储空间
     */
    public static boolean isExternalStorageAvailable() {
        // Counts as available when external storage is mounted, or when it is built in rather than
        // removable.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) || !Environment.isExternalStorageRemovable();
    }

    /**
     * 获取临时文件
     *
     * @param type 请务必传准确的类型
     */
    public static File createTempFile(FileType type) {
        try {
            File dir = new File(baseDir, "temp");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Enum names serve as prefixes, such as "IMG", and each has the three characters
            // createTempFile requires; a null suffix gives ".tmp". Any IOException ends in null.
            File imgFile = File.createTempFile(type.toString(), null, dir);
            imgFile.deleteOnExit(); // 退出时删除
            return imgFile;
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * 监测文件是否存在
     */
    public static boolean fileExists(String absoluteFilePath) {
        File file = new File(absoluteFilePath);
        return file.exists();
    }

    /**
     * 复制文件,返回-1，失败
     */
    public static int copyFile(String sourceFilePath, String destFilePath) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Returns 0 on success and -1 on any exception; the destination is created or
            // truncated, and both streams are closed in finally.
            inputStream = new FileInputStream(sourceFilePath);
            outputStream = new FileOutputStream(destFilePath);
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取文件绝对路径
     *
     * @param fileName 文件名
     */
    public static String getFilePath(String fileName) {
        return baseDir.getAbsolutePath() + SEPARATOR + fileName;
    }

    /**
     * 把二进制数据写入本地文件
     */
    public static boolean saveBytesToFile(byte[] bytes, String fileName, String dir) {
        boolean flag = false;
        File file = new File(resolveFilePath(fileName, dir));
        try {
            // createNewFile returns false when the file already exists, so that file is left
            // unchanged and false is returned.
            flag = file.createNewFile();
            if (flag) {
                FileOutputStream out = new FileOutputStream(file);
                out.write(bytes);
                out.flush();
                out.close();
            }
        } catch (IOException e) {
            flag = false;
            Log.e("FileUtil", "create file error" + e);
        }
        return flag;
    }

    /**
     * 获取本地路径
     */
    public static String resolveFilePath(String fileName, String dir) {
        boolean flag = isExternalStorageAvailable();
        if (flag) {
            // dir names a subfolder of the app's external files directory; on the fallback path
            // dir is ignored and the file goes straight under the base directory.
            File file = DiscoveryManager.getInstance().getContext().getExternalFilesDir(dir);
            if (file != null) {
                return new File(file, fileName).getAbsolutePath();
            }
        }
        return FileUtil.getFilePath(fileName);
    }
}

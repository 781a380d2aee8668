/*
 * File helpers for recursive folder deletion, saving a bitmap as JPEG, reading a file into bytes,
 * existence checks and readable sizes. Failures come back as false or null, sometimes with a
 * printed stack trace, and are not thrown. deleteFolderByPath and deleteFiles both send
 * directories through deleteFolder.
 */
package com.ixvoro.android.lqstation.base.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 文件操作类
 */

public class FileUtils {

    public static void deleteFolderByPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteFolder(new File(path));
        }
    }

    public static void deleteFolder(File file) {
        if (file == null || !file.exists() || !file.isDirectory()) {
            return;
        }
        File[] files = file.listFiles();
        // listFiles returns null when the directory cannot be read, and in that case nothing is
        // deleted.
        if (files == null) {
            return;
        }
        // Children are deleted first because File.delete fails on a non-empty directory. Delete
        // results are ignored, so a failed child can leave the folder in place without notice.
        for (File f : files) {
            if (f.isDirectory()) {
                deleteFolder(f);
            } else {
                f.delete();
            }
        }
        file.delete();
    }

    public static boolean saveBitmap(String filePath, Bitmap bitmap) {
        return saveBitmapWithQuality(filePath, bitmap, 100);
    }

    public static boolean saveBitmapWithQuality(String filePath, Bitmap bitmap, int quality) {
        if (TextUtils.isEmpty(filePath) || bitmap == null) {
            return false;
        }

        File saveFile = new File(filePath);
        // mkdirs on the full path creates any missing parent folders plus a leaf directory with
        // the file's name. The delete below removes that empty leaf, or a file from an earlier
        // save, so the stream can create a fresh file.
        if (!saveFile.exists()) {
            saveFile.mkdirs();
        }
        if (saveFile.exists()) {
            saveFile.delete();
        }

        try {
            FileOutputStream fos = new FileOutputStream(saveFile);
            // Always writes JPEG, whatever the file extension.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean deleteFiles(List<File> list) {
        if (list == null) {
            return false;
        }
        // Returns true for any non-null list, even if some deletes fail.
        for (File file : list) {
            if (file.isDirectory()) {
                FileUtils.deleteFolder(file);
            } else {
                file.delete();
            }
        }
        return true;
    }


    public static boolean fileExists(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    /**
     * 根据路径删除对应文件
     *
     * @param deleteFilePath
     * @return
     */
    public static boolean deleteFile(String deleteFilePath) {
        try {
            if (TextUtils.isEmpty(deleteFilePath)) {
                return false;
            }
            File videoFile = new File(deleteFilePath);
            // True only if the file existed and was deleted.
            if (videoFile.exists()) {
                return videoFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取文件byte
     *
     * @param bFile
     * @return
     */
    public static byte[] readFileBytes(File bFile) {
        byte[] bytes = null;
        // Any IOException, such as a missing file, returns null rather than partial data.
        try {
            FileInputStream fis = new FileInputStream(bFile);

            java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            fis.close();
            bos.close();

            bytes = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * 格式化文件大小
     * @param fileLength
     * @return
     */
    public static String formatFileSize(long fileLength) {
        // Units step by powers of 1024, so 1536 gives "1.50KB" and 1048576 gives "1.00MB". The
        // default locale picks the decimal mark, so some locales show "1,50KB".
        if (fileLength < 0) {
            return "shouldn't be less than zero!";
        } else if (fileLength < 1024) {
            return String.format(Locale.getDefault(), "%.2fB", (double) fileLength);
        } else if (fileLength < 1048576) {
            return String.format(Locale.getDefault(), "%.2fKB", (double) fileLength / 1024);
        } else if (fileLength < 1073741824) {
            return String.format(Locale.getDefault(), "%.2fMB", (double) fileLength / 1048576);
        } else {
            return String.format(Locale.getDefault(), "%.2fGB", (double) fileLength / 1073741824);
        }
    }
}

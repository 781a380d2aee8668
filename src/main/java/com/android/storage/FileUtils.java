/*
 * Static file helpers: copying one file through a buffered loop with optional removal of the
 * source, checking and locating mounted external storage, and resolving a file inside a folder
 * that is created on demand. Stream closing goes through one helper that logs instead of throwing,
 * so a failed close never replaces the outcome of the copy.
 */
package com.android.storage;

import android.os.Environment;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 复制单个文件
     *
     * @param oldfile     原文件
     * @param dest        目标文件
     * @param isDeleteSrc 复制后是否删除原文件
     */
    public static void copyFile(File oldfile, File dest, boolean isDeleteSrc) throws IOException {
        // Missing parent folders of the destination are created first; a null parent, as for a
        // bare relative name, skips this step.
        File dstParent = dest.getParentFile();
        if (dstParent != null && !dstParent.exists()) {
            dstParent.mkdirs();
        }

        FileInputStream is = null;
        FileOutputStream stream = null;
        try {
            is = new FileInputStream(oldfile);  // 读入原文件
            // Append is false, so an existing destination is truncated and fully replaced.
            stream = new FileOutputStream(dest, false);
            byte[] buffer = new byte[1024 * 16];

            int read;
            // Copies up to 16 KiB per pass until read returns -1 at end of stream; a 40 KiB file
            // takes three passes of 16, 16 and 8 KiB.
            while ((read = is.read(buffer)) > 0){
                stream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
            closeQuietly(stream);
            // Source removal sits in finally, after both streams have been closed.
            if (isDeleteSrc) {
                oldfile.delete();
            }
        }
    }


    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            Log.w("ContentValues", "Failed to close resource", ioe);
        }
    }

    /**
     * 判断SD卡是否挂载
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SD卡路径
     */
    public  static  String getExternalStoragePath(){
        // Stays null when storage is not mounted, so callers must check before building paths on
        // it.
        String path = null;
        if (FileUtils.isExternalStorageMounted()) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return path;
    }


    /**
     * 获取指定名字的文件夹下的文件，文件夹不存在时创建
     */
    public static  File getChildFile(String folderName,String fileName){
        File parentFile = new File(folderName);
        // A plain file sitting at the folder path is deleted; mkdirs is only tried when nothing
        // exists there.
        if(parentFile.exists()){
            if (parentFile.isFile()){
                parentFile.delete();
            }
        }else{
            parentFile.mkdirs();
        }
        return new File(folderName,fileName);
    }
}

package com.ixvoro.audio;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stores the synthesized sound of each text in the app's files: one file per text and extension, named by the
 * text's MD5, so any text makes a valid file name.
 */
public class FileStore {
    private static final String DIR = "speech";

    /**
     * Creates the speech directory as a side effect, even for lookups.
     */
    public static String buildFilePath(Context context, String text, String extension) {
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is 32 hex digits plus the extension, for example 32 digits followed by ".pcm".
        return new File(dir, md5(text) + extension).getAbsolutePath();
    }

    /**
     * The stored file of the text, or "" when there is none.
     */
    public static String getCachedFilePath(Context context, String text, String extension) {
        String path = buildFilePath(context, text, extension);
        // Returns "" rather than null, so callers test isEmpty.
        return new File(path).isFile() ? path : "";
    }

    public static boolean deleteFile(String path) {
        // False for null, for "", or when the file is absent or can't be deleted.
        return path != null && !path.isEmpty() && new File(path).delete();
    }

    public static boolean deletePcmFile(Context context, String text) {
        return deleteFile(buildFilePath(context, text, ".pcm"));
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the value positive. %032x pads the leading zeros so every name has 32
            // digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is unchecked.
            throw new IllegalStateException(e);
        }
    }
}

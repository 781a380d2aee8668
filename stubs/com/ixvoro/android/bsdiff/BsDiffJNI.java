/*
 * Stand-in for the bsdiff native library that the app calls through JNI: bspatch in Java, handed on to the served
 * jbsdiff (BSDIFF40 patches, as the native bspatch reads them).
 */
package com.ixvoro.android.bsdiff;

import io.sigpipe.jbsdiff.Patch;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

public class BsDiffJNI {
    /**
     * Writes to newPath the file at oldPath patched by the patch at patchPath; 0 on success.
     */
    public int bspatch(String oldPath, String newPath, String patchPath) {
        try (OutputStream out = new FileOutputStream(newPath)) {
            Patch.patch(Files.readAllBytes(Paths.get(oldPath)), Files.readAllBytes(Paths.get(patchPath)), out);
            return 0;
        } catch (Exception e) {
            return 1;
        }
    }
}

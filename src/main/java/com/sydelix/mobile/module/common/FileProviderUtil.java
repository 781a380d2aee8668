/*
 * Builds a Uri for a file that can be handed to another app: on API 24 and later a content Uri
 * from FileProvider, and before that a plain file Uri.
 */
package com.sydelix.mobile.module.common;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileProviderUtil extends FileProvider{

    public static Uri getUriFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            // The authority must match the provider declared in the manifest, and the file must
            // lie under its configured paths, otherwise getUriForFile throws
            // IllegalArgumentException.
            String authority = context.getPackageName() + ".fileProvider";
            return FileProvider.getUriForFile(context.getApplicationContext(), authority, file);
        } else {
            return Uri.fromFile(file);
        }
    }
}

/*
 * Serves as the app's file provider and as the updater's start hook, since creating the provider
 * queues AppUpdater init.
 */
package com.ixvoro.android.appupdate;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileProviderUtil extends FileProvider {

    @Override
    public boolean onCreate() {
        AppUpdater.init(getContext());
        return super.onCreate();
    }

    /**
     * Below Android N this returns a plain file URI; from N on, a content URI under the authority
     * packageName.fileprovider.
     */
    public static Uri getFileUri(Context context, File file){
        Uri uri = Uri.fromFile(file);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = context.getPackageName() + ".fileprovider";
            uri = FileProvider.getUriForFile(context.getApplicationContext(), authority, file);
        }
        return uri;
    }
}

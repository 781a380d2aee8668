/*
 * Loads the native q9ocr library and its model as soon as the system creates this provider, and
 * serves no data: query, insert, getType, delete and update return null or zero. The static
 * modelLoaded flag makes later calls return at once after a success, while a failed load leaves it
 * false so calling loadModelFromAssets again retries.
 */
package com.ixvoro.android.q9ocr;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.InputStream;

public class OcrDecodeProvider extends ContentProvider {
    public static boolean modelLoaded = false;

    public static void loadModelFromAssets(Context ctx) {
        if (modelLoaded) {
            return;
        }

        try {
            Q9OcrNative.loadNativeLibrary();

            InputStream paramStream = ctx.getAssets().open("phonenum.param.bin");
            // Each asset goes into an array sized by available(), and both arrays are then passed
            // to loadModel as raw bytes.
            byte[] param = new byte[paramStream.available()];
            paramStream.read(param);
            paramStream.close();

            InputStream binStream = ctx.getAssets().open("phonenum.bin");
            byte[] bin = new byte[binStream.available()];
            binStream.read(bin);
            binStream.close();

            Q9OcrNative.loadModel(param, bin);

            modelLoaded = true;
        } catch (Throwable throwable) {
            DebugLog.log(throwable);
        }
    }

    @Override
    public boolean onCreate() {
        loadModelFromAssets(getContext());

        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

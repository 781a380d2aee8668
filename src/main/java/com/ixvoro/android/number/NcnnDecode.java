/*
 * Wraps one shared SqueezeNcnn instance that scores frame sharpness and detects phone numbers from
 * grayscale bytes. It is declared as a ContentProvider so that its onCreate loads the model from
 * assets when the app process starts; the data methods do nothing. Both static entry points also
 * call loadModel, so they still work, or retry loading, if that early load failed.
 */
package com.ixvoro.android.number;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.tencent.squeezencnn.SqueezeNcnn;

import java.io.InputStream;

public class NcnnDecode extends ContentProvider {

    private static final SqueezeNcnn squeezeNcnn = new SqueezeNcnn();
    /**
     * Set only after both assets are read and InitOcr returns. A failure leaves it false, so the
     * next call tries again.
     */
    private static boolean modelLoaded = false;

    @Override
    public boolean onCreate() {
        NcnnDecode.loadModel(getContext());
        return true;
    }

    private static void loadModel(Context context) {
        if (modelLoaded) {
            return;
        }
        try {
            // The param asset is read first, then the weights, and both go to InitOcr together.
            InputStream is = context.getAssets().open("phonenum.param.bin");
            byte[] param = new byte[is.available()];
            is.read(param);
            is.close();

            is = context.getAssets().open("phonenum.bin");
            byte[] bin = new byte[is.available()];
            is.read(bin);
            is.close();

            squeezeNcnn.InitOcr(param, bin);
            modelLoaded = true;
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    public static String detectPhoneNum(Context context, byte[] data, int w, int h) {
        loadModel(context);
        try {
            // Any error is logged and returned as null, so callers must treat null as no result.
            return squeezeNcnn.DetectByte(data, w, h, 4);
        } catch (Throwable e) {
            Logger.error(e);
        }
        return null;
    }

    public static double getBlurScore(Context context, byte[] data, int w, int h) {
        loadModel(context);
        try {
            return squeezeNcnn.getBlurByCanny(data, w, h);
        } catch (Throwable e) {
            Logger.error(e);
        }
        // -1 marks a failed score, and CameraView's 0.001 threshold discards such frames.
        return -1;

    }

    /**
     * The provider's data methods are inert: nothing is stored or served.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

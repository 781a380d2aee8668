package com.ixvoro.android.bscan.core.scan;

import android.graphics.Bitmap;

/**
 * Gets each code that ScanPreview decodes, on the main thread.
 */
public interface DecodeCallback {

    /**
     * @param result       the decoded code, a ZXing Result
     * @param bitmap       the camera frame as shown, when pictures are asked for (setNeedPicture), else null
     * @param scaledBitmap the same frame at most 640 pixels wide, or null
     * @return true to stop decoding until startDecode
     */
    boolean onDecode(Object result, Bitmap bitmap, Bitmap scaledBitmap);
}

/*
 * Receives each detection result that ZView forwards from its detector.
 */
package com.ixvoro.android.zview.core;

import com.ixvoro.android.zview.core.model.DetectionOutput;

public interface ZViewCallback {
    /**
     * 处理识别结果
     */
    void onDetected(DetectionOutput output);
}

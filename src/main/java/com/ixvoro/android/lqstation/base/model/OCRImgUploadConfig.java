/*
 * Jackson binds four lowercase JSON keys to these string fields of the OCR image upload settings.
 */
package com.ixvoro.android.lqstation.base.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class OCRImgUploadConfig {
    @JsonProperty("zvbarfull")
    public String zvBarFull;

    @JsonProperty("zvbest")
    public String zvBest;

    @JsonProperty("zvrate")
    public String zvRate;

    @JsonProperty("zvtelfull")
    public String zvTelFull;
}

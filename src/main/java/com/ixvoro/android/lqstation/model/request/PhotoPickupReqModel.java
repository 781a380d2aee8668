/*
 * Photo pickup entry whose local photoPath is excluded from JSON. The constructor sets only the
 * bill code and path, so photoStr stays null until it is assigned.
 */
package com.ixvoro.android.lqstation.model.request;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class PhotoPickupReqModel {
    @JsonIgnore
    public String photoPath;
    public String billCode;
    public String photoStr;

    public PhotoPickupReqModel(String billCode, String photoPath) {
        this.billCode = billCode;
        this.photoPath = photoPath;
    }
}

/*
 * Request body bundling several photo pickup entries into one list.
 */
package com.ixvoro.android.lqstation.model.request;

import java.util.List;

public class BatchPhotoPickupReqModel {
    public List<PhotoPickupReqModel> pickupList;
}

/*
 * Pairs a tag ID with a new tag name, both set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request.customercare;

public class UpdateTagReqModel {
    public String tagId;
    public String tagName;

    public UpdateTagReqModel(String tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
    }
}

/*
 * Wraps the ID of one tag, which is set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request.customercare;

public class DeleteTagReqModel {
    public String tagId;

    public DeleteTagReqModel(String tagId) {
        this.tagId = tagId;
    }
}

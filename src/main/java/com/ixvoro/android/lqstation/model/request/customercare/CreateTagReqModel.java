/*
 * Wraps one tag name, which is set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request.customercare;

public class CreateTagReqModel {
    public String tagName;

    public CreateTagReqModel(String tagName) {
        this.tagName = tagName;
    }
}

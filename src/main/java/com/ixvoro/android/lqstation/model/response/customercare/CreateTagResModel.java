/*
 * Response carrying a tag's tagId and its createTime, which is a nullable Long.
 */
package com.ixvoro.android.lqstation.model.response.customercare;

public class CreateTagResModel {
    public String tagId;

    public Long createTime;
}

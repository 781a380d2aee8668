/*
 * Response holding only the interceptId string returned for an added tag.
 */
package com.ixvoro.android.lqstation.model.response.customintercept;

public class AddInterceptTagResModel {
    
    public String interceptId;
}

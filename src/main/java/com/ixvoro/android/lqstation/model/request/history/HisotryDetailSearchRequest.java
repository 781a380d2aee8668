/*
 * Request body with a single search string matched against bill number or receiver.
 */
package com.ixvoro.android.lqstation.model.request.history;

public class HisotryDetailSearchRequest {


    /**
     * 搜索参数（包括单号、收件人） Y String
     */
    public String search;
}

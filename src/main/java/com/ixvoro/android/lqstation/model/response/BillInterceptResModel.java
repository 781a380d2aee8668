/*
 * Intercept result for one bill, keyed by express and bill code; isIntercept is the flag, and
 * billDetailInfo lists any DetailInfo tags with their text.
 */
package com.ixvoro.android.lqstation.model.response;

import java.util.List;

public class BillInterceptResModel {

    public String expressCode;
    public String billCode;
    public boolean isIntercept;
    public List<DetailInfo> billDetailInfo;


    public static class DetailInfo {
        public String billTag; //特殊标记 顺丰拦截使用
        public String description; //可用来做源生的拦截文案
        public String billTagName; //标记名（业管那边转化好的）
    }


}

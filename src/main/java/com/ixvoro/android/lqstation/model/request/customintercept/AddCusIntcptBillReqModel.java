/*
 * Request body for tagging many bills at once; data holds one ReqItem per bill, pairing express
 * and bill codes with the marks to attach.
 */
package com.ixvoro.android.lqstation.model.request.customintercept;

import java.util.List;

/**
 * Desc  自定义拦截标记批量添加请求参数对象
 */
public class AddCusIntcptBillReqModel {
    public List<ReqItem> data;//拦截单据列表

    public static class ReqItem {
        /**
         * A primitive long, so an unset value is 0, not null.
         */
        public long createTime;//	入库时间戳… 注：可不传，传的话使用传入的入库时间写入本地数据库
        public String expressCode;//	快递公司编码
        public String billCode;//	运单号
        public List<String> interceptList;//	单据自定义拦截标记
    }

}

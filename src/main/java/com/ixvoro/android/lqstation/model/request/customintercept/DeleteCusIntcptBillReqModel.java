/*
 * Request body that removes custom intercept marks from bills; each ReqItem identifies a bill only
 * by express code and bill code.
 */
package com.ixvoro.android.lqstation.model.request.customintercept;

import java.util.List;

/**
 * Desc  自定义拦截标记批量删除请求参数对象
 */
public class DeleteCusIntcptBillReqModel {


    public List<ReqItem> data;//	拦截单据列表

    public static class ReqItem {
        public String expressCode;//	快递公司编码
        public String billCode;//	运单号
    }
}

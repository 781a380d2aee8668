/*
 * One intercepted bill from a sync response, with its status and intercept list, which can be
 * turned into a CustomBillIntercept entity.
 */
package com.ixvoro.android.lqstation.model.response.customintercept;

import com.ixvoro.android.lqstation.base.greendao.entity.CustomBillIntercept;

import java.util.List;

public class CusIntcptBillItemResModel {

    public String billCode;
    public String expressCode;
    public String expressName;
    public long createTime;
    public int status;
    public List<String> interceptList;
    /**
     * Copies billCode, expressCode, expressName and createTime into a new entity; status and
     * interceptList are not carried over.
     */
    public CustomBillIntercept trans2CustomBillIntercept(){
        CustomBillIntercept intercept = new CustomBillIntercept();
        intercept.billCode = billCode;
        intercept.expressCode = expressCode;
        intercept.expressName = expressName;
        intercept.createTime = createTime;

        return intercept;
    }

}

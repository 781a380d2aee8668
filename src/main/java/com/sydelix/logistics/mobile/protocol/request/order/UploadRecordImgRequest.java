/*
 * Request carrying a billCode and a base64 string. The BestRequest type argument and
 * getResponseClass both bind it to UploadRecordImgResponse, and getApiMethodName ties it to the
 * method name uploadRecordImg.do.
 */
package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.UploadRecordImgResponse;

public class UploadRecordImgRequest extends BestRequest<UploadRecordImgResponse> {
    private String billCode;
    /**
     * The string is stored exactly as given, because nothing in this class decodes it or checks
     * its length.
     */
    private String base64;

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    /**
     * check is empty, so any mix of field values passes this step, nulls included.
     */
    @Override
    public void check() throws ApiException {

    }

    @Override
    public String getApiMethodName() {
        return "uploadRecordImg.do";
    }

    @Override
    public Class<UploadRecordImgResponse> getResponseClass() {
        return UploadRecordImgResponse.class;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }
}

/*
 * Response with one focusNumber, held as an Integer so it can be null when unset, unlike a
 * primitive int.
 */
package com.sydelix.logistics.mobile.protocol.response.account;

import com.sydelix.logistics.mobile.protocol.response.BestResponse;

public class GetWxFocusNumberResponse extends BestResponse {

    private Integer focusNumber;

    public Integer getFocusNumber() {
        return focusNumber;
    }

    public void setFocusNumber(Integer focusNumber) {
        this.focusNumber = focusNumber;
    }
}

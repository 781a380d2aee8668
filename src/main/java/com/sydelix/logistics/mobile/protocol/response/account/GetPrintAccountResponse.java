/*
 * Response wrapping a single list of PrintAccount entries. The field starts null, and the getter
 * returns the stored list itself, not a copy.
 */
package com.sydelix.logistics.mobile.protocol.response.account;

import com.sydelix.logistics.mobile.protocol.entity.PrintAccount;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;

import java.util.List;

public class GetPrintAccountResponse extends BestResponse {
    private List<PrintAccount> list;

    public List<PrintAccount> getList() {
        return list;
    }

    public void setList(List<PrintAccount> list) {
        this.list = list;
    }
}

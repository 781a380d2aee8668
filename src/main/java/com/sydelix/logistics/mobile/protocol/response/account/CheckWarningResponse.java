/*
 * Response carrying a renewalUrl and a list of WarningMessage entries. The list can be filled by
 * replacing it whole or by appending one message at a time.
 */
package com.sydelix.logistics.mobile.protocol.response.account;

import com.sydelix.logistics.mobile.protocol.entity.WarningMessage;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;

import java.util.ArrayList;
import java.util.List;

public class CheckWarningResponse extends BestResponse {

    String renewalUrl;
    /**
     * The list starts as an empty ArrayList, so addWarningMessage works on a fresh instance. After
     * setWarningMessages(null), a later add would throw NullPointerException.
     */
    List<WarningMessage> warningMessages = new ArrayList<WarningMessage>();

    public void addWarningMessage(WarningMessage msg) {
        this.warningMessages.add(msg);
    }

	public List<WarningMessage> getWarningMessages() {
		return warningMessages;
	}

    public void setWarningMessages(List<WarningMessage> warningMessages) {
        this.warningMessages = warningMessages;
    }

    public String getRenewalUrl() {
        return renewalUrl;
    }

    public void setRenewalUrl(String renewalUrl) {
        this.renewalUrl = renewalUrl;
    }
}

/*
 * Request body carrying only an alliance user ID. The no-argument constructor leaves the ID null
 * until the public field is set.
 */
package com.ixvoro.android.lqstation.model.request;

public class AllianceUserUnbindReqModel {
    /**
     * 异业合作人员ID
     */
    public String allianceUserId;

    public AllianceUserUnbindReqModel(String allianceUserId) {
        this.allianceUserId = allianceUserId;
    }

    public AllianceUserUnbindReqModel() {
    }
}

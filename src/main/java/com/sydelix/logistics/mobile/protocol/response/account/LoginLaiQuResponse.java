package com.sydelix.logistics.mobile.protocol.response.account;

import com.sydelix.logistics.mobile.protocol.entity.User;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;

/**
 * Same fields as LoginRlszResponse: user, machineCode and refMachineCode, each null when left out.
 * Renaming a getter changes its JSON key.
 */
public class LoginLaiQuResponse extends BestResponse {
    private User user;
    private String machineCode;
    private String refMachineCode;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public String getRefMachineCode() {
        return refMachineCode;
    }

    public void setRefMachineCode(String refMachineCode) {
        this.refMachineCode = refMachineCode;
    }
}

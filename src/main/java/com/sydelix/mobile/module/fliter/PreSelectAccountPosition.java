/*
 * Persisted tap state for the account grid, stored as JSON: paraOrderAccount is the tap count
 * whose parity decides selection, and preOrderAccount is the last tapped index.
 */
package com.sydelix.mobile.module.fliter;

public class PreSelectAccountPosition {

    int paraOrderAccount;

    int preOrderAccount;

    public int getParaOrderAccount() {
        return paraOrderAccount;
    }

    public void setParaOrderAccount(int paraOrderAccount) {
        this.paraOrderAccount = paraOrderAccount;
    }

    public int getPreOrderAccount() {
        return preOrderAccount;
    }

    public void setPreOrderAccount(int preOrderAccount) {
        this.preOrderAccount = preOrderAccount;
    }
}

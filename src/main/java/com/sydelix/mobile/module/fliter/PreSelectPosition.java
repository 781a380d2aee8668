/*
 * Plain holder of three pairs of int positions, for order source, printer state and account, each
 * pair split into a para and a pre value named like the pair in PreSelectAccountPosition.
 */
package com.sydelix.mobile.module.fliter;

public class PreSelectPosition {

    /**
     * Package-private fields default to 0 until set, and classes in this package can read them
     * directly, bypassing the accessors.
     */
    int paraOrderSorcePosition;

    int preOrderSorcePosition;

    int paraPrinterStatePosition;

    int prePrinterStatePosition;

    int paraAccount;

    int preAccount;

    /**
     * Each accessor only reads or writes its own field, with no validation or range check.
     */
    public int getParaOrderSorcePosition() {
        return paraOrderSorcePosition;
    }

    public void setParaOrderSorcePosition(int paraOrderSorcePosition) {
        this.paraOrderSorcePosition = paraOrderSorcePosition;
    }

    public int getPreOrderSorcePosition() {
        return preOrderSorcePosition;
    }

    public void setPreOrderSorcePosition(int preOrderSorcePosition) {
        this.preOrderSorcePosition = preOrderSorcePosition;
    }

    public int getParaPrinterStatePosition() {
        return paraPrinterStatePosition;
    }

    public void setParaPrinterStatePosition(int paraPrinterStatePosition) {
        this.paraPrinterStatePosition = paraPrinterStatePosition;
    }

    public int getPrePrinterStatePosition() {
        return prePrinterStatePosition;
    }

    public void setPrePrinterStatePosition(int prePrinterStatePosition) {
        this.prePrinterStatePosition = prePrinterStatePosition;
    }

    public int getParaAccount() {
        return paraAccount;
    }

    public void setParaAccount(int paraAccount) {
        this.paraAccount = paraAccount;
    }

    public int getPreAccount() {
        return preAccount;
    }

    public void setPreAccount(int preAccount) {
        this.preAccount = preAccount;
    }
}

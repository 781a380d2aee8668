/*
 * Wraps one employee code; the no-argument constructor leaves it null for later assignment.
 */
package com.ixvoro.android.lqstation.model.request;

public class UnbindEmployeeReqModel {
    public String employeeCode;

    public UnbindEmployeeReqModel() {
    }

    public UnbindEmployeeReqModel(String employeeCode) {

        this.employeeCode = employeeCode;
    }
}

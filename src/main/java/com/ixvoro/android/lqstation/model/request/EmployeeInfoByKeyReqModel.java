/*
 * Request body carrying the one key string used for the lookup, supplied through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

/**
 * @desc : 通过key:string 获取员工信息
 */
public class EmployeeInfoByKeyReqModel {
    public String key;

    public EmployeeInfoByKeyReqModel(String key) {
        this.key = key;
    }
}

/*
 * Response made of three maps of filter choices: userList maps strings to Long values, while
 * printResultList and orderSourceList map strings to strings. Each map starts null.
 */
package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.response.BestResponse;

import java.util.Map;

/**
 * 订单筛选项
 */
public class GetOrderFilterResponse extends BestResponse {

    /**
     * 用户列表
     */
    private Map<String, Long> userList;

    /**
     * 打印结果列表
     */
    private Map<String, String> printResultList;

    /**
     * 订单来源
     */
    private Map<String, String> orderSourceList;

    /**
     * Each getter returns the stored map itself. Setters replace the reference, so passing null
     * leaves the field null rather than empty.
     */
    public Map<String, Long> getUserList() {
        return userList;
    }

    public void setUserList(Map<String, Long> userList) {
        this.userList = userList;
    }

    public Map<String, String> getPrintResultList() {
        return printResultList;
    }

    public void setPrintResultList(Map<String, String> printResultList) {
        this.printResultList = printResultList;
    }

    public Map<String, String> getOrderSourceList() {
        return orderSourceList;
    }

    public void setOrderSourceList(Map<String, String> orderSourceList) {
        this.orderSourceList = orderSourceList;
    }
}

/*
 * Holds a phone-book lookup result as public fields: receiver and bill details at the top level,
 * pickup counts, and a list of PhoneBookItem entries that repeat the same receiver and bill
 * fields.
 */
package com.ixvoro.android.lqstation.model.response;

import java.util.List;

public class PhoneBookResModel {
    public String receiverName;
    public String mobile;
    public String receiverAddress;
    public String billCode;
    public String expressCode;
    public String goodsStatus;
    public boolean cancelSign;
    public String waitTake;
    public String hasTake;
    public String customerReject;
    public List<PhoneBookResModel.PhoneBookItem> list;


    /**
     * One entry of the lookup; unlike the outer model it also carries the goods count and a
     * remark.
     */
    public static class PhoneBookItem {
        public String receiverName;
        public String mobile;
        public String receiverAddress;
        public String billCode;
        public String expressCode;
        public String goodsStatus;
        public String goodsNumber;
        public boolean cancelSign;
        public String remark;
    }
}

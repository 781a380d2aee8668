/*
 * Batch phone change request in which each entry names a bill, express company, phone and shelf.
 * Its JsonIgnore fields stay inside the app and are left out of the JSON.
 */
package com.ixvoro.android.lqstation.model.request;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

public class PhoneBatchModifyReqModel {
    public List<PhoneBatchItem> waybills;

    public static class PhoneBatchItem {
        public String billCode;
        public String expressCode;
        public String phone;
        public String shelf;

        @JsonIgnore
        /**
         * 是否修改
         */
        public boolean isModify = false;
        @JsonIgnore
        /**
         * 完全符合规则
         */
        public boolean matchRule = true;
        /**
         * Holds the edited number locally. Unlike phone, this field is excluded from
         * serialization.
         */
        @JsonIgnore
        public String newPhone;
    }
}

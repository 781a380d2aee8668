/*
 * Page of call records: a total count plus a list of record_ entries, each holding receiver
 * details, call time and pickup counts.
 */
package com.ixvoro.android.lqstation.model.response;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

public class PhoneRecordResModel {

    public int total;
    public List<record_> records;


    public static class record_ {

        public String receiverName;
        public String mobile;
        public String receiverAddress;
        public String callTime;
        public String waitTake;
        public String hasTake;
        public String customerReject;
        /**
         * Local expand flag; JsonIgnore keeps it out of JSON binding.
         */
        @JsonIgnore
        public boolean isExpand;
        
    }
}

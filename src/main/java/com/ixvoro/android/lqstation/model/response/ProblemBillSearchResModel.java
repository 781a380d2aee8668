/*
 * Page of problem-bill search results: counts plus a list of Details rows, each describing one
 * parcel with its status, message history, problem type and times.
 */
package com.ixvoro.android.lqstation.model.response;

import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * @描述: 问题件搜索
 */
public class ProblemBillSearchResModel {
    public int total;
    public int records;
    public List<Details> rows;

    public static class Details {
        public String billCode;
        public String receiverPhone;
        public String receiverName;
        public String expressCode;
        public String expressName;
        public String statusCode;
        public long instorageTime;
        public String instorageDays;
        public int messageResult;
        public String messageType;
        public List<MsgStatusModel> messageList;
        public long rejectedTime;
        /**
         * Boxed Boolean, so an absent value stays null rather than false.
         */
        public Boolean cancelSign;

        public String goodsNumber;
        public String problemCode;
        public String problem;
        public long pickupTime;

        /**
         * Excluded from JSON binding, so it stays null after parsing until code sets it.
         */
        @JsonIgnore
        public List<Tag> tags;
    }


}

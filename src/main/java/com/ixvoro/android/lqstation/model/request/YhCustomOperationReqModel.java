/*
 * Pairs an operation string with a template that holds an ID, name, message, duration and status.
 */
package com.ixvoro.android.lqstation.model.request;

public class YhCustomOperationReqModel {
    public templateContent template;
    public String operation;

    public static class templateContent {
        public int duration;
        public long templateId;
        public String templateName;
        public String message;
        public int status;

    }
}

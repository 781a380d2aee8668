/*
 * Waybill item extended with per-message details such as template data and error info; equality
 * and JSON key mappings come from WaybillListItemResModel.
 */
package com.ixvoro.android.lqstation.model.response;

import java.util.List;

public class ResendFilterResModel extends WaybillListItemResModel {
    public List<detail> details;

    public static class detail {

        public String messageType;
        public long recordId;
        public Long templateId;
        public String templateName;
        public String templateType;
        public int errorCode;
        public String errorInfo;
        public String templateContent;
    }
}

/*
 * Request body for deleting, adding or editing a message template; operation selects the action,
 * and the MessageTemplate is written under the JSON key "template".
 */
package com.ixvoro.android.lqstation.model.request.template;

import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TemplateModifyRequest {


    /**
     * 操作，其中0表示删除，1表示添加，2表示修改 Y String
     */
    public String operation;


    /**
     * 模板对象 Y clazz
     */
    @JsonProperty("template")
    public MessageTemplate messageTemplate;

}

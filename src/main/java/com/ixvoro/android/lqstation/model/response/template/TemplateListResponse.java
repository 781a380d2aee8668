/*
 * Response wrapping the list of MessageTemplate items held in templateList.
 */
package com.ixvoro.android.lqstation.model.response.template;

import com.ixvoro.android.lqstation.ui.communication.activity.model.MessageTemplate;

import java.util.List;

public class TemplateListResponse {
    public List<MessageTemplate> templateList;
}

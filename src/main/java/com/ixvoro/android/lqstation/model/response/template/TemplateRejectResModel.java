/*
 * Serializable pair of a templateId and its content text.
 */
package com.ixvoro.android.lqstation.model.response.template;

import java.io.Serializable;

public class TemplateRejectResModel implements Serializable {
    public String templateId;
    public String content;
}

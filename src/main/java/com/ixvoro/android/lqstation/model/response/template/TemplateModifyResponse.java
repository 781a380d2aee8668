/*
 * Response to a template change, with an int result code and message text.
 */
package com.ixvoro.android.lqstation.model.response.template;

public class TemplateModifyResponse {

    public int result;

    public String message;
}

/*
 * Serializable problem template record holding its id, name and content text.
 */
package com.ixvoro.android.lqstation.model.response;

import java.io.Serializable;

/**
 * @description: 问题件模型
 */
public class ProblemDesProblemModel implements Serializable {

    public String templateName;
    public String templateId;
    public String content;
}

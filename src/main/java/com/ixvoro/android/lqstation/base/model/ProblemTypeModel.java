/*
 * Plain holder of a problem type, tagged with its site type and code.
 */
package com.ixvoro.android.lqstation.base.model;

public class ProblemTypeModel {
    public String siteType;
    public String problem;
    public String problemCode;
}

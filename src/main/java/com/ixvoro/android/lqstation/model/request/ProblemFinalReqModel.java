/*
 * Request body describing one problem bill: bill and express codes, an integer cId, a problem code
 * and text, an image name and a cause. The constructor takes all seven values in field order, so
 * swapping two String arguments still compiles without any error.
 */
package com.ixvoro.android.lqstation.model.request;

public class ProblemFinalReqModel {
    public String billCode;
    public String expressCode;
    public int cId;
    public String problemCode;
    public String problem;
    public String imgName;
    public String problemCause;

    public ProblemFinalReqModel(String billCode, String expressCode, int cId, String problemCode, String problem, String imgName, String problemCause) {
        this.billCode = billCode;
        this.expressCode = expressCode;
        this.cId = cId;
        this.problemCode = problemCode;
        this.problem = problem;
        this.imgName = imgName;
        this.problemCause = problemCause;
    }
}

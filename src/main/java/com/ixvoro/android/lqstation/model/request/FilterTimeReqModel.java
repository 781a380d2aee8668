package com.ixvoro.android.lqstation.model.request;

import java.io.Serializable;

public class FilterTimeReqModel implements Serializable {
    // 0 全部 1 今天 2 昨天 3 前天 4 本周
    public int type;
    public long timeStart ;
    public long timeEnd ;
}

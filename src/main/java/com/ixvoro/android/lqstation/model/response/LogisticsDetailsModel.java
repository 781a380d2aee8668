/*
 * Tracking details for one shipment: provider, mail number, status, reason and a list of
 * TraceModel entries.
 */
package com.ixvoro.android.lqstation.model.response;

import java.util.List;

/**
 * Describe: 物流详情
 */
public class LogisticsDetailsModel {
    public String  logisticProviderID;//物流公司
    public String  mailNo;//物流单号
    public String  status;//物流状态
    public String  reason;//物流备件
    public List<TraceModel>  traces;

    /**
     * Builds a one-line dump of all fields; traces is appended through the list's own toString, so
     * the text for each element depends on TraceModel.
     */
    @Override
    public String toString() {
        return "LogisticsDetailsModel{" +
                "logisticProviderID='" + logisticProviderID + '\'' +
                ", mailNo='" + mailNo + '\'' +
                ", status='" + status + '\'' +
                ", reason='" + reason + '\'' +
                ", traces=" + traces +
                '}';
    }
}

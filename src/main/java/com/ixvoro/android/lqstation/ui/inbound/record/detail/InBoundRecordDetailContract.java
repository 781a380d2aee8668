/*
 * Pairs the waybill detail screen with a presenter whose only job is deleting that bill and
 * reporting success.
 */
package com.ixvoro.android.lqstation.ui.inbound.record.detail;

import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.ui.base.BaseView;

public interface InBoundRecordDetailContract {

  interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {

    boolean deleteBill(WayBill bill);

  }

  interface View extends BaseView {

  }
}

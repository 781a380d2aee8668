/*
 * Pairs the record list screen with a presenter that loads active waybills and deletes one or all
 * of them, each delete reporting success as a boolean.
 */
package com.ixvoro.android.lqstation.ui.inbound.record;

import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.ui.base.BaseView;

import java.util.List;

public interface InBoundRecordContract {

  interface Presenter extends com.ixvoro.android.lqstation.ui.base.Presenter {

    boolean deleteRecord(String expCode, String billCode);

    List<WayBill> getRecords();

    boolean deleteAllRecords();
  }

  interface View extends BaseView {

  }

}

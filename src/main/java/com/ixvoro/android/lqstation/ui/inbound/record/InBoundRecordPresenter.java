/*
 * Serves the record list straight from the local WayBillStore, with no data service. Every delete
 * catches any exception and turns it into false, so the screen can show a retry message.
 */
package com.ixvoro.android.lqstation.ui.inbound.record;

import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.greendao.repository.WayBillStore;
import com.ixvoro.android.lqstation.base.log.Logger;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

import java.util.List;

public class InBoundRecordPresenter extends BasePresenter<InBoundRecordContract.View> implements
    InBoundRecordContract.Presenter {

  public InBoundRecordPresenter(InBoundRecordContract.View view) {
    super(view);
    this.dataService = null;
  }

  @Override
  public List<WayBill> getRecords() {
    return WayBillStore.listActiveWayBills();
  }

  @Override
  public boolean deleteAllRecords() {
    try {
      // Deletes exactly the set that getRecords returns, so only active waybills are cleared.
      WayBillStore.deleteWayBills(getRecords());
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public boolean deleteRecord(String expCode, String billCode) {
    try {
      WayBill bill = WayBillStore.findWayBillByExpressAndBillCode(expCode, billCode);
      WayBillStore.deleteWayBill(bill);
      return true;
    } catch (Exception ex) {
      // The failure is logged under this tag before returning false.
      Logger.error("UploadDetailPresenter", ex.getMessage());
      return false;
    }
  }
}

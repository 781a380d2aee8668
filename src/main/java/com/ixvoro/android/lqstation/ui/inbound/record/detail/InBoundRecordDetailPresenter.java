/*
 * Deletes a single waybill from the local WayBillStore. Any exception is shown to the user as a
 * toast of its message and reported as false, so the screen stays open.
 */
package com.ixvoro.android.lqstation.ui.inbound.record.detail;

import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.greendao.repository.WayBillStore;
import com.ixvoro.android.lqstation.base.util.ToastUtil;
import com.ixvoro.android.lqstation.ui.base.BasePresenter;

public class InBoundRecordDetailPresenter extends BasePresenter<InBoundRecordDetailContract.View>
    implements InBoundRecordDetailContract.Presenter {

  public InBoundRecordDetailPresenter(InBoundRecordDetailContract.View view) {
    super(view);
    // No data service is set, so all work goes through the local store.
    this.dataService = null;
  }

  @Override
  public boolean deleteBill(WayBill bill) {
    try {
      WayBillStore.deleteWayBill(bill);
      return true;
    } catch (Exception e) {
      ToastUtil.showShortToast(e.getMessage());
      return false;
    }
  }
}

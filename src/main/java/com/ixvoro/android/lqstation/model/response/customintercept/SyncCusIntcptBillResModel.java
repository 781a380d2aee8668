/*
 * Sync response whose data is a list of intercepted-bill items, each of which can become a
 * CustomBillIntercept.
 */
package com.ixvoro.android.lqstation.model.response.customintercept;

import com.ixvoro.android.lqstation.model.response.BaseSyncResModel;

import java.util.List;

public class SyncCusIntcptBillResModel extends BaseSyncResModel {

    public List<CusIntcptBillItemResModel> data;

}

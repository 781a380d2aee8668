/*
 * Sync response that adds a list of CustomerTag entities in data to BaseSyncResModel's fields.
 */
package com.ixvoro.android.lqstation.model.response.customercare;

import com.ixvoro.android.lqstation.base.greendao.entity.CustomerTag;
import com.ixvoro.android.lqstation.model.response.BaseSyncResModel;

import java.util.List;

public class CareSyncCustomerTagResModel extends BaseSyncResModel {

    public List<CustomerTag> data;

}

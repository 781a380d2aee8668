/*
 * Sync response that adds a list of Customer entities in data to BaseSyncResModel's fields.
 */
package com.ixvoro.android.lqstation.model.response.customercare;

import com.ixvoro.android.lqstation.base.greendao.entity.Customer;
import com.ixvoro.android.lqstation.model.response.BaseSyncResModel;

import java.util.List;

public class CareSyncCustomerResModel  extends BaseSyncResModel {

    public List<Customer> data;

}

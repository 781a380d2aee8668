/*
 * Sync response that adds a list of SystemUser entities in data to BaseSyncResModel's fields.
 */
package com.ixvoro.android.lqstation.model.response.customercare;

import com.ixvoro.android.lqstation.base.greendao.entity.SystemUser;
import com.ixvoro.android.lqstation.model.response.BaseSyncResModel;

import java.util.List;

public class CareSyncSysUserResModel extends BaseSyncResModel {

    public List<SystemUser> data;

}

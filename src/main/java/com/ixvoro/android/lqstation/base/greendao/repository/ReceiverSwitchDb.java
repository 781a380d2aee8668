/*
 * Replaces, clears and looks up ReceiverSwitch settings keyed by courier company code through the
 * greenDAO session from DaoSessionProvider, with no site or user filter on any operation.
 */
package com.ixvoro.android.lqstation.base.greendao.repository;

import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.ReceiverSwitch;
import com.ixvoro.android.lqstation.base.greendao.entity.ReceiverSwitchDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ReceiverSwitchDb {

    /**
     * 新增数据
     *
     * @param receiverSwitches 待更新
     */
    public static void insertOrReplaceAll(List<ReceiverSwitch> receiverSwitches) {
        // 事务操作
        DaoSessionProvider.getSession().getReceiverSwitchDao().insertOrReplaceInTx(receiverSwitches);
    }

    /**
     * 删除所有数据
     */
    public static void deleteAll() {
        // Empties the whole table.
        DaoSessionProvider.getSession().getReceiverSwitchDao().deleteAll();
    }

    /**
     * 查询
     *
     * @param expressCode 快递公司编号
     * @return ReceiverSwitch
     */
    public static ReceiverSwitch findByExpressCode(String expressCode) {
        // The session is cleared first so the lookup reads stored values instead of reusing a
        // cached instance.
        DaoSessionProvider.getSession().clear();
        QueryBuilder<ReceiverSwitch> builder = DaoSessionProvider.getSession().getReceiverSwitchDao().queryBuilder().limit(1);
        builder.where(ReceiverSwitchDao.Properties.ExpressCode.eq(expressCode));
        // Returns the first row whose ExpressCode matches, or null when none exists.
        return builder.list().isEmpty() ? null : builder.list().get(0);
    }

}

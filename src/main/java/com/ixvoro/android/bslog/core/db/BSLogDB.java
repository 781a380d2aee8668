/*
 * Abstract Room database that exposes the BSLogItem table through a single DAO accessor.
 */
package com.ixvoro.android.bslog.core.db;

import android.arch.persistence.room.RoomDatabase;

public abstract class BSLogDB extends RoomDatabase {
    public abstract BSLogItemDao getBSLogItemDao();
}

/*
 * Callable base for database work; same-package subclasses use the database handle given to the
 * constructor.
 */
package com.ixvoro.android.bithive.db.task;

import com.ixvoro.android.bithive.db.BitHiveDatabase;

import java.util.concurrent.Callable;

public abstract class DatabaseTask<T> implements Callable<T> {
	BitHiveDatabase database;

	DatabaseTask(BitHiveDatabase database) {
		this.database = database;
	}
}

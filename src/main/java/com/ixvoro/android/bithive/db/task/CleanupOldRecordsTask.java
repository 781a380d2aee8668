/*
 * Deletes old upload bookkeeping. It gathers the ids of JobRecords in state 200 of any age, plus
 * those in state -1 whose upload time is over seven days old. Then it deletes JobRecords and
 * FileTargets using that one id list.
 */
package com.ixvoro.android.bithive.db.task;

import com.ixvoro.android.bithive.common.BitHiveUtils;
import com.ixvoro.android.bithive.db.BitHiveDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class CleanupOldRecordsTask extends DatabaseTask {
	public CleanupOldRecordsTask(BitHiveDatabase database) {
		super(database);
	}

	public Void cleanup() throws Exception {
		List<Long> recordsIds = new ArrayList<>();

		List<Long> uploaded = database.jobRecordDao().findIdsByState(200);

		if (uploaded != null) {
			recordsIds.addAll(uploaded);
		}

		// 排除掉7天前的文件
		long currentTimeMillis = System.currentTimeMillis();


		// 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, below the int maximum of 2,147,483,647, so
		// the int product does not overflow before it is subtracted from the long current time.
		Date limitTime = new Date(currentTimeMillis - 7 * 24 * 60 * 60 * 1000);

		List<Long> uploadTimeOuts = database.jobRecordDao().findIdsByStateAndUploadTimeBefore(-1, limitTime);

		if (uploadTimeOuts != null) {
			recordsIds.addAll(uploadTimeOuts);
		}

		// Each delete sits in its own try, so a failure deleting JobRecords still lets the
		// FileTarget delete run; errors are only printed.
		try {
			int recordsCount = database.jobRecordDao().deleteByIds(recordsIds);
			BitHiveUtils.logDebug("Delete old " + recordsCount + " JobRecords");
		} catch (Exception ignore) {
			ignore.printStackTrace();
		}

		try {
			int targetsCount = database.fileTargetDao().deleteByIds(recordsIds);
			BitHiveUtils.logDebug("Delete old " + targetsCount + " FileTargets");
		} catch (Exception ignore) {
			ignore.printStackTrace();
		}
		return null;
	}

	@Override
	public Object call() throws Exception {
		return cleanup();
	}
}

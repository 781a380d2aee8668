/*
 * Loads pending uploads: JobRecords in state 0 for the configured app id and user, each paired
 * with its FileTargets into an UploadTask. call and loadTargets both run this query through
 * queryTargets, using the database and config set in the constructor.
 */
package com.ixvoro.android.bithive.db.task;

import com.ixvoro.android.bithive.BitHiveConfig;
import com.ixvoro.android.bithive.db.BitHiveDatabase;
import com.ixvoro.android.bithive.db.FileTarget;
import com.ixvoro.android.bithive.db.JobRecord;
import com.ixvoro.android.bithive.db.dao.FileTargetDao;
import com.ixvoro.android.bithive.model.UploadTask;

import java.util.ArrayList;
import java.util.List;

public class QueryTargetsTask extends DatabaseTask {
	private BitHiveConfig config;

	public QueryTargetsTask(BitHiveDatabase database, BitHiveConfig config) {
		super(database);
		this.config = config;
	}

	public List<UploadTask> loadTargets() throws Exception {
		return queryTargets(database, config);
	}

	@Override
	public Object call() throws Exception {
		return loadTargets();
	}

	private List<UploadTask> queryTargets(BitHiveDatabase database, BitHiveConfig config) {
		List<JobRecord> jobRecords = database.jobRecordDao().findByAppUserAndState(config.getAppId(), config.getUser(), 0);
		List<UploadTask> uploadTasks = new ArrayList<>();
		FileTargetDao fileTargetDao = database.fileTargetDao();

		// One FileTarget lookup runs per record, by its id; tasks keep the order in which the DAO
		// returns records.
		for (JobRecord item : jobRecords) {
			List<FileTarget> fileTargets = fileTargetDao.findByRecordId(item.id);
			uploadTasks.add(new UploadTask(item, fileTargets));
		}

		return uploadTasks;
	}
}

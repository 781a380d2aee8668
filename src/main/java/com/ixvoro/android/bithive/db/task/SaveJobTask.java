/*
 * Persists a new upload job. A JobRecord is built from the UploadTask in state 0, the state
 * QueryTargetsTask loads, and is inserted. Then one FileTarget is inserted per file path, linked
 * by the new record id. The id is written back to both the record and the UploadTask. call and
 * save return the saved JobRecord, or null when the record insert yields no positive id.
 */
package com.ixvoro.android.bithive.db.task;

import com.ixvoro.android.bithive.db.BitHiveDatabase;
import com.ixvoro.android.bithive.db.FileTarget;
import com.ixvoro.android.bithive.db.JobRecord;
import com.ixvoro.android.bithive.model.UploadTask;

import java.util.Date;

import org.json.JSONArray;

public class SaveJobTask extends DatabaseTask {
	private UploadTask uploadTask;

	public SaveJobTask(BitHiveDatabase database, UploadTask uploadTask) {
		super(database);
		this.uploadTask = uploadTask;
	}

	public JobRecord save() throws Exception {
		return insertJob(database, uploadTask);
	}

	@Override
	public Object call() throws Exception {
		return save();
	}

	private JobRecord insertJob(BitHiveDatabase database, UploadTask uploadTask) {
		JobRecord jobRecord = new JobRecord();

		jobRecord.createTime = new Date();
		jobRecord.state = 0;
		jobRecord.appId = uploadTask.getAppId();
		jobRecord.userId = uploadTask.getUserId();
		jobRecord.jobObjectKey = uploadTask.getObjectKey();

		jobRecord.zipEnabled = uploadTask.isMultipart();
		jobRecord.autoMerge = uploadTask.isAutoMergeDisabled() ? 1 : 0;
		jobRecord.requestTimeout = uploadTask.getRequestTimeout();
		jobRecord.requestMaxErrorRetry = uploadTask.getRetryCount();
		jobRecord.deleteAfterSuccess = uploadTask.isKeepLocal() ? 1 : 0;
		jobRecord.tag = uploadTask.getCallbackTag();
		// messageIds always gets JSON array text, with "[]" when there are no push message ids, so
		// it is never left null.
		if (uploadTask.getPushMessageIds() != null) {
			jobRecord.messageIds = new JSONArray(uploadTask.getPushMessageIds()).toString();
		} else {
			jobRecord.messageIds = "[]";
		}

		long id = database.jobRecordDao().insert(jobRecord);

		// A non-positive id ends the method with null before any FileTarget is inserted.
		if (id > 0) {
			jobRecord.id = id;
			uploadTask.setTaskId(id);
		} else {
			return null;
		}

		// insertTarget's result is not checked, so a target whose insert yields no positive id is
		// passed over while the JobRecord stays saved.
		for (String path : uploadTask.getFiles()) {
			insertTarget(database, jobRecord, path);
		}
		return jobRecord;
	}

	private FileTarget insertTarget(BitHiveDatabase database, JobRecord jobRecord, String path) {
		FileTarget fileTarget = new FileTarget();

		fileTarget.id = 0;
		fileTarget.path = path;
		fileTarget.recordId = jobRecord.id;
		long id = database.fileTargetDao().insert(fileTarget);
		if (id > 0) {
			fileTarget.id = id;
			return fileTarget;
		}
		return null;
	}
}

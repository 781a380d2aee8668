/*
 * Records a job's outcome. call looks up the JobRecord by id, sets its state and upload time,
 * fills the result fields from the UploadResult and writes the record back. An unknown id changes
 * nothing, and call always returns null.
 */
package com.ixvoro.android.bithive.db.task;

import com.ixvoro.android.bithive.db.BitHiveDatabase;
import com.ixvoro.android.bithive.db.JobRecord;
import com.ixvoro.android.bithive.db.dao.JobRecordDao;
import com.ixvoro.android.bithive.model.UploadResult;

import java.util.Date;

public class UpdateJobResultTask extends DatabaseTask {
	private final long jobId;
	private final int status;
	private final Date finishedAt;
	private final UploadResult result;

	public UpdateJobResultTask(BitHiveDatabase database, long jobId, int status, Date finishedAt, UploadResult result) {
		super(database);
		this.jobId = jobId;
		this.status = status;
		this.finishedAt = finishedAt;
		this.result = result;
	}

	@Override
	public Object call() throws Exception {
		JobRecordDao jobRecordDao = database.jobRecordDao();

		JobRecord jobRecord = jobRecordDao.findById(jobId);
		if (jobRecord != null) {
			jobRecord.state = status;
			jobRecord.uploadTime = finishedAt;
			// With a null result, resultCode and ossObjectKey keep their stored values. On success
			// they get 200 and the result path; on failure, -1 and the error message, both in
			// ossObjectKey.
			if (result != null) {
				if (result.isSuccess()) {
					jobRecord.resultCode = 200;
					jobRecord.ossObjectKey = result.getResultPath();
				} else {
					jobRecord.resultCode = -1;
					jobRecord.ossObjectKey = result.getErrorMessage();
				}
			}

			jobRecordDao.update(jobRecord);
		}
		return null;
	}
}

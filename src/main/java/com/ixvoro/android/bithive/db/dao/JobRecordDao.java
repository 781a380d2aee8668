/*
 * Storage contract for JobRecord rows: single-row writes and lookup by id, id lists filtered by
 * state and upload time, and batch deletion.
 */
package com.ixvoro.android.bithive.db.dao;

import com.ixvoro.android.bithive.db.JobRecord;

import java.util.Date;
import java.util.List;

public interface JobRecordDao {

    long insert(JobRecord job);

    void update(JobRecord job);

    JobRecord findById(long id);

    List<Long> findIdsByState(int state);

    List<Long> findIdsByStateAndUploadTimeBefore(int state, Date time);

    List<JobRecord> findByAppUserAndState(String appId, String userId, int state);

    int deleteByIds(List<Long> ids);
}

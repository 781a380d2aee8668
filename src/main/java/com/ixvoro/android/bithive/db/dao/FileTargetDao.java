/*
 * Storage contract for FileTarget rows, read back by owning record id and deleted in batches.
 */
package com.ixvoro.android.bithive.db.dao;

import com.ixvoro.android.bithive.db.FileTarget;

import java.util.List;

public interface FileTargetDao {

    long insert(FileTarget file);

    List<FileTarget> findByRecordId(long jobId);

    int deleteByIds(List<Long> ids);


}

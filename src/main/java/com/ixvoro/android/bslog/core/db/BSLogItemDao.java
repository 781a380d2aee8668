/*
 * Operations on BSLogItem rows: plain and replacing inserts, deletion by id, and full or
 * count-limited reads.
 */
package com.ixvoro.android.bslog.core.db;

import java.util.List;

public interface BSLogItemDao {
    public void insert(List<BSLogItem> logs);

    public void replace(BSLogItem... items);

    public void delete(List<BSLogItem> logs);

    public List<BSLogItem> getAll();

    public List<BSLogItem> getAllLimited(int limit);
}

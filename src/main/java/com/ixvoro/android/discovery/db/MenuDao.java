/*
 * Contract for the menumodel cache: bulk insert, delete of every row for one app, and reading the
 * direct children of one parent.
 */
package com.ixvoro.android.discovery.db;

import java.util.List;

public interface MenuDao {

    void insert(List<MenuModel> models);

    public void deleteByAppId(String appId);

    //查询某个父id下的所有子id
    public List<MenuModel> findByAppIdAndParentId(String appId, String parentId);
}

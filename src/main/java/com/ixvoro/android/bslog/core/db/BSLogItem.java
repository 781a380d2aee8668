/*
 * One row of BSLogItem. A null id lets SQLite assign the autoincrement key on insert.
 */
package com.ixvoro.android.bslog.core.db;

import java.util.Date;

public class BSLogItem {
    public Integer id;
    public String userid;
    public String store;
    public Date logTime;
    public String data;

}

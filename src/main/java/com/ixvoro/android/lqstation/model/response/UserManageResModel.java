/*
 * Staff page: counts, a staff limit and StaffListResModel rows.
 */
package com.ixvoro.android.lqstation.model.response;

import java.util.List;

public class UserManageResModel {
    public int total;
    public int records;
    public int staffMax;
    public List<StaffListResModel> rows;
}

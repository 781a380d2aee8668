/*
 * Mutable row of the JobRecord table, with one public field per column. Equality compares only id,
 * so two unsaved records that both hold the default id 0 compare equal.
 */
package com.ixvoro.android.bithive.db;

import java.util.Date;

public class JobRecord {
    public long id;
    public int state;

    public String appId;
    public String userId;
    public String jobObjectKey;
    /**
     * A primitive boolean, stored in the NOT NULL INTEGER column zip_enabled.
     */
    public boolean zipEnabled;
    public int requestTimeout;
    public int requestMaxErrorRetry;
    public Date createTime;
    public Date uploadTime;
    public int resultCode;
    public String ossObjectKey;
    public String resultMessage;
    /**
     * The boxed Integer fields and the String fields below map to columns added by migrations, so
     * rows that existed before the upgrade read them as null.
     */
    public Integer deleteAfterSuccess;
    public Integer autoMerge;
    public String tag;
    public String messageIds;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof JobRecord) {
            return id == ((JobRecord) obj).id;
        }
        return false;
    }
}

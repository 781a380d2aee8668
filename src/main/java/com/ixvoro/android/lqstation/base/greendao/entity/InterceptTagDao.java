package com.ixvoro.android.lqstation.base.greendao.entity;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "INTERCEPT_TAG".
*/
public class InterceptTagDao extends AbstractDao<InterceptTag, String> {

    public static final String TABLENAME = "INTERCEPT_TAG";

    /**
     * Properties of entity InterceptTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is the server's string id in INTERCEPT_ID, not an _id column.
         */
        public final static Property InterceptId = new Property(0, String.class, "interceptId", true, "INTERCEPT_ID");
        public final static Property SiteCode = new Property(1, String.class, "siteCode", false, "SITE_CODE");
        public final static Property InterceptName = new Property(2, String.class, "interceptName", false, "INTERCEPT_NAME");
    }

    /**
     * Built on first use and then reused by every call.
     */
    private Query<InterceptTag> customBillIntercept_InterceptTagsQuery;


    public InterceptTagDao(DaoConfig config) {
        super(config);
    }
    
    public InterceptTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key has no AUTOINCREMENT, so interceptId must be set before insert; an unset key
        // binds NULL and breaks the NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"INTERCEPT_TAG\" (" + //
                "\"INTERCEPT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: interceptId
                "\"SITE_CODE\" TEXT," + // 1: siteCode
                "\"INTERCEPT_NAME\" TEXT);"); // 2: interceptName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INTERCEPT_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InterceptTag entity) {
        stmt.clearBindings();
 
        String interceptId = entity.getInterceptId();
        if (interceptId != null) {
            stmt.bindString(1, interceptId);
        }
 
        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(2, siteCode);
        }
 
        String interceptName = entity.getInterceptName();
        if (interceptName != null) {
            stmt.bindString(3, interceptName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InterceptTag entity) {
        stmt.clearBindings();
 
        String interceptId = entity.getInterceptId();
        if (interceptId != null) {
            stmt.bindString(1, interceptId);
        }
 
        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(2, siteCode);
        }
 
        String interceptName = entity.getInterceptName();
        if (interceptName != null) {
            stmt.bindString(3, interceptName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // No isNull check is needed because INTERCEPT_ID is NOT NULL.
        return cursor.getString(offset + 0);
    }    

    @Override
    public InterceptTag readEntity(Cursor cursor, int offset) {
        // The constructor sets siteCode from the session, but readEntity overwrites it with the
        // stored value.
        InterceptTag entity = new InterceptTag();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InterceptTag entity, int offset) {
        entity.setInterceptId(cursor.getString(offset + 0));
        entity.setSiteCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInterceptName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final String updateKeyAfterInsert(InterceptTag entity, long rowId) {
        // rowId is ignored because the key is the string interceptId.
        return entity.getInterceptId();
    }
    
    @Override
    public String getKey(InterceptTag entity) {
        if(entity != null) {
            return entity.getInterceptId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(InterceptTag entity) {
        return entity.getInterceptId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "interceptTags" to-many relationship of CustomBillIntercept. */
    public List<InterceptTag> _queryCustomBillIntercept_InterceptTags(Long customBillId) {
        // The lock keeps two threads from building the shared query at the same time.
        synchronized (this) {
            if (customBillIntercept_InterceptTagsQuery == null) {
                QueryBuilder<InterceptTag> queryBuilder = queryBuilder();
                // The join goes through CustomInterceptTag rows whose InterceptId matches this
                // table's key, filtered by the bill id.
                queryBuilder.join(CustomInterceptTag.class, CustomInterceptTagDao.Properties.InterceptId)
                    .where(CustomInterceptTagDao.Properties.CustomBillId.eq(customBillId));
                customBillIntercept_InterceptTagsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own instance, so setParameter here cannot change
        // another thread's query.
        Query<InterceptTag> query = customBillIntercept_InterceptTagsQuery.forCurrentThread();
        // Parameter 0 is reset on every call because the cached query still holds the bill id it
        // was first built with.
        query.setParameter(0, customBillId);
        return query.list();
    }

}

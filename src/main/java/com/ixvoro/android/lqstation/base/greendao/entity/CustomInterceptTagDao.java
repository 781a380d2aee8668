package com.ixvoro.android.lqstation.base.greendao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CUSTOM_INTERCEPT_TAG".
*/
public class CustomInterceptTagDao extends AbstractDao<CustomInterceptTag, Long> {

    public static final String TABLENAME = "CUSTOM_INTERCEPT_TAG";

    /**
     * Properties of entity CustomInterceptTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the column order in createTable and the cursor offsets in readEntity; the
         * bind index is the ordinal plus 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SiteCode = new Property(1, String.class, "siteCode", false, "SITE_CODE");
        public final static Property CustomBillId = new Property(2, long.class, "customBillId", false, "CUSTOM_BILL_ID");
        public final static Property InterceptId = new Property(3, String.class, "interceptId", false, "INTERCEPT_ID");
    }


    public CustomInterceptTagDao(DaoConfig config) {
        super(config);
    }
    
    public CustomInterceptTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The table has no FOREIGN KEY clause, so deleting an intercept or tag does not delete its
        // link rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_INTERCEPT_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SITE_CODE\" TEXT," + // 1: siteCode
                "\"CUSTOM_BILL_ID\" INTEGER NOT NULL ," + // 2: customBillId
                "\"INTERCEPT_ID\" TEXT);"); // 3: interceptId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_INTERCEPT_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomInterceptTag entity) {
        // Clears the previous entity's values, so a null field below is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(2, siteCode);
        }
 
        // Always bound because the column is NOT NULL; an unset link is stored as 0.
        stmt.bindLong(3, entity.getCustomBillId());
 
        String interceptId = entity.getInterceptId();
        if (interceptId != null) {
            stmt.bindString(4, interceptId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload above; keep the two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomInterceptTag entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(2, siteCode);
        }
 
        stmt.bindLong(3, entity.getCustomBillId());
 
        String interceptId = entity.getInterceptId();
        if (interceptId != null) {
            stmt.bindString(4, interceptId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column comes back as a null id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomInterceptTag readEntity(Cursor cursor, int offset) {
        CustomInterceptTag entity = new CustomInterceptTag();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomInterceptTag entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSiteCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Read without a null check because the column is NOT NULL.
        entity.setCustomBillId(cursor.getLong(offset + 2));
        entity.setInterceptId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CustomInterceptTag entity, long rowId) {
        // Copies the new row id into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CustomInterceptTag entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(CustomInterceptTag entity) {
        // A null id means the link row has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

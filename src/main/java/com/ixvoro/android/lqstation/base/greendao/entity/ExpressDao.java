/*
 * Maps Express objects to rows of the EXPRESS table for greenDAO. Each row has a Long key in _id,
 * four nullable text columns, and three NOT NULL integer columns that hold a boolean flag, an int
 * and a long. DaoMaster calls createTable and dropTable, and the base class calls bindValues on
 * insert and update. On load it calls readKey and readEntity, and after an insert it calls
 * updateKeyAfterInsert. Column order must match across Properties, the CREATE statement,
 * bindValues and readEntity.
 */
package com.ixvoro.android.lqstation.base.greendao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "EXPRESS".
*/
public class ExpressDao extends AbstractDao<Express, Long> {

    public static final String TABLENAME = "EXPRESS";

    /**
     * Properties of entity Express.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SiteCode = new Property(1, String.class, "siteCode", false, "SITE_CODE");
        public final static Property UserId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property ExpressCode = new Property(3, String.class, "expressCode", false, "EXPRESS_CODE");
        public final static Property ExpressName = new Property(4, String.class, "expressName", false, "EXPRESS_NAME");
        /**
         * The boolean is stored in an INTEGER column as 1 or 0, since SQLite has no boolean type.
         */
        public final static Property Cooperate = new Property(5, boolean.class, "cooperate", false, "COOPERATE");
        public final static Property SortingNum = new Property(6, int.class, "sortingNum", false, "SORTING_NUM");
        public final static Property UpdateTime = new Property(7, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public ExpressDao(DaoConfig config) {
        super(config);
    }
    
    public ExpressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns for primitive fields are NOT NULL because those Java fields cannot hold
        // null; the text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"EXPRESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SITE_CODE\" TEXT," + // 1: siteCode
                "\"USER_ID\" TEXT," + // 2: userId
                "\"EXPRESS_CODE\" TEXT," + // 3: expressCode
                "\"EXPRESS_NAME\" TEXT," + // 4: expressName
                "\"COOPERATE\" INTEGER NOT NULL ," + // 5: cooperate
                "\"SORTING_NUM\" INTEGER NOT NULL ," + // 6: sortingNum
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 7: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Express entity) {
        // The statement is reused, so clearing first makes a skipped null field bind as NULL
        // rather than the last entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id NULL, so SQLite assigns the next AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(2, siteCode);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String expressCode = entity.getExpressCode();
        if (expressCode != null) {
            stmt.bindString(4, expressCode);
        }
 
        String expressName = entity.getExpressName();
        if (expressName != null) {
            stmt.bindString(5, expressName);
        }
        // Primitive fields are bound without a null check; for example, cooperate true binds 1 and
        // false binds 0, matching readEntity's non-zero test.
        stmt.bindLong(6, entity.getCooperate() ? 1L: 0L);
        stmt.bindLong(7, entity.getSortingNum());
        stmt.bindLong(8, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Express entity) {
        // Same binding for the platform SQLiteStatement; keep both methods in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(2, siteCode);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
 
        String expressCode = entity.getExpressCode();
        if (expressCode != null) {
            stmt.bindString(4, expressCode);
        }
 
        String expressName = entity.getExpressName();
        if (expressName != null) {
            stmt.bindString(5, expressName);
        }
        stmt.bindLong(6, entity.getCooperate() ? 1L: 0L);
        stmt.bindLong(7, entity.getSortingNum());
        stmt.bindLong(8, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than a number when the key column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Express readEntity(Cursor cursor, int offset) {
        Express entity = new Express();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Express entity, int offset) {
        // Each column is read at offset plus its ordinal; with offset 0, the flag is column 5 and
        // updateTime is column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSiteCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setExpressCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpressName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any non-zero value reads as true, so a stored 1 gives true and 0 gives false; the
        // primitive columns are read without an isNull check, which relies on their NOT NULL
        // constraint.
        entity.setCooperate(cursor.getShort(offset + 5) != 0);
        entity.setSortingNum(cursor.getInt(offset + 6));
        entity.setUpdateTime(cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Express entity, long rowId) {
        // Writes the key SQLite chose back to the entity; for example, an insert stored as row 40
        // sets id 40, so later updates target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Express entity) {
        // Null-safe, unlike hasKey, which dereferences entity and so needs a non-null argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Express entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

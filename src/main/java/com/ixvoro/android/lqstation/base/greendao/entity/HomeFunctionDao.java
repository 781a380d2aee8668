package com.ixvoro.android.lqstation.base.greendao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "HOME_FUNCTION".
*/
public class HomeFunctionDao extends AbstractDao<HomeFunction, Long> {

    public static final String TABLENAME = "HOME_FUNCTION";

    /**
     * Properties of entity HomeFunction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column's position. It must match the column order in
         * createTable and the cursor offsets in readEntity, so moving one means moving all three.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property SiteCode = new Property(2, String.class, "siteCode", false, "SITE_CODE");
        public final static Property FunctionName = new Property(3, String.class, "functionName", false, "FUNCTION_NAME");
        public final static Property Sort = new Property(4, int.class, "sort", false, "SORT");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
    }


    public HomeFunctionDao(DaoConfig config) {
        super(config);
    }
    
    public HomeFunctionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields map to NOT NULL columns, while the String columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_FUNCTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"SITE_CODE\" TEXT," + // 2: siteCode
                "\"FUNCTION_NAME\" TEXT," + // 3: functionName
                "\"SORT\" INTEGER NOT NULL ," + // 4: sort
                "\"STATUS\" INTEGER NOT NULL ," + // 5: status
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 6: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_FUNCTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeFunction entity) {
        // Clearing first matters because a skipped bind would otherwise keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so SQLite assigns a new _id through AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(3, siteCode);
        }
 
        String functionName = entity.getFunctionName();
        if (functionName != null) {
            stmt.bindString(4, functionName);
        }
 
        // Bind indexes are 1-based, one above the Property position: sort is position 4 and binds
        // at 5.
        stmt.bindLong(5, entity.getSort());
 
        stmt.bindLong(6, entity.getStatus());
 
        stmt.bindLong(7, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeFunction entity) {
        // Same binding as above, for the framework statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(3, siteCode);
        }
 
        String functionName = entity.getFunctionName();
        if (functionName != null) {
            stmt.bindString(4, functionName);
        }
 
        stmt.bindLong(5, entity.getSort());
 
        stmt.bindLong(6, entity.getStatus());
 
        stmt.bindLong(7, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HomeFunction readEntity(Cursor cursor, int offset) {
        // The constructor fills userId and siteCode from the session, but readEntity then
        // overwrites all seven fields with the stored row.
        HomeFunction entity = new HomeFunction();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HomeFunction entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSiteCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFunctionName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No isNull check is needed because SORT, STATUS and UPDATE_TIME are NOT NULL.
        entity.setSort(cursor.getInt(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HomeFunction entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and so stands for the SQLite rowid, which makes rowId the
        // new key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HomeFunction entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(HomeFunction entity) {
        // A null id means the entity has never been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

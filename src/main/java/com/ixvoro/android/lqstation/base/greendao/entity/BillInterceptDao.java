/*
 * Maps BillIntercept objects to rows of the BILL_INTERCEPT table for greenDAO. The table has an
 * autoincrement _id and seven nullable text columns, and each entity field is written and read at
 * the same ordinal position. On insert or update, AbstractDao calls bindValues to fill a prepared
 * statement with parameters 1 through 8. On query it calls readKey and readEntity with a cursor
 * and a starting offset, reading columns offset+0 to offset+7. After an insert,
 * updateKeyAfterInsert stores the new row id back on the entity, so later updates and deletes can
 * find that row by key.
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
 * DAO for table "BILL_INTERCEPT".
 */
public class BillInterceptDao extends AbstractDao<BillIntercept, Long> {

    /**
     * Table name used by greenDAO for this DAO; createTable and dropTable spell the same name in
     * quotes inside their SQL.
     */
    public static final String TABLENAME = "BILL_INTERCEPT";

    /**
     * Properties of entity BillIntercept.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is the cursor column offset used in readEntity and is one less
         * than the statement parameter index used in bindValues. Id is the only primary-key
         * property and maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property SiteCode = new Property(2, String.class, "siteCode", false, "SITE_CODE");
        public final static Property BillCode = new Property(3, String.class, "billCode", false, "BILL_CODE");
        public final static Property ExpressCode = new Property(4, String.class, "expressCode", false, "EXPRESS_CODE");
        public final static Property InterceptType = new Property(5, String.class, "interceptType", false, "INTERCEPT_TYPE");
        public final static Property InterceptName = new Property(6, String.class, "interceptName", false, "INTERCEPT_NAME");
        public final static Property Description = new Property(7, String.class, "description", false, "DESCRIPTION");
    }


    public BillInterceptDao(DaoConfig config) {
        super(config);
    }

    /**
     * Both constructors hand the config to AbstractDao; this one also passes the owning DaoSession
     * along.
     */
    public BillInterceptDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "BILL_INTERCEPT",
        // so running it against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BILL_INTERCEPT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"SITE_CODE\" TEXT," + // 2: siteCode
                "\"BILL_CODE\" TEXT," + // 3: billCode
                "\"EXPRESS_CODE\" TEXT," + // 4: expressCode
                "\"INTERCEPT_TYPE\" TEXT," + // 5: interceptType
                "\"INTERCEPT_NAME\" TEXT," + // 6: interceptName
                "\"DESCRIPTION\" TEXT);"); // 7: description
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped instead of raising an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BILL_INTERCEPT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BillIntercept entity) {
        // The statement is reused across entities, and a null field is simply left unbound.
        // Without this clear, that parameter would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound (NULL), so SQLite's AUTOINCREMENT assigns the key
        // on insert.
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

        String billCode = entity.getBillCode();
        if (billCode != null) {
            stmt.bindString(4, billCode);
        }

        String expressCode = entity.getExpressCode();
        if (expressCode != null) {
            stmt.bindString(5, expressCode);
        }

        String interceptType = entity.getInterceptType();
        if (interceptType != null) {
            stmt.bindString(6, interceptType);
        }

        String interceptName = entity.getInterceptName();
        if (interceptName != null) {
            stmt.bindString(7, interceptName);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but against Android's SQLiteStatement. When
     * a column is added or reordered, both overloads must be changed the same way.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BillIntercept entity) {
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

        String billCode = entity.getBillCode();
        if (billCode != null) {
            stmt.bindString(4, billCode);
        }

        String expressCode = entity.getExpressCode();
        if (expressCode != null) {
            stmt.bindString(5, expressCode);
        }

        String interceptType = entity.getInterceptType();
        if (interceptType != null) {
            stmt.bindString(6, interceptType);
        }

        String interceptName = entity.getInterceptName();
        if (interceptName != null) {
            stmt.bindString(7, interceptName);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(8, description);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0. The offset lets this DAO read its columns from a cursor
        // where they do not start at position 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public BillIntercept readEntity(Cursor cursor, int offset) {
        BillIntercept entity = new BillIntercept();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, BillIntercept entity, int offset) {
        // Example: with offset 3, id is read from column 3 and description from column 10. A NULL
        // column becomes a null field rather than 0 or an empty string.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSiteCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBillCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpressCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInterceptType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInterceptName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(BillIntercept entity, long rowId) {
        // rowId is the SQLite row id returned by the insert; for an INTEGER PRIMARY KEY column
        // that is the _id value itself.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(BillIntercept entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(BillIntercept entity) {
        // An entity whose id is still null counts as not yet stored.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to run update statements for this entity type.
        return true;
    }

}

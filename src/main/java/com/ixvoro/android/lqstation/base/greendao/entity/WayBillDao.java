/*
 * Maps WayBill objects to rows of the WAY_BILL SQLite table through greenDAO's AbstractDao, which
 * calls these hooks to insert, update, load and key entities. Properties, createTable, both
 * bindValues methods and readEntity all follow one order of 22 columns: a property's ordinal is
 * its cursor position relative to the offset, and one less than its bind parameter index. The key
 * is the nullable Long id stored in column _id. After an insert, the generated row id is written
 * back into the entity. Adding, removing or moving a column means editing every one of these
 * members the same way.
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
 * The DAO for WayBill, keyed by a Long that maps to the _id column; the key is null until the row
 * has been inserted.
 */
public class WayBillDao extends AbstractDao<WayBill, Long> {

    public static final String TABLENAME = "WAY_BILL";

    /**
     * Properties of entity WayBill.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The Property arguments are ordinal, Java type, field name, primary-key flag and column
         * name; Id is the only property flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property SiteCode = new Property(2, String.class, "siteCode", false, "SITE_CODE");
        public final static Property BillCode = new Property(3, String.class, "billCode", false, "BILL_CODE");
        public final static Property ExpressCode = new Property(4, String.class, "expressCode", false, "EXPRESS_CODE");
        public final static Property ExpressName = new Property(5, String.class, "expressName", false, "EXPRESS_NAME");
        public final static Property ReceiverName = new Property(6, String.class, "receiverName", false, "RECEIVER_NAME");
        public final static Property ReceiverPhone = new Property(7, String.class, "receiverPhone", false, "RECEIVER_PHONE");
        public final static Property ShelfName = new Property(8, String.class, "shelfName", false, "SHELF_NAME");
        public final static Property ShelfNum = new Property(9, String.class, "shelfNum", false, "SHELF_NUM");
        /**
         * Properties with primitive Java types (int, long, boolean) match the columns that
         * createTable declares NOT NULL, because a primitive field has no null to store.
         */
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property ErrorCode = new Property(11, int.class, "errorCode", false, "ERROR_CODE");
        public final static Property ErrorMsg = new Property(12, String.class, "errorMsg", false, "ERROR_MSG");
        public final static Property CreateTime = new Property(13, long.class, "createTime", false, "CREATE_TIME");
        public final static Property CodeRule = new Property(14, String.class, "codeRule", false, "CODE_RULE");
        /**
         * Boolean properties are stored in INTEGER columns as 1 or 0; there is no separate boolean
         * column type.
         */
        public final static Property IsNewCustomer = new Property(15, boolean.class, "isNewCustomer", false, "IS_NEW_CUSTOMER");
        public final static Property BeforeCallTime = new Property(16, String.class, "beforeCallTime", false, "BEFORE_CALL_TIME");
        public final static Property BeforeCallStatus = new Property(17, int.class, "beforeCallStatus", false, "BEFORE_CALL_STATUS");
        public final static Property PhoneFromServer = new Property(18, boolean.class, "phoneFromServer", false, "PHONE_FROM_SERVER");
        public final static Property ShelfStartNum = new Property(19, int.class, "shelfStartNum", false, "SHELF_START_NUM");
        public final static Property BatchTime = new Property(20, long.class, "batchTime", false, "BATCH_TIME");
        public final static Property IsEdit = new Property(21, boolean.class, "isEdit", false, "IS_EDIT");
    }


    /**
     * Builds a DAO without a session, so the two-argument form is the one to use when session
     * features are needed.
     */
    public WayBillDao(DaoConfig config) {
        super(config);
    }

    /**
     * Hands the owning DaoSession to the base class together with the table configuration.
     */
    public WayBillDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement succeeds on a database that already has the table, so it
        // can run on every open without checking first.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id makes SQLite hand out increasing row ids and not reuse the ids of
        // deleted rows; each column here must sit at the position its Property ordinal gives.
        db.execSQL("CREATE TABLE " + constraint + "\"WAY_BILL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"SITE_CODE\" TEXT," + // 2: siteCode
                "\"BILL_CODE\" TEXT," + // 3: billCode
                "\"EXPRESS_CODE\" TEXT," + // 4: expressCode
                "\"EXPRESS_NAME\" TEXT," + // 5: expressName
                "\"RECEIVER_NAME\" TEXT," + // 6: receiverName
                "\"RECEIVER_PHONE\" TEXT," + // 7: receiverPhone
                "\"SHELF_NAME\" TEXT," + // 8: shelfName
                "\"SHELF_NUM\" TEXT," + // 9: shelfNum
                "\"STATUS\" INTEGER NOT NULL ," + // 10: status
                "\"ERROR_CODE\" INTEGER NOT NULL ," + // 11: errorCode
                "\"ERROR_MSG\" TEXT," + // 12: errorMsg
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 13: createTime
                "\"CODE_RULE\" TEXT," + // 14: codeRule
                "\"IS_NEW_CUSTOMER\" INTEGER NOT NULL ," + // 15: isNewCustomer
                "\"BEFORE_CALL_TIME\" TEXT," + // 16: beforeCallTime
                "\"BEFORE_CALL_STATUS\" INTEGER NOT NULL ," + // 17: beforeCallStatus
                "\"PHONE_FROM_SERVER\" INTEGER NOT NULL ," + // 18: phoneFromServer
                "\"SHELF_START_NUM\" INTEGER NOT NULL ," + // 19: shelfStartNum
                "\"BATCH_TIME\" INTEGER NOT NULL ," + // 20: batchTime
                "\"IS_EDIT\" INTEGER NOT NULL );"); // 21: isEdit
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists the drop succeeds even when the table is absent, so a drop-and-recreate
        // sequence runs safely on a fresh database.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WAY_BILL\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, WayBill entity) {
        // Statements can be reused across entities, and null fields below are skipped rather than
        // bound, so without clearing, a previous entity's value would stay in that parameter
        // instead of NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound (NULL), which makes SQLite generate a new row id
        // for the INTEGER PRIMARY KEY column on insert.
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

        String expressName = entity.getExpressName();
        if (expressName != null) {
            stmt.bindString(6, expressName);
        }

        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(7, receiverName);
        }

        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(8, receiverPhone);
        }

        String shelfName = entity.getShelfName();
        if (shelfName != null) {
            stmt.bindString(9, shelfName);
        }

        String shelfNum = entity.getShelfNum();
        if (shelfNum != null) {
            stmt.bindString(10, shelfNum);
        }
        // Primitive fields cannot be null, so they are bound every time with no check, which keeps
        // the NOT NULL columns satisfied.
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getErrorCode());

        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(13, errorMsg);
        }
        stmt.bindLong(14, entity.getCreateTime());

        String codeRule = entity.getCodeRule();
        if (codeRule != null) {
            stmt.bindString(15, codeRule);
        }
        // Maps true to 1 and false to 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(16, entity.getIsNewCustomer() ? 1L : 0L);

        String beforeCallTime = entity.getBeforeCallTime();
        if (beforeCallTime != null) {
            stmt.bindString(17, beforeCallTime);
        }
        stmt.bindLong(18, entity.getBeforeCallStatus());
        stmt.bindLong(19, entity.getPhoneFromServer() ? 1L : 0L);
        stmt.bindLong(20, entity.getShelfStartNum());
        stmt.bindLong(21, entity.getBatchTime());
        stmt.bindLong(22, entity.getIsEdit() ? 1L : 0L);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WayBill entity) {
        // Same mapping as the DatabaseStatement overload but for the Android framework statement
        // type; the two must bind identical indexes or rows would differ by the path taken.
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

        String expressName = entity.getExpressName();
        if (expressName != null) {
            stmt.bindString(6, expressName);
        }

        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(7, receiverName);
        }

        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(8, receiverPhone);
        }

        String shelfName = entity.getShelfName();
        if (shelfName != null) {
            stmt.bindString(9, shelfName);
        }

        String shelfNum = entity.getShelfNum();
        if (shelfNum != null) {
            stmt.bindString(10, shelfNum);
        }
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getErrorCode());

        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(13, errorMsg);
        }
        stmt.bindLong(14, entity.getCreateTime());

        String codeRule = entity.getCodeRule();
        if (codeRule != null) {
            stmt.bindString(15, codeRule);
        }
        stmt.bindLong(16, entity.getIsNewCustomer() ? 1L : 0L);

        String beforeCallTime = entity.getBeforeCallTime();
        if (beforeCallTime != null) {
            stmt.bindString(17, beforeCallTime);
        }
        stmt.bindLong(18, entity.getBeforeCallStatus());
        stmt.bindLong(19, entity.getPhoneFromServer() ? 1L : 0L);
        stmt.bindLong(20, entity.getShelfStartNum());
        stmt.bindLong(21, entity.getBatchTime());
        stmt.bindLong(22, entity.getIsEdit() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this table's columns do not start at position 0 of
        // the cursor, as in a query that selects other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public WayBill readEntity(Cursor cursor, int offset) {
        WayBill entity = new WayBill();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, WayBill entity, int offset) {
        // Each field is read at offset plus its Property ordinal; with offset 5, for example,
        // billCode (ordinal 3) comes from cursor column 8.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSiteCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBillCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpressCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExpressName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReceiverName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReceiverPhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShelfName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShelfNum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Columns declared NOT NULL are read without an isNull check; a NULL there would be read
        // as the cursor's default numeric value instead of failing.
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setErrorCode(cursor.getInt(offset + 11));
        entity.setErrorMsg(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateTime(cursor.getLong(offset + 13));
        entity.setCodeRule(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // A stored 1 gives true and a stored 0 gives false; any other nonzero value also reads as
        // true.
        entity.setIsNewCustomer(cursor.getShort(offset + 15) != 0);
        entity.setBeforeCallTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBeforeCallStatus(cursor.getInt(offset + 17));
        entity.setPhoneFromServer(cursor.getShort(offset + 18) != 0);
        entity.setShelfStartNum(cursor.getInt(offset + 19));
        entity.setBatchTime(cursor.getLong(offset + 20));
        entity.setIsEdit(cursor.getShort(offset + 21) != 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(WayBill entity, long rowId) {
        // For a table with an INTEGER PRIMARY KEY the row id returned by the insert equals the _id
        // value, so copying it into the entity lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(WayBill entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet, so
        // callers cannot tell the two cases apart from the result.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WayBill entity) {
        // Unlike getKey, this dereferences the entity directly and so expects a non-null argument;
        // a false result means the entity has no row id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated in place,
        // keyed by their id.
        return true;
    }

}

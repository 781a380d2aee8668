/*
 * Maps BillTransfer objects to rows of the BILL_TRANSFER SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. The Properties ordinals fix one column order shared by
 * createTable, both bindValues overloads and readEntity: ordinal n is table column n, bind
 * parameter n + 1 and cursor column offset + n. Apart from the key, only the two long timestamps
 * are primitives in NOT NULL columns, and the rest are nullable Strings. Inserts leave _id unbound
 * when the entity has no id, and the row id SQLite assigns is copied back through
 * updateKeyAfterInsert.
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
 * DAO for table "BILL_TRANSFER".
 */
public class BillTransferDao extends AbstractDao<BillTransfer, Long> {

    /**
     * Must match the table name written literally into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "BILL_TRANSFER";

    /**
     * Properties of entity BillTransfer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 14 with no gaps and must equal each column's position in the CREATE
         * TABLE statement; for example, NewShelfNum, ordinal 12, is bound at parameter 13 and read
         * from offset + 12.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property SiteCode = new Property(2, String.class, "siteCode", false, "SITE_CODE");
        public final static Property BillCode = new Property(3, String.class, "billCode", false, "BILL_CODE");
        public final static Property ExpressCode = new Property(4, String.class, "expressCode", false, "EXPRESS_CODE");
        public final static Property ExpressName = new Property(5, String.class, "expressName", false, "EXPRESS_NAME");
        /**
         * StatusCode is a nullable String, so a missing code is stored as NULL in a TEXT column
         * rather than as a default number.
         */
        public final static Property StatusCode = new Property(6, String.class, "statusCode", false, "STATUS_CODE");
        public final static Property ReceiverName = new Property(7, String.class, "receiverName", false, "RECEIVER_NAME");
        public final static Property ReceiverPhone = new Property(8, String.class, "receiverPhone", false, "RECEIVER_PHONE");
        public final static Property ShelfName = new Property(9, String.class, "shelfName", false, "SHELF_NAME");
        public final static Property ShelfNumber = new Property(10, String.class, "shelfNumber", false, "SHELF_NUMBER");
        public final static Property NewShelfName = new Property(11, String.class, "newShelfName", false, "NEW_SHELF_NAME");
        public final static Property NewShelfNum = new Property(12, String.class, "newShelfNum", false, "NEW_SHELF_NUM");
        /**
         * InstorageTime and CreateTime are primitive longs because their columns are INTEGER NOT
         * NULL; an unset field is written as 0.
         */
        public final static Property InstorageTime = new Property(13, long.class, "instorageTime", false, "INSTORAGE_TIME");
        public final static Property CreateTime = new Property(14, long.class, "createTime", false, "CREATE_TIME");
    }


    public BillTransferDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the owning DaoSession to the base class.
     */
    public BillTransferDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists decides whether an existing table makes the statement fail or is silently
        // kept.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here is a contract: moving a column without renumbering Properties,
        // bindValues and readEntity would make reads and writes land in the wrong fields.
        db.execSQL("CREATE TABLE " + constraint + "\"BILL_TRANSFER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"SITE_CODE\" TEXT," + // 2: siteCode
                "\"BILL_CODE\" TEXT," + // 3: billCode
                "\"EXPRESS_CODE\" TEXT," + // 4: expressCode
                "\"EXPRESS_NAME\" TEXT," + // 5: expressName
                "\"STATUS_CODE\" TEXT," + // 6: statusCode
                "\"RECEIVER_NAME\" TEXT," + // 7: receiverName
                "\"RECEIVER_PHONE\" TEXT," + // 8: receiverPhone
                "\"SHELF_NAME\" TEXT," + // 9: shelfName
                "\"SHELF_NUMBER\" TEXT," + // 10: shelfNumber
                "\"NEW_SHELF_NAME\" TEXT," + // 11: newShelfName
                "\"NEW_SHELF_NUM\" TEXT," + // 12: newShelfNum
                "\"INSTORAGE_TIME\" INTEGER NOT NULL ," + // 13: instorageTime
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 14: createTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails if the table is missing; either way all
        // BILL_TRANSFER rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BILL_TRANSFER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BillTransfer entity) {
        // Required because a null String field is skipped rather than bound, so a reused statement
        // would otherwise keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving id unbound makes it NULL, and the AUTOINCREMENT key column turns that into a
        // newly assigned row id.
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
 
        String statusCode = entity.getStatusCode();
        if (statusCode != null) {
            stmt.bindString(7, statusCode);
        }
 
        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(8, receiverName);
        }
 
        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(9, receiverPhone);
        }
 
        String shelfName = entity.getShelfName();
        if (shelfName != null) {
            stmt.bindString(10, shelfName);
        }
 
        String shelfNumber = entity.getShelfNumber();
        if (shelfNumber != null) {
            stmt.bindString(11, shelfNumber);
        }
 
        String newShelfName = entity.getNewShelfName();
        if (newShelfName != null) {
            stmt.bindString(12, newShelfName);
        }
 
        String newShelfNum = entity.getNewShelfNum();
        if (newShelfNum != null) {
            stmt.bindString(13, newShelfNum);
        }
        // The last two parameters are bound without null checks, since both getters return
        // primitives and the columns forbid NULL.
        stmt.bindLong(14, entity.getInstorageTime());
        stmt.bindLong(15, entity.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BillTransfer entity) {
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
 
        String statusCode = entity.getStatusCode();
        if (statusCode != null) {
            stmt.bindString(7, statusCode);
        }
 
        String receiverName = entity.getReceiverName();
        if (receiverName != null) {
            stmt.bindString(8, receiverName);
        }
 
        String receiverPhone = entity.getReceiverPhone();
        if (receiverPhone != null) {
            stmt.bindString(9, receiverPhone);
        }
 
        String shelfName = entity.getShelfName();
        if (shelfName != null) {
            stmt.bindString(10, shelfName);
        }
 
        String shelfNumber = entity.getShelfNumber();
        if (shelfNumber != null) {
            stmt.bindString(11, shelfNumber);
        }
 
        String newShelfName = entity.getNewShelfName();
        if (newShelfName != null) {
            stmt.bindString(12, newShelfName);
        }
 
        String newShelfNum = entity.getNewShelfNum();
        if (newShelfNum != null) {
            stmt.bindString(13, newShelfNum);
        }
        stmt.bindLong(14, entity.getInstorageTime());
        stmt.bindLong(15, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id from offset + 0 and keeps NULL as null, because getLong cannot return null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BillTransfer readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and delegates to the three-argument overload, so the mapping
        // lives in one place.
        BillTransfer entity = new BillTransfer();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BillTransfer entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSiteCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBillCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExpressCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExpressName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatusCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReceiverName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReceiverPhone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShelfName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setShelfNumber(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNewShelfName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setNewShelfNum(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // The two timestamps need no isNull check because their columns are NOT NULL.
        entity.setInstorageTime(cursor.getLong(offset + 13));
        entity.setCreateTime(cursor.getLong(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BillTransfer entity, long rowId) {
        // Stores the SQLite-assigned row id in the entity after insert and returns it as the
        // entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BillTransfer entity) {
        // Returns null for a null entity, unlike hasKey, which requires a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BillTransfer entity) {
        // True once an id exists, whether it was assigned by an insert or loaded by readEntity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to write generated keys back into BillTransfer objects through
        // updateKeyAfterInsert.
        return true;
    }
    
}

/*
 * Maps BillProblem objects to rows of the BILL_PROBLEM SQLite table through greenDAO's
 * AbstractDao, keyed by a Long row id. The nested Properties list fixes one column order, and
 * createTable, both bindValues overloads and readEntity must all follow it. A property with
 * ordinal n is column n in the table, bind parameter n + 1, and cursor column offset + n. On
 * insert the entity is bound, SQLite assigns _id when no id was bound, and the new row id is
 * copied back through updateKeyAfterInsert. On query, readEntity rebuilds objects from cursor
 * rows.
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
 * DAO for table "BILL_PROBLEM".
 */
public class BillProblemDao extends AbstractDao<BillProblem, Long> {

    /**
     * Must match the table name written out literally in the SQL of createTable and dropTable,
     * since those methods do not read this constant.
     */
    public static final String TABLENAME = "BILL_PROBLEM";

    /**
     * Properties of entity BillProblem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key (fourth argument true), mapped to column _id. The ordinals
         * below run 0 to 20 without gaps, and each must equal its column's position in the CREATE
         * TABLE statement, because readEntity reads column offset + ordinal and bindValues binds
         * parameter ordinal + 1.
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
         * Status, ErrorCode, CreateTime and CId are primitives, matching the INTEGER NOT NULL
         * columns; every other non-key property is a nullable String stored as TEXT.
         */
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property ErrorCode = new Property(11, int.class, "errorCode", false, "ERROR_CODE");
        public final static Property ErrorMsg = new Property(12, String.class, "errorMsg", false, "ERROR_MSG");
        public final static Property CreateTime = new Property(13, long.class, "createTime", false, "CREATE_TIME");
        public final static Property CodeRule = new Property(14, String.class, "codeRule", false, "CODE_RULE");
        public final static Property ProblemType = new Property(15, String.class, "problemType", false, "PROBLEM_TYPE");
        public final static Property ProblemTypeId = new Property(16, String.class, "problemTypeId", false, "PROBLEM_TYPE_ID");
        public final static Property ProblemDescription = new Property(17, String.class, "problemDescription", false, "PROBLEM_DESCRIPTION");
        public final static Property PhotoPath = new Property(18, String.class, "photoPath", false, "PHOTO_PATH");
        public final static Property CId = new Property(19, int.class, "cId", false, "C_ID");
        public final static Property ImgName = new Property(20, String.class, "imgName", false, "IMG_NAME");
    }


    public BillProblemDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the owning DaoSession to the base class.
     */
    public BillProblemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if BILL_PROBLEM already exists; with true it
        // leaves an existing table untouched.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id means an insert that leaves the id unbound gets a new row id larger
        // than any used before, which updateKeyAfterInsert then copies into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"BILL_PROBLEM\" (" +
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
                "\"PROBLEM_TYPE\" TEXT," + // 15: problemType
                "\"PROBLEM_TYPE_ID\" TEXT," + // 16: problemTypeId
                "\"PROBLEM_DESCRIPTION\" TEXT," + // 17: problemDescription
                "\"PHOTO_PATH\" TEXT," + // 18: photoPath
                "\"C_ID\" INTEGER NOT NULL ," + // 19: cId
                "\"IMG_NAME\" TEXT);"); // 20: imgName
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop fails when the table is absent; in either case every stored
        // BillProblem row is discarded.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BILL_PROBLEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BillProblem entity) {
        // Clearing first matters because a null field is simply not bound; on a reused statement
        // it would otherwise keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite assigns the key; a set id is stored as
        // given.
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
        // Primitive fields are bound without a check, which satisfies the NOT NULL columns; an
        // unset int or long binds 0.
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getErrorCode());
 
        String errorMsg = entity.getErrorMsg();
        if (errorMsg != null) {
            stmt.bindString(13, errorMsg);
        }
        // createTime goes to parameter 14 because its ordinal is 13; changing an ordinal without
        // changing the matching bind index would write values into the wrong columns.
        stmt.bindLong(14, entity.getCreateTime());
 
        String codeRule = entity.getCodeRule();
        if (codeRule != null) {
            stmt.bindString(15, codeRule);
        }
 
        String problemType = entity.getProblemType();
        if (problemType != null) {
            stmt.bindString(16, problemType);
        }
 
        String problemTypeId = entity.getProblemTypeId();
        if (problemTypeId != null) {
            stmt.bindString(17, problemTypeId);
        }
 
        String problemDescription = entity.getProblemDescription();
        if (problemDescription != null) {
            stmt.bindString(18, problemDescription);
        }
 
        String photoPath = entity.getPhotoPath();
        if (photoPath != null) {
            stmt.bindString(19, photoPath);
        }
        // Worked example of the index rule: CId has ordinal 19, so it is bound at 20 here and read
        // back from offset + 19 in readEntity.
        stmt.bindLong(20, entity.getCId());
 
        String imgName = entity.getImgName();
        if (imgName != null) {
            stmt.bindString(21, imgName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BillProblem entity) {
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
 
        String problemType = entity.getProblemType();
        if (problemType != null) {
            stmt.bindString(16, problemType);
        }
 
        String problemTypeId = entity.getProblemTypeId();
        if (problemTypeId != null) {
            stmt.bindString(17, problemTypeId);
        }
 
        String problemDescription = entity.getProblemDescription();
        if (problemDescription != null) {
            stmt.bindString(18, problemDescription);
        }
 
        String photoPath = entity.getPhotoPath();
        if (photoPath != null) {
            stmt.bindString(19, photoPath);
        }
        stmt.bindLong(20, entity.getCId());
 
        String imgName = entity.getImgName();
        if (imgName != null) {
            stmt.bindString(21, imgName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; the isNull check keeps a NULL _id as null, since getLong
        // cannot return null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BillProblem readEntity(Cursor cursor, int offset) {
        // Allocates an empty BillProblem and fills it through the three-argument overload, so both
        // overloads share one column mapping.
        BillProblem entity = new BillProblem();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BillProblem entity, int offset) {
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
        // Status, ErrorCode, CreateTime and CId skip the null check because their columns are NOT
        // NULL; each other column maps SQL NULL back to a null String.
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setErrorCode(cursor.getInt(offset + 11));
        entity.setErrorMsg(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCreateTime(cursor.getLong(offset + 13));
        entity.setCodeRule(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setProblemType(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProblemTypeId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setProblemDescription(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPhotoPath(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setCId(cursor.getInt(offset + 19));
        entity.setImgName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BillProblem entity, long rowId) {
        // Runs after an insert, when isEntityUpdateable allows it, to store the row id SQLite
        // assigned in the entity; the returned value becomes that entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BillProblem entity) {
        // Tolerates a null entity by returning null, whereas hasKey below dereferences its
        // argument and so needs a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BillProblem entity) {
        // An entity counts as keyed only once its id is set, for example by updateKeyAfterInsert
        // or by readEntity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write the generated key back into the entity through
        // updateKeyAfterInsert.
        return true;
    }
    
}

/*
 * Maps CustomerTag objects to rows of the CUSTOMER_TAG table for greenDAO, with a Long key in the
 * _id column and three text columns. DaoMaster calls the static createTable and dropTable when it
 * builds or tears down the schema. On insert and update, the base class calls bindValues to copy
 * fields into statement parameters. On load it calls readKey and readEntity with a cursor offset,
 * and after an insert it calls updateKeyAfterInsert to store the new row id. Column positions must
 * stay aligned across Properties, the CREATE statement, bindValues and readEntity.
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
 * DAO for table "CUSTOMER_TAG".
*/
public class CustomerTagDao extends AbstractDao<CustomerTag, Long> {

    public static final String TABLENAME = "CUSTOMER_TAG";

    /**
     * Properties of entity CustomerTag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument of each Property is the column's position, with ordinal 0 as the
         * primary key; bindValues binds that field at position plus one because parameters are
         * 1-based, and readEntity reads it at the cursor offset plus the position.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SiteCode = new Property(1, String.class, "siteCode", false, "SITE_CODE");
        public final static Property CustomerId = new Property(2, String.class, "customerId", false, "CUSTOMER_ID");
        public final static Property TagId = new Property(3, String.class, "tagId", false, "TAG_ID");
    }


    public CustomerTagDao(DaoConfig config) {
        super(config);
    }
    
    public CustomerTagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Pass true when the table may already exist; DaoMaster.OpenHelper.onCreate passes false,
        // so running it against an existing table would fail with a SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_TAG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SITE_CODE\" TEXT," + // 1: siteCode
                "\"CUSTOMER_ID\" TEXT," + // 2: customerId
                "\"TAG_ID\" TEXT);"); // 3: tagId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER_TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomerTag entity) {
        // The statement is reused, and a null field is skipped below; clearing first makes a
        // skipped parameter NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so the AUTOINCREMENT column lets SQLite choose the
        // key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(2, siteCode);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(3, customerId);
        }
 
        String tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindString(4, tagId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerTag entity) {
        // Same binding as above for the platform SQLiteStatement; the two methods must change
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(2, siteCode);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(3, customerId);
        }
 
        String tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindString(4, tagId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null rather than a number when the key column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CustomerTag readEntity(Cursor cursor, int offset) {
        CustomerTag entity = new CustomerTag();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomerTag entity, int offset) {
        // Each column is read at offset plus its ordinal; for example, with offset 4 the tag id
        // comes from cursor column 7.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSiteCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCustomerId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTagId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CustomerTag entity, long rowId) {
        // Example: an entity inserted with a null id that SQLite stores as row 12 gets id 12 here,
        // so a later update or delete finds that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CustomerTag entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(CustomerTag entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

package com.ixvoro.android.lqstation.base.greendao.entity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYSTEM_USER".
*/
public class SystemUserDao extends AbstractDao<SystemUser, String> {

    /**
     * Must match the quoted table name in createTable and dropTable. Queries built from the
     * Properties use this name.
     */
    public static final String TABLENAME = "SYSTEM_USER";

    /**
     * Properties of entity SystemUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the cursor offset readEntity adds to, and ordinal plus one is the bind
         * index. Reordering these breaks reads and writes together.
         */
        public final static Property Phone = new Property(0, String.class, "phone", true, "PHONE");
        public final static Property SiteCode = new Property(1, String.class, "siteCode", false, "SITE_CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property MaskPhone = new Property(3, String.class, "maskPhone", false, "MASK_PHONE");
        public final static Property Remark = new Property(4, String.class, "remark", false, "REMARK");
    }


    public SystemUserDao(DaoConfig config) {
        super(config);
    }
    
    public SystemUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left as it is, so column changes are not
        // applied to it.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SYSTEM_USER\" (" + //
                "\"PHONE\" TEXT PRIMARY KEY NOT NULL ," + // 0: phone
                "\"SITE_CODE\" TEXT," + // 1: siteCode
                "\"NAME\" TEXT," + // 2: name
                "\"MASK_PHONE\" TEXT," + // 3: maskPhone
                "\"REMARK\" TEXT);"); // 4: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYSTEM_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SystemUser entity) {
        // A reused statement keeps earlier values, so clearing first lets a null field be stored
        // as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String phone = entity.getPhone();
        if (phone != null) {
            // A null phone leaves index 1 unbound, which the NOT NULL primary key rejects on
            // insert.
            stmt.bindString(1, phone);
        }
 
        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(2, siteCode);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String maskPhone = entity.getMaskPhone();
        if (maskPhone != null) {
            stmt.bindString(4, maskPhone);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SystemUser entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type; keep
        // the indexes of both in step.
        stmt.clearBindings();
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(1, phone);
        }
 
        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(2, siteCode);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String maskPhone = entity.getMaskPhone();
        if (maskPhone != null) {
            stmt.bindString(4, maskPhone);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(5, remark);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The phone column is NOT NULL, so it is read without an isNull check, unlike the other
        // columns.
        return cursor.getString(offset + 0);
    }    

    @Override
    public SystemUser readEntity(Cursor cursor, int offset) {
        SystemUser entity = new SystemUser();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SystemUser entity, int offset) {
        entity.setPhone(cursor.getString(offset + 0));
        entity.setSiteCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMaskPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRemark(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final String updateKeyAfterInsert(SystemUser entity, long rowId) {
        // The key is the phone string, not the SQLite rowid, so rowId is ignored.
        return entity.getPhone();
    }
    
    @Override
    public String getKey(SystemUser entity) {
        if(entity != null) {
            return entity.getPhone();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(SystemUser entity) {
        // Throws on a null entity, unlike getKey, which returns null for it.
        return entity.getPhone() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

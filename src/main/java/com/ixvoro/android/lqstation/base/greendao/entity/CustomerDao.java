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
 * DAO for table "CUSTOMER".
*/
public class CustomerDao extends AbstractDao<Customer, String> {

    public static final String TABLENAME = "CUSTOMER";

    /**
     * Properties of entity Customer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is CUSTOMER_ID rather than _id, and it holds text.
         */
        public final static Property CustomerId = new Property(0, String.class, "customerId", true, "CUSTOMER_ID");
        public final static Property SiteCode = new Property(1, String.class, "siteCode", false, "SITE_CODE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property MaskName = new Property(4, String.class, "maskName", false, "MASK_NAME");
        public final static Property MaskPhone = new Property(5, String.class, "maskPhone", false, "MASK_PHONE");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property Source = new Property(7, String.class, "source", false, "SOURCE");
        public final static Property Hidden = new Property(8, int.class, "hidden", false, "HIDDEN");
    }

    /**
     * Only the two-argument constructor sets this. With the one-argument constructor, attached
     * customers get a null session and getTags throws.
     */
    private DaoSession daoSession;

    /**
     * Built on first use and reused; the tag id is rebound on each call.
     */
    private Query<Customer> tag_CustomersQuery;


    public CustomerDao(DaoConfig config) {
        super(config);
    }
    
    public CustomerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key is TEXT NOT NULL, so inserting a customer with a null customerId fails with a
        // constraint error.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER\" (" + //
                "\"CUSTOMER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: customerId
                "\"SITE_CODE\" TEXT," + // 1: siteCode
                "\"NAME\" TEXT," + // 2: name
                "\"PHONE\" TEXT," + // 3: phone
                "\"MASK_NAME\" TEXT," + // 4: maskName
                "\"MASK_PHONE\" TEXT," + // 5: maskPhone
                "\"REMARK\" TEXT," + // 6: remark
                "\"SOURCE\" TEXT," + // 7: source
                "\"HIDDEN\" INTEGER NOT NULL );"); // 8: hidden
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOMER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Customer entity) {
        // Clears the previous entity's values, so a null field below is stored as NULL.
        stmt.clearBindings();
 
        String customerId = entity.getCustomerId();
        // A null customerId stays unbound; it then inserts as NULL and breaks the NOT NULL key.
        if (customerId != null) {
            stmt.bindString(1, customerId);
        }
 
        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(2, siteCode);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String maskName = entity.getMaskName();
        if (maskName != null) {
            stmt.bindString(5, maskName);
        }
 
        String maskPhone = entity.getMaskPhone();
        if (maskPhone != null) {
            stmt.bindString(6, maskPhone);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(8, source);
        }
 
        // Always bound because the column is NOT NULL.
        stmt.bindLong(9, entity.getHidden());
    }

    /**
     * Same bindings as the DatabaseStatement overload above; keep the two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Customer entity) {
        stmt.clearBindings();
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(1, customerId);
        }
 
        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(2, siteCode);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String maskName = entity.getMaskName();
        if (maskName != null) {
            stmt.bindString(5, maskName);
        }
 
        String maskPhone = entity.getMaskPhone();
        if (maskPhone != null) {
            stmt.bindString(6, maskPhone);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(8, source);
        }
 
        stmt.bindLong(9, entity.getHidden());
    }

    @Override
    protected final void attachEntity(Customer entity) {
        // Hands the session to the entity after the base attach, so loaded and inserted customers
        // can lazy-load their tags.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // No null check is needed because the key column is NOT NULL.
        return cursor.getString(offset + 0);
    }    

    @Override
    public Customer readEntity(Cursor cursor, int offset) {
        Customer entity = new Customer();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Customer entity, int offset) {
        entity.setCustomerId(cursor.getString(offset + 0));
        entity.setSiteCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMaskName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMaskPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSource(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHidden(cursor.getInt(offset + 8));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Customer entity, long rowId) {
        // The SQLite row id is ignored. The key stays the customerId the caller set, and the
        // entity is not changed.
        return entity.getCustomerId();
    }
    
    @Override
    public String getKey(Customer entity) {
        if(entity != null) {
            return entity.getCustomerId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Customer entity) {
        // A null customerId means there is no key to update or delete by.
        return entity.getCustomerId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "customers" to-many relationship of Tag. */
    public List<Customer> _queryTag_Customers(String tagId) {
        // The lock ensures the shared query is built only once when several threads call this
        // together.
        synchronized (this) {
            if (tag_CustomersQuery == null) {
                QueryBuilder<Customer> queryBuilder = queryBuilder();
                // Joins CustomerTag on its customerId and filters by tagId. The first caller's
                // tagId is built in, then replaced by the parameter below.
                queryBuilder.join(CustomerTag.class, CustomerTagDao.Properties.CustomerId)
                    .where(CustomerTagDao.Properties.TagId.eq(tagId));
                tag_CustomersQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, so setting the parameter does not disturb another
        // thread's call.
        Query<Customer> query = tag_CustomersQuery.forCurrentThread();
        // Parameter 0 is the tagId in the where clause; it is rebound so every call filters by its
        // own tag.
        query.setParameter(0, tagId);
        return query.list();
    }

}

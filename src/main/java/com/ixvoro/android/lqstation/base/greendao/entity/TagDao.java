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
 * DAO for table "TAG".
*/
public class TagDao extends AbstractDao<Tag, String> {

    public static final String TABLENAME = "TAG";

    /**
     * Properties of entity Tag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TagId = new Property(0, String.class, "tagId", true, "TAG_ID");
        public final static Property SiteCode = new Property(1, String.class, "siteCode", false, "SITE_CODE");
        public final static Property TagName = new Property(2, String.class, "tagName", false, "TAG_NAME");
        /**
         * A primitive int column: never null, and 0 when unset.
         */
        public final static Property IsSysTag = new Property(3, int.class, "isSysTag", false, "IS_SYS_TAG");
    }

    private DaoSession daoSession;

    /**
     * Built once on first use and shared by all callers; each call supplies its own customer id as
     * parameter 0.
     */
    private Query<Tag> customer_TagsQuery;


    public TagDao(DaoConfig config) {
        super(config);
    }
    
    public TagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so attachEntity can give each loaded Tag the session its getCustomers needs.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_SYS_TAG is NOT NULL because the field is a primitive int, which is why readEntity
        // reads it without an isNull check.
        db.execSQL("CREATE TABLE " + constraint + "\"TAG\" (" + //
                "\"TAG_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: tagId
                "\"SITE_CODE\" TEXT," + // 1: siteCode
                "\"TAG_NAME\" TEXT," + // 2: tagName
                "\"IS_SYS_TAG\" INTEGER NOT NULL );"); // 3: isSysTag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Tag entity) {
        // Clears values left from the previous entity so null strings are stored as NULL.
        stmt.clearBindings();
 
        String tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindString(1, tagId);
        }
 
        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(2, siteCode);
        }
 
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(3, tagName);
        }
 
        // Always bound, since an int cannot be null; an unset tag stores 0.
        stmt.bindLong(4, entity.getIsSysTag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Tag entity) {
        stmt.clearBindings();
 
        String tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindString(1, tagId);
        }
 
        String siteCode = entity.getSiteCode();
        if (siteCode != null) {
            stmt.bindString(2, siteCode);
        }
 
        String tagName = entity.getTagName();
        if (tagName != null) {
            stmt.bindString(3, tagName);
        }
 
        stmt.bindLong(4, entity.getIsSysTag());
    }

    @Override
    protected final void attachEntity(Tag entity) {
        super.attachEntity(entity);
        // Without the session, getCustomers on a loaded Tag throws DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    @Override
    public Tag readEntity(Cursor cursor, int offset) {
        Tag entity = new Tag();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Tag entity, int offset) {
        entity.setTagId(cursor.getString(offset + 0));
        entity.setSiteCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTagName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsSysTag(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Tag entity, long rowId) {
        return entity.getTagId();
    }
    
    @Override
    public String getKey(Tag entity) {
        if(entity != null) {
            return entity.getTagId();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(Tag entity) {
        return entity.getTagId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "tags" to-many relationship of Customer. */
    public List<Tag> _queryCustomer_Tags(String customerId) {
        // Locks on the DAO so the shared query is built only once when threads race.
        synchronized (this) {
            if (customer_TagsQuery == null) {
                QueryBuilder<Tag> queryBuilder = queryBuilder();
                // Joins CUSTOMER_TAG on TAG_ID and keeps rows for one customer. The id given here
                // is parameter 0 of the built query.
                queryBuilder.join(CustomerTag.class, CustomerTagDao.Properties.TagId)
                    .where(CustomerTagDao.Properties.CustomerId.eq(customerId));
                customer_TagsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setParameter below does not change
        // another thread's query.
        Query<Tag> query = customer_TagsQuery.forCurrentThread();
        // Replaces the customer id baked in when the query was first built; without it, every call
        // would return the first caller's tags.
        query.setParameter(0, customerId);
        return query.list();
    }

}

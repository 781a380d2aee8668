package com.ixvoro.android.lqstation.base.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.config.SpConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomBillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomInterceptTag;
import com.ixvoro.android.lqstation.base.greendao.entity.Customer;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomerTag;
import com.ixvoro.android.lqstation.base.greendao.entity.DaoMaster;
import com.ixvoro.android.lqstation.base.greendao.entity.InterceptTag;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomBillInterceptRepository;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomInterceptTagDb;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomerDb;
import com.ixvoro.android.lqstation.base.greendao.repository.CustomerTagDb;
import com.ixvoro.android.lqstation.base.greendao.repository.InterceptTagDb;
import com.ixvoro.android.lqstation.base.greendao.repository.TagStore;
import com.ixvoro.android.lqstation.base.greendao.repository.WayBillStore;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StationDatabaseTest {

    @Before
    public void signIn() throws Exception {
        // Each static field whose type is its own class is cleared, whatever its name, along with
        // any field named "session". The DAO session, the settings and the session manager are
        // then all built again for this test.
        for (Class<?> type : new Class<?>[]{DaoSessionProvider.class, SpConfig.class, SessionManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (field.getType() == type || field.getName().equals("session")) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        BaseConfig.init(RuntimeEnvironment.getApplication());
        signInAt("S1");
    }

    private static void signInAt(String site) {
        UserInfo user = new UserInfo();
        user.userId = "U1";
        user.serviceSiteCode = site;
        SessionManager.getInstance().setUserInfo(user);
    }

    @Test
    public void waybillsAreSavedFoundUpdatedAndRemovedForTheSignedInSite() {
        WayBill bill = new WayBill();
        bill.billCode = "B100";
        bill.expressCode = "STO";
        bill.status = 1;
        // siteCode is left unset here. The check below shows that the store fills it from the
        // signed-in site.
        WayBillStore.insertWayBill(bill);

        WayBill found = WayBillStore.findWayBillByExpressAndBillCode("STO", "B100");
        assertEquals("S1", found.siteCode);
        assertEquals(1, WayBillStore.listActiveWayBills().size());
        found.status = -1;
        WayBillStore.updateWayBill(found);
        // With no active bill, this list is null rather than empty. A status of -1 moves the bill
        // to the inactive list.
        assertNull(WayBillStore.listActiveWayBills());
        assertEquals("B100", WayBillStore.listInactiveWayBills().get(0).billCode);

        // Under another site the bill is not found. Signing in at S1 again is needed before it can
        // be deleted.
        signInAt("S2");
        assertNull(WayBillStore.findWayBillByExpressAndBillCode("STO", "B100"));
        signInAt("S1");
        WayBillStore.deleteWayBill(found);
        assertNull(WayBillStore.findWayBillByExpressAndBillCode("STO", "B100"));
    }

    @Test
    public void customersAndTagsReachEachOtherThroughCustomerTags() {
        Tag system = new Tag();
        system.tagId = "T0";
        system.tagName = "系统标签";
        // isSysTag = 1 makes T0 the tag that getSystemTagId() returns.
        system.isSysTag = 1;
        Tag vip = new Tag();
        vip.tagId = "T1";
        vip.tagName = "VIP";
        TagStore.insertTags(java.util.Arrays.asList(system, vip));
        Customer customer = new Customer();
        customer.customerId = "C1";
        customer.phone = "13800000000";
        customer.name = "李";
        CustomerDb.save(customer);
        CustomerTag link = new CustomerTag();
        link.customerId = "C1";
        link.tagId = "T1";
        CustomerTagDb.save(link);

        // Clearing the session's cached entities makes getTags() and getCustomers() read from the
        // database through the CustomerTag rows.
        DaoSessionProvider.getSession().clear();
        List<Tag> tags = CustomerDb.findByPhone("13800000000").getTags();
        assertEquals(1, tags.size());
        assertEquals("VIP", tags.get(0).tagName);
        assertEquals("C1", TagStore.findTagByTagName("VIP").getCustomers().get(0).customerId);
        assertEquals("T0", TagStore.getSystemTagId());

        CustomerDb.remove(CustomerDb.findById("C1"));
        assertNull(CustomerDb.findById("C1"));
    }

    @Test
    public void customInterceptsListTheirInterceptTags() {
        InterceptTag tag = new InterceptTag();
        tag.interceptId = "I1";
        tag.interceptName = "破损";
        InterceptTagDb.save(tag);
        CustomBillIntercept intercept = new CustomBillIntercept();
        intercept.billCode = "B1";
        intercept.expressCode = "STO";
        intercept.createTime = 5;
        // The returned row id is the key that the link row refers to.
        long id = CustomBillInterceptRepository.insert(intercept);
        CustomInterceptTag link = new CustomInterceptTag();
        link.customBillId = id;
        link.interceptId = "I1";
        CustomInterceptTagDb.insert(link);

        List<CustomBillIntercept> listed = CustomBillInterceptRepository.listByExpressCodes(Collections.singletonList("STO"));
        assertEquals(1, listed.size());
        assertEquals("破损", listed.get(0).interceptTags.get(0).interceptName);
        // An express code with no rows gives an empty list, not null.
        assertEquals(0, CustomBillInterceptRepository.listByExpressCodes(Collections.singletonList("YTO")).size());
        DaoSessionProvider.getSession().clear();
        // After the cache is cleared, the getter loads the tags through the link rows.
        // listByExpressCodes() had already filled the field directly.
        assertEquals("破损", CustomBillInterceptRepository.find("B1", "STO").getInterceptTags().get(0).interceptName);
    }

    @Test
    public void anUpgradeKeepsTheRowsAndGivesTheTablesTheirNewColumns() {
        // An in-memory database holding WAY_BILL in its version-35 shape: there is no BATCH_TIME
        // column and no TAG table.
        SQLiteDatabase old = SQLiteDatabase.create(null);
        old.execSQL("CREATE TABLE \"WAY_BILL\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"SITE_CODE\" TEXT, \"BILL_CODE\" TEXT, \"STATUS\" INTEGER NOT NULL)");
        old.execSQL("INSERT INTO WAY_BILL (SITE_CODE, BILL_CODE, STATUS) VALUES ('S1', 'B7', 1)");

        // The wrapper uses the same SQLite connection, so the DaoMaster below reads the upgraded
        // tables.
        StandardDatabase db = new StandardDatabase(old);
        // Upgrading from 35 keeps the existing row. New columns read as 0, and tables the old
        // database lacked are created empty.
        new DbOpenHelper(RuntimeEnvironment.getApplication(), "upgrade", null).onUpgrade(db, 35, DaoMaster.SCHEMA_VERSION);

        List<WayBill> bills = new DaoMaster(db).newSession().getWayBillDao().loadAll();
        assertEquals(1, bills.size());
        assertEquals("B7", bills.get(0).billCode);
        assertEquals(1, bills.get(0).status);
        assertEquals(0, bills.get(0).batchTime);
        assertEquals(0, new DaoMaster(db).newSession().getTagDao().count());
        old.close();
    }
}

/*
 * Holds one instance of each of the fifteen DAOs for a single session and lets callers get them by
 * type, or by entity class through the base class. The constructor takes the shared config map
 * built by DaoMaster and copies each config. It gives each copy an identity scope of the requested
 * type, then builds the DAO on that copy with a back-reference to this session. Because the copies
 * belong to this session, its cached entities are not shared with other sessions, and clear()
 * empties only its own caches.
 */
package com.ixvoro.android.lqstation.base.greendao.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Session-owned copies of the master's configs; each holds the identity scope its matching DAO
     * uses.
     */
    private final DaoConfig billInterceptDaoConfig;
    private final DaoConfig billProblemDaoConfig;
    private final DaoConfig billTransferDaoConfig;
    private final DaoConfig codeRuleDaoConfig;
    private final DaoConfig customBillInterceptDaoConfig;
    private final DaoConfig customerDaoConfig;
    private final DaoConfig customerTagDaoConfig;
    private final DaoConfig customInterceptTagDaoConfig;
    private final DaoConfig expressDaoConfig;
    private final DaoConfig homeFunctionDaoConfig;
    private final DaoConfig interceptTagDaoConfig;
    private final DaoConfig receiverSwitchDaoConfig;
    private final DaoConfig systemUserDaoConfig;
    private final DaoConfig tagDaoConfig;
    private final DaoConfig wayBillDaoConfig;

    /**
     * Created once in the constructor and returned by the getters, so every caller in this session
     * shares the same DAO.
     */
    private final BillInterceptDao billInterceptDao;
    private final BillProblemDao billProblemDao;
    private final BillTransferDao billTransferDao;
    private final CodeRuleDao codeRuleDao;
    private final CustomBillInterceptDao customBillInterceptDao;
    private final CustomerDao customerDao;
    private final CustomerTagDao customerTagDao;
    private final CustomInterceptTagDao customInterceptTagDao;
    private final ExpressDao expressDao;
    private final HomeFunctionDao homeFunctionDao;
    private final InterceptTagDao interceptTagDao;
    private final ReceiverSwitchDao receiverSwitchDao;
    private final SystemUserDao systemUserDao;
    private final TagDao tagDao;
    private final WayBillDao wayBillDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The database passed here is the one every DAO in this session reads and writes.
        super(db);

        // Cloning is needed because initIdentityScope changes the config; without the copy,
        // sessions would overwrite each other's scope on the shared config. A class missing from
        // the map throws NullPointerException here.
        billInterceptDaoConfig = daoConfigMap.get(BillInterceptDao.class).clone();
        // With IdentityScopeType.Session this sets up a cache keyed by primary key; with None, no
        // entities are cached.
        billInterceptDaoConfig.initIdentityScope(type);

        billProblemDaoConfig = daoConfigMap.get(BillProblemDao.class).clone();
        billProblemDaoConfig.initIdentityScope(type);

        billTransferDaoConfig = daoConfigMap.get(BillTransferDao.class).clone();
        billTransferDaoConfig.initIdentityScope(type);

        codeRuleDaoConfig = daoConfigMap.get(CodeRuleDao.class).clone();
        codeRuleDaoConfig.initIdentityScope(type);

        customBillInterceptDaoConfig = daoConfigMap.get(CustomBillInterceptDao.class).clone();
        customBillInterceptDaoConfig.initIdentityScope(type);

        customerDaoConfig = daoConfigMap.get(CustomerDao.class).clone();
        customerDaoConfig.initIdentityScope(type);

        customerTagDaoConfig = daoConfigMap.get(CustomerTagDao.class).clone();
        customerTagDaoConfig.initIdentityScope(type);

        customInterceptTagDaoConfig = daoConfigMap.get(CustomInterceptTagDao.class).clone();
        customInterceptTagDaoConfig.initIdentityScope(type);

        expressDaoConfig = daoConfigMap.get(ExpressDao.class).clone();
        expressDaoConfig.initIdentityScope(type);

        homeFunctionDaoConfig = daoConfigMap.get(HomeFunctionDao.class).clone();
        homeFunctionDaoConfig.initIdentityScope(type);

        interceptTagDaoConfig = daoConfigMap.get(InterceptTagDao.class).clone();
        interceptTagDaoConfig.initIdentityScope(type);

        receiverSwitchDaoConfig = daoConfigMap.get(ReceiverSwitchDao.class).clone();
        receiverSwitchDaoConfig.initIdentityScope(type);

        systemUserDaoConfig = daoConfigMap.get(SystemUserDao.class).clone();
        systemUserDaoConfig.initIdentityScope(type);

        tagDaoConfig = daoConfigMap.get(TagDao.class).clone();
        tagDaoConfig.initIdentityScope(type);

        wayBillDaoConfig = daoConfigMap.get(WayBillDao.class).clone();
        wayBillDaoConfig.initIdentityScope(type);

        // Each DAO gets its own config copy and this session, so its caching follows the scope
        // type chosen for the session.
        billInterceptDao = new BillInterceptDao(billInterceptDaoConfig, this);
        billProblemDao = new BillProblemDao(billProblemDaoConfig, this);
        billTransferDao = new BillTransferDao(billTransferDaoConfig, this);
        codeRuleDao = new CodeRuleDao(codeRuleDaoConfig, this);
        customBillInterceptDao = new CustomBillInterceptDao(customBillInterceptDaoConfig, this);
        customerDao = new CustomerDao(customerDaoConfig, this);
        customerTagDao = new CustomerTagDao(customerTagDaoConfig, this);
        customInterceptTagDao = new CustomInterceptTagDao(customInterceptTagDaoConfig, this);
        expressDao = new ExpressDao(expressDaoConfig, this);
        homeFunctionDao = new HomeFunctionDao(homeFunctionDaoConfig, this);
        interceptTagDao = new InterceptTagDao(interceptTagDaoConfig, this);
        receiverSwitchDao = new ReceiverSwitchDao(receiverSwitchDaoConfig, this);
        systemUserDao = new SystemUserDao(systemUserDaoConfig, this);
        tagDao = new TagDao(tagDaoConfig, this);
        wayBillDao = new WayBillDao(wayBillDaoConfig, this);

        // Registering by entity class lets the base session's generic methods, such as insert or
        // load given an entity or class, find the right DAO; an entity class not listed here
        // cannot be used that way.
        registerDao(BillIntercept.class, billInterceptDao);
        registerDao(BillProblem.class, billProblemDao);
        registerDao(BillTransfer.class, billTransferDao);
        registerDao(CodeRule.class, codeRuleDao);
        registerDao(CustomBillIntercept.class, customBillInterceptDao);
        registerDao(Customer.class, customerDao);
        registerDao(CustomerTag.class, customerTagDao);
        registerDao(CustomInterceptTag.class, customInterceptTagDao);
        registerDao(Express.class, expressDao);
        registerDao(HomeFunction.class, homeFunctionDao);
        registerDao(InterceptTag.class, interceptTagDao);
        registerDao(ReceiverSwitch.class, receiverSwitchDao);
        registerDao(SystemUser.class, systemUserDao);
        registerDao(Tag.class, tagDao);
        registerDao(WayBill.class, wayBillDao);
    }
    
    /**
     * Call this after rows are changed outside these DAOs, for example by raw SQL, so cached
     * objects do not hide the new values.
     */
    public void clear() {
        // Drops every cached entity in this session's scopes without touching the database, so
        // later loads read rows anew and objects held from before are no longer the ones returned.
        billInterceptDaoConfig.clearIdentityScope();
        billProblemDaoConfig.clearIdentityScope();
        billTransferDaoConfig.clearIdentityScope();
        codeRuleDaoConfig.clearIdentityScope();
        customBillInterceptDaoConfig.clearIdentityScope();
        customerDaoConfig.clearIdentityScope();
        customerTagDaoConfig.clearIdentityScope();
        customInterceptTagDaoConfig.clearIdentityScope();
        expressDaoConfig.clearIdentityScope();
        homeFunctionDaoConfig.clearIdentityScope();
        interceptTagDaoConfig.clearIdentityScope();
        receiverSwitchDaoConfig.clearIdentityScope();
        systemUserDaoConfig.clearIdentityScope();
        tagDaoConfig.clearIdentityScope();
        wayBillDaoConfig.clearIdentityScope();
    }

    /**
     * These getters return the instances made in the constructor; they never return null and never
     * create a new DAO.
     */
    public BillInterceptDao getBillInterceptDao() {
        return billInterceptDao;
    }

    public BillProblemDao getBillProblemDao() {
        return billProblemDao;
    }

    public BillTransferDao getBillTransferDao() {
        return billTransferDao;
    }

    public CodeRuleDao getCodeRuleDao() {
        return codeRuleDao;
    }

    public CustomBillInterceptDao getCustomBillInterceptDao() {
        return customBillInterceptDao;
    }

    public CustomerDao getCustomerDao() {
        return customerDao;
    }

    public CustomerTagDao getCustomerTagDao() {
        return customerTagDao;
    }

    public CustomInterceptTagDao getCustomInterceptTagDao() {
        return customInterceptTagDao;
    }

    public ExpressDao getExpressDao() {
        return expressDao;
    }

    public HomeFunctionDao getHomeFunctionDao() {
        return homeFunctionDao;
    }

    public InterceptTagDao getInterceptTagDao() {
        return interceptTagDao;
    }

    public ReceiverSwitchDao getReceiverSwitchDao() {
        return receiverSwitchDao;
    }

    public SystemUserDao getSystemUserDao() {
        return systemUserDao;
    }

    public TagDao getTagDao() {
        return tagDao;
    }

    public WayBillDao getWayBillDao() {
        return wayBillDao;
    }

}

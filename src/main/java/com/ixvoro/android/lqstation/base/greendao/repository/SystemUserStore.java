/*
 * Static helpers that save, delete and update SystemUser rows and look them up through the shared
 * greenDAO session. Both lookups are limited to rows whose site code equals the logged-in user's
 * serviceSiteCode, and each fetches at most one row. Each lookup returns null when no user is
 * logged in or when nothing matches.
 */
package com.ixvoro.android.lqstation.base.greendao.repository;

import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.SystemUser;
import com.ixvoro.android.lqstation.base.greendao.entity.SystemUserDao;
import com.ixvoro.android.lqstation.base.util.SessionManager;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 取件人功能的存储
 */
public class SystemUserStore {
    public static void saveSystemUser(SystemUser systemUser) {
        // insertOrReplace overwrites a row with the same primary key instead of failing on it.
        DaoSessionProvider.getSession().insertOrReplace(systemUser);
    }

    public static void deleteSystemUser(SystemUser systemUser) {
        DaoSessionProvider.getSession().delete(systemUser);
    }

    public static void updateSystemUser(SystemUser systemUser) {
        DaoSessionProvider.getSession().update(systemUser);
    }

    /**
     * 通过手机号读取系统用户
     */
    public static SystemUser findSystemUserByPhone(String mobile) {
        QueryBuilder<SystemUser> queryBuilder = DaoSessionProvider.getSession()
                .getSystemUserDao().queryBuilder().limit(1);
        // Without session user info there is no site code to filter on, so the query is not run
        // and null is returned.
        if (SessionManager.getInstance().getUserInfo() != null) {
            queryBuilder.where
                    (queryBuilder.and
                            (SystemUserDao.Properties.SiteCode.eq(SessionManager.getInstance()
                                            .getUserInfo().serviceSiteCode)
                                    ,SystemUserDao.Properties.Phone.eq(mobile)
                            )
                    );
            // list() runs the query on each call, so a match is read twice: once for the emptiness
            // check and once for the returned row.
            return queryBuilder.list().isEmpty() ? null : queryBuilder.list().get(0);
        }
        return null;
    }

    /**
     * 查找手机时 通过脱密号和 取件人名字查找 取件人信息
     */
    public static SystemUser findSystemUserByMaskPhoneAndName(String maskPhone, String name) {
        QueryBuilder<SystemUser> queryBuilder = DaoSessionProvider.getSession()
                .getSystemUserDao().queryBuilder().limit(1);
        // A match needs the site code, masked phone and name all to be equal at once.
        if (SessionManager.getInstance().getUserInfo() != null) {
            queryBuilder.where
                    (queryBuilder.and
                            (SystemUserDao.Properties.SiteCode.eq(SessionManager.getInstance()
                                            .getUserInfo().serviceSiteCode)
                                    , SystemUserDao.Properties.MaskPhone.eq(maskPhone)
                                    , SystemUserDao.Properties.Name.eq(name)
                                    , SystemUserDao.Properties.MaskPhone.notEq("**"))
                    );
            return queryBuilder.list().isEmpty() ? null : queryBuilder.list().get(0);
        }
        return null;
    }

}

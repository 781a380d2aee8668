/*
 * Reads and writes the current site's code rules. Each query first calls clear() on the shared
 * session, which drops its cached entities so the results are loaded fresh from the database
 * instead of being reused instances. The clear also discards entities that other repositories
 * loaded through the same session. Lookups return null when no user is logged in or nothing
 * matches.
 */
package com.ixvoro.android.lqstation.base.greendao.repository;

import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.CodeRule;
import com.ixvoro.android.lqstation.base.greendao.entity.CodeRuleDao;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CodeRuleRepository {

    public static void saveAll(List<CodeRule> codeRuleList) {
        DaoSessionProvider.getSession().getCodeRuleDao().insertOrReplaceInTx(codeRuleList);
    }

    public static void deleteAll(List<CodeRule> codeRuleList) {
        DaoSessionProvider.getSession().getCodeRuleDao().deleteInTx(codeRuleList);
    }

    /**
     * Finds one rule matching site and key; limit(1) keeps the query to a single row.
     */
    public static CodeRule findByKey(String key) {
        DaoSessionProvider.getSession().clear();
        QueryBuilder<CodeRule> queryWrapper = DaoSessionProvider.getSession().getCodeRuleDao().queryBuilder().limit(1);
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null) return null;
        queryWrapper.where(queryWrapper.and(CodeRuleDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode),
                CodeRuleDao.Properties.Key.eq(key)));
        return queryWrapper.list().isEmpty() ? null : queryWrapper.list().get(0);
    }

    /**
     * Returns all rules for the site, unordered.
     */
    public static List<CodeRule> listBySite() {
        DaoSessionProvider.getSession().clear();
        QueryBuilder<CodeRule> queryWrapper = DaoSessionProvider.getSession().getCodeRuleDao().queryBuilder();
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null) return null;
        queryWrapper.where(CodeRuleDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode));
        return queryWrapper.list().isEmpty() ? null : queryWrapper.list();
    }

    /**
     * Returns only the site's rules whose IsSelect is true. greenDAO stores the boolean as an
     * integer, so eq(true) matches the stored 1.
     */
    public static List<CodeRule> listSelected() {
        DaoSessionProvider.getSession().clear();
        QueryBuilder<CodeRule> queryWrapper = DaoSessionProvider.getSession().getCodeRuleDao().queryBuilder();
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null) return null;
        queryWrapper.where(queryWrapper.and(CodeRuleDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode),
                CodeRuleDao.Properties.IsSelect.eq(true)));
        return queryWrapper.list().isEmpty() ? null : queryWrapper.list();
    }
}

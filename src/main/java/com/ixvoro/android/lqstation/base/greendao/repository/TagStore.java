/*
 * Static create, read, update and delete helpers for Tag rows, all going through the greenDAO
 * session from DaoSessionProvider. Single-tag writes go through the session, while list writes use
 * the Tag DAO's InTx methods so each list is handled in one transaction. Every lookup is scoped to
 * the logged-in user's serviceSiteCode. Each lookup returns null, not an empty value, when no user
 * is logged in or no row matches. The system tag is the first row of the site whose IsSysTag
 * equals 1.
 */
package com.ixvoro.android.lqstation.base.greendao.repository;

import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.Tag;
import com.ixvoro.android.lqstation.base.greendao.entity.TagDao;
import com.ixvoro.android.lqstation.base.util.SessionManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class TagStore {

    public static void insertTag(Tag tag) {
        // The session routes a single entity to the Tag DAO by its class.
        DaoSessionProvider
                .getSession()
                .insert(tag);
    }

    public static void insertTags(List<Tag> tags) {
        // insertInTx writes the whole list in one transaction, so a failure part-way leaves none
        // of the list inserted.
        DaoSessionProvider
                .getSession()
                .getTagDao().insertInTx(tags);
    }

    public static void deleteTag(Tag tag) {
        DaoSessionProvider
                .getSession()
                .delete(tag);
    }

    public static void deleteTags(List<Tag> tags) {
        // Each tag is deleted by its key, all inside one transaction.
        DaoSessionProvider
                .getSession()
                .getTagDao().deleteInTx(tags);
    }

    public static void updateTag(Tag tag) {
        DaoSessionProvider
                .getSession()
                .update(tag);
    }

    public static void updateTags(List<Tag> tags) {
        // Each tag is updated by its key inside one transaction, so each must already carry a key.
        DaoSessionProvider
                .getSession()
                .getTagDao().updateInTx(tags);
    }

    /**
     * 根据id读取标签
     */
    public static Tag findTagByTagId(String tagId) {
        // limit(1) caps the query at one row. If several tags in a site share the tag id,
        // whichever row SQLite returns first is used.
        QueryBuilder<Tag> queryBuilder = DaoSessionProvider
                .getSession()
                .getTagDao()
                .queryBuilder().limit(1);
        // With no logged-in user there is no site to scope by, so null is returned without
        // querying.
        if (SessionManager.getInstance().getUserInfo() != null) {
            queryBuilder.where
                    (queryBuilder.and
                            (TagDao.Properties.SiteCode.eq(SessionManager.getInstance()
                                            .getUserInfo().serviceSiteCode)
                                    , TagDao.Properties.TagId.eq(tagId))
                    );
            return queryBuilder.list().isEmpty() ? null : queryBuilder.list().get(0);
        }
        return null;
    }

    /**
     * 根据名称读取标签
     */
    public static Tag findTagByTagName(String tagName) {
        QueryBuilder<Tag> queryBuilder = DaoSessionProvider
                .getSession()
                .getTagDao()
                .queryBuilder().limit(1);
        if (SessionManager.getInstance().getUserInfo() != null) {
            queryBuilder.where
                    (queryBuilder.and
                            (TagDao.Properties.SiteCode.eq(SessionManager.getInstance()
                                            .getUserInfo().serviceSiteCode)
                                    , TagDao.Properties.TagName.eq(tagName))
                    );
            // Matching uses eq, so the name must be exactly equal under SQLite's default binary
            // text comparison, which is case-sensitive.
            return queryBuilder.list().isEmpty() ? null : queryBuilder.list().get(0);
        }
        return null;
    }

    /**
     * 返回用户标签
     */
    public static List<Tag> listTags() {
        // No limit here: every tag of the current site is returned, in no specified order.
        QueryBuilder<Tag> queryBuilder = DaoSessionProvider
                .getSession()
                .getTagDao()
                .queryBuilder();
        if (SessionManager.getInstance().getUserInfo() != null) {
            queryBuilder.where(TagDao.Properties.SiteCode.eq(SessionManager.getInstance()
                    .getUserInfo().serviceSiteCode));
            // An empty result is turned into null, so callers must check for null before
            // iterating.
            return queryBuilder.list().isEmpty() ? null : queryBuilder.list();
        }
        return null;
    }

    /**
     * 返回系统默认标签的id
     */
    public static String getSystemTagId() {
        // Builds the same query as findSystemTag but returns only the tagId field of the match.
        QueryBuilder<Tag> queryBuilder = DaoSessionProvider
                .getSession()
                .getTagDao()
                .queryBuilder().limit(1);
        if (SessionManager.getInstance().getUserInfo() != null) {
            queryBuilder.where(queryBuilder.and(
                    TagDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode)
                    , TagDao.Properties.IsSysTag.eq(1)));
            // Example: if the site has no row with IsSysTag equal to 1 the result is null;
            // otherwise it is the tagId of the first matching row.
            return queryBuilder.list().isEmpty() ? null : queryBuilder.list().get(0).tagId;
        }
        return null;
    }

    /**
     * 返回系统默认标签
     */
    public static Tag findSystemTag() {
        QueryBuilder<Tag> queryBuilder = DaoSessionProvider
                .getSession()
                .getTagDao()
                .queryBuilder().limit(1);
        if (SessionManager.getInstance().getUserInfo() != null) {
            queryBuilder.where(queryBuilder.and(
                    TagDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode)
                    , TagDao.Properties.IsSysTag.eq(1)));
            // Same query as getSystemTagId; the whole Tag row is returned instead of only its id.
            return queryBuilder.list().isEmpty() ? null : queryBuilder.list().get(0);
        }
        return null;
    }


}

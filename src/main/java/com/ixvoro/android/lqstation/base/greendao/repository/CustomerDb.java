/*
 * Reads and writes Customer rows through the greenDAO session from DaoSessionProvider. Saving
 * replaces any stored row with the same key. Every finder limits its query to the logged-in user's
 * serviceSiteCode taken from SessionManager and matches exact values, apart from one keyword
 * search. Single-row finders return the first row found and list finders return all matches. All
 * of them return null rather than an empty result when no user is set or nothing matches.
 */
package com.ixvoro.android.lqstation.base.greendao.repository;

import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.Customer;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomerDao;
import com.ixvoro.android.lqstation.base.util.SessionManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 描述：客户表数据库访问层
 */
public class CustomerDb {
    /**
     * 新增或修改
     *
     * @param customer 待新增数据
     */
    public static void save(Customer customer) {
        // insertOrReplace uses SQLite's INSERT OR REPLACE, so a customer whose key already exists
        // overwrites the stored row instead of causing a conflict.
        DaoSessionProvider.getSession().getCustomerDao().insertOrReplace(customer);
    }

    /**
     * 删除数据
     *
     * @param customer 待删除数据
     */
    public static void remove(Customer customer) {
        // Deletes by the entity's key; the session chooses the Customer DAO from the object's
        // class.
        DaoSessionProvider.getSession().delete(customer);
    }

    /**
     * 修改数据
     *
     * @param customer 待更新数据
     */
    public static void update(Customer customer) {
        // Runs an UPDATE by key, so a customer with no stored row is not added; use save for that
        // case.
        DaoSessionProvider.getSession().update(customer);
    }

    /**
     * 根据客户id查询
     *
     * @param customerId 客户id
     * @return 客户信息
     */
    public static Customer findById(String customerId) {
        QueryBuilder<Customer> builder = DaoSessionProvider.getSession().getCustomerDao().queryBuilder().limit(1);
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Matches customerId within the current site; limit(1) returns the first row if
            // several share the id.
            builder.where(builder.and(CustomerDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), CustomerDao.Properties.CustomerId.eq(customerId)));
            if (!builder.list().isEmpty()) {
                return builder.list().get(0);
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 根据客户phone查询
     *
     * @param phone 客户phone
     * @return 客户信息
     */
    public static Customer findByPhone(String phone) {
        QueryBuilder<Customer> builder = DaoSessionProvider.getSession().getCustomerDao().queryBuilder().limit(1);
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Compares against the full, unmasked Phone column, so a masked number passed here
            // matches nothing.
            builder.where(builder.and(CustomerDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), CustomerDao.Properties.Phone.eq(phone)));
            if (!builder.list().isEmpty()) {
                return builder.list().get(0);
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 根据脱敏手机号和姓名查询客户
     */
    public static Customer findByMaskPhoneAndName(String maskPhone, String name) {
        QueryBuilder<Customer> builder = DaoSessionProvider.getSession().getCustomerDao().queryBuilder().limit(1);
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Requires both the masked phone and the plain name to match, which separates two
            // customers who share one masked number but have different names.
            builder.where(builder.and(CustomerDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), CustomerDao.Properties.MaskPhone.eq(maskPhone), CustomerDao.Properties.Name.eq(name)));
            if (!builder.list().isEmpty()) {
                return builder.list().get(0);
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 根据脱敏手机号和脱敏姓名查询
     */
    public static Customer findByMaskPhoneAndMaskName(String maskPhone, String maskName) {
        QueryBuilder<Customer> builder = DaoSessionProvider.getSession().getCustomerDao().queryBuilder().limit(1);
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Same as findByMaskPhoneAndName, but pairs the masked phone with the masked name
            // instead of the plain name.
            builder.where(builder.and(CustomerDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), CustomerDao.Properties.MaskPhone.eq(maskPhone), CustomerDao.Properties.MaskName.eq(maskName)));
            if (!builder.list().isEmpty()) {
                return builder.list().get(0);
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 查询phone相同，name为未命名的时候
     *
     * @param phone 手机号
     * @return 单个用户
     */
    public static Customer findByMaskPhoneUnnamed(String phone) {
        QueryBuilder<Customer> builder = DaoSessionProvider.getSession().getCustomerDao().queryBuilder().limit(1);
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Despite its name, the phone argument is compared with MaskPhone. The masked name
            // must equal the literal "**", which is the form this query takes to mean unnamed.
            builder.where(builder.and(CustomerDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), CustomerDao.Properties.MaskPhone.eq(phone), CustomerDao.Properties.MaskName.eq("**")));
            if (!builder.list().isEmpty()) {
                return builder.list().get(0);
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 根据脱敏后电话号码查询
     *
     * @param maskPhone 客户phone
     * @return 客户信息列表
     */
    public static List<Customer> findAllByMaskPhone(String maskPhone) {
        QueryBuilder<Customer> builder = DaoSessionProvider.getSession().getCustomerDao().queryBuilder();
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Several customers can share one masked number, so every row at the site with this
            // MaskPhone is returned.
            builder.where(builder.and(CustomerDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), CustomerDao.Properties.MaskPhone.eq(maskPhone)));
            if (!builder.list().isEmpty()) {
                return builder.list();
            }
        } else {
            return null;
        }
        return null;
    }


    /**
     * 按手机号或姓名模糊查询客户，排除已隐藏的
     *
     * @param keyword 关键字，姓名或者手机
     * @return 客户数据
     */
    public static List<Customer> searchByPhoneOrName(String keyword) {
        // The keyword is wrapped as %keyword% and matched with LIKE against both phone and name,
        // ORed together, then ANDed with the site and Hidden = 0. For example, keyword 138 finds
        // any phone containing 138. A % or _ inside the keyword also acts as a wildcard, and a
        // null keyword becomes the text null.
        QueryBuilder<Customer> builder = DaoSessionProvider.getSession().getCustomerDao().queryBuilder();
        if (SessionManager.getInstance().getUserInfo() != null) {
            // 不包括“已隐藏的”联系人
            builder.where(builder.and(CustomerDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), CustomerDao.Properties.Hidden.eq(0), builder.or(CustomerDao.Properties.Phone.like("%" + keyword + "%"), CustomerDao.Properties.Name.like("%" + keyword + "%"))));
            if (!builder.list().isEmpty()) {
                return builder.list();
            }
        } else {
            return null;
        }
        return null;
    }

}

package com.ixvoro.android.lqstation.base.greendao.entity;

import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A rule for numbering the pickup codes of parcels put in; key names the rule, isSelect marks the chosen ones.
 */
@Entity
public class CodeRule {
    @Id(autoincrement = true)
    public Long id;
    public String siteCode;
    public String key;
    public String name;
    /**
     * Unlike BillTransfer's selection flag, this one is stored, as 1 or 0 in a NOT NULL column.
     */
    public boolean isSelect;

    public CodeRule() {
        // A new row belongs to the signed-in user and site, which the repositories query by.
        UserInfo user = SessionManager.getInstance().getUserInfo();
        // With no signed-in user, siteCode stays null. When a row is loaded, the DAO builds the
        // object through this constructor and then overwrites siteCode with the stored value.
        if (user != null) {
            siteCode = user.serviceSiteCode;
        }
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSiteCode() {
        return this.siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getIsSelect() {
        return this.isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

}

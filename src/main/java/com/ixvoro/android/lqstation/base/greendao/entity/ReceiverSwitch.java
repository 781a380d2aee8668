package com.ixvoro.android.lqstation.base.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Whether receivers of an express company are looked up at inbound (status 1).
 */
@Entity
public class ReceiverSwitch {
    @Id(autoincrement = true)
    public Long id;
    public String expressCode;
    /**
     * Since status is an int defaulting to 0, a new switch is off until it is set to 1.
     */
    public int status;

    /**
     * Unlike the other entities, this constructor reads no session, so rows carry no site or user.
     */
    public ReceiverSwitch() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getExpressCode() {
        return this.expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}

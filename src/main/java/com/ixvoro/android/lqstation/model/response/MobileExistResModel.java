package com.ixvoro.android.lqstation.model.response;

import com.ixvoro.android.lqstation.base.model.UserInfo;

import java.util.List;

/**
 * Desc  验证电话是否存在
 */
public class MobileExistResModel {


    /**
     * 用户的 applogin code
     */
    public String userCode;
    /**
     * true为新客户，false为老客户
     */
    public boolean isRegister = true;

    /**
     * 开通服务列表
     */
    public List<UserInfo.OpenService> services;

}

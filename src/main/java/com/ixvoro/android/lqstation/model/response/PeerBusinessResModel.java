package com.ixvoro.android.lqstation.model.response;

/**
 * Desc  查询是否关闭了邻店生意
 */
public class PeerBusinessResModel {

    /**
     * 进入密码的时候查询用的
     */
    public String expressCode;
    /**
     * status:0 正常
     * 1 已关闭,需要到个人中心打开即可；
     * 2 对应邻店生意服务未开通，需要到个人中心进行开通
     */
    public int status;

    /**
     * 进入登录页时候查的这个,上面那个必须在登录成功后才有编码
     * 展开
     */
    public boolean isExpand;
}

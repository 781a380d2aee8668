package com.ixvoro.android.lqstation.model.response;

/**
 * Desc  国国的查询信息
 */
public class PeerBusinessToGuoGuoResModel {

    /**
     * 是否的服务器返回，exp，yt是 1，0，错误的情况下显示未开通
     */
    public int status;

    /**
     * 快递公司编码
     * 中通：zhongtong
     * 安能：anneng
     * 圆通：yuantong
     */
    public String expressCode;

    /**
     * 快递公司名称
     * 中通：zhongtong   没有
     * 安能：anneng exp上次没返回这个
     */
    public String expressName;

}

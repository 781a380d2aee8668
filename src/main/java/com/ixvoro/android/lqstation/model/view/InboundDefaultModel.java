package com.ixvoro.android.lqstation.model.view;

import com.ixvoro.android.lqstation.base.greendao.entity.Express;

/**
 * 记录有默认收件规则的单号存储数据
 */
public class InboundDefaultModel {

    /**
     * 默认快递数据
     */
    public Express express;
    /**
     * 手机尾号数值
     */
    public String messageTypeValue;
    /**
     * 规则规则数据（返回规则接口的原样数据）
     */
    public String codeRule;
    /**
     * 摆放货架名称
     */
    public String shelfName;
    /**
     * 按规则优先级顺序存放货架，商铺专属货架顺位在规则得出结果之后，默认-1
     */
    public int shelfNum = -1;

}

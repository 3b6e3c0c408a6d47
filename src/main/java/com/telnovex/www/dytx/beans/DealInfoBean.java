/*
 * Carries four order values as plain strings, amount included, with serialVersionUID fixed at 1L
 * so serialization does not compute the id from the class shape.
 */
package com.telnovex.www.dytx.beans;

import java.io.Serializable;

/**
 * 跟服务器交互的实体类 订单信息实体
 */

public class DealInfoBean implements Serializable
{
    /**
     * 实现序列化
     */
    private static final long serialVersionUID = 1L;

    public String subject;
    public String body;
    public String amount;
    public String notifyUrl;
}

/*
 * Request and result codes that pair shop order confirmation with the shipping address screen.
 */
package com.telnovex.www.dytx.constant;

/**
 * startActivityForResult()
 * onActivityResult()
 */

public class StartActivityForResultCode {
    /**
     * 商城确认订单-收货地址界面
     */
    public static final int SHOP_CONFIRM_ORDER_REQUEST = 1;
    public static final int SHOP_CONFIRM_ORDER_RESULT = 2;
}

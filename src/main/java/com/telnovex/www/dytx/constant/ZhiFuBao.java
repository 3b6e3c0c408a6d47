/*
 * Alipay payment constants: the app id, two signing key strings, and the request code used when
 * calling the payment SDK.
 */
package com.telnovex.www.dytx.constant;

public class ZhiFuBao {
    /** 支付宝支付业务：入参app_id */
    public static final String APPID = "YOUR_ALIPAY_APP_ID";

    public static final String RSA2_PRIVATE = "";
    public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";

    /** 调用支付宝支付业务的请求码 */
    public static final int SDK_PAY_FLAG = 1;
}

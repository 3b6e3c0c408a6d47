// Stand-in for the WeChat SDK's PayReq (com.tencent.mm.opensdk.modelpay): a payment request.
// IWXAPI.sendReq does not send it, so nothing is paid.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}

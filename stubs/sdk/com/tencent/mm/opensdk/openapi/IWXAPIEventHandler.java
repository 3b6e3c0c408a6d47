// Stand-in for the WeChat SDK's IWXAPIEventHandler (com.tencent.mm.opensdk.openapi): what
// IWXAPI.handleIntent would hand WeChat's requests and answers to.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}

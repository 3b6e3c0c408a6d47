// Stand-in for the WeChat SDK's BaseResp (com.tencent.mm.opensdk.modelbase): WeChat's answer (0 is
// success), as handed to an IWXAPIEventHandler.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
}

// Stand-in for WeChat OpenSDK's request base (com.tencent.mm.opensdk.modelbase.BaseReq): WeChat is not
// installed here, so requests are built but never sent.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}

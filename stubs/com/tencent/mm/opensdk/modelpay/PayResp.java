// Stand-in for WeChat OpenSDK's payment result (com.tencent.mm.opensdk.modelpay.PayResp): only a test builds
// one and hands it to WXEntryActivity; the stand-in API never pays.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
    @Override
    public int getType() {
        return PayReq.COMMAND_PAY_BY_WX;
    }
}

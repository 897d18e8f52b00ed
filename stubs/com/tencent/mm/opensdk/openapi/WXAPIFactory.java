// Stand-in for WeChat OpenSDK's factory (com.tencent.mm.opensdk.openapi.WXAPIFactory). WeChat is not
// installed here: the API it makes reports that, sends no request (sendReq answers false), and only hands a
// response on when the intent that started the app's WXEntryActivity carries one (written by
// BaseResp.toBundle, which in this build only a test does).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NotInstalledApi();
    }

    private static final class NotInstalledApi implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey(BaseResp.KEY_TYPE)) {
                return false;
            }
            BaseResp resp;
            switch (extras.getInt(BaseResp.KEY_TYPE)) {
                case SendAuth.COMMAND_SENDAUTH:
                    resp = new SendAuth.Resp();
                    break;
                case PayReq.COMMAND_PAY_BY_WX:
                    resp = new PayResp();
                    break;
                default:
                    return false;
            }
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}

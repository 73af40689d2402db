// Stand-in for the WeChat SDK's factory. WeChat pay is a payment service and is not rebuilt: this
// stand-in acts as an installed client that answers every pay request unpaid (code -1), by starting
// the app's <package>.wxapi.WXPayEntryActivity with the code, as WeChat calls back. Only a test's own
// call to setPayAnswer sets another code (0 = paid) for the next pay request.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public class WXAPIFactory {

    private static final String CODE = "com.tencent.mm.opensdk.code";
    private static final int UNPAID = -1;
    private static int answer = UNPAID;

    public static void setPayAnswer(int code) {
        answer = code;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) return false;
                String pkg = context.getPackageName();
                Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity").putExtra(CODE, answer);
                answer = UNPAID;
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(CODE)) return false;
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(CODE, UNPAID);
                handler.onResp(resp);
                return true;
            }
        };
    }
}

// Stand-in for the WeChat SDK's factory, under the obfuscated name that com.brarenor uses. WeChat pay
// is a payment service and is not rebuilt: this stand-in acts as an installed client that answers
// every pay request unpaid (code -1), by starting the app's <package>.wxapi.WXPayEntryActivity with
// the code, as WeChat calls back. Only a test's own call to setPayAnswer sets another code (0 = paid)
// for the next pay request.
package com.a.b.b.h;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class d {

    private static final String CODE = "com.a.b.b.code";
    private static final int UNPAID = -1;
    private static int answer = UNPAID;

    public static void setPayAnswer(int code) {
        answer = code;
    }

    public static a a(final Context context, String appId) {
        return new a() {
            @Override
            public boolean a() {
                return true;
            }

            @Override
            public boolean b() {
                return true;
            }

            @Override
            public boolean a(String appId) {
                return true;
            }

            @Override
            public boolean a(com.a.b.b.d.a req) {
                if (!(req instanceof com.a.b.b.g.a)) return false;
                String pkg = context.getPackageName();
                Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity").putExtra(CODE, answer);
                answer = UNPAID;
                if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean a(Intent intent, b handler) {
                if (intent == null || !intent.hasExtra(CODE)) return false;
                com.a.b.b.d.b resp = new com.a.b.b.d.b();
                resp.a = intent.getIntExtra(CODE, UNPAID);
                handler.onResp(resp);
                return true;
            }
        };
    }
}

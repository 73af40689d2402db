// Stand-in for the share service's set-up call (com.mob.MobSDK), not the service: it only keeps the
// application context. The share stand-in is cn.sharesdk.framework.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context context) {
        MobSDK.context = context.getApplicationContext();
    }
}

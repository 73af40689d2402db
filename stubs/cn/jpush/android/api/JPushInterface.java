// Stand-in for the push service's client (cn.jpush), not the service: it keeps the debug switch and
// the application context; no push server is reached. A push is delivered by broadcasting to the app.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean debugMode;
    private static Context context;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        JPushInterface.context = context.getApplicationContext();
    }
}

// Stand-in for the app framework's background task (com.zcx.helper): constructing it runs doHandler
// on a background thread, then doComplete with its result on the main thread.
package com.zcx.helper.util;

import android.os.Handler;
import android.os.Looper;

public abstract class UtilAsyHandler {

    public UtilAsyHandler() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Object o = doHandler();
            main.post(() -> doComplete(o));
        }).start();
    }

    protected abstract Object doHandler();

    protected abstract void doComplete(Object o);
}

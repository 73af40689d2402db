// Stand-in for the app framework's request callback (com.zcx.helper). AsyHttp calls onStart, then the
// 4-argument onSuccess or the 3-argument onFail, then onEnd, on the main thread. The 4-argument
// onSuccess passes on to the 3-argument one and the 3-argument onFail to the 2-argument one, so
// callers may override either form; the rest do nothing.
package com.zcx.helper.http;

public class AsyCallBack<T> {

    public void onStart(int type) throws Exception {
    }

    /** o is the reply the result came from. */
    public void onSuccess(String toast, int type, Object o, T t) throws Exception {
        onSuccess(toast, type, t);
    }

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    /** o is the server's message or the error's text. */
    public void onFail(String toast, int type, Object o) throws Exception {
        onFail(toast, type);
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onEnd(String toast, int type) throws Exception {
    }
}

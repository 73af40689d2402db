// Stand-in for the app framework's request base (com.zcx.helper), over OkHttp. execute sends the
// request's public fields, as they are at that moment, to the base URL plus the @HttpInlet path: as
// the query of a GET, or as the form of a POST (multipart when a File is set). The reply goes to
// parser(Response), by default its JSON to parser(JSONObject), on a background thread; a null
// result is a failure. The callback then runs on the main thread, never inside execute.
package com.zcx.helper.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ProgressBar;

import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class AsyHttp<T> {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The message shown for this request; the reply's "message" unless the parser sets it. */
    protected String TOAST;

    private final String baseUrl;
    private final boolean post;
    private final AsyCallBack<T> callBack;

    protected AsyHttp(String baseUrl, boolean post, AsyCallBack<T> callBack) {
        this.baseUrl = baseUrl;
        this.post = post;
        this.callBack = callBack;
    }

    protected T parser(Response response) throws Exception {
        JSONObject json = new JSONObject(response.body().string());
        TOAST = json.optString("message", null);
        return parser(json);
    }

    protected T parser(JSONObject json) throws Exception {
        return null;
    }

    public void execute(Context context) {
        execute(context, false);
    }

    public void execute(Context context, boolean loading) {
        execute(context, loading, 0);
    }

    /** loading shows a blocking indicator on an Activity; type is handed back to the callback. */
    public void execute(Context context, boolean loading, final int type) {
        TOAST = null;
        final Dialog dialog = loading && context instanceof Activity ? new Dialog(context) : null;
        if (dialog != null) {
            dialog.setOwnerActivity((Activity) context);
            dialog.setCancelable(false);
            dialog.setContentView(new ProgressBar(context));
            dialog.show();
        }
        new Handler(Looper.getMainLooper()).post(() -> call(() -> callBack.onStart(type)));
        Request request;
        try {
            request = request();
        } catch (Exception e) {
            finish(dialog, type, null, e.toString(), e.toString());
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(dialog, type, null, e.toString(), e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    T t = parser(r);
                    String toast = TOAST != null || t != null ? TOAST : "HTTP " + r.code();
                    finish(dialog, type, t, t != null ? r : toast, toast);
                } catch (Exception e) {
                    finish(dialog, type, null, e.toString(), TOAST != null ? TOAST : e.toString());
                }
            }
        });
    }

    private Request request() throws IllegalAccessException {
        HttpUrl url = HttpUrl.get(baseUrl + getClass().getAnnotation(HttpInlet.class).value());
        HttpUrl.Builder query = url.newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        boolean files = false;
        for (Field f : getClass().getFields()) {
            Object v = Modifier.isStatic(f.getModifiers()) ? null : f.get(this);
            if (v == null) {
                continue;
            }
            if (v instanceof File) {
                files = true;
                multipart.addFormDataPart(f.getName(), ((File) v).getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), (File) v));
            } else {
                query.addQueryParameter(f.getName(), v.toString());
                form.add(f.getName(), v.toString());
                multipart.addFormDataPart(f.getName(), v.toString());
            }
        }
        if (!post) {
            return new Request.Builder().url(query.build()).build();
        }
        return new Request.Builder().url(url).post(files ? multipart.build() : form.build()).build();
    }

    /** o is the reply on success, else the failure's text. */
    private void finish(Dialog dialog, int type, T t, Object o, String toast) {
        new Handler(Looper.getMainLooper()).post(() -> {
            call(() -> { if (t != null) callBack.onSuccess(toast, type, o, t); else callBack.onFail(toast, type, o); });
            if (dialog != null && dialog.isShowing() && !dialog.getOwnerActivity().isDestroyed()) {
                dialog.dismiss();
            }
            call(() -> callBack.onEnd(toast, type));
        });
    }

    private interface Step {
        void run() throws Exception;
    }

    private void call(Step step) {
        try {
            step.run();
        } catch (Exception e) {
            Log.e("AsyHttp", getClass().getSimpleName(), e);
        }
    }
}

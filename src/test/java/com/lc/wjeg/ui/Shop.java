package com.lc.wjeg.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.wjeg.MyApplication;
import com.lc.wjeg.conn.GetCheckCode;
import com.lc.wjeg.conn.GetUserLogin;
import com.lc.wjeg.conn.GetUserRegister;
import com.lc.wjeg.model.UserBean;
import com.lc.wjeg.stub.ShopServer;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyHttp;

import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test helper for screens: the shop stand-in, the seed account logged in, and waiting for replies. */
public class Shop {

    /** md5(md5("123456")), the password as the app sends it. */
    private static final String PASSWORD = "14e1b600b1fd579f47433b88e8d85291";

    public static ShopServer start() throws Exception {
        ShopServer shop = ShopServer.start(0);
        System.setProperty("wjeg.server", shop.url() + "index.php/");
        System.setProperty("wjeg.exp.server", shop.url());
        return shop;
    }

    /** Logs the seed account (a role 3 user) in and keeps it as the app's user, as LogInActivity does. */
    public static UserBean login() {
        UserBean user = reply(back -> new GetUserLogin("13800000000", PASSWORD, back));
        MyApplication.getInstance().putUser(user);
        return user;
    }

    /** Registers an account with the password 123456, invited by invite (a code or a phone), as the register screen does. */
    public static UserBean register(String phone, String invite, String name) {
        Object sms = reply(back -> new GetCheckCode(phone, "reg", back));
        return reply(back -> new GetUserRegister(phone, PASSWORD, invite, sms.toString(), name, back));
    }

    /** Sends a request from the application and waits for its reply; returns its result, null on failure. */
    @SuppressWarnings("unchecked")
    public static <T> T reply(Function<AsyCallBack<T>, AsyHttp<T>> request) {
        Object[] reply = new Object[2];
        request.apply(new AsyCallBack<T>() {
            @Override
            public void onSuccess(String toast, int type, Object o, T t) {
                reply[0] = t;
            }

            @Override
            public void onEnd(String toast, int type) {
                reply[1] = true;
            }
        }).execute(RuntimeEnvironment.getApplication());
        until(() -> reply[1] != null);
        return (T) reply[0];
    }

    /** Waits for the screen that from opens next, checks that it is a cls, and starts it. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until done holds, while the requests' replies come in. */
    public static void until(BooleanSupplier done) {
        long stop = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < stop);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Lays a view out at phone size, as a window would, so lists bind their rows. */
    public static View layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
        return v;
    }

    /** Taps the view under root that shows text (a dialog's or sheet's line). */
    public static void tap(View root, String text) {
        View found = find(root, text);
        assertTrue("no " + text, found != null);
        found.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}

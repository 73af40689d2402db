package com.lc.wjeg.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.lc.wjeg.MyApplication;
import com.lc.wjeg.conn.GetUserLogin;
import com.lc.wjeg.model.UserBean;
import com.lc.wjeg.stub.ShopServer;
import com.zcx.helper.http.AsyCallBack;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Test helper for screens: the shop stand-in, the seed account logged in, and waiting for replies. */
public class Shop {

    public static ShopServer start() throws Exception {
        ShopServer shop = ShopServer.start(0);
        System.setProperty("wjeg.server", shop.url() + "index.php/");
        return shop;
    }

    /** Logs the seed account (a role 3 user) in and keeps it as the app's user, as LogInActivity does. */
    public static UserBean login() {
        UserBean[] user = new UserBean[1];
        new GetUserLogin("13800000000", "14e1b600b1fd579f47433b88e8d85291", new AsyCallBack<UserBean>() {
            @Override
            public void onSuccess(String toast, int type, Object o, UserBean u) {
                user[0] = u;
            }
        }).execute(RuntimeEnvironment.getApplication());
        until(() -> user[0] != null);
        MyApplication.getInstance().putUser(user[0]);
        return user[0];
    }

    /** Runs the main looper until done holds, while the requests' replies come in. */
    public static void until(BooleanSupplier done) {
        long stop = System.currentTimeMillis() + 10000;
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
}

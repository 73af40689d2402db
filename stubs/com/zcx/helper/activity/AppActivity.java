// Stand-in for the app framework's activity base (com.zcx.helper), written from the app's calls:
// context, the startVerifyActivity forms, getAppApplication, and @BoundView fields filled in
// setContentView.
package com.zcx.helper.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.zcx.helper.bound.BoundView;

import java.lang.reflect.Field;

public class AppActivity extends FragmentActivity {

    protected Context context = this;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        for (Class<?> c = getClass(); c != AppActivity.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                BoundView b = f.getAnnotation(BoundView.class);
                if (b != null) {
                    try {
                        f.setAccessible(true);
                        f.set(this, findViewById(b.value()));
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public void startVerifyActivity(Class<?> cls) {
        startVerifyActivity(cls, new Intent());
    }

    /** Starts cls with the extras of the given Intent. */
    public void startVerifyActivity(Class<?> cls, Intent intent) {
        startActivity(intent.setClass(this, cls));
    }

    public Application getAppApplication() {
        return getApplication();
    }
}

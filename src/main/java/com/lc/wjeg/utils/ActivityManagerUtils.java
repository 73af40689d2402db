/*
 * Process-wide singleton holding one list of activities, which screens add themselves to through
 * addActivity.
 */
package com.lc.wjeg.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of the screens that registered themselves.
 */
public class ActivityManagerUtils {

    private static final ActivityManagerUtils instance = new ActivityManagerUtils();

    /**
     * Keeps insertion order and accepts the same activity more than once.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManagerUtils getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }
}

/*
 * Acts only on the two JPush receive actions, and any other action returns before anything is
 * written. The text comes from EXTRA_MESSAGE for a custom message and from EXTRA_ALERT for a
 * notification. Either way a new row is inserted through the application's shared DaoSession, and
 * then a broadcast is sent.
 */
package com.lc.wjeg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.lc.wjeg.db.User;
import com.lc.wjeg.ui.activity.NoticeActivity;
import com.lc.wjeg.utils.TimeUtils;

/**
 * 推送消息：each custom message or notification JPush delivers is stored in the User table with
 * its extras and time, and NoticeActivity is told to reload.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String message;
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            message = bundle.getString(JPushInterface.EXTRA_ALERT);
        } else {
            return;
        }
        User user = new User();
        user.setMessage(message);
        user.setExtras(bundle.getString(JPushInterface.EXTRA_EXTRA));
        // The time is passed as whole seconds in a string, so 12345678 ms becomes "12345" before
        // TimeUtils.times formats it.
        user.setTime(TimeUtils.times(String.valueOf(System.currentTimeMillis() / 1000)));
        MyApplication.mDaoSession.getUserDao().insert(user);
        context.sendBroadcast(new Intent(NoticeActivity.MESSAGE_RECEIVER));
    }
}

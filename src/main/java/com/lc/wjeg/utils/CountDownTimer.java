package com.lc.wjeg.utils;

/**
 * The app's count-down timer: the platform one (start, cancel, onTick, onFinish).
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}

package com.lc.wjeg.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lc.wjeg.R;

/**
 * Thanks for the feedback; the screen that shows it closes itself shortly after.
 */
public class ShowThxPopu extends PopupWindow {

    public ShowThxPopu(Context context) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(R.layout.popu_thx, null));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}

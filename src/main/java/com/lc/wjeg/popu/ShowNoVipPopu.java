package com.lc.wjeg.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lc.wjeg.R;

/**
 * Offers VIP to an ordinary user. bt_no and bt_yes go to the caller's listener, which dismisses
 * the popup or opens VipEstablishActivity.
 */
public class ShowNoVipPopu extends PopupWindow {

    public ShowNoVipPopu(Context context, View.OnClickListener onClickListener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popu_no_vip, null);
        view.findViewById(R.id.bt_no).setOnClickListener(onClickListener);
        view.findViewById(R.id.bt_yes).setOnClickListener(onClickListener);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
    }
}

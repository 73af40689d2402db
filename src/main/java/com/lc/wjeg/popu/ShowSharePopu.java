/*
 * Builds a full-width sheet from popu_share whose five buttons all report to the one onClick. A
 * tap first closes the sheet, then, if a listener is set, calls the OnShareClickListener method
 * for QQ, WeChat, Moments or QZone. The listener field is the only state.
 */
package com.lc.wjeg.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lc.wjeg.R;

/**
 * Share target sheet: QQ, WeChat, Moments, QZone. The listener is read at tap time, because
 * callers set it after showing the popup.
 */
public class ShowSharePopu extends PopupWindow implements View.OnClickListener {
    /**
     * Null until setListener is called; onClick checks it on every tap, so setting it after the
     * sheet is shown still works.
     */
    private OnShareClickListener listener;

    public ShowSharePopu(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popu_share, null);
        view.findViewById(R.id.share_qq).setOnClickListener(this);
        view.findViewById(R.id.share_wechat).setOnClickListener(this);
        view.findViewById(R.id.share_wechat_circle).setOnClickListener(this);
        view.findViewById(R.id.share_qzone).setOnClickListener(this);
        view.findViewById(R.id.share_cancel).setOnClickListener(this);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A half-transparent black background is set so that, together with focusable and
        // outside-touchable, a tap outside the sheet or the back key closes it.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setAnimationStyle(R.style.take_photo_anim);
    }

    public void setListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the null check and the switch. The cancel button has no case, and
        // a tap with no listener set also only closes the sheet.
        dismiss();
        if (listener == null) return;
        switch (v.getId()) {
            case R.id.share_qq:
                listener.shareqq();
                break;
            case R.id.share_wechat:
                listener.shareWechat();
                break;
            case R.id.share_wechat_circle:
                listener.shareWechatCircle();
                break;
            case R.id.share_qzone:
                listener.shareqzone();
                break;
        }
    }

    /**
     * One method per share target; onClick calls exactly one of them per tap, after the sheet is
     * already closed.
     */
    public interface OnShareClickListener {
        void shareqq();

        void shareWechat();

        void shareWechatCircle();

        void shareqzone();
    }
}

/*
 * Shows a dialog with no window title; its layout has its own title text and two buttons. Cancel
 * dismisses, while confirm calls the listener set through setClicklistener and leaves dismissing
 * to it. setTitle writes into the layout's text view.
 */
package com.lc.wjeg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.lc.wjeg.R;

/**
 * Yes/no question. Confirm runs the caller's doConfirm, which dismisses the dialog itself; cancel
 * only dismisses. setTitle may come after show().
 */
public class FinishDialog extends Dialog {
    private TextView tvTitle;
    private ClickListenerInterface clickListenerInterface;

    public FinishDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, or the window rejects the request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_finish);
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing and the dialog stays open.
                if (clickListenerInterface != null) {
                    clickListenerInterface.doConfirm();
                }
            }
        });
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    /**
     * Overridden so the text lands in the layout's title view, since the window title bar was
     * removed.
     */
    @Override
    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public interface ClickListenerInterface {
        void doConfirm();
    }
}

// Stand-in for the dialog library (com.dou361.dialogui), written from the app's calls: a sheet of lines
// with a bottom button. Picking a line closes the sheet and reports the line's position; the bottom
// button reports to the listener, and dismiss() closes the open sheet.
package com.dou361.dialogui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;

import java.util.List;

public class DialogUIUtils {

    private static Dialog open;

    public static Sheet showSheet(Context context, List<TieBean> items, String bottomText, int gravity,
                                  boolean cancelable, boolean outsideTouchable, final DialogUIItemListener listener) {
        final Dialog dialog = new Dialog(context);
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);
        for (int i = 0; i <= items.size(); i++) {
            final int position = i;
            final TextView line = new TextView(context);
            line.setText(i < items.size() ? items.get(i).getTitle() : bottomText);
            line.setPadding(0, 32, 0, 32);
            line.setGravity(Gravity.CENTER);
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == items.size()) {
                        listener.onBottomBtnClick();
                    } else {
                        dialog.dismiss();
                        listener.onItemClick(line.getText(), position);
                    }
                }
            });
            sheet.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setContentView(sheet);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        dialog.getWindow().setGravity(gravity);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return new Sheet(dialog);
    }

    public static void dismiss() {
        if (open != null) open.dismiss();
        open = null;
    }

    /** The built sheet; show() puts it on screen. */
    public static class Sheet {
        private final Dialog dialog;

        Sheet(Dialog dialog) {
            this.dialog = dialog;
        }

        public Dialog show() {
            dialog.show();
            open = dialog;
            return dialog;
        }
    }
}

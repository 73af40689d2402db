/*
 * Shows a dialog without a title, holding one message and two buttons. Callers set the three texts
 * with setContent and attach a click handler to each button separately.
 */
package com.jp.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.jp.R;

/**
 * 两个按钮的确认框
 */
public class ConfirmDialog extends Dialog {

	private final TextView tvContent;
	private final Button btnLeft;
	private final Button btnRight;

	public ConfirmDialog(Activity context) {
		super(context);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jp_dialog_confirm);
		tvContent = (TextView) findViewById(R.id.jp_tv_confirm_content);
		btnLeft = (Button) findViewById(R.id.jp_btn_confirm_left);
		btnRight = (Button) findViewById(R.id.jp_btn_confirm_right);
	}

	public void setContent(String content, String leftButtonText, String rightButtonText) {
		tvContent.setText(content);
		btnLeft.setText(leftButtonText);
		btnRight.setText(rightButtonText);
	}

	public void setLeftListener(View.OnClickListener listener) {
		// Replaces any earlier listener. The dialog does not dismiss itself on click, so the
		// listener has to call dismiss if the dialog should close.
		btnLeft.setOnClickListener(listener);
	}

	public void setRightListener(View.OnClickListener listener) {
		btnRight.setOnClickListener(listener);
	}
}

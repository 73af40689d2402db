/*
 * Provides SMS code entry with a send button. Tapping send only calls onSendCode; the owner starts
 * the 60-second lockout by calling beginCountDown, after which the button re-enables itself.
 * Whenever the text reaches six characters, it is passed to onSubmitCode.
 */
package com.jp.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jp.R;
import com.jp.util.KeyboardHelper;

/**
 * 短信验证码输入: 输满6位即提交；发送按钮发送后倒计时60秒才可重发
 */
public class VerificationCodeView extends LinearLayout {

	private static final int CODE_LENGTH = 6;
	private static final int RESEND_SECONDS = 60;

	private final EditText etCode;
	private final Button btnSend;
	private VerificationCodeCallBack callBack;
	private CountDownTimer timer;

	public VerificationCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.jp_view_verification_code, this, true);
		etCode = (EditText) findViewById(R.id.jp_et_sms_code);
		btnSend = (Button) findViewById(R.id.jp_btn_send_code);
		btnSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays enabled until beginCountDown runs, so repeated taps before that
				// each call onSendCode.
				if (callBack != null) {
					callBack.onSendCode();
				}
			}
		});
		etCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fires each time the length becomes exactly 6, so deleting a digit and retyping
				// it submits again; text of any other length is not submitted.
				if (s.length() == CODE_LENGTH && callBack != null) {
					callBack.onSubmitCode(s.toString());
				}
			}
		});
	}

	public void setVerificationCodeCallBack(VerificationCodeCallBack callBack) {
		this.callBack = callBack;
	}

	public void beginCountDown() {
		// Cancels a running timer first, so two countdowns cannot update the button at once.
		stopTimer();
		btnSend.setEnabled(false);
		// 60 × 1000 = 60000 ms with a 1000 ms tick; the division truncates, so 59400 ms left shows
		// as 59s.
		timer = new CountDownTimer(RESEND_SECONDS * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				btnSend.setText(millisUntilFinished / 1000 + "s后重发");
			}

			@Override
			public void onFinish() {
				setCanSendStatus();
			}
		};
		timer.start();
	}

	public void setCanSendStatus() {
		btnSend.setEnabled(true);
		btnSend.setText("获取验证码");
	}

	/**
	 * Does not re-enable the button; when aborting a countdown, call setCanSendStatus as well.
	 */
	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void clear() {
		etCode.setText("");
	}

	public void showSoftKeyPad() {
		etCode.requestFocus();
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(etCode, 0);
		}
	}

	public void hideSoftKeyPad() {
		KeyboardHelper.hideKeyboard(getContext(), etCode);
	}
}

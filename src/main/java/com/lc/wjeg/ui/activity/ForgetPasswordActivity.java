/*
 * Runs the forgot-password screen: the user enters a phone number, asks for an SMS code, then
 * submits the code to move on to resetting the password. The check button calls changeCheckView(),
 * which sends a GetCheckCode request of type "find" and, on success, stores the phone number it
 * was sent to (mPhone1) and the returned code (mCode). The next-step handler needs that state: it
 * checks that a code was fetched, that the phone number has not changed since, and that the typed
 * code matches mCode. Only then does it call GetForgetPwdCode, and on success it opens
 * ResetPasswordActivity with the phone number. A 60-second countdown keeps the check button
 * disabled between requests.
 */
package com.lc.wjeg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.wjeg.R;
import com.lc.wjeg.conn.GetCheckCode;
import com.lc.wjeg.conn.GetForgetPwdCode;
import com.lc.wjeg.utils.CountDownTimer;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilMatches;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText phone;
    private EditText et_identify_code;

    private Button checkBtn;//获取验证码
    private RelativeLayout nextstep;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_forget_password, R.string.forget_password);
        initView();
    }


    private void initView() {
        phone = (EditText) findViewById(R.id.phone);
        TextView tvXia = (TextView) findViewById(R.id.tv_xia);

        et_identify_code = (EditText) findViewById(R.id.et_identify_code);
        nextstep = (RelativeLayout) findViewById(R.id.nextstep);

        et_identify_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Four or more characters turn the next-step button red and make tvXia
                // unclickable; anything shorter turns it gray. This only changes the look, because
                // nextstep stays enabled and onClick does the real checks.
                if (s.length() > 3) {
                    tvXia.setClickable(false);
                    nextstep.setBackgroundResource(R.drawable.button_bg_shape_red_full_18dp);

                } else {
                    tvXia.setClickable(true);
                    nextstep.setBackgroundResource(R.drawable.button_bg_shape_gray_18dp);
                }
            }
        });



        checkBtn = (Button) findViewById(R.id.checkbtn);

        // Both buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        checkBtn.setClickable(true);
        checkBtn.setOnClickListener(this);
        nextstep.setEnabled(true);
        nextstep.setOnClickListener(this);
    }

    private String mPhone;
    private String mPhone1;
    private String mCode;

    @Override
    public void onClick(View v) {
        // The phone number is read again on every click, so both branches check the text as it is
        // now rather than an earlier value.
        mPhone = phone.getText().toString();
        switch (v.getId()) {
            case R.id.checkbtn:
                if (TextUtils.isEmpty(mPhone)) {
                    ToastUtils.showToast(this, "请输入手机号码");
                    return;
                }
                if (!UtilMatches.checkMobile(mPhone)) {
                    ToastUtils.showToast(this, "请输入正确的手机号码");
                    return;
                }
                // The countdown starts before the server answers. If the request fails,
                // changeCheckView's onFail cancels the countdown and re-enables the button.
                timer.start();
                checkBtn.setClickable(false);
                changeCheckView();
                break;

            case R.id.nextstep://找回密码

                String code = et_identify_code.getText().toString();
                if (TextUtils.isEmpty(mPhone)) {
                    ToastUtils.showToast(this, "请输入手机号码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(this, "请输入验证码");
                    return;
                }
                if (!UtilMatches.checkMobile(mPhone)) {
                    ToastUtils.showToast(this,"请输入正确的手机号码");
                    return;
                }
                // mPhone1 is only set after a code request succeeds, so a null here means no code
                // has been received yet and the user sees "请获取验证码". The last else belongs to this
                // outer if, not to the equals check below it.
                if (mPhone != null && mPhone1 != null)
                   if (mPhone.equals(mPhone1)) {
                       // The typed code is compared with the server's code after trimming spaces,
                       // but the untrimmed `code` is what GetForgetPwdCode sends.
                       if (mCode.equals(et_identify_code.getText().toString().trim())) {
                           new GetForgetPwdCode(mPhone, code, new AsyCallBack() {
                               @Override
                               public void onSuccess(String toast, int type, Object bean) throws Exception {
                                   // The verified phone number goes to the reset screen under the
                                   // "phone" extra. This screen then closes, so pressing back
                                   // skips it.
                                   startVerifyActivity(ResetPasswordActivity.class, new Intent().putExtra("phone", mPhone));
                                   ForgetPasswordActivity.this.finish();
                               }

                               @Override
                               public void onFail(String toast, int type) throws Exception {
                                   super.onFail(toast, type);
                                   ToastUtils.showToast(getApplicationContext(), toast);
                               }
                           }).execute(this,true);
                       } else {
                           ToastUtils.showToast(this, "验证码不正确");
                           return;
                       }
                   }else {
                       ToastUtils.showToast(this, "接收验证码手机号与当前手机号不符");
                       return;
                   }
                else {
                    ToastUtils.showToast(this, "请获取验证码");
                }
                break;
            default:
                break;
        }
    }


    /**
     * 获取验证码的view转变
     */

    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1 * 1000) {

        // Integer division turns the time left into whole seconds, e.g. 45500 ms shows as "45秒".
        // Any exception thrown while updating the button is swallowed.
        @Override
        public void onTick(long millisUntilFinished) {
            try {
                checkBtn.setText(millisUntilFinished / 1000 + "秒");
                checkBtn.setClickable(false);
            } catch (Exception e) {
            }
        }

        // When the countdown ends, the button can be tapped again and gets its "发送验证码" label back.
        @Override
        public void onFinish() {
            if(checkBtn !=null){
                checkBtn.setClickable(true);
                checkBtn.setText("发送验证码");
            }

        }
    };


    /**
     * A successful reply saves the phone number the code was sent to, which next step later checks
     * against, and the code itself from the callback's last argument.
     */
    private void changeCheckView() {
        new GetCheckCode(mPhone, "find", new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object data, Object o) throws Exception {
                super.onSuccess(toast, type, data, o);
                mPhone1 = mPhone;
                mCode = o.toString();
                timer.start();
                checkBtn.setClickable(false);
            }

            // On failure the user is asked whether the number is registered, and the button is
            // reset so they can request a code again.
            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                ToastUtils.showToast(getApplicationContext(),"获取验证码失败.请确认手机号是否注册");
                if(checkBtn != null){
                    checkBtn.setClickable(true);
                }
                if(timer != null){
                    timer.cancel();
                    checkBtn.setText("发送验证码");
                }
            }
        }).execute(this,true);
    }

    /**
     * The countdown is cancelled here so it does not keep updating the button after the activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}

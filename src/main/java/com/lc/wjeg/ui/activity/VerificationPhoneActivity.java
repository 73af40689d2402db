/*
 * Runs the SMS-code step of quick-pay signing for an order. onCreate reads order, orderId and from
 * from the intent and sends an init request. The code button asks for an SMS and starts a
 * 60-second countdown, and submit sends the typed code. A from value of 1, the default, uses the
 * ordinary request classes and PayActivity; any other value uses the VIP classes and
 * VipEstablishActivity. In onEnd of the submit request the toast is shown, this screen closes and
 * the matching earlier screen is finished; only the ordinary path also opens a success or
 * cancelled screen.
 */
package com.lc.wjeg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.conn.GetQuickPayCommit;
import com.lc.wjeg.conn.GetQuickPayCommitVip;
import com.lc.wjeg.conn.GetQuickPayInit;
import com.lc.wjeg.conn.GetQuickPayInitVip;
import com.lc.wjeg.conn.GetQuickPaySms;
import com.lc.wjeg.utils.CountDownTimer;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.app.AppApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 验证手机号
 */
public class VerificationPhoneActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_get_code, tv_submit;
    private EditText edit_code;

    /**
     * Counts down 60000 ms in 1000 ms ticks, showing whole seconds left (59800 ms shows "59秒") and
     * keeping the button unclickable. An exception inside a tick is caught and ignored.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            try {
                tv_get_code.setText(millisUntilFinished / 1000 + "秒");
                tv_get_code.setClickable(false);
            } catch (Exception e) {
            }
        }

        @Override
        public void onFinish() {
            // When the countdown ends the button becomes clickable again with a retry label.
            if (tv_get_code != null) {
                tv_get_code.setClickable(true);
                tv_get_code.setText("重新获取验证码");
            }

        }
    };


    /**
     * Both values come from the intent, where getStringExtra gives null for a missing key, and
     * they are passed to the init and commit requests; the SMS request uses only orderId.
     */
    public String order = "";
    public String orderId = "";
    /**
     * Chooses between the ordinary flow (1) and the VIP flow (any other value).
     */
    private int from = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_verification_phone, R.string.verification_phone);
        order = getIntent().getStringExtra("order");
        orderId = getIntent().getStringExtra("orderId");
        from = getIntent().getIntExtra("from", 1);

        initView();

        if (from == 1) {
            initData();
        } else {
            initDataVip();
        }

    }

    /**
     * The init reply is not used beyond the base callback; the request only prepares the signing
     * on the server.
     */
    private void initData() {
        // 服务器返回初始化 快捷签约
        new GetQuickPayInit(MyApplication.getInstance().getCurrentUser().getId() + "", order, orderId, new AsyCallBack<Object>() {
            @Override
            public void onSuccess(String toast, int type, Object data, Object result) throws Exception {
                super.onSuccess(toast, type, data, result);
            }
        }).execute(this);
    }

    private void initDataVip() {
        // 服务器返回初始化 快捷签约
        new GetQuickPayInitVip(MyApplication.getInstance().getCurrentUser().getId() + "", order, orderId, new AsyCallBack<Object>() {
            @Override
            public void onSuccess(String toast, int type, Object data, Object result) throws Exception {
                super.onSuccess(toast, type, data, result);
            }
        }).execute(this);
    }

    private void initView() {
        tv_get_code = (TextView) findViewById(R.id.tv_get_code);
        tv_get_code.setOnClickListener(this);

        edit_code = (EditText) findViewById(R.id.edit_code);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                getCode();
                break;
            case R.id.tv_submit:
                // An empty trimmed code shows a toast, and no request is sent.
                String code = edit_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.showToast(this, "请输入验证码");
                    return;
                }
                if (from == 1) {
                    new GetQuickPayCommit(MyApplication.getInstance().getCurrentUser().getId() + ""
                            , order, code, orderId, new AsyCallBack<Object>() {
                        @Override
                        public void onSuccess(String toast, int type, Object data, Object result) throws Exception {
                            super.onSuccess(toast, type, data, result);
                            // Only the ordinary flow opens a result screen, with type 1 on both
                            // success and failure.
                            paySuccess(1);
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            payFail(1);
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            UtilToast.show(toast);
                            // Closes this screen and the payment screen that led here.
                            finish();
                            AppApplication.INSTANCE.finishActivity(PayActivity.class);
                        }
                    }).execute(this);
                } else {
                    new GetQuickPayCommitVip(MyApplication.getInstance().getCurrentUser().getId() + ""
                            , order, code, orderId, new AsyCallBack<Object>() {
                        @Override
                        public void onSuccess(String toast, int type, Object data, Object result) throws Exception {
                            // On the VIP path, success and failure do nothing beyond the base
                            // callback; the closing happens in onEnd.
                            super.onSuccess(toast, type, data, result);
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                        }

                        @Override
                        public void onEnd(String toast, int type) throws Exception {
                            super.onEnd(toast, type);
                            UtilToast.show(toast);
                            finish();
                            AppApplication.INSTANCE.finishActivity(VipEstablishActivity.class);
                        }
                    }).execute(this);
                }

                break;
        }
    }

    /**
     * Opens the success screen through startVerifyActivity with the order and the type under the
     * key "id".
     */
    private void paySuccess(int type) {
        Intent intent = new Intent();
        intent.putExtra("order", order);
        intent.putExtra("id", type);
        startVerifyActivity(PaySuccessActivity.class, intent);
    }

    /**
     * Opens the cancelled screen with a plain startActivity and the same order and "id" values in
     * a bundle.
     */
    private void payFail(int type) {
        Bundle bundle = new Bundle();
        bundle.putString("order", order);
        bundle.putInt("id", type);
        Intent intent = new Intent(this, PayCancelledActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Asks for the SMS code using only the user id and orderId.
     */
    private void getCode() {
        new GetQuickPaySms(MyApplication.getInstance().getCurrentUser().getId() + "", orderId, new AsyCallBack<Object>() {
            @Override
            public void onSuccess(String toast, int type, Object data, Object result) throws Exception {
                super.onSuccess(toast, type, data, result);
                // The countdown starts only after the server accepts the request, and the button
                // is locked right away.
                timer.start();
                tv_get_code.setClickable(false);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                if (tv_get_code != null) {
                    tv_get_code.setClickable(true);
                }
                // On failure the countdown is cancelled and the button gets back its clickable
                // first-time label.
                if (timer != null) {
                    timer.cancel();
                    tv_get_code.setText("点击获取验证码");
                }
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        }).execute(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops any running countdown from updating views after the screen is
        // destroyed.
        timer.cancel();
    }
}

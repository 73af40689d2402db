/*
 * Feedback form: the trimmed text must be non-empty, and it is then sent with the current user id
 * through GetAdvice. On success a thank-you popup appears centred over the main view. One second
 * later the popup is dismissed and the screen finishes. On failure the callback's message is shown
 * as a toast.
 */
package com.lc.wjeg.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.conn.GetAdvice;
import com.lc.wjeg.popu.ShowThxPopu;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.http.AsyCallBack;

public class AdviceActivity extends BaseActivity implements View.OnClickListener{
    private EditText advice_edit;
    private Button submit_btn;
    private String advice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_advice_layout, R.string.advice);
        initView();

    }

    private void initView() {
        advice_edit = (EditText) findViewById(R.id.advice_edit);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        advice = advice_edit.getText().toString().trim();
        if (!TextUtils.isEmpty(advice)) {
            doAdvice();
        } else {
            ToastUtils.showToast(this, "请输入反馈内容");
        }
    }

    private void doAdvice() {
        int user_id = MyApplication.getInstance().getCurrentUser().getId();
        new GetAdvice(user_id + "",
                advice, new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                final ShowThxPopu popu = new ShowThxPopu(context);
                popu.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
                // The Handler binds to the looper of the thread running onSuccess. The delayed
                // empty message runs handleMessage after 1000 ms, which closes the popup and then
                // the activity.
                Handler handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message arg0) {
                        popu.dismiss();
                        finish();
                        return false;
                    }
                });
                handler.sendEmptyMessageDelayed(0, 1000);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // Shows the toast text passed in by the callback rather than a fixed message.
                ToastUtils.showToast(getApplicationContext(), toast);
            }
        }).execute(this, true);
    }
}

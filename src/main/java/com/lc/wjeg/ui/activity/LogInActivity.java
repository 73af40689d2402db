/*
 * Shows the login form, checks the phone number on the device, then sends the phone and a
 * twice-hashed password to the server through GetUserLogin. On success it hides the keyboard,
 * stores the returned user in MyApplication and opens either AddName or HomeActivity before
 * closing itself. A local broadcast with action "finishLogin" lets other screens close this one
 * while it is alive. onClick handles taps on the forget-password link, the register text in the
 * title bar and the login button.
 */
package com.lc.wjeg.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.wjeg.HomeActivity;
import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.conn.GetUserLogin;
import com.lc.wjeg.model.UserBean;
import com.lc.wjeg.utils.EncryptUtils;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppPassword;

public class LogInActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPhone;
    private AppPassword etPwd;

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("sly","返回界面");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_log_in, R.string.log_in);
        Log.v("sly","重新进入界面");
        // Registered before initView so the receiver is active for the activity's whole life; the
        // matching unregister is in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("finishLogin"));
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    /**
     * Any "finishLogin" broadcast closes this screen, whatever extras the intent carries.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private void initView() {

        // The register text sits in the title bar's right slot, which is why it is found below
        // through R.id.tv_right.
        viewTitle.setTvRight(R.string.register);

        TextView tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tvForgetPwd.setOnClickListener(this);

        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);

        RelativeLayout rlLogIn = (RelativeLayout) findViewById(R.id.rl_log_in);
        rlLogIn.setOnClickListener(this);

        etPhone = (EditText) findViewById(R.id.et_pho_num);
        etPwd = (AppPassword) findViewById(R.id.et_pwd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget_pwd:
                startVerifyActivity(ForgetPasswordActivity.class);
                // Going to forget-password closes the login screen, while going to register keeps
                // it on the back stack.
                finish();
                break;
            case R.id.tv_right:
                startVerifyActivity(RegisterActivity.class);
                break;
            case R.id.rl_log_in:
                doLogIn();
                break;
        }
    }

    private void doLogIn() {
        try {
            String pho = etPhone.getText().toString().trim();
            // Only the phone number is validated before sending; the password goes as entered.
            String pwd = etPwd.getTextString(null);
            // Checks run in order: empty phone first, then format through MyApplication.isMobile,
            // and the request is sent only when both pass. An exception while reading the fields
            // is printed and no toast is shown.
            if (pho.equals("")) {
                UtilToast.show("手机号不能为空");
            }else if (!MyApplication.isMobile(pho)) {
                UtilToast.show("手机号格式错误");
            } else {
                getDataFromService(pho, pwd);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void getDataFromService(String phone, String password) {
        // The password is hashed with encryptMD5ToString and lowercased, and that text is hashed
        // and lowercased again, so the server never receives the typed password. execute(this,
        // true) runs the request with this activity as context.
        new GetUserLogin(  phone,EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(password).toLowerCase()).toLowerCase(),new AsyCallBack<UserBean>(){
            @Override
            public void onSuccess(String toast, int type, Object o, UserBean userBean) throws Exception {
                super.onSuccess(toast, type, o, userBean);
                //让输入法消失
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // The user is stored before navigating so the next screen can read it from
                // MyApplication.
                MyApplication.getInstance().putUser(userBean);
                // Both an empty username and the literal text "null" count as missing and send the
                // user to AddName.
                if (TextUtils.isEmpty(userBean.getUsername())||"null".equals(userBean.getUsername())){
                    startVerifyActivity(AddName.class);
                }else {
                    startVerifyActivity(HomeActivity.class);
                }
                finish();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // Failure type 0 shows the wrong account or password message, and any other type
                // shows a generic invalid-input message.
                if (type == 0) {
                    ToastUtils.showToast(getApplicationContext(),"账户密码错误,请重新输入");
                } else {
                    ToastUtils.showToast(getApplicationContext(),"输入有误");
                }
            }
        }).execute(this,true);
    }
}

/*
 * Changes the signed-in user's password. The confirm button reads the original, new and repeated
 * fields, checks them in a fixed order and shows a toast for the first failure. It then sends the
 * new and old passwords, each hashed, through GetUpdatePassword. Only a result text equal to 修改成功
 * clears the stored user and opens the login screen; any other result is shown as a toast and the
 * screen stays open.
 */
package com.lc.wjeg.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.conn.GetUpdatePassword;
import com.lc.wjeg.utils.EncryptUtils;
import com.lc.wjeg.utils.Regex2Utils;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.http.AsyCallBack;

/**
 * 修改密码
 */
public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText etOriginalPwd, etNewPwd, etRePwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_update_password, R.string.update_password);

        initView();

    }

    private void initView() {

        etOriginalPwd = (EditText) findViewById(R.id.et_original_pwd);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        etRePwd = (EditText) findViewById(R.id.et_repwd);

        Button btEnsure = (Button) findViewById(R.id.bt_ensure);
        btEnsure.setOnClickListener(UpdatePasswordActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_ensure:
                getDataFromService();
                break;
        }
    }

    private void getDataFromService() {
        String newPwd = etNewPwd.getText().toString().trim();
        String rePwd = etRePwd.getText().toString().trim();
        String origianlPwd = etOriginalPwd.getText().toString().trim();

        // All three fields are trimmed first, so a field holding only spaces counts as empty.
        if (newPwd.equals("") || rePwd.equals("") || origianlPwd.equals("")) {
            ToastUtils.showToast(getApplicationContext(), "密码不能为空！");
        } else if (!Regex2Utils.isENG_NUM(origianlPwd)||!Regex2Utils.isENG_NUM(rePwd)||!Regex2Utils.isENG_NUM(newPwd)) {
            ToastUtils.showToast(getApplicationContext(), "密码包含非法字符");
        }else if (origianlPwd.length()<=5||origianlPwd.length()>=13||rePwd.length()<=5||rePwd.length()>=13) {
            ToastUtils.showToast(getApplicationContext(), "密码范围为6~12位有效数字");
        } else if (!newPwd.equals(rePwd)) {
            ToastUtils.showToast(getApplicationContext(), "两次输入密码不一致！");
        } else if (etOriginalPwd.equals(newPwd) || origianlPwd.equals(rePwd)) {
            ToastUtils.showToast(getApplicationContext(), "新旧密码一致");
        } else {
        // Each password goes through encryptMD5ToString twice, lowercased after each pass. The new
        // password's hash is the second argument and the old one's is the third.
        new GetUpdatePassword(String.valueOf(MyApplication.getInstance().getCurrentUser().getId()),
                EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(newPwd).toLowerCase()).toLowerCase(),
                EncryptUtils.encryptMD5ToString(EncryptUtils.encryptMD5ToString(origianlPwd).toLowerCase()).toLowerCase(),
                new AsyCallBack() {
            @Override
            public void onSuccess(String toast, int type, Object data, Object result) throws Exception {
                super.onSuccess(toast, type, data, result);
                // The server's result text is logged and shown before it is compared.
                Log.i("info",result.toString());
                ToastUtils.showToast(UpdatePasswordActivity.this,result.toString());
                // Only an exact match with this text counts as success.
                if(result.toString().equals("修改成功")){
                    // Clearing the stored user forces a fresh sign-in with the new password.
                    MyApplication.getInstance().putUser(null);
                    startVerifyActivity(LogInActivity.class);
                    finish();
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                ToastUtils.showToast(getApplicationContext(), toast);
            }
        }).execute(this, true);
        }
    }
}

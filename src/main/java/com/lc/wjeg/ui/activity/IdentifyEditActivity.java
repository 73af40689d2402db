/*
 * Shows the current user's verification details from GetAuthInfo, with name, phone and ID number
 * read-only and only the address editable. The right title button saves the trimmed address
 * through GetUpdateAuthAddress and closes the screen once the server accepts it.
 */
package com.lc.wjeg.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.conn.GetAuthInfo;
import com.lc.wjeg.conn.GetUpdateAuthAddress;
import com.lc.wjeg.model.AuthBean;
import com.lc.wjeg.utils.PrefUtils;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.http.AsyCallBack;

public class IdentifyEditActivity extends BaseActivity implements View.OnClickListener {

    private TextView etRealName;
    private EditText etPhoNum;
    private EditText etIdCard;
    private EditText etAddress;
    private String mOrgianalAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_name_identify_edit, R.string.identify_name);
        initView();


    }

    private void initView() {
        TextView commit = (TextView) findViewById(R.id.tv_right);
        commit.setVisibility(View.VISIBLE);
        commit.setText(getResources().getString(R.string.save));
        commit.setOnClickListener(this);
        etRealName = (TextView) findViewById(R.id.et_real_name);
        etPhoNum = (EditText) findViewById(R.id.et_pho_num);
        etIdCard = (EditText) findViewById(R.id.et_id_card);
        etAddress = (EditText) findViewById(R.id.et_address);

        // Must run after the views are found, because its reply callback writes to all four
        // fields.
        initData();
    }

    /**
     * 获取认证信息并填充数据
     */
    private void initData() {

        new GetAuthInfo(String.valueOf(MyApplication.getInstance().getCurrentUser().getId()), new AsyCallBack<AuthBean>() {
            @Override
            public void onSuccess(String toast, int type, Object o, AuthBean authBean) throws Exception {
                super.onSuccess(toast, type, o, authBean);


                String name = authBean.getName();
                etRealName.setText(name);
                etRealName.setEnabled(false);

                String phone = authBean.getPhone();
                etPhoNum.setText(phone);
                etPhoNum.setEnabled(false);


                String numbers = authBean.getNumbers();
                // The ID number is also stored through PrefUtils under the key "numbers" before it
                // is shown.
                PrefUtils.putString("numbers", numbers, getApplicationContext());
                etIdCard.setText(numbers);
                etIdCard.setEnabled(false);


                // The loaded address is kept in mOrgianalAddress and shown in the only field left
                // enabled.
                mOrgianalAddress = authBean.getAddress();
                etAddress.setText(authBean.getAddress());
                etAddress.setEnabled(true);

            }
        }).execute(IdentifyEditActivity.this, true);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                saveAddress();
                break;
        }
    }

    /**
     * 保存地址
     */
    private void saveAddress() {


        // Trimmed before the check, so input of only spaces counts as empty and is rejected with a
        // toast without sending a request.
        final String address = etAddress.getText().toString().trim();
        if (address.equals("")) {
            ToastUtils.showToast(this.getApplicationContext(), "地址不能为空！");
        } else {
            new GetUpdateAuthAddress(String.valueOf(MyApplication.getInstance().getCurrentUser().getId()), address, new AsyCallBack() {
                @Override
                public void onSuccess(String toast, int type, Object t1, Object t2) throws Exception {
                    super.onSuccess(toast, type, t1, t2);
                    finish();
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                }
            }).execute(IdentifyEditActivity.this, true);
        }
    }


}

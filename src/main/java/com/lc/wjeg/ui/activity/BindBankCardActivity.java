/*
 * Bank-card binding form. On open, PostBanksAddName fetches the user's existing account record,
 * which fills in the name and bank fields and supplies the record id. Submit requires all five
 * fields to be non-empty and sends them with that id through GetBindBanksCard, closing the screen
 * on success. The id field is shared by the prefill callback and submit, so a submit made before
 * the prefill returns sends the initial value.
 */
package com.lc.wjeg.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.conn.GetBindBanksCard;
import com.lc.wjeg.conn.PostBanksAddName;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.http.AsyCallBack;

/**
 * 添加银行卡
 */
public class BindBankCardActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_name, et_id_no, et_card_no, et_bank, et_phone;
    /**
     * Set only by a successful prefill; submit sends whatever value it holds at tap time.
     */
    private String id = "";
    private String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_bind_bank_card, R.string.bind_bank_card);
        // Needs a logged-in user, because getCurrentUser() is dereferenced directly. The same
        // string is sent with both requests.
        user_id = String.valueOf(MyApplication.getInstance().getCurrentUser().getId());
        et_name = (EditText) findViewById(R.id.et_name);
        et_id_no = (EditText) findViewById(R.id.et_id_no);
        et_card_no = (EditText) findViewById(R.id.et_card_no);
        et_bank = (EditText) findViewById(R.id.et_bank);
        et_phone = (EditText) findViewById(R.id.et_phone);
        findViewById(R.id.tv_agreement).setOnClickListener(this);
        findViewById(R.id.bt_submit).setOnClickListener(this);
        initData();
    }

    //已有的开户信息
    private void initData() {
        new PostBanksAddName(user_id, new AsyCallBack<PostBanksAddName.BanksInfo>() {
            @Override
            public void onSuccess(String toast, int type, PostBanksAddName.BanksInfo info) throws Exception {
                super.onSuccess(toast, type, info);
                // Only the name and bank are prefilled; the ID number, card number and phone must
                // always be typed in.
                id = info.id;
                et_name.setText(info.kaname);
                et_bank.setText(info.banks);
            }
        }).execute(this, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agreement:
                startVerifyActivity(BanksWebActivity.class);
                break;
            case R.id.bt_submit:
                String name = et_name.getText().toString().trim();
                String idNo = et_id_no.getText().toString().trim();
                String cardNo = et_card_no.getText().toString().trim();
                String banks = et_bank.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                // Fields are trimmed first, so a field of only spaces, such as "  ", counts as
                // empty and blocks the request with a toast.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNo) || TextUtils.isEmpty(cardNo)
                        || TextUtils.isEmpty(banks) || TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(this, "请填写完整信息");
                    return;
                }
                // The submit request carries the prefill record id, so the server gets the
                // existing account record when the prefill succeeded.
                new GetBindBanksCard(user_id, idNo, cardNo, phone, name, banks, id, new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        super.onSuccess(toast, type, o);
                        finish();
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        super.onEnd(toast, type);
                        ToastUtils.showToast(getApplicationContext(), toast);
                    }
                }).execute(this, true);
                break;
        }
    }
}

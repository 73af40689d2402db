/*
 * VIP sign-up payment. The user picks a card on MassageBankCardActivity, which reports back
 * through the static vipEstablishA callback that sets orderId. bt_open_vip then builds a VIP order
 * number and opens VerificationPhoneActivity with from 2. The callback is set in onCreate and
 * cleared in onDestroy.
 */
package com.lc.wjeg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.utils.ToastUtils;

/**
 * 开通VIP：选择支付卡，短信验证后支付VIP费用
 */
public class VipEstablishActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_card_name, tv_card_number, tv_card_bank;
    private String orderId;//快捷支付签约号

    /**
     * Static so that the card-list screen can reach this screen; it holds this activity until
     * onDestroy sets it to null.
     */
    public static VipEstablishA vipEstablishA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_vip_establish, R.string.vip_establish);
        tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        tv_card_number = (TextView) findViewById(R.id.tv_card_number);
        tv_card_bank = (TextView) findViewById(R.id.tv_card_bank);
        tv_card_bank.setText("请选择银行卡");
        findViewById(R.id.ll_card).setOnClickListener(this);
        findViewById(R.id.bt_open_vip).setOnClickListener(this);

        //选择银行卡后回调
        vipEstablishA = new VipEstablishA() {
            @Override
            public void editMsg(String kaname, String cardnumber, String number, String id, String banks) {
                // The chosen card's id becomes the contract id that bt_open_vip requires.
                orderId = id;
                tv_card_name.setText(kaname);
                tv_card_number.setText(cardnumber);
                tv_card_bank.setText(banks);
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_card:
                // from 2 tells the shared card list and verification screens that this is the VIP
                // flow; PayActivity uses 1.
                startActivity(new Intent(this, MassageBankCardActivity.class).putExtra("type", 2).putExtra("from", 2));
                break;
            case R.id.bt_open_vip:
                // isEmpty covers null, so the check blocks until a card has been chosen.
                if (TextUtils.isEmpty(orderId)) {
                    ToastUtils.showToast(this, "请选择银行卡");
                    return;
                }
                //VIP订单号：用户id + 时间
                String order = "vip" + MyApplication.getInstance().getCurrentUser().getId() + System.currentTimeMillis() / 1000;
                startActivity(new Intent(this, VerificationPhoneActivity.class)
                        .putExtra("order", order).putExtra("orderId", orderId).putExtra("from", 2));
                break;
        }
    }

    public interface VipEstablishA {
        void editMsg(String kaname, String cardnumber, String number, String id, String banks);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static slot lets go of this screen.
        vipEstablishA = null;
    }
}

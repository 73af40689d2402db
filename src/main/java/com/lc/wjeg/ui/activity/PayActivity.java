/*
 * Pays one order described by the extras order, sum, id, userName and bankstatus. Quick pay needs
 * a card chosen on MassageBankCardActivity, which reports back through the static payA callback
 * that sets orderId; VerificationPhoneActivity then continues with from 1. The other button hands
 * the order and amount to JPPaySDK, and payResult turns its JSON reply into a success or cancelled
 * screen. payA is set in onCreate and cleared in onDestroy, so it points at this screen only while
 * it exists.
 */
package com.lc.wjeg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jp.base.JPKeyTable;
import com.jp.enter.JPPayCallBack;
import com.jp.enter.JPPayObject;
import com.jp.enter.JPPaySDK;
import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付订单：银行卡快捷支付（短信验证）或支付SDK
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_card_name, tv_card_number, tv_card_bank;
    private String order;
    private String sum;
    private String orderId;//快捷支付签约号
    /**
     * Read with default 1 when the extra is absent; it is only passed on to the result screen.
     */
    private int id;

    /**
     * Static so that the card-list screen can call back into this screen; the anonymous
     * implementation keeps a reference to this activity until onDestroy clears it.
     */
    public static PayA payA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_pay, R.string.pay);
        order = getIntent().getStringExtra("order");
        sum = getIntent().getStringExtra("sum");
        id = getIntent().getIntExtra("id", 1);
        initView();

        //选择银行卡后回调
        payA = new PayA() {
            @Override
            public void editMsg(String kaname, String cardnumber, String number, String id, String banks) {
                // The card's id becomes the quick-pay contract id checked by bt_quick_pay.
                orderId = id;
                tv_card_name.setText(kaname);
                tv_card_number.setText(cardnumber);
                tv_card_bank.setText(banks);
            }
        };
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_order)).setText("订单号：" + order);
        ((TextView) findViewById(R.id.tv_goods)).setText(getIntent().getStringExtra("userName"));
        ((TextView) findViewById(R.id.tv_sum)).setText("支付金额 " + sum + " 元");
        tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        tv_card_number = (TextView) findViewById(R.id.tv_card_number);
        tv_card_bank = (TextView) findViewById(R.id.tv_card_bank);
        // Example: bankstatus "0" shows "请添加银行卡"; any other value, including a missing extra,
        // shows "请选择银行卡".
        tv_card_bank.setText("0".equals(getIntent().getStringExtra("bankstatus")) ? "请添加银行卡" : "请选择银行卡");
        findViewById(R.id.ll_card).setOnClickListener(this);
        findViewById(R.id.bt_quick_pay).setOnClickListener(this);
        findViewById(R.id.bt_other_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_card:
                // VipEstablishActivity opens the same card list with type 2 and from 2; from 1
                // here marks the order-payment flow.
                startActivity(new Intent(this, MassageBankCardActivity.class).putExtra("type", 2).putExtra("from", 1));
                break;
            case R.id.bt_quick_pay:
                // TextUtils.isEmpty also covers null, which orderId stays until a card is chosen.
                if (TextUtils.isEmpty(orderId)) {
                    ToastUtils.showToast(this, "请选择银行卡");
                    return;
                }
                startActivity(new Intent(this, VerificationPhoneActivity.class)
                        .putExtra("order", order).putExtra("orderId", orderId).putExtra("from", 1));
                break;
            case R.id.bt_other_pay:
                // The current user's id, as a string, serves as the merchant user token both for
                // init and for the pay object.
                String token = String.valueOf(MyApplication.getInstance().getCurrentUser().getId());
                JPPaySDK.getInstance().init(this, "", token);
                JPPayObject payObject = new JPPayObject();
                payObject.setMerchantUserToken(token);
                payObject.setMercOrderId(order);
                // The amount goes to the SDK exactly as the "sum" extra arrived, as a string.
                payObject.setAmount(sum);
                JPPaySDK.getInstance().startPay(this, payObject, new JPPayCallBack() {
                    @Override
                    public void onPayResult(String result) {
                        payResult(result);
                    }
                });
                break;
        }
    }

    /**
     * 支付SDK结果：0 成功，1 失败，-1 取消（留在本页）
     */
    private void payResult(String result) {
        String code;
        try {
            // A reply that is not JSON, or has no return code, throws JSONException and leaves the
            // user on this screen with no message.
            code = new JSONObject(result).getString(JPKeyTable.RETURN_CODE);
        } catch (JSONException e) {
            return;
        }
        // Cancel ("-1") keeps this screen open so the user can pay again.
        if (code.equals("-1")) {
            return;
        }
        // Only "0" leads to PaySuccessActivity; "1" and any other code lead to
        // PayCancelledActivity.
        Intent intent = new Intent(this, code.equals("0") ? PaySuccessActivity.class : PayCancelledActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("id", id);
        startActivity(intent);
        // Finishing means the back key from the result screen does not return to this payment
        // form.
        finish();
    }

    /**
     * Implemented inline in onCreate and published through payA; card selection supplies the
     * holder name, card number, contract id and bank.
     */
    public interface PayA {
        void editMsg(String kaname, String cardnumber, String number, String id, String banks);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static slot lets go of this screen.
        payA = null;
    }
}

/*
 * Edits an existing shipping address. The launching intent's extras prefill the recipient name,
 * the phone, the province-city-district text, the detail address and the default checkbox. A city
 * picker can replace the three region parts, and the title-bar save action checks the form and
 * sends it through GetEditAddress. The region strings sheng, shi and qu are shared state: the
 * extras and the picker callback write them, and save() reads them. A successful request sets a
 * result and closes the screen, while a failed one shows the server's message and leaves the form
 * open for another try.
 */
package com.lc.wjeg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.conn.GetEditAddress;
import com.lc.wjeg.dialog.ShowCityPicker;
import com.lc.wjeg.utils.RegexUtils;
import com.lc.wjeg.utils.ToastUtils;
import com.lc.wjeg.utils.Utils;
import com.lc.wjeg.widget.SmoothCheckBox;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.zcx.helper.http.AsyCallBack;

/**
 * 更新地址
 */
public class UpdateAddressActivity extends BaseActivity implements View.OnClickListener {

    //用户名、手机、地址
    private EditText etUserName, etUserPhone, etAddressContent;
    //更多设置
    private SmoothCheckBox smoothCheckBox;
    private TextView tvShowCity;
    /**
     * Copies of the form contents; save() overwrites address, username and userphone from the edit
     * texts before checking them, so the extras only seed the fields.
     */
    private String address, username, userphone, isDefault;
    /**
     * Region parts that stay null until set by the extras or the picker; save() refuses to send
     * while any of them is null.
     */
    private String sheng, shi, qu;
    /**
     * id is the address record sent as the second request argument; status is the incoming default
     * flag, where 0 means not default and 1 means default.
     */
    private int status, id;
    /**
     * Passed to setResult on success; this class starts it at RESULT_CANCELED and never changes
     * it.
     */
    private int resultCode = RESULT_CANCELED;
    private InputMethodManager mImm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_update_address, R.string.update_address);
        initView();

        // Must run after initView, because it writes into the views that initView looks up.
        getDataFromBudle();

    }

    private void initView() {

        // The title bar's right text becomes the save action, and its click reaches onClick
        // through the tv_right listener below.
        viewTitle.setTvRight(R.string.save);

        etUserName = (EditText) findViewById(R.id.et_user_name);
        etUserPhone = (EditText) findViewById(R.id.et_user_phone);
        etAddressContent = (EditText) findViewById(R.id.et_address_content);
        smoothCheckBox = (SmoothCheckBox) findViewById(R.id.scb_is_default);
        tvShowCity = (TextView) findViewById(R.id.tv_show_city);

        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(UpdateAddressActivity.this);
        RelativeLayout rlChoice = (RelativeLayout) findViewById(R.id.rl_choice_city);
        rlChoice.setOnClickListener(UpdateAddressActivity.this);

        // Tapping the background goes to the ll_main case, which only hides the soft keyboard.
        View llMain = findViewById(R.id.ll_main);
        llMain.setOnClickListener(UpdateAddressActivity.this);
    }


    private void getDataFromBudle() {
        Bundle bundle = getIntent().getExtras();
        // Without extras there is no record to edit, so the screen closes at once.
        if (bundle == null) {
            finish();
            return;
        }
        // getInt gives 0 for a missing key, so a missing id is sent as "0".
        id = bundle.getInt("id");
        address = bundle.getString("address");
        username = bundle.getString("username");
        userphone = bundle.getString("userphone");
        sheng = bundle.getString("sheng");
        shi = bundle.getString("shi");
        qu = bundle.getString("qu");
        status = bundle.getInt("status");
        etUserName.setText(username);
        etUserPhone.setText(userphone);
        etAddressContent.setText(address);
        // Shows the region as "province-city-district"; string concatenation prints a null part as
        // "null".
        tvShowCity.setText(sheng + "-" + shi + "-" + qu);
        // Any status other than 0 or 1 leaves the checkbox in its layout default state.
        if (status == 0) {
            smoothCheckBox.setChecked(false, false);
        } else if (status == 1) {
            smoothCheckBox.setChecked(true, true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //更多设置：选择地址
            case R.id.rl_choice_city:
                // Hides the keyboard before the picker opens. The step is skipped when the input
                // method is inactive, no view has focus, or the focused view has no window token.
                mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (mImm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        mImm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // ShowCityPicker.show returns the picker, and its callbacks below update the
                // shared region fields.
                final CityPicker cityPicker = new ShowCityPicker().show(this);
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        // The picker passes province, city and district at indexes 0, 1 and 2,
                        // which replace the prefilled values.
                        sheng = citySelected[0];
                        shi = citySelected[1];
                        qu = citySelected[2];
                        tvShowCity.setText(sheng + "-" + shi + "-" + qu);
                    }

                    @Override
                    public void onCancel() {
                        // Cancel only hides the picker, so the earlier region stays in place.
                        cityPicker.hide();
                    }
                });
                break;
            case R.id.ll_main:
                mImm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (mImm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        mImm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
            //保存按钮
            case R.id.tv_right:
                save();
                break;
        }
    }


    private void save() {
        // Values are trimmed, so a field holding only spaces counts as empty.
        username = etUserName.getText().toString().trim();
        userphone = etUserPhone.getText().toString().trim();
        address = etAddressContent.getText().toString().trim();
        // The server receives the default flag as the string "1" or "0".
        if (smoothCheckBox.isChecked()) {
            isDefault = "1";
        } else {
            isDefault = "0";
        }
        // Checks run in this order, and only the first failing one shows a toast. A request is
        // sent only when every check passes.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showToast(getApplicationContext(), "收货人为空！请重新输入");
        } else if (TextUtils.isEmpty(userphone)) {
            ToastUtils.showToast(getApplicationContext(), "联系电话为空！请重新输入");
        } else if (sheng == null || shi == null || qu == null) {
            ToastUtils.showToast(getApplicationContext(), "请选择地址！");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(getApplicationContext(), "详细地址为空！请重新输入");
        } else if (!RegexUtils.checkChinese(username)) {
            ToastUtils.showToast(getApplicationContext(), "用户名只能为汉字");
        } else if (!Utils.isPhone(userphone) && userphone.length() != 7) {
            ToastUtils.showToast(getApplicationContext(), "请输入正确电话号");
        } else if (address.length() < 5) {
            ToastUtils.showToast(getApplicationContext(), "详细地址不能小于5个");
        } else {
            // Sends the current user's id, the record id, the edited fields, the region parts and
            // the default flag, with execute(this, true).
            new GetEditAddress(String.valueOf(MyApplication.getInstance().getCurrentUser().getId()), String.valueOf(this.id), address,
                    username, userphone,
                    sheng, shi,
                    qu, isDefault, new AsyCallBack() {
                @Override
                public void onSuccess(String toast, int type, Object data, Object result) throws Exception {
                    super.onSuccess(toast, type, data, result);
                    Intent mIntent = new Intent();
                    // The result carries an empty intent, so the caller gets only the result code.
                    UpdateAddressActivity.this.setResult(resultCode, mIntent);
                    finish();
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    ToastUtils.showToast(getApplicationContext(), toast);
                }
            }).execute(this,true);
        }
    }
}

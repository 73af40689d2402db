/*
 * Form for a new delivery address: recipient name, phone, detail text, a province-city-district
 * choice from a picker, and a default-address checkbox. The title bar's right text acts as Save.
 * save validates the fields in a fixed order and, if all pass, sends them with the user id through
 * GetAddAddress. Province, city and district are set only by the picker callback, so a save before
 * any selection is rejected. The save button is disabled on each tap and re-enabled on every
 * rejection or failed request, which stops double submission.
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
import com.lc.wjeg.conn.GetAddAddress;
import com.lc.wjeg.dialog.ShowCityPicker;
import com.lc.wjeg.utils.RegexUtils;
import com.lc.wjeg.utils.ToastUtils;
import com.lc.wjeg.utils.Utils;
import com.lc.wjeg.widget.SmoothCheckBox;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.zcx.helper.http.AsyCallBack;

public class AddNewAddressActivity extends BaseActivity implements View.OnClickListener {

    private EditText etUserName, etAddressContent, etUserPhone;
    private SmoothCheckBox smoothCheckBox;
    /**
     * Set to "1" when the checkbox is ticked and "0" otherwise, then sent as that string.
     */
    private String isDefault;
    /**
     * Never reassigned, so a successful save returns RESULT_CANCELED to the caller.
     * AddressManagementActivity reloads its list on that code.
     */
    private int resultCode = RESULT_CANCELED;
    /**
     * These three stay null until the picker's onSelected runs, and save treats any null as no
     * area chosen.
     */
    private String city;
    private String district;
    private String province;
    private TextView mTvRight;
    private TextView tvShowCity;
    private boolean isOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_add_new_address, R.string.add_new_address);
        initView();
    }

    private void initView() {
        isOk = true;
        viewTitle.setTvRight(R.string.save);
        etUserName = (EditText) findViewById(R.id.et_user_name);
        etUserPhone = (EditText) findViewById(R.id.et_user_phone);
        etAddressContent = (EditText) findViewById(R.id.et_address_content);
        smoothCheckBox = (SmoothCheckBox) findViewById(R.id.scb_is_default);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        tvShowCity = (TextView) findViewById(R.id.tv_show_city);
        mTvRight.setOnClickListener(this);
        RelativeLayout rlChoice = (RelativeLayout) findViewById(R.id.rl_choice_city);
        rlChoice.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choice_city:
                // Hides the soft keyboard before the picker opens. It does this only when an input
                // method is active and a focused view with a window token exists, so no call is
                // made on a null view or token.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive() && getCurrentFocus() != null) {
                    if (getCurrentFocus().getWindowToken() != null) {
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                final CityPicker cityPicker = new ShowCityPicker().show(this);
                cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                    @Override
                    public void onSelected(String... citySelected) {
                        // Expects province, city and district at indexes 0 to 2. The label joins
                        // them with dashes, so the values A, B and C show as "A-B-C".
                        province = citySelected[0];
                        city = citySelected[1];
                        district = citySelected[2];
                        tvShowCity.setText(province + "-" + city + "-" + district);
                    }

                    @Override
                    public void onCancel() {
                        cityPicker.hide();
                    }
                });
                break;
            case R.id.tv_right:
                // Disabled here and re-enabled by every validation branch and by onFail, so only
                // one save request runs at a time.
                mTvRight.setClickable(false);
                save();
                break;
        }
    }

    private void save() {
        String userName = etUserName.getText().toString().trim();
        String addressContent = etAddressContent.getText().toString().trim();
        String userPhone = etUserPhone.getText().toString().trim();
        if (smoothCheckBox.isChecked()) {
            isDefault = "1";
        } else {
            isDefault = "0";
        }
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(getApplicationContext(), "收货人为空！请重新输入");
            mTvRight.setClickable(true);
        } else if (!RegexUtils.checkChinese(userName)) {
            ToastUtils.showToast(getApplicationContext(), "用户名只能为汉字");
            mTvRight.setClickable(true);
        } else if (TextUtils.isEmpty(userPhone)) {
            ToastUtils.showToast(getApplicationContext(), "联系电话为空！请重新输入");
            mTvRight.setClickable(true);
        } else if (userPhone.length() != 7 && !Utils.isPhone(userPhone)) {
            ToastUtils.showToast(getApplicationContext(), "请输入正确电话号");
            mTvRight.setClickable(true);
        } else if (province == null || city == null || district == null) {
            ToastUtils.showToast(getApplicationContext(), "请选择地址！");
            mTvRight.setClickable(true);
        } else {
            // The detail address is checked only after an area is chosen. It must be non-empty and
            // at least 5 characters after trimming, so "abcd" is rejected and "abcde" passes.
            if (TextUtils.isEmpty(addressContent)) {
                ToastUtils.showToast(getApplicationContext(), "详细地址为空！请重新输入");
                mTvRight.setClickable(true);
            } else if (addressContent.length() < 5) {
                ToastUtils.showToast(getApplicationContext(), "详细地址不能小于5个");
                mTvRight.setClickable(true);
            } else {
                new GetAddAddress(
                        String.valueOf(MyApplication.getInstance().getCurrentUser().getId()),
                        addressContent,
                        userName,
                        userPhone,
                        province,
                        city,
                        district,
                        isDefault,
                        new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
                                super.onSuccess(toast, type, o, o2);
                                Intent mIntent = new Intent();
                                // The Intent carries no extras, and the caller acts only on the
                                // result code.
                                setResult(resultCode, mIntent);
                                ToastUtils.showToast(getAppApplication(), "联系人添加成功");
                                finish();
                            }

                            @Override
                            public void onFail(String toast, int type) throws Exception {
                                super.onFail(toast, type);
                                // On success the button stays disabled, because the screen
                                // finishes.
                                mTvRight.setClickable(true);
                            }
                        }).execute(this, true);

            }
        }
    }
}

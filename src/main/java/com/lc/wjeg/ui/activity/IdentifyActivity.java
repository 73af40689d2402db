/*
 * Real-name verification screen. On start it asks the server whether the current user already has
 * an ID number on record, and switches between a read-only display of that number and an editable
 * entry field. Tapping nagativeImg opens a camera-or-album sheet; the picked photo's path becomes
 * a local File in negFile and is previewed. Submit validates the typed ID only when none is on
 * record and requires a username. It then blocks repeat taps through istrue, sends the user id,
 * name, ID number and negFile through GetAddAuth, and closes the screen on success.
 */
package com.lc.wjeg.ui.activity;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.conn.GetAddAuth;
import com.lc.wjeg.conn.PostAuthenticationAddName;
import com.lc.wjeg.model.UserBean;
import com.lc.wjeg.utils.RegexUtils;
import com.lc.wjeg.utils.ToastUtils;
import com.lc.wjeg.utils.UtilPermission;
import com.zcx.helper.activity.AppPictureActivity;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilSDCard;
import com.zcx.helper.view.AppGetVerification;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IdentifyActivity extends AppPictureActivity implements View.OnClickListener {


    private TextView nameEdit;
    private EditText phoneEdit;
    private EditText codeText;
    private AppGetVerification codeBtn;
    private EditText identifyEdit;
    private ImageView nagativeImg;
    private Button submitBtn;
    private String positive = "POSITIVE";
    private String nagative = "NAGATIVE";
    private Message message;
    /**
     * Picture slot that the next photo result belongs to. resultPhotoPath switches on it, so it
     * must be non-null before a pick; the nagativeImg tap sets it to nagative before the sheet
     * opens.
     */
    private String flag = null;
    private String positiveUrl = "";
    private String nagativeUrl = "";
    private int time = 60;
    private TextView mindentify;
    private File posFile;
    /**
     * Local file of the picked picture, null until a pick with a non-null path; it is sent as-is
     * with either GetAddAuth request.
     */
    private File negFile;
    private String mPhone;
    private String mCode;
    private String mphone;
    /**
     * ID number returned by the lookup in isCard(); when isCard is true, submission sends this
     * instead of the entry field's text.
     */
    private String card;
    private boolean isCard = false;//判断用户是否已填写过身份证,true是填写过，false是没有


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_name_identify);
        // The lookup starts before initView(), but its callback writes to mindentify and
        // identifyEdit, which initView assigns.
        isCard();
        initView();

    }

    /**
     * True while no submission is waiting for a reply. initView and both failure callbacks set it,
     * and postData clears it just before sending.
     */
    private boolean istrue = true;


    @Override
    protected Uri getUri(String path) {
        // Builds a content URI for the photo path through FileProvider; the authority string must
        // match the provider declared in the manifest, or getUriForFile throws
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, "com.lc.wjeg.fileprovider", new File(path));
    }

    private void initView() {

        TextView title = (TextView) findViewById(R.id.title_name);
        title.setText("实名认证");
        ImageView back = (ImageView) findViewById(R.id.title_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        nameEdit = (TextView) findViewById(R.id.nameEdit);
        // The name comes from the cached current user, not the server; an empty name leaves the
        // layout's own text in place.
        String name = MyApplication.getInstance().getCurrentUser().getUsername();
        if (!TextUtils.isEmpty(name)) {
            nameEdit.setText(name);
        }
        istrue = true;
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);
        codeText = (EditText) findViewById(R.id.codeEdit);
        codeBtn = (AppGetVerification) findViewById(R.id.CodeBtn);
        identifyEdit = (EditText) findViewById(R.id.identifyEdit);
        nagativeImg = (ImageView) findViewById(R.id.nagativeImg);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        mindentify = (TextView) findViewById(R.id.tv_indentify);
        //填写一次身份证后不可修改，只可查看
        identifyEdit.setVisibility(View.GONE);
        mindentify.setVisibility(View.VISIBLE);
        nagativeImg.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        codeBtn.setOnClickListener(this);

    }


    private void isCard() {

        UserBean userBean = MyApplication.getInstance().getCurrentUser();
        if (null!=userBean){
            int user_id = userBean.getId();
            // Posts the user id; the reply object is cast to a String holding the stored ID
            // number, and an empty or null value means none is on record.
            new PostAuthenticationAddName("" + user_id, new AsyCallBack() {
                @Override
                public void onSuccess(String toast, int type, Object t) throws Exception {
                    super.onSuccess(toast, type, t);
                    if (!TextUtils.isEmpty((String) t)){
                        card = (String) t;
                        //用户填过身份证号

                        mindentify.setVisibility(View.VISIBLE);
                        identifyEdit.setVisibility(View.GONE);
                        mindentify.setText((String) t);
                        isCard = true;

                    } else {

                        // No ID on record: hide the read-only text and enable the entry field, so
                        // postData validates and sends the typed number.
                        mindentify.setVisibility(View.GONE);
                        identifyEdit.setVisibility(View.VISIBLE);
                        identifyEdit.setEnabled(true);
                        isCard = false;
                    }

                }

                // A failed lookup leaves isCard false and the views as initView set them, with the
                // entry field hidden.
                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                }
            }).execute(IdentifyActivity.this, false);
        }

    }



    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.nagativeImg:
                flag = nagative;
                choiceMethod();
                break;
            case R.id.submitBtn:
                //提交身份证信息
                if (istrue) {
                    postData();

                } else {
                    ToastUtils.showToast(this, "正在提交,保持网络畅通......");
                }

                break;
        }

    }

    private void postData() {
        // Read even when isCard is true; in that case the value is ignored and card is sent
        // instead.
        final String identify = identifyEdit.getText().toString().trim();
        if (!isCard) {
            // Only a user without a stored ID must type one: empty input, or a number rejected by
            // RegexUtils.checkIdCard, stops here with a toast.
            if (TextUtils.isEmpty(identify)) {

                ToastUtils.showToast(this.getApplicationContext(), "身份证号不能为空");
                return;
            } else if (!RegexUtils.checkIdCard(identify)) {
                ToastUtils.showToast(this.getApplicationContext(), "请输入正确的身份证号");
                return;
            }
        }

        if (!isCard && !RegexUtils.checkIdCard(identifyEdit.getText().toString().trim())) {

            ToastUtils.showToast(this.getApplicationContext(), "请输入正确身份证号");
        } else {
            String name = MyApplication.getInstance().getCurrentUser().getUsername();
            // A blank cached username stops submission before istrue is cleared, so the button
            // still works after logging in again.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast(this, "请重新登录账户");
            }
            else {
                // Busy until the reply, so further taps send nothing.
                istrue = false;
                if (!isCard){
                    // New ID: sends the user id, name, typed number and negFile, which is null if
                    // no picture was picked.
                    new GetAddAuth(String.valueOf(MyApplication.getInstance().getCurrentUser().getId()), name, identify,
                            negFile, new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object t1, Object t2) throws Exception {
                                super.onSuccess(toast, type, t1, t2);
                                istrue = true;
                                ToastUtils.showToast(IdentifyActivity.this.getApplicationContext(), "提交成功");
                                finish();
                            }
                            @Override
                            public void onFail(String toast, int type) throws Exception {
                                super.onFail(toast, type);
                                istrue = true;
                                ToastUtils.showToast(IdentifyActivity.this.getApplicationContext(), toast);
                            }
                        }).execute(IdentifyActivity.this, true);
                }
                else {

                    // Stored ID: resends the number from the lookup rather than the hidden entry
                    // field.
                    new GetAddAuth(String.valueOf(MyApplication.getInstance().getCurrentUser().getId()), name,card, negFile, new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object t1, Object t2) throws Exception {
                            super.onSuccess(toast, type, t1, t2);
                            ToastUtils.showToast(IdentifyActivity.this.getApplicationContext(), "提交成功");
                            finish();
                        }
                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            // Re-enables submission so the user can retry after the failure toast.
                            istrue = true;
                            ToastUtils.showToast(IdentifyActivity.this.getApplicationContext(),toast);
                        }
                    }).execute(IdentifyActivity.this, true);
                }
            }
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void startAlbum(ImageView iv) {
        super.startAlbum(iv);
    }

    @Override
    public void startCamera(ImageView iv) {
        super.startCamera(iv);
    }

    @Override
    protected void resultPhotoPath(ImageView iv, String photoUrl) {

        Log.e("CCCCCCC", "" + negFile);
        Log.e("aaaaaaaaaa", photoUrl.replace("/images/", UtilSDCard.getSDCardPath()));
        // Only the NAGATIVE case is handled; any other non-null flag leaves the result unused.
        switch (flag) {
            case "NAGATIVE":
                if (negFile != null) {
                    negFile = null;
                }
                if (photoUrl != null) {
                    // Replaces each "/images/" segment with the SD card root to get a local path:
                    // "/images/a.jpg" becomes that root followed by "a.jpg". Glide then loads the
                    // same path into nagativeImg as a preview.
                    negFile = new File(photoUrl.replace("/images/", UtilSDCard.getSDCardPath()));
                    Glide.with(this)
                            .load(photoUrl.replace("/images/", UtilSDCard.getSDCardPath()))
                            .into(nagativeImg);
                    Log.e("CCCCCCC", "" + negFile);
                }
                break;
        }

    }

    private void initPermission() {
        String permissions[] = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,};
        UtilPermission.Permission(this, permissions);
    }

    public void choiceMethod() {

        // Permissions are requested each time the sheet is about to open.
        initPermission();

        List<TieBean> strings = new ArrayList<>();
        strings.add(new TieBean("拍照"));
        strings.add(new TieBean("相册"));
        DialogUIUtils.showSheet(this, strings, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                // Positions follow insertion order: 0 is the camera item and 1 is the album item.
                switch (position) {
                    case 0:
                        startCamera(null);
                        break;
                    case 1:
                        startAlbum(null);
                        break;
                }
            }

            @Override
            public void onBottomBtnClick() {
                // Cancel closes the sheet without a pick, leaving negFile and flag as they were.
                DialogUIUtils.dismiss();
            }
        }).show();
    }
}

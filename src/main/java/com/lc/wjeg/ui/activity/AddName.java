/*
 * Collects the current user's real name, checks that it is non-empty and Chinese only, and posts
 * it with the user's id through PostUserNamesss. On success the name is written into the cached
 * UserBean and stored back through MyApplication, then HomeActivity opens and this screen closes.
 * On failure the screen stays open and shows a toast. The mTrue flag keeps a second request from
 * starting while one is pending.
 */
package com.lc.wjeg.ui.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.lc.wjeg.HomeActivity;
import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.conn.PostUserNamesss;
import com.lc.wjeg.model.UserBean;
import com.lc.wjeg.utils.RegexUtils;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.http.AsyCallBack;

public class AddName extends BaseActivity implements View.OnClickListener{

    private EditText mTvAddView;
    private RelativeLayout mRlBtn;
    /**
     * True while no name request is pending. setName clears it before sending and both callbacks
     * set it back, so taps made during a request do nothing.
     */
    private boolean mTrue = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_addname,R.string.add_name);
        initView();
    }

    private void initView() {
        mTvAddView = (EditText)findViewById(R.id.tv_add_name);
        SpannableString ss = new SpannableString("请输入真实姓名，一经填写不可修改");
        // The true argument makes 12 a dp size, so the hint scales with screen density. The span
        // covers the whole hint, from index 0 to its length.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12,true);
        ss.setSpan(ass,0,ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAddView.setHint(new SpannedString(ss));
        mRlBtn = (RelativeLayout)findViewById(R.id.submit_btn);
        mRlBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.submit_btn:
                setName();
                break;
        }
    }

    private void setName() {
        // Read before validation, so a current user must exist even when the input is then
        // rejected.
        int userid = MyApplication.getInstance().getCurrentUser().getId();
        final String username = mTvAddView.getText().toString().trim();
        // The checks run in order: empty first, then Chinese only, and only then the pending flag,
        // so an invalid name never changes mTrue.
        if (TextUtils.isEmpty(username))
            ToastUtils.showToast(this,"真实姓名不能为空");
        else if (!RegexUtils.checkChinese(username))
            ToastUtils.showToast(this,"请填写中文真实姓名");
        else if (mTrue) {
            mTrue = false;
            new PostUserNamesss(userid + "", username, new AsyCallBack() {
                @Override
                public void onSuccess(String toast, int type, Object o) throws Exception {
                    super.onSuccess(toast, type, o);
                    mTrue = true;
                    // The cached user is updated and saved again, so later reads of the current
                    // user get the new name without a server reload.
                    UserBean user = MyApplication.getInstance().getCurrentUser();
                    user.setUsername(username);
                    MyApplication.getInstance().putUser(user);
                    ToastUtils.showToast(AddName.this,"添加姓名成功");
                    startVerifyActivity(HomeActivity.class);
                    finish();
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    mTrue = true;
                    ToastUtils.showToast(AddName.this,"添加姓名失败");
                }
            }).execute(this,false);
        }
    }
}

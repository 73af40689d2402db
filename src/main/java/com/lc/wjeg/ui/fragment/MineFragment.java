/*
 * Shows the signed-in user's profile page, with points, a role badge and links to other screens.
 * Each time the view is built, the fragment resumes or a local "refreshMine" broadcast arrives, it
 * asks GetDailyMark for four integers for the current user id. The reply updates the views, saves
 * the role on the stored user and keeps the team flag in preferences. onClick then uses the cached
 * auth and role fields and the stored team flag to pick which screen opens or which toast appears.
 * The receiver registered in onCreateView is removed in onDestroy.
 */
package com.lc.wjeg.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.conn.GetDailyMark;
import com.lc.wjeg.ui.activity.IdentifyActivity;
import com.lc.wjeg.ui.activity.IdentifyEditActivity;
import com.lc.wjeg.ui.activity.LogInActivity;
import com.lc.wjeg.ui.activity.MineDataActivity;
import com.lc.wjeg.ui.activity.MyIntegrationActivity;
import com.lc.wjeg.ui.activity.MyTeamActivity;
import com.lc.wjeg.ui.activity.NoticeActivity;
import com.lc.wjeg.ui.activity.SettingActivity;
import com.lc.wjeg.ui.activity.VipEstablishActivity;
import com.lc.wjeg.utils.PrefUtils;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.http.AsyCallBack;

import java.util.List;

public class MineFragment extends BaseFragment {
    private ImageView mImgIsVip;
    private Integer role;
    private TextView tv_my_integral;
    private LinearLayout mLlCode;
    private TextView mTvCode;
    /**
     * auth and role stay null until the first reply arrives; onClick maps null to -1, which
     * matches no case, so the identify and VIP taps do nothing until then.
     */
    private Integer auth;
    private Integer team;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine, null);
        // initView must run first because the request callback writes into tv_my_integral and
        // mImgIsVip, which initView assigns.
        initView();
        initData();
        //注册动态广播
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("refreshMine"));
        return rootView;
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs the same request again, so a broadcast only triggers a reload and carries no
            // data of its own.
            initData();
        }
    };

    private void initData() {
        // With no signed-in user no request is sent and the views keep whatever they showed
        // before.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            int id = MyApplication.getInstance().getCurrentUser().getId();
            new GetDailyMark(String.valueOf(id), new AsyCallBack<List<Integer>>() {
                @Override
                public void onSuccess(String toast, int type, List<Integer> integers) throws Exception {
                    super.onSuccess(toast, type, integers);
                    // The reply is read by position: 0 is the points, 1 auth, 2 role and 3 team; a
                    // list shorter than four makes get throw inside the callback.
                    Integer mark = integers.get(0);
                    tv_my_integral.setText(mark + "");
                    auth = integers.get(1);
                    role = integers.get(2);
                    // The user is fetched again because the reply is asynchronous and the user may
                    // have been cleared meanwhile; putUser saves the new role so later reads of
                    // the current user see it.
                    if (MyApplication.getInstance().getCurrentUser() != null) {
                        MyApplication.getInstance().getCurrentUser().setRole_id(role);
                        MyApplication.getInstance().putUser(MyApplication.getInstance().getCurrentUser());
                    }
                    team = integers.get(3);
                    // Only 1 and 2 are written; any other value leaves the earlier "team"
                    // preference as it was. For example, team 2 stores "2", and a later team tap
                    // then shows a toast instead of opening the team page.
                    switch (team) {
                        case 1:
                            PrefUtils.putString("team", String.valueOf("1"), getContext());
                            break;
                        case 2:
                            PrefUtils.putString("team", String.valueOf("2"), getContext());
                            break;
                    }
                    // Role 1 hides the badge, and 2 and 3 show different images; any other value
                    // leaves the badge unchanged.
                    switch (role) {
                        case 1:
                            mImgIsVip.setVisibility(View.GONE);
                            break;
                        case 2:
                            mImgIsVip.setVisibility(View.VISIBLE);
                            mImgIsVip.setImageResource(R.mipmap.mine_vip);
                            break;
                        case 3:
                            mImgIsVip.setVisibility(View.VISIBLE);
                            mImgIsVip.setImageResource(R.mipmap.mine_team);
                            break;
                    }
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                }
            }).execute(getActivity(), true);
        }
    }

    /**
     * Binds the views. Each clickable view uses this fragment as its listener, so all taps arrive
     * in onClick.
     */
    private void initView() {
        tv_my_integral = rootView.findViewById(R.id.tv_my_integral);
        mImgIsVip = rootView.findViewById(R.id.iv_role);
        LinearLayout llMineData = rootView.findViewById(R.id.ll_mine_data);
        // Passing this compiles only because BaseFragment is a View.OnClickListener; onClick below
        // is that listener.
        llMineData.setOnClickListener(this);

        LinearLayout llMyTeam = rootView.findViewById(R.id.ll_my_team);
        llMyTeam.setOnClickListener(this);

        ImageView ivMessage = rootView.findViewById(R.id.iv_message);
        ivMessage.setOnClickListener(this);

        LinearLayout llMyIntegration = rootView.findViewById(R.id.ll_my_integration);
        llMyIntegration.setOnClickListener(this);

        mLlCode = rootView.findViewById(R.id.ll_code);
        mTvCode = rootView.findViewById(R.id.tv_code);

        LinearLayout llIdentify = rootView.findViewById(R.id.ll_identify);
        llIdentify.setOnClickListener(this);

        LinearLayout llvip = rootView.findViewById(R.id.ll_vipestablish);
        llvip.setOnClickListener(this);

        LinearLayout settting = rootView.findViewById(R.id.ll_setttings);
        settting.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_message://我的通知
                startVerifyActivity(NoticeActivity.class);
                break;
            case R.id.ll_my_team://我的团队
                // "team" defaults to "1" when it was never stored, so the team page opens before
                // the first response. The role is passed as 0 until it is loaded. Without a user
                // the login screen opens instead.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    startVerifyActivity(LogInActivity.class);
                } else if (PrefUtils.getString("team", String.valueOf("1"), getContext()).equals("1")) {
                    MyTeamActivity.StartActivity(getActivity(), "" + MyApplication.getInstance().getCurrentUser().getId(), role == null ? 0 : role);
                } else {
                    ToastUtils.showToast(getContext(), "您暂时没有团队");
                }
                break;
            case R.id.ll_my_integration://我的积分
                startVerifyActivity(MyIntegrationActivity.class);
                break;
            case R.id.ll_mine_data://我的个人资料
                startVerifyActivity(MineDataActivity.class);
                break;
            case R.id.ll_identify://团长认证
                // auth 0 opens IdentifyActivity, 1 opens IdentifyEditActivity and 2 only shows a
                // toast; null, mapped to -1, and any other value do nothing.
                switch (auth == null ? -1 : auth) {
                    case 0:
                        startVerifyActivity(IdentifyActivity.class);
                        break;
                    case 1:
                        startVerifyActivity(IdentifyEditActivity.class);
                        break;
                    case 2:
                        ToastUtils.showToast(getContext().getApplicationContext(), "认证申请中~");
                        break;
                }
                break;
            case R.id.ll_vipestablish://VIP开通
                // Role 1 opens the VIP page, while 2 and 3 only show a toast; null and unknown
                // roles do nothing.
                switch (role == null ? -1 : role) {
                    case 1:
                        startVerifyActivity(VipEstablishActivity.class);
                        break;
                    case 2:
                        ToastUtils.showToast(getActivity(), "已是VIP用户");
                        break;
                    case 3:
                        ToastUtils.showToast(getActivity(), "代理商登录,无需开通VIP");
                        break;
                }
                break;
            case R.id.ll_setttings://设置
                startVerifyActivity(SettingActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the page returns to the foreground, so changes made on other screens
        // show up. On first display this comes after the call in onCreateView, so two requests are
        // sent.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreateView, so broadcasts sent after destruction no
        // longer reach this fragment.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }
}

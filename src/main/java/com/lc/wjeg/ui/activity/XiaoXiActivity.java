/*
 * Message detail screen. It scans every stored push row, parses each row's extras JSON into a
 * JpBean, and shows the row whose id equals the "id" extra. It then reports that id to PoastXiaoXi
 * and ignores the reply.
 */
package com.lc.wjeg.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.conn.PoastXiaoXi;
import com.lc.wjeg.db.User;
import com.lc.wjeg.model.JpBean;
import com.zcx.helper.http.AsyCallBack;

/**
 * 消息详情：the stored push message whose extras carry this id; the server marks it read.
 */
public class XiaoXiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_xiao_xi, R.string.xiao_xi);
        String id = getIntent().getStringExtra("id");
        Gson gson = new Gson();
        // Loads all stored rows and checks each in turn.
        for (User user : MyApplication.mDaoSession.getUserDao().queryBuilder().list()) {
            JpBean jpBean = gson.fromJson(user.getExtras(), JpBean.class);
            // The "id" extra must be present, since id.equals would throw on null. If several rows
            // match, the last one overwrites the views.
            if (jpBean != null && id.equals(jpBean.getId())) {
                ((TextView) findViewById(R.id.tv_title)).setText("1".equals(jpBean.getType()) ? "系统消息" : "订单消息");
                ((TextView) findViewById(R.id.tv_content)).setText(user.getMessage());
                ((TextView) findViewById(R.id.tv_time)).setText(user.getTime());
            }
        }
        // The id must be numeric text, or Long.parseLong throws NumberFormatException.
        new PoastXiaoXi(Long.parseLong(id), new AsyCallBack()).execute(this, false);
    }
}

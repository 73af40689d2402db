/*
 * Shows the lucky turntable screen. A WebView runs the dial page for the current user, while a
 * GetTurntable request fills the title with the returned amount and feeds each entry's title into
 * a scrolling MarqueeView. The record and rules texts open WinningRecordActivity and
 * LotteryRulesActivity. initView must run before getData because the request's callback writes to
 * tv_title and marqueeView.
 */
package com.lc.wjeg.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.conn.GetTurntable;
import com.lc.wjeg.model.TurntableBean;
import com.lc.wjeg.widget.MarqueeView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class LuckyTurntableActivity extends BaseActivity implements View.OnClickListener
{
    private TextView tv_record;
    private TextView tv_title;
    private TextView tv_lottery_rules;
    private MarqueeView marqueeView;
    private WebView webView;
    private WebSettings mSettings;
    /**
     * Holds the titles from list in the same order, because the marquee takes plain strings.
     */
    private List<String> noticeList = new ArrayList<>();
    private List<TurntableBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_lucky_turntable, R.string.lucky_turntable);
        initView();
        getData();
    }

    private void getData()
    {
        new GetTurntable(new AsyCallBack<GetTurntable.TurntableInfo>() {

            @Override
            public void onSuccess(String toast, int type, Object o, GetTurntable.TurntableInfo turntableInfo) throws Exception
            {
                super.onSuccess(toast, type, o, turntableInfo);
                tv_title.setText(turntableInfo.money);
                // Results are appended to list and not swapped in; the loop then copies the title
                // of each entry in list into noticeList.
                list.addAll(turntableInfo.list);
                for (int i=0 ; i<list.size() ;i++){
                    noticeList.add(list.get(i).getTitle());
                }
                // 开始滚动
                marqueeView.startWithList(noticeList);
            }
        }).execute(this);
    }

    private void initView()
    {
        tv_title = (TextView) findViewById(R.id.tv_title);
        marqueeView = (MarqueeView) findViewById(R.id.marqueeView);
        tv_record = (TextView) findViewById(R.id.tv_record);
        tv_record.setOnClickListener(this);
        tv_lottery_rules = (TextView) findViewById(R.id.tv_lottery_rules);
        tv_lottery_rules.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.lucky_webview);
        mSettings = webView.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setAppCacheEnabled(true);
        mSettings.setBlockNetworkImage(false);
        mSettings.setUseWideViewPort(true);
        // 设置适应屏幕大小
        mSettings.setLoadWithOverviewMode(true);
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 添加支持缩放
        mSettings.setSupportZoom(true);
        // The dial page URL carries the current user's id as user_id, so a current user must
        // already be stored in MyApplication. The server base comes from the "wjeg.server" system
        // property, with a built-in default.
        webView.loadUrl(System.getProperty("wjeg.server", "http://shop.example/index.php/") + "web/Dial/index?user_id="+MyApplication.getInstance().getCurrentUser().getId());
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_record:
                startVerifyActivity(WinningRecordActivity.class);
                break;
            case R.id.tv_lottery_rules:
                startVerifyActivity(LotteryRulesActivity.class);
                break;
        }
    }
}

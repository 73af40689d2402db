/*
 * Builds the order page: a pager of five tabs with a sliding tab strip, plus a message icon that
 * opens the notice screen. The pages come from MyTabViewPagerAdapter, which is given the titles
 * list, so the list is filled before the views are set up.
 */
package com.lc.wjeg.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gxz.PagerSlidingTabStrip;
import com.lc.wjeg.R;
import com.lc.wjeg.adapter.MyTabViewPagerAdapter;
import com.lc.wjeg.ui.activity.NoticeActivity;

import java.util.ArrayList;

public class OrderFragment extends BaseFragment {
    ArrayList<String> titles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_order, null);
        // The titles must be filled before initView, because the adapter is built from this list.
        setTitles();
        initView();
        return rootView;
    }

    /**
     * Sets the titles in page order, so their order must match the pages built by the adapter.
     * The padding spaces widen the first and last tabs.
     */
    private void setTitles() {
        // The list is a field that outlives the view, so without clear a rebuilt view would append
        // five more titles.
        titles.clear();
        titles.add("  全部  ");
        titles.add("待付款");
        titles.add("待发货");
        titles.add("待收货");
        titles.add("  退款  ");
    }

    private void initView() {
        ImageView iv_message = rootView.findViewById(R.id.iv_message);
        iv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startVerifyActivity(NoticeActivity.class);
            }
        });
        TextView tvMyOrder = rootView.findViewById(R.id.tv_order);
        tvMyOrder.setText("我的"+getResources().getString(R.string.tab_3));

        PagerSlidingTabStrip tabs  = rootView.findViewById(R.id.tabs);
        ViewPager pager = rootView.findViewById(R.id.view_pager);
        // The child fragment manager makes the page fragments nested in this one.
        pager.setAdapter(new MyTabViewPagerAdapter(getChildFragmentManager(), titles));
        // The strip is bound after the adapter is set, because it builds its tabs from the pager's
        // adapter.
        tabs.setViewPager(pager);
        tabs.setZoomMax(0);
    }
}

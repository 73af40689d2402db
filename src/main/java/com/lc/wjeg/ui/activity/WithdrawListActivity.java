/*
 * Withdrawal records as three swipeable tabs. The pager's position 0, 1 or 2 is passed to
 * ReflectFragment.newInstance, and titles gives the tab label for the same position.
 * PagerSlidingTabStrip is bound to the pager after the adapter is set.
 */
package com.lc.wjeg.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.gxz.PagerSlidingTabStrip;
import com.lc.wjeg.R;
import com.lc.wjeg.ui.fragment.ReflectFragment;

/**
 * 提现记录：one ReflectFragment page per status (see ReflectFragment.initData)
 */
public class WithdrawListActivity extends BaseActivity {

    /**
     * Order matters: index 0 is success, 1 failure and 2 under review, matching the positions
     * passed to ReflectFragment.
     */
    private final String[] titles = {"提现成功", "提现失败", "审核中"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_withdraw_list, R.string.withdraw_list);
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when no fragment exists for the position
                // yet; existing pages are reused.
                return ReflectFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                // The page count follows the title array, so adding a status means adding a title
                // here.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((PagerSlidingTabStrip) findViewById(R.id.tabs)).setViewPager(pager);
    }
}

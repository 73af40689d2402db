/*
 * Supplies one TabGoodsFragment per tab title, each created with its tab position; the page count
 * and titles follow the titles list.
 */
package com.lc.wjeg.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lc.wjeg.ui.fragment.TabGoodsFragment;

import java.util.ArrayList;

/**
 * Order tabs: one TabGoodsFragment per title, the title's index being the order status tab.
 */
public class MyTabViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<String> titles;

    public MyTabViewPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
        // the position, so a new instance is created only the first time a page is shown.
        return TabGoodsFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

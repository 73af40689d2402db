/*
 * Fills a grid of home categories from a list the caller owns; the count and items read that list
 * directly, so changes appear after notifyDataSetChanged. Each cell shows the bean's title and
 * loads its picurl, appended to a fixed host, through Glide.
 */
package com.lc.wjeg.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.wjeg.R;
import com.lc.wjeg.model.HomeTypeBean;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Home category grid: icon and title of each category. The caller refills the same list and
 * notifies.
 */
public class HomeTypeAdapter extends BaseAdapter {
    private Context context;
    private List<HomeTypeBean> list;

    public HomeTypeAdapter(Context context, List<HomeTypeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when no recycled view is offered, so the scale helper runs once
        // per inflated cell and not again on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_type, parent, false);
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
        }
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(list.get(position).getTitle());
        // The icon path is relative to the shop host.
        Glide.with(context).load("http://shop.example/" + list.get(position).getPicurl())
                .into((ImageView) convertView.findViewById(R.id.iv_type));
        // Because Glide's into() replaces any earlier load on the same ImageView, a reused cell
        // does not keep its previous icon request.
        return convertView;
    }
}

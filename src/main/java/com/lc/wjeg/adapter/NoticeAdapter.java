package com.lc.wjeg.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lc.wjeg.R;
import com.lc.wjeg.db.User;
import com.lc.wjeg.model.JpBean;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class NoticeAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    List<User> data;
    public NoticeAdapter(int layoutResId, List<User> data) {
        super(layoutResId, data);
        this.data = data;
    }
    @Override
    protected void convert(BaseViewHolder helper, User item) {
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) helper.convertView);
        String extras = item.getExtras();
        Gson gson = new Gson();
        // Gson returns null for null or empty extras.
        JpBean jpBean = gson.fromJson(extras, JpBean.class);
        // Type "1" is a system message and any other non-empty type is an order message. No
        // extras, or an empty or "null" type, leaves the title unchanged.
        if (jpBean != null && !TextUtils.isEmpty(jpBean.getType()) && !jpBean.getType().equals("null")) {
            if (jpBean.getType().equals("1")) {
                helper.setText(R.id.tv_title, "系统消息");
            } else {
                helper.setText(R.id.tv_title, "订单消息");
            }
        }
        helper.setText(R.id.tv_content, item.getMessage());
        helper.setText(R.id.tv_time,item.getTime());
    }
}

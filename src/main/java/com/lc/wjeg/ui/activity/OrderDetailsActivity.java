/*
 * Order detail screen. It takes the order number from the intent, shows it, and asks
 * GetOrderDetail for it together with the current user's id. On success it fills in the recipient,
 * phone, address and paid amount, and replaces the goods list shown by OrderDetailsAdapter.
 */
package com.lc.wjeg.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.adapter.OrderDetailsAdapter;
import com.lc.wjeg.conn.GetOrderDetail;
import com.lc.wjeg.manager.RecyclerViewLayoutManager;
import com.lc.wjeg.model.BuyDetailBean;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity {

    private List<BuyDetailBean.BuyGoodsBean> list = new ArrayList<>();
    private OrderDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_order_details, R.string.order_details);
        // Callers send the order number as "Order"; "order" is read as well.
        String order = getIntent().getStringExtra("Order");
        if (order == null) {
            order = getIntent().getStringExtra("order");
        }
        ((TextView) findViewById(R.id.tv_order)).setText("订单号：" + order);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new RecyclerViewLayoutManager().lvManager(this));
        // The adapter wraps list itself, so the list is refilled in place and the adapter is
        // notified, not replaced.
        adapter = new OrderDetailsAdapter(R.layout.item_item_goods_order_layout, list);
        rvList.setAdapter(adapter);
        initData(order);
    }

    private void initData(String order) {
        // Adding "" turns the numeric user id into the string the request takes; a logged-in user
        // is required.
        new GetOrderDetail(order, MyApplication.getInstance().getCurrentUser().getId() + "", new AsyCallBack<BuyDetailBean>() {
            @Override
            public void onSuccess(String toast, int type, BuyDetailBean bean) throws Exception {
                super.onSuccess(toast, type, bean);
                ((TextView) findViewById(R.id.tv_name)).setText("收货人：" + bean.getUsername());
                ((TextView) findViewById(R.id.tv_phone)).setText("联系电话：" + bean.getPhone());
                ((TextView) findViewById(R.id.tv_address)).setText("收货地址：" + bean.getAdds());
                ((TextView) findViewById(R.id.tv_sum)).setText("实付款：￥" + bean.getActual_payment());
                // Clear then addAll replaces the rows rather than appending, and
                // notifyDataSetChanged redraws them.
                list.clear();
                list.addAll(bean.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // On failure the server's own message is shown and the screen stays empty.
                ToastUtils.showToast(OrderDetailsActivity.this, toast);
            }
        }).execute(this, true);
    }
}

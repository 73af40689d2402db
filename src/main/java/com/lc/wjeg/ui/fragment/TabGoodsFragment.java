/*
 * Shows one tab of the user's goods orders, filtered by an order status picked from the tab
 * position that newInstance stores in the arguments. onCreate reads that position, and
 * onCreateView builds the views and requests that tab's orders. The orders go into one shared
 * list, which the adapter displays and every request refills in place. The same status request is
 * sent again on start, on pull-to-refresh, on a local "refresh" broadcast, and after a
 * confirm-receipt, cancel or delete call succeeds. Row buttons either open another activity with
 * order fields in a bundle, or show a confirm dialog that sends a server call.
 */
package com.lc.wjeg.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.adapter.GoodsOrderTabAdapter;
import com.lc.wjeg.conn.GetBuyDede;
import com.lc.wjeg.conn.GetBuyOreder;
import com.lc.wjeg.conn.GetDeleteFinishOrder;
import com.lc.wjeg.conn.GetOrderCancel;
import com.lc.wjeg.dialog.FinishDialog;
import com.lc.wjeg.manager.RecyclerViewLayoutManager;
import com.lc.wjeg.model.GoodsOrderBean;
import com.lc.wjeg.ui.activity.ApplySalesReturnActivity;
import com.lc.wjeg.ui.activity.CheckLogisticsActivity;
import com.lc.wjeg.ui.activity.OrderDetailsActivity;
import com.lc.wjeg.ui.activity.PayActivity;
import com.lc.wjeg.utils.SpaceItemDecoration;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单中心分页
 */

public class TabGoodsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Argument key that carries the tab index from newInstance to onCreate.
     */
    private static final String ARG_POSITION = "position";
    private GoodsOrderTabAdapter goodsOrderTabAdapter;
    /**
     * Tab index from the arguments; initData maps only 0 to 4 to a status, so any other value
     * sends no request.
     */
    private int position;
    /**
     * The adapter holds this same instance, so the request callback clears and refills it instead
     * of assigning a new list.
     */
    private List<GoodsOrderBean> list = new ArrayList<>();

    private int page = 1;
    private SwipeRefreshLayout refreshLayout;
    private TextView mTvDao;

    /**
     * The position goes into the arguments bundle rather than a field, so the fragment gets it
     * back in onCreate even after the system recreates it.
     */
    public static TabGoodsFragment newInstance(int position) {
        TabGoodsFragment f = new TabGoodsFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment came from newInstance, and this line would
        // then throw a NullPointerException.
        position = getArguments().getInt(ARG_POSITION);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tab_goods_order_activity, null);
        // The request callbacks use goodsOrderTabAdapter and refreshLayout, which initView
        // assigns.
        initData();
        initView();

        // Any local broadcast with action "refresh" reloads this tab through onRefresh;
        // onDestroyView removes this registration.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter("refresh"));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view's lifetime stops broadcasts from reloading a tab whose views
        // are gone.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    /**
     * Turns the tab position into the status filter sent to the server; for example, position 2
     * requests status "1,2,7", and position 0 sends an empty status for all orders.
     */
    private void initData() {
        switch (position) {
            case 0://全部

                requestOrderBystatus("");
                break;

            case 1://待付款
                String waitPay = "'0'";
                requestOrderBystatus(waitPay);

                break;
            case 2://待收货
                // Several statuses are sent as one comma-separated string, so this tab lists
                // orders in any of the three.
                String waitReceipt = "1,2,7";
                requestOrderBystatus(waitReceipt);

                break;
            case 3://待评价
                String waitRate = "3";
                requestOrderBystatus(waitRate);
                break;
            case 4://退款售后
                String refunds = "4";
                requestOrderBystatus(refunds);
                break;
        }


    }

    /**
     * 根据type来塞选获得的数据
     *
     * @param status
     **/
    private void requestOrderBystatus(String status) {
        // With no logged-in user nothing is requested, and the list keeps whatever it showed
        // before.
        if (MyApplication.getInstance().getCurrentUser() != null)
            new GetBuyOreder(String.valueOf(MyApplication.getInstance().getCurrentUser().getId()), status,
                    new AsyCallBack<List<GoodsOrderBean>>() {
                        @Override
                        public void onSuccess(String toast, int type, Object o, List<GoodsOrderBean> goodsOrderBeen) throws Exception {
                            super.onSuccess(toast, type, o, goodsOrderBeen);
                            list.clear();
                            list.addAll(goodsOrderBeen);
                            goodsOrderTabAdapter.notifyDataSetChanged();
                            refreshLayout.setRefreshing(false);

                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            refreshLayout.setRefreshing(false);
                        }
                    }).execute(getContext(), true);
    }

    private void initView() {

        RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);


        // Rows are laid out by the list layout manager from RecyclerViewLayoutManager.
        rvList.setLayoutManager(new RecyclerViewLayoutManager().lvManager(getContext()));
        /***下拉刷新****/
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.rl_refresh);
        mTvDao = (TextView) rootView.findViewById(R.id.tv_time_left);
        // A pull gesture calls onRefresh on this fragment, which resends the current tab's status
        // request.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The adapter gets the shared list plus the tab position.
        goodsOrderTabAdapter = new GoodsOrderTabAdapter(R.layout.item_goods_order_layout,
                list, position);
        rvList.setAdapter(goodsOrderTabAdapter);
        rvList.addItemDecoration(new SpaceItemDecoration(20, 0));

        // In this listener, i is the row index into list, so each case reads the clicked order
        // from list.get(i).
        goodsOrderTabAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter baseQuickAdapter, final View view, final int i) {
                switch (view.getId()) {
                    case R.id.bt_waiting_send_apply_sales_return:
                        //申请退款
                        Bundle bundleReturn2 = new Bundle();
                        // This refund bundle has the same keys and values as the one built for
                        // bt_click_tui below, so both buttons open ApplySalesReturnActivity with
                        // the same data.
                        bundleReturn2.putString("order", list.get(i).getOrder());
                        bundleReturn2.putString("money", list.get(i).getMoney());
                        bundleReturn2.putString("mxp", list.get(i).getDazhi());
                        bundleReturn2.putString("qier", list.get(i).getQier());
                        bundleReturn2.putString("dazhi", list.get(i).getDazhi());
                        startVerifyActivity(ApplySalesReturnActivity.class, new Intent().putExtras(bundleReturn2));
                        break;
                    case R.id.bt_click_tui:
                        //点击退款
                        Bundle bundleReturn = new Bundle();
                        bundleReturn.putString("order", list.get(i).getOrder());
                        bundleReturn.putString("money", list.get(i).getMoney());
                        bundleReturn.putString("mxp", list.get(i).getDazhi());
                        bundleReturn.putString("qier", list.get(i).getQier());
                        bundleReturn.putString("dazhi", list.get(i).getDazhi());
                        MyApplication.getInstance().getCurrentUser().getId();
                        startVerifyActivity(ApplySalesReturnActivity.class, new Intent().putExtras(bundleReturn));
                        break;
                    case R.id.bt_check_logistics:

                        //查看物流
                        Bundle bundleReturn1 = new Bundle();
                        // The logistics screen gets the courier under "com" from getExpress and
                        // the tracking value under "no" from getNums.
                        bundleReturn1.putString("order", list.get(i).getOrder());
                        bundleReturn1.putString("com", list.get(i).getExpress());
                        bundleReturn1.putString("no", list.get(i).getNums());
                        startVerifyActivity(CheckLogisticsActivity.class, new Intent().putExtras(bundleReturn1));
                        break;
                    case R.id.bt_ensure_get_goods:

                        //确认收货
                        final String order1 = list.get(i).getOrder();
                        // The dialog is kept in the shared field, and doConfirm dismisses whatever
                        // that field holds when it runs.
                        dialog = new FinishDialog(getContext());
                        dialog.setClicklistener(new FinishDialog.ClickListenerInterface() {

                            @Override
                            public void doConfirm() {
                                dialog.dismiss();
                                new GetBuyDede(order1, new AsyCallBack() {

                                    @Override
                                    public void onSuccess(String toast, int type, Object t, Object o) throws Exception {
                                        super.onSuccess(toast, type, t, o);
                                        ToastUtils.showToast(MyApplication.getInstance(), "确认收货成功！");
                                        // Reloading after success moves the order to the tab that
                                        // matches its new status.
                                        onRefresh();

                                    }

                                    @Override
                                    public void onFail(String toast, int type) throws Exception {
                                        super.onFail(toast, type);
                                        ToastUtils.showToast(MyApplication.getInstance(), toast);
                                    }
                                }).execute(getContext(), true);

                            }
                        });
                        dialog.show();
                        // The title is set after show(), on the dialog that is already visible.
                        dialog.setTitle("确认收货？");
                        break;
                    case R.id.bt_cancel_order:

                        //取消订单
                        final String order = list.get(i).getOrder();
                        dialog = new FinishDialog(getContext());
                        dialog.setClicklistener(new FinishDialog.ClickListenerInterface() {

                            @Override
                            public void doConfirm() {
                                dialog.dismiss();
                                // Only confirming sends the cancel request; closing the dialog any
                                // other way sends nothing.
                                new GetOrderCancel(order, new AsyCallBack() {

                                    @Override
                                    public void onSuccess(String toast, int type, Object t, Object o) throws Exception {
                                        super.onSuccess(toast, type, t, o);
                                        ToastUtils.showToast(MyApplication.getInstance(), "删除成功！");
                                        onRefresh();

                                    }

                                    @Override
                                    public void onFail(String toast, int type) throws Exception {
                                        super.onFail(toast, type);
                                        ToastUtils.showToast(MyApplication.getInstance(), toast);
                                    }
                                }).execute(getContext(), true);

                            }
                        });
                        dialog.show();
                        dialog.setTitle("是否取消该订单？");
                        break;
                    case R.id.bt_go_paying:

                        //付款

                        List<GoodsOrderBean.MyGoodsBean> lists = list.get(i).getList();
                        Bundle bundle = new Bundle();
                        String order3 = list.get(i).getOrder();
                        String Name = null;
                        bundle.putString("type", "1");
                        for (int m = 0; m < lists.size(); m++) {
                            // Titles are joined with no separator, so goods titled "A" and "B"
                            // give "AB"; an order with no goods leaves Name null.
                            Name = Name == null ? lists.get(m).getTitle() : Name + lists.get(m).getTitle();
                        }
                        bundle.putString("userName", Name);
                        bundle.putString("order", order3);
                        // The amount comes from getActual_payment, not from getMoney as in the
                        // refund bundles.
                        bundle.putString("sum", list.get(i).getActual_payment());
                        startVerifyActivity(PayActivity.class, new Intent().putExtras(bundle));
                        break;
                    case R.id.bt_delete_order:
                        final String finishOrder = list.get(i).getOrder();
                        // This dialog lives in a local final variable instead of the shared field,
                        // so its listener always dismisses this same dialog.
                        final FinishDialog log = new FinishDialog(getContext());
                        log.setClicklistener(new FinishDialog.ClickListenerInterface() {
                            @Override
                            public void doConfirm() {
                                log.dismiss();
                                new GetDeleteFinishOrder(finishOrder, new AsyCallBack() {
                                    @Override
                                    public void onSuccess(String toast, int type, Object t, Object o) throws Exception {
                                        super.onSuccess(toast, type, t, o);
                                        // The application is used for the toast, as the fragment
                                        // may be gone by now.
                                        ToastUtils.showToast(MyApplication.getInstance(), "删除成功！");
                                        onRefresh();
                                    }

                                    @Override
                                    public void onFail(String toast, int type) throws Exception {
                                        super.onFail(toast, type);
                                        // A failed delete shows a fixed message instead of the
                                        // server's toast text.
                                        ToastUtils.showToast(MyApplication.getInstance(), "删除失败！");
                                    }

                                }).execute(getContext(), true);

                            }
                        });
                        log.show();
                        log.setTitle("删除订单？");
                        break;
                    // Any child view id not listed above opens the order details, passing the
                    // order number under the key "Order".
                    default:
                        //进入订单详情
                        startVerifyActivity(OrderDetailsActivity.class, new Intent()
                        .putExtra("Order", list.get(i).getOrder()));
                        break;
                }
                // Returns false after every case.
                return false;
            }
        });

    }

    /**
     * Shared by the confirm-receipt and cancel-order dialogs, and overwritten each time one of
     * them is opened.
     */
    private FinishDialog dialog;

    private static final int SDK_PAY_FLAG = 100;

    private String mResult;

    /**
     * Created with the fragment and registered in onCreateView; every broadcast it gets reloads
     * the current tab.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onRefresh();

        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Reloading on each start makes the list show changes made on screens opened from this
        // tab, such as payment or refund, when the user comes back.
        initData();
    }

    @Override
    public void onRefresh() {
        // Refresh is just a full reload of the current tab's status filter; the swipe gesture, the
        // broadcast receiver and each successful action all come through here.
        initData();
    }
}

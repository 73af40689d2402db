/*
 * Shows the logged-in user's shopping cart in a pull-to-refresh list, lets the user select items,
 * see their total, delete one or clear all, and check out. Cart items live in one shared list that
 * the adapter was built around; every server reply refills that list in place, and the item
 * selection flags in it drive the total price, the select-all box and the checkout ids. Deleting
 * or clearing sends a request after a confirm dialog and then reloads the cart. Checkout joins the
 * selected ids into one comma-separated string for the order screen, or offers a VIP popup to
 * users with role 1.
 */
package com.lc.wjeg.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.adapter.ShoppingCarAdapter;
import com.lc.wjeg.conn.GetClearCart;
import com.lc.wjeg.conn.GetDelCartGood;
import com.lc.wjeg.conn.GetShoppingCar;
import com.lc.wjeg.dialog.FinishDialog;
import com.lc.wjeg.manager.RecyclerViewLayoutManager;
import com.lc.wjeg.model.CartBeanResp;
import com.lc.wjeg.model.ShoppingCarGoodsBean;
import com.lc.wjeg.popu.ShowNoVipPopu;
import com.lc.wjeg.ui.activity.CheckOrderActivity;
import com.lc.wjeg.ui.activity.LogInActivity;
import com.lc.wjeg.ui.activity.VipEstablishActivity;
import com.lc.wjeg.utils.SpaceItemDecoration;
import com.lc.wjeg.utils.ToastUtils;
import com.lc.wjeg.widget.SmoothCheckBox;
import com.zcx.helper.http.AsyCallBack;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 */
public class ShoppingCarFragment extends BaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds only the id of the last selected item that payOrder visited.
     */
    private int cart_id;
    private SwipeRefreshLayout mReFresh;
    private TextView tvTitle;
    private ShoppingCarAdapter shoppingCarAdapter;
    /**
     * The adapter was constructed with this exact instance, so the list is cleared and refilled
     * rather than replaced; a new list object would not be seen by the adapter.
     */
    private List<ShoppingCarGoodsBean> list = new ArrayList<>();
    /**
     * Rebuilt from zero on every startCalculate call, never adjusted incrementally.
     */
    private double total = 0; // 计算出的总价
    /**
     * Built as ",a,b" in payOrder; the leading comma is stripped before sending.
     */
    private String cart_ids = "";
    private TextView tvTotalPrice;   // 总价
    private String format = "0.0";
    private TextView mClear;
    private RelativeLayout mAllCheck;
    private SmoothCheckBox checkBox;
    private int checkBoxId;
    /**
     * Intended state of the select-all box, flipped on each click of the box.
     */
    private boolean isAllChecked;
    private FinishDialog dialog;
    private Button bt_balance;
    private ShowNoVipPopu noVipPopu;
    private int index = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_shopping_car, null);
        initData();
        initView();
        // isError reads mClear and mAllCheck, so it must run after initView; while the list is
        // still empty, both are hidden.
        isError();
        checkBox.setChecked(false);
        if (isShowBack) {
            setFhImage();
        }
        return rootView;
    }

    /**
     * Only read in onCreateView, so it must be set before the view is created to show the back
     * arrow.
     */
    public boolean isShowBack = false;

    private void setFhImage() {
        ImageView iv_fh = (ImageView) rootView.findViewById(R.id.iv_fh);
        iv_fh.setVisibility(View.VISIBLE);
        iv_fh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-fetches the cart every time the fragment starts, on top of the fetch in onCreateView,
        // so changes made on other screens appear.
        initData();
    }

    /**
     * 判断请求回来的列表是否为null来判断购物车是否为空
     */
    private void isError() {
        if (list != null && list.size() > 0) {
            mClear.setVisibility(View.VISIBLE);
            mAllCheck.setVisibility(View.VISIBLE);
        } else {
            mClear.setVisibility(View.GONE);
            mAllCheck.setVisibility(View.GONE);
        }
    }

    /**
     * 请求购物车数据
     */
    private void initData() {
        // Without a user no request is sent, and the list keeps whatever it held before.
        if (MyApplication.getInstance().getCurrentUser() != null) {
            new GetShoppingCar(String.valueOf(MyApplication.getInstance().getCurrentUser().getId()), "1", new AsyCallBack<List<ShoppingCarGoodsBean>>() {
                @Override
                public void onSuccess(String toast, int type, Object o, List<ShoppingCarGoodsBean> shoppingCarGoodsBeen) throws Exception {
                    super.onSuccess(toast, type, o, shoppingCarGoodsBeen);
                    if (list != null) list.clear();
                    list.addAll(shoppingCarGoodsBeen);
                    // An empty cart hides the select-all box; fresh data always starts with the
                    // box unchecked.
                    checkBox.setVisibility(list.size() >= 1 ? View.VISIBLE : View.GONE);
                    checkBox.setChecked(false);
                    shoppingCarAdapter.notifyDataSetChanged();

                    StringBuilder title = new StringBuilder();
                    // The title gets the item count appended, for example three items gives the
                    // tab_4 text followed by "(3)".
                    title.append(getResources().getText(R.string.tab_4)).append("(").append(String.valueOf(list.size())).append(")");
                    tvTitle.setText(title);
                    isError();
                    // The pull-to-refresh spinner stops once data has arrived or the request failed.
                    mReFresh.setRefreshing(false);
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    ToastUtils.showToast(getAppApplication(), toast);
                    mReFresh.setRefreshing(false);
                }
            }).execute(getActivity(), true);
        }
    }

    /**
     * Returns true for an empty list as well, since no unselected item is found.
     */
    private boolean isAllCheck() {
        for (ShoppingCarGoodsBean grup : list) {
            if (!grup.getSelected()) {//只要有一个元素没有被选中,全选按钮都为false
                return false;
            }
        }
        //所有元素都被选中
        return true;
    }

    /**
     * 控件初始化
     */
    private void initView() {
        mReFresh = (SwipeRefreshLayout) rootView.findViewById(R.id.rl_refresh);
        mReFresh.setOnRefreshListener(this);
        mReFresh.setColorSchemeResources(R.color.colorPrimary);
        mAllCheck = (RelativeLayout) rootView.findViewById(R.id.rl_all_check);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_shopping_car);
        mClear = (TextView) rootView.findViewById(R.id.tv_clear);
        RecyclerView rvList = (RecyclerView) rootView.findViewById(R.id.rv_list);
        rvList.setLayoutManager(new RecyclerViewLayoutManager().lvManager(getContext()));
        shoppingCarAdapter = new ShoppingCarAdapter(R.layout.item_shopping_car_goods_layout, list);
        rvList.setAdapter(shoppingCarAdapter);
        shoppingCarAdapter.setListener(new ShoppingCarAdapter.Listener() {
            @Override
            public void startCalculate() {
                // Sums money times num over selected items; for example money "12.50" with num 2
                // adds 25.00, shown as "￥ 25.00". A money string that cannot be parsed makes
                // parseDouble throw.
                total = 0;
                format = new DecimalFormat("0.00").format(total);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getSelected()) {
                        double num = list.get(i).getNum();
                        Double price = Double.parseDouble(list.get(i).getMoney()) * num;
                        total += price;
                        format = new DecimalFormat("0.00").format(total);
                    }
                }
                if (total == 0) {
                    tvTotalPrice.setText("￥ 0.00");
                } else {
                    if (format != null) {
                        tvTotalPrice.setText("￥ " + format);
                    } else {
                        tvTotalPrice.setText("￥ 0.00");
                    }
                }
            }

            @Override
            public void checkAll(int i, boolean isSelected) {
                // When every item is selected the box is checked (if not already); otherwise an
                // already checked box is set to isSelected and the rows are redrawn.
                if (isAllCheck()) {
                    if (!checkBox.isChecked()) {
                        checkBox.setChecked(isSelected);
                        isAllChecked = true;
                    }
                } else {
                    Log.i("b", i + "");
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(isSelected);
                        shoppingCarAdapter.notifyDataSetChanged();
                        isAllChecked = false;
                    }
                }
            }
        });
        rvList.addItemDecoration(new SpaceItemDecoration(2, 0));
        tvTotalPrice = (TextView) rootView.findViewById(R.id.tv_total_price);
        // Assigned after the adapter listener is registered; the listener only reads checkBox when
        // it is invoked, by which point this has run.
        checkBox = (SmoothCheckBox) rootView.findViewById(R.id.Sscb);
        checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox smoothCheckBox, boolean b) {

            }

            @Override
            public void onClick() {

            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Case trace: unchecked box with isAllChecked false flips to true, then every item
                // is selected. A checked box flips isAllChecked to false and is also forced to
                // false, so every item is deselected.
                isAllChecked = !isAllChecked;
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    shoppingCarAdapter.notifyDataSetChanged();
                    isAllChecked = false;
                }
                // This first total is computed before the selection flags change; the call after
                // the loop sets the total that stays on screen.
                shoppingCarAdapter.listener.startCalculate();
                shoppingCarAdapter.notifyDataSetChanged();
                checkBox.setChecked(isAllChecked);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setSelected(isAllChecked);
                }
                shoppingCarAdapter.listener.startCalculate();
                shoppingCarAdapter.notifyDataSetChanged();
            }
        });
        shoppingCarAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // The position is captured when the dialog opens and used only once the user
                // confirms.
                dialog = new FinishDialog(getContext());
                dialog.setClicklistener(new FinishDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        dialog.dismiss();
                        requestDeleteGoods(position);
                    }
                });
                dialog.show();
                dialog.setTitle("是否删除该商品？");
                // Returns false, so the long press is not reported as consumed.
                return false;
            }
        });
        setBtnOnClick(R.id.tv_clear);
        bt_balance = (Button) rootView.findViewById(R.id.bt_balance);
        bt_balance.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the displayed price is reset here; the selection flags of the items are left as
        // they were.
        tvTotalPrice.setText("￥ 0.00");
    }

    /**
     * 选择删除商品
     */
    private void requestDeleteGoods(int position) {
        // The item is removed by its server id, looked up by its position in the current list; on
        // success the whole cart is reloaded, not patched locally.
        new GetDelCartGood(String.valueOf(MyApplication.getInstance().getCurrentUser().getId()), String.valueOf(list.get(position).getId()), new AsyCallBack<CartBeanResp>() {
            @Override
            public void onSuccess(String toast, int type, Object o, CartBeanResp cartBeanResp) throws Exception {
                super.onSuccess(toast, type, o, cartBeanResp);
                ToastUtils.showToast(getAppApplication(), cartBeanResp.getMessage());
                initData();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                ToastUtils.showToast(getAppApplication(), toast);
            }
        }).execute(getContext(), false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                // Clearing needs confirmation in the same dialog type that deletion uses; only
                // doConfirm sends the request.
                dialog = new FinishDialog(getContext());
                dialog.setClicklistener(new FinishDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm() {
                        dialog.dismiss();
                        requestClearGoods();
                    }
                });
                dialog.show();
                dialog.setTitle("是否清空购物车？");
                break;
            case R.id.bt_balance:
                //判断 type  付款 是否是vip
                //vip 直接付款
                //非vip 弹出 开通vip 弹窗
                int num = 0;
                // Counts selected items; checkout needs at least one, and an empty cart or an
                // empty selection each get their own toast.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getSelected()) {
                            num++;
                        }
                    }
                    if (num > 0) {
                        // Reached only with a non-empty selection; a cart left from a user who
                        // has logged out asks for login.
                        if (MyApplication.getInstance().getCurrentUser() == null) {
                            startVerifyActivity(LogInActivity.class);
                            break;
                        }
                        int role_id = MyApplication.getInstance().getCurrentUser().getRole_id();
                        // Role 1 gets the VIP popup, roles 2 and 3 go straight to checkout, and
                        // any other role does nothing.
                        switch (role_id) {
                            case 1:
                                //弹成为vip弹窗
                                noVipPopu = new ShowNoVipPopu(getActivity(), this);
                                // The popup is anchored to the host activity's ll_main view, so
                                // that activity must contain it.
                                noVipPopu.showAtLocation((View) getActivity().findViewById(R.id.ll_main), Gravity.CENTER, 0, 0);
                                break;
                            case 2:
                            case 3:
                                payOrder();
                                break;
                        }
                    } else {
                        ToastUtils.showToast(getActivity(), "请选择要结算商品");
                    }
                } else {
                    ToastUtils.showToast(getActivity(), "当前购物车为空");
                }
                break;
            case R.id.bt_no:
                // Dismisses the popup created in the checkout branch.
                noVipPopu.dismiss();
                break;
            case R.id.bt_yes:
                // Opens the VIP setup screen from the popup's confirm button.
                startVerifyActivity(VipEstablishActivity.class);
                break;
        }
    }

    private void payOrder() {
        cart_ids = "";
        // Example: selected items with ids 5 and 9 build ",5,9", which replaceFirst turns into
        // "5,9".
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSelected()) {
                cart_id = list.get(i).getId();
                cart_ids += "," + cart_id;
            }
        }
        Bundle bundle = new Bundle();
        // Type 1 with cart_id tells the order screen that the order comes from cart items.
        bundle.putInt("type", 1);
        bundle.putString("cart_id", cart_ids.replaceFirst(",", ""));
        startVerifyActivity(CheckOrderActivity.class, new Intent().putExtras(bundle));
    }

    /**
     * 请求清空购物车
     */
    private void requestClearGoods() {
        // A successful clear reloads the cart, and the reload then hides the clear and select-all
        // controls.
        new GetClearCart(String.valueOf(MyApplication.getInstance().getCurrentUser().getId()), new AsyCallBack<CartBeanResp>() {
            @Override
            public void onSuccess(String toast, int type, Object o, CartBeanResp cartBeanResp) throws Exception {
                super.onSuccess(toast, type, o, cartBeanResp);
                ToastUtils.showToast(getAppApplication(), cartBeanResp.getMessage());
                initData();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                ToastUtils.showToast(getAppApplication(), toast);
            }
        }).execute(getContext(), true);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh simply repeats the cart request; without a user none goes out, and the
        // spinner stops.
        initData();
        mReFresh.setRefreshing(MyApplication.getInstance().getCurrentUser() != null);
    }
}

/*
 * Fetches the goods of one order and collects a return quantity for each row. It submits the
 * chosen rows as a single JSON refund request. onCreate first reads the extras, then starts the
 * refund-list request, then builds the views. onResume starts the request again, so each return to
 * this screen reloads the data. The row adapter reports each typed quantity through SaveEdit into
 * map, keyed by row position. doConfirm reads map against the same positions in mOrdergoods, and
 * the istrue flag lets only one submission be in flight.
 */
package com.lc.wjeg.ui.activity;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.adapter.ReturnAdapter;
import com.lc.wjeg.conn.PostBuyTuiorders;
import com.lc.wjeg.conn.PostRefundList;
import com.lc.wjeg.manager.RecyclerViewLayoutManager;
import com.lc.wjeg.model.RefundBean;
import com.lc.wjeg.model.RefundListBean;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 申请售后
 * <p>
 * Shows the goods of one order, collects a return quantity per row, and submits them as one JSON
 * refund.
 */
public class ApplySalesReturnActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ReturnAdapter.SavEditListener {

    private TextView mTvMoney, mTvAddBank, mTvName, mTvBankName, mTvPhone, mTvBankNumber;
    private RecyclerView mRvSales;
    /**
     * Values from the extras, except mDa, which comes from the response and is the per-unit
     * multiplier in SaveEdit. dazhi is shown as the sum and sent as each refund row's money.
     */
    private String order, maxPrice, money, mDa, mQier, dazhi;
    /**
     * list backs the adapter and mOrdergoods is used for index lookups. Both are filled with the
     * same goods in the same order, so row i means the same item in each.
     */
    private List<RefundListBean.DataBean.OrdergoodsBean> list = new ArrayList<>();
    private List<RefundListBean.DataBean.OrdergoodsBean> mOrdergoods = new ArrayList<>();
    private ReturnAdapter mReturnAdapter;
    private RefundListBean.DataBean mData;
    /**
     * Maps row position to the quantity text for that row; it is null until the first SaveEdit.
     */
    private Map<Integer, String> map;
    private Button btSubmit;
    /**
     * True when no submission is pending; it is cleared while PostBuyTuiorders runs.
     */
    private boolean istrue = true;
    private RelativeLayout mRlName, mRlBankName, mRlBankNumber, mRlPhone, mRlAddBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_apply_sales_return, R.string.apply_sales_return);
        getDataFromBundle();
        initData();
        initView();
    }

    /**
     * Called from both onCreate and onResume, so on first start the list request is sent twice.
     * The callback resets all per-order state before filling it again.
     */
    private void initData() {
        int id = MyApplication.getInstance().getCurrentUser().getId();
        // Sends the current user's id as a string and the order number from the extras.
        new PostRefundList(id + "", order, new AsyCallBack<RefundListBean>() {
            @Override
            public void onFail(String toast, int what) throws Exception {
                super.onFail(toast, what);
                ToastUtils.showToast(ApplySalesReturnActivity.this, "退款失败");
            }

            @Override
            public void onSuccess(String toast, int what, RefundListBean o) throws Exception {
                super.onSuccess(toast, what, o);
                if (list != null) {
                    list.clear();
                }
                // After a reload map is empty rather than null. The next SaveEdit rebuilds it
                // because its size no longer matches the goods count, and until then doConfirm
                // reports that no item was chosen.
                if (map != null) {
                    map.clear();
                }
                if (total != 0) {
                    total = 0;
                }
                if (mOrdergoods != null) {
                    mOrdergoods.clear();
                }
                if (mData != null) {
                    mData = null;
                }
                mData = o.getData();
                String kaname = mData.getKaname();
                String banks = mData.getBanks();
                String card = mData.getCard();
                String phone = mData.getPhone();
                mDa = mData.getDa();
                mData.getNumber();
                // With no card number, the four bank-detail rows are hidden and only the add-card
                // row is shown.
                if (TextUtils.isEmpty(card)) {
                    mRlName.setVisibility(View.GONE);
                    mRlBankName.setVisibility(View.GONE);
                    mRlBankNumber.setVisibility(View.GONE);
                    mRlPhone.setVisibility(View.GONE);
                    mRlAddBank.setVisibility(View.VISIBLE);
                } else {
                    mRlName.setVisibility(View.VISIBLE);
                    mRlBankName.setVisibility(View.VISIBLE);
                    mRlBankNumber.setVisibility(View.VISIBLE);
                    mRlPhone.setVisibility(View.VISIBLE);
                    mRlAddBank.setVisibility(View.GONE);
                    mTvName.setText(kaname);
                    mTvBankName.setText(banks);
                    mTvPhone.setText(phone);
                    mTvBankNumber.setText(card);
                }
                // mOrdergoods is filled first and copied into list, which keeps the two lists
                // index-aligned.
                mOrdergoods.addAll(mData.getOrdergoods());
                list.addAll(mOrdergoods);
                mReturnAdapter.notifyDataSetChanged();
            }
        }).execute(ApplySalesReturnActivity.this, false);
    }

    /**
     * The bank-detail rows start hidden and the add-card row visible until the response decides.
     */
    private void initView() {
        mTvMoney = (TextView) findViewById(R.id.tv_sum_money);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvBankName = (TextView) findViewById(R.id.tv_bank_name);
        mTvBankNumber = (TextView) findViewById(R.id.tv_bank_number);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvAddBank = (TextView) findViewById(R.id.tv_add_bank);
        mRlName = (RelativeLayout) findViewById(R.id.rl_2_2);
        mRlBankName = (RelativeLayout) findViewById(R.id.rl_2_3);
        mRlBankNumber = (RelativeLayout) findViewById(R.id.rl_2_4);
        mRlPhone = (RelativeLayout) findViewById(R.id.rl_2_5);
        mRlAddBank = (RelativeLayout) findViewById(R.id.rl_2_6);
        mRlName.setVisibility(View.GONE);
        mRlBankName.setVisibility(View.GONE);
        mRlBankNumber.setVisibility(View.GONE);
        mRlPhone.setVisibility(View.GONE);
        mRlAddBank.setVisibility(View.VISIBLE);
        mRlAddBank.setOnClickListener(this);
        mRvSales = (RecyclerView) findViewById(R.id.rv_sales_return);
        mRvSales.setLayoutManager(new RecyclerViewLayoutManager().lvManager(this));
        // Passes this activity as the SavEditListener, so edits in each row come back through
        // SaveEdit.
        mReturnAdapter = new ReturnAdapter(R.layout.item_return_sales, list, this);
        mRvSales.setAdapter(mReturnAdapter);
        btSubmit = (Button) findViewById(R.id.bt_submit);
        btSubmit.setOnClickListener(this);
        mTvMoney.setText(dazhi);
    }

    /**
     * Checks run in order: a username and a bank name, then at least one non-empty quantity in
     * map, then the JSON is built and sent. Any failed check shows a toast and returns.
     */
    private void doConfirm() {
        MyApplication.getInstance().getCurrentUser().getUsername();
        String banks = mData != null ? mData.getBanks() : null;
        boolean flag = false;
        // If the list has not loaded, mData is null and banks is null, so the user is asked to add
        // a bank card.
        if (TextUtils.isEmpty(MyApplication.getInstance().getCurrentUser().getUsername()) || TextUtils.isEmpty(banks)) {
            ToastUtils.showToast(this, "请添加银行卡");
            return;
        } else {
            if (map == null) {
                ToastUtils.showToast(this, "至少选择一件商品");
                return;
            } else {
                // Looks up keys 0 to size-1; SaveEdit fills every one of these keys when it builds
                // the map.
                for (int i = 0; i < map.size(); i++) {
                    if (!TextUtils.isEmpty(map.get(i))) {
                        flag = true;
                    }
                }
                if (!flag) {
                    ToastUtils.showToast(this, "至少选择一件商品");
                    return;
                }
            }

            if (mData != null) {
                RefundBean refundBean = new RefundBean();
                // The order number is taken from the first goods row of the response.
                refundBean.setOrdermumber(mData.getOrdergoods().get(0).getOrder());
                List<RefundBean.OrdergoodsBean> ordergoodsBeanList = new ArrayList<>();
                // The first list carries each chosen row's goods id and its ordered num from the
                // response, not the typed quantity.
                for (int i = 0; i < map.size(); i++) {
                    if (!TextUtils.isEmpty(map.get(i)) && !map.get(i).equals(null)) {
                        RefundBean.OrdergoodsBean ordergoodsBean = new RefundBean.OrdergoodsBean();
                        ordergoodsBean.setId(mOrdergoods.get(i).getGoods_id());
                        ordergoodsBean.setNum(mOrdergoods.get(i).getNum());
                        ordergoodsBeanList.add(ordergoodsBean);
                    }
                }
                refundBean.setOrdergoods(ordergoodsBeanList);
                List<RefundBean.RefundBeans> refundBeansesLists = new ArrayList<>();
                // The second list carries the typed quantity. Example: with map {0:"2", 1:""},
                // only row 0 is added, with num 2 and that row's goods id, user id and order.
                // parseInt throws NumberFormatException on text that is not an integer.
                for (int i = 0; i < map.size(); i++) {
                    if (!TextUtils.isEmpty(map.get(i)) && !map.get(i).equals(null)) {
                        RefundBean.RefundBeans refundBeans = new RefundBean.RefundBeans();
                        refundBeans.setOrdergoods_id(mOrdergoods.get(i).getGoods_id());
                        refundBeans.setNum(Integer.parseInt(map.get(i)));
                        refundBeans.setUser_id(mOrdergoods.get(i).getUser_id());
                        refundBeans.setOrdernumber(mOrdergoods.get(i).getOrder());
                        refundBeans.setName(mData.getKaname());
                        refundBeans.setMoney(dazhi);
                        refundBeans.setBanks(mData.getBanks());
                        refundBeans.setBanknumber(mData.getCard());
                        refundBeans.setPhone(mData.getPhone());
                        refundBeansesLists.add(refundBeans);
                    }
                }
                refundBean.setRefund(refundBeansesLists);
                Gson gson = new Gson();
                String json = gson.toJson(refundBean);
                // A tap while a submission is pending does nothing. Both success and failure set
                // istrue back to true.
                if (istrue) {
                    istrue = false;
                    new PostBuyTuiorders(json, new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int what, Object o) throws Exception {
                            super.onSuccess(toast, what, o);
                            istrue = true;
                            ToastUtils.showToast(ApplySalesReturnActivity.this, "提交成功");
                            // Closes the screen after a successful submission.
                            finish();
                        }

                        @Override
                        public void onFail(String toast, int what) throws Exception {
                            super.onFail(toast, what);
                            ToastUtils.showToast(ApplySalesReturnActivity.this, "提现失败,请重新提交");
                            istrue = true;
                        }
                    }).execute(this, true);
                }
            }
        }
    }

    /**
     * The extras must be present; order, money, mxp, qier and dazhi are read as strings and may be
     * null if absent.
     */
    private void getDataFromBundle() {
        Bundle bundle = getIntent().getExtras();
        order = bundle.getString("order");
        money = bundle.getString("money");
        maxPrice = bundle.getString("mxp");
        mQier = bundle.getString("qier");
        dazhi = bundle.getString("dazhi");
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Reloading here shows a card added in BindBankCardActivity once the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                doConfirm();
                break;
            case R.id.rl_2_6:
                startVerifyActivity(BindBankCardActivity.class);
                break;
        }
    }

    /**
     * Running sum of quantity times mDa over all rows; it is recomputed on each SaveEdit and reset
     * when the list reloads.
     */
    private int total = 0;

    @Override
    public void SaveEdit(int position, String string) {
        // Rebuilds the map whenever its size differs from the goods count, pre-filling "" for
        // every row so that keys 0..n-1 exist. Example: with 3 goods, a first SaveEdit(1, "2")
        // gives {0:"", 1:"2", 2:""}.
        if (map == null || map.size() != mOrdergoods.size()) {
            map = new ArrayMap<>();
            for (int i = 0; i < mOrdergoods.size(); i++) {
                map.put(i, "");
            }
        }
        total = 0;
        map.put(position, string);
        // Example: with mDa "5" and quantities "2", "" and "1", total is 2*5 + 1*5 = 15. Rows left
        // empty, or an empty mDa, add nothing.
        for (int i = 0; i < map.size(); i++) {
            String price = map.get(i);
            if (!TextUtils.isEmpty(mDa) && !TextUtils.isEmpty(price)) {
                total += Integer.parseInt(price) * Integer.parseInt(mDa);
            }
        }
    }
}

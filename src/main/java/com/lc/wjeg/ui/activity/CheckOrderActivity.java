/*
 * Shows an order confirmation screen for either one product (extra "type" 0) or a set of cart rows
 * (type 1), then submits the order and opens the payment screen. Creation reads the extras and
 * starts the matching order request, builds the views, and looks up the default address. The order
 * request fills the receiver text, the goods list and the totals, and builds `bean`. The address
 * lookup sets `add` and `addressBeanId`. The buy button only submits once `add` is 1 and `bean`
 * exists, copying the gathered fields into the shared `getBuyIndex` request, whose success opens
 * PayActivity.
 */
package com.lc.wjeg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.adapter.CheckOrderAdapter;
import com.lc.wjeg.adapter.CheckOrderCartAdapter;
import com.lc.wjeg.conn.GetAddressSsta;
import com.lc.wjeg.conn.GetBuyIndex;
import com.lc.wjeg.conn.GetGoodsOrders;
import com.lc.wjeg.conn.PostGoodsOrderss;
import com.lc.wjeg.manager.FullyLinearLayoutManager;
import com.lc.wjeg.model.AddressBean;
import com.lc.wjeg.model.BuyIndexBean;
import com.lc.wjeg.model.CartBuyBean;
import com.lc.wjeg.model.GoodsOrdersBean;
import com.lc.wjeg.utils.JSONUtil;
import com.lc.wjeg.utils.SpaceItemDecoration;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/*确认订单页、数据*/
public class CheckOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views, adapters and order fields are shared by the request callbacks and the click handler,
     * which runs later. Only the adapter matching `type` is created; the other stays null.
     */
    private RelativeLayout edit_address_layout;
    private TextView tv_receiver, tv_address, sp_text, gp_text;
    private CheckOrderAdapter adapter;
    private RecyclerView cr_recycler;
    private List<GoodsOrdersBean.Goods> list = new ArrayList<>();
    private Button mBtBuy;
    private int type;
    private CheckOrderCartAdapter cartAdapter;
    private List<CartBuyBean.CartBuyGoodss> mList = new ArrayList<>();
    private String user_id, goods_id, goodsattr, num, cart_id, mAddress, mUsername, mUserphone, saleprice, bankstatus = "";
    private String title, picurl;
    /**
     * Running total. The cart flow resets it before summing; the single-product flow overwrites it
     * only when a count is present.
     */
    private Double mSum = 0.0;
    /**
     * Count and formatted total sent with the submission. In the cart flow `number` ends up as the
     * last row's count.
     */
    private String number, money;
    /**
     * `add` is set by the default-address lookup; the buy button requires it to be 1.
     * `addressBeanId` is sent as the address id.
     */
    private int add = 1, addressBeanId;
    private BuyIndexBean bean;
    @BoundView(R.id.et_leave_message)
    private EditText et_leaveMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_check_order, R.string.goods_check_order);
        // Must run before initView, because initView picks the adapter by `type`. The request
        // started here reports back through callbacks that use the views and adapters initView
        // creates.
        getDataFromIntent();
        initView();
        init();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the address flag and id are refreshed whenever the screen
        // returns to the foreground, including after the address screen opened from this one.
        init();
    }
    public void init() {
        // Asynchronous: `add` and `addressBeanId` keep their previous values until a callback
        // arrives.
        new GetAddressSsta(user_id, new AsyCallBack<GetAddressSsta.DefaultAddress>() {
            @Override
            public void onSuccess(String toast, int type, GetAddressSsta.DefaultAddress defaultAddress) throws Exception {
                super.onSuccess(toast, type, defaultAddress);
                add = defaultAddress.getAdd();
                AddressBean addressBean = defaultAddress.getAddressBean();
                addressBeanId = addressBean.getId();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // On failure the flag becomes 2, so the buy button shows the choose-address toast
                // instead of submitting.
                add = 2;
            }
        }).execute(this, true);
    }


    private void getDataFromIntent() {
        Bundle mBundle = getIntent().getExtras();
        // Any type other than 0 or 1 loads nothing, so `bean` stays null and the button never
        // submits.
        type = mBundle.getInt("type");
        // Requires a logged-in current user; a missing one fails here before any view is built.
        user_id = String.valueOf(MyApplication.getInstance().getCurrentUser().getId());
        if (type == 0) {
            saleprice = mBundle.getString("saleprice");
            num = mBundle.getString("num");
            goods_id = mBundle.getString("goods_id");
            goodsattr = mBundle.getString("goodsattr");
            title = mBundle.getString("title");
            picurl = mBundle.getString("picurl");
            Log.e("cccccccc", goods_id + "cc" + goodsattr);
            initData(0);
        } else if (type == 1) {
            cart_id = mBundle.getString("cart_id");
            initData(1);
        }
    }


    private void initData(int type) {
        if (type == 0) {
            new GetGoodsOrders(user_id, goods_id, goodsattr, num, new AsyCallBack<GoodsOrdersBean>() {
                @Override
                public void onSuccess(String toast, int type, GoodsOrdersBean goodsOrdersBean) throws Exception {
                    super.onSuccess(toast, type, goodsOrdersBean);
                    // A code of 400 is treated as a refusal: its message is shown and the screen
                    // closes.
                    if (goodsOrdersBean.getCode() == 400) {
                        String message = goodsOrdersBean.getMessage();
                        ToastUtils.showToast(CheckOrderActivity.this, message);
                        finish();
                    } else {
                        bankstatus = goodsOrdersBean.getBankstatus();
                        mUsername = goodsOrdersBean.getBean().getUsername();
                        mUserphone = goodsOrdersBean.getBean().getUserphone();
                        mAddress = goodsOrdersBean.getBean().getAddress();
                        String sheng = goodsOrdersBean.getBean().getSheng();
                        String shi = goodsOrdersBean.getBean().getShi();
                        String qu = goodsOrdersBean.getBean().getQu();

                        // The address lines are filled when any one of the six fields is
                        // non-empty. Empty parts still print as part of the text, so fields that
                        // are null print as "null".
                        if (!(TextUtils.isEmpty(sheng)) || !(TextUtils.isEmpty(shi)) || !(TextUtils.isEmpty(qu)) || !(TextUtils.isEmpty(mAddress)) || !(TextUtils.isEmpty(mUsername)) || !(TextUtils.isEmpty(mUserphone))) {
                            tv_receiver.setText("收货人： " + mUsername + "    " + mUserphone);
                            tv_address.setText("收货地址： " + sheng + shi + qu + " " + mAddress);
                        }

                        // The rows are appended to the adapter's list. onRestart clears that list
                        // first so reloads do not duplicate rows.
                        List<GoodsOrdersBean.Goods> goodss = goodsOrdersBean.getGoodss();
                        list.addAll(goodss);
                        adapter.notifyDataSetChanged();
                        // Only the first row is read, so an empty goods list throws
                        // IndexOutOfBoundsException here.
                        String num = goodss.get(0).getNum();
                        String saleprice = goodss.get(0).getSaleprice();
                        number = goodss.get(0).getNum();
                        if (num != null && (num.length()) >= 1) {
                            // The total is the count of the first goods row times its unit price,
                            // e.g. "2" × "19.9" = 39.8, shown as "39.80", and 0.5 as "0.50".
                            mSum = Double.parseDouble(num) * Double.parseDouble(saleprice);
                            DecimalFormat df = new DecimalFormat("0.00");
                            String format = df.format(mSum);
                            money = df.format(mSum);
                            // A direct purchase has no cart, so the submission sends an empty cart
                            // id.
                            cart_id = "";
                            sp_text.setText("￥ " + format);
                            gp_text.setText("￥ " + format);
                        }

                        String msg = et_leaveMsg.getText().toString();
                        // This local list shadows the field of the same name, which keeps feeding
                        // the adapter. Only the local copy goes into `bean`.
                        List<BuyIndexBean.GoodsModel> list = new ArrayList<>();
                        BuyIndexBean.GoodsModel goodsModel = new BuyIndexBean.GoodsModel(goods_id, goodsattr, String.valueOf(num), title, picurl, saleprice);
                        if (list != null) {
                            list.clear();
                        }
                        list.add(goodsModel);

                        // The total is stored unformatted, e.g. 39.8 rather than "39.80". The
                        // first address argument is the cart id, which is empty here.
                        bean = new BuyIndexBean(new BuyIndexBean.AddressModel("", user_id, mAddress, msg, String.valueOf(mSum), mUsername, mUserphone, sheng, shi, qu), list);
                        // The button is enabled only after a successful order load and disabled on
                        // failure.
                        mBtBuy.setClickable(true);
                    }
                }
                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    mBtBuy.setClickable(false);
                    ToastUtils.showToast(getApplicationContext(), "无默认地址");
                }
            }).execute(this, true);

        } else if (type == 1) {
            // The cart flow sends `cart_id` with the current sum, leave-message text and default
            // address id. The product fields are sent as they stand, so for type 1 they are unset
            // unless given elsewhere.
            new PostGoodsOrderss(String.valueOf(mSum), user_id, et_leaveMsg.getText().toString(), goods_id, goodsattr, num, addressBeanId + "", cart_id, new AsyCallBack<CartBuyBean>() {
                @Override
                public void onSuccess(String toast, int type, CartBuyBean cartBuyBean) throws Exception {
                    super.onSuccess(toast, type, cartBuyBean);
                    if (cartBuyBean.getCode() == 400) {
                        String message = cartBuyBean.getMessage();
                        ToastUtils.showToast(CheckOrderActivity.this, message);
                        finish();
                    } else {
                        bankstatus = cartBuyBean.getBankstatus();
                        mAddress = cartBuyBean.getAddressBean().getAddress();
                        String sheng = cartBuyBean.getAddressBean().getSheng();
                        String shi = cartBuyBean.getAddressBean().getShi();
                        String qu = cartBuyBean.getAddressBean().getQu();
                        String msg = et_leaveMsg.getText().toString();
                        mUsername = cartBuyBean.getAddressBean().getUsername();
                        mUserphone = cartBuyBean.getAddressBean().getUserphone();

                        if (!(TextUtils.isEmpty(sheng)) || !(TextUtils.isEmpty(shi)) || !(TextUtils.isEmpty(qu)) || !(TextUtils.isEmpty(mAddress)) || !(TextUtils.isEmpty(mUsername)) || !(TextUtils.isEmpty(mUserphone))) {
                            tv_receiver.setText("收货人：" + mUsername + " " + mUserphone);
                            tv_address.setText("收货地址： " + sheng + shi + qu + " " + mAddress);
                        }

                        List<CartBuyBean.CartBuyGoodss> goodsses = cartBuyBean.getList();   //取商品信息
                        if (mList != null) {
                            mList.clear();
                        }

                        // Reset before summing so a reload from onRestart does not add to the
                        // previous total. Rows 2 × "10.00" and 1 × "5.50" give 25.5, shown as
                        // "25.50".
                        mSum = 0.0;
                        mList.addAll(goodsses);
                        cartAdapter.notifyDataSetChanged();
                        for (int i = 0; i < goodsses.size(); i++) {
                            double num = goodsses.get(i).getNum();
                            String saleprice = goodsses.get(i).getSaleprice();
                            // A sale price that is not numeric throws NumberFormatException, which
                            // ends the callback before the totals and `bean` are set.
                            mSum = mSum + Double.parseDouble(saleprice) * num;
                        }

                        DecimalFormat df = new DecimalFormat("0.00");
                        String format = df.format(mSum);
                        money = format;
                        sp_text.setText("￥ " + format);
                        gp_text.setText("￥ " + format);

                        List<BuyIndexBean.GoodsModel> list = new ArrayList<>();
                        // Every cart row becomes one GoodsModel keyed by the row id, with its
                        // count turned back into a string.
                        for (int i = 0; i < goodsses.size(); i++) {
                            int num = goodsses.get(i).getNum();
                            int id = goodsses.get(i).getId();
                            String picurl = goodsses.get(i).getPicurl();
                            String goodsattr = goodsses.get(i).getGoodsattr();
                            String saleprice = goodsses.get(i).getSaleprice();
                            String title = goodsses.get(i).getTitle();
                            number = String.valueOf(goodsses.get(i).getNum());

                            list.add(new BuyIndexBean.GoodsModel(String.valueOf(id), goodsattr, String.valueOf(num), title, picurl, saleprice));
                        }
                        // Unlike the single-product flow, the cart id goes into the address model
                        // here.
                        bean = new BuyIndexBean(new BuyIndexBean.AddressModel(cart_id, user_id, mAddress, msg, String.valueOf(mSum), mUsername, mUserphone, sheng, shi, qu), list);
                        mBtBuy.setClickable(true);
                    }
                }
                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    mBtBuy.setClickable(false);
                    ToastUtils.showToast(getApplicationContext(), "无默认地址");
                }
            }).execute(this, false);
        }
    }



    private void initView() {
        mBtBuy = (Button) findViewById(R.id.bt_buy);
        mBtBuy.setOnClickListener(this);
        edit_address_layout = (RelativeLayout) findViewById(R.id.edit_address_layout);
        edit_address_layout.setOnClickListener(this);
        tv_receiver = (TextView) findViewById(R.id.tv_receiver);
        tv_address = (TextView) findViewById(R.id.tv_address);
        gp_text = (TextView) findViewById(R.id.goods_price_text);
        sp_text = (TextView) findViewById(R.id.sum_price_text);
        cr_recycler = (RecyclerView) findViewById(R.id.check_order_recyclerview);
        // Items are spaced by SpaceItemDecoration.
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        cr_recycler.setLayoutManager(fullyLinearLayoutManager);
        cr_recycler.addItemDecoration(new SpaceItemDecoration(2, 0));

        // Relies on `type` already being set by getDataFromIntent.
        if (type == 0) {
            adapter = new CheckOrderAdapter(R.layout.item_item_goods_order_layout, list);
            cr_recycler.setAdapter(adapter);
        } else if (type == 1) {
            cartAdapter = new CheckOrderCartAdapter(R.layout.item_item_goods_order_layout, mList);
            cr_recycler.setAdapter(cartAdapter);
        }

        // Placeholder labels shown until the order load fills in receiver and address.
        tv_receiver.setText("收货人：" + "" + " " + "");
        tv_address.setText("收货地址：" + "");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_address_layout:
                // Opens address management. This screen re-reads the default address in onResume
                // when it comes back.
                Intent intent = new Intent(this, AddressManagementActivity.class);
                intent.putExtra("ifBack", "2");
                startActivity(intent);
                break;
            case R.id.bt_buy:
                // Submission depends on the flag from the default-address lookup, not on the
                // address shown from the order load, and waits for the order load's bean.
                if (1 == add && bean != null) {
                    // The leave-message is read again at tap time, since it may have changed after
                    // `bean` was built.
                    bean.getAddressModel().setContent(et_leaveMsg.getText().toString());
                    JSONUtil.toJSON(bean);
                    // One request object is reused, so every submission overwrites its fields
                    // before executing.
                    getBuyIndex.user_id = user_id;
                    Log.i("fyn", "默认id是: " + addressBeanId);
                    getBuyIndex.address_id = addressBeanId + "";
                    getBuyIndex.cart_id = cart_id;
                    getBuyIndex.content = et_leaveMsg.getText().toString().trim();
                    getBuyIndex.goods_id = goods_id;
                    getBuyIndex.goodsattr = goodsattr;
                    getBuyIndex.number = number;
                    getBuyIndex.money = money;
                    getBuyIndex.execute(context);
                }else
                    UtilToast.show("请选择收货地址");
        }
    }



    /**
     * On success it passes the order number, actual payment and the bank status from the order
     * load to PayActivity, then closes this screen so back does not return to it.
     */
    private GetBuyIndex getBuyIndex = new GetBuyIndex(new AsyCallBack<GetBuyIndex.BuyIndexInfo>() {

        @Override
        public void onSuccess(String toast, int type, GetBuyIndex.BuyIndexInfo info) throws Exception {
            super.onSuccess(toast, type, info);
            String order = info.ordernumber;
            ToastUtils.showToast(getApplicationContext(), "订单提交成功");
            Bundle bundle = new Bundle();
            bundle.putString("order", order);
            bundle.putString("sum", info.actual_payment);
            bundle.putString("bankstatus", bankstatus);
            startVerifyActivity(PayActivity.class, new Intent().putExtras(bundle));
            finish();
        }

        @Override
        public void onFail(String toast, int type, Object o) throws Exception {
            super.onFail(toast, type, o);
            // Two toasts are shown: a generic one, then the server's message.
            ToastUtils.showToast(context,"失败");
            ToastUtils.showToast(context,toast);
        }
    });


    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears the single-product adapter list before reloading, since that load appends. The
        // cart load clears its own list.
        list.clear();
        if (type == 0) {
            initData(0);
        }
        if (type == 1) {
            initData(1);
        }

    }

    private void payThisOrder() {
        Log.i("123", "15131");
    }

    /**
     * 字符串转换成int类型
     */
    public int stringToInt(String string) {
        /*
        parseInt强转时，若string值为2.5,该方法是转换不了的，因为parseInt()知道int没小数点，同理Double就可以。
         */
        string = string.contains(".") ? string.substring(0, string.indexOf(".")) : string;
        // Drops the fraction from the first '.', so "2.5" becomes 2, "12.30" becomes 12 and "7"
        // stays 7. Anything left that is not an int makes parseInt throw NumberFormatException.
        int intgeo = Integer.parseInt(string);
        return intgeo;
    }
}

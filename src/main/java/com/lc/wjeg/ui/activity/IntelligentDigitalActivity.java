/*
 * Digital-goods list screen. One shared list backs the RecyclerView adapter and is filled from
 * GetDigitalGoods, a paged request that takes a page string and a keyword. Pull-to-refresh reloads
 * page "0" to replace the list; load-more raises page by one and appends. The search key sends the
 * typed keyword and replaces the list with the result. Tapping an item opens GoodsDetailActivity
 * with that item's id, and the right title icon opens ShoppingCarActivity.
 */
package com.lc.wjeg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.wjeg.R;
import com.lc.wjeg.adapter.IntelligentDigitalGoodsAdapter;
import com.lc.wjeg.conn.GetDigitalGoods;
import com.lc.wjeg.manager.RecyclerViewLayoutManager;
import com.lc.wjeg.model.DigitalGoodsBean;
import com.lc.wjeg.utils.SpaceItemDecoration;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称 智能数码
 */

public class IntelligentDigitalActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout mRefreshLayout;
    public static final String TURN_TO_CART = "turn_to_cart";
    private List<DigitalGoodsBean> list = new ArrayList<>();
    private IntelligentDigitalGoodsAdapter digitalGoodsAdapter;
    /**
     * Page index as a string, starting at "0". Load-more increments it, refresh sets it back to
     * "0", and search reuses its current value.
     */
    private String page = "0";
    private EditText digital_goods_edit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_digital_layout);
        // The first load starts before initView(). Its callback uses digitalGoodsAdapter, which
        // initView assigns, and passes isRefersh false, so mRefreshLayout is not touched.
        initData(page, false);
        initView();


    }


    /**
     * Loads one page without a keyword. An empty reply shows a toast, and the list is left as it
     * is. A refresh or load-more indicator ends with any reply or failure.
     */
    private void initData(final String Page, final Boolean isRefersh) {

        // An empty keyword requests an unfiltered page.
        new GetDigitalGoods(Page, "", new AsyCallBack<List<DigitalGoodsBean>>() {
            @Override
            public void onFail(String toast, int type, Object t) throws Exception {
                super.onFail(toast, type, t);
                ToastUtils.showToast(IntelligentDigitalActivity.this.getApplicationContext(), toast);
                if (isRefersh) {
                    mRefreshLayout.endRefreshing();
                }

            }

            @Override
            public void onSuccess(String toast, int type, Object t, List<DigitalGoodsBean> digitalGoodsBeen) throws Exception {
                super.onSuccess(toast, type, t, digitalGoodsBeen);

                // An empty page does not roll back page after load-more has raised it: if "2"
                // comes back empty, the next load-more asks for "3".
                if (digitalGoodsBeen.size() == 0) {

                    ToastUtils.showToast(IntelligentDigitalActivity.this, "没有数据");
                    if (isRefersh) {
                        mRefreshLayout.endRefreshing();
                    }
                } else {

                    // Page "0" replaces the list; a later page extends it.
                    if (Page.equals("0")) {
                        list.clear();
                    }
                    list.addAll(digitalGoodsBeen);
                    digitalGoodsAdapter.notifyDataSetChanged();

                    if (isRefersh) {
                        mRefreshLayout.endRefreshing();
                    }
                }
            }
        }).execute(this, false);


    }

    private void initView() {

        digital_goods_edit = (EditText) findViewById(R.id.digital_goods_edit);

        digital_goods_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {


                    String digital_goods_search = digital_goods_edit.getText().toString();
                    // Empty text sends no request.
                    if (digital_goods_search.length() > 0 && digital_goods_search != null) {

                        // Uses the current page value, so after two load-mores the search asks for
                        // page "2". Its reply always replaces the whole list, whatever the page.
                        new GetDigitalGoods(String.valueOf(page), digital_goods_search, new AsyCallBack<List<DigitalGoodsBean>>() {
                            @Override
                            public void onSuccess(String toast, int type, List<DigitalGoodsBean> digitalGoodsBeen) throws Exception {
                                super.onSuccess(toast, type, digitalGoodsBeen);

                                if (null != list) {
                                    list.clear();
                                    list.addAll(digitalGoodsBeen);
                                    digitalGoodsAdapter.notifyDataSetChanged();

                                    // Hides the soft keyboard once the results are in the list.
                                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.hideSoftInputFromWindow(digital_goods_edit.getWindowToken(), 0);

                                    // Ends both indicators in case a refresh or load-more was
                                    // running when the search replied.
                                    if (null != mRefreshLayout) {
                                        mRefreshLayout.endRefreshing();
                                        mRefreshLayout.endLoadingMore();
                                    }

                                }

                            }

                            @Override
                            public void onFail(String toast, int type) throws Exception {
                                super.onFail(toast, type);
                                // Failure shows a fixed message and leaves the list as it was.
                                ToastUtils.showToast(IntelligentDigitalActivity.this.getApplicationContext(), "网络开小差了！");
                            }
                        }).execute(IntelligentDigitalActivity.this.getApplicationContext(), false);
                    }
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });


        ImageView iv_back = (ImageView) findViewById(R.id.title_left);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                IntelligentDigitalActivity.this.finish();
            }
        });

        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);

        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(IntelligentDigitalActivity.this,
                        ShoppingCarActivity.class));
            }
        });


        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_refresh);
        mRefreshLayout.setDelegate(this);

        // The second argument enables the load-more footer, which leads to
        // onBGARefreshLayoutBeginLoadingMore calls.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);


        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);

        rvList.setLayoutManager(new RecyclerViewLayoutManager().lvManager(this));

        // The adapter receives the shared list itself, so the callbacks' clear and addAll change
        // what it shows once notifyDataSetChanged runs.
        digitalGoodsAdapter = new IntelligentDigitalGoodsAdapter(R.layout.item_digital_goods_layout, list);

        rvList.setAdapter(digitalGoodsAdapter);

        rvList.addItemDecoration(new SpaceItemDecoration(2, 0));

        digitalGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Bundle bundle = new Bundle();
                //承载数据
                bundle.putString("goodsType", String.valueOf(1));
                // goods_id is read from the shared list at the tapped position; goodsType is
                // always "1".
                bundle.putString("goods_id", list.get(position).getId());
                startVerifyActivity(GoodsDetailActivity.class, new Intent().putExtras(bundle));
            }
        });
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {


        // Reloads from page "0", which replaces the list, so load-more starts over from there.
        page = "0";
        initData(page, true);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {


        // The page string is parsed and incremented: "0" becomes "1", then "2", and so on. Since
        // the new value is not "0", the reply is appended to the list.
        page = "" + (Integer.parseInt(page) + 1);
        initData(page, true);
        return false;
    }


}

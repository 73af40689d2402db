/*
 * Shows a category list on the left and a two-column grid of goods on the right, which loads one
 * page at a time. initData fetches the categories first, and only when they arrive does it request
 * the first page of goods. Three fields hold the shared query: page, the category id and the
 * search title. getRightData copies them into one reused GetTypeGood request before each call.
 * Picking a category clears the title, and searching clears the id. Pull-to-refresh and the
 * adapter's load-more callback move page, and the request's onEnd uses the reported allpage to
 * tell the adapter whether more pages remain.
 */
package com.lc.wjeg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.wjeg.R;
import com.lc.wjeg.adapter.LeftAllCategorieAdapter;
import com.lc.wjeg.adapter.RightAllCategorieAdapter;
import com.lc.wjeg.conn.GetAllType;
import com.lc.wjeg.conn.GetTypeGood;
import com.lc.wjeg.model.CategorieLeftBean;
import com.lc.wjeg.model.CategorieRightBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the back and right title buttons, pull-to-refresh on the grid, and load-more
 * on the grid's adapter.
 */
public class AllCategoryActivity extends BaseActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {
    private ListView left_listview;
    private ImageView iv_back;
    private TextView tv_right;
    private ImageView iv_right;
    private EditText digital_goods_edit;

    private LeftAllCategorieAdapter leftAdapter;
    /**
     * Backing list for leftAdapter; it is filled in place, so the adapter sees changes after
     * notifyDataSetChanged.
     */
    private List<CategorieLeftBean> lefts = new ArrayList<>();
    private RightAllCategorieAdapter rightAdapter;
    /**
     * Backing list for rightAdapter, shared the same way: the callback clears it for a first page
     * and appends to it for later pages.
     */
    private List<CategorieRightBean> rights = new ArrayList<>();

    private BGARefreshLayout mRefreshLayout;
    private RecyclerView mRvList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_category);
        initView();
        initData();
    }

    /**
     * One-based page number of the goods list; every new query resets it to 1 before loading.
     */
    private int page = 1;
    private String id = "";//拿去搜索的类别id
    /**
     * Search text sent with the goods request; picking a category or tapping the right title
     * button sets it back to "".
     */
    private String title = "";

    /**
     * The single request object keeps its fields between calls, so page, id and title are copied
     * in on every call. Callers pass refreshType 1 for a first page and 0 for a later page, which
     * matches the what == 1 check in onSuccess.
     */
    private void getRightData(boolean loading, int refreshType) {
        getTypeGood.page = page;
        getTypeGood.id = id;
        getTypeGood.title = title;
        getTypeGood.execute(this, loading, refreshType);
    }

    /**
     * Last successful response; onEnd and onLoadMoreRequested read its allpage, and it stays null
     * until the first success.
     */
    private GetTypeGood.TypeGoodInfo info;
    /**
     * Built once with page 1 and empty id and title; getRightData overwrites these before each
     * execute.
     */
    private GetTypeGood getTypeGood = new GetTypeGood(1, "", "", new AsyCallBack<GetTypeGood.TypeGoodInfo>() {
        @Override
        public void onSuccess(String toast, int what, Object o, GetTypeGood.TypeGoodInfo t) throws Exception {
            super.onSuccess(toast, what, o, t);
            info = t;
            // A first-page load replaces the grid, and any other load appends to it.
            if (what == 1) {
                rights.clear();
            }
            rights.addAll(t.list);
            rightAdapter.notifyDataSetChanged();
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            mRefreshLayout.endRefreshing();
            // With allpage 3, a finished page 2 calls loadMoreComplete so scrolling can ask for
            // page 3, while page 3 calls loadMoreEnd. If no response has arrived yet, info is null
            // and load-more is ended.
            if (info != null && page < info.allpage) {
                rightAdapter.loadMoreComplete();
            } else {
                rightAdapter.loadMoreEnd();
            }
        }
    });

    /**
     * Runs once from onCreate, so lefts is filled without being cleared first. The first goods
     * page is requested with loading true only after the categories have been shown.
     */
    private void initData() {
        new GetAllType(new AsyCallBack<GetAllType.AllTypeInfo>() {
            @Override
            public void onSuccess(String toast, int what, Object o, GetAllType.AllTypeInfo t) throws Exception {
                super.onSuccess(toast, what, o, t);
                lefts.addAll(t.list);
                leftAdapter.notifyDataSetChanged();
                getRightData(true, 1);
            }
        }).execute(this);
    }

    private GridLayoutManager manager;

    private void initView() {
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_back = (ImageView) findViewById(R.id.title_left);
        iv_back.setOnClickListener(this);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setOnClickListener(this);
        // The title bar shows the text button tv_right in place of the iv_right image.
        tv_right.setVisibility(View.VISIBLE);
        iv_right.setVisibility(View.GONE);
        digital_goods_edit = (EditText) findViewById(R.id.digital_goods_edit);
        digital_goods_edit.setHint("输入商品名称");
        digital_goods_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action is handled; returning false leaves the
                // editor's default handling in place.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    title = digital_goods_edit.getText().toString().trim();
                    if (title.length() > 0 && title != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(digital_goods_edit.getWindowToken(), 0);
                        // A search runs across all categories: the id is cleared, paging restarts
                        // and initAll marks the first category as selected.
                        id = "";
                        page = 1;
                        initAll();
                        getRightData(false, 1);
                    } else {
                        // The grid keeps the filter it was loaded with, so later pages match it.
                        title = getTypeGood.title;
                        UtilToast.show("请输入搜索内容");
                    }
                }
                return false;
            }
        });

        left_listview = (ListView) findViewById(R.id.left_listview);
        // Both adapters are built over the shared lists before any data arrives.
        leftAdapter = new LeftAllCategorieAdapter(this, lefts);
        left_listview.setAdapter(leftAdapter);

        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.rl_refresh);
        mRefreshLayout.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, false);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        mRvList = (RecyclerView) findViewById(R.id.rv_list);
        // Two goods per row.
        manager = new GridLayoutManager(this, 2);
        mRvList.setLayoutManager(manager);
        rightAdapter = new RightAllCategorieAdapter(R.layout.item_category_right, rights);
        mRvList.setAdapter(rightAdapter);
        // Load-more is driven by the adapter scrolling mRvList, which calls onLoadMoreRequested.
        rightAdapter.setOnLoadMoreListener(this, mRvList);

        left_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // Keeps exactly one category checked: the tapped position is set and every other
                // one is cleared.
                for (int i = 0; i < lefts.size(); i++) {
                    if (i == position) {
                        lefts.get(i).setIsCheck(true);
                    } else {
                        lefts.get(i).setIsCheck(false);
                    }
                }
                leftAdapter.notifyDataSetChanged();
                // Clearing the box does not trigger the search listener, so title is reset by hand
                // on the next line.
                digital_goods_edit.setText("");
                page = 1;
                title = "";
                // The grid switches to the tapped category's goods starting at page 1 with no
                // search text; refreshType 1 makes the callback replace the old items.
                id = lefts.get(position).getId();
                getRightData(false, 1);
            }
        });
        rightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Passes the tapped goods' type id and id as strings under "goodsType" and
                // "goods_id" to the detail screen.
                bundle.putString("goodsType", String.valueOf(rights.get(position).getTypeid()));
                bundle.putString("goods_id", String.valueOf(rights.get(position).getId()));
                startVerifyActivity(GoodsDetailActivity.class, new Intent().putExtras(bundle));
            }
        });
    }

    /**
     * Marks only the first category as checked; with an empty list it does nothing. It changes
     * only the highlight and leaves id as set by the caller.
     */
    private void initAll() {
        for (int i = 0; i < lefts.size(); i++) {
            if (i == 0) {
                lefts.get(i).setIsCheck(true);
            } else {
                lefts.get(i).setIsCheck(false);
            }
        }
        leftAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            // Drops the search text and reloads page 1 of the current category, or of all goods if
            // id is empty.
            case R.id.tv_right:
                digital_goods_edit.setText("");
                title = "";
                page = 1;
                getRightData(false, 1);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Resets the adapter's load-more state so it can load again after page goes back to 1.
        rightAdapter.loadMoreComplete();
        page = 1;
        getRightData(false, 1);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onLoadMoreRequested() {
        // page is advanced before the check, so a request goes out while the new page is at most
        // allpage.
        page += 1;
        // Example: with allpage 3 and page already 3, page becomes 4 and the else branch ends
        // load-more. page stays at 4 until a refresh or a new query resets it.
        if (info != null && page <= info.allpage) {
            getRightData(false, 0);
        } else {
            rightAdapter.loadMoreEnd();
            rightAdapter.loadMoreComplete();
        }
    }
}

/*
 * Shows the current user's MarkListBean records in a RecyclerView inside a BGARefreshLayout.
 * initView builds the adapter around the shared list. initData then requests the page held in page
 * through GetMarkList, appends the results and notifies the adapter.
 */
package com.lc.wjeg.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.adapter.MarkListAdapter;
import com.lc.wjeg.conn.GetMarkList;
import com.lc.wjeg.manager.RecyclerViewLayoutManager;
import com.lc.wjeg.model.MarkListBean;
import com.lc.wjeg.utils.SpaceItemDecoration;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class MarkListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, BaseQuickAdapter.RequestLoadMoreListener {
    private BGARefreshLayout refreshLayout;

    /**
     * The adapter holds this same list object, so changes here show up after notifyDataSetChanged;
     * the field must not be reassigned.
     */
    private List<MarkListBean> list = new ArrayList<>();
    private MarkListAdapter adapter;
    /**
     * Page index, sent as a string; nothing here changes it, so each request asks for page "0".
     */
    private String page = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_mark_list, R.string.record_integration);
        initView();
        // initView has to come first because the success callback calls
        // adapter.notifyDataSetChanged.
        initData();
    }

    private void initData() {
        int id = MyApplication.getInstance().getCurrentUser().getId();
        // Cleared before the request so that results replace earlier rows and are not added to
        // them.
        list.clear();
        new GetMarkList(String.valueOf(id),page,"", new AsyCallBack<List<MarkListBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<MarkListBean> markListBeen) throws Exception {
                super.onSuccess(toast, type, markListBeen);
                list.addAll(markListBeen);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
            }
        }).execute(this, true);
    }

    private void initView() {
        refreshLayout = (BGARefreshLayout) findViewById(R.id.rlayout);
        refreshLayout.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, false);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.mark_recyclerview);
        recyclerView.setLayoutManager(new RecyclerViewLayoutManager().lvManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(2,0));
        adapter = new MarkListAdapter(R.layout.item_mark_list, list);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    @Override
    public void onLoadMoreRequested() {

    }
}

/*
 * The current user's paged list of winning records. Page 1 loads on create, and each load-more
 * request fetches the next page while page is below allpage. Every response updates allpage and
 * appends its records, so page and allpage are the state shared by initData and
 * onLoadMoreRequested.
 */
package com.lc.wjeg.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.adapter.WinningRecordAdapter;
import com.lc.wjeg.conn.GetWinningRecord;
import com.lc.wjeg.manager.RecyclerViewLayoutManager;
import com.lc.wjeg.model.WinRecordBean;
import com.lc.wjeg.utils.SpaceItemDecoration;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖记录
 */
public class WinningRecordActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    private List<WinRecordBean> list = new ArrayList<>();
    private WinningRecordAdapter adapter;
    /**
     * 1-based number of the page most recently requested; onLoadMoreRequested raises it before
     * sending the request.
     */
    private int page = 1;
    /**
     * Starts at 1, so a load-more before the first response ends loading rather than fetching page
     * 2.
     */
    private int allpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_notice, R.string.winning_record);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new RecyclerViewLayoutManager().lvManager(this));
        rvList.addItemDecoration(new SpaceItemDecoration(2, 0));
        // The adapter wraps the same list instance, and addData appends to it; pages are never
        // cleared here.
        adapter = new WinningRecordAdapter(R.layout.item_winning_record, list);
        rvList.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rvList);
        initData();
    }

    private void initData() {
        // Requires a logged-in user; the numeric id is turned into a string by concatenation.
        new GetWinningRecord(MyApplication.getInstance().getCurrentUser().getId() + "", page, new AsyCallBack<GetWinningRecord.WinningRecordInfo>() {
            @Override
            public void onSuccess(String toast, int type, GetWinningRecord.WinningRecordInfo info) throws Exception {
                super.onSuccess(toast, type, info);
                allpage = info.allpage;
                adapter.addData(info.list);
                adapter.loadMoreComplete();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // Marks the load as failed; page keeps the value it was raised to for this
                // request.
                adapter.loadMoreFail();
                ToastUtils.showToast(WinningRecordActivity.this, "网络开小差了！");
            }
        }).execute(this, page == 1);
    }

    @Override
    public void onLoadMoreRequested() {
        // Example: allpage 2 allows one more request, for page 2; the next call ends loading.
        if (page < allpage) {
            page++;
            initData();
        } else {
            adapter.loadMoreEnd();
        }
    }
}

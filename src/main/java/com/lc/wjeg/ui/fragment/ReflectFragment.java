/*
 * Shows one tab of withdrawal records. newInstance stores the tab position as an argument, and
 * initData turns that position into a status filter sent with GetIndexTtx. Each reply replaces the
 * list in place, and a swipe to refresh sends the same request again.
 */
package com.lc.wjeg.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.adapter.ReflectListAdapter;
import com.lc.wjeg.conn.GetIndexTtx;
import com.lc.wjeg.manager.RecyclerViewLayoutManager;
import com.lc.wjeg.model.WithdrawBean;
import com.lc.wjeg.utils.SpaceItemDecoration;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class ReflectFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private static final String ARG_POSITION = "position";
    private int position;
    private List<WithdrawBean> list = new ArrayList<>();
    private ReflectListAdapter adapter;
    /**
     * Nothing ever changes the page, so only page "1" is ever requested.
     */
    private String page = "1";
    private SwipeRefreshLayout rf_layout;
    /**
     * Keeping the position in the arguments Bundle lets it be restored when the system recreates
     * the fragment.
     */
    public static ReflectFragment newInstance(int position) {
        ReflectFragment f = new ReflectFragment();
        Bundle b = new Bundle();
        b.putInt(ARG_POSITION, position);
        f.setArguments(b);
        return f;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This requires the fragment to be created through newInstance; otherwise getArguments()
        // is null and this line throws.
        position = getArguments().getInt(ARG_POSITION);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_reflect_list, null);

        // The request is sent before initView runs; its callback uses adapter and rf_layout, which
        // initView assigns.
        initData();
        initView();
        return rootView;
    }

    private void initView() {
        RecyclerView recycler = rootView.findViewById(R.id.reflect_recycler);
        recycler.setLayoutManager(new RecyclerViewLayoutManager().lvManager(getActivity()));
        adapter = new ReflectListAdapter(R.layout.item_reflect_layout, list);
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(
                new SpaceItemDecoration(20, 0));
        rf_layout = rootView.findViewById(R.id.refresh);
        rf_layout.setOnRefreshListener(this);
        rf_layout.setColorSchemeResources(R.color.colorPrimary);
    }

    private void initData() {
        // Position 0 sends status "1,3", 1 sends "2" and 2 sends "0"; any other position sends no
        // request, so the list stays empty.
        switch (position) {
            case 0:
                requestData(page, "1,3");
                break;
            case 1:
                requestData(page, "2");
                break;
            case 2:
                requestData(page, "0");
                break;
        }
    }

    private void requestData(String page, String status) {
        // A signed-in user is required; if getCurrentUser() returns null, this throws before any
        // request is sent.
        int user_id = MyApplication.getInstance().getCurrentUser().getId();
        new GetIndexTtx(String.valueOf(user_id), status, page, new AsyCallBack<List<WithdrawBean>>() {
            @Override
            public void onSuccess(String toast, int type, List<WithdrawBean> withdrawBeen) throws Exception {
                super.onSuccess(toast, type, withdrawBeen);
                // The list is changed in place because the adapter holds this same list instance,
                // so replacing the field would not reach it.
                list.clear();
                list.addAll(withdrawBeen);
                adapter.notifyDataSetChanged();
                // The spinner is stopped on both success and failure; otherwise the refresh
                // indicator would keep spinning after a swipe.
                rf_layout.setRefreshing(false);
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                ToastUtils.showToast(getActivity(), toast);
                rf_layout.setRefreshing(false);
            }
        }).execute(getActivity(), false);
    }

    @Override
    public void onRefresh() {
        // A pull to refresh repeats the same request for this tab and page, replacing the whole
        // list.
        initData();
    }
}

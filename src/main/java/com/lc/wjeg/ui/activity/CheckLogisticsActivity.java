/*
 * Shows one order's shipping. The "order" extra drives GetLogistics, which fills in the status,
 * carrier, tracking number, phone and goods picture. The "com" and "no" extras drive GetExp, whose
 * tracking nodes are copied into exps and drawn as one TextView each inside ll_nodes. The two
 * requests are independent and may finish in either order. The anonymous NodeProgressAdapter only
 * exposes exps, and the drawing loop reads the nodes through it.
 */
package com.lc.wjeg.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.wjeg.R;
import com.lc.wjeg.adapter.NodeProgressAdapter;
import com.lc.wjeg.conn.GetExp;
import com.lc.wjeg.conn.GetLogistics;
import com.lc.wjeg.model.LogisticBean;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看物流：订单的快递信息（GetLogistics）和物流跟踪（GetExp）
 */
public class CheckLogisticsActivity extends BaseActivity {

    /**
     * Backing list for the node views; each successful GetExp replaces its whole content.
     */
    private List<GetExp.Exp> exps = new ArrayList<>();
    private LinearLayout ll_nodes;

    /**
     * getData and getCount read exps when they are called, so after a refill they return the new
     * nodes.
     */
    private NodeProgressAdapter nodeProgressAdapter = new NodeProgressAdapter() {
        @Override
        public List<GetExp.Exp> getData() {
            return exps;
        }

        @Override
        public int getCount() {
            return exps.size();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_check_logistics, R.string.check_logistics);
        ll_nodes = (LinearLayout) findViewById(R.id.ll_nodes);
        // Extras are passed on as read; a missing one reaches the request as null.
        initLogistics(getIntent().getStringExtra("order"));
        initExp(getIntent().getStringExtra("com"), getIntent().getStringExtra("no"));
    }

    private void initLogistics(String order) {
        new GetLogistics(order, new AsyCallBack<LogisticBean>() {
            @Override
            public void onSuccess(String toast, int type, LogisticBean bean) throws Exception {
                super.onSuccess(toast, type, bean);
                ((TextView) findViewById(R.id.tv_status)).setText("物流状态：" + bean.getEssstatus());
                ((TextView) findViewById(R.id.tv_company)).setText("承运来源：" + bean.getCompany());
                ((TextView) findViewById(R.id.tv_no)).setText("运单编号：" + bean.getNums());
                ((TextView) findViewById(R.id.tv_phone)).setText("官方电话：" + bean.getEssphone());
                // The response carries a relative picture path, which is appended to a fixed host
                // prefix before Glide loads it.
                Glide.with(CheckLogisticsActivity.this).load("http://shop.example/" + bean.getPicurl())
                        .into((ImageView) findViewById(R.id.iv_show_goods));
            }
        }).execute(this, false);
    }

    private void initExp(String com, String no) {
        new GetExp("", com, no, new AsyCallBack<GetExp.Info>() {
            @Override
            public void onSuccess(String toast, int type, GetExp.Info info) throws Exception {
                super.onSuccess(toast, type, info);
                exps.clear();
                exps.addAll(info.list);
                // Old node views are removed first, so a second successful response redraws the
                // nodes instead of adding duplicates.
                ll_nodes.removeAllViews();
                for (int i = 0; i < nodeProgressAdapter.getCount(); i++) {
                    GetExp.Exp exp = nodeProgressAdapter.getData().get(i);
                    TextView node = new TextView(CheckLogisticsActivity.this);
                    // setPadding takes pixels, so the spacing does not scale with screen density.
                    node.setPadding(24, 16, 24, 16);
                    // Example: remark "签收", zone "北京", datetime "10:00" give the text "签收  北京"
                    // with "10:00" on the second line.
                    node.setText(exp.remark + "  " + exp.zone + "\n" + exp.datetime);
                    ll_nodes.addView(node);
                }
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                // On failure a fixed message is shown instead of the server toast, and any nodes
                // already drawn stay in place.
                ToastUtils.showToast(CheckLogisticsActivity.this, "暂无物流信息");
            }
        }).execute(this, true);
    }
}

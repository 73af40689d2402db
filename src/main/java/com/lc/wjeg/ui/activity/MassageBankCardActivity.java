/*
 * Lists the current user's bank cards and, depending on the "type" extra, lets the user delete
 * them or pick one for another screen. Types 0 and 1 request cards with filter "1", and any other
 * type uses "2". Picking a card passes its name, card, number, order id and bank to a static
 * instance of MyIntegrationActivity, PayActivity or VipEstablishActivity. The list loads in
 * onCreate and again in every onResume, and isNull switches between the list and the empty
 * placeholder after each load or deletion.
 */
package com.lc.wjeg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.adapter.BindBankCardAdapter;
import com.lc.wjeg.conn.GetBanksList;
import com.lc.wjeg.conn.GetDeleteBankCard;
import com.lc.wjeg.conn.GetDeleteTXBankCard;
import com.lc.wjeg.dialog.FinishDialog;
import com.lc.wjeg.manager.RecyclerViewLayoutManager;
import com.lc.wjeg.model.BanksBean;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class MassageBankCardActivity extends BaseActivity implements View.OnClickListener {

    private BindBankCardAdapter bindBankCardAdapter;
    private RecyclerView rvList;
    private RelativeLayout rlNoBankCard;

    private List<BanksBean> list = new ArrayList<>();
    /**
     * Type 0 lists the user's own cards with long-press delete, 1 picks a card for
     * MyIntegrationActivity, and 2 picks for PayActivity or VipEstablishActivity according to
     * from. Any other value uses filter "2" but has no click or long-press action.
     */
    private int type = 0;//0:我的银行卡 ; 1：选择提现方式
    /**
     * Read only when type is 2: 1 (the default) sends the pick to PayActivity, and any other value
     * sends it to VipEstablishActivity.
     */
    private int from = 1;
    /**
     * Filter string sent to GetBanksList: "1" for type 0 or 1, "2" otherwise.
     */
    private String typeStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_message_bank_card, R.string.mine_bank_card_management);
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            from = getIntent().getIntExtra("from", 1);
        }
        if (type == 0) {
            typeStr = "1";
        } else if (type == 1) {
            typeStr = "1";
        } else {
            typeStr = "2";
        }
        initData();
        initView();
    }

    private void initData() {
        new GetBanksList(String.valueOf(MyApplication.getInstance().getCurrentUser().getId()), typeStr, new AsyCallBack<List<BanksBean>>() {
            @Override
            public void onSuccess(String toast, int type, Object o, List<BanksBean> banksBeen) throws Exception {
                super.onSuccess(toast, type, o, banksBeen);
                // Clearing before adding makes each reload from onResume replace the rows instead
                // of duplicating them.
                list.clear();
                list.addAll(banksBeen);
                bindBankCardAdapter.notifyDataSetChanged();
                isNull();
            }

            @Override
            public void onFail(String toast, int type, Object o) throws Exception {
                super.onFail(toast, type, o);
                // On failure the text of the object returned by the server is shown.
                ToastUtils.showToast(MassageBankCardActivity.this, o.toString());
            }
        }).execute(this, true);
    }

    private void initView() {
        viewTitle.setTvRight(R.string.add);
        rlNoBankCard = (RelativeLayout) findViewById(R.id.rl_no_bank_card);
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        rvList.setLayoutManager(new RecyclerViewLayoutManager().lvManager(this));

        bindBankCardAdapter = new BindBankCardAdapter(R.layout.item_bank_card_layout, list);
        rvList.setAdapter(bindBankCardAdapter);

        bindBankCardAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press deletes only in type 0; in every other type it does nothing here.
                if (type == 0) {
                    deleteCrad(position);
                }
                return false;
            }
        });
        bindBankCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (type == 1) {
                    // If the target screen's static instance is null, type 1 does nothing and this
                    // screen stays open. Type 2 calls finish even when its target is null.
                    if (MyIntegrationActivity.myIntegrationA != null) {
                        MyIntegrationActivity.myIntegrationA.editMsg(list.get(position).getKaname(), list.get(position).getCards()
                                , list.get(position).getNumber(), list.get(position).getOrderId(), list.get(position).getBanks());
                        finish();
                    }
                } else if (type == 2) {
                    if (from == 1) {
                        if (PayActivity.payA != null) {
                            PayActivity.payA.editMsg(list.get(position).getKaname(), list.get(position).getCards()
                                    , list.get(position).getNumber(), list.get(position).getOrderId(), list.get(position).getBanks());
                        }
                    } else {
                        if (VipEstablishActivity.vipEstablishA != null) {
                            VipEstablishActivity.vipEstablishA.editMsg(list.get(position).getKaname(), list.get(position).getCards()
                                    , list.get(position).getNumber(), list.get(position).getOrderId(), list.get(position).getBanks());
                        }
                    }
                    finish();
                }
            }
        });
        TextView tvRight = (TextView) findViewById(R.id.tv_right);
        tvRight.setOnClickListener(this);
    }

    private void deleteCrad(int position) {
        final FinishDialog dialog = new FinishDialog(this);
        dialog.setClicklistener(new FinishDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                // Cards with status "1" are deleted through GetDeleteBankCard by card and order
                // id. Any other status goes through GetDeleteTXBankCard by the record's id.
                if (list.get(position).getStatus().equals("1")) {
                    new GetDeleteBankCard(String.valueOf(MyApplication.getInstance().getCurrentUser().getId()), list.get(position).getCards(), list.get(position).getOrderId(), new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o, Object t) throws Exception {
                            super.onSuccess(toast, type, o, t);
                            ToastUtils.showToast(getApplicationContext(), t.toString());
                            // remove(Object) drops the first element equal to the one at position,
                            // and then the view and placeholder are refreshed.
                            list.remove(list.get(position));
                            bindBankCardAdapter.notifyDataSetChanged();
                            isNull();
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            ToastUtils.showToast(getApplicationContext(), "删除失败！");
                        }
                    }).execute(MassageBankCardActivity.this, true);
                } else {
                    new GetDeleteTXBankCard(String.valueOf(MyApplication.getInstance().getCurrentUser().getId()), "" + list.get(position).getId(), new AsyCallBack() {
                        @Override
                        public void onSuccess(String toast, int type, Object o, Object t) throws Exception {
                            super.onSuccess(toast, type, o, t);
                            ToastUtils.showToast(getApplicationContext(), t.toString());
                            list.remove(list.get(position));
                            bindBankCardAdapter.notifyDataSetChanged();
                            isNull();
                        }

                        @Override
                        public void onFail(String toast, int type) throws Exception {
                            super.onFail(toast, type);
                            ToastUtils.showToast(getApplicationContext(), "删除失败！");
                        }
                    }).execute(MassageBankCardActivity.this, true);
                }
            }
        });
        dialog.show();
        dialog.setTitle("确认删除？");
    }

    /**
     * When at least one card is present, isNull also sets result code 120 with an empty intent. A
     * later change to an empty list does not reset that result.
     */
    private void isNull() {
        if (list.size() != 0) {
            rvList.setVisibility(View.VISIBLE);
            rlNoBankCard.setVisibility(View.GONE);
            Intent intent = new Intent();
            setResult(120, intent);
        } else {
            rvList.setVisibility(View.GONE);
            rlNoBankCard.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // The add button passes the current type on to BindBankCardActivity, and the new
                // card shows up through the reload in onResume.
                startActivity(new Intent(this, BindBankCardActivity.class).putExtra("type", type));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the screen comes back, for example after a card is added. On
        // first launch this runs right after the load in onCreate, so two requests go out.
        initData();
    }
}

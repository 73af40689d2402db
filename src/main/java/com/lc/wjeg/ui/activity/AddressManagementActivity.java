/*
 * Lists the user's saved addresses in a RecyclerView and lets the user set a default, edit, delete
 * or add one. The shared list field backs the adapter. initData appends server results to it,
 * while delete and returns from child screens clear it first and then call initData again. Setting
 * a default changes every row's status locally once the server confirms. Edit and add open child
 * activities with request code 0, and onActivityResult reloads on RESULT_CANCELED, which
 * AddNewAddressActivity also returns after a successful save.
 */
package com.lc.wjeg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.adapter.AddressAdapter;
import com.lc.wjeg.conn.GetAddressList;
import com.lc.wjeg.conn.GetDeleteAddress;
import com.lc.wjeg.conn.GetSetDefaultAddress;
import com.lc.wjeg.dialog.FinishDialog;
import com.lc.wjeg.manager.RecyclerViewLayoutManager;
import com.lc.wjeg.model.AddressBean;
import com.lc.wjeg.utils.SpaceItemDecoration;
import com.lc.wjeg.utils.ToastUtils;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class AddressManagementActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvList;
    private List<AddressBean> list = new ArrayList<>();
    private AddressAdapter addressAdapter;
    private RelativeLayout rlAddNewAddress;
    private FinishDialog dialog;
    /**
     * Read from the launching intent. The value "2" makes a row tap pick that address and close
     * the screen. It is null when the extra is absent, and "2".equals handles that.
     */
    private String ifBack = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_address_management, R.string.mine_address_management);
        ifBack = getIntent().getStringExtra("ifBack");
        // initData() sends its request before initView() creates addressAdapter. The success
        // callback relies on the adapter existing by the time it runs.
        getInfo();
        initData();
        initView();
    }

    private void getInfo() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        new GetAddressList(String.valueOf(MyApplication.getInstance().getCurrentUser().getId()), new AsyCallBack<List<AddressBean>>() {

            @Override
            public void onSuccess(String toast, int type, Object o, List<AddressBean> list) throws Exception {
                super.onSuccess(toast, type, o, list);
                // Appends rather than replaces, so each caller must clear the list before calling
                // initData again, or rows would be duplicated.
                AddressManagementActivity.this.list.addAll(list);
                addressAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(String toast, int type) throws Exception {
                super.onFail(toast, type);
                ToastUtils.showToast(getApplicationContext(), "网络开小差了~");
            }
        }).execute(this, true);
    }

    private void initView() {
        rvList = (RecyclerView) findViewById(R.id.rv_list);
        rlAddNewAddress = (RelativeLayout) findViewById(R.id.rl_add_new_address);
        rvList.setLayoutManager(new RecyclerViewLayoutManager().lvManager(this));

        // The adapter is given the same list instance that the callbacks change, so
        // notifyDataSetChanged is enough after each change.
        addressAdapter = new AddressAdapter(R.layout.item_add_address, list);
        rvList.setAdapter(addressAdapter);

        rvList.addItemDecoration(new SpaceItemDecoration(20, 0));
        addressAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                setDefaultAddress(position);
                // The default request is only sent here; the screen finishes at once without
                // waiting for its reply.
                if ("2".equals(ifBack)) {
                    finish();
                }
            }
        });
        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.checkBox:
                        setDefaultAddress(position);
                        break;
                    case R.id.tv_edit:
                        editAddress(position);
                        break;
                    case R.id.tv_delete:
                        deleteAddress(position);
                        break;
                }
                return false;
            }
        });
        rlAddNewAddress.setOnClickListener(this);
    }

    private void editAddress(int position) {
        Bundle bundle = new Bundle();
        // Each field of the tapped address goes into its own extra, with id and status as ints and
        // the rest as strings. Request code 0 routes the return through onActivityResult.
        bundle.putInt("id", list.get(position).getId());
        bundle.putString("address", list.get(position).getAddress());
        bundle.putString("username", list.get(position).getUsername());
        bundle.putString("userphone", list.get(position).getUserphone());
        bundle.putString("sheng", list.get(position).getSheng());
        bundle.putString("shi", list.get(position).getShi());
        bundle.putString("qu", list.get(position).getQu());
        bundle.putInt("status", list.get(position).getStatus());
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(AddressManagementActivity.this, UpdateAddressActivity.class);
        startActivityForResult(intent, 0);
    }

    private void deleteAddress(final int position) {
        // A new dialog is built for each delete tap. position is captured by the confirm callback,
        // so it indexes the list as it was when the dialog opened.
        dialog = new FinishDialog(this);
        dialog.setClicklistener(new FinishDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
                // Sends both the user id and the address id, and nothing changes locally until the
                // server confirms.
                new GetDeleteAddress(String.valueOf(MyApplication.getInstance().getCurrentUser().getId()),
                        String.valueOf(list.get(position).getId()),
                        new AsyCallBack() {
                            @Override
                            public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
                                super.onSuccess(toast, type, o, o2);
                                // Clear before reloading because initData() appends; the rows
                                // go with it, so no tap reaches a position that is gone.
                                list.clear();
                                addressAdapter.notifyDataSetChanged();
                                initData();
                            }

                            @Override
                            public void onFail(String toast, int type) throws Exception {
                                super.onFail(toast, type);
                            }
                        }).execute(AddressManagementActivity.this, true);
            }
        });
        dialog.show();
        dialog.setTitle("是否删除该地址？");

    }

    private void setDefaultAddress(final int position) {
        new GetSetDefaultAddress(String.valueOf(
                MyApplication.getInstance().getCurrentUser().getId()),
                "1",
                String.valueOf(list.get(position).getId()),
                new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object o, Object o2) throws Exception {
                        super.onSuccess(toast, type, o, o2);
                        // Clears the status on every row, then marks only the chosen one, so
                        // exactly one row shows as default locally. With three rows and position
                        // 1, the statuses become 0, 1, 0.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setStatus(0);
                        }
                        list.get(position).setStatus(1);
                        addressAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                    }
                }).execute(AddressManagementActivity.this, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_add_new_address:
                Intent intent = new Intent();
                intent.setClass(AddressManagementActivity.this, AddNewAddressActivity.class);
                // Request code 0 is shared with edit; onActivityResult does not look at it.
                startActivityForResult(intent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Switches on resultCode, not requestCode, so backing out of either child screen also
        // reloads the list.
        switch (resultCode) {
            // Any other result code, such as RESULT_OK, leaves the list as it is.
            case RESULT_CANCELED:
                list.clear();
                addressAdapter.notifyDataSetChanged();
                initData();
                break;
        }
    }
}

/*
 * Builds a full-width popup from popu_buy_oil_card that shows the goods picture, name and price,
 * with a quantity field the user steps up and down. This class's onClick handles the close and
 * step buttons. The confirm button goes straight to the caller's listener, which reads getNums and
 * getState from the popup. state only picks the confirm label and is handed back unchanged.
 */
package com.lc.wjeg.popu;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.wjeg.R;

/**
 * Quantity picker for card goods. Its confirm button rl_ensure_oil runs the caller's listener,
 * which then reads getState and getNums.
 */
public class ShowPopuBuyOilCardPopu extends PopupWindow implements View.OnClickListener {
    private int state;
    private TextView tvGoodsNum;

    public ShowPopuBuyOilCardPopu(int state, Context context, View.OnClickListener onClickListener, String goodsName, String picurl, String saleprice) {
        this.state = state;
        View view = LayoutInflater.from(context).inflate(R.layout.popu_buy_oil_card, null);
        // Glide loads picurl exactly as passed, so the caller supplies an address Glide can load.
        Glide.with(context).load(picurl).into((ImageView) view.findViewById(R.id.iv_show_goods));
        ((TextView) view.findViewById(R.id.tv_goods_title)).setText(goodsName);
        ((TextView) view.findViewById(R.id.tv_goods_price)).setText("￥ " + saleprice);
        tvGoodsNum = view.findViewById(R.id.tv_goods_num);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.ib_up).setOnClickListener(this);
        view.findViewById(R.id.ib_down).setOnClickListener(this);
        Button btEnsure = view.findViewById(R.id.rl_ensure_oil);
        // state 0 gives the "add to cart" label; any other value gives the plain confirm label.
        btEnsure.setText(state == 0 ? "加入购物车" : "确定");
        // The caller's listener, not onClick below, receives the confirm tap. The popup stays open
        // unless that listener dismisses it.
        btEnsure.setOnClickListener(onClickListener);

        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setAnimationStyle(R.style.take_photo_anim);
    }

    @Override
    public void onClick(View view) {
        // Parsed before the switch, so every click reads the field, iv_close included. An empty
        // field counts as 0, and text that is not a whole number makes parseInt throw
        // NumberFormatException.
        int num = Integer.parseInt(getNums());
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ib_up:
                // No upper limit is applied: 4 becomes 5.
                tvGoodsNum.setText(String.valueOf(num + 1));
                break;
            case R.id.ib_down:
                // Keeps the count at 1 or more. At 1 a tap does nothing; at 3 the field shows 2.
                if (num > 1) {
                    tvGoodsNum.setText(String.valueOf(num - 1));
                }
                break;
        }
    }

    /**
     * The typed or stepped quantity; an empty field counts as "0".
     */
    public String getNums() {
        String nums = tvGoodsNum.getText().toString().trim();
        return nums.isEmpty() ? "0" : nums;
    }

    public int getState() {
        return state;
    }
}

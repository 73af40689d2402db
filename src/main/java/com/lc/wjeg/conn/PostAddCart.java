package com.lc.wjeg.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 添加购物车
 */
@HttpInlet("interfaces/Goods/cart")
public class PostAddCart extends  BaseAsyPost{

    public String user_id;

    public String goods_id;

    public String num;

    public String goodsattr;

    public String money;

    public PostAddCart(String user_id, String goods_id, String num, String goodsattr, String money, AsyCallBack callBack) {
        super(callBack);
        this.user_id = user_id;
        this.goods_id = goods_id;
        this.num = num;
        this.goodsattr = goodsattr;
        this.money = money;
    }


    @Override
    protected Object parser(JSONObject t) throws Exception {
        // Only code 200 returns the message; any other code is a failure, whose message the
        // framework hands to onFail. getString throws if message is absent.
        if (t.getInt("code") == 200) {
            return t.getString("message");
        }
        return null;
    }
}

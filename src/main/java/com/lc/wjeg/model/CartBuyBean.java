package com.lc.wjeg.model;

import java.util.List;

/**
 * Preview of an order placed from the shopping cart: the single-goods preview with cart lines in
 * place of the one goods.
 */
public class CartBuyBean extends GoodsOrdersBean {

    private List<CartBuyGoodss> list;

    public CartBuyBean(int code, String message, String bankstatus, CartBuyAddress address, List<CartBuyGoodss> list) {
        super(code, message, bankstatus, address, null);
        this.list = list;
    }

    public AddressBean getAddressBean() {
        return getBean();
    }

    public List<CartBuyGoodss> getList() {
        return list;
    }

    /**
     * The cart reply gives the address without id, status and time; they stay 0.
     */
    public static class CartBuyAddress extends AddressBean {

        public CartBuyAddress(int user_id, String address, String username, String userphone, String sheng, String shi, String qu) {
            super(0, user_id, address, username, userphone, sheng, shi, qu, 0, 0);
        }
    }

    /**
     * One cart line: an order line plus the goods id.
     */
    public static class CartBuyGoodss extends GoodsOrderBean.MyGoodsBean {

        private int id;

        public CartBuyGoodss(int id, int num, String goodsattr, String title, String picurl, String saleprice) {
            super(picurl, goodsattr, title, num, saleprice);
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}

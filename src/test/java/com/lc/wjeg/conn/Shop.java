package com.lc.wjeg.conn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lc.wjeg.stub.ShopServer;
import com.lc.wjeg.model.UserBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyHttp;

import java.io.IOException;
import java.util.function.Function;

import org.robolectric.RuntimeEnvironment;

/** Test helper: the shop stand-in for one test, requests sent through it and waited for, and an order placed the app's way. */
class Shop {

    /** md5(md5("123456")), the seed account's password as the app sends it. */
    static final String SEED_PASSWORD = "14e1b600b1fd579f47433b88e8d85291";

    static ShopServer start() throws IOException {
        ShopServer shop = ShopServer.start(0);
        System.setProperty("wjeg.server", shop.url() + "index.php/");
        System.setProperty("wjeg.exp.server", shop.url());
        return shop;
    }

    /** Raw, so that it goes to any request; get casts the result to what the caller reads. */
    static class Reply extends AsyCallBack {
        Object result;
        String toast;
        boolean failed;
        private boolean ended;

        @Override
        public void onSuccess(String toast, int type, Object o, Object t) {
            result = t;
            this.toast = toast;
        }

        @Override
        public void onFail(String toast, int type, Object o) {
            failed = true;
            this.toast = toast;
        }

        @Override
        public void onEnd(String toast, int type) {
            ended = true;
        }
    }

    static Reply send(Function<Reply, AsyHttp<?>> request) throws InterruptedException {
        Reply reply = new Reply();
        request.apply(reply).execute(RuntimeEnvironment.getApplication());
        for (long stop = System.currentTimeMillis() + 10000; !reply.ended && System.currentTimeMillis() < stop; ) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(reply.ended);
        return reply;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Function<Reply, AsyHttp<?>> request) throws InterruptedException {
        return (T) send(request).result;
    }

    static String login() throws InterruptedException {
        UserBean user = get(r -> new GetUserLogin("13800000000", SEED_PASSWORD, r));
        return String.valueOf(user.getId());
    }

    /** Gives the user a default address, as AddNewAddressActivity does, and returns its id as CheckOrderActivity reads it. */
    static String address(String user) throws InterruptedException {
        send(r -> new GetAddAddress(user, "科技园路1号", "张三", "13900000001", "广东省", "深圳市", "南山区", "1", r));
        GetAddressSsta.DefaultAddress address = get(r -> new GetAddressSsta(user, r));
        return String.valueOf(address.getAddressBean().getId());
    }

    /** Places an order as CheckOrderActivity does: cartId "" buys the goods now. Returns the order number. */
    static String order(String user, String address, String cartId, String goodsId, String goodsattr, String number) throws InterruptedException {
        GetBuyIndex.BuyIndexInfo info = get(r -> {
            GetBuyIndex buy = new GetBuyIndex(r);
            buy.user_id = user;
            buy.address_id = address;
            buy.cart_id = cartId;
            buy.goods_id = goodsId;
            buy.goodsattr = goodsattr;
            buy.number = number;
            return buy;
        });
        return info.ordernumber;
    }
}

/*
 * Shows one product's details and turns taps into cart or checkout actions. onCreate reads the
 * goods type and id from the intent, builds the views, then, if a user is logged in, fetches the
 * member role and the product detail, which fill the banner, title, price and property list. Buy
 * and cart taps open a property popup or a card popup; because this activity is passed to them as
 * click listener, their confirm buttons come back into onClick. Share taps post a fixed title,
 * text and logo with a goods link to QQ, WeChat, Moments or Qzone through ShareSDK.
 */
package com.lc.wjeg.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.lc.wjeg.MyApplication;
import com.lc.wjeg.R;
import com.lc.wjeg.conn.GetDailyMark;
import com.lc.wjeg.conn.GetGoodsDetail;
import com.lc.wjeg.conn.GetGoodsOrders;
import com.lc.wjeg.conn.PostAddCart;
import com.lc.wjeg.model.GoodsDetailBean;
import com.lc.wjeg.model.GoodsOrdersBean;
import com.lc.wjeg.model.GoodsPropertyBean;
import com.lc.wjeg.popu.ShowGoodsPropertyPopu;
import com.lc.wjeg.popu.ShowNoVipPopu;
import com.lc.wjeg.popu.ShowPopuBuyOilCardPopu;
import com.lc.wjeg.popu.ShowSharePopu;
import com.lc.wjeg.utils.GlideImageLoader;
import com.lc.wjeg.utils.ToastUtils;
import com.mob.MobSDK;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情界面
 */

public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts on one placeholder image from setBanner and switches to the adList images once the
     * detail request succeeds.
     */
    private Banner banner;
    /**
     * Absolute image URLs built from the detail response's picarr; the whole list is handed to
     * CheckPicActivity as "pics" on any banner tap.
     */
    private ArrayList<String> adList = new ArrayList<>();
    /**
     * Kept as the intent's string and parsed with Integer.parseInt wherever used, so a missing or
     * non-numeric extra throws; "1" selects the property popup, any other value the card popup.
     */
    private String goodsType;
    private ImageView iv_icon;
    /**
     * Used as a string in the page, share, order and cart requests, and parsed to int only for the
     * detail request.
     */
    private String goods_id;
    private TextView tv_goods_title, tv_goods_price;
    /**
     * Both popups are rebuilt on every showPopu call; onClick reads state, counts and choices from
     * whichever instance was built last.
     */
    private ShowGoodsPropertyPopu goodsPropertyPopu;
    private ShowPopuBuyOilCardPopu cardPopu;
    /**
     * Property groups in server order: the index order fixes the order of chosen values in
     * totalProperty, and the size is how many choices the user must make.
     */
    private List<GoodsPropertyBean> list = new ArrayList<>();
    /**
     * picurl is the full image URL for the popups, while goodsName and goodsPrice feed only the
     * property popup.
     */
    private String picurl, goodsName, goodsPrice;
    /**
     * Passed to CheckOrderActivity; picurl1 keeps the relative picture path exactly as the server
     * returned it, unlike picurl.
     */
    private String title, saleprice, picurl1;
    /**
     * Held in a field because the order-check callback reads it after the click handler has
     * returned.
     */
    private String nums1;
    public static int isvip = 0;
    /**
     * Comma-joined chosen property values, such as "Red,L", sent as goodsattr to the cart and
     * checkout.
     */
    private String totalProperty;
    /**
     * Filled through the BoundView annotation instead of findViewById; initView sets its listener,
     * so it must already be bound when onCreate reaches initView.
     */
    @BoundView(R.id.iv_share_good)
    ImageView iv_share;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_goods_detail, R.string.goods_detail);
        MobSDK.init(this);
        getDataFromIntent();
        initView();
        initData();

    }

    private boolean mIsitVip = false;

    /**
     * Does nothing without a logged-in user, so a guest keeps the placeholder banner, blank title
     * and price, and an empty property list.
     */
    private void initData() {
        if (MyApplication.getInstance().getCurrentUser() != null) {
            int id = MyApplication.getInstance().getCurrentUser().getId();
            //查询会员关系
            new GetDailyMark(String.valueOf(id), new AsyCallBack<List<Integer>>() {
                @Override
                public void onSuccess(String toast, int type, List<Integer> integers) throws Exception {
                    super.onSuccess(toast, type, integers);
                    int role = integers.get(2);
                    // The user is checked again because the session may have ended while the
                    // request was running.
                    if (MyApplication.getInstance().getCurrentUser() != null) {
                        MyApplication.getInstance().getCurrentUser().setRole_id(role);
                    }

                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                }
            }).execute(this, false);
            new GetGoodsDetail(Integer.parseInt(goods_id), new AsyCallBack<GoodsDetailBean>() {

                @Override
                public void onSuccess(String toast, int type, Object o, GoodsDetailBean goodsDetailBean) throws Exception {
                    super.onSuccess(toast, type, o, goodsDetailBean);

                    // Relative paths from the server get the shop host prefixed, so "upload/a.jpg"
                    // becomes a full URL the popups can load.
                    picurl = "http://shop.example/" + goodsDetailBean.getPicurl();
                    goodsName = goodsDetailBean.getTitle();
                    goodsPrice = goodsDetailBean.getSaleprice();
                    // Each attribute group becomes a GoodsPropertyBean; for example, groups Color
                    // [Red, Blue] and Size [M, L] give list entries in that order. Entries are
                    // appended, never cleared.
                    List<GoodsDetailBean.PropertyBean> attr = goodsDetailBean.getAttr();
                    for (int i = 0; i < attr.size(); i++) {
                        String title = attr.get(i).getTitle();
                        List<String> attrs = attr.get(i).getAttrs();
                        list.add(new GoodsPropertyBean(title, attrs));
                    }
                    List<GoodsDetailBean.PicBean> picarr = goodsDetailBean.getPicarr();
                    for (int i = 0; i < picarr.size(); i++) {
                        String img = picarr.get(i).getImg();
                        adList.add("http://shop.example/" + img);
                    }
                    //更新轮播图片
                    if (adList != null && adList.size() != 0) {
                        banner.update(adList);
                    }
                    title = goodsDetailBean.getTitle();
                    picurl1 = goodsDetailBean.getPicurl();
                    tv_goods_title.setText(title);
                    saleprice = goodsDetailBean.getSaleprice();
                    // The price is shown with a currency prefix, so "99.00" displays as "￥ 99.00".
                    tv_goods_price.setText("￥ " + saleprice);
                }

                @Override
                public void onFail(String toast, int type) throws Exception {
                    super.onFail(toast, type);
                    ToastUtils.showToast(getApplicationContext(), toast);
                }
            }).execute(this, true);
        }

    }

    private void getDataFromIntent() {
        // Expects the starting intent to carry extras with the string keys goodsType and goods_id.
        Bundle bundle = getIntent().getExtras();
        goodsType = bundle.getString("goodsType");
        goods_id = bundle.getString("goods_id");
    }

    private void initView() {
        Button btBuy = (Button) findViewById(R.id.bt_buy);
        RelativeLayout rlAddShoppingCar = (RelativeLayout) findViewById(R.id.rl_add_shopping_car);
        iv_icon = (ImageView) findViewById(R.id.iv_money_icon);
        tv_goods_title = (TextView) findViewById(R.id.tv_goods_title);
        tv_goods_price = (TextView) findViewById(R.id.tv_goods_price);
        // The title bar's right icon opens the shopping cart, whether or not a user is logged in.
        viewTitle.setRightImg(R.mipmap.shopping_car_icon);
        viewTitle.getRightImg().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                startActivity(new Intent(GoodsDetailActivity.this, ShoppingCarActivity.class));
            }
        });

        webView = (WebView) findViewById(R.id.goods_webview);
        setWebView();
        setBanner();
        //  1:实物商品   7:购物卡
        switch (Integer.parseInt(goodsType)) {
            case 1:
                iv_icon.setBackgroundResource(R.mipmap.shopping_icon);
                break;
            case 7:
                iv_icon.setBackgroundResource(R.mipmap.moneycard);

                break;
        }

        btBuy.setOnClickListener(this);
        rlAddShoppingCar.setOnClickListener(this);
        //分享
        iv_share.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                ShowSharePopu popu = new ShowSharePopu(getApplicationContext());
                popu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popu.setListener(new ShowSharePopu.OnShareClickListener() {
                    @Override
                    public void shareqq() {
                        qqShare(goods_id);
                    }

                    @Override
                    public void shareWechat() {
                        wxShare(goods_id);

                    }

                    @Override
                    public void shareWechatCircle() {
                        friendShare(goods_id);

                    }

                    @Override
                    public void shareqzone() {
                        qqkong(goods_id);

                    }
                });
            }
        });
    }

    /**
     * The service page URL is built from the "wjeg.server" system property, or the built-in base
     * when it is unset, with goods_id as query parameter.
     */
    private void setWebView() {

        WebSettings webSettings = webView.getSettings();
        //设置支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);

        //允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        //加载商品服务页面
        webView.loadUrl(System.getProperty("wjeg.server", "http://shop.example/index.php/") + "interfaces/goods/service?goods_id=" + goods_id);
        // 让页面自适应手机屏幕
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * A local placeholder list lets the banner start before the network answers; the detail
     * callback later replaces it through banner.update.
     */
    private void setBanner() {
        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.bannerplaceholderimage);
        banner = (Banner) findViewById(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        banner.setIndicatorGravity(7);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置轮播样式
        banner.setBannerStyle(1);
        //设置轮播时间
        banner.setDelayTime(5000);
        banner.setBannerAnimation(Transformer.Default);
        banner.setImages(images);
        // 准备轮播
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("pics", adList);
                startVerifyActivity(CheckPicActivity.class, intent);
            }
        });
    }


    /**
     * Handles the activity's own buttons and also the confirm and yes/no buttons of the popups,
     * which get this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_buy:

                // Buying and the cart need a user: without one, the login screen opens.
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    startVerifyActivity(LogInActivity.class);
                } else if (checkVip()) {
                    showPopu(1);
                } else showNoVipPopu();

                break;

            case R.id.rl_add_shopping_car:
                if (MyApplication.getInstance().getCurrentUser() == null) {
                    startVerifyActivity(LogInActivity.class);
                    break;
                }
                showPopu(0);

                break;

            // The popup reports the state it was built with: 0 from the cart button, 1 from the
            // buy button.
            case R.id.rl_ensure_oil://卡类商品  确认
                int oilCardState = cardPopu.getState();
                switch (oilCardState) {
                    case 0: //加入购物车
                        String nums = cardPopu.getNums();
                        // A count of 0 or less shows a toast and returns before dismiss, so the
                        // popup stays open for correction; a non-numeric count throws
                        // NumberFormatException.
                        if ((Integer.parseInt(nums)) <= 0) {
                            ToastUtils.showToast(GoodsDetailActivity.this, "数量不可为0");
                            return;
                        }
                        addToCart(nums, "");
                        cardPopu.dismiss();
                        break;
                    case 1: // 立即购买
                        nums1 = cardPopu.getNums();

                        if ((Integer.parseInt(nums1)) <= 0) {
                            ToastUtils.showToast(GoodsDetailActivity.this, "数量不可为0");
                            return;
                        }
                        //检查订单
                        String user_id = String.valueOf(MyApplication.getInstance().getCurrentUser().getId());
                        new GetGoodsOrders(user_id, goods_id, "", nums1, new AsyCallBack<GoodsOrdersBean>() {
                            @Override
                            public void onSuccess(String toast, int type, GoodsOrdersBean goodsOrdersBean) throws Exception {
                                super.onSuccess(toast, type, goodsOrdersBean);
                                if (goodsOrdersBean.getCode() != 200) {
                                    Log.i("GoodsDetail", "onSuccess: " + goodsOrdersBean.getMessage());
                                    ToastUtils.showToast(GoodsDetailActivity.this, goodsOrdersBean.getMessage());
                                } else {
                                    // The checkout bundle carries count, goods id, attributes,
                                    // title, price, relative picture path and type 0.
                                    Bundle b = new Bundle();
                                    b.putString("num", nums1);
                                    b.putString("goods_id", goods_id);
                                    b.putString("goodsattr", "");
                                    b.putString("title", title);
                                    b.putString("saleprice", saleprice);
                                    b.putString("picurl", picurl1);
                                    b.putInt("type", 0);
                                    startVerifyActivity(CheckOrderActivity.class, new Intent().putExtras(b));
                                }
                            }

                            @Override
                            public void onFail(String toast, int type) throws Exception {
                                super.onFail(toast, type);
                                ToastUtils.showLongToast(GoodsDetailActivity.this, toast);
                            }
                        }).execute(GoodsDetailActivity.this, true);
                        break;
                }

                break;
            case R.id.rl_ensure_digital:  //数码
                int state = goodsPropertyPopu.getState();
                String property = "";
                String properties;
                Map choiceProperty = goodsPropertyPopu.getChoiceProperty();
                // Every group needs a choice: with groups Color and Size but only Color picked,
                // the map size is 1 against a list size of 2, so a toast appears and the popup
                // stays open.
                if (choiceProperty.size() != list.size()) {
                    ToastUtils.showToast(getApplicationContext(), "请选择参数！");
                    return;
                }
                // Values are looked up by group title in list order, so picks Red and L give
                // ",Red,L", and replaceFirst strips the leading comma to give "Red,L".
                for (int i = 0; i < choiceProperty.size(); i++) {
                    properties = choiceProperty.get(list.get(i).getTitle()).toString();
                    property = property + "," + properties;
                }
                totalProperty = property.replaceFirst(",", "");

                // The count is checked only after all properties are chosen, and before the popup
                // is dismissed.
                String num = goodsPropertyPopu.getNum();
                if ((Integer.parseInt(num)) <= 0) {
                    ToastUtils.showToast(GoodsDetailActivity.this, "数量不可为0");
                    return;
                }
                switch (state) {
                    case 0: //加入购物车
                        addToCart(num, totalProperty);
                        break;
                    case 1: // 立即购买
                        Bundle b = new Bundle();
                        b.putString("num", num);
                        b.putString("goods_id", goods_id);
                        b.putString("goodsattr", totalProperty);
                        b.putString("title", title);
                        b.putString("saleprice", saleprice);
                        b.putString("picurl", picurl1);
                        b.putInt("type", 0);
                        startVerifyActivity(CheckOrderActivity.class, new Intent().putExtras(b));
                        break;
                }
                // Reached for both states, so the popup closes after adding to the cart as well as
                // after opening checkout.
                goodsPropertyPopu.dismiss();
                break;
            // These two ids come from the no-VIP popup; yes opens VipEstablishActivity before
            // closing it.
            case R.id.bt_no:
                noVipPopu.dismiss();
                break;
            case R.id.bt_yes:
                startVerifyActivity(VipEstablishActivity.class);
                noVipPopu.dismiss();
                break;
        }
    }

    /**
     * Only role id 1 counts as a non-member; every other value passes, including a role that
     * initData never refreshed.
     */
    private boolean checkVip() {
        int role = MyApplication.getInstance().getCurrentUser().getRole_id();
        return role != 1;
    }

    /**
     * Needs a logged-in user; onClick only reaches here after its login check. The current
     * saleprice is sent with the count and attributes, and on success the response object is cast
     * to String for the toast.
     */
    public void addToCart(String nums, String goodsattr) {
        int user_id = MyApplication.getInstance().getCurrentUser().getId();
        new PostAddCart(String.valueOf(user_id), goods_id, nums, goodsattr, saleprice, new AsyCallBack() {

            @Override
            public void onSuccess(String toast, int type, Object o) throws Exception {
                super.onSuccess(toast, type, o);
                ToastUtils.showToast(getApplicationContext(), (String) o);

            }

            @Override
            public void onFail(String toast, int type, Object o) throws Exception {
                super.onFail(toast, type, o);
                ToastUtils.showToast(getApplicationContext(), toast);
            }
        }).execute(GoodsDetailActivity.this, false);
    }

    /**
     * state 0 means add to cart and 1 means buy now; the popups use it to say which action their
     * confirm button performs.
     */
    private void showPopu(int state) {  // 0购物车 1 购买
        if (Integer.parseInt(goodsType) == 1) {//实物商品
            // This activity is passed both as context and as click listener, so the popup's
            // confirm button lands in onClick as rl_ensure_digital.
            goodsPropertyPopu = new ShowGoodsPropertyPopu(state, this, goodsName, goodsPrice, picurl, list, this);
            goodsPropertyPopu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else { //其他卡类商品
            cardPopu = new ShowPopuBuyOilCardPopu(state, this, this, goodsName, picurl, saleprice);
            cardPopu.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    private ShowNoVipPopu noVipPopu;

    /**
     * Centred on R.id.main; its bt_yes and bt_no buttons come back into onClick.
     */
    private void showNoVipPopu() {
        noVipPopu = new ShowNoVipPopu(this, this);
        noVipPopu.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
    }

    /**
     * address receives goods_id, which ends the title link; the logo bitmap is decoded again on
     * every share, and the result callback shows one of three toasts.
     */
    private void qqShare(String address) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("【好物商城】");
        sp.setTitleUrl("http://shop.example/index.php/interfaces/goods/fenxiang?good_id="+address);
        sp.setText("好物商城专门为手机用户推出的满足其线上购物需求的软件");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        sp.setImageData(bitmap);
        sp.setSite("【好物商城】");
        sp.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.lc.wjeg");
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        //分享结果回调
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToast(GoodsDetailActivity.this,"分享失败");
            }
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showToast(GoodsDetailActivity.this,"分享成功");
            }
            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showToast(GoodsDetailActivity.this,"取消分享");
            }
        });
        qq.share(sp);
    }

    /**
     * Besides the QQ fields, it sets url and the webpage share type so WeChat posts a link card
     * pointing at the goods page.
     */
    private void wxShare(String address) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("【好物商城】");
        sp.setTitleUrl("http://shop.example/index.php/interfaces/goods/fenxiang?good_id="+address);
        sp.setText("好物商城专门为手机用户推出的满足其线上购物需求的软件");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        sp.setImageData(bitmap);
        sp.setSite("【好物商城】");
        sp.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.lc.wjeg");
        sp.setUrl("http://shop.example/index.php/interfaces/goods/fenxiang?good_id="+address);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageData(bitmap);

        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        //分享结果回调
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToast(GoodsDetailActivity.this,"分享失败");
            }
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showToast(GoodsDetailActivity.this,"分享成功");
            }
            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showToast(GoodsDetailActivity.this,"取消分享");
            }
        });
        wechat.share(sp);
    }
    /**
     * Same fields as qqShare, sent to the Qzone platform instead of QQ.
     */
    private void qqkong(String address) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("【好物商城】");
        sp.setTitleUrl("http://shop.example/index.php/interfaces/goods/fenxiang?good_id="+address);
        sp.setText("好物商城专门为手机用户推出的满足其线上购物需求的软件");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        sp.setImageData(bitmap);
        sp.setSite("【好物商城】");
        sp.setSiteUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.lc.wjeg");
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        //分享结果回调
        qzone.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToast(GoodsDetailActivity.this,"分享失败");
            }
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showToast(GoodsDetailActivity.this,"分享成功");
            }
            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showToast(GoodsDetailActivity.this,"取消分享");
            }
        });
        qzone.share(sp);
    }
    /**
     * Builds a OnekeyShare with SSO login turned off from the given title, text, image path and
     * URL, then shows its share interface over this activity.
     */
    private void showShare(String title,String content,String iconpath,String address) {
        OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(title);
        oks.setText(content);
        oks.setImagePath(iconpath);
        oks.setUrl(address);   //增加网址
            oks.setSite(getString(R.string.app_name));
            oks.setSiteUrl("http://sharesdk.cn");
        oks.show(this);
    }
    /**
     * Posts a webpage-type share to WeChat Moments with the goods link as url; unlike the other
     * three, it sets no site name or site URL.
     */
    private void friendShare(String address) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("【好物商城】");
        sp.setTitleUrl("http://shop.example/index.php/interfaces/goods/fenxiang?good_id="+address);
        sp.setText("好物商城专门为手机用户推出的满足其线上购物需求的软件");
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageData(bitmap);
        sp.setUrl("http://shop.example/index.php/interfaces/goods/fenxiang?good_id="+address);
        Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
        //分享结果回调
        moments.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ToastUtils.showToast(GoodsDetailActivity.this,"分享失败");
            }
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ToastUtils.showToast(GoodsDetailActivity.this,"分享成功");
            }
            @Override
            public void onCancel(Platform platform, int i) {
                ToastUtils.showToast(GoodsDetailActivity.this,"取消分享");
            }
        });
        moments.share(sp);
    }
}

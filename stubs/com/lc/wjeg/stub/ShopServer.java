// Stand-in for the shop's server (stubs/): a small shop with its state in memory, on the JDK's HTTP
// server at 127.0.0.1. It answers every interfaces/... path that the app's conn classes call, in the
// JSON shape their parsers read, the pages that the app shows in a WebView as small HTML pages made from
// its data, and the parcel-tracking path exp/index (ParcelTracking). Its quick-pay
// endpoints (interfaces/jpay/quickPay*) are a billing stand-in: they answer unpaid, and only a test's
// own call of markPaid pays an order (directly, or through the payment gateway stand-in's notice of the
// test's markPaid there). Start: ShopServer.start(port) (0 picks a free port), or
// `java com.lc.wjeg.stub.ShopServer [port]`; point the app at it with the system properties
// wjeg.server = url() + "index.php/" and wjeg.exp.server = url(). Its seed: a few categories, goods
// with properties, banners, brands, a notice, and the account 13800000000 / 123456 (invite code
// WJ0001; registration also takes the inviter's phone, the only form the register screen lets through).
package com.lc.wjeg.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer {

    /** A table row; numbers stay numbers in the JSON. */
    static class Row extends LinkedHashMap<String, Object> {
        String s(String k) { Object v = get(k); return v == null ? "" : String.valueOf(v); }
        int i(String k) { Object v = get(k); return v instanceof Number ? ((Number) v).intValue() : 0; }
        Row pick(String... keys) { Row r = new Row(); for (String k : keys) r.put(k, get(k)); return r; }
        Row set(Object... kv) { for (int j = 0; j < kv.length; j += 2) put((String) kv[j], kv[j + 1]); return this; }
    }

    /** A request's query and form fields, and the file names of its multipart files. */
    static class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, String> files = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/")) {
                multipart(new String(body, StandardCharsets.ISO_8859_1), type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"));
            } else {
                form(new String(body, StandardCharsets.UTF_8));
            }
        }

        private void form(String s) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) p.put(URLDecoder.decode(kv.substring(0, e), "UTF-8"), URLDecoder.decode(kv.substring(e + 1), "UTF-8"));
            }
        }

        private void multipart(String body, String boundary) {
            for (String part : body.split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), value = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
                Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(head), file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                if (file.find()) files.put(name.group(1), file.group(1));
                else p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        String p(String k) { String v = p.get(k); return v == null ? "" : v; }
        int i(String k) { try { return Integer.parseInt(p(k).trim()); } catch (NumberFormatException e) { return 0; } }
    }

    interface Route { Row answer(Req q) throws Exception; }

    private static final String[] USER = {"id", "username", "password", "code", "role_id", "picurl", "f_id", "create_time", "update_time", "phone"};
    private static final String[] ADDRESS = {"id", "user_id", "address", "username", "userphone", "sheng", "shi", "qu", "status", "create_time"};
    private static final String[] GOODS = {"id", "title", "picurl", "saleprice", "marketprice", "typeid"};
    private static final String[] CARD = {"id", "user_id", "kaname", "banks", "card", "number", "create_time", "cards", "orderId", "status"};
    private static final String[] ITEM = {"id", "user_id", "order", "goods_id", "title", "picurl", "goodsattr", "num", "saleprice"};

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private int nextId = 1;

    final List<Row> users = new ArrayList<>(), types = new ArrayList<>(), goods = new ArrayList<>(), banners = new ArrayList<>(),
            brands = new ArrayList<>(), cart = new ArrayList<>(), addresses = new ArrayList<>(), orders = new ArrayList<>(),
            cards = new ArrayList<>(), auths = new ArrayList<>(), withdrawals = new ArrayList<>(), marks = new ArrayList<>(),
            wins = new ArrayList<>(), messages = new ArrayList<>(), advice = new ArrayList<>(), recharges = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> resetAllowed = new HashSet<>(), paidOther = new HashSet<>();
    /** The newest app versionCode; an older one gets the update reply. */
    private final int version = 1;
    final Row config = new Row();

    private ShopServer(int port) throws IOException {
        seed();
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("shop stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The payment that no stand-in makes: only a test, or the payment gateway stand-in told by a test, calls this. An order that is no shop order (a VIP one) is noted as paid. */
    public synchronized void markPaid(String order) {
        Row o = first(orders, "order", order);
        if (o == null) paidOther.add(order);
        else if (o.i("status") == 0) o.set("status", 1, "paytype", 1, "qier", "1", "refund", "2");
    }

    /** Ships a paid order: it gets a waybill that ParcelTracking answers for. Returns the waybill number. */
    public synchronized String ship(String order) {
        Row o = first(orders, "order", order);
        if (o == null || o.i("status") < 1 || o.i("status") > 2) return null;
        String no = "KD" + (100000000L + nextId++);
        o.set("status", 3, "express", "kd", "company", "同城快递", "nums", no);
        track(o, "快件已揽收", "深圳市");
        return no;
    }

    // ---- plumbing

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String[] seg = path.split("/");
        String key = seg.length < 2 ? "" : seg[seg.length - 2] + "/" + seg[seg.length - 1];
        Route route = routes.get(key);
        Row reply;
        int status = 200;
        try {
            Req q = new Req(ex);
            synchronized (this) {
                reply = route == null ? null : route.answer(q);
            }
            if (reply == null) {
                status = 404;
                reply = fail("no such path: " + path).set("code", 404);
            }
        } catch (Exception e) {
            status = 500;
            reply = fail(e.toString()).set("code", 500);
        }
        boolean html = reply.containsKey("html");
        byte[] b = (html ? reply.s("html") : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(b);
        }
    }

    private void on(String key, Route r) {
        routes.put(key, r);
    }

    static Row row(Object... kv) {
        return new Row().set(kv);
    }

    static Row ok(String message, Object... kv) {
        return row("code", 200, "message", message).set(kv);
    }

    static Row fail(String message) {
        return row("code", 400, "message", message);
    }

    /** A plain web page with a heading and a paragraph a line, which serve() sends as HTML. */
    static Row html(String title, String... lines) {
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>");
        for (String line : lines) b.append("<p>").append(line).append("</p>");
        return row("html", b.append("</body></html>").toString());
    }

    /** Rows whose fields equal (as text) the given values. */
    static List<Row> where(List<Row> table, Object... kv) {
        List<Row> out = new ArrayList<>();
        outer:
        for (Row r : table) {
            for (int j = 0; j < kv.length; j += 2) if (!r.s((String) kv[j]).equals(String.valueOf(kv[j + 1]))) continue outer;
            out.add(r);
        }
        return out;
    }

    static Row first(List<Row> table, Object... kv) {
        List<Row> found = where(table, kv);
        return found.isEmpty() ? null : found.get(0);
    }

    static List<Row> picks(List<Row> rows, String... keys) {
        List<Row> out = new ArrayList<>();
        for (Row r : rows) out.add(r.pick(keys));
        return out;
    }

    static List<Row> filter(List<Row> rows, Predicate<Row> keep) {
        List<Row> out = new ArrayList<>();
        for (Row r : rows) if (keep.test(r)) out.add(r);
        return out;
    }

    /** One page (from 1; less counts as 1) of 5, in the paged shape the parsers read. */
    static Row page(List<Row> all, int page, String... keys) {
        int per = 5, p = Math.max(page, 1);
        List<Row> data = picks(all.subList(Math.min(all.size(), (p - 1) * per), Math.min(all.size(), p * per)), keys);
        return row("total", all.size(), "per_page", per, "current_page", p, "last_page", (all.size() + per - 1) / per, "data", data);
    }

    /** The values of a list field: "" is none (a status filter: all), "'0'" and "1,2,7" are lists. */
    static Set<String> values(String s) {
        Set<String> out = new HashSet<>();
        for (String v : s.replace("'", "").split(",")) if (!v.trim().isEmpty()) out.add(v.trim());
        return out;
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    static String date(int seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000L));
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String md5(String s) {
        StringBuilder hex = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return hex.toString();
    }

    private Row user(Req q) {
        return first(users, "id", q.p("user_id"));
    }

    private Row order(Req q) {
        return first(orders, "order", q.p("order"));
    }

    private Row defaultAddress(String userId) {
        return first(addresses, "user_id", userId, "status", 1);
    }

    private void track(Row o, String remark, String zone) {
        List<Row> track = new ArrayList<>((List<Row>) o.getOrDefault("track", new ArrayList<Row>()));
        track.add(row("datetime", date(now()), "remark", remark, "zone", zone));
        o.put("track", track);
    }

    private Row addUser(String phone, String password, String username, Object inviter) {
        int id = nextId++, t = now();
        Row u = row("id", id, "username", username, "password", password, "code", String.format("WJ%04d", id), "role_id", 1,
                "picurl", "", "f_id", inviter, "create_time", t, "update_time", t, "phone", phone, "integral", 0);
        users.add(u);
        return u;
    }

    private Row addGoods(int type, String title, String price, String... attr) {
        int id = nextId++;
        List<Row> attrs = new ArrayList<>();
        for (String a : attr) attrs.add(row("title", a.split(":")[0], "attrs", Arrays.asList(a.split(":")[1].split(","))));
        String pic = "uploads/goods/" + id + ".png";
        Row g = row("id", id, "title", title, "picurl", pic, "saleprice", price, "marketprice", money(new BigDecimal(price).multiply(new BigDecimal("1.2"))),
                "typeid", type, "intro", title, "content", "<p>" + title + "</p>", "stock", 50, "hot", id % 2,
                "picarr", Arrays.asList(row("img", pic, "info", title, "show", "1")), "attr", attrs);
        goods.add(g);
        return g;
    }

    private void seed() {
        for (String t : new String[]{"智能数码", "加油卡", "家居百货", "服饰鞋包"}) {
            int id = nextId++;
            types.add(row("id", id, "title", t, "picurl", "uploads/type/" + id + ".png"));
        }
        int digital = types.get(0).i("id"), oil = types.get(1).i("id");
        // The home grid holds the card categories, which the app opens as card goods, and two entries
        // that it opens as screens by these ids: the brand museum and the lucky turntable.
        types.get(1).set("home", 1);
        types.add(row("id", 8, "title", "品牌馆", "picurl", "uploads/type/8.png", "home", 1));
        types.add(row("id", 17, "title", "幸运大转盘", "picurl", "uploads/type/17.png", "home", 1));
        addGoods(digital, "蓝牙耳机", "199.00", "颜色:黑色,白色");
        addGoods(digital, "智能手环", "299.00", "颜色:黑色,蓝色", "尺寸:S,M");
        addGoods(oil, "加油卡1000元", "1000");
        addGoods(oil, "加油卡500元", "500");
        addGoods(types.get(2).i("id"), "保温杯", "59.90", "容量:350ml,500ml");
        addGoods(types.get(3).i("id"), "双肩包", "129.00", "颜色:灰色");
        for (String b : new String[]{"新品上架", "加油卡特惠"}) {
            int id = nextId++;
            banners.add(row("id", id, "title", b, "picurl", "uploads/banner/" + id + ".png", "linkurl", ""));
        }
        for (String b : new String[]{"万家优选:品质生活", "数码工坊:智能好物"}) {
            int id = nextId++;
            brands.add(row("id", id, "title", b.split(":")[0], "titles", b.split(":")[1], "picurl", "uploads/brand/" + id + ".png"));
        }
        Row shop = addUser("13800000000", md5(md5("123456")), "店长", 0).set("code", "WJ0001", "role_id", 3, "integral", 1000);
        wins.add(row("id", nextId++, "user_id", shop.get("id"), "userphone", "138****0000", "title", "100积分", "create_time", date(now())));
        marks.add(row("id", nextId++, "user_id", shop.get("id"), "status", 7, "integral", "100", "create_time", (long) now()));
        messages.add(row("id", nextId++, "title", "公告", "message", "欢迎光临万家e购", "read", 0));
        config.set("turntable", "每次抽奖消耗10积分", "statement", "本平台商品由商家发货，售后由商家负责。", "phone", "400-000-0000",
                "notes", "购物车、订单、积分与银行卡快捷支付", "service", "正品保障，七天无理由退换，全国包邮", "prizes", "10积分、100积分、谢谢参与",
                "banks", "银行卡仅用于本平台的快捷支付与积分提现，绑定须本人实名，信息不作他用。",
                "levels", row("普通用户", "注册即可", "VIP", "消费满1000元", "代理商", "团队满10人", "区域代理", "团队满50人", "大区代理", "团队满200人", "合伙人", "团队满1000人"));
    }

    // ---- the endpoints

    private void routes() {
        // accounts
        on("login/get_code", q -> {
            String phone = q.p("phone"), type = q.p("type");
            boolean known = first(users, "phone", phone) != null;
            if (!phone.matches("1\\d{10}")) return fail("手机号格式不正确");
            if ("reg".equals(type) && known) return fail("该手机号已注册");
            if ("find".equals(type) && !known) return fail("该手机号未注册");
            int code = 100000 + random.nextInt(900000);
            smsCodes.put(phone + type, String.valueOf(code));
            return ok("验证码已发送", "data", row("code", code));
        });
        on("Login/registersss", q -> {
            String phone = q.p("phone");
            Row inviter = first(users, "code", q.p("code"));
            if (inviter == null) inviter = first(users, "phone", q.p("code"));
            if (first(users, "phone", phone) != null) return fail("该手机号已注册");
            if (!q.p("codetion").equals(smsCodes.get(phone + "reg"))) return fail("验证码错误");
            if (inviter == null) return fail("邀请码不存在");
            if (q.p("password").isEmpty()) return fail("请输入密码");
            smsCodes.remove(phone + "reg");
            return ok("注册成功", "data", addUser(phone, q.p("password"), q.p("username"), inviter.get("id")).pick(USER));
        });
        on("Login/login", q -> {
            Row u = first(users, "phone", q.p("phone"), "password", q.p("password"));
            return u == null ? fail("账号或密码错误") : ok("登录成功", "data", u.pick(USER));
        });
        on("Login/forcode", q -> {
            if (!q.p("code").equals(smsCodes.remove(q.p("phone") + "find"))) return fail("验证码错误");
            resetAllowed.add(q.p("phone"));
            return ok("验证成功");
        });
        on("Login/forgretpwd", q -> {
            Row u = first(users, "phone", q.p("phone"));
            if (u == null || !resetAllowed.remove(q.p("phone"))) return fail("请先验证手机号");
            u.set("password", q.p("password"), "update_time", now());
            return ok("密码已重置");
        });
        on("Login/updatepwd", q -> {
            Row u = user(q);
            if (u == null || !u.s("password").equals(q.p("oldpassword"))) return fail("原密码错误");
            u.set("password", q.p("password"), "update_time", now());
            return ok("修改成功");
        });
        on("user/usernamesss", q -> {
            Row u = user(q);
            if (u == null || q.p("username").isEmpty()) return fail("请输入姓名");
            u.set("username", q.p("username"));
            return ok("修改成功");
        });
        on("index/urlss", q -> q.i("ban") < version
                ? fail("发现新版本，请更新").set("data", url() + "apk/wjeg-" + version + ".apk") : ok("已是最新版本"));

        // catalogue
        on("index/app_index", q -> ok("", "banner", picks(banners, "id", "title", "picurl", "linkurl"),
                "good_type", picks(where(types, "home", 1), "id", "title", "picurl"),
                "goods", page(filter(goods, g -> g.s("title").contains(q.p("title"))), q.i("page"), GOODS)));
        on("index/title", q -> ok("", "data", page(filter(goods, g -> g.i("hot") == 1 && g.s("title").contains(q.p("title"))), q.i("page"), GOODS)));
        on("index/banner", q -> ok("", "data", picks(banners, "id", "title", "picurl", "linkurl")));
        on("goods/all_type", q -> ok("", "data", picks(types, "id", "title")));
        on("goods/app_type_goods", q -> ok("", "data", page(filter(goods, g -> (q.p("id").isEmpty() || g.s("typeid").equals(q.p("id")))
                && g.s("title").contains(q.p("title"))), q.i("page"), GOODS)));
        // The digital goods screen counts its pages from 0.
        on("Goods/index", q -> ok("", "data", page(filter(goods, g -> g.i("typeid") == types.get(0).i("id")
                && g.s("title").contains(q.p("title"))), q.i("page") + 1, "id", "title", "saleprice", "picurl", "attr")));
        on("goods/app_index", q -> {
            String type = q.p("id").isEmpty() ? types.get(1).s("id") : q.p("id");
            return ok("", "data", page(where(goods, "typeid", type), q.i("page"), "id", "title", "saleprice", "picurl"));
        });
        on("goods/brand_museum", q -> ok("", "data", page(brands, q.i("page"), "id", "title", "titles", "picurl")));
        on("Goods/details", q -> {
            Row g = first(goods, "id", q.p("goods_id"));
            return g == null ? fail("商品不存在") : ok("", "data", g.pick("id", "title", "saleprice", "picurl", "intro", "content", "picarr", "attr"));
        });
        on("user/index", q -> {
            Row u = user(q);
            if (u == null) return fail("用户不存在");
            Row a = first(auths, "user_id", u.get("id"));
            return ok("", "data", row("int", u.i("integral"), "auth", a == null ? 0 : a.i("status"), "role", u.i("role_id"),
                    "team", where(users, "f_id", u.get("id")).isEmpty() ? 2 : 1, "order", String.valueOf(where(orders, "user_id", u.get("id"), "status", 0).size())));
        });
        on("turntable/turntable_page", q -> ok("", "money", config.s("turntable"), "data", picks(wins, "id", "userphone", "title")));
        on("turntable/winning_record", q -> ok("", "data", page(where(wins, "user_id", q.p("user_id")), q.i("page"), "id", "title", "userphone", "create_time")));

        // cart
        on("Goods/cart", q -> {
            Row g = first(goods, "id", q.p("goods_id"));
            if (user(q) == null || g == null) return fail("商品不存在");
            if (q.i("num") < 1) return fail("数量有误");
            Row c = first(cart, "user_id", q.p("user_id"), "goods_id", q.p("goods_id"), "goodsattr", q.p("goodsattr"));
            if (c != null) c.set("num", c.i("num") + q.i("num"));
            else cart.add(row("id", nextId++, "user_id", user(q).get("id"), "goods_id", g.get("id"), "goodsattr", q.p("goodsattr"), "num", q.i("num"),
                    "money", g.get("saleprice"), "title", g.get("title"), "picurl", g.get("picurl")));
            return ok("加入购物车成功");
        });
        on("goods/indexcart", q -> ok("", "data", row("data", picks(where(cart, "user_id", q.p("user_id")),
                "id", "user_id", "goods_id", "goodsattr", "num", "money", "title", "picurl"))));
        on("Goods/num", q -> {
            Row c = first(cart, "id", q.p("cart_id"), "user_id", q.p("user_id"));
            if (c == null || q.i("num") < 1) return fail("数量有误");
            c.set("num", q.i("num"));
            if (!q.p("goodsattr").isEmpty()) c.set("goodsattr", q.p("goodsattr"));
            return ok("修改成功");
        });
        on("Goods/cartdels", q -> {
            Set<String> ids = values(q.p("cart_id"));
            return cart.removeIf(c -> c.s("user_id").equals(q.p("user_id")) && ids.contains(c.s("id"))) ? ok("删除成功") : fail("商品不在购物车中");
        });
        on("Goods/cartdel", q -> {
            cart.removeIf(c -> c.s("user_id").equals(q.p("user_id")));
            return ok("购物车已清空");
        });

        // addresses
        on("address/index", q -> ok("", "data", picks(where(addresses, "user_id", q.p("user_id")), ADDRESS)));
        on("address/ssta", q -> {
            Row a = defaultAddress(q.p("user_id"));
            return a == null ? fail("请添加收货地址").set("add", 2) : ok("", "add", 1, "data", a.pick(ADDRESS));
        });
        Route save = q -> {
            Row a = q.p("id").isEmpty() ? row("id", nextId++, "create_time", now()) : first(addresses, "id", q.p("id"), "user_id", q.p("user_id"));
            if (user(q) == null || a == null) return fail("地址不存在");
            if (q.p("username").isEmpty() || q.p("userphone").isEmpty() || q.p("address").isEmpty()) return fail("请填写完整地址");
            if (q.i("status") == 1) for (Row o : where(addresses, "user_id", q.p("user_id"))) o.set("status", 0);
            a.set("user_id", user(q).get("id"), "address", q.p("address"), "username", q.p("username"), "userphone", q.p("userphone"),
                    "sheng", q.p("sheng"), "shi", q.p("shi"), "qu", q.p("qu"), "status", q.i("status"));
            if (!addresses.contains(a)) addresses.add(a);
            return ok(q.p("id").isEmpty() ? "添加成功" : "修改成功");
        };
        on("address/add", save);
        on("address/update", save);
        on("address/status", q -> {
            Row a = first(addresses, "id", q.p("id"), "user_id", q.p("user_id"));
            if (a == null) return fail("地址不存在");
            if (q.i("status") == 1) for (Row o : where(addresses, "user_id", q.p("user_id"))) o.set("status", 0);
            a.set("status", q.i("status"));
            return ok("设置成功");
        });
        on("address/del", q -> addresses.removeIf(a -> a.s("id").equals(q.p("id")) && a.s("user_id").equals(q.p("user_id")))
                ? ok("删除成功") : fail("地址不存在"));
        // web pages that the app shows in a WebView
        on("address/configs", q -> html("版本介绍", "版本 " + version + "：" + config.s("notes")));
        on("address/statement", q -> html("免责声明", config.s("statement")));
        on("goods/service", q -> {
            Row g = first(goods, "id", q.p("goods_id"));
            return g == null ? null : html(g.s("title"), config.s("service"));
        });
        on("goods/banks_web", q -> html("银行卡协议", config.s("banks")));
        on("turntable/web", q -> html("抽奖规则", config.s("turntable"), "奖品：" + config.s("prizes")));
        on("Dial/index", q -> {
            Row u = user(q);
            return u == null ? null : html("幸运大转盘", "我的积分：" + u.s("integral"), "奖品：" + config.s("prizes"));
        });

        // orders
        on("goods/orders", q -> {
            Row g = first(goods, "id", q.p("goods_id")), a = defaultAddress(q.p("user_id"));
            if (user(q) == null || g == null) return fail("商品不存在");
            if (q.i("num") < 1) return fail("数量有误");
            if (q.i("num") > g.i("stock")) return fail("库存不足");
            Row item = g.pick("title", "picurl", "saleprice").set("goodsattr", q.p("goodsattr"), "num", q.p("num"), "goods_id", g.get("id"));
            Row reply = ok("确认订单", "bankstatus", bankstatus(q), "goodss", Arrays.asList(item));
            return a == null ? reply : reply.set("address", a.pick(ADDRESS));
        });
        on("goods/orderss", q -> {
            List<Row> items = where(cart, "user_id", q.p("user_id"));
            items.removeIf(c -> !values(q.p("cart_id")).contains(c.s("id")));
            if (items.isEmpty()) return fail("购物车商品不存在");
            Row a = first(addresses, "id", q.p("address_id"), "user_id", q.p("user_id"));
            if (a == null) a = defaultAddress(q.p("user_id"));
            List<Row> goodss = new ArrayList<>();
            for (Row c : items) goodss.add(c.pick("num", "goodsattr", "title", "picurl").set("id", c.get("goods_id"), "saleprice", c.get("money")));
            return ok("确认订单", "bankstatus", bankstatus(q), "address", a == null ? "" : a.pick(ADDRESS), "goodss", goodss);
        });
        on("buy/GenerateOrder", q -> {
            Row u = user(q), a = first(addresses, "id", q.p("address_id"), "user_id", q.p("user_id"));
            if (u == null || a == null) return fail("请选择收货地址");
            List<Row> lines = new ArrayList<>(), items = new ArrayList<>();
            if (q.p("cart_id").isEmpty()) lines.add(row("goods_id", q.p("goods_id"), "goodsattr", q.p("goodsattr"), "num", q.i("number")));
            else for (Row c : where(cart, "user_id", u.get("id"))) if (values(q.p("cart_id")).contains(c.s("id"))) lines.add(c);
            String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + nextId++;
            BigDecimal sum = BigDecimal.ZERO;
            for (Row l : lines) {
                Row g = first(goods, "id", l.get("goods_id"));
                if (g == null || l.i("num") < 1 || l.i("num") > g.i("stock")) return fail("商品不存在或库存不足");
                items.add(g.pick("title", "picurl", "saleprice").set("id", nextId++, "user_id", u.get("id"), "order", no,
                        "goods_id", g.get("id"), "goodsattr", l.s("goodsattr"), "num", l.i("num")));
                sum = sum.add(new BigDecimal(g.s("saleprice")).multiply(BigDecimal.valueOf(l.i("num"))));
            }
            if (items.isEmpty()) return fail("请选择商品");
            for (Row i : items) first(goods, "id", i.get("goods_id")).set("stock", first(goods, "id", i.get("goods_id")).i("stock") - i.i("num"));
            cart.removeAll(lines);
            orders.add(0, row("id", nextId++, "order", no, "user_id", u.get("id"), "status", 0, "paytype", 0, "content", q.p("content"),
                    "money", money(sum), "actual_payment", money(sum), "create_time", now(), "username", a.get("username"), "phone", a.get("userphone"),
                    "adds", a.s("sheng") + a.s("shi") + a.s("qu") + " " + a.s("address"), "data", items, "qier", "0", "refund", "2", "express", "", "nums", ""));
            return ok("下单成功", "ordernumber", no, "actual_payment", money(sum));
        });
        on("buy/allorder", q -> {
            Set<String> wanted = values(q.p("status"));
            List<Row> out = new ArrayList<>();
            for (Row o : where(orders, "user_id", q.p("user_id"))) {
                if (!wanted.isEmpty() && !wanted.contains(o.s("status"))) continue;
                out.add(o.pick("id", "order", "status", "paytype", "content", "money", "qier", "refund", "express", "nums", "actual_payment")
                        .set("create_times", o.i("status") == 0 ? Math.max(0, o.i("create_time") + 1800 - now()) : 0,
                                "create_time", date(o.i("create_time")), "dazhi", o.get("actual_payment"),
                                "data", picks((List<Row>) o.get("data"), "picurl", "goodsattr", "title", "num", "saleprice")));
            }
            return ok("", "data", out);
        });
        on("buy/cancel", q -> {
            Row o = order(q);
            if (o == null || o.i("status") != 0) return fail("订单不可取消");
            for (Row i : (List<Row>) o.get("data")) {
                Row g = first(goods, "id", i.get("goods_id"));
                if (g != null) g.set("stock", g.i("stock") + i.i("num"));
            }
            orders.remove(o);
            return ok("订单已取消");
        });
        on("buy/dede", q -> {
            Row o = order(q);
            if (o == null || o.i("status") != 3) return fail("订单未发货");
            o.set("status", 6, "qier", "0");
            track(o, "已签收", o.s("adds"));
            return ok("确认收货成功");
        });
        on("buy/jdel", q -> {
            Row o = order(q);
            if (o == null || (o.i("status") != 5 && o.i("status") != 6)) return fail("订单未完成");
            orders.remove(o);
            return ok("删除成功");
        });
        on("buy/details", q -> {
            Row o = first(orders, "order", q.p("order"), "user_id", q.p("user_id"));
            return o == null ? fail("订单不存在") : ok("", "data", o.pick("id", "order", "user_id", "username", "phone", "adds", "status", "paytype",
                    "nums", "content", "money", "actual_payment", "create_time").set("datas", picks((List<Row>) o.get("data"), "picurl", "goodsattr", "title", "num", "saleprice")));
        });
        on("buy/succ", q -> {
            Row o = order(q);
            if (o == null) return fail("订单不存在");
            if (!q.p("status").isEmpty() && o.i("status") == 0) return fail("订单未支付");
            return ok("", "data", o.pick("order", "adds", "username", "phone").set("money", o.get("actual_payment")));
        });
        on("address/ess", q -> {
            Row o = order(q);
            if (o == null || o.s("nums").isEmpty()) return fail("暂无物流信息");
            return ok("", "data", o.pick("order", "nums", "express", "company").set("essphone", config.s("phone"),
                    "essstatus", o.i("status") == 6 ? "已签收" : "运输中", "picurl", ((List<Row>) o.get("data")).get(0).get("picurl")));
        });
        on("buy/refundlist", q -> {
            Row o = first(orders, "order", q.p("order"), "user_id", q.p("user_id")), u = user(q);
            if (o == null || u == null) return fail("订单不存在");
            Row c = first(cards, "user_id", q.p("user_id"));
            Row data = c == null ? row("kaname", "", "banks", "", "card", "", "number", "") : c.pick("id", "kaname", "banks", "card", "number", "create_time");
            return ok("", "data", data.set("user_id", u.get("id"), "phone", u.get("phone"), "da", String.valueOf(new BigDecimal(o.s("actual_payment")).intValue()),
                    "ordergoods", picks((List<Row>) o.get("data"), ITEM)));
        });
        on("buy/tuiordersss", q -> {
            JsonObject data = JsonParser.parseString(q.p("data")).getAsJsonObject();
            JsonElement no = data.get("ordermumber");
            return refund(no == null ? null : first(orders, "order", no.getAsString()), String.valueOf(data.get("refund")));
        });
        on("buy/tuiorder", q -> refund(first(orders, "order", q.p("order"), "user_id", q.p("user_id")), gson.toJson(q.p)));

        // bank cards, quick pay (billing stand-in), points and withdrawals
        on("jpay/bindCard", q -> {
            Row u = user(q);
            String no = q.p("cardNo").replace(" ", "");
            if (u == null || no.length() < 12 || q.p("userName").isEmpty()) return fail("银行卡信息有误");
            if (first(cards, "user_id", u.get("id"), "cards", no) != null) return fail("该银行卡已绑定");
            cards.add(row("id", nextId++, "user_id", u.get("id"), "kaname", q.p("userName"), "banks", q.p("banks"), "card", "**** **** **** " + no.substring(no.length() - 4),
                    "number", q.p("phone"), "create_time", now(), "cards", no, "orderId", "QP" + System.currentTimeMillis(), "status", "1", "idNo", q.p("idNo")));
            return ok("绑定成功");
        });
        on("jpay/unbindCard", q -> cards.removeIf(c -> c.s("user_id").equals(q.p("user_id")) && c.s("cards").equals(q.p("cardNo")) && c.s("orderId").equals(q.p("orderId")))
                ? ok("解绑成功") : fail("银行卡不存在"));
        on("banks/delete", q -> cards.removeIf(c -> c.s("user_id").equals(q.p("user_id")) && c.s("id").equals(q.p("id"))) ? ok("删除成功") : fail("银行卡不存在"));
        on("banks/index", q -> ok("", "data", picks(filter(where(cards, "user_id", q.p("user_id")), c -> !"2".equals(q.p("type")) || c.s("status").equals("1")), CARD)));
        on("jpay/app_bank", q -> {
            Row c = first(cards, "user_id", q.p("user_id")), a = first(auths, "user_id", q.p("user_id"));
            return ok("", "data", c != null ? c.pick("id", "kaname", "card", "number", "banks") : row("kaname", a == null ? "" : a.get("name")));
        });
        on("jpay/quickPayInit", q -> quickPay(q, "签约成功"));
        on("jpay/quickPayInitVip", q -> quickPay(q, "签约成功"));
        on("jpay/quickPaySms", q -> ok("验证码已发送"));
        on("jpay/quickPayCommit", q -> paid(q.p("order")) ? ok("支付成功") : fail("支付未完成"));
        on("jpay/quickPayCommitVip", q -> {
            if (!paid(q.p("order"))) return fail("支付未完成");
            Row u = user(q);
            // A paid VIP fee makes an ordinary user a VIP (role 2).
            if (u != null && u.i("role_id") < 2) u.set("role_id", 2);
            return ok("支付成功");
        });
        on("user/inter", q -> {
            Row u = user(q);
            if (u == null) return fail("用户不存在");
            List<Row> own = where(cards, "user_id", u.get("id"));
            Row reply = row("integral", u.s("integral"), "integralinter", u.i("integral") / 100 * 100, "integralmoney", u.i("integral"), "banks", own.size());
            return ok("", "data", own.isEmpty() ? reply : reply.set("bankss", own.get(0).pick("id", "user_id", "kaname", "banks", "card", "number", "create_time")));
        });
        on("user/carry", q -> {
            Row u = user(q);
            int points = q.i("money");
            if (u == null || first(cards, "user_id", u.get("id"), "cards", q.p("card")) == null) return fail("请选择银行卡");
            if (points <= 0 || points % 100 != 0) return fail("提现积分须为100的整数倍");
            if (points > u.i("integral")) return fail("积分不足");
            u.set("integral", u.i("integral") - points);
            withdrawals.add(row("id", nextId++, "user_id", u.get("id"), "money", String.valueOf(points), "status", 0, "create_time", now(), "card", q.p("card"), "name", q.p("name")));
            marks.add(0, row("id", nextId++, "user_id", u.get("id"), "status", 1, "integral", String.valueOf(points), "create_time", (long) now()));
            return ok("提现申请已提交");
        });
        on("index/tttx", q -> ok("", "data", page(filter(where(withdrawals, "user_id", q.p("user_id")),
                w -> values(q.p("status")).isEmpty() || values(q.p("status")).contains(w.s("status"))), q.i("page"), "money", "status", "create_time")));
        on("index/intt", q -> ok("", "data", page(filter(where(marks, "user_id", q.p("user_id")),
                m -> values(q.p("status")).isEmpty() || values(q.p("status")).contains(m.s("status"))), q.i("page"), "id", "user_id", "status", "integral", "create_time")));
        on("user/recharge", q -> {
            if (user(q) == null || q.p("card").isEmpty() || q.p("phone").isEmpty() || q.i("num") < 1) return fail("请填写完整充值信息");
            Row r = row("id", nextId++, "status", "0");
            r.putAll(q.p);
            recharges.add(r);
            return ok("充值申请已提交");
        });

        // profile, verification, team, messages, feedback
        on("user/information", q -> {
            Row u = user(q);
            if (u == null) return fail("用户不存在");
            Row a = first(auths, "user_id", u.get("id"));
            return ok("", "data", row("tou", u.s("picurl").isEmpty() ? "0" : u.s("picurl"), "code", u.s("code"), "banks", where(cards, "user_id", u.get("id")).size(),
                    "role_id", u.s("role_id"), "auth", a == null ? "" : a.s("name"), "orderss", String.valueOf(where(orders, "user_id", u.get("id")).size()),
                    "info", row("role_id", u.i("role_id"), "money", money(BigDecimal.valueOf(u.i("integral"), 2))), "vive", config.get("levels")));
        });
        on("authentication/headpicurl", q -> {
            Row u = user(q);
            String file = q.files.get("picurl");
            if (u == null || file == null) return fail("请选择图片");
            u.set("picurl", "uploads/avatar/" + u.s("id") + "_" + now() + "_" + file, "update_time", now());
            return ok("上传成功");
        });
        on("authentication/add", q -> {
            Row u = user(q);
            if (u == null || q.p("name").isEmpty() || q.p("numbers").isEmpty()) return fail("请填写姓名和身份证号");
            Row a = first(auths, "user_id", u.get("id"));
            if (a == null) auths.add(a = row("id", nextId++, "user_id", u.get("id"), "address", ""));
            String file = q.files.get("picurl");
            // No one reviews here, so a complete application is verified (status 1) at once.
            a.set("name", q.p("name"), "numbers", q.p("numbers"), "phone", u.get("phone"), "create_time", now(), "status", 1,
                    "picurl", file == null ? a.s("picurl") : "uploads/auth/" + u.s("id") + "_" + file);
            return ok("提交成功");
        });
        on("user/auth", q -> {
            Row a = first(auths, "user_id", q.p("user_id"));
            return a == null ? fail("未实名认证") : ok("", "data", a.pick("id", "user_id", "create_time", "status", "name", "phone", "numbers", "address", "picurl"));
        });
        on("authentication/addname", q -> {
            Row a = first(auths, "user_id", q.p("user_id"));
            return ok("", "data", a == null ? "" : a.s("numbers"));
        });
        on("authentication/update", q -> {
            Row a = first(auths, "user_id", q.p("user_id"));
            if (a == null || q.p("address").isEmpty()) return fail("请先实名认证");
            a.set("address", q.p("address"));
            return ok("修改成功");
        });
        on("authentication/team", q -> {
            List<Row> team = where(users, "f_id", q.p("user_id"));
            List<Row> data = new ArrayList<>();
            for (Row m : team) data.add(m.pick("id", "username", "phone", "code", "picurl", "role_id").set("stid", where(users, "f_id", m.get("id")).size()));
            return ok("", "count", teamSize(q.p("user_id")), "data", data);
        });
        on("user/xiaoxi", q -> {
            Row m = first(messages, "id", q.p("id"));
            if (m == null) return fail("消息不存在");
            m.set("read", 1);
            return ok("已读");
        });
        on("user/advice", q -> {
            if (user(q) == null || q.p("content").trim().isEmpty()) return fail("请输入反馈内容");
            advice.add(row("id", nextId++, "user_id", q.p("user_id"), "content", q.p("content"), "create_time", now()));
            return ok("感谢您的反馈");
        });

        on("exp/index", q -> ParcelTracking.answer(orders, q.p("com"), q.p("no")));
    }

    private String bankstatus(Req q) {
        return first(cards, "user_id", q.p("user_id"), "status", "1") == null ? "0" : "1";
    }

    private Row quickPay(Req q, String message) {
        Row o = order(q);
        return o != null && o.i("status") > 0 || paid(q.p("order")) ? fail("订单已支付") : ok(message);
    }

    private boolean paid(String order) {
        Row o = first(orders, "order", order);
        return o == null ? paidOther.contains(order) : o.i("status") > 0;
    }

    private Row refund(Row o, String details) {
        if (o == null) return fail("订单不存在");
        if (o.i("status") < 1 || o.i("status") > 3 || !"1".equals(o.s("qier"))) return fail("该订单不可退款");
        o.set("status", 4, "refund", "1", "qier", "0", "refunds", details);
        return ok("退款申请已提交");
    }

    private int teamSize(String userId) {
        int n = 0;
        for (Row m : where(users, "f_id", userId)) n += 1 + teamSize(m.s("id"));
        return n;
    }
}

/*
 * Test stand-in for the app's back end and for WeChat's sign-in service; neither real service is rebuilt here.
 * It answers the 28 actions the app posts to /home.php?s=AppInterface/<action> from the data in seed.json
 * (beside this class on the class path) and from the state the calls change, and it answers WeChat's
 * GET /sns/oauth2/access_token and GET /sns/userinfo. Every picture path (/img/...) gets the same plain
 * placeholder PNG; /page/... gives small HTML pages made from the data. Signs are not verified.
 */
package letao.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Fast-buy slot days: hour_type is "<slot day>-<HH>", the label is the matching DAY_LABELS entry. */
    private static final String[] SLOT_DAYS = {"yesterday", "today", "tomorrow"};
    private static final String[] DAY_LABELS = {"昨天", "今天", "明天"};
    private static final String[] SHOPS = {"", "淘宝", "天猫", "京东", "蘑菇街"};

    private final HttpServer server;
    /** All data; the calls change it in place (users, pay records, messages). */
    private final JsonObject seed;
    private final byte[] placeholder;

    private StubServer(HttpServer server) throws IOException {
        this.server = server;
        seed = new JsonParser().parse(new String(read(StubServer.class.getResourceAsStream("seed.json")), UTF_8)).getAsJsonObject();
        placeholder = read(StubServer.class.getResourceAsStream("placeholder.png"));
        server.createContext("/", this::handle);
    }

    /** Starts a server with fresh seed data on the port (0 = any free port). */
    public static StubServer start(int port) {
        try {
            StubServer stub = new StubServer(HttpServer.create(new InetSocketAddress(port), 0));
            stub.server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The app's Urls.HOST (system property letao.host). */
    public String host() {
        return "http://127.0.0.1:" + port() + "/home.php?s=AppInterface/";
    }

    /** The app's Urls.WX_API (system property letao.wxapi). */
    public String wxApi() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("letao.host=" + stub.host() + " letao.wxapi=" + stub.wxApi());
        Thread.currentThread().join();
    }

    /** One request at a time: the calls change the data. */
    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = form(ex.getRequestURI().getRawQuery());
            String hostHeader = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (hostHeader != null ? hostHeader : "127.0.0.1:" + port()) + "/";
            String action = p(p, "s").startsWith("AppInterface/") ? p(p, "s").substring("AppInterface/".length()) : null;
            String page = path.startsWith("/page/") ? page(path.substring("/page/".length()), p) : null;
            if (path.startsWith("/img/")) {
                send(ex, "image/png", placeholder);
            } else if (page != null) {
                send(ex, "text/html; charset=utf-8", page.getBytes(UTF_8));
            } else if (path.equals("/sns/oauth2/access_token")) {
                send(ex, "application/json; charset=utf-8", GSON.toJson(accessToken(p)).getBytes(UTF_8));
            } else if (path.equals("/sns/userinfo")) {
                send(ex, "application/json; charset=utf-8", GSON.toJson(userInfo(p, base)).getBytes(UTF_8));
            } else if (path.equals("/home.php") && action != null) {
                p.putAll(form(new String(read(ex.getRequestBody()), UTF_8)));
                JsonObject answer;
                try {
                    answer = answer(action, p, base);
                } catch (RuntimeException e) {
                    answer = fail(500, e.toString());
                }
                send(ex, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(UTF_8));
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject answer(String action, Map<String, String> p, String base) {
        switch (action) {
            case "getGoodsCategory": return list(objects(arr("categories")), p, base);
            case "getAdWindow": return getAdWindow(p, base);
            case "recommendGoods": return recommendGoods(p, base);
            case "getGoods": return goodsList(sorted(goods(p, p(p, "cid"), p(p, "keyword"), p(p, "iscoupon"), p(p, "shoptype"), "", p(p, "sort")), p(p, "sort")), p, base);
            case "adMotion": return goodsList(sorted(goods(p, "", "", "", "", p(p, "param"), p(p, "sort")), p(p, "sort")), p, base);
            case "getGoodsDetail": return getGoodsDetail(p, base);
            case "getCouponUrl": return getCouponUrl(p, base);
            case "getChoice": return getChoice(p, base);
            case "getboutique": return getboutique(p, base);
            case "getGoodsGather": return getGoodsGather(p, base);
            case "getfeature": return getfeature(p, base);
            case "getFeatureContent": return getFeatureContent(p, base);
            case "getFastbuyHour": return getFastbuyHour(p, base);
            case "fastbuy": return fastbuy(p, base);
            case "superSearch": return superSearch(p, base);
            case "login": return login(p);
            case "bindwxinfo": return bindwxinfo(p);
            case "wxlogin": return wxlogin(p);
            case "getUser": return getUser(p, base);
            case "upPassword": return upPassword(p);
            case "getmoreordercount": return getmoreordercount(p);
            case "getmoreorder": return getmoreorder(p, base);
            case "getOrderDetail": return getOrderDetail(p, base);
            case "paymentView": return paymentView(p);
            case "payment": return payment(p);
            case "payrecord": return payrecord(p, base);
            case "getSysMessage": return getSysMessage(p, base);
            case "getAppImage": return getAppImage(p, base);
            default: return fail(404, "未知接口 " + action);
        }
    }

    // ---------------------------------------------------------------- goods

    /** position "0" asks for every placement. */
    private JsonObject getAdWindow(Map<String, String> p, String base) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ad : objects(arr("ads"))) {
            if (p(p, "position").equals("0") || matches(ad, "position", p(p, "position"))) {
                JsonObject row = ad.deepCopy();
                row.addProperty("imageUrl", url(base, s(ad, "imageUrl")));
                if (s(ad, "action").equals("1")) {
                    row.addProperty("actionAddress", url(base, s(ad, "actionAddress")));
                }
                rows.add(row);
            }
        }
        return list(rows, p, base);
    }

    /** 大家都在买: the six best sellers. */
    private JsonObject recommendGoods(Map<String, String> p, String base) {
        List<JsonObject> best = sorted(goods(p, "", "", "", "", "", ""), "3");
        return goodsList(best.subList(0, Math.min(6, best.size())), p, base);
    }

    private JsonObject getGoodsDetail(Map<String, String> p, String base) {
        JsonObject g = find("goods", "gid", p(p, "gid"));
        if (g == null) {
            return fail(2, "商品不存在");
        }
        JsonArray guess = new JsonArray();
        for (JsonObject other : objects(arr("goods"))) {
            if (other != g && matches(other, "cid", s(g, "cid")) && guess.size() < 6) {
                guess.add(goodsItem(other, base));
            }
        }
        JsonObject data = goodsItem(g, base);
        return ok(put(data, "picUrl", urls(base, g.getAsJsonArray("pics")), "imagedetail", base + "page/detail/" + s(g, "gid"),
                "copywriting", s(seed, "copywriting"), "guessGuess", guess));
    }

    /** dtype "1" asks for the Taobao code only (empty couponUrl); the others also get the coupon link. */
    private JsonObject getCouponUrl(Map<String, String> p, String base) {
        JsonObject g = find("goods", "gid", p(p, "gid"));
        if (g == null) {
            return fail(2, "商品不存在");
        }
        String gid = s(g, "gid");
        String uid = guest(p(p, "uid")) ? "" : p(p, "uid");
        String couponUrl = p(p, "dtype").equals("1") ? "" : s(seed, "couponUrl") + "?gid=" + gid + "&uid=" + uid + "&dtype=" + p(p, "dtype");
        return ok(obj("couponUrl", couponUrl, "tbCode", "￥LT" + gid + (uid.isEmpty() ? "" : "U" + uid) + "￥",
                "url_short", base + "s/" + gid + (uid.isEmpty() ? "" : "?u=" + uid)));
    }

    private JsonObject getChoice(Map<String, String> p, String base) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : objects(arr("choices"))) {
            rows.add(obj("gid", s(c, "gid"), "title", s(c, "title"), "shareMoney", s(find("goods", "gid", s(c, "gid")), "sharemoney"),
                    "adviseTime", time(s(c, "adviseTime")) + "", "shareCount", s(c, "shareCount"),
                    "images", urls(base, c.getAsJsonArray("images")), "comment", c.getAsJsonArray("comment")));
        }
        return list(rows, p, base);
    }

    /** Each group's goods come with their first pictures as "images". */
    private JsonObject getboutique(Map<String, String> p, String base) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : objects(arr("boutiques"))) {
            JsonArray images = new JsonArray();
            JsonArray cells = new JsonArray();
            for (JsonObject g : goodsOf(b.getAsJsonArray("goods"))) {
                images.add(url(base, firstPic(g)));
                cells.add(obj("gid", s(g, "gid"), "picUrl", url(base, firstPic(g))));
            }
            rows.add(obj("gid", s(b, "gid"), "title", s(b, "title"), "pushtime", time(s(b, "pushtime")) + "",
                    "image", url(base, s(b, "image")), "images", images, "goods", cells));
        }
        return list(rows, p, base);
    }

    private JsonObject getGoodsGather(Map<String, String> p, String base) {
        JsonObject b = find("boutiques", "gid", p(p, "gid"));
        return goodsList(b == null ? new ArrayList<>() : goodsOf(b.getAsJsonArray("goods")), p, base);
    }

    private JsonObject getfeature(Map<String, String> p, String base) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : objects(arr("features"))) {
            rows.add(obj("id", s(f, "id"), "coverimage", url(base, s(f, "coverimage")), "title", s(f, "title"), "content", s(f, "content")));
        }
        return list(rows, p, base);
    }

    /** The app cuts chopimage into 3x3 pieces, piece i belonging to goods i. */
    private JsonObject getFeatureContent(Map<String, String> p, String base) {
        JsonObject f = find("features", "id", p(p, "id"));
        if (f == null) {
            return fail(2, "专题不存在");
        }
        JsonArray goods = new JsonArray();
        for (JsonObject g : goodsOf(f.getAsJsonArray("goods"))) {
            goods.add(goodsItem(g, base));
        }
        return ok(obj("id", s(f, "id"), "title", s(f, "title"), "comment", s(f, "comment"),
                "chopimage", url(base, s(f, "chopimage")), "goods", goods));
    }

    /** Yesterday's last two slots, all of today's, tomorrow's first two. */
    private JsonObject getFastbuyHour(Map<String, String> p, String base) {
        List<String> hours = new ArrayList<>();
        for (JsonElement hour : arr("fastHours")) {
            hours.add(hour.getAsString());
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int day = 0; day < 3; day++) {
            List<String> shown = day == 0 ? hours.subList(hours.size() - 2, hours.size()) : day == 2 ? hours.subList(0, 2) : hours;
            for (String hour : shown) {
                rows.add(obj("hour", hour + ":00", "day", DAY_LABELS[day], "hour_type", SLOT_DAYS[day] + "-" + hour));
            }
        }
        return list(rows, p, base);
    }

    /** Goods of one slot and of the request's type, not started / sold out (fastStock 0) / started; uid is not used. */
    private JsonObject fastbuy(Map<String, String> p, String base) {
        String[] slot = p(p, "hour_type").split("-");
        int day = Arrays.asList(SLOT_DAYS).indexOf(slot[0]);
        if (slot.length != 2 || day < 0) {
            return fail(2, "没有这个场次");
        }
        long start = epoch(LocalDate.now().plusDays(day - 1), LocalTime.of(Integer.parseInt(slot[1]), 0));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : objects(arr("goods"))) {
            if (matches(g, "fastHour", slot[1]) && matches(g, "type", p(p, "type"))) {
                rows.add(fastItem(g, base, start > now() ? "即将开抢" : s(g, "fastStock").equals("0") ? "已抢光" : "已开抢"));
            }
        }
        return list(rows, p, base);
    }

    private JsonObject superSearch(Map<String, String> p, String base) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : goods(p, "", p(p, "keyword"), "", "", "", "")) {
            rows.add(fastItem(g, base, ""));
        }
        return list(rows, p, base);
    }

    /**
     * Goods of the request's type that pass the filters (keyword in title or description, coupon only, shop type, ad
     * topic); an empty filter passes all, and so does cid "0" (全部). The two rankings list only goods sold in their period.
     */
    private List<JsonObject> goods(Map<String, String> p, String cid, String keyword, String iscoupon, String shoptype, String topic, String sort) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : objects(arr("goods"))) {
            String text = (s(g, "title") + " " + s(g, "itemshorttitle") + " " + s(g, "desc")).toLowerCase();
            if (matches(g, "type", p(p, "type"))
                    && (cid.equals("0") || matches(g, "cid", cid))
                    && text.contains(keyword.trim().toLowerCase())
                    && (!iscoupon.equals("1") || num(s(g, "couponMoney")).signum() > 0)
                    && matches(g, "shoptype", shoptype)
                    && (topic.isEmpty() || g.getAsJsonArray("topics").contains(new JsonPrimitive(topic)))
                    && !(sort.equals("1") && num(s(g, "itemsale2")).signum() == 0)
                    && !(sort.equals("2") && num(s(g, "todaysale")).signum() == 0)) {
                found.add(g);
            }
        }
        return found;
    }

    /**
     * Sort codes: "1" sales of the last two hours, "2" today's sales, "3" sales, "4" after-coupon price (low first),
     * "5" coupon (high first), "6" newest; anything else keeps the seed order.
     */
    private static List<JsonObject> sorted(List<JsonObject> goods, String sort) {
        Comparator<JsonObject> order;
        switch (sort) {
            case "1": order = byNumber("itemsale2").reversed(); break;
            case "2": order = byNumber("todaysale").reversed(); break;
            case "3": order = byNumber("salesNum").reversed(); break;
            case "4": order = Comparator.comparing(StubServer::afterCoupon); break;
            case "5": order = byNumber("couponMoney").reversed(); break;
            case "6": order = Comparator.comparing((JsonObject g) -> s(g, "added")).reversed(); break;
            default: return goods;
        }
        goods.sort(order);
        return goods;
    }

    private static Comparator<JsonObject> byNumber(String key) {
        return Comparator.comparing((JsonObject g) -> num(s(g, key)));
    }

    private List<JsonObject> goodsOf(JsonArray gids) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement gid : gids) {
            found.add(find("goods", "gid", gid.getAsString()));
        }
        return found;
    }

    private JsonObject goodsList(List<JsonObject> goods, Map<String, String> p, String base) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : goods) {
            rows.add(goodsItem(g, base));
        }
        return list(rows, p, base);
    }

    private static JsonObject goodsItem(JsonObject g, String base) {
        JsonObject item = copy(g, "gid", "title", "itemshorttitle", "price", "couponMoney", "salesNum", "desc", "shoptype", "sharemoney", "itemsale2", "todaysale");
        return put(item, "afterCouponMoney", money(afterCoupon(g)), "picUrl", url(base, firstPic(g)), "videoid", url(base, s(g, "video")));
    }

    private static JsonObject fastItem(JsonObject g, String base, String grab) {
        JsonArray comments = new JsonArray();
        for (JsonElement text : g.has("comments") ? g.getAsJsonArray("comments") : new JsonArray()) {
            comments.add(obj("text", text.getAsString(), "img", url(base, firstPic(g))));
        }
        return put(goodsItem(g, base), "shortdesc", s(g, "shortdesc"), "grab_type", grab, "main_video_url", url(base, s(g, "video")),
                "main_video_cover", url(base, firstPic(g)), "commentList", comments);
    }

    private static BigDecimal afterCoupon(JsonObject g) {
        return num(s(g, "price")).subtract(num(s(g, "couponMoney")));
    }

    private static String firstPic(JsonObject g) {
        return g.getAsJsonArray("pics").get(0).getAsString();
    }

    // ---------------------------------------------------------------- accounts

    /** Phone login: 6 with the account, 7 on a wrong phone or password. */
    private JsonObject login(Map<String, String> p) {
        JsonObject user = find("users", "phone", p(p, "phone"));
        if (user == null || !s(user, "password").equals(p(p, "password"))) {
            return fail(7, "账号或密码错误");
        }
        return answer(6, "登录成功", account(user));
    }

    /**
     * With a phone: checks phone and password (7) and binds the WeChat openId to that account (6), unless the openId or
     * the account is bound elsewhere (5). With an invitation code: the inviter must exist (3); the openId's member is
     * created under the inviter if it is new (8).
     */
    private JsonObject bindwxinfo(Map<String, String> p) {
        String openId = p(p, "openId");
        if (!p(p, "phone").isEmpty()) {
            JsonObject user = find("users", "phone", p(p, "phone"));
            if (user == null || !s(user, "password").equals(p(p, "password"))) {
                return fail(7, "账号或密码错误");
            }
            JsonObject owner = find("users", "openId", openId);
            if (openId.isEmpty() || (owner != null && owner != user) || !matches(user, "openId", openId) && !s(user, "openId").isEmpty()) {
                return fail(5, "该微信已绑定其他账号");
            }
            put(user, "openId", openId, "unionId", p(p, "unionId"));
            if (!p(p, "nickName").isEmpty()) {
                put(user, "nickName", p(p, "nickName"));
            }
            if (!p(p, "userPicture").isEmpty()) {
                put(user, "userPicture", p(p, "userPicture"));
            }
            return answer(6, "绑定成功", account(user));
        }
        JsonObject inviter = find("users", "invitationCode", p(p, "invitationCode"));
        if (inviter == null || openId.isEmpty()) {
            return fail(3, "邀请码错误");
        }
        JsonObject user = find("users", "openId", openId);
        if (user == null) {
            int last = 0;
            for (JsonObject other : objects(arr("users"))) {
                last = Math.max(last, Integer.parseInt(s(other, "uid")));
            }
            String uid = String.valueOf(last + 1);
            user = obj("uid", uid, "phone", "", "password", "", "openId", openId, "unionId", p(p, "unionId"), "nickName", p(p, "nickName"),
                    "userPicture", p(p, "userPicture"), "agency", "0", "invitationCode", "LT" + uid, "parent", s(inviter, "uid"),
                    "balance", "0.00", "account", "", "accountName", "", "desc", "会员");
            arr("users").add(user);
        }
        return answer(8, "绑定邀请码成功", account(user));
    }

    private JsonObject wxlogin(Map<String, String> p) {
        JsonObject user = find("users", "openId", p(p, "openid"));
        return user == null ? fail(2, "未注册") : answer(1, "ok", account(user));
    }

    /** The order block: today's amount and count, last month's ("month") and this month's ("tomonth") counts. */
    private JsonObject getUser(Map<String, String> p, String base) {
        JsonObject user = find("users", "openId", p(p, "openId"));
        if (user == null) {
            return fail(2, "用户不存在");
        }
        String uid = s(user, "uid");
        BigDecimal todayMoney = BigDecimal.ZERO;
        for (JsonObject o : orders(uid, "today")) {
            todayMoney = todayMoney.add(afterCoupon(find("goods", "gid", s(o, "gid"))));
        }
        JsonObject order = obj("orderMoney", money(todayMoney), "orderCount", orders(uid, "today").size() + "",
                "monthCount", orders(uid, "upmonth").size() + "", "tomonthCount", orders(uid, "month").size() + "");
        JsonObject waiter = seed.getAsJsonObject("waiter");
        JsonObject data = copy(user, "uid", "agency", "nickName", "desc", "invitationCode");
        return ok(put(data, "userPicture", url(base, s(user, "userPicture")), "okCommission", money(commission(uid, "6000")),
                "checkCommission", money(commission(uid, "3000", "4000", "5000")), "order", order,
                "shareAppUrl", base + "page/invite?code=" + s(user, "invitationCode"), "courseUrl", base + "page/course",
                "waiter", obj("name", s(waiter, "name"), "qrcode", url(base, s(waiter, "qrcode")))));
    }

    /** Old password wrong: 10; new and repeated differ: 3; stored: 1. */
    private JsonObject upPassword(Map<String, String> p) {
        JsonObject user = user(p(p, "uid"));
        if (user == null) {
            return fail(2, "用户不存在");
        }
        if (!s(user, "password").equals(p(p, "password"))) {
            return fail(10, "原始密码错误");
        }
        if (p(p, "nPassword").isEmpty() || !p(p, "nPassword").equals(p(p, "oncePassword"))) {
            return fail(3, "两次输入的新密码不一致");
        }
        put(user, "password", p(p, "nPassword"));
        return answer(1, "修改密码成功", null);
    }

    private static JsonObject account(JsonObject user) {
        return copy(user, "uid", "invitationCode", "agency", "openId");
    }

    /** Guests send uid "1" or ""; no account has either. */
    private JsonObject user(String uid) {
        return guest(uid) ? null : find("users", "uid", uid);
    }

    private static boolean guest(String uid) {
        return uid.isEmpty() || uid.equals("1");
    }

    /** The account of uid, if openId is the one bound to it. */
    private JsonObject user(String uid, String openId) {
        JsonObject user = user(uid);
        return user != null && !openId.isEmpty() && s(user, "openId").equals(openId) ? user : null;
    }

    // ---------------------------------------------------------------- orders

    /** Own figures, and the sums of the getmoreorder rows of the direct members. */
    private JsonObject getmoreordercount(Map<String, String> p) {
        JsonObject user = user(p(p, "uid"));
        if (user == null) {
            return fail(2, "用户不存在");
        }
        List<JsonObject> own = orders(s(user, "uid"), p(p, "date"));
        int copartner = 0, buyers = 0, memberOrders = 0;
        BigDecimal memberCommission = BigDecimal.ZERO;
        for (JsonObject member : members(s(user, "uid"))) {
            if (s(member, "agency").equals("1")) {
                copartner++;
            } else {
                buyers++;
            }
            List<JsonObject> theirs = orders(s(member, "uid"), p(p, "date"));
            memberOrders += theirs.size();
            memberCommission = memberCommission.add(share(sum(theirs)));
        }
        return ok(obj("order_count", own.size() + "", "commission_count", money(sum(own)), "copartner", copartner + "",
                "direct_user", buyers + "", "subordinate_commission_count", money(memberCommission), "subordinate_order_count", memberOrders + ""));
    }

    /** One row per direct member: the member's orders in the period, their commission and the inviter's share of it. */
    private JsonObject getmoreorder(Map<String, String> p, String base) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : members(p(p, "uid"))) {
            List<JsonObject> theirs = orders(s(member, "uid"), p(p, "date"));
            rows.add(obj("uid", s(member, "uid"), "name", s(member, "nickName"), "orderCount", theirs.size() + "",
                    "commission", money(sum(theirs)), "mycommission", money(share(sum(theirs)))));
        }
        return list(rows, p, base);
    }

    /** Orders of mid (the user or one of the user's direct members) in the period, newest first. */
    private JsonObject getOrderDetail(Map<String, String> p, String base) {
        JsonObject member = user(p(p, "mid"));
        List<JsonObject> rows = new ArrayList<>();
        if (member != null && user(p(p, "uid")) != null && (matches(member, "uid", p(p, "uid")) || matches(member, "parent", p(p, "uid")))) {
            for (JsonObject o : orders(s(member, "uid"), p(p, "date"))) {
                if (matches(o, "orderNo", p(p, "orderNo"))) {
                    JsonObject g = find("goods", "gid", s(o, "gid"));
                    rows.add(obj("title", s(g, "title"), "picUrl", url(base, firstPic(g)), "price", money(afterCoupon(g)),
                            "commission", s(o, "commission"), "orderNo", s(o, "orderNo"), "orderTime", time(s(o, "time")) + "",
                            "desc", SHOPS[Integer.parseInt(s(g, "shoptype"))], "orderStatus", s(o, "status")));
                }
            }
        }
        return list(rows, p, base);
    }

    /** Orders of uid in the period (today, yesterday, month, upmonth; anything else: all), newest first. */
    private List<JsonObject> orders(String uid, String date) {
        LocalDate today = LocalDate.now();
        LocalDate month = today.withDayOfMonth(1);
        long from = Long.MIN_VALUE, to = Long.MAX_VALUE;
        switch (date) {
            case "today": from = day(today); to = day(today.plusDays(1)); break;
            case "yesterday": from = day(today.minusDays(1)); to = day(today); break;
            case "month": from = day(month); to = day(month.plusMonths(1)); break;
            case "upmonth": from = day(month.minusMonths(1)); to = day(month); break;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : objects(arr("orders"))) {
            long at = time(s(o, "time"));
            if (!uid.isEmpty() && matches(o, "uid", uid) && at >= from && at < to) {
                found.add(o);
            }
        }
        return newestFirst(found);
    }

    private List<JsonObject> members(String uid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject user : objects(arr("users"))) {
            if (!uid.isEmpty() && matches(user, "parent", uid)) {
                found.add(user);
            }
        }
        return found;
    }

    /** Commission of uid's own orders in one of the statuses, plus the share of its members' such orders. */
    private BigDecimal commission(String uid, String... statuses) {
        BigDecimal total = sum(withStatus(orders(uid, ""), statuses));
        for (JsonObject member : members(uid)) {
            total = total.add(share(sum(withStatus(orders(s(member, "uid"), ""), statuses))));
        }
        return total;
    }

    private static List<JsonObject> withStatus(List<JsonObject> orders, String... statuses) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : orders) {
            if (Arrays.asList(statuses).contains(s(o, "status"))) {
                found.add(o);
            }
        }
        return found;
    }

    private static BigDecimal sum(List<JsonObject> orders) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject o : orders) {
            total = total.add(num(s(o, "commission")));
        }
        return total;
    }

    /** The inviter's share (inviterRate) of a member's commission, in cents. */
    private BigDecimal share(BigDecimal commission) {
        return commission.multiply(num(s(seed, "inviterRate"))).setScale(2, RoundingMode.HALF_UP);
    }

    // ---------------------------------------------------------------- withdrawal, messages, posters

    private JsonObject paymentView(Map<String, String> p) {
        JsonObject user = user(p(p, "uid"), p(p, "openId"));
        if (user == null) {
            return fail(2, "用户信息错误");
        }
        return ok(put(copy(user, "balance", "account", "accountName"), "moneyLimit", s(seed, "moneyLimit")));
    }

    /** Checks the amount against moneyLimit and the balance, lowers the balance and records the request (status 3). */
    private JsonObject payment(Map<String, String> p) {
        JsonObject user = user(p(p, "uid"), p(p, "openId"));
        if (user == null) {
            return fail(2, "用户信息错误");
        }
        if (p(p, "account").isEmpty() || p(p, "accountName").isEmpty()) {
            return fail(3, "请填写支付宝账号和姓名");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(p(p, "money").trim());
        } catch (NumberFormatException e) {
            return fail(3, "提现金额错误");
        }
        if (amount.compareTo(num(s(seed, "moneyLimit"))) < 0) {
            return fail(4, "提现金额不能低于" + s(seed, "moneyLimit") + "元");
        }
        BigDecimal balance = num(s(user, "balance"));
        if (amount.compareTo(balance) > 0) {
            return fail(5, "提现余额不足");
        }
        put(user, "balance", money(balance.subtract(amount)), "account", p(p, "account"), "accountName", p(p, "accountName"));
        String payNo = String.format("P%04d", arr("payrecords").size() + 1);
        arr("payrecords").add(obj("uid", s(user, "uid"), "payNo", payNo, "money", money(amount), "account", p(p, "account"),
                "accountName", p(p, "accountName"), "status", "3", "error", "", "time", now() + ""));
        arr("messages").add(obj("uid", s(user, "uid"), "title", "提现申请已提交", "content", "您的" + money(amount) + "元提现申请正在审核", "time", now() + ""));
        return answer(1, "提现申请已提交", obj("payNo", payNo));
    }

    private JsonObject payrecord(Map<String, String> p, String base) {
        JsonObject user = user(p(p, "uid"), p(p, "openId"));
        if (user == null) {
            return fail(2, "用户信息错误");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : newestFirst(objects(arr("payrecords")))) {
            if (matches(r, "uid", s(user, "uid"))) {
                rows.add(put(copy(r, "payNo", "money", "account", "accountName", "status", "error"), "createTime", time(s(r, "time")) + ""));
            }
        }
        return list(rows, p, base);
    }

    /** Messages to everybody plus those to uid, newest first. */
    private JsonObject getSysMessage(Map<String, String> p, String base) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : newestFirst(objects(arr("messages")))) {
            if (s(m, "uid").isEmpty() || (!guest(p(p, "uid")) && matches(m, "uid", p(p, "uid")))) {
                rows.add(put(copy(m, "title", "content"), "time", time(s(m, "time")) + ""));
            }
        }
        return list(rows, p, base);
    }

    private JsonObject getAppImage(Map<String, String> p, String base) {
        JsonArray images = seed.getAsJsonObject("appImages").getAsJsonArray(p(p, "imageType"));
        return ok(images == null ? new JsonArray() : urls(base, images));
    }

    // ---------------------------------------------------------------- WeChat sign-in stand-in and pages

    /** The openid is "o" + code; the token belongs to that openid. */
    private static JsonObject accessToken(Map<String, String> p) {
        // Any non-empty code is accepted, as often as it is sent, and the appid, secret and
        // grant_type parameters are never read. WeChat checks the app's appid and secret and takes
        // each code only once.
        if (p(p, "code").isEmpty()) {
            return put(obj("errmsg", "invalid code"), "errcode", new JsonPrimitive(40029));
        }
        // The openid is built from the code, so sending the same code again gives the same openid.
        // WeChat's openid is fixed per user and app and does not come from the code.
        String openid = "o" + p(p, "code");
        // The token here never expires, although expires_in says 7200; WeChat stops accepting an
        // access token once that many seconds have passed.
        return put(obj("access_token", "token-" + openid, "refresh_token", "refresh-" + openid, "openid", openid, "scope", "snsapi_userinfo"),
                "expires_in", new JsonPrimitive(7200));
    }

    /** The WeChat profile of openid "o" + code: nickname 微信用户<code>, unionid "u" + code. */
    private static JsonObject userInfo(Map<String, String> p, String base) {
        String openid = p(p, "openid");
        // Only the token's form is checked against the openid, and the lang parameter is not read,
        // so a token from WeChat itself would be refused here.
        if (openid.length() < 2 || !p(p, "access_token").equals("token-" + openid)) {
            return put(obj("errmsg", "invalid credential, access_token is invalid"), "errcode", new JsonPrimitive(40001));
        }
        // The profile has no sex, province, city, country or privilege fields, which WeChat's
        // answer carries. headimgurl points at this server, which answers it with the placeholder
        // PNG rather than WeChat's image host.
        return obj("openid", openid, "nickname", "微信用户" + openid.substring(1), "headimgurl", base + "img/wx/" + openid + ".png",
                "unionid", "u" + openid.substring(1));
    }

    /** detail/<gid> (goods detail), course (新手教程), invite?code= (share-app link); null if none. */
    private String page(String name, Map<String, String> p) {
        String title, body;
        JsonObject g = name.startsWith("detail/") ? find("goods", "gid", name.substring("detail/".length())) : null;
        JsonObject inviter = name.equals("invite") ? find("users", "invitationCode", p(p, "code")) : null;
        if (g != null) {
            title = s(g, "title");
            body = s(g, "desc");
            for (JsonElement pic : g.getAsJsonArray("pics")) {
                body += "<p><img src=\"/" + pic.getAsString() + "\"></p>";
            }
        } else if (name.equals("course")) {
            title = s(seed.getAsJsonObject("course"), "title");
            body = s(seed.getAsJsonObject("course"), "text");
        } else if (inviter != null) {
            title = s(inviter, "nickName") + "邀请你加入乐淘";
            body = "邀请码 " + s(inviter, "invitationCode");
        } else {
            return null;
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><div>" + body + "</div></body></html>";
    }

    // ---------------------------------------------------------------- helpers

    /**
     * A list answer: the page of rows asked for by page (0 first) and limit, or all rows without a limit, and the share
     * domain (the app keeps the part before "?").
     */
    private static JsonObject list(List<JsonObject> rows, Map<String, String> p, String base) {
        int limit = p(p, "limit").isEmpty() ? rows.size() : Integer.parseInt(p(p, "limit"));
        int from = p(p, "page").isEmpty() ? 0 : Integer.parseInt(p(p, "page")) * limit;
        JsonArray data = new JsonArray();
        for (int i = from; i < rows.size() && i < from + limit; i++) {
            data.add(rows.get(i).deepCopy());
        }
        return put(answer(1, "ok", data), "domain", base + "share?from=app");
    }

    private static JsonObject ok(JsonElement data) {
        return answer(1, "ok", data);
    }

    private static JsonObject fail(int code, String msg) {
        return answer(code, msg, null);
    }

    /** code is a JSON number; data is left out when null. */
    private static JsonObject answer(int code, String msg, JsonElement data) {
        JsonObject answer = put(new JsonObject(), "code", new JsonPrimitive(code), "msg", msg);
        return data == null ? answer : put(answer, "data", data);
    }

    /** A new object from key, value pairs (values are Strings or JsonElements). */
    private static JsonObject obj(Object... pairs) {
        return put(new JsonObject(), pairs);
    }

    private static JsonObject put(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], pairs[i + 1] instanceof JsonElement ? ((JsonElement) pairs[i + 1]).deepCopy() : new JsonPrimitive((String) pairs[i + 1]));
        }
        return o;
    }

    /** The keys of o as strings ("" if absent). */
    private static JsonObject copy(JsonObject o, String... keys) {
        JsonObject found = new JsonObject();
        for (String key : keys) {
            found.addProperty(key, s(o, key));
        }
        return found;
    }

    private JsonArray arr(String key) {
        return seed.getAsJsonArray(key);
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : array) {
            found.add(e.getAsJsonObject());
        }
        return found;
    }

    /** The first object of a seed list whose key has the (non-empty) value, or null. */
    private JsonObject find(String list, String key, String value) {
        for (JsonObject o : objects(arr(list))) {
            if (!value.isEmpty() && matches(o, key, value)) {
                return o;
            }
        }
        return null;
    }

    /** An empty value matches anything. */
    private static boolean matches(JsonObject o, String key, String value) {
        return value.isEmpty() || value.equals(s(o, key));
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String p(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null ? "" : value;
    }

    private static BigDecimal num(String value) {
        return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Seed paths are relative to the server; absolute URLs (e.g. WeChat pictures) stay as they are. */
    private static String url(String base, String path) {
        return path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    private static JsonArray urls(String base, JsonArray paths) {
        JsonArray found = new JsonArray();
        for (JsonElement path : paths) {
            found.add(url(base, path.getAsString()));
        }
        return found;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparing((JsonObject o) -> time(s(o, "time"))).reversed());
        return list;
    }

    /** Unix seconds of a seed time: "today HH:mm", "yesterday HH:mm", "month D HH:mm", "upmonth D HH:mm" or seconds. */
    private static long time(String when) {
        if (when.matches("\\d+")) {
            return Long.parseLong(when);
        }
        String[] parts = when.split(" ");
        LocalDate today = LocalDate.now();
        LocalDate month = parts[0].equals("upmonth") ? today.minusMonths(1) : today;
        LocalDate day;
        switch (parts[0]) {
            case "today": day = today; break;
            case "yesterday": day = today.minusDays(1); break;
            case "month":
            case "upmonth": day = month.withDayOfMonth(Math.min(Integer.parseInt(parts[1]), month.lengthOfMonth())); break;
            default: throw new IllegalArgumentException("bad seed time " + when);
        }
        return epoch(day, LocalTime.parse(parts[parts.length - 1]));
    }

    private static long epoch(LocalDate day, LocalTime time) {
        return day.atTime(time).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static long day(LocalDate day) {
        return epoch(day, LocalTime.MIDNIGHT);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Map<String, String> form(String text) throws UnsupportedEncodingException {
        Map<String, String> fields = new HashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }
}

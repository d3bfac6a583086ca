/*
 * Answers the app's API calls from data.json loaded into memory, not from a stored database. Every
 * endpoint reads and edits that one JsonObject, and reset() reloads it, so all changes are lost.
 * reset() also shifts each time field by now minus the file's epoch: a time written one day before
 * the epoch then reads as one day ago. Uploaded images live only in the uploads map.
 */
package com.ixsato.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static com.ixsato.stub.server.StubServer.ALIBC_AUTH_ERROR;
import static com.ixsato.stub.server.StubServer.API_ERROR;
import static com.ixsato.stub.server.StubServer.NOLOGIN;

/**
 * The endpoints: each reads and changes the data loaded from data.json. The caller is the user whose
 * uid the app adds to every request; calls that need one answer NOLOGIN without it.
 *
 * Goods sort orders (the data of search/order and search/listorder): 0 default, 1 sales ascending,
 * 2 sales descending, 3 price ascending, 4 price descending, 5 coupon descending, 6 newest.
 * Price and discount filters ("lo-hi", either end may be empty, "all" = none) apply to the price
 * after coupon and to the coupon's share of the price in percent.
 */
class Api {
    private static final int SIZE = 20, DAY = 86400;
    private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    /** Fields holding Unix seconds: data.json writes them against its "epoch", reset() moves them to now. */
    private static final Set<String> TIMES = Set.of("addtime", "create_time", "earning_time", "end_time", "reg_time");
    private static final String[] SOURCES = {"淘宝", "天猫", "拼多多", "京东"};

    JsonObject data;
    private final StubServer server;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();

    Api(StubServer server) {
        this.server = server;
        reset();
    }

    void reset() {
        data = StubServer.readJson("/data.json");
        shiftTimes(data, now() - data.get("epoch").getAsLong());
        uploads.clear();
    }

    /** An image the data names (files/...) or one the app uploaded. */
    byte[] file(String name) {
        byte[] uploaded = uploads.get(name);
        return uploaded != null ? uploaded : StubServer.readBytes("/files/" + name);
    }

    JsonElement handle(StubServer.Request req) {
        return withFileUrls(route(req));
    }

    private JsonElement route(StubServer.Request q) {
        switch (q.method + " " + q.path) {
            // ads and config
            case "GET ad": return data.get("ad");
            case "GET sys/nav": return data.get("nav");
            case "GET user/usernav": return data.get("userNav");
            case "GET sys/usernav": return data.get("sysUserNav");
            case "GET sys/updata": return version(q.get("v"));
            case "GET sys/about": return data.get("about");
            // login and profile
            case "POST login/smscode": return smsCode(q);
            case "POST login/mobile": return phoneLogin(q);
            case "POST login/wx": return wxLogin(q.get("wxdata"));
            case "GET user/info": return userOut(me(q));
            case "POST user/mobile": return bindMobile(q);
            case "GET user/valimobile": return checkOwnMobile(q);
            case "POST user/bindingwx": return bindWx(me(q), wx(q.get("wxdata")));
            case "POST user/untyingWx": {
                JsonObject u = me(q);
                u.remove("union_id");
                return userOut(u);
            }
            case "POST user/nickname": return setField(me(q), "nickname", q.get("nickname"), "请输入昵称");
            case "POST user/wxaccount": return setField(me(q), "wx_account", q.get("wxAccount"), "请输入微信号");
            case "POST user/alipay": return alipay(q);
            case "POST user/password": return setField(me(q), "password", q.get("password"), "请输入密码");
            case "POST user/publisher": return publisher(q);
            case "POST user/headimg": {
                JsonObject u = me(q);
                u.addProperty("headimg", upload(q));
                return u.get("headimg");
            }
            case "POST sys/uploadImages": return new JsonPrimitive(upload(q));
            case "POST user/feedback": return feedback(q);
            // categories and goods
            case "GET cat": return data.get("cats");
            case "GET cat/activitycat": return orEmpty(data.getAsJsonObject("activityCats").get(q.get("adData")));
            case "GET cat/list": return hotWords();
            case "GET goods": return goodsList(q);
            case "GET goods/material": {
                int cid = q.getInt("cid", 0);
                return goodsPage(catalog(g -> tagged(g, "material") && (cid <= 0 || integer(g, "cid") == cid)), 0, q.getInt("p", 1), SIZE, caller(q));
            }
            case "GET goods/search": return search(q);
            case "GET goods/detail": {
                JsonObject g = goodsByIid(q.get("iid"), q.getInt("gtype", 0));
                if (g == null) throw fail("商品不存在或已下架");
                return goodsOut(g, caller(q));
            }
            case "GET goods/similarRec": return similar(q);
            case "GET goods/buyinguser": return buyingUsers();
            case "GET goods/jumpurl": return jumpUrl(q);
            case "GET goods/isfav": {
                JsonObject u = caller(q), g = goodsByIid(q.get("iid"), q.getInt("gtype", 0));
                return new JsonPrimitive(u != null && g != null && log(u, g, 0) != null);
            }
            case "POST goods/cart": return cart(q.get("cartData"));
            // search options and history
            case "GET search/tabs": return data.get("searchTabs");
            case "GET search/screen": return orEmpty(data.getAsJsonObject("screens").get(q.get("type")));
            case "GET search/listorder": return data.get("listOrder");
            case "GET search/order": return data.get("searchOrder");
            case "GET search/keyword": return keywords(caller(q));
            case "POST search/keyword": return addKeyword(caller(q), q.get("keyword").trim());
            case "POST search/delkeyword": {
                JsonObject u = caller(q);
                if (u != null) removeIf("keywords", k -> same(k, "uid", u));
                return new JsonArray();
            }
            case "GET search/reckeyword": return suggestions(q.get("keyword").trim().toLowerCase(Locale.ROOT));
            // favourites and history
            case "POST user/goods": return logGoods(q);
            case "GET user/goods": {
                JsonObject u = me(q);
                return page(logs(u, q.getInt("type", 0)), q.getInt("p", 1), SIZE, r -> logOut(u, r));
            }
            case "POST user/delgoods": return deleteLogs(q);
            // orders, red pockets, earnings
            case "GET user/order": return orders(q);
            case "GET user/orderstatus": return data.get("orderStatus");
            case "GET user/orderhelp": return helpOrders(q);
            case "POST user/openhelp": return openHelp(q);
            case "GET user/profit": return profit(me(q));
            case "GET user/flow": {
                JsonObject u = me(q);
                return page(newest(all("flow", f -> same(f, "uid", u)), "addtime"), q.getInt("p", 1), SIZE, f -> f);
            }
            // withdrawal
            case "POST user/withdrawal": return withdraw(q);
            case "GET user/withdrawal": {
                JsonObject u = me(q);
                String status = new String[]{"", "0", "1"}[Math.max(0, Math.min(2, q.getInt("status", 0)))];
                List<JsonObject> list = newest(all("withdrawals", w -> same(w, "uid", u) && (status.isEmpty() || str(w, "status").equals(status))), "addtime");
                return page(list, q.getInt("p", 1), SIZE, w -> w);
            }
            // team and invite
            case "GET user/teamusercount": return teamCount(me(q));
            case "GET user/teamuser": return teamUsers(q);
            case "GET user/teamprofit": return teamProfit(q);
            case "GET user/flop": return flop(me(q));
            case "GET user/invitedata": return inviteData(caller(q));
            case "GET user/invite": return data.get("invitePics");
            case "GET user/invitepic": return invitePic(q);
            case "GET user/sharethemetabs": return data.get("themeTabs");
            case "GET user/sharethemelist": {
                int type = q.getInt("type", 0);
                return array(all("themePics", t -> integer(t, "type") == type));
            }
            // share
            case "GET share/tabs": return data.get("shareTabs");
            case "GET share/list": return posts(q);
            case "GET share/share": return postShare(q);
            case "POST share/click": {
                JsonObject post = post(q.getInt("sid", 0));
                post.addProperty("click_num", integer(post, "click_num") + 1);
                return new JsonPrimitive(str(post, "click_num"));
            }
            case "GET goods/share": return goodsShare(q);
            case "GET goods/searchurl": return searchUrl(q);
            case "GET user/umeng": return JsonParser.parseString(data.get("inviteShare").toString().replace("{code}", str(me(q), "invite_code")));
            // messages and push switches
            case "GET push/tabs": return messageTabs(me(q));
            case "POST push/read": {
                JsonObject u = me(q);
                JsonArray read = u.getAsJsonArray("read");
                for (JsonObject m : messages(u, q.get("type"))) if (!read.contains(m.get("id"))) read.add(m.get("id"));
                return new JsonArray();
            }
            case "GET push/list": {
                JsonObject u = me(q);
                return page(messages(u, q.get("type")), q.getInt("p", 1), SIZE, this::messageOut);
            }
            case "GET push/open": {
                JsonObject u = me(q), push = u.getAsJsonObject("push").deepCopy();
                push.addProperty("user_id", str(u, "uid"));
                return push;
            }
            case "POST push/setopen": {
                JsonObject push = me(q).getAsJsonObject("push");
                if (!push.has(q.get("type"))) throw fail("没有这个推送开关");
                push.addProperty(q.get("type"), q.getInt("state", 0) == 0 ? "0" : "1");
                return new JsonArray();
            }
            // short videos
            case "GET video": {
                String iid = q.get("iid");
                List<JsonObject> list = catalog(g -> !str(g, "videoid").isEmpty());
                list.sort(Comparator.comparing(g -> str(g, "num_iid").equals(iid) ? 0 : 1));  // the asked video first
                return goodsPage(list, 0, q.getInt("p", 1), SIZE, caller(q));
            }
            case "GET video/report": return data.get("reportReasons");
            case "POST video/report": return report(q);
            default:
                throw fail("未知接口 " + q.method + " " + q.path);
        }
    }

    // ---- login and profile

    private JsonElement smsCode(StubServer.Request q) {
        String mobile = q.get("mobile").trim(), type = q.get("smsType");
        if (!mobile.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        JsonObject owner = first("users", "mobile", mobile);
        switch (type) {
            case "login":
            case "wxLoginMobile":
                break;
            case "bindMobile":
                me(q);
                if (owner != null) throw fail("该手机号已被绑定");
                break;
            case "valiMobile":
                if (owner != me(q)) throw fail("手机号与当前绑定的不一致");
                break;
            default:
                throw fail("短信类型错误");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        JsonObject codes = data.getAsJsonObject("smsCodes");
        if (!codes.has(mobile)) codes.add(mobile, new JsonObject());
        codes.getAsJsonObject(mobile).addProperty(type, code);
        // No SMS leaves this stub: the code, six digits with leading zeros such as 004217, is only
        // printed to the console. checkCode later accepts it once, for the same mobile and type.
        System.out.println("[SMS] " + mobile + " " + type + ": 您的验证码是 " + code);
        return new JsonObject();
    }

    /** Consumes the code last sent to the mobile for one of the types, or fails. */
    private void checkCode(String mobile, String code, String... types) {
        JsonObject codes = data.getAsJsonObject("smsCodes").getAsJsonObject(mobile);
        for (String type : types) {
            if (codes != null && !code.isEmpty() && str(codes, type).equals(code.trim())) {
                codes.remove(type);
                return;
            }
        }
        throw fail("验证码错误");
    }

    private JsonElement phoneLogin(StubServer.Request q) {
        String mobile = q.get("mobile").trim(), wxdata = q.get("wxdata").trim();
        JsonObject w = wxdata.isEmpty() ? null : wx(wxdata);
        checkCode(mobile, q.get("smsCode"), "login", "wxLoginMobile");
        JsonObject u = first("users", "mobile", mobile), wu = w == null ? null : first("users", "union_id", str(w, "id"));
        if (u == null && wu != null && str(wu, "mobile").isEmpty()) {  // a WeChat account without a phone gets this one
            wu.addProperty("mobile", mobile);
            return userOut(wu);
        }
        if (wu != null && wu != u) throw fail("该微信已绑定其他账号");
        if (w != null && u != null && !str(u, "union_id").isEmpty() && !str(u, "union_id").equals(str(w, "id"))) throw fail("该手机号已绑定其他微信");
        if (u == null) {
            u = register(mobile);
            if (w != null && !str(w, "name").isEmpty()) u.addProperty("nickname", str(w, "name"));
        }
        return w == null ? userOut(u) : bindWx(u, w);
    }

    private JsonElement wxLogin(String wxdata) {
        JsonObject w = wx(wxdata), u = first("users", "union_id", str(w, "id"));
        if (u != null) return userOut(u);
        // Unknown WeChat account: the app asks for a phone (mobile "") and logs in with both.
        JsonObject guest = data.getAsJsonObject("userDefaults").deepCopy();
        guest.addProperty("nickname", str(w, "name"));
        if (!str(w, "iconurl").isEmpty()) guest.addProperty("headimg", str(w, "iconurl"));
        JsonObject out = userOut(guest);
        out.addProperty("read_num", 0);
        return out;
    }

    /** The WeChat profile the app sends: Umeng's map as JSON; the account is its unionid, else openid, else uid. */
    private JsonObject wx(String wxdata) {
        try {
            JsonElement e = JsonParser.parseString(wxdata);
            if (e.isJsonObject()) {
                JsonObject w = e.getAsJsonObject();
                for (String key : new String[]{"unionid", "openid", "uid"}) {
                    if (!str(w, key).isEmpty()) {
                        w.addProperty("id", str(w, key));
                        return w;
                    }
                }
            }
        } catch (JsonParseException ignored) {
            // answered below
        }
        throw fail("微信授权失败，请重试");
    }

    private JsonObject bindWx(JsonObject u, JsonObject w) {
        JsonObject other = first("users", "union_id", str(w, "id"));
        if (other != null && other != u) throw fail("该微信已绑定其他账号");
        u.addProperty("union_id", str(w, "id"));
        if (str(u, "nickname").isEmpty()) u.addProperty("nickname", str(w, "name"));
        if (!str(w, "iconurl").isEmpty() && str(u, "headimg").equals(str(data.getAsJsonObject("userDefaults"), "headimg"))) {
            u.addProperty("headimg", str(w, "iconurl"));
        }
        return userOut(u);
    }

    private JsonObject register(String mobile) {
        JsonObject u = data.getAsJsonObject("userDefaults").deepCopy();
        int uid = nextId("users", "uid");
        String code;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            code = b.toString();
        } while (first("users", "invite_code", code) != null);
        u.addProperty("uid", uid);
        u.addProperty("mobile", mobile);
        u.addProperty("nickname", "糖果" + mobile.substring(mobile.length() - 4));
        u.addProperty("invite_code", code);
        u.addProperty("tb_pid", "mm_" + uid + "_2001_3001");
        u.addProperty("pdd_id", uid + "_2001");
        u.addProperty("reg_time", now());
        data.getAsJsonArray("users").add(u);
        return u;
    }

    private JsonElement bindMobile(StubServer.Request q) {
        JsonObject u = me(q), other = first("users", "mobile", q.get("mobile").trim());
        if (other != null && other != u) throw fail("该手机号已被绑定");
        checkCode(q.get("mobile").trim(), q.get("smsCode"), "bindMobile");
        u.addProperty("mobile", q.get("mobile").trim());
        return userOut(u);
    }

    private JsonElement checkOwnMobile(StubServer.Request q) {
        if (!q.get("mobile").equals(str(me(q), "mobile"))) throw fail("手机号与当前绑定的不一致");
        checkCode(q.get("mobile"), q.get("smsCode"), "valiMobile");
        return new JsonObject();
    }

    private JsonElement setField(JsonObject u, String field, String value, String ifEmpty) {
        if (value.trim().isEmpty()) throw fail(ifEmpty);
        u.addProperty(field, value.trim());
        return userOut(u);
    }

    private JsonElement alipay(StubServer.Request q) {
        JsonObject u = me(q);
        if (q.get("alipayName").trim().isEmpty() || q.get("alipayAccount").trim().isEmpty()) throw fail("请填写支付宝姓名和账号");
        u.addProperty("alipay_name", q.get("alipayName").trim());
        u.addProperty("alipay_account", q.get("alipayAccount").trim());
        return userOut(u);
    }

    /** Feedback: the caller's text and the pictures it uploaded (their URLs joined by ";"), kept in data().feedbacks. */
    private JsonElement feedback(StubServer.Request q) {
        JsonObject u = me(q), f = new JsonObject();
        JsonArray images = new JsonArray();
        if (q.get("content").trim().isEmpty()) throw fail("请输入您的意见或建议");
        for (String url : q.get("images").split(";")) if (!url.trim().isEmpty()) images.add(url.trim());
        f.addProperty("id", nextId("feedbacks", "id"));
        f.addProperty("uid", integer(u, "uid"));
        f.addProperty("content", q.get("content").trim());
        f.add("images", images);
        f.addProperty("addtime", now());
        data.getAsJsonArray("feedbacks").add(f);
        return new JsonArray();
    }

    /** Taobao authorisation: the OAuth token gives the user a relation id. */
    private JsonElement publisher(StubServer.Request q) {
        JsonObject u = me(q);
        String token = q.get("topAccessToken").trim();
        // A live service would have Taobao confirm the token. Here any value passes except an
        // empty one or the literal error, which gives the ALIBC_AUTH_ERROR answer. The relation id
        // is made as 2700000 plus the uid, so uid 5 gets 2700005.
        if (token.isEmpty() || token.equals("error")) throw new StubServer.ApiError(ALIBC_AUTH_ERROR, "淘宝授权失败，请重新授权");
        u.addProperty("relation_id", String.valueOf(2700000 + integer(u, "uid")));
        return userOut(u);
    }

    private String upload(StubServer.Request q) {
        if (q.upload == null || q.upload.length == 0) throw fail("请选择图片");
        String name = q.uploadName == null ? "" : q.uploadName.toLowerCase(Locale.ROOT);
        name = "upload_" + (uploads.size() + 1) + (name.matches(".*\\.(png|gif|mp4)") ? name.substring(name.lastIndexOf('.')) : ".jpg");
        uploads.put(name, q.upload);
        return "files/" + name;
    }

    private JsonElement version(String v) {
        JsonObject latest = data.getAsJsonObject("version"), out = new JsonObject();
        out.addProperty("updata", compareVersions(v, str(latest, "latest")) < 0);
        out.addProperty("msg", str(latest, "msg"));
        out.addProperty("url", str(latest, "url"));
        return out;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0, r = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != r) return Long.compare(p, r);
        }
        return 0;
    }

    // ---- goods

    private JsonElement goodsList(StubServer.Request q) {
        int cid = q.getInt("cid", 0);
        String seller = q.get("sellerId"), tag = q.get("adData"), price = q.get("price");
        return goodsPage(catalog(g -> (cid <= 0 || integer(g, "cid") == cid)
                && (seller.isEmpty() || str(g, "seller_id").equals(seller))
                && (tag.isEmpty() || tag.equals("0") || tagged(g, tag))
                && inRange(price, endprice(g))), q.getInt("order", 0), q.getInt("p", 1), SIZE, caller(q));
    }

    private JsonElement search(StubServer.Request q) {
        String keyword = q.get("keyword").trim().toLowerCase(Locale.ROOT), price = q.get("price"), discount = q.get("discount");
        int tabs = q.getInt("tabs", 0), cid = q.getInt("cid", 0), size = q.getInt("size", SIZE);
        return goodsPage(catalog(g -> (tabs <= 0 || integer(g, "gtype") == tabs) && (cid <= 0 || integer(g, "cid") == cid)
                && matches(g, keyword) && inRange(price, endprice(g))
                && inRange(discount, num(g, "coupon_money") * 100 / num(g, "price"))), q.getInt("order", 0), q.getInt("p", 1), size > 0 ? size : SIZE, caller(q));
    }

    /** Title, shop or category; a pasted link or text finds the goods whose id or title it holds. */
    private boolean matches(JsonObject g, String keyword) {
        if (keyword.isEmpty()) return true;
        String title = str(g, "title").toLowerCase(Locale.ROOT);
        JsonObject shop = shop(g), cat = first("cats", "cid", integer(g, "cid"));
        return title.contains(keyword) || keyword.contains(title) || keyword.contains(str(g, "num_iid"))
                || shop != null && str(shop, "nick").toLowerCase(Locale.ROOT).contains(keyword) || cat != null && str(cat, "title").equals(keyword);
    }

    private JsonElement similar(StubServer.Request q) {
        JsonObject g = goodsByIid(q.get("iid"), 0), u = caller(q);
        if (g == null) return new JsonArray();
        List<JsonObject> list = catalog(x -> x != g && integer(x, "cid") == integer(g, "cid") && integer(x, "gtype") == integer(g, "gtype"));
        sort(list, 2);
        return array(list.stream().limit(6).map(x -> goodsOut(x, u)).collect(Collectors.toList()));
    }

    /** The marquee on the detail page: the latest orders and buy clicks, with masked names. */
    private JsonElement buyingUsers() {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject o : all("orders")) events.add(event(integer(o, "uid"), (long) num(o, "create_time")));
        for (JsonObject l : all("goodsLogs", l -> integer(l, "type") == 2)) events.add(event(integer(l, "uid"), (long) num(l, "addtime")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : newest(events, "time")) {
            JsonObject u = first("users", "uid", integer(e, "uid"));
            if (u == null || out.size() == 10) continue;
            JsonObject b = new JsonObject();
            String nick = str(u, "nickname").isEmpty() ? "糖果用户" : str(u, "nickname");
            b.addProperty("img", str(u, "headimg"));
            b.addProperty("name", nick.charAt(0) + "**");
            long ago = Math.max(0, now() - (long) num(e, "time"));
            b.addProperty("time", ago < 3600 ? Math.max(1, ago / 60) + "分钟前" : ago < DAY ? ago / 3600 + "小时前" : ago / DAY + "天前");
            out.add(b);
        }
        return array(out);
    }

    private static JsonObject event(int uid, long time) {
        JsonObject e = new JsonObject();
        e.addProperty("uid", uid);
        e.addProperty("time", time);
        return e;
    }

    /** The buy link of a goods for the caller: Taobao/Tmall with the user's pid and relation id, PDD with an app link. */
    private JsonElement jumpUrl(StubServer.Request q) {
        JsonObject u = me(q), g = goodsById(q.getInt("id", 0)), out = new JsonObject(), shown = goodsOut(g, u);
        String iid = str(g, "num_iid"), url, pid;
        switch (integer(g, "site")) {
            case 2:
                pid = str(u, "pdd_id");
                url = "https://mobile.yangkeduo.com/goods.html?goods_id=" + iid + "&pid=" + pid;
                out.addProperty("openApp", "pinduoduo://com.xunmeng.pinduoduo/goods.html?goods_id=" + iid);
                break;
            case 3:
                pid = "";
                url = "https://item.m.jd.com/product/" + iid + ".html";
                break;
            default:
                pid = str(u, "tb_pid");
                url = (integer(g, "site") == 1 ? "https://detail.tmall.com/item.htm?id=" : "https://item.taobao.com/item.htm?id=")
                        + iid + "&pid=" + pid + "&relationId=" + str(u, "relation_id");
        }
        out.addProperty("pid", pid);
        out.addProperty("iid", iid);
        out.addProperty("url", url);
        out.addProperty("mobile_url", url);
        out.addProperty("commission", str(shown, integer(u, "is_team") == 1 ? "up_commission_money" : "commission_money"));
        out.addProperty("endtime", str(shown, "coupon_end"));
        return out;
    }

    /** The Taobao cart the app read: every item id in it that the catalogue knows, with its coupon. */
    private JsonElement cart(String cartData) {
        Set<String> ids = new HashSet<>();
        Matcher m = Pattern.compile("\\d{6,}").matcher(cartData);
        while (m.find()) ids.add(m.group());
        List<JsonObject> found = catalog(g -> integer(g, "gtype") == 1 && ids.contains(str(g, "num_iid")));
        JsonObject page = goodsPage(found, 0, 1, Integer.MAX_VALUE, null);
        page.addProperty("coupon_num", String.valueOf(found.stream().filter(g -> num(g, "coupon_money") > 0).count()));
        page.addProperty("province_money", money(found.stream().mapToDouble(g -> num(g, "coupon_money")).sum()));
        return page;
    }

    private JsonElement hotWords() {
        JsonObject words = data.getAsJsonObject("hotWords").deepCopy();
        for (JsonObject cat : all("cats")) {  // the category screen needs a list for each category
            if (integer(cat, "cid") > 0 && !words.has(str(cat, "cid"))) words.add(str(cat, "cid"), new JsonArray());
        }
        return words;
    }

    // ---- search history

    private JsonElement keywords(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        if (u == null) return new JsonArray();
        for (JsonObject k : all("keywords", k -> same(k, "uid", u))) {
            JsonObject w = new JsonObject();
            w.addProperty("kid", str(k, "kid"));
            w.addProperty("user_id", str(k, "uid"));
            w.addProperty("keyword", str(k, "keyword"));
            out.add(0, w);
        }
        return array(out);
    }

    private JsonElement addKeyword(JsonObject u, String keyword) {
        if (u != null && !keyword.isEmpty()) {
            removeIf("keywords", k -> same(k, "uid", u) && str(k, "keyword").equals(keyword));
            JsonObject k = new JsonObject();
            k.addProperty("kid", nextId("keywords", "kid"));
            k.addProperty("uid", integer(u, "uid"));
            k.addProperty("keyword", keyword);
            data.getAsJsonArray("keywords").add(k);
        }
        return new JsonArray();
    }

    /** Hot words, category names and goods titles that hold the typed text; at most 10. */
    private JsonElement suggestions(String typed) {
        Set<String> words = new LinkedHashSet<>();
        if (typed.isEmpty()) return new JsonArray();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("hotWords").entrySet()) {
            for (JsonElement w : e.getValue().getAsJsonArray()) words.add(str(w.getAsJsonObject(), "data"));
        }
        for (JsonObject c : all("cats")) words.add(str(c, "title"));
        for (JsonObject g : catalog(g -> true)) words.add(str(g, "title"));
        List<JsonObject> out = new ArrayList<>();
        for (String w : words) {
            if (!w.toLowerCase(Locale.ROOT).contains(typed) || out.size() == 10) continue;
            JsonObject s = new JsonObject();
            s.addProperty("kid", "0");
            s.addProperty("user_id", "0");
            s.addProperty("keyword", w);
            out.add(s);
        }
        return array(out);
    }

    // ---- favourites (type 0), viewed (1), bought (2), liked (3)

    private JsonElement logGoods(StubServer.Request q) {
        JsonObject u = me(q), g = goodsById(q.getInt("id", 0));
        int type = q.getInt("type", -1);
        JsonObject row = log(u, g, type);
        switch (type) {
            case 0:
            case 3:  // toggles: the answer is the new state
                if (row != null) removeIf("goodsLogs", r -> r == row);
                else addLog(u, g, type);
                if (type == 3) g.addProperty("fav_count", Math.max(0, integer(g, "fav_count") + (row == null ? 1 : -1)));
                return new JsonPrimitive(row == null);
            case 1:
            case 2:
                if (row != null) row.addProperty("addtime", now());
                else addLog(u, g, type);
                return new JsonPrimitive(true);
            default:
                throw fail("操作类型错误");
        }
    }

    private void addLog(JsonObject u, JsonObject g, int type) {
        JsonObject row = new JsonObject();
        row.addProperty("lid", nextId("goodsLogs", "lid"));
        row.addProperty("uid", integer(u, "uid"));
        row.addProperty("gid", integer(g, "id"));
        row.addProperty("type", type);
        row.addProperty("addtime", now());
        data.getAsJsonArray("goodsLogs").add(row);
    }

    private JsonObject log(JsonObject u, JsonObject g, int type) {
        for (JsonObject r : all("goodsLogs")) {
            if (same(r, "uid", u) && integer(r, "gid") == integer(g, "id") && integer(r, "type") == type) return r;
        }
        return null;
    }

    private List<JsonObject> logs(JsonObject u, int type) {
        return newest(all("goodsLogs", r -> same(r, "uid", u) && integer(r, "type") == type), "addtime");
    }

    /** A log row as the app lists it: the goods with the row's id, time and the goods' state. */
    private JsonObject logOut(JsonObject u, JsonObject row) {
        JsonObject o = goodsOut(goodsById(integer(row, "gid")), u);
        o.addProperty("lid", str(row, "lid"));
        o.addProperty("addtime", str(row, "addtime"));
        o.addProperty("type", integer(row, "type"));
        o.addProperty("user_id", str(row, "uid"));
        return o;
    }

    private JsonElement deleteLogs(StubServer.Request q) {
        JsonObject u = me(q);
        int type = q.getInt("type", 0);
        Set<String> lids = new HashSet<>();
        for (String lid : q.get("lid").split(",")) lids.add(lid.trim());
        removeIf("goodsLogs", r -> same(r, "uid", u) && integer(r, "type") == type && (lids.contains("0") || lids.contains(str(r, "lid"))));
        return array(logs(u, type).stream().map(r -> logOut(u, r)).collect(Collectors.toList()));
    }

    // ---- orders and earnings

    private JsonElement orders(StubServer.Request q) {
        JsonObject u = me(q);
        String status = q.get("status").trim(), tradeId = q.get("tradeId").trim();
        List<JsonObject> list = newest(all("orders", o -> same(o, "uid", u)
                && (status.isEmpty() || status.equals("-2") || str(o, "status").equals(status))
                && str(o, "trade_id").contains(tradeId)), "create_time");
        return page(list, q.getInt("p", 1), SIZE, this::orderOut);
    }

    /** An order with its goods (title, picture, platform) and, for red-pocket orders, the help progress. */
    private JsonObject orderOut(JsonObject o) {
        JsonObject out = o.deepCopy(), g = first("goods", "id", integer(o, "gid")), owner = first("users", "uid", integer(o, "uid"));
        out.remove("helpers");
        if (g != null) {
            out.addProperty("title", str(g, "title"));
            out.addProperty("pic", str(g, "pic"));
            out.addProperty("iid", str(g, "num_iid"));
            out.addProperty("gtype", integer(g, "gtype"));
            out.addProperty("site_type", integer(g, "site"));
            out.addProperty("source_name", SOURCES[integer(g, "site")]);
        }
        if (owner != null) {
            out.addProperty("nickname", str(owner, "nickname"));
            out.addProperty("headimg", str(owner, "headimg"));
        }
        if (o.has("helpers")) {
            int helped = o.getAsJsonArray("helpers").size();
            out.addProperty("bb_use_num", helped);
            out.addProperty("bb_use_money", money(num(o, "bb_money") * helped / Math.max(1, integer(o, "bb_num"))));
        }
        return out;
    }

    /** Red pockets: the caller's help orders, and as type 2 the friends' orders the caller helped. */
    private JsonElement helpOrders(StubServer.Request q) {
        JsonObject u = me(q);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : newest(all("orders"), "create_time")) {
            if (same(o, "uid", u) && o.has("order_type")) {
                rows.add(orderOut(o));
            } else if (o.has("helpers") && o.getAsJsonArray("helpers").contains(u.get("uid"))) {
                JsonObject row = orderOut(o);
                row.addProperty("order_type", 2);
                rows.add(row);
            }
        }
        JsonObject page = page(rows, q.getInt("p", 1), SIZE, r -> r);
        page.add("proportions", data.get("proportions"));
        page.addProperty("all_money", money(all("flow", f -> same(f, "uid", u) && num(f, "money") > 0).stream().mapToDouble(f -> num(f, "money")).sum()));
        return page;
    }

    /** Starts the help campaign of a waiting order: type 1/2 raise the red pocket by that proportion, 0 keeps it. */
    private JsonElement openHelp(StubServer.Request q) {
        JsonObject u = me(q), o = first("orders", "id", q.getInt("id", 0));
        if (o == null || !same(o, "uid", u)) throw fail("订单不存在");
        if (!o.has("order_type") || integer(o, "order_type") != 0) throw fail("该订单已开启助力");
        int type = q.getInt("type", 0);
        List<JsonObject> proportions = all("proportions");
        JsonObject p = proportions.stream().filter(x -> integer(x, "type") == type).findFirst().orElse(null);
        if (type != 0 && p == null) throw fail("助力比例错误");
        double base = integer(o, "free") != 0 ? num(o, "pay_price") : num(o, "user_money");
        o.addProperty("order_type", 1);
        o.addProperty("bb_num", integer(p != null ? p : proportions.get(0), "num"));
        o.addProperty("bb_money", money(base * (100 + (p != null ? integer(p, "data") : 0)) / 100));
        o.addProperty("end_time", now() + DAY);
        o.add("helpers", new JsonArray());
        return orderOut(o);
    }

    /** Commission of the caller's valid orders (paid or settled), of the settled ones, and the balance. */
    private JsonElement profit(JsonObject u) {
        List<JsonObject> mine = all("orders", o -> same(o, "uid", u) && integer(o, "status") >= 0 && integer(o, "status") <= 1);
        JsonObject out = new JsonObject();
        out.addProperty("moneyAll", money(mine.stream().mapToDouble(o -> num(o, "user_money")).sum()));
        out.addProperty("moneyReach", money(mine.stream().filter(o -> integer(o, "status") == 1).mapToDouble(o -> num(o, "user_money")).sum()));
        out.addProperty("money", str(u, "money"));
        return out;
    }

    private JsonElement withdraw(StubServer.Request q) {
        JsonObject u = me(q);
        double amount;
        try {
            amount = Math.round(Double.parseDouble(q.get("money").trim()) * 100) / 100.0;
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!(amount > 0)) throw fail("请输入正确的提现金额");
        if (str(u, "alipay_account").isEmpty()) throw fail("请先设置支付宝账号");
        if (amount > num(u, "money")) throw fail("提现金额超过可提现余额");
        u.addProperty("money", money(num(u, "money") - amount));
        JsonObject record = new JsonObject(), line = new JsonObject();
        record.addProperty("id", nextId("withdrawals", "id"));
        record.addProperty("uid", integer(u, "uid"));
        record.addProperty("money", money(amount));
        record.addProperty("status", "0");
        record.addProperty("descr", "");
        record.addProperty("alipay_num", "");
        record.addProperty("addtime", now());
        data.getAsJsonArray("withdrawals").add(record);
        line.addProperty("id", nextId("flow", "id"));
        line.addProperty("uid", integer(u, "uid"));
        line.addProperty("typeName", "提现");
        line.addProperty("money", -amount);
        line.addProperty("addtime", now());
        data.getAsJsonArray("flow").add(line);
        return userOut(u);
    }

    // ---- team and invite

    private List<JsonObject> children(List<JsonObject> parents) {
        return all("users", u -> parents.stream().anyMatch(p -> integer(u, "parent") == integer(p, "uid")));
    }

    /** A member who has placed an order. */
    private boolean active(JsonObject u) {
        return all("orders").stream().anyMatch(o -> same(o, "uid", u));
    }

    private JsonElement teamCount(JsonObject u) {
        List<JsonObject> direct = children(List.of(u)), indirect = children(direct);
        long today = LocalDate.now(ZONE).atStartOfDay(ZONE).toEpochSecond();
        JsonObject inviter = first("users", "uid", integer(u, "parent")), out = new JsonObject();
        out.addProperty("total", direct.size() + indirect.size());
        out.addProperty("invit_name", inviter == null ? "无" : str(inviter, "nickname"));
        out.addProperty("invit_uid", inviter == null ? 0 : integer(inviter, "uid"));
        out.addProperty("today_superior", direct.stream().filter(x -> num(x, "reg_time") >= today).count());
        out.addProperty("total_superior", direct.size());
        out.addProperty("today_superiors", indirect.stream().filter(x -> num(x, "reg_time") >= today).count());
        out.addProperty("total_superiors", indirect.size());
        return out;
    }

    /** siteType 0: direct fans with an order, 1: indirect fans with an order, 2: fans of either with none yet. */
    private JsonElement teamUsers(StubServer.Request q) {
        JsonObject u = me(q);
        List<JsonObject> direct = children(List.of(u)), indirect = children(direct), members;
        int tab = q.getInt("siteType", 0);
        if (tab == 2) {
            members = new ArrayList<>(direct);
            members.addAll(indirect);
            members.removeIf(this::active);
        } else {
            members = tab == 1 ? indirect : direct;
            members.removeIf(m -> !active(m));
        }
        String keyword = q.get("keyword").trim();
        members.removeIf(m -> !str(m, "nickname").contains(keyword) && !str(m, "mobile").contains(keyword));
        return page(newest(members, "reg_time"), q.getInt("p", 1), SIZE, m -> {
            JsonObject out = new JsonObject();
            for (String k : new String[]{"uid", "nickname", "headimg", "wx_account", "reg_time"}) out.add(k, m.get(k));
            String mobile = str(m, "mobile");
            out.addProperty("mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
            return out;
        });
    }

    private JsonElement teamProfit(StubServer.Request q) {
        JsonObject u = me(q), member = first("users", "uid", q.getInt("userId", 0));
        List<JsonObject> direct = children(List.of(u)), team = new ArrayList<>(direct);
        team.addAll(children(direct));
        if (member == null || !team.contains(member)) throw fail("该用户不是您的团队成员");
        LocalDate today = LocalDate.now(ZONE);
        long day = today.atStartOfDay(ZONE).toEpochSecond(), month = today.withDayOfMonth(1).atStartOfDay(ZONE).toEpochSecond(),
                lastMonth = today.withDayOfMonth(1).minusMonths(1).atStartOfDay(ZONE).toEpochSecond();
        List<JsonObject> orders = all("orders", o -> same(o, "uid", member) && integer(o, "status") >= 0 && integer(o, "status") <= 1);
        JsonObject out = new JsonObject();
        String[][] periods = {{"today", String.valueOf(day), String.valueOf(Long.MAX_VALUE)}, {"thisMonth", String.valueOf(month), String.valueOf(Long.MAX_VALUE)},
                {"lastMonth", String.valueOf(lastMonth), String.valueOf(month)}};
        for (String[] p : periods) {
            long from = Long.parseLong(p[1]), to = Long.parseLong(p[2]);
            List<JsonObject> in = orders.stream().filter(o -> num(o, "create_time") >= from && num(o, "create_time") < to).collect(Collectors.toList());
            out.addProperty(p[0] + "PayNum", in.size());
            out.addProperty(p[0] + "Commission", money(in.stream().mapToDouble(o -> num(o, "user_money")).sum()));
        }
        out.addProperty("userNum", children(List.of(member)).size());
        out.addProperty("reg_time", integer(member, "reg_time"));
        return out;
    }

    /** The invite campaign: fans who placed an order count towards max. */
    private JsonElement flop(JsonObject u) {
        JsonObject out = data.getAsJsonObject("flop").deepCopy();
        long done = children(List.of(u)).stream().filter(this::active).count();
        int lack = (int) Math.max(0, integer(out, "max") - done);
        out.addProperty("lack", lack);
        out.addProperty("money", lack == 0 ? integer(out, "red") : 0);
        return out;
    }

    private JsonElement inviteData(JsonObject u) {
        JsonObject cfg = data.getAsJsonObject("daren"), out = new JsonObject();
        out.addProperty("invite_code", u == null ? "" : str(u, "invite_code"));
        out.addProperty("num", u == null ? 0 : children(List.of(u)).stream().filter(this::active).count());
        out.add("all", cfg.get("all"));
        out.add("btn_img", cfg.get("btn_img"));
        for (String key : new String[]{"topGoods", "goods"}) {
            JsonArray list = new JsonArray();
            for (JsonElement id : cfg.getAsJsonArray(key)) list.add(goodsOut(goodsById(id.getAsInt()), u));
            out.add(key, list);
        }
        return out;
    }

    /** A poster (or share theme) for the caller: the template with the caller's invite code. */
    private JsonElement invitePic(StubServer.Request q) {
        JsonObject u = me(q), pic = first(q.get("type").equals("sharetheme") ? "themePics" : "invitePics", "pic_id", q.getInt("pic_id", 0));
        if (pic == null) throw fail("海报不存在");
        return new JsonPrimitive(str(pic, "pic") + "?code=" + str(u, "invite_code"));
    }

    // ---- share

    private JsonObject post(int sid) {
        JsonObject post = first("posts", "sid", sid);
        if (post == null) throw fail("素材不存在");
        return post;
    }

    private JsonElement posts(StubServer.Request q) {
        int type = q.getInt("type", 0), order = q.getInt("order", 0);
        String channel = q.get("channel");
        JsonObject u = caller(q);
        List<JsonObject> list = newest(all("posts", p -> (type == 0 || integer(p, "type") == type)
                && (channel.isEmpty() || channel.equals("0") || str(p, "channel").equals(channel))), "addtime");
        if (order == 1) list.sort(Comparator.comparingInt(p -> -integer(p, "click_num")));
        if (order == 2) list.sort(Comparator.comparingInt(p -> integer(p, "click_num")));
        DateTimeFormatter time = DateTimeFormatter.ofPattern("MM-dd HH:mm").withZone(ZONE);
        return page(list, q.getInt("p", 1), SIZE, p -> {
            JsonObject out = p.deepCopy();
            JsonArray goods = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("gids")) goods.add(goodsOut(goodsById(id.getAsInt()), u));
            out.remove("gids");
            out.add("goods", goods);
            out.addProperty("start", time.format(Instant.ofEpochSecond((long) num(p, "addtime"))));
            out.addProperty("click_num", str(p, "click_num"));
            return out;
        });
    }

    private JsonElement postShare(StubServer.Request q) {
        JsonObject post = post(q.getInt("sid", 0)), u = caller(q), share = new JsonObject();
        JsonArray pics = post.getAsJsonArray("img_list").deepCopy();
        for (JsonElement id : post.getAsJsonArray("gids")) pics.add(str(goodsById(id.getAsInt()), "pic"));
        // The share link points at a reserved example domain, not at a served page, unlike the
        // links a live backend hands out.
        String link = "http://web.example/share/detail?sid=" + str(post, "sid") + "&code=" + (u == null ? "" : str(u, "invite_code"));
        share.addProperty("title", str(post, "title"));
        share.addProperty("desc", str(post, "desc"));
        share.addProperty("pic", pics.size() > 0 ? pics.get(0).getAsString() : "");
        share.add("pic_list", pics);
        share.addProperty("link", link);
        share.add("content", content("title", str(post, "title"), "desc", str(post, "desc"), "link", link));
        return share;
    }

    /** The share text of a goods for the caller: price lines, the caller's commission, link and Taobao code. */
    private JsonElement goodsShare(StubServer.Request q) {
        JsonObject u = me(q), g = goodsById(q.getInt("id", 0)), shown = goodsOut(g, u), share = new JsonObject();
        String income = str(shown, integer(u, "is_team") == 1 ? "up_commission_money" : "commission_money"), title = str(g, "title"),
                link = "http://web.example/goods/share?iid=" + str(g, "num_iid") + "&gtype=" + str(g, "gtype") + "&code=" + str(u, "invite_code"),
                price = "【原价】¥" + str(g, "price") + "\n【券后价】¥" + str(shown, "endprice");
        share.addProperty("title", title);
        share.addProperty("desc", price);
        share.addProperty("pic", str(g, "pic"));
        share.add("pic_list", shown.get("pic_list"));
        share.addProperty("remark", str(g, "remark"));
        share.addProperty("commission", "预估收益¥" + income);
        share.addProperty("commission_money", income);
        share.addProperty("link", link);
        share.addProperty("share_title", title);
        share.addProperty("share_content", price);
        JsonArray content = content("title", title, "price", price, "commission", "【预估收益】¥" + income, "link", "【下单链接】" + link);
        if (integer(g, "site") <= 1) {
            // This is not a token issued by Taobao. It is the absolute hash of the item id and
            // uid, plus 100000000, written in base 36, so it only has the shape of a share code.
            String code = Long.toString(Math.abs((long) (str(g, "num_iid") + ":" + str(u, "uid")).hashCode()) + 100_000_000L, 36);
            content.addAll(content("tkl", "复制这条信息￥" + code + "￥，打开【手机淘宝】即可领券"));
        }
        if (!str(g, "remark").isEmpty()) content.addAll(content("remark", str(g, "remark")));
        share.add("content", content);
        return share;
    }

    private JsonElement searchUrl(StubServer.Request q) {
        JsonObject u = caller(q), share = new JsonObject();
        String keyword = q.get("keyword").trim();
        int tabs = q.getInt("tabs", 1);
        List<JsonObject> found = catalog(g -> (tabs <= 0 || integer(g, "gtype") == tabs) && matches(g, keyword.toLowerCase(Locale.ROOT)));
        share.addProperty("title", "「" + keyword + "」领券搜索");
        share.addProperty("desc", "共找到" + found.size() + "件优惠商品，领券更省钱");
        share.addProperty("pic", found.isEmpty() ? "files/banner_1.png" : str(found.get(0), "pic"));
        share.addProperty("link", "http://web.example/search?keyword=" + URLEncoder.encode(keyword, StandardCharsets.UTF_8)
                + "&tabs=" + tabs + "&code=" + (u == null ? "" : str(u, "invite_code")));
        return share;
    }

    /** ShareBean.content: one object per line, each with one key. */
    private static JsonArray content(String... pairs) {
        JsonArray lines = new JsonArray();
        for (int i = 0; i < pairs.length; i += 2) {
            JsonObject line = new JsonObject();
            line.addProperty(pairs[i], pairs[i + 1]);
            lines.add(line);
        }
        return lines;
    }

    // ---- messages

    /** The messages of a category (all when null) for the user: broadcast ones and the user's own, newest first. */
    private List<JsonObject> messages(JsonObject u, String cat) {
        return newest(all("messages", m -> (integer(m, "uid") == 0 || same(m, "uid", u)) && (cat == null || str(m, "cat").equals(cat))), "addtime");
    }

    private boolean unread(JsonObject u, JsonObject m) {
        return u.has("read") && !u.getAsJsonArray("read").contains(m.get("id"));
    }

    private JsonElement messageTabs(JsonObject u) {
        JsonArray tabs = new JsonArray();
        for (JsonObject cat : all("msgCats")) {
            JsonObject tab = cat.deepCopy();
            List<JsonObject> list = messages(u, str(cat, "type"));
            if (!list.isEmpty()) tab.addProperty("content", str(list.get(0), "content").isEmpty() ? str(list.get(0), "title") : str(list.get(0), "content"));
            if (!tab.has("content")) tab.addProperty("content", "暂无消息");
            tab.addProperty("read", list.stream().anyMatch(m -> unread(u, m)) ? 0 : 1);
            tabs.add(tab);
        }
        return tabs;
    }

    /** A message as the app lists it: type and data are its jump. */
    private JsonObject messageOut(JsonObject m) {
        JsonObject out = m.deepCopy();
        out.remove("cat");
        out.remove("uid");
        out.add("soft_uid", m.get("uid"));
        out.addProperty("wx_uid", 0);
        return out;
    }

    // ---- video

    private JsonElement report(StubServer.Request q) {
        int type = q.getInt("type", 0);
        String content = q.get("content").trim();
        if (all("reportReasons", r -> integer(r, "type") == type).isEmpty()) throw fail("请选择举报原因");
        if (goodsByIid(q.get("iid"), 0) == null) throw fail("视频不存在");
        if (content.length() > 200) throw fail("举报内容不能超过200字");
        JsonObject r = new JsonObject();
        r.addProperty("uid", q.uid());
        r.addProperty("iid", q.get("iid"));
        r.addProperty("type", type);
        r.addProperty("content", content);
        r.addProperty("addtime", now());
        data.getAsJsonArray("reports").add(r);
        return new JsonArray();
    }

    // ---- users, goods and paging helpers

    /** The calling user, or null when the request has no known uid. */
    private JsonObject caller(StubServer.Request q) {
        return q.uid() == 0 ? null : first("users", "uid", q.uid());
    }

    /** The calling user; without one the app is sent to its login screen. */
    private JsonObject me(StubServer.Request q) {
        JsonObject u = caller(q);
        if (u == null) throw new StubServer.ApiError(NOLOGIN, "请先登录");
        return u;
    }

    /** The user as the app reads it (UserInfoBean): the stored fields less the server's own, with the unread count. */
    private JsonObject userOut(JsonObject u) {
        JsonObject out = u.deepCopy();
        for (String k : new String[]{"parent", "push", "read", "password"}) out.remove(k);
        out.addProperty("read_num", messages(u, null).stream().filter(m -> unread(u, m)).count());
        return out;
    }

    /** Goods on sale (state 0) that pass the filter, in catalogue order. */
    private List<JsonObject> catalog(Predicate<JsonObject> keep) {
        return all("goods", g -> integer(g, "state") == 0 && keep.test(g));
    }

    private JsonObject goodsById(int id) {
        JsonObject g = first("goods", "id", id);
        if (g == null) throw fail("商品不存在");
        return g;
    }

    /** By platform item id; gtype 0 takes any platform. */
    private JsonObject goodsByIid(String iid, int gtype) {
        return all("goods", g -> str(g, "num_iid").equals(iid.trim()) && (gtype <= 0 || integer(g, "gtype") == gtype)).stream().findFirst().orElse(null);
    }

    private JsonObject shop(JsonObject g) {
        return data.getAsJsonObject("shops").getAsJsonObject(str(g, "seller_id"));
    }

    private static boolean tagged(JsonObject g, String tag) {
        if (!g.has("tags")) return false;
        for (JsonElement t : g.getAsJsonArray("tags")) if (t.getAsString().equals(tag) || t.getAsString().startsWith(tag + ":")) return true;
        return false;
    }

    private static double endprice(JsonObject g) {
        return Math.max(0.01, num(g, "price") - num(g, "coupon_money"));
    }

    /** GoodsInfoBean: the stored goods with its shop, price after coupon, commissions, coupon dates and the user's flags. */
    private JsonObject goodsOut(JsonObject g, JsonObject u) {
        JsonObject out = g.deepCopy(), shop = shop(g), rates = data.getAsJsonObject("rates");
        out.remove("tags");
        if (shop != null) shop.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        double end = endprice(g), commission = end * num(g, "commission") / 100;
        long added = (long) num(g, "addtime");
        DateTimeFormatter date = DateTimeFormatter.ofPattern("yyyy.MM.dd").withZone(ZONE);
        out.addProperty("endprice", money(end));
        out.addProperty("commission_money", money(commission * num(rates, "vip")));
        out.addProperty("up_commission_money", money(commission * num(rates, "team")));
        out.addProperty("up_money", money(commission * num(rates, "team")));
        out.addProperty("goods_type", integer(g, "gtype"));
        out.addProperty("iid", str(g, "num_iid"));
        out.addProperty("state", integer(g, "state"));
        out.addProperty("addtime", String.valueOf(added));
        out.addProperty("coupon_start", date.format(Instant.ofEpochSecond(added)));
        out.addProperty("coupon_end", date.format(Instant.ofEpochSecond(added + 30L * DAY)));
        out.addProperty("fav", u != null && log(u, g, 0) != null);
        out.addProperty("praise", u != null && log(u, g, 3) != null);
        return out;
    }

    private JsonObject goodsPage(List<JsonObject> list, int order, int p, int size, JsonObject u) {
        sort(list, order);
        return page(list, p, size, g -> goodsOut(g, u));
    }

    private static void sort(List<JsonObject> list, int order) {
        Comparator<JsonObject> by;
        switch (order) {
            case 1: by = Comparator.comparingDouble(g -> num(g, "volume")); break;
            case 2: by = Comparator.comparingDouble(g -> -num(g, "volume")); break;
            case 3: by = Comparator.comparingDouble(Api::endprice); break;
            case 4: by = Comparator.comparingDouble(g -> -endprice(g)); break;
            case 5: by = Comparator.comparingDouble(g -> -num(g, "coupon_money")); break;
            case 6: by = Comparator.comparingDouble(g -> -num(g, "addtime")); break;
            default: return;  // 0 and unknown orders: catalogue order
        }
        list.sort(by);
    }

    /** "lo-hi" with either end open; "", "all" or a value that is no range filter nothing. */
    private static boolean inRange(String range, double value) {
        String[] ends = range.trim().split("-", -1);
        try {
            return ends.length != 2 || (ends[0].isEmpty() || value >= Double.parseDouble(ends[0])) && (ends[1].isEmpty() || value < Double.parseDouble(ends[1]));
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** PageBean: page p (from 1) of the list, each item mapped; an empty list past the end. */
    private static JsonObject page(List<JsonObject> all, int p, int size, Function<JsonObject, JsonObject> map) {
        JsonObject page = new JsonObject();
        JsonArray list = new JsonArray();
        long from = (long) (Math.max(p, 1) - 1) * size;
        for (long i = from; i < Math.min(from + size, all.size()); i++) list.add(map.apply(all.get((int) i)));
        page.add("list", list);
        page.addProperty("endPage", from + size >= all.size());
        page.addProperty("total", all.size());
        return page;
    }

    private List<JsonObject> all(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(key)) list.add(e.getAsJsonObject());
        return list;
    }

    private List<JsonObject> all(String key, Predicate<JsonObject> keep) {
        return all(key).stream().filter(keep).collect(Collectors.toList());
    }

    private JsonObject first(String key, String field, Object value) {
        for (JsonObject o : all(key)) if (str(o, field).equals(String.valueOf(value))) return o;
        return null;
    }

    private void removeIf(String key, Predicate<JsonObject> drop) {
        for (Iterator<JsonElement> it = data.getAsJsonArray(key).iterator(); it.hasNext(); ) if (drop.test(it.next().getAsJsonObject())) it.remove();
    }

    private int nextId(String key, String field) {
        return all(key).stream().mapToInt(o -> integer(o, field)).max().orElse(0) + 1;
    }

    private static List<JsonObject> newest(List<JsonObject> list, String timeField) {
        list.sort(Comparator.comparingDouble(o -> -num(o, timeField)));
        return list;
    }

    private static boolean same(JsonObject row, String field, JsonObject user) {
        return integer(row, field) == integer(user, "uid");
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static JsonElement orEmpty(JsonElement e) {
        return e == null ? new JsonArray() : e;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double num(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int integer(JsonObject o, String key) {
        return (int) num(o, key);
    }

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static StubServer.ApiError fail(String message) {
        return new StubServer.ApiError(API_ERROR, message);
    }

    /** Moves every time field (non-zero) by the given seconds. */
    private static void shiftTimes(JsonElement e, long by) {
        if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) shiftTimes(item, by);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
                JsonElement v = field.getValue();
                if (TIMES.contains(field.getKey()) && v.isJsonPrimitive() && v.getAsLong() != 0) field.setValue(new JsonPrimitive(v.getAsLong() + by));
                else shiftTimes(v, by);
            }
        }
    }

    /** A copy in which each "files/..." string is an absolute URL on this server. */
    JsonElement withFileUrls(JsonElement element) {
        String json = element.toString().replace("\"files/", "\"" + server.baseUrl().replace("/base/", "/files/"));
        return JsonParser.parseString(json);
    }
}

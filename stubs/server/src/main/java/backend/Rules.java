/*
 * Part of the stand-in for the app's backend: the calls with rules of their own.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import backend.Routes.Call;
import backend.Routes.Fail;
import backend.Routes.Page;

/**
 * Login and SMS codes, checkout and payment (WeChat stays unpaid, payType 3 is paid from the
 * balance "heshibi"), orders and after-sales, the community, sign-in and points, exchange,
 * auctions and AI images.
 */
final class Rules {

    private static final int PAY_BALANCE = 3;

    final Map<String, Routes.Handler> mHandlers = new HashMap<>();
    final Map<String, String> mSmsCodes = new ConcurrentHashMap<>();
    private final Map<String, Long> mTokens = new ConcurrentHashMap<>();
    private final Routes mRoutes;
    private final Store mStore;
    private final SecureRandom mRandom = new SecureRandom();

    Rules(Routes routes) {
        mRoutes = routes;
        mStore = routes.mStore;
        accountRules();
        shopRules();
        orderRules();
        customRules();
        exchangeAndAuctionRules();
        pointsRules();
        communityRules();
    }

    Long userOf(String token) {
        return token == null || token.isEmpty() ? null : mTokens.get(token);
    }

    // ---- helpers

    private JsonObject user(Call c) {
        JsonObject user = c.uid == null ? null : mStore.first("users", "id", c.uid);
        if (user == null) {
            throw new Fail(401, "登录已过期，请重新登录");
        }
        return user;
    }

    private JsonObject item(String coll, Object id) {
        JsonObject item = id == null ? null : mStore.first(coll, "id", id);
        if (item == null) {
            throw new Fail(500, "数据不存在");
        }
        return item;
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], BackendServer.GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    private List<JsonObject> find(String coll, Object... kv) {
        Map<String, JsonElement> filters = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            filters.put((String) kv[i], BackendServer.GSON.toJsonTree(kv[i + 1]));
        }
        return mStore.find(coll, filters);
    }

    private static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    private static String day(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    /** Moves the user's balance (heshibi), failing when it would go below zero, and logs the change. */
    private void balance(JsonObject user, double change, String info) {
        double now = round(num(user, "heshibi") + change);
        if (now < 0) {
            throw new Fail(500, "合适璧余额不足");
        }
        user.addProperty("heshibi", now);
        mStore.add("pointlog", obj("userId", user.get("id"), "pointChange", change < 0 ? 1 : 0,
                "pointValue", Math.abs(change), "pointBalance", now, "pointInfo", info, "serialNumber", System.currentTimeMillis()));
    }

    /** Moves the user's sign-in points, failing when they would go below zero, and logs the change. */
    private JsonObject points(JsonObject user, int change, String info) {
        int now = (int) num(user, "points") + change;
        if (now < 0) {
            throw new Fail(500, "积分不足");
        }
        user.addProperty("points", now);
        return mStore.add("scorelog", obj("userId", user.get("id"), "activityName", info, "activitySignInValue", Math.abs(change),
                "activityType", change < 0 ? 2 : 1));
    }

    private String code() {
        return String.format("%06d", mRandom.nextInt(1_000_000));
    }

    // ---- login and account

    private JsonObject loginAnswer(JsonObject user, String userType) {
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, user.get("id").getAsLong());
        JsonObject out = mRoutes.view(user).getAsJsonObject();
        out.addProperty("token", token);
        out.addProperty("isRegister", 1);
        out.addProperty("userType", userType);
        return out;
    }

    private void checkCode(Call c) {
        String phone = c.s("phoneNumber");
        String code = phone == null ? null : mSmsCodes.get(phone);
        if (code == null || !code.equals(c.s("code"))) {
            throw new Fail(500, "验证码错误");
        }
        mSmsCodes.remove(phone);
    }

    private JsonObject userByPhone(String phone, boolean create) {
        JsonObject user = mStore.first("users", "phonenumber", phone);
        if (user == null && create) {
            long id = mStore.nextId();
            user = obj("id", id, "userId", id, "phonenumber", phone, "nickName", "用户" + phone.substring(Math.max(0, phone.length() - 4)),
                    "userPic", "", "heshibi", 0, "points", 0, "free_times", 3, "makeUpAmount", 0,
                    "hsfLevlCommon", "@vipcard/10", "memberUuid", String.format("M%08d", id), "code", "U" + id,
                    "labelBackground", "", "sex", "", "birthday", "", "city", "", "constellation", "");
            mStore.add("users", user);
        }
        return user;
    }

    private void accountRules() {
        mHandlers.put("sms", c -> {
            String phone = c.s("phoneNumber") != null ? c.s("phoneNumber") : c.s("phone");
            if (phone == null || phone.isEmpty()) {
                throw new Fail(500, "请输入手机号");
            }
            String code = code();
            mSmsCodes.put(phone, code);
            // The code is only printed to this server's console and no text message is sent, so
            // the phone receives nothing and the code must be read from the log to log in.
            System.out.println("SMS to " + phone + ": 验证码 " + code);
            return obj("uuid", UUID.randomUUID().toString(), "phone", phone, "phoneNumber", phone);
        });
        mHandlers.put("codeLogin", c -> {
            checkCode(c);
            boolean known = mStore.first("users", "phonenumber", c.s("phoneNumber")) != null;
            JsonObject user = userByPhone(c.s("phoneNumber"), true);
            if (c.s("openId") != null) {
                user.addProperty("openId", c.s("openId"));
            }
            return loginAnswer(user, known ? "登录成功" : "注册成功");
        });
        mHandlers.put("passwordLogin", c -> {
            JsonObject user = userByPhone(c.s("phoneNumber"), false);
            if (user == null) {
                return obj("isRegister", 0, "userType", "未注册用户");
            }
            if (!str(user, "password").equals(c.s("password")) || str(user, "password").isEmpty()) {
                throw new Fail(500, "手机号或密码错误");
            }
            return loginAnswer(user, "登录成功");
        });
        mHandlers.put("oneKeyLogin", c -> {
            throw new Fail(500, "一键登录不可用，请使用验证码登录");
        });
        mHandlers.put("wxLogin", c -> {
            JsonObject user = c.s("openId") == null ? null : mStore.first("users", "openId", c.s("openId"));
            return user == null ? obj("token", "nullUser", "isRegister", 0, "userType", "未注册用户") : loginAnswer(user, "登录成功");
        });
        mHandlers.put("wxBindLogin", c -> {
            checkCode(c);
            JsonObject user = userByPhone(c.s("phoneNumber"), true);
            if (!str(user, "openId").isEmpty() && !str(user, "openId").equals(c.s("openId"))) {
                return obj("token", "existUser", "userType", "已绑定其他微信");
            }
            user.addProperty("openId", c.s("openId"));
            return loginAnswer(user, "登录成功");
        });
        mHandlers.put("resetPassword", c -> {
            checkCode(c);
            JsonObject user = userByPhone(c.s("phoneNumber"), false);
            if (user == null) {
                return obj("token", "nullUser", "isRegister", 0, "userType", "未注册用户");
            }
            user.addProperty("password", c.s("password"));
            return loginAnswer(user, "密码已修改");
        });
        mHandlers.put("changePhone", c -> {
            JsonObject user = user(c);
            checkCode(c);
            if (mStore.first("users", "phonenumber", c.s("phoneNumber")) != null) {
                throw new Fail(500, "该手机号已注册");
            }
            user.addProperty("phonenumber", c.s("phoneNumber"));
            return mRoutes.view(user);
        });
        mHandlers.put("me", c -> {
            JsonObject user = user(c);
            JsonObject out = mRoutes.view(user).getAsJsonObject();
            out.addProperty("couponCount", find("coupon", "userId", c.uid, "status", 0).size());
            out.addProperty("couponType", user.has("completeCoupon"));
            return out;
        });
        mHandlers.put("fansFollow", c -> obj("followNum", find("follow", "userId", c.uid).size(),
                "fansTotalNum", find("follow", "followUserId", c.uid).size(),
                "fansNum", find("follow", "followUserId", c.uid, "seen", 0).size()));
        mHandlers.put("completeInfo", c -> {
            JsonObject user = user(c);
            int filled = 0;
            String[] keys = {"nickName", "userPic", "sex", "birthday", "city", "constellation", "jewelryPreference"};
            for (String k : keys) {
                filled += str(user, k).isEmpty() ? 0 : 1;
            }
            JsonObject out = mRoutes.view(user).getAsJsonObject();
            out.addProperty("completionPercentage", filled * 100 / keys.length);
            out.addProperty("couponType", user.has("completeCoupon"));
            out.addProperty("canGetRewardType", filled == keys.length);
            // The liked styles: the material tags whose ids the user saved ("id,id,"), selected.
            JsonArray liked = new JsonArray();
            List<String> saved = List.of(str(user, "jewelryPreference").split(","));
            for (JsonElement tag : mStore.coll("tabs").get(0).getAsJsonObject("caiZhi").getAsJsonArray("children")) {
                if (saved.contains(str(tag.getAsJsonObject(), "gcId"))) {
                    JsonObject copy = tag.getAsJsonObject().deepCopy();
                    copy.addProperty("isSelect", true);
                    liked.add(copy);
                }
            }
            out.add("goodsClassList", liked);
            return out;
        });
        mHandlers.put("completeCoupon", c -> {
            JsonObject user = user(c);
            if (user.has("completeCoupon")) {
                throw new Fail(500, "优惠券已领取");
            }
            user.addProperty("completeCoupon", true);
            mStore.add("coupon", obj("userId", c.uid, "couponId", "C-INFO", "couponName", "完善资料券", "couponOrderName", "满100减10",
                    "couponType", 1, "couponValue", 10, "status", 0, "useEndTime", day(30)));
            return new JsonPrimitive("已领取满100减10优惠券");
        });
        mHandlers.put("logOff", c -> {
            mStore.remove("users", List.of(user(c)));
            mTokens.values().removeIf(id -> id.equals(c.uid));
            return new JsonPrimitive(true);
        });
        mHandlers.put("inviter", c -> {
            JsonObject user = user(c);
            return user.has("parentId") ? mRoutes.view(item("users", user.get("parentId"))) : JsonNull.INSTANCE;
        });
        mHandlers.put("bindInviter", c -> {
            JsonObject user = user(c);
            JsonObject parent = mStore.first("users", "code", c.s("code"));
            if (parent == null || parent == user) {
                throw new Fail(500, "邀请码无效");
            }
            user.add("parentId", parent.get("id"));
            return mRoutes.view(parent);
        });
        mHandlers.put("inviteUrl", c -> new JsonPrimitive(str(item("service", 1), "inviteUrl") + str(user(c), "code")));
        mHandlers.put("withdraw", c -> {
            double total = 0;
            for (JsonObject month : find("settle", "userId", c.uid, "status", 0)) {
                if (Store.values(c.q.get("items")).contains(Store.norm(month.get("id")))) {
                    month.addProperty("status", 1);
                    total += num(month, "totalMoney");
                }
            }
            if (total <= 0) {
                throw new Fail(500, "请选择可提现的月份");
            }
            JsonArray items = new JsonArray();
            items.add(obj("bankName", c.s("bankName"), "bankNumber", c.s("bankNumber"), "bankPic", c.s("bankPic"),
                    "withdrawnMoney", round(total), "createTime", Store.now()));
            return mStore.add("withdraw", obj("userId", c.uid, "yearMonth", day(0).substring(0, 7), "totalMoney", round(total), "items", items));
        });
        mHandlers.put("agentHome", c -> {
            double total = 0;
            for (JsonObject o : find("commission", "userId", c.uid)) {
                total += num(o, "totalMoney");
            }
            double withdrawn = 0;
            for (JsonObject o : find("withdraw", "userId", c.uid)) {
                withdrawn += num(o, "totalMoney");
            }
            return obj("totalMoney", round(total), "withdrawMoney", round(withdrawn), "waitSettleMoney", round(total - withdrawn),
                    "frozenMoney", 0, "teamNum", find("users", "parentId", c.uid).size(), "code", str(user(c), "code"));
        });
    }

    // ---- addresses, cart, products, articles

    private void shopRules() {
        // Stores near a point, nearest first (type 1: the AI jewellery boxes), lit where I clocked in.
        mHandlers.put("searchShop", c -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject s : mStore.coll("store")) {
                if ((c.d("type") != 1 || num(s, "shopTypeNum") == 1) && str(s, "webName").contains(c.s("text") == null ? "" : c.s("text"))) {
                    JsonObject o = s.deepCopy();
                    double dLat = Math.toRadians(num(s, "lat") - c.d("lat"));
                    double dLon = Math.toRadians(num(s, "lon") - c.d("lon")) * Math.cos(Math.toRadians(c.d("lat")));
                    o.addProperty("distance", String.format(java.util.Locale.ROOT, "%.2f", 6371 * Math.sqrt(dLat * dLat + dLon * dLon)));
                    o.addProperty("complete", c.uid != null && !find("clock", "userId", c.uid, "shopId", str(s, "id")).isEmpty());
                    out.add(o);
                }
            }
            out.sort(java.util.Comparator.comparingDouble(o -> Double.parseDouble(str(o, "distance"))));
            return Routes.toArray(out);
        });
        mHandlers.put("addressAdd", c -> {
            JsonObject a = obj("userId", c.uid, "name", c.s("name"), "phone", c.s("phone"), "addressJson", c.s("addressJson"),
                    "detailAddress", c.s("detailAddress"), "isDefault", find("address", "userId", c.uid).isEmpty() ? 1 : 0);
            return mStore.add("address", a);
        });
        mHandlers.put("addressDefault", c -> {
            List<JsonObject> all = find("address", "userId", c.uid);
            List<JsonObject> def = find("address", "userId", c.uid, "isDefault", 1);
            return !def.isEmpty() ? def.get(0) : all.isEmpty() ? JsonNull.INSTANCE : all.get(0);
        });
        mHandlers.put("addressParse", c -> {
            String text = c.s("text") == null ? "" : c.s("text").trim();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("1\\d{10}").matcher(text);
            String phone = m.find() ? m.group() : "";
            String rest = text.replace(phone, " ").replaceAll("[,，:：]|收货人|手机号?|地址", " ").trim();
            String[] words = rest.split("\\s+", 2);
            String name = words.length > 1 && words[0].length() <= 4 ? words[0] : "";
            String address = name.isEmpty() ? rest : words[1];
            java.util.regex.Matcher area = java.util.regex.Pattern.compile("^(.+?(省|自治区|市))?(.+?(市|州|盟))?(.+?(区|县|旗))?").matcher(address);
            String region = area.find() ? area.group() : "";
            return obj("name", name, "phone", phone, "addressJson", region, "detailAddress", address.substring(region.length()).trim(), "isDefault", 0);
        });
        mHandlers.put("cartAdd", c -> {
            List<JsonObject> had = find("cart", "userId", c.uid, "id", c.s("productId"));
            if (!had.isEmpty()) {
                had.get(0).addProperty("quantity", num(had.get(0), "quantity") + 1);
                return had.get(0);
            }
            JsonObject row = item("goods", c.s("productId")).deepCopy();
            row.addProperty("userId", c.uid);
            row.addProperty("quantity", 1);
            return mStore.add("cart", row);
        });
        mHandlers.put("goodsDetail", c -> {
            JsonObject goods = item("goods", c.s("id"));
            if (c.uid != null) {
                mStore.remove("history", find("history", "userId", c.uid, "kind", "goods", "id", goods.get("id")));
                JsonObject seen = goods.deepCopy();
                seen.addProperty("userId", c.uid);
                seen.addProperty("kind", "goods");
                seen.addProperty("createTime", Store.now());
                mStore.add("history", seen);
            }
            JsonObject out = goods.deepCopy();
            out.addProperty("isCollect", c.uid != null && !find("collect", "userId", c.uid, "kind", "goods", "id", goods.get("id")).isEmpty() ? 1 : 0);
            return out;
        });
        mHandlers.put("goodsQuery", c -> {
            List<JsonObject> rows = new ArrayList<>();
            String name = c.s("goodsName");
            String[] range = c.s("priceRange") == null || !c.s("priceRange").contains("-") ? null : c.s("priceRange").split("-");
            for (JsonObject g : mStore.coll("goods")) {
                boolean ok = name == null || str(g, "goodsName").contains(name);
                for (String key : new String[]{"gcId", "gcIdOne", "gcIdTwo", "gcIdThree"}) {
                    String gc = c.s(key);
                    ok &= gc == null || gc.isEmpty() || gc.equals("0")
                            || List.of(str(g, "cidOne"), str(g, "cidTwo"), str(g, "cidThree"), str(g, "gcId")).contains(gc);
                }
                ok &= c.s("code") == null || c.s("code").isEmpty() || str(g, "labelCode").contains(c.s("code"));
                if (range != null) {
                    double p = num(g, "price");
                    ok &= (range.length < 1 || range[0].isEmpty() || p >= Double.parseDouble(range[0]))
                            && (range.length < 2 || range[1].isEmpty() || p <= Double.parseDouble(range[1]));
                }
                if (ok) {
                    rows.add(g);
                }
            }
            if (c.s("sortColumn") != null && !c.s("sortColumn").isEmpty()) {
                String col = c.s("sortColumn").contains("price") ? "price" : c.s("sortColumn").contains("sale") ? "salesVolume" : "createTime";
                rows.sort((a, b) -> col.equals("createTime") ? str(a, col).compareTo(str(b, col)) : Double.compare(num(a, col), num(b, col)));
                if ("desc".equalsIgnoreCase(c.s("sortOrder"))) {
                    java.util.Collections.reverse(rows);
                }
            }
            return Routes.page(rows, c);
        });
        mHandlers.put("express", c -> {
            JsonObject g = mStore.first("goods", "gsn", c.s("gsn"));
            return new JsonPrimitive(g == null || num(g, "yunfei") >= 0);
        });
        mHandlers.put("articleDetail", c -> {
            JsonObject a = item("article", c.s("id"));
            if (c.uid != null) {
                mStore.remove("history", find("history", "userId", c.uid, "kind", "article", "id", a.get("id")));
                mStore.add("history", articleRef(c, a, "article"));
            }
            JsonObject out = a.deepCopy();
            out.addProperty("isCollect", c.uid != null && !find("collect", "userId", c.uid, "kind", "article", "id", a.get("id")).isEmpty() ? 1 : 0);
            return out;
        });
        mHandlers.put("articleCollect", c -> {
            JsonObject a = item("article", c.s("wenzhangId") != null ? c.s("wenzhangId") : c.s("zhenpinId"));
            mStore.remove("collect", find("collect", "userId", c.uid, "kind", "article", "id", a.get("id")));
            mStore.add("collect", articleRef(c, a, "article"));
            return a;
        });
        mHandlers.put("popInfo", c -> {
            JsonObject pop = mStore.coll("popinfo").isEmpty() ? null : mStore.coll("popinfo").get(0).deepCopy();
            if (pop != null && c.uid != null && !find("popclose", "userId", c.uid, "businessType", pop.get("businessType")).isEmpty()) {
                pop.addProperty("popup", false);
            }
            return pop == null ? JsonNull.INSTANCE : pop;
        });
        mHandlers.put("review", c -> {
            JsonObject order = item("orders", c.s("orderId"));
            order.addProperty("isReviews", true);
            JsonObject user = user(c);
            JsonArray goods = order.has("goodsItemList") && order.get("goodsItemList").isJsonArray() ? order.getAsJsonArray("goodsItemList") : new JsonArray();
            JsonObject first = goods.size() > 0 ? goods.get(0).getAsJsonObject() : new JsonObject();
            JsonObject r = obj("userId", c.uid, "orderId", order.get("id"), "productId", first.has("id") ? first.get("id") : JsonNull.INSTANCE,
                    "rating", c.d("rating"), "reviewText", c.s("reviewText"), "isAnonymous", (int) c.d("isAnonymous"),
                    "reviewImgArray", c.q.has("reviewImgArray") ? c.q.get("reviewImgArray") : new JsonArray(),
                    "user", obj("nickName", str(user, "nickName"), "userPic", str(user, "userPic")),
                    "goodsReviewsDto", first);
            mStore.add("review", r);
            return new JsonPrimitive("评价成功");
        });
    }

    private JsonObject articleRef(Call c, JsonObject a, String kind) {
        return obj("id", a.get("id"), "userId", c.uid, "kind", kind, "wenzhangId", str(a, "id"), "gid", str(a, "gid"),
                "goodsName", str(a, "title"), "goodImgs", str(a, "imgs"), "browsingType", 2,
                "wenzhangOrZhenpinType", num(a, "type") == 4 ? 1 : 2, "hsfHomeClassGoods", "@article/" + str(a, "id"));
    }

    // ---- checkout, payment, orders

    /**
     * Pays a new order: with the balance (payType 3) at once, otherwise it stays unpaid. A new
     * order the balance can't pay is dropped again.
     */
    private JsonObject settle(Call c, JsonObject order, int payType) {
        order.addProperty("payType", payType);
        if (payType == PAY_BALANCE) {
            try {
                balance(user(c), -num(order, "payAmount"), "订单支付 " + str(order, "orderSn"));
            } catch (Fail f) {
                mStore.remove("orders", List.of(order));
                throw f;
            }
            order.addProperty("status", num(order, "goodsDespatch") == 2 ? 6 : 1);
            order.addProperty("paymentTime", Store.now());
            mStore.add("msgorder", obj("userId", c.uid, "orderId", order.get("id"), "orderSn", order.get("orderSn"),
                    "orderType", order.get("orderType"), "orderState", "已支付", "goodName", goodsName(order),
                    "goodImg", goodsImage(order), "messageTime", Store.now(), "logisticsSn", ""));
        }
        // The WeChat Pay fields are always empty strings here, so for any payType other than 3 no
        // payment is started and the order stays unpaid (status 0). A real WeChat Pay order
        // returns a prepay id, nonce, timestamp and signature, which the app needs to open the pay
        // sheet.
        return obj("orderId", order.get("id"), "prepayId", "", "nonceStr", "", "timeStamp", "", "paySign", "",
                "orderStatus", order.get("status"));
    }

    private static String goodsName(JsonObject order) {
        JsonArray items = order.getAsJsonArray("goodsItemList");
        return items == null || items.size() == 0 ? "" : str(items.get(0).getAsJsonObject(), "goodsName");
    }

    private static String goodsImage(JsonObject order) {
        JsonArray items = order.getAsJsonArray("goodsItemList");
        return items == null || items.size() == 0 ? "" : str(items.get(0).getAsJsonObject(), "oneImg");
    }

    /** A new unpaid order of the user, delivered as the call asks (express, store or flash). */
    private JsonObject newOrder(Call c, int orderType, double amount, JsonArray goods) {
        long id = mStore.nextId();
        int despatch = c.q.has("goodsDespatch") ? (int) c.d("goodsDespatch") : 1;
        JsonObject order = obj("id", id, "orderId", id, "payId", id, "userId", c.uid, "orderSn", "SN" + System.currentTimeMillis() + id,
                "orderType", orderType, "status", 0, "payType", (int) c.d("payType"), "totalAmount", round(amount),
                "payAmount", round(amount), "couponAmount", 0, "goodsItemList", goods, "goodsDespatch", despatch,
                "goodsDespatchName", despatch == 2 ? "门店自提" : despatch == 3 ? "闪送" : "快递配送",
                "aftersaleList", "@aftersale?orderId=" + id, "aftersaleStatus", 0, "isReviews", false, "replaceStatus", 0,
                "canSupportByReplace", orderType == 1, "memberCardPay", false, "safeguardText", "正品保障 · 七天无理由退换",
                "dateToPay", payDeadline(), "timeDownMillisecond", 30 * 60 * 1000L, "paymentTime", "", "deliveryTime", "",
                "receiveTime", "", "refundTime", "", "deliveryCompany", "", "deliverySn", "",
                "postInfo", obj("context", "订单已提交", "time", Store.now(), "ftime", Store.now(), "status", 0));
        JsonObject address = c.q.has("addressId") ? mStore.first("address", "id", c.q.get("addressId")) : null;
        if (address != null) {
            order.addProperty("receiverName", str(address, "name"));
            order.addProperty("receiverPhone", str(address, "phone"));
            order.addProperty("addressJson", str(address, "addressJson"));
            order.addProperty("receiverDetailAddress", str(address, "detailAddress"));
            order.addProperty("addressAll", str(address, "addressJson") + str(address, "detailAddress"));
        }
        JsonObject store = c.q.has("storeId") ? mStore.first("store", "id", c.q.get("storeId")) : null;
        if (store != null && despatch != 1) {
            order.add("orderAddressVO", obj("receiverName", str(store, "webName"), "receiverDetailAddress", str(store, "address"),
                    "receiverPhone", str(store, "tel"), "lat", str(store, "lat"), "lon", str(store, "lon")));
        }
        return mStore.add("orders", order);
    }

    private void orderRules() {
        for (JsonObject o : find("orders", "status", 0)) {
            o.addProperty("dateToPay", payDeadline());
        }
        mHandlers.put("orderCheck", c -> {
            boolean art = c.path.contains("Rbz") || "art".equals(c.s("requestType"));
            JsonArray skus = new JsonArray();
            double total = 0;
            int count = 0;
            JsonObject first = null;
            for (JsonElement e : c.q.getAsJsonArray("skuList")) {
                JsonObject sku = e.getAsJsonObject();
                JsonObject g = item(art ? "art" : "goods", str(sku, "productId")).deepCopy();
                int qty = Math.max(1, (int) num(sku, "quantity"));
                double price = art ? num(g, "artPrice") : num(g, "price");
                g.addProperty("productId", str(g, "id"));
                g.addProperty("quantity", qty);
                g.addProperty("price", price);
                if (art) {
                    g.addProperty("oneImg", str(g, "oneImg"));
                }
                skus.add(g);
                total += price * qty;
                count += qty;
                first = first == null ? g : first;
            }
            if (skus.size() == 0) {
                throw new Fail(500, "请选择商品");
            }
            long id = mStore.nextId();
            JsonObject check = obj("id", id, "checkoutInfoId", id, "userId", c.uid, "skuList", skus, "productCount", count,
                    "productTotalAmount", round(total), "orderTotalAmount", round(total),
                    "coupons", "@coupon?userId=" + c.uid + "&status=0");
            if (art) {
                for (String k : new String[]{"artName", "artImg", "artInfo", "artDetails", "artPrice", "certificateImg", "saleStatus", "goodImagesArray"}) {
                    check.add(k, first.get(k));
                }
            }
            return mStore.add("checkout", check);
        });
        mHandlers.put("orderAdd", c -> {
            boolean art = c.path.contains("rbz");
            JsonArray goods = new JsonArray();
            double total = 0;
            for (JsonElement e : c.q.getAsJsonArray("skuList")) {
                JsonObject sku = e.getAsJsonObject();
                String id = str(sku, "productId").isEmpty() ? str(sku, "id") : str(sku, "productId");
                JsonObject g = item(art ? "art" : "goods", id).deepCopy();
                double qty = Math.max(1, num(sku, "quantity"));
                double price = art ? num(g, "artPrice") : num(g, "price");
                g.addProperty("quantity", qty);
                g.addProperty("price", price);
                g.addProperty("productId", id);
                goods.add(g);
                total += price * qty;
            }
            JsonObject coupon = c.uid != null && c.q.has("couponUserId") ? mStore.first("coupon", "id", c.q.get("couponUserId")) : null;
            double off = coupon != null && num(coupon, "status") == 0 && c.uid.equals(coupon.get("userId").getAsLong()) ? num(coupon, "couponValue") : 0;
            // A pre-order scanned in a store carries the store's sign and becomes a store order.
            boolean store = c.s("sign") != null && !c.s("sign").isEmpty();
            JsonObject order = newOrder(c, art ? 10 : store ? 4 : 1, Math.max(0, total - off), goods);
            order.addProperty("totalAmount", round(total));
            order.addProperty("couponAmount", off);
            JsonObject pay = settle(c, order, (int) c.d("payType"));
            if (off > 0) {
                coupon.addProperty("status", 1);
            }
            for (JsonElement g : goods) {
                mStore.remove("cart", find("cart", "userId", c.uid, "id", g.getAsJsonObject().get("id")));
            }
            return pay;
        });
        mHandlers.put("orderPay", c -> {
            JsonObject order = find("orders", "userId", c.uid, "payId", c.q.get("payId")).stream().findFirst()
                    .orElseThrow(() -> new Fail(500, "订单不存在"));
            if (num(order, "status") != 0) {
                throw new Fail(500, "订单不是待付款状态");
            }
            if (c.d("payType") == PAY_BALANCE && num(user(c), "heshibi") < num(order, "payAmount")) {
                throw new Fail(500, "合适璧余额不足");
            }
            return settle(c, order, (int) c.d("payType"));
        });
        mHandlers.put("customOrder", c -> {
            JsonObject plan = item("customplan", c.s("customizedId"));
            JsonObject order = newOrder(c, 3, num(plan, "allPrice"), goodsOf(str(plan, "customName"), str(plan, "customImgs"), num(plan, "allPrice")));
            plan.addProperty("status", 2);
            return settle(c, order, (int) c.d("payType"));
        });
        mHandlers.put("aiOrder", c -> {
            boolean example = c.path.endsWith("Case");
            JsonObject pic = item(example ? "aicase" : "aipic", c.s("customizedId"));
            double price = num(pic, "aiPrice") > 0 ? num(pic, "aiPrice") : num(pic, "intentionPrice");
            JsonObject order = newOrder(c, example ? 12 : 11, price, goodsOf(str(pic, "goodName"), str(pic, "pic"), price));
            JsonObject pay = settle(c, order, (int) c.d("payType"));
            if (!example && num(order, "status") != 0) {
                pic.addProperty("state", 6);
            }
            return pay;
        });
        mHandlers.put("auctionOrder", c -> {
            JsonArray skus = c.q.has("skuList") && c.q.get("skuList").isJsonArray() ? c.q.getAsJsonArray("skuList") : new JsonArray();
            JsonObject lot = item("auction", c.l("productId") == 0 && skus.size() > 0
                    ? skus.get(0).getAsJsonObject().get("productId") : c.q.get("productId"));
            JsonObject order = newOrder(c, 8, num(lot, "currentBid"), goodsOf(str(lot, "goodsName"), str(lot, "goodsImg"), num(lot, "currentBid")));
            order.add("auctionId", lot.get("id"));
            return settle(c, order, (int) c.d("payType"));
        });
        mHandlers.put("cardOrder", c -> {
            JsonObject card = item("vipcard", c.s("customizedId"));
            double price = num(card, "newPrice") > 0 ? num(card, "newPrice") : num(card, "price");
            JsonObject order = newOrder(c, 7, price, goodsOf(str(card, "levelName"), str(card, "img"), price));
            JsonObject pay = settle(c, order, (int) c.d("payType"));
            if (num(order, "status") != 0) {
                user(c).addProperty("hsfLevlCommon", "@vipcard/" + str(card, "id"));
            }
            return pay;
        });
        mHandlers.put("rechargeOrder", c -> {
            if (c.d("price") <= 0) {
                throw new Fail(500, "请选择充值金额");
            }
            JsonObject order = newOrder(c, 9, c.d("price"), goodsOf("合适璧充值", "", c.d("price")));
            return settle(c, order, c.d("payType") == PAY_BALANCE ? 1 : (int) c.d("payType"));
        });
        mHandlers.put("depositOrder", c -> {
            JsonObject order = newOrder(c, 8, c.d("payAmount"), goodsOf("拍卖保证金", "", c.d("payAmount")));
            JsonObject pay = settle(c, order, (int) c.d("payType"));
            if (num(order, "status") != 0) {
                mStore.add("deposit", obj("userId", c.uid, "payId", order.get("id"), "amount", c.d("payAmount"), "depositType", 1,
                        "isRefund", 0, "tradeNo", order.get("orderSn"), "userDepositBalance", depositOf(c.uid) + c.d("payAmount")));
            }
            return pay;
        });
        mHandlers.put("depositRefund", c -> {
            JsonObject paid = find("deposit", "userId", c.uid, "payId", c.q.get("payId"), "depositType", 1, "isRefund", 0).stream()
                    .findFirst().orElseThrow(() -> new Fail(500, "保证金已退款"));
            paid.addProperty("isRefund", 1);
            // the refund is a row of its own, with the balance left after it
            return mStore.add("deposit", obj("userId", c.uid, "payId", paid.get("payId"), "amount", num(paid, "amount"), "depositType", 2,
                    "isRefund", 0, "tradeNo", paid.get("tradeNo"), "userDepositBalance", depositOf(c.uid)));
        });
        mHandlers.put("machinePay", c -> {
            JsonObject pre = find("machineorder", "orderno", c.q.has("orderSn") ? c.q.get("orderSn") : JsonNull.INSTANCE).stream().findFirst()
                    .orElseThrow(() -> new Fail(500, "订单不存在"));
            double total = 0;
            for (JsonElement e : pre.getAsJsonArray("itemlist")) {
                total += num(e.getAsJsonObject(), "salePrice");
            }
            JsonObject order = newOrder(c, 6, total, pre.getAsJsonArray("itemlist").deepCopy());
            return settle(c, order, (int) c.d("payType"));
        });
        mHandlers.put("orderList", c -> {
            int status = c.q.has("status") ? (int) c.d("status") : -1;
            int type = c.q.has("orderType") ? (int) c.d("orderType") : -1;
            JsonArray out = new JsonArray();
            for (JsonObject o : find("orders", "userId", c.uid)) {
                boolean ok = status == -1 || (status == -10 ? num(o, "aftersaleStatus") > 1 : num(o, "status") == status);
                ok &= type <= 0 || num(o, "orderType") == type;
                if (ok) {
                    out.add(orderView(o));
                }
            }
            return out;
        });
        mHandlers.put("orderDetail", c -> find("orders", "userId", c.uid, "id", c.q.get("orderId")).stream().findFirst()
                .map(this::orderView).orElse(JsonNull.INSTANCE));
        mHandlers.put("orderNum", c -> {
            int[] n = new int[4];
            for (JsonObject o : find("orders", "userId", c.uid)) {
                int s = (int) num(o, "status");
                n[0] += s == 0 ? 1 : 0;
                n[1] += s == 1 ? 1 : 0;
                n[2] += s == 2 || s == 6 ? 1 : 0;
                n[3] += num(o, "aftersaleStatus") > 1 ? 1 : 0;
            }
            return obj("fu", n[0], "fa", n[1], "shou", n[2], "tui", n[3]);
        });
        mHandlers.put("logistics", c -> {
            JsonObject o = find("orders", "userId", c.uid, "id", c.q.get("orderId")).stream().findFirst()
                    .orElseThrow(() -> new Fail(500, "订单不存在"));
            JsonArray traces = new JsonArray();
            if (o.has("traces")) {
                traces = o.getAsJsonArray("traces");
            } else if (o.has("postInfo") && o.get("postInfo").isJsonObject()) {
                traces.add(o.get("postInfo"));
            }
            return obj("comName", str(o, "deliveryCompany"), "nu", str(o, "deliverySn"), "addressJson", str(o, "addressJson"),
                    "receiverDetailAddress", str(o, "receiverDetailAddress"), "data", traces);
        });
        mHandlers.put("refund", c -> {
            JsonObject o = find("orders", "userId", c.uid, "id", c.q.get("orderId")).stream().findFirst()
                    .orElseThrow(() -> new Fail(500, "订单不存在"));
            if (num(o, "status") == 0 || num(o, "status") == -2) {
                throw new Fail(500, "订单未支付");
            }
            boolean whole = c.path.endsWith("refundOrder");
            JsonObject a = obj("userId", c.uid, "orderId", o.get("id"), "refundSn", "RF" + System.currentTimeMillis(), "status", 0,
                    "type", whole ? 1 : (int) c.d("applyRefundType"), "reason", whole ? "未发货退款" : c.s("reason"),
                    "description", c.s("description"), "returnGoodsType", (int) c.d("returnGoodsType"),
                    "returnAmount", o.get("payAmount"), "handleNote", "", "handleReason", "", "returnDeliverySn", "",
                    "shopReturnDeliverySn", "", "returnSendTime", "", "receiverPhone", str(o, "receiverPhone"),
                    "returnAddressJson", "", "orderAddressVO", o.has("orderAddressVO") ? o.get("orderAddressVO") : JsonNull.INSTANCE);
            mStore.add("aftersale", a);
            o.addProperty("aftersaleStatus", 2);
            o.addProperty("refundCreateTime", Store.now());
            return a;
        });
        mHandlers.put("refundCancel", c -> {
            JsonObject a = find("aftersale", "userId", c.uid, "id", c.q.get("id")).stream().findFirst()
                    .orElseThrow(() -> new Fail(500, "售后记录不存在"));
            mStore.remove("aftersale", List.of(a));
            JsonObject o = mStore.first("orders", "id", a.get("orderId"));
            if (o != null) {
                o.addProperty("aftersaleStatus", !find("aftersale", "orderId", o.get("id")).isEmpty() ? 2 : num(o, "status") == 3 ? 1 : 0);
            }
            return new JsonPrimitive(true);
        });
    }

    /** An unpaid order closes 30 minutes after it is placed. */
    private static String payDeadline() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 30 * 60 * 1000L));
    }

    /** An order as the app reads it: an order without after-sale records has none (null). */
    private JsonElement orderView(JsonObject o) {
        JsonObject v = mRoutes.view(o).getAsJsonObject();
        if (v.get("aftersaleList") != null && v.get("aftersaleList").isJsonArray() && v.getAsJsonArray("aftersaleList").size() == 0) {
            v.add("aftersaleList", JsonNull.INSTANCE);
        }
        return v;
    }

    private static JsonArray goodsOf(String name, String img, double price) {
        JsonArray list = new JsonArray();
        JsonArray imgs = new JsonArray();
        imgs.add(img);
        list.add(obj("id", "0", "productId", "0", "goodsName", name, "oneImg", img, "goodImgs", img, "goodImagesArray", imgs,
                "price", price, "salePrice", price, "quantity", 1, "labelCodeArray", new JsonArray()));
        return list;
    }

    private double depositOf(Long uid) {
        double total = 0;
        for (JsonObject d : find("deposit", "userId", uid, "depositType", 1, "isRefund", 0)) {
            total += num(d, "amount");
        }
        return total;
    }

    // ---- custom-made and AI custom

    private void customRules() {
        mHandlers.put("countPrice", c -> new JsonPrimitive(priceOf(c.s("id"), c.body != null && c.body.isJsonObject()
                && c.body.getAsJsonObject().has("specifications") ? c.body.getAsJsonObject().getAsJsonArray("specifications") : new JsonArray())));
        mHandlers.put("customSave", c -> {
            JsonObject custom = productOf(c.s("customId"));
            JsonArray specs = c.s("checkMessage") == null ? new JsonArray() : JsonParser.parseString(c.s("checkMessage")).getAsJsonArray();
            double price = priceOf(c.s("customId"), specs);
            JsonObject plan = obj("userId", c.uid, "customId", c.s("customId"), "customSeriesId", c.s("customSeriesId"),
                    "checkMessage", c.s("checkMessage"), "checkMessages", specs, "colorLump", c.s("colorLump") == null ? "[]" : c.s("colorLump"),
                    "colorLumps", new JsonArray(), "status", c.s("status") == null ? 1 : (int) c.d("status"), "customName", custom == null ? "定制方案" : str(custom, "name"),
                    "name", custom == null ? "定制方案" : str(custom, "name"), "customImgs", custom == null ? "" : str(custom, "imgOne"),
                    "img", custom == null ? new JsonArray() : custom.get("img"), "allPrice", price, "price", price,
                    "rawMaterialCost", price, "processingCharges", 0, "otherExpenses", 0, "xilieName", custom == null ? "" : str(custom, "name"),
                    "xiDescribes", custom == null ? "" : str(custom, "describes"), "position", 1, "userPhone", str(user(c), "phonenumber"),
                    "positionArray", new JsonArray(), "custom", custom == null ? new JsonArray() : custom.get("custom"));
            return mStore.add("customplan", plan);
        });
        mHandlers.put("aiGenerate", c -> {
            JsonObject user = user(c);
            int n = Math.max(1, Math.min(4, c.q.has("picNum") ? (int) c.d("picNum") : 4));
            JsonObject model = mStore.first("aimodel", "moudleId", c.s("moudleId"));
            if (num(user, "free_times") > 0) {
                user.addProperty("free_times", num(user, "free_times") - 1);
            } else {
                points(user, -(int) (model == null ? 8 : num(model, "moudlePoints")), "AI生成图片");
            }
            long group = mStore.nextId();
            List<JsonObject> pics = mStore.coll("pics");
            JsonArray out = new JsonArray();
            for (int i = 0; i < n; i++) {
                String img = pics.isEmpty() ? "" : str(pics.get((int) ((group + i) % pics.size())), "images");
                JsonObject pic = obj("userId", c.uid, "groupId", group, "goodName", "AI设计 " + (i + 1), "pic", img, "aiCollect", 0,
                        "aiDownload", 0, "aiAppraise", 0, "aiPrice", 0, "intentionPrice", 0, "state", 0,
                        "moudleId", c.s("moudleId"), "customizedId", 0, "picPoints", 100, "eventDate", day(0));
                out.add(mStore.add("aipic", pic));
            }
            mStore.add("aigroup", obj("id", group, "userId", c.uid, "moudleId", c.s("moudleId"), "aiDescribe", c.s("aiDescribe"),
                    "aiPicUrl", c.s("aiPicUrl"), "picNum", n, "aiConsume", 0, "userName", str(user, "nickName"),
                    "userPice", str(user, "userPic"), "isCustomized", 0, "parameterArray", new JsonArray(),
                    "hsfAiCustomizedPicList", "@aipic?groupId=" + group));
            return out;
        });
        mHandlers.put("aiPicAll", c -> {
            Map<String, JsonArray> days = new LinkedHashMap<>();
            for (JsonObject p : find("aipic", "userId", c.uid)) {
                days.computeIfAbsent(str(p, "createTime").split(" ")[0], k -> new JsonArray()).add(p);
            }
            JsonArray out = new JsonArray();
            days.forEach((d, list) -> out.add(obj("eventDate", d, "pictures", list)));
            return out;
        });
        mHandlers.put("aiAppraise", c -> {
            JsonObject pic = find("aipic", "userId", c.uid, "id", c.q.get("id")).stream().findFirst().orElseThrow(() -> new Fail(500, "图片不存在"));
            if (num(pic, "state") == 0) {
                // the platform appraises it later (state 2)
                points(user(c), -100, "AI图片估价");
                pic.addProperty("state", 1);
            }
            return pic;
        });
        mHandlers.put("aiIntention", c -> {
            JsonObject pic = find("aipic", "userId", c.uid, "id", c.q.get("id")).stream().findFirst().orElseThrow(() -> new Fail(500, "图片不存在"));
            if (num(pic, "state") == 2) {
                // the platform then decides whether it can be made (state 4, or 7 with the points back)
                points(user(c), -(int) num(pic, "intentionPrice"), "AI定制意向");
                pic.addProperty("state", 3);
            }
            return pic;
        });
    }

    /** The custom product holding the option with this id, or null. */
    private JsonObject productOf(String optionId) {
        for (JsonObject p : mStore.coll("custom")) {
            for (JsonElement e : p.getAsJsonArray("custom")) {
                if (str(e.getAsJsonObject(), "id").equals(optionId)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** A custom option's price: its base price plus the stored price of the tag chosen (radio) in each specification. */
    private double priceOf(String optionId, JsonArray chosen) {
        JsonObject product = productOf(optionId);
        if (product == null) {
            throw new Fail(500, "定制款式不存在");
        }
        JsonObject option = null;
        for (JsonElement e : product.getAsJsonArray("custom")) {
            option = str(e.getAsJsonObject(), "id").equals(optionId) ? e.getAsJsonObject() : option;
        }
        double price = num(option, "price");
        JsonArray specs = option.getAsJsonArray("specifications");
        for (int i = 0; i < Math.min(specs.size(), chosen.size()); i++) {
            JsonArray tags = specs.get(i).getAsJsonObject().getAsJsonArray("tags");
            int radio = (int) num(chosen.get(i).getAsJsonObject(), "radio");
            if (radio >= 0 && radio < tags.size()) {
                price += num(tags.get(radio).getAsJsonObject(), "price");
            }
        }
        return round(price);
    }

    private static String firstImage(JsonObject post) {
        JsonElement imgs = post.get("imgs");
        return imgs != null && imgs.isJsonArray() && imgs.getAsJsonArray().size() > 0 ? imgs.getAsJsonArray().get(0).getAsString() : "";
    }

    // ---- exchange and auctions

    private void exchangeAndAuctionRules() {
        mHandlers.put("aiGoods", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : mStore.coll("goods")) {
                boolean ok = c.q.has("money") ? num(g, "price") <= c.d("money")
                        : c.s("text") != null && !c.s("text").isEmpty() ? (str(g, "goodsName") + str(g, "bodyContent")).chars()
                        .anyMatch(ch -> ch > 255 && c.s("text").indexOf(ch) >= 0) : num(g, "recommend") == 1;
                if (ok) {
                    out.add(g);
                }
            }
            return out;
        });
        mHandlers.put("firstReplace", c -> {
            for (JsonObject r : find("replace", "userId", c.uid)) {
                if (num(r, "state") == 1) {
                    return obj("id", r.get("id"), "productId", r.get("goodId"), "orderName", str(r, "goodName"), "imgName", str(r, "pic"),
                            "orderPrice", num(r, "price"), "toTiming", 24 * 3600, "string", "换戴申请已提交", "boolean", true);
                }
            }
            return JsonNull.INSTANCE;
        });
        mHandlers.put("days", c -> {
            int n = c.path.endsWith("SevenData") ? 7 : 3;
            JsonArray out = new JsonArray();
            for (int i = 1; i <= n; i++) {
                JsonArray times = new JsonArray();
                for (String t : new String[]{"09:00-12:00", "13:00-18:00"}) {
                    times.add(obj("name", t, "node", t));
                }
                out.add(obj("name", day(i), "node", day(i), "timeList", times));
            }
            return out;
        });
        mHandlers.put("exchangeGoods", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject o : find("orders", "userId", c.uid, "status", 3)) {
                if (c.q.has("id") && !Store.norm(o.get("id")).equals(Store.norm(c.q.get("id")))) {
                    continue;
                }
                for (JsonElement e : o.getAsJsonArray("goodsItemList")) {
                    JsonObject g = e.getAsJsonObject();
                    out.add(obj("id", o.get("id"), "orderId", o.get("id"), "productId", str(g, "id"), "productName", str(g, "goodsName"),
                            "labelCodeArray", g.has("labelCodeArray") ? g.get("labelCodeArray") : new JsonArray(), "selected", false,
                            "goodImagesArray", g.get("goodImagesArray"), "price", g.get("price"), "salePrice", g.get("price"), "gsn", str(g, "gsn")));
                }
            }
            return out;
        });
        mHandlers.put("exchangeSave", c -> {
            JsonObject bought = c.q.has("goodId") ? null : mStore.first("orders", "id", c.q.get("orderId"));
            if (bought != null && bought.getAsJsonArray("goodsItemList").size() > 0) {
                // the app names only the order: the piece is its first item
                c.q.add("goodId", bought.getAsJsonArray("goodsItemList").get(0).getAsJsonObject().get("id"));
            }
            JsonObject r = find("replace", "userId", c.uid, "orderId", c.q.get("orderId"), "goodId", c.q.get("goodId")).stream()
                    .filter(x -> num(x, "state") != 4 && num(x, "state") != 8).findFirst().orElse(null);
            if (r == null) {
                JsonObject g = c.q.has("goodId") ? mStore.first("goods", "id", c.q.get("goodId")) : null;
                JsonArray imgs = g == null ? new JsonArray() : g.getAsJsonArray("goodImagesArray");
                r = mStore.add("replace", obj("userId", c.uid, "orderId", c.s("orderId"), "goodId", c.s("goodId"),
                        "goodName", g == null ? c.s("goodName") : str(g, "goodsName"), "gsn", g == null ? "" : str(g, "gsn"),
                        "price", g == null ? 0 : num(g, "price"), "newPrice", 0, "discountPrice", 0, "goodImagesArray", imgs,
                        "goodImages", imgs, "pic", imgs.size() > 0 ? imgs.get(0).getAsString() : "", "applyTime", Store.now(),
                        "applyUser", str(user(c), "nickName"), "refuseArray", new JsonArray(), "isShow", 1));
            }
            for (Map.Entry<String, JsonElement> e : c.q.entrySet()) {
                if (!e.getKey().matches("id|userId|status")) {
                    r.add(e.getKey(), e.getValue());
                }
            }
            if (c.q.has("appointmentTime")) {
                r.add("pickTime", c.q.get("appointmentTime"));
            }
            if (c.q.has("mailAddress")) {
                // the sender's address on the mail-in card: the area, then the street
                r.addProperty("sendAddress", c.s("mailAddress") + (c.q.has("addressInfo") ? c.s("addressInfo") : ""));
            }
            r.addProperty("status", (int) c.d("status"));
            r.addProperty("isMail", (int) c.d("status") == 0 ? 1 : 0);
            r.addProperty("state", 1);
            r.addProperty("replaceOrder", "RP" + str(r, "id"));
            JsonObject store = c.q.has("replaceAddress") ? mStore.first("store", "id", c.q.get("replaceAddress")) : null;
            r.add("hsfAllShop", store != null ? store : mStore.coll("store").get(0));
            JsonObject order = mStore.first("orders", "id", c.q.get("orderId"));
            if (order != null) {
                order.addProperty("replaceStatus", 1);
            }
            return r;
        });
        mHandlers.put("exchangeAccept", c -> {
            JsonObject r = find("replace", "userId", c.uid, "id", c.q.get("id")).stream().findFirst().orElseThrow(() -> new Fail(500, "换戴单不存在"));
            if (num(r, "state") == 2) {
                balance(user(c), num(r, "newPrice"), "换戴回收 " + str(r, "goodName"));
                r.addProperty("state", 5);
                r.addProperty("integral", (int) num(r, "newPrice"));
            }
            return r;
        });
        mHandlers.put("exchangeOrders", c -> {
            // the list's price is the amount credited back
            JsonArray rows = new JsonArray();
            for (JsonObject r : find("replace", "userId", c.uid)) {
                JsonObject row = r.deepCopy();
                row.add("price", r.get("newPrice"));
                rows.add(row);
            }
            return rows;
        });
        mHandlers.put("auctionHome", c -> {
            JsonArray lots = new JsonArray();
            JsonArray rooms = new JsonArray();
            String status = c.s("auctionStatus");
            for (JsonObject a : find("auction", "typeName", 1)) {
                if (status == null || Store.norm(a.get("auctionStatus")).equals(status)) {
                    lots.add(a);
                }
            }
            for (JsonObject r : mStore.coll("auctionroom")) {
                if (status == null || Store.norm(r.get("auctionStatus")).equals(status)) {
                    rooms.add(r);
                }
            }
            return obj("HsfAmsAuctionOneGoodsList", lots, "HsfAmsAuctionRoomList", rooms);
        });
        mHandlers.put("auctionFollow", c -> {
            JsonObject lot = item("auction", c.s("goodId"));
            List<JsonObject> had = find("auccollect", "userId", c.uid, "id", lot.get("id"));
            if (had.isEmpty()) {
                JsonObject copy = lot.deepCopy();
                copy.addProperty("userId", c.uid);
                copy.addProperty("isCollcet", true);
                mStore.add("auccollect", copy);
                lot.addProperty("collectNumber", num(lot, "collectNumber") + 1);
            } else {
                mStore.remove("auccollect", had);
                lot.addProperty("collectNumber", Math.max(0, num(lot, "collectNumber") - 1));
            }
            return new JsonPrimitive(had.isEmpty());
        });
        mHandlers.put("bid", c -> {
            JsonObject user = user(c);
            JsonObject lot = item("auction", c.s("id"));
            if (num(lot, "auctionStatus") != 1) {
                throw new Fail(500, "拍卖未在进行中");
            }
            boolean margin = depositOf(c.uid) >= num(lot, "earnestMoney");
            boolean price = c.d("price") > Math.max(num(lot, "currentBid"), num(lot, "startingBid") - 0.001);
            if (margin && price) {
                lot.addProperty("currentBid", c.d("price"));
                lot.addProperty("offerNumber", num(lot, "offerNumber") + 1);
                JsonArray bids = lot.has("hsfAmsAuctionBid") ? lot.getAsJsonArray("hsfAmsAuctionBid") : new JsonArray();
                JsonArray next = new JsonArray();
                next.add(obj("userId", c.uid, "nickName", str(user, "nickName"), "amount", c.d("price"), "createTime", Store.now()));
                next.addAll(bids);
                lot.add("hsfAmsAuctionBid", next);
            }
            return obj("marginType", margin, "priceType", price);
        });
        mHandlers.put("myAuctions", c -> {
            int type = c.q.has("auctionType") ? (int) c.d("auctionType") : -1;
            JsonArray out = new JsonArray();
            if (type == 3 || type == 4) {
                for (JsonObject o : find("orders", "userId", c.uid, "orderType", 8)) {
                    if (o.has("auctionId") && (type == 3) == (num(o, "status") != 0)) {
                        JsonObject a = item("auction", o.get("auctionId")).deepCopy();
                        a.add("id", o.get("id"));
                        a.add("orderId", o.get("id"));
                        a.add("dateToPay", o.get("dateToPay"));
                        a.add("acquisitionTime", a.get("endTime"));
                        a.add("payId", o.get("payId"));
                        a.add("status", o.get("status"));
                        a.add("goodsDespatch", o.get("goodsDespatch"));
                        a.add("orderAddressVO", o.has("orderAddressVO") ? o.get("orderAddressVO") : JsonNull.INSTANCE);
                        out.add(a);
                    }
                }
                return out;
            }
            for (JsonObject a : mStore.coll("auction")) {
                JsonArray bids = a.has("hsfAmsAuctionBid") ? a.getAsJsonArray("hsfAmsAuctionBid") : new JsonArray();
                boolean mine = false;
                for (JsonElement b : bids) {
                    mine |= Store.norm(b.getAsJsonObject().get("userId")).equals(String.valueOf(c.uid));
                }
                boolean top = bids.size() > 0 && Store.norm(bids.get(0).getAsJsonObject().get("userId")).equals(String.valueOf(c.uid));
                boolean ended = num(a, "auctionStatus") == 2;
                boolean ok = mine && (type == -1 || (type == 0 && !ended) || (type == 1 && ended && top) || (type == 2 && ended && !top));
                if (ok) {
                    out.add(a);
                }
            }
            return out;
        });
        mHandlers.put("payTime", c -> {
            JsonObject lot = item("auction", c.s("id"));
            try {
                long end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(lot, "endTime")).getTime();
                return new JsonPrimitive((double) Math.max(0, end + 7L * 24 * 3600 * 1000 - System.currentTimeMillis()));
            } catch (java.text.ParseException e) {
                return new JsonPrimitive(0.0);
            }
        });
    }

    // ---- membership, sign-in, points

    private JsonObject signCard(Long uid, int offset) {
        String date = day(offset);
        List<JsonObject> done = find("signin", "userId", uid, "date", date);
        int award = 5 + ((offset + 7) % 7);
        return obj("plusDaysSignInDate", date, "isToday", offset == 0 ? 1 : 0, "isSignIn", done.isEmpty() ? 0 : 1,
                "isMakeUpSign", done.isEmpty() ? (offset < 0 ? 1 : 0) : (int) num(done.get(0), "isMakeUpSign") == 1 ? 2 : 0,
                "continuousAward", award, "continuousAwardHeshibi", 0, "continuousWhichDay", offset + 4, "couponId", "");
    }

    private void pointsRules() {
        mHandlers.put("activateCard", c -> {
            JsonObject card = find("cards", "cardNo", c.q.get("cardNo"), "cardPwd", c.q.get("cardPwd")).stream().findFirst()
                    .orElseThrow(() -> new Fail(500, "卡号或密码错误"));
            if (num(card, "used") == 1) {
                throw new Fail(500, "该卡已激活");
            }
            card.addProperty("used", 1);
            JsonObject level = item("vipcard", card.get("vipcardId"));
            user(c).addProperty("hsfLevlCommon", "@vipcard/" + str(level, "id"));
            balance(user(c), num(card, "heshibi"), "会员卡激活 " + str(card, "cardNo"));
            mStore.add("activation", obj("userId", c.uid, "cardName", str(level, "levelName"), "orderSn", str(card, "cardNo"),
                    "integral", num(card, "heshibi"), "totalAmount", num(level, "price")));
            return new JsonPrimitive(true);
        });
        mHandlers.put("signWeek", c -> {
            JsonArray out = new JsonArray();
            for (int i = -3; i <= 3; i++) {
                out.add(signCard(c.uid, i));
            }
            return out;
        });
        mHandlers.put("signIn", c -> {
            JsonObject user = user(c);
            String date = c.s("signInDate") == null ? day(0) : c.s("signInDate");
            boolean makeUp = c.d("isMakeUpSign") == 1;
            if (!find("signin", "userId", c.uid, "date", date).isEmpty()) {
                throw new Fail(500, "今日已签到");
            }
            if (makeUp || date.compareTo(day(0)) < 0) {
                if (num(user, "makeUpAmount") < 1) {
                    throw new Fail(500, "补签卡不足");
                }
                user.addProperty("makeUpAmount", num(user, "makeUpAmount") - 1);
            } else if (date.compareTo(day(0)) > 0) {
                throw new Fail(500, "还未到签到日期");
            }
            int award = c.d("continuousAward") > 0 ? (int) c.d("continuousAward") : 5;
            mStore.add("signin", obj("userId", c.uid, "date", date, "isMakeUpSign", makeUp ? 1 : 0, "award", award));
            points(user, award, makeUp ? "补签" : "每日签到");
            int offset = 0;
            while (!day(offset).equals(date) && offset > -400) {
                offset--;
            }
            return signCard(c.uid, offset);
        });
        mHandlers.put("signTotal", c -> {
            JsonObject user = user(c);
            String month = day(0).substring(0, 7);
            int monthAward = 0;
            List<JsonObject> all = find("signin", "userId", c.uid);
            for (JsonObject s : all) {
                monthAward += str(s, "date").startsWith(month) ? (int) num(s, "award") : 0;
            }
            return obj("signInTotalValue", (int) num(user, "points"), "continuousSignInDays", all.size(),
                    "currentMonthAward", monthAward, "currentMonthAwardHeshibi", 0, "switchStatus", 1, "differenceValue", 0,
                    "image", "", "hsfSignInV2DTO", signCard(c.uid, 0));
        });
        mHandlers.put("makeUpInfo", c -> {
            JsonObject user = user(c);
            JsonObject[] cards = new JsonObject[2];
            for (int t = 1; t <= 2; t++) {
                cards[t - 1] = obj("makeUpSignInType", t, "replenishCount", t == 1 ? 1 : 2,
                        "isGet", find("makeupget", "userId", c.uid, "type", t, "month", day(0).substring(0, 7)).isEmpty() ? 0 : 1,
                        "makeUpDescribe", t == 1 ? "每月可领取1张补签卡" : "会员每月可领取2张补签卡");
            }
            return obj("makeUpAmount", (int) num(user, "makeUpAmount"), "makeUpCardOneDTO", cards[0], "makeUpCardTwoDTO", cards[1]);
        });
        mHandlers.put("makeUpGet", c -> {
            JsonObject user = user(c);
            int type = (int) c.d("makeUpSignInType");
            if (!find("makeupget", "userId", c.uid, "type", type, "month", day(0).substring(0, 7)).isEmpty()) {
                throw new Fail(500, "本月已领取");
            }
            JsonElement level = mRoutes.view(user.get("hsfLevlCommon"));
            if (type == 2 && (!level.isJsonObject() || num(level.getAsJsonObject(), "level") == 0)) {
                throw new Fail(500, "会员专享");
            }
            mStore.add("makeupget", obj("userId", c.uid, "type", type, "month", day(0).substring(0, 7)));
            user.addProperty("makeUpAmount", num(user, "makeUpAmount") + Math.max(1, c.d("replenishCount")));
            return signCard(c.uid, 0);
        });
        mHandlers.put("signTasks", c -> {
            JsonArray tasks = new JsonArray();
            JsonArray addUp = new JsonArray();
            int days = find("signin", "userId", c.uid).size();
            int streak = 0;
            while (!find("signin", "userId", c.uid, "date", day(-streak)).isEmpty()) {
                streak++;
            }
            for (JsonObject t : mStore.coll("signtask")) {
                JsonObject copy = t.deepCopy();
                boolean got = !find("taskget", "userId", c.uid, "activityId", t.get("activityId")).isEmpty();
                int need = (int) num(t, "continuousSignInDays");
                // add-up rewards: 0 not reached, 1 to claim, 2 claimed; other tasks are done by a sign-in
                // streak or, for a "doneIn" task, by an item of the user's made today
                boolean done = t.has("doneIn") ? find(str(t, "doneIn"), "userId", c.uid).stream()
                        .anyMatch(x -> str(x, "createTime").startsWith(day(0))) : streak >= need;
                copy.addProperty("getSignInValueTotalStatus", got ? 1 : 0);
                copy.addProperty("signInValueTotalStatus", got ? 2 : days >= need ? 1 : 0);
                copy.addProperty("differenceValue", Math.max(0, need - days));
                copy.addProperty("continuousWhichDay", streak);
                copy.addProperty("switchStatus", num(t, "addUp") == 1 ? (got ? 1 : 0) : done ? 1 : 0);
                (num(t, "addUp") == 1 ? addUp : tasks).add(copy);
            }
            return obj("hsfSignInActivityDTO", tasks, "addUpDTO", addUp);
        });
        mHandlers.put("signTaskGet", c -> {
            JsonObject task = find("signtask", "activityId", c.q.get("activityId")).stream().findFirst().orElseThrow(() -> new Fail(500, "任务不存在"));
            if (!find("taskget", "userId", c.uid, "activityId", task.get("activityId")).isEmpty()) {
                throw new Fail(500, "奖励已领取");
            }
            if (find("signin", "userId", c.uid).size() < num(task, "continuousSignInDays")) {
                throw new Fail(500, "未达到领取条件");
            }
            mStore.add("taskget", obj("userId", c.uid, "activityId", task.get("activityId")));
            points(user(c), (int) num(task, "activitySignInValue"), str(task, "activityName"));
            if (num(task, "activitySignInHeshibi") > 0) {
                balance(user(c), num(task, "activitySignInHeshibi"), str(task, "activityName"));
            }
            return signCard(c.uid, 0);
        });
        mHandlers.put("redeem", c -> {
            JsonObject user = user(c);
            JsonObject goods = item("scoregoods", c.s("goodId"));
            if (num(goods, "nowkucun") < 1) {
                throw new Fail(500, "库存不足");
            }
            if (num(user, "points") < num(goods, "price")) {
                return obj("type", "1", "msg", "积分不足");
            }
            JsonObject log = points(user, -(int) num(goods, "price"), "兑换 " + str(goods, "goodsName"));
            goods.addProperty("nowkucun", num(goods, "nowkucun") - 1);
            goods.addProperty("exchangeNum", num(goods, "exchangeNum") + 1);
            // sent by post (1) to an address of the user's: waits to be sent (0); else picked up at a store (2)
            boolean post = c.d("goodsDespatch") == 1;
            JsonObject address = post ? find("address", "userId", c.uid, "id", c.q.get("storeId")).stream().findFirst().orElse(null) : null;
            JsonObject store = !post && c.q.has("storeId") ? mStore.first("store", "id", c.q.get("storeId")) : null;
            String sn = "PT" + System.currentTimeMillis();
            log.addProperty("orderSn", sn);
            log.addProperty("orderGood", str(goods, "goodsName"));
            JsonObject order = mStore.add("scoreorder", obj("userId", c.uid, "orderSn", sn, "goodId", goods.get("id"),
                    "goodsName", str(goods, "goodsName"), "img", str(goods, "imgs"), "totalAmount", num(goods, "price"),
                    "status", !c.q.has("goodsDespatch") ? 3 : post ? 0 : 2, "goodsDespatch", post ? 1 : 2,
                    "addressAll", store == null ? "" : str(store, "address"),
                    "receiverDetailAddress", address != null ? str(address, "addressJson") + str(address, "detailAddress") : store == null ? "" : str(store, "webName"),
                    "lat", store == null ? 0 : num(store, "lat"), "lon", store == null ? 0 : num(store, "lon"),
                    "sendTime", "", "finishTime", ""));
            return obj("type", "0", "id", order.get("id"));
        });
    }

    // ---- community

    private JsonArray flags(Call c, List<JsonObject> posts) {
        JsonArray out = new JsonArray();
        for (JsonObject p : posts) {
            JsonObject copy = p.deepCopy();
            copy.addProperty("isLike", c.uid != null && !find("like", "userId", c.uid, "communityId", p.get("id")).isEmpty());
            copy.addProperty("isFollow", c.uid != null && !find("follow", "userId", c.uid, "followUserId", p.get("userId")).isEmpty());
            out.add(copy);
        }
        return out;
    }

    private Page people(Call c, List<JsonObject> users) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : users) {
            JsonObject copy = mRoutes.view(u).getAsJsonObject();
            copy.addProperty("isFollow", !find("follow", "userId", c.uid, "followUserId", u.get("id")).isEmpty());
            rows.add(copy);
        }
        return Routes.page(rows, c);
    }

    /** A row of the message centre: the newest message's text and time, and the unread count (rows not yet "seen"). */
    private JsonObject message(List<JsonObject> rows, boolean counted, java.util.function.Function<JsonObject, String> info, String time) {
        JsonObject last = rows.isEmpty() ? null : rows.get(0);
        long unseen = counted ? rows.stream().filter(r -> num(r, "seen") == 0).count() : 0;
        return obj("info", last == null ? "暂无消息" : info.apply(last), "messageDate", str(last, time),
                "seenNumber", unseen, "orderType", num(last, "orderType"));
    }

    private void communityRules() {
        mHandlers.put("feed", c -> {
            List<JsonObject> posts = new ArrayList<>();
            boolean self = c.path.endsWith("list");
            boolean follow = c.path.startsWith("app/follow");
            for (JsonObject p : mStore.coll("post")) {
                boolean ok = self ? Store.norm(p.get("userId")).equals(String.valueOf(c.uid)) : num(p, "status") == 1;
                ok &= !follow || !find("follow", "userId", c.uid, "followUserId", p.get("userId")).isEmpty();
                ok &= c.s("userId") == null || c.s("userId").isEmpty() || Store.norm(p.get("userId")).equals(Store.norm(c.q.get("userId")));
                ok &= c.s("topicId") == null || Store.norm(p.get("topicId")).equals(Store.norm(c.q.get("topicId")));
                if (ok) {
                    posts.add(p);
                }
            }
            Page page = Routes.page(posts, c);
            List<JsonObject> rows = new ArrayList<>();
            flags(c, page.rows).forEach(e -> rows.add(e.getAsJsonObject()));
            return new Page(rows, page.total);
        });
        mHandlers.put("publish", c -> {
            JsonObject user = user(c);
            if ((c.s("content") == null || c.s("content").isEmpty()) && !c.q.has("imgs")) {
                throw new Fail(500, "请输入内容");
            }
            JsonObject post = obj("userId", c.uid, "userName", str(user, "nickName"), "userPic", str(user, "userPic"),
                    "level", "", "content", c.s("content"), "imgs", c.q.has("imgs") ? c.q.get("imgs") : new JsonArray(),
                    "topicId", c.q.has("topicId") ? c.q.get("topicId") : JsonNull.INSTANCE, "topicName", c.s("topicName"),
                    "likeNum", 0, "commentNum", 0, "status", 0, "tag", 0);
            JsonObject topic = c.q.has("topicId") ? mStore.first("topic", "id", c.q.get("topicId")) : null;
            if (topic != null) {
                topic.addProperty("communityNum", num(topic, "communityNum") + 1);
            }
            return mStore.add("post", post);
        });
        mHandlers.put("like", c -> {
            JsonObject user = user(c);
            JsonObject post = item("post", c.s("id"));
            List<JsonObject> had = find("like", "userId", c.uid, "communityId", post.get("id"));
            if (had.isEmpty()) {
                mStore.add("like", obj("userId", c.uid, "communityId", post.get("id"), "toUserId", post.get("userId"),
                        "userName", str(user, "nickName"), "userPic", str(user, "userPic"), "content", str(post, "content"),
                        "imgs", firstImage(post)));
            } else {
                mStore.remove("like", had);
            }
            post.addProperty("likeNum", Math.max(0, num(post, "likeNum") + (had.isEmpty() ? 1 : -1)));
            return new JsonPrimitive(had.isEmpty());
        });
        mHandlers.put("follow", c -> {
            user(c);
            if (String.valueOf(c.uid).equals(c.s("followUserId"))) {
                throw new Fail(500, "不能关注自己");
            }
            item("users", c.s("followUserId"));
            List<JsonObject> had = find("follow", "userId", c.uid, "followUserId", c.q.get("followUserId"));
            if (had.isEmpty()) {
                mStore.add("follow", obj("userId", c.uid, "followUserId", c.q.get("followUserId"), "seen", 0));
            } else {
                mStore.remove("follow", had);
            }
            return new JsonPrimitive(had.isEmpty());
        });
        mHandlers.put("userHome", c -> {
            JsonObject u = item("users", c.s("userId"));
            int likes = 0;
            for (JsonObject p : find("post", "userId", u.get("id"))) {
                likes += (int) num(p, "likeNum");
            }
            return obj("userId", u.get("id"), "nickName", str(u, "nickName"), "userPic", str(u, "userPic"), "level", str(u, "level"),
                    "fansTotalNum", find("follow", "followUserId", u.get("id")).size(), "followNum", find("follow", "userId", u.get("id")).size(),
                    "likeNum", likes, "isFollow", c.uid != null && !find("follow", "userId", c.uid, "followUserId", u.get("id")).isEmpty() ? 1 : 0);
        });
        mHandlers.put("comment", c -> {
            JsonObject user = user(c);
            JsonObject post = item("post", c.s("communityId"));
            if (c.s("content") == null || c.s("content").trim().isEmpty()) {
                throw new Fail(500, "请输入评论内容");
            }
            long parent = c.path.endsWith("comment") ? c.l("parentCommentId") : 0;
            JsonObject parentComment = parent == 0 ? null : item("comment", parent);
            JsonObject comment = obj("communityId", post.get("id"), "parentCommentId", parent, "userId", c.uid,
                    "userName", str(user, "nickName"), "name", str(user, "nickName"), "userPic", str(user, "userPic"), "level", "",
                    "content", c.s("content"), "commentNum", 0, "imgs", firstImage(post),
                    "toUserId", parentComment != null ? parentComment.get("userId") : post.get("userId"));
            post.addProperty("commentNum", num(post, "commentNum") + 1);
            if (parentComment != null) {
                parentComment.addProperty("commentNum", num(parentComment, "commentNum") + 1);
            }
            return mStore.add("comment", comment);
        });
        mHandlers.put("follows", c -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject f : find("follow", "userId", c.uid)) {
                JsonObject u = mStore.first("users", "id", f.get("followUserId"));
                if (u != null) {
                    users.add(u);
                }
            }
            return people(c, users);
        });
        mHandlers.put("fans", c -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject f : find("follow", "followUserId", c.uid)) {
                JsonObject u = mStore.first("users", "id", f.get("userId"));
                f.addProperty("seen", 1);
                if (u != null) {
                    users.add(u);
                }
            }
            return people(c, users);
        });
        mHandlers.put("msgHome", c -> {
            JsonObject out = new JsonObject();
            out.add("order", message(find("msgorder", "userId", c.uid), true, m -> str(m, "goodName") + " " + str(m, "orderState"), "messageTime"));
            out.add("heshibi", message(find("pointlog", "userId", c.uid), false, m -> str(m, "pointInfo"), "createTime"));
            out.add("notice", message(mStore.coll("notice"), false, m -> str(m, "title"), "publishTime"));
            out.add("like", message(find("like", "toUserId", c.uid), true, m -> str(m, "userName") + " 赞了你的动态", "createTime"));
            out.add("reply", message(find("comment", "toUserId", c.uid), true, m -> str(m, "userName") + "：" + str(m, "content"), "createTime"));
            out.add("follow", message(find("follow", "followUserId", c.uid), true,
                    m -> str(mStore.first("users", "id", m.get("userId")), "nickName") + " 关注了你", "createTime"));
            return out;
        });
        mHandlers.put("hasMessage", c -> new JsonPrimitive(((JsonObject) mHandlers.get("msgHome").handle(c)).entrySet().stream()
                .anyMatch(e -> num(e.getValue().getAsJsonObject(), "seenNumber") > 0)));
    }
}

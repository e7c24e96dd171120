/*
 * Part of the stand-in for the app's backend: the route table and the generic handlers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One route table: each path runs a chain of steps separated by ";" and answers with the last
 * step's result. A path marked "*" needs a login. Steps:
 * <pre>
 * list C f=v..      items of C matching the filters (paged when pageNum is sent)
 * page C f=v..      the same as a paged list {code, total, rows}
 * get C f=v..       the first match (filters default to id=$id)
 * add C a=v..       a new item from the request's fields and the assignments
 * set C f=v.. : a=v..  the assignments (or else the request's fields) on every match
 * del C f=v..       removes the matches and answers the first of them
 * flip C f=v.. : F  turns field F between 0 and 1 on the matches
 * flag F C K[=OK]   on the result, F = whether C holds an item of mine with K = the result's OK
 *                   (default id); "F?" answers a boolean, else 1/0
 * ok TEXT          answers the text
 * =name             a handler with its own rules (Rules)
 * </pre>
 * Values: $p a request field ($p|$q the first one sent; a filter on a field not sent is left
 * out), @me the user's id, @now the time, null no value, from=C/$p starts a new item as a copy of
 * that item, a "$p" inside other text is replaced, anything else is a literal. A filter f~$p
 * matches text containing the value.
 */
final class Routes {

    private static final String TABLE = String.join("\n",
            // login and account
            "SendSmsVerifyCode =sms",
            "appCodeLogin =codeLogin",
            "loginByMobile =passwordLogin",
            "aliGetMobile =oneKeyLogin",
            "wxLogin =wxLogin",
            "wxRegisterAndBindingLogin =wxBindLogin",
            "*wxBindingUser set users id=@me : openId=$openId",
            "*wxRelieveBindingUser set users id=@me : openId=null",
            "PhoneNumberResetPasswordNotLogin =resetPassword",
            "*PhoneNumberUpdate =changePhone",
            "*app/myUser/getUser =me",
            "*app/myUser/commission_coupon =me",
            "*app/memberCard/obtainCard =me",
            "*app/myUser/fans_follow =fansFollow",
            "*app/myUser/updateNickname set users id=@me : nickName=$nickName",
            "*app/myUser/userPic set users id=@me : userPic=$userPic",
            "*app/myUser/editUserCompleteInfo set users id=@me; ok 保存成功",
            "*app/myUser/getMyCompleteInfo =completeInfo",
            "*app/myUser/getMyCompleteInfoCoupon =completeCoupon",
            "*app/myUser/userLogOff =logOff",
            "app/myUser/newuser_couponV2 list pics key=newuser",
            "*app/myUser/getMyShucangList page collect userId=@me kind=goods",
            "*app/myUser/getMyWenzhangList page collect userId=@me kind=article",
            "*app/myUser/getMyBrowsingGoodsHistory page history userId=@me kind=goods",
            "*app/myUser/getMyBrowsingHistory page history userId=@me kind=article",
            // addresses
            "*app/member/address/list list address userId=@me",
            "*app/member/address/create =addressAdd",
            "*app/member/address/update set address userId=@me id=$id",
            "*app/member/address/updateDefault set address userId=@me : isDefault=0; set address userId=@me id=$id : isDefault=1; list address userId=@me",
            "*app/member/address/remove del address userId=@me id=$id; list address userId=@me",
            "*app/member/address/default =addressDefault",
            "app/member/address/extractExpress =addressParse",
            "app/member/address/getShopDefault get store",
            // cart and favourites
            "*app/cart/add =cartAdd",
            "*app/cart/list list cart userId=@me",
            "*app/cart/remove del cart userId=@me id=$ids; list cart userId=@me",
            "*app/collect/add del collect userId=@me kind=goods id=$productId; add collect from=goods/$productId userId=@me kind=goods",
            "*app/collect/remove del collect userId=@me kind=goods id=$ids",
            "*app/collect/addWenzhang =articleCollect",
            "*app/collect/addZhenpin =articleCollect",
            "*app/collect/removeWenzhang del collect userId=@me kind=article id=$ids",
            "*app/collect/removeZhenpin del collect userId=@me kind=article id=$ids",
            // home and products
            "hsfHome/getHomeDataV2 get home",
            "hsfhomepicture/homePicture/homeSixPictureNewV2 get homeimg",
            "hsfHome/selectMemberPictureNew list bannercat",
            "hsfHome/selectHomePatentV2 get pics key=patent",
            "hsfHome/getHomeOnSaleGoodsV2 get sale",
            "hsfHome/getOnSaleGoods get sale",
            "hsfHome/getGoldPrice list gold",
            "hsfHome/getAppPopInfo =popInfo",
            "hsfHome/closePopInfo add popclose userId=@me; ok 已关闭",
            "hsfHome/getHomeGoodsById =goodsDetail",
            "hsfHome/getGoogsByQuery =goodsQuery",
            "hsfHome/getScreeningGoods =goodsQuery",
            "hsfHome/isCompany =express",
            "hsfGoodsClass/goodsClass/getClassTree list category",
            "hsfGoodsClass/goodsClass/getProductExistenceStatus get tabs",
            "hsfGoodsClass/goodsClass/getCaiZhiNew get tabs",
            "hsfGoodSearch/goodSearch/getPopularGood list goods recommend=1",
            "hsfGoodSearch/goodSearch/getSearchGood list searchtag",
            "hsfgoods/goods/getARGoodsPrefectureInfo list goods threeDState=1",
            "app/patent/homev2 page patent",
            "hsfHome/getAppHomeZiXunByList page article type=$type",
            "hsfHome/getHsfHomeClassGoodsById get article id=$id; flag isCollect collect id",
            "app/zhenpin/info =articleDetail",
            "app/wenzhang/info =articleDetail",
            "hsfOrderGoodsReviews/orderGoodsReviews/getGoodsReviews page review productId=$productId",
            "*hsfOrderGoodsReviews/orderGoodsReviews/getMyReviews page review userId=@me",
            "*hsfOrderGoodsReviews/orderGoodsReviews/addOrderReviews =review",
            "*hsfOrderGoodsReviews/orderGoodsReviews/removeMyReviews del review userId=@me id=$id",
            // checkout, orders, payment
            "*app/order/addOrderCheck =orderCheck",
            "*app/order/addRbzOrderCheck =orderCheck",
            "*app/order/getCheckoutInfoById get checkout userId=@me id=$id",
            "*app/order/add =orderAdd",
            "*app/order/rbzCollectAddOrder =orderAdd",
            "*app/order/orderPayV2 =orderPay",
            "*app/order/customizedAdd =customOrder",
            "*app/order/AICustomizedOrder =aiOrder",
            "*app/order/AICustomizedOrderCase =aiOrder",
            "*app/order/auctionOrderAdd =auctionOrder",
            "*app/order/buyMemberOrder =cardOrder",
            "*app/order/onlineRechargeHsb =rechargeOrder",
            "*app/amsDeposit/auctionDepositPay =depositOrder",
            "*machine/orderInfo get machineorder orderno=$orderno",
            "*machine/pay =machinePay",
            "*app/order/orderListV2 =orderList",
            "*app/order/getOrderDetailByOrderSn list orders userId=@me orderSn=$orderSn",
            "*app/order/orderDetail =orderDetail",
            "*app/order/getOrderNum =orderNum",
            "*app/order/orderCancel set orders userId=@me id=$idList : status=-2",
            "*app/order/orderDelete del orders userId=@me id=$idList; ok true",
            "*app/order/orderComplete set orders userId=@me id=$orderId : status=3 receiveTime=@now aftersaleStatus=1",
            "*app/order/orderExtract set orders userId=@me id=$orderId : status=3 receiveTime=@now aftersaleStatus=1",
            "*app/order/getLogistics =logistics",
            "*app/coupon/list page coupon userId=@me status=$status",
            "*app/coupon/calculate list coupon userId=@me status=0",
            "*app/refund/refundOrder =refund",
            "*app/refund/applyRefund =refund",
            "*app/refund/removeAftersale =refundCancel",
            "*app/refund/removeAftersaleV2 =refundCancel",
            "*app/refund/updateAftersale set aftersale userId=@me id=$id : returnDeliverySn=$returnDeliverySn returnSendTime=@now status=2",
            "*app/refund/updateAftersaleOne set aftersale userId=@me id=$id : returnDeliverySn=$returnDeliverySn returnSendTime=@now status=2",
            "*hsfinvoice/invoice/getInvoiceList list invoice userId=@me",
            "*hsfinvoice/invoice/addInvoice add invoice userId=@me",
            "*hsfinvoice/invoice/deleteInvoice del invoice userId=@me id=$id",
            "*hsfinvoice/invoice/submitInvoice set orders userId=@me id=$orderId : invoiceId=$id",
            // custom-made and AI custom
            "app/customized/page list custom",
            "app/customized/customDetail get custom id=$id",
            "app/customized/customChoose get custom id=$id",
            "app/customized/countPrice =countPrice",
            "*app/customized/customSave =customSave",
            "*app/customized/customizedPerson list customplan userId=@me",
            "*app/customized/customQuotation get customplan userId=@me id=$id",
            "*app/customized/customDetailPerson get customplan userId=@me id=$id",
            "*app/customized/remove del orders userId=@me orderType=8 id=$id; del customplan userId=@me id=$id",
            "app/ai/customized/getAIJump get pics key=aijump",
            "app/ai/customized/selectHomeAi get pics key=aihome",
            "app/ai/customized/aiRecommendList list aigroup recommend=1",
            "app/ai/customized/aiMoudleList list aimodel",
            "*app/ai/customized/aiCustomizedList list aigroup userId=@me",
            "*app/ai/customized/aICustomizedImage =aiGenerate",
            "*app/ai/customized/aiPicAll =aiPicAll",
            "*app/ai/customized/aiPicMine list aipic userId=@me aiCollect=1",
            "*app/ai/customized/aiPicAppraise list aipic userId=@me state=1,2,3,4,5,6,7,8,9",
            "*app/ai/customized/aiPicCustomized list aipic userId=@me state=3,4,5,6,8,9",
            "app/ai/customized/aiPicCustomizedInfo get aipic id=$id",
            "*app/ai/customized/aiPicCollect flip aipic userId=@me id=$id : aiCollect",
            "*app/ai/customized/aiPicDownload set aipic userId=@me id=$id : aiDownload=1",
            "*app/ai/customized/aiAppraise =aiAppraise",
            "*app/ai/customized/aiIntention =aiIntention",
            "hsfAiCustomizedCase/aiCustomizedCase/getCustomCaseList list aicase",
            "hsfAiCustomizedCase/aiCustomizedCase/getCustomCaseOrder get aicase id=$id",
            "hsfAiCustomizedCase/aiCustomizedCase/getCustomCaseOrderNew get aicase id=$id",
            // exchange
            "app/replace/replaceBanner list pics key=replacetop",
            "app/replace/replacePage list viplevel",
            "app/replace/boutiquePage list goods boutique=1",
            "app/replace/commodityPage page goods replaceTab=$id",
            "app/replace/ai =aiGoods",
            "app/replace/replaceCarousel list replace",
            "app/replace/getHotReplace list goods hotSale=1",
            "hsfReplaceProblem/replaceProblem/getReplaceProblem get problem",
            "*app/replace/getFirstReplace =firstReplace",
            "app/replace/getDictionaries get dict",
            "app/replace/replaceCertificate get certsample",
            "app/replace/getSevenData =days",
            "app/replace/getThreeData =days",
            "*app/replace/replaceGoods =exchangeGoods",
            "*app/replace/replaceGoodOrder =exchangeGoods",
            "*app/replace/replaceOne get replace userId=@me orderId=$orderId goodId=$goodId",
            "*app/replace/replaceSave =exchangeSave",
            "*app/replace/replaceCancellation set replace userId=@me id=$id : state=4",
            "*app/replace/replaceOk =exchangeAccept",
            "*app/replace/replaceNo set replace userId=@me id=$id : state=6",
            "*app/replace/replaceClose set replace userId=@me id=$id : state=7",
            "*app/replace/replaceCloseUser set replace userId=@me id=$id : state=8",
            "*app/replace/replaceRemove del replace userId=@me id=$id",
            "*app/replace/selectGoodGroup =exchangeOrders",
            "*app/replace/selectReplaceHistory list replace userId=@me goodId=$id",
            // stores and AI jewellery boxes
            "app/replace/getAllShop list store",
            "app/replace/getMoreShop list store",
            "app/replace/getOneShop get store",
            "app/replace/getSearchShop =searchShop",
            "app/replace/selectMaChineGood get store id=$id",
            "hsfallshop/getCityShop list store isFlash=1",
            "hsfallshop/getOtherCityShop list store",
            "hsfallshop/getSameCity list store",
            "hsfallshop/getShopDetails get store id=$id",
            "app/memberCard/obtainShop list store",
            "*hsfMachineClockIn/machineclockin/addClockRecord add clock userId=@me",
            "hsfMachineClockIn/machineclockin/getMachinePicture get pics key=machine",
            // auctions
            "app/auction/getBanner list auctionbanner",
            "app/auction/getAuction =auctionHome",
            "app/auction/roomGoods get auctionroom id=$id",
            "app/auction/goodsInfo get auction id=$id; flag isCollcet? auccollect id",
            "app/auction/roomInfo get auction id=$id; flag isCollcet? auccollect id",
            "*app/auction/getCollect =auctionFollow",
            "*app/auction/getCollectGood list auccollect userId=@me",
            "*app/auction/doAuction =bid",
            "*app/auction/getMyAuctionList =myAuctions",
            "*app/auction/orderToTime =payTime",
            "*app/myUser/getMyDepositList list deposit userId=@me",
            "*app/amsDeposit/refundDeposit =depositRefund",
            // membership, balance, points, sign-in
            "app/memberCard/obtainCardLevel list vipcard level=1,2,3,4,5,6",
            "app/memberCard/getObtainCard list vipcard level=1,2,3,4,5,6",
            "app/memberCard/getToTime get vipcard id=$id",
            "app/memberCard/obtainPicture get vippicture",
            "*app/memberCard/activationUserCard =activateCard",
            "*app/myUser/getIntegralHistory list recharge userId=@me",
            "*app/myUser/getUserCardActivateInfo list activation userId=@me",
            "*app/myUser/getMyPointDetailsList page pointlog userId=@me",
            "*app/monthSignIn/getContinuousSignInV2 =signWeek",
            "*app/monthSignIn/getContinuousSignInV3 =signWeek",
            "*app/monthSignIn/addSignInV2 =signIn",
            "*app/monthSignIn/getMonthAccumulativeTotalV2 =signTotal",
            "*app/monthSignIn/getMakeUpCardInfo =makeUpInfo",
            "*app/monthSignIn/addMakeUpCard =makeUpGet",
            "*app/monthSignIn/getSignInTaskListV2 =signTasks",
            "*app/monthSignIn/addSignInTaskV2 =signTaskGet",
            "app/points/getNewGift list pics key=gift",
            "app/points/getPointsList list scoregoods",
            "app/points/getPointsInfo get scoregoods id=$id",
            "*app/points/getPointsAdd =redeem",
            "*app/points/getPointsDetails list scorelog userId=@me activityType=2",
            "*app/points/getPointsOrderList list scoreorder userId=@me",
            "*app/points/getPointsOrderInfo get scoreorder userId=@me id=$id",
            "*app/points/getReceiveGood set scoreorder userId=@me id=$id : status=3 finishTime=@now",
            // community and messages
            "*app/community/home =feed",
            "*app/community/list =feed",
            "*app/follow/community =feed",
            "app/community/hotv2 list post hot=1 status=1; flag isLike? like communityId; flag isFollow? follow followUserId=userId",
            "*app/community/info get post id=$id; flag isLike? like communityId; flag isFollow? follow followUserId=userId",
            "*app/community/create =publish",
            "*app/community/delete del post userId=@me id=$id",
            "*app/community/like =like",
            "*app/community/follow =follow",
            "*app/community/hot_user page users hot=1; flag isFollow? follow followUserId=userId",
            "*app/community/user_info =userHome",
            "*app/community_comment/list page comment communityId=$communityId parentCommentId=0",
            "*app/community_comment/childv2 page comment communityId=$communityId parentCommentId=$parentCommentId",
            "*app/community_comment/create =comment",
            "*app/community_comment/comment =comment",
            "*app/follow/follow =follows",
            "*app/follow/fans =fans",
            "*app/community/message_fans =fans",
            "*app/community/message_comment set comment toUserId=@me : seen=1; page comment toUserId=@me",
            "*app/community/message_like set like toUserId=@me : seen=1; page like toUserId=@me",
            "app/topic/hot list topic hot=1",
            "app/topic/info get topic id=$id",
            "app/topic/list page topic name~$topicName",
            "*hsfMessageCenter/messageCenter/getAllMessage =msgHome",
            "*hsfMessageCenter/messageCenter/getIsMessage =hasMessage",
            "*hsfMessageCenter/messageCenter/getOrderMessage set msgorder userId=@me : seen=1; list msgorder userId=@me",
            "HsfOfficialAnnouncement/officialAnnouncement/getOfficialAnnouncementList page notice",
            // art, video, agent, misc
            "app/art/getArtType list arttype",
            "app/art/getArtGoods list art typeId=$id goodsName~$text",
            "hsfVideoInfo/videoInfo/getListByPage page video videoClass=$videoClass",
            "hsfVideoInfo/videoInfo/getIdByInfo get video id=$id",
            "system/dict/data/videoClassTableDataInfo page videotab",
            "app/bank/list list bank",
            "*app/user_bank/info get userbank userId=@me",
            "*app/user_bank/add del userbank userId=@me; add userbank userId=@me",
            "*app/user_bank/update set userbank userId=@me",
            "*app/commission/home =agentHome",
            "*app/commission/detail list commission userId=@me",
            "*app/wallet/settle list settle userId=@me status=0",
            "*app/wallet/record list withdraw userId=@me",
            "*app/wallet/withdraw =withdraw",
            "*app/relationship/son page users parentId=@me",
            "*app/relationship/father =inviter",
            "*app/relationship/bound =bindInviter",
            "*app/relationship/url =inviteUrl",
            "app/advert/home get advert",
            "hsfversion/version/getVersion get version",
            "hsfHome/getCustomerService get service",
            "*hsfIssues/issues/appAddIssues add issue userId=@me",
            "*hsfIssues/issues/appGetIssuesList list issue userId=@me");

    /** One step of a route. */
    private static final class Step {
        String op;
        String coll;
        final Map<String, String> filters = new LinkedHashMap<>();
        final Map<String, String> assigns = new LinkedHashMap<>();
        final List<String> words = new ArrayList<>();
    }

    private static final class Route {
        boolean auth;
        final List<Step> steps = new ArrayList<>();
    }

    /** A paged list answer. */
    static final class Page {
        final List<JsonObject> rows;
        final int total;

        Page(List<JsonObject> rows, int total) {
            this.rows = rows;
            this.total = total;
        }
    }

    /** A failed call: its code and message go into the envelope. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A call in progress: the request's fields and the logged-in user, if any. */
    static final class Call {
        final JsonObject q;
        final JsonElement body;
        final Long uid;
        final String path;

        Call(String path, JsonObject q, JsonElement body, Long uid) {
            this.path = path;
            this.q = q;
            this.body = body;
            this.uid = uid;
        }

        String s(String key) {
            JsonElement e = q.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        double d(String key) {
            String s = s(key);
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        }

        long l(String key) {
            return (long) d(key);
        }
    }

    interface Handler {
        Object handle(Call c);
    }

    final Store mStore;
    final Rules mRules;
    private final Map<String, Route> mRoutes = new HashMap<>();

    Routes(Store store) {
        mStore = store;
        mRules = new Rules(this);
        for (String line : TABLE.split("\n")) {
            String[] head = line.trim().split("\\s+", 2);
            Route route = new Route();
            route.auth = head[0].startsWith("*");
            for (String text : head[1].split(";")) {
                route.steps.add(parse(text.trim()));
            }
            mRoutes.put(head[0].replace("*", ""), route);
        }
    }

    private static Step parse(String text) {
        Step step = new Step();
        String[] words = text.split("\\s+");
        step.op = words[0];
        boolean assign = false;
        for (int i = 1; i < words.length; i++) {
            String w = words[i];
            if (i == 1 && !w.contains("=") && !step.op.startsWith("=")) {
                step.coll = w;
            } else if (w.equals(":")) {
                assign = true;
            } else if (w.contains("=") || w.contains("~")) {
                int eq = w.indexOf('=') >= 0 && (w.indexOf('~') < 0 || w.indexOf('=') < w.indexOf('~')) ? w.indexOf('=') : w.indexOf('~');
                String key = w.substring(0, eq) + (w.charAt(eq) == '~' ? "~" : "");
                (assign || step.op.equals("add") ? step.assigns : step.filters).put(key, w.substring(eq + 1));
            } else {
                step.words.add(w);
            }
        }
        return step;
    }

    String lastSmsCode(String phone) {
        return mRules.mSmsCodes.get(phone);
    }

    /** Answers one request in the app's envelope. */
    JsonObject call(String method, String path, JsonObject q, JsonElement body, String token) {
        Route route = mRoutes.get(path);
        if (route == null) {
            System.err.println("backend: no route for " + method + " " + path);
            return envelope(404, "接口不存在: " + path, null);
        }
        Long uid = mRules.userOf(token);
        if (route.auth && uid == null) {
            return envelope(401, "登录已过期，请重新登录", null);
        }
        Call c = new Call(path, q, body, uid);
        try {
            Object result = null;
            synchronized (mStore) {
                for (Step step : route.steps) {
                    result = run(step, c, result);
                }
            }
            if (result instanceof Page) {
                Page page = (Page) result;
                JsonObject out = envelope(200, "查询成功", null);
                out.remove("data");
                out.addProperty("total", page.total);
                JsonArray rows = new JsonArray();
                page.rows.forEach(r -> rows.add(view(r)));
                out.add("rows", rows);
                return out;
            }
            return envelope(200, "操作成功", view(result instanceof JsonElement ? (JsonElement) result
                    : BackendServer.GSON.toJsonTree(result)));
        } catch (Fail f) {
            return envelope(f.code, f.getMessage(), null);
        }
    }

    /** What the app sees of stored items: references filled in, passwords left out. */
    JsonElement view(JsonElement e) {
        JsonElement out = mStore.resolve(e, 0);
        strip(out);
        return out;
    }

    private static void strip(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().remove("password");
            e.getAsJsonObject().entrySet().forEach(x -> x.setValue(whole(x.getValue())));
            e.getAsJsonObject().entrySet().forEach(x -> strip(x.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray array = e.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, whole(array.get(i)));
                strip(array.get(i));
            }
        }
    }

    /** A whole number kept as a double (1.0) is written as 1. */
    private static JsonElement whole(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            double d = e.getAsDouble();
            if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                return new JsonPrimitive((long) d);
            }
        }
        return e;
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        out.addProperty("errorMsg", msg);
        out.add("data", data == null ? JsonNull.INSTANCE : data);
        return out;
    }

    private Object run(Step step, Call c, Object prev) {
        if (step.op.startsWith("=")) {
            Handler h = mRules.mHandlers.get(step.op.substring(1));
            if (h == null) {
                throw new IllegalStateException("no handler " + step.op);
            }
            return h.handle(c);
        }
        switch (step.op) {
            case "list": {
                List<JsonObject> items = match(step.coll, step.filters, c, false);
                return c.q.has("pageNum") ? toArray(page(items, c).rows) : toArray(items);
            }
            case "page":
                return page(match(step.coll, step.filters, c, false), c);
            case "get": {
                List<JsonObject> items = match(step.coll, step.filters.isEmpty() ? Map.of("id", "$id") : step.filters, c, false);
                return items.isEmpty() ? JsonNull.INSTANCE : items.get(0);
            }
            case "add": {
                JsonObject item = new JsonObject();
                String from = step.assigns.get("from");
                if (from != null) {
                    JsonObject base = mStore.first(from.split("/")[0], "id", value(from.split("/")[1], c));
                    if (base == null) {
                        throw new Fail(500, "数据不存在");
                    }
                    item = base.deepCopy();
                } else {
                    for (Map.Entry<String, JsonElement> e : c.q.entrySet()) {
                        if (!e.getKey().matches("pageNum|pageSize|URL|id")) {
                            item.add(e.getKey(), e.getValue());
                        }
                    }
                }
                assign(item, step.assigns, c);
                return mStore.add(step.coll, item);
            }
            case "set": {
                List<JsonObject> items = match(step.coll, step.filters, c);
                for (JsonObject item : items) {
                    if (step.assigns.isEmpty()) {
                        c.q.entrySet().stream().filter(e -> !e.getKey().matches("id|userId|pageNum|pageSize"))
                                .forEach(e -> item.add(e.getKey(), e.getValue()));
                    } else {
                        assign(item, step.assigns, c);
                    }
                }
                return items.isEmpty() ? JsonNull.INSTANCE : items.get(0);
            }
            case "del": {
                List<JsonObject> items = match(step.coll, step.filters, c);
                mStore.remove(step.coll, items);
                return items.isEmpty() ? JsonNull.INSTANCE : items.get(0);
            }
            case "flip": {
                String field = step.words.get(0);
                List<JsonObject> items = match(step.coll, step.filters, c);
                items.forEach(i -> i.addProperty(field, i.has(field) && i.get(field).getAsInt() == 1 ? 0 : 1));
                return items.isEmpty() ? JsonNull.INSTANCE : items.get(0);
            }
            case "flag":
                return flag(prev, step, c);
            case "ok":
                return new JsonPrimitive(step.coll);
            default:
                throw new IllegalStateException("bad step " + step.op);
        }
    }

    /** Copies of the result's items with a field telling whether the user holds a match in another collection. */
    private Object flag(Object prev, Step step, Call c) {
        String field = step.coll;
        boolean bool = field.endsWith("?");
        String name = field.replace("?", "");
        String coll = step.words.get(0);
        String key = step.words.size() > 1 ? step.words.get(1) : null;
        String[] kv = key != null ? new String[]{key, "id"} : null;
        if (key == null) {
            Map.Entry<String, String> e = step.filters.entrySet().iterator().next();
            kv = new String[]{e.getKey(), e.getValue()};
        }
        JsonElement copy = prev instanceof Page ? toArray(((Page) prev).rows) : ((JsonElement) prev);
        copy = copy.deepCopy();
        List<JsonObject> objects = new ArrayList<>();
        if (copy.isJsonObject()) {
            objects.add(copy.getAsJsonObject());
        } else if (copy.isJsonArray()) {
            copy.getAsJsonArray().forEach(x -> objects.add(x.getAsJsonObject()));
        }
        for (JsonObject o : objects) {
            boolean has = c.uid != null && !mStore.find(coll, Map.of("userId", new JsonPrimitive(c.uid),
                    kv[0], o.has(kv[1]) ? o.get(kv[1]) : JsonNull.INSTANCE)).isEmpty();
            if (bool) {
                o.addProperty(name, has);
            } else {
                o.addProperty(name, has ? 1 : 0);
            }
        }
        if (prev instanceof Page) {
            List<JsonObject> rows = new ArrayList<>(objects);
            return new Page(rows, ((Page) prev).total);
        }
        return copy;
    }

    /** Items of a collection that match the step's filters for this call. */
    List<JsonObject> match(String coll, Map<String, String> filters, Call c) {
        return match(coll, filters, c, true);
    }

    /** Strict: a filter on a request field that was not sent matches nothing, else it is left out. */
    List<JsonObject> match(String coll, Map<String, String> filters, Call c, boolean strict) {
        Map<String, JsonElement> exact = new LinkedHashMap<>();
        Map<String, String> contains = new LinkedHashMap<>();
        for (Map.Entry<String, String> f : filters.entrySet()) {
            JsonElement v = value(f.getValue(), c);
            if (v == null || (f.getValue().startsWith("$") && v.isJsonPrimitive() && v.getAsString().isEmpty())) {
                if (strict) {
                    return new ArrayList<>();
                }
                continue;
            }
            if (f.getKey().endsWith("~")) {
                contains.put(f.getKey().replace("~", ""), v.getAsString());
            } else {
                exact.put(f.getKey(), v);
            }
        }
        List<JsonObject> out = mStore.find(coll, exact);
        out.removeIf(item -> contains.entrySet().stream().anyMatch(
                e -> !Store.norm(item.get(e.getKey())).contains(e.getValue())));
        return out;
    }

    /** The value a table word stands for in this call; null for a request field not sent. */
    JsonElement value(String word, Call c) {
        if (word.equals("@me")) {
            return c.uid == null ? new JsonPrimitive("") : new JsonPrimitive(c.uid);
        }
        if (word.equals("@now")) {
            return new JsonPrimitive(Store.now());
        }
        if (word.startsWith("$") && !word.substring(1).contains("/")) {
            for (String alt : word.split("\\|")) {
                JsonElement e = c.q.get(alt.substring(1));
                if (e != null && !e.isJsonNull()) {
                    return e;
                }
            }
            return null;
        }
        if (word.contains("$")) {
            StringBuilder out = new StringBuilder();
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\$(\\w+)").matcher(word);
            int last = 0;
            while (m.find()) {
                out.append(word, last, m.start()).append(c.s(m.group(1)));
                last = m.end();
            }
            return new JsonPrimitive(out.append(word.substring(last)).toString());
        }
        if (word.equals("null")) {
            return JsonNull.INSTANCE;
        }
        if (word.matches("-?\\d+(\\.\\d+)?")) {
            return new JsonPrimitive(word.contains(".") ? (Number) Double.parseDouble(word) : (Number) Long.parseLong(word));
        }
        return new JsonPrimitive(word);
    }

    private void assign(JsonObject item, Map<String, String> assigns, Call c) {
        for (Map.Entry<String, String> a : assigns.entrySet()) {
            if (a.getKey().equals("from")) {
                continue;
            }
            JsonElement v = value(a.getValue(), c);
            if (v != null) {
                item.add(a.getKey(), v);
            }
        }
    }

    /** The page the call asks for (pageNum from 1, pageSize default 20). */
    static Page page(List<JsonObject> items, Call c) {
        int size = c.q.has("pageSize") ? Math.max(1, (int) c.d("pageSize")) : 20;
        int num = c.q.has("pageNum") ? Math.max(1, (int) c.d("pageNum")) : 1;
        int from = Math.min(items.size(), (num - 1) * size);
        return new Page(new ArrayList<>(items.subList(from, Math.min(items.size(), from + size))), items.size());
    }

    static JsonArray toArray(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }
}

/*
 * A plain event message that pairs a string code with an optional Bundle of extra values; the
 * payment screen posts it on the EventBus. The Action interface holds the code strings and
 * ActionKey holds the keys used inside the Bundle. Both fields are public and can be changed at
 * any time, so an instance is a mutable carrier rather than a fixed value.
 */
package com.hjq.umeng;

import android.os.Bundle;

/**
 * 事件action
 */

public class EventAction {
    /**
     * Compared as a plain string, so matching must use the constant's value: SWITCH_TAB is
     * "switch_tab" and SELECT_TIME is "select_time", which differ in case from their names.
     */
    public String code;  //事件类别,  还在这里做消息通知的事件
    /**
     * Null whenever the one-argument eventBuild or the no-argument constructor is used, so readers
     * must null-check it before looking up ActionKey entries.
     */
    public Bundle data;  //携带参数  ,跳转相关的传值保存在bundle中

    /**
     * Leaves both code and data null; the caller fills the public fields afterwards.
     */
    public EventAction() {
    }

    public EventAction(String code, Bundle data) {
        this.code = code;
        this.data = data;
    }

    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }

    /**
     * Same as new EventAction(code, null); WXPayEntryActivity uses it to post PAY_AT_SUCCESS.
     */
    public static EventAction eventBuild(String code) {   // 构造一个消息通知
        return new EventAction(code, null);
    }

    public static EventAction eventBuild(String event, Bundle data) {   //根据消息通知 的带参构造
        return new EventAction(event, data);
    }


    /**
     * Interface fields are implicitly public static final, so each code is a compile-time constant
     * that can be used in switch cases.
     */
    public interface Action {

        String CLEAR_EDIT = "CLEAR_EDIT";
        String HOST_URL = "HOST_URL";     //换服务器地址

        String IS_AGREE_PROCOTOL = "IS_AGREE_PROCOTOL";   //是否已经同意协议

        String SWITCH_TAB = "switch_tab";
        String NOTIFICATION = "NOTIFICATION";
        String INNER_NOTIFICATION = "INNER_NOTIFICATION";
        String REFRESH_GENERA = "REFRESH_GENERA";  //消息中心的刷新
        String FILTER_DATA = "FILTER_DATA";   //货源模块的 是否按数据筛选，在对应的User里面设置
        String SCROLL_PRODUCT_STYLE_CHANGE = "SCROLL_PRODUCT_STYLE_CHANGE";   //货源滚动的周期变化
        String SWITCH_PRODUCT_STYLE = "SWITCH_PRODUCT_STYLE"; //切换普通和大单的颜色和点击事件
        String REFRESH_ORDER = "REFRESH_ORDER";
        String CHANGE_ADDRESS = "CHANGE_ADDRESS";   //新增和编辑地址 ，这里可能还包括列表和搜索界面

        String REFRESH_CUSTOM_ORDER_LIST = "REFRESH_CUSTOM_ORDER_LIST";   //之前提交订单的codel
        String REFRESH_ORDER_LIST = "REFRESH_ORDER_LIST";   //在订单详情里面扩展到重新刷新界面

        String REFRESH_COMMUNITY_FOLLOW = "REFRESH_COMMUNITY_FOLLOW";
        String REFRESH_COMMUNITY_COMMENT = "REFRESH_COMMUNITY_COMMENT";
        String REFRESH_COMMUNITY_LIKE = "REFRESH_COMMUNITY_LIKE";
        String REFRESH_SHOP = "REFRESH_SHOP";
        String SELECT_FAST_STORE = "SELECT_FAST_STORE";  //特价车选择的门店
        String ACTIVE_CARD = "ACTIVE_CARD";
        String PAY_PROMISE_SUCCESS = "PAY_PROMISE_SUCCESS";   //押金支付成功
        String PAY_AT_SUCCESS = "PAY_AT_SUCCESS";   //订单支付成功
        String PAY_CARD_SUCCESS = "PAY_CARD_SUCCESS";   //增值劵支付成功
        String LOGIN_SUCCESS = "LOGIN_SUCCESS";   //登录成功
        String PAY_RECHARGE_MONEY= "PAY_RECHARGE_MONEY"; //微信充值成功
        String LIKE = "LIKE";
        String PUBLISH_COMMUNITY_FEED = "PUBLISH_COMMUNITY_FEED";
        String SELECT_STORE = "SELECT_STORE";  //深度
        String SELECT_TIME = "select_time";  //时间
        String REFRESH_COLLECT = "REFRESH_COLLECT";   //收藏刷新,包括搜索过后的和收藏页面
        String REFRESH_SUPPORT_POST_TYPE = "REFRESH_SUPPORT_POST_TYPE";   //支持的邮寄方式的刷新
        String FAST_POST_ADDRESS="FAST_POST_ADDRESS"; //切换送货地址，在详情页面
        String ADD_INVOICE="ADD_INVOICE"; //新增抬头
    }

    /**
     * Keys for values stored in the data Bundle; sender and receiver must use the same key for a
     * lookup to find anything.
     */
    public interface ActionKey {
        String DATA = "data";
        String DATA2 = "data2";
        String DATA3 = "data3";
        String STRING= "string";
        String BOOLEAN= "boolean";//切换客户主体货源页面要用的刷新
        String TYPE = "type";
        String GSN = "gsn";//收藏的关联号码
        String HIGH_PRICE = "high_price";
        String LOW_PRICE = "low_price";
        String FROM="from"; //客户主体从哪里跳转   1为货源页  2为详情页
        String KEY = "key";
        String TAB="tab"; //tab跳转
        String URL="url"; //图片链接
        String ID="id"; //门店ID
        String ORDER_ID="order_id";  //当前的订单ID,因为很多页面都需要ID戳来显示，所以传递数据扩大
        String IS_ALL_ADDRESS="IS_ALL_ADDRESS"; //获取地址


    }

}

/*
 * Static getters and setters for app settings kept in MMKV's default instance. Each setting is a
 * key string plus a default that is returned until a value is first written, so each getter and
 * its setter must use the same key. Nothing here caches values; every call goes to MMKV.
 */
package com.telbenix.hsf20.newui;

import com.tencent.mmkv.MMKV;

public class MMKVUtils {
    /**
     * False until AgreePrivacy runs, and this class has no way to set it back to false.
     */
    public static boolean isAgreePrivacy(){
       return MMKV.defaultMMKV().getBoolean("IS_AGREE_PROCOTOL",false);
    }
    public static void AgreePrivacy(){
        MMKV.defaultMMKV().putBoolean("IS_AGREE_PROCOTOL",true);
    }

    /**
     * With no saved value, the release host is returned. DebugActivity writes this key when a host
     * is picked.
     */
    public static String getDebugHostUrl(){
        return MMKV.defaultMMKV().getString("HOST_URL","https://www.shop-app.example/");
    }
    public static void putDebugHostUrl(String url){
        MMKV.defaultMMKV().putString("HOST_URL",url);
    }
    /**
     * The tips show by default. hideShowAuctionTips turns them off for good, since nothing here
     * sets the key back to true.
     */
    public static boolean isShowAuctionTips(){
        return MMKV.defaultMMKV().getBoolean("auction_tips",true);
    }
    public static void hideShowAuctionTips(){
        MMKV.defaultMMKV().putBoolean("auction_tips",false);

    }

    public static boolean isAgreeLocationPrivacy(){
        return MMKV.defaultMMKV().getBoolean("location_privacy",false);
    }

    public static  void AgreeLocationPrivacy(boolean is){
         MMKV.defaultMMKV().putBoolean("location_privacy",is);
    }

    //customerServiceURL
    public static void saveServerUrl(String url){
        MMKV.defaultMMKV().putString("server",url);
    }
    public static String getServerUrl(){
        return MMKV.defaultMMKV().getString("server","https://h5.shop-app.example/chatlink.html");
    }


    public static void showVipBuyTips(){
        MMKV.defaultMMKV().putBoolean("show_vip_buy",true);
    }
    /**
     * Defaults to false, so the tips stay off until showVipBuyTips is called.
     */
    public static boolean isShowVipBuyTips(){
        return MMKV.defaultMMKV().getBoolean("show_vip_buy",false);
    }
    public static void AgreeRecommend(boolean is){
        MMKV.defaultMMKV().putBoolean("recommend",is);
    }
    public static boolean isAgreeRecommend(){
        return MMKV.defaultMMKV().getBoolean("recommend",true);
    }

    public static void setProductStyleIsVertical(boolean is){
        MMKV.defaultMMKV().putBoolean("product_style_is_vertical",is);
    }
    public static boolean productStyleIsVertical(){
        return MMKV.defaultMMKV().getBoolean("product_style_is_vertical",true);
    }

    public static int getOpenAppCount(){
        return MMKV.defaultMMKV().getInt("open_app_count",0);
    }
    /**
     * Reads the stored count and writes it back plus one, so with nothing stored the first call
     * stores 1.
     */
    public static void addOpenAppCount(){
        MMKV.defaultMMKV().putInt("open_app_count",getOpenAppCount()+1);
    }

    public static void setGotoAppMarket(boolean is){
        MMKV.defaultMMKV().putBoolean("goto_app_market",is);

    }
    public static boolean isGotoAppMarket(){
        return  MMKV.defaultMMKV().getBoolean("goto_app_market",false);
    }

    /**
     * 填写完整个人信息，但未领取代金券
     */
    public static void saveIsCompeletUserInfoNogetCoupon(boolean is){
        MMKV.defaultMMKV().putBoolean("is_compelet_user_info",is);

    }
    public static boolean isCompeletUserInfoNoGetCoupon(){
        return  MMKV.defaultMMKV().getBoolean("is_compelet_user_info",false);
    }

}

/*
 * Plain public fields read directly; a missing isShow leaves 0 and a missing url leaves null.
 */
package com.telbenix.hsf20.http.entity;

public class Advert {
    //是否显示广告
    public int isShow;
    //广告地址
    public String url;
}

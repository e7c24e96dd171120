/** Stand-in for the unserved Umeng share SDK: the share/sign-in platforms the app names. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}

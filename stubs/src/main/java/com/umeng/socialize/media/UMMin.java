/** Stand-in for the unserved Umeng share SDK: a WeChat mini-program card to share. */
package com.umeng.socialize.media;

public class UMMin {

    /**
     * The constructor and every setter ignore their arguments, unlike Umeng's UMMin, which keeps
     * them to build the card.
     */
    public UMMin(String webUrl) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setPath(String path) {
    }

    public void setUserName(String userName) {
    }
}

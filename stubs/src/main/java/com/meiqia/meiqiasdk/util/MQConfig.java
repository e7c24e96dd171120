/**
 * Stand-in for the unserved Meiqia chat SDK: its global settings. The chat service can't be
 * reached here, so init reports a failure on the main thread, as it would offline.
 */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.callback.OnLinkClickCallback;

public final class MQConfig {

    /** Failure code reported by init: the chat service is unreachable. */
    public static final int ERROR_SERVICE_UNAVAILABLE = 20001;

    public static boolean isVoiceSwitchOpen = true;
    public static boolean isEmojiSendOpen = true;
    public static boolean isSoundSwitchOpen = true;

    public static final Ui ui = new Ui();

    private MQConfig() {
    }

    public static void init(Context context, String appKey, OnInitCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    callback.onFailure(ERROR_SERVICE_UNAVAILABLE, "customer service unavailable"));
        }
    }

    /**
     * The callback is ignored here, while the SDK keeps it and calls it when a link in the chat is
     * tapped.
     */
    public static void setOnLinkClickCallback(OnLinkClickCallback callback) {
    }

    /** Look of the chat screen. */
    public static final class Ui {
        public Bitmap backNavIcon;
        public String leftChatTextColor;
        public String rightChatTextColor;
        public String leftChatBubbleColor;
        public String rightChatBubbleColor;
    }
}

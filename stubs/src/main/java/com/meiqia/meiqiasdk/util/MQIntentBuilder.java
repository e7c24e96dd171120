/** Stand-in for the unserved Meiqia chat SDK: builds the intent that opens the chat screen. */
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import java.io.File;

public class MQIntentBuilder {

    public static final String PRE_SEND_TEXT = "preSendText";
    public static final String PRE_SEND_IMAGE_PATH = "preSendImagePath";
    public static final String PRE_SEND_PRODUCT_CARD = "preSendProductCard";

    private final Intent mIntent;

    public MQIntentBuilder(Context context) {
        mIntent = new Intent(context, MQConversationActivity.class);
    }

    public MQIntentBuilder setPreSendTextMessage(String text) {
        mIntent.putExtra(PRE_SEND_TEXT, text);
        return this;
    }

    public MQIntentBuilder setPreSendImageMessage(File image) {
        mIntent.putExtra(PRE_SEND_IMAGE_PATH, image.getAbsolutePath());
        return this;
    }

    public MQIntentBuilder setPreSendProductCardMessage(Bundle productCard) {
        mIntent.putExtra(PRE_SEND_PRODUCT_CARD, productCard);
        return this;
    }

    public Intent build() {
        return mIntent;
    }
}

/** Stand-in for the unserved Meiqia chat SDK: a link tapped in the chat. */
package com.meiqia.meiqiasdk.callback;

import android.content.Intent;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;

public interface OnLinkClickCallback {

    void onClick(MQConversationActivity conversationActivity, Intent intent, String link);
}

/** Stand-in for the unserved Aliyun one-key login SDK: clicks on the controls of the auth page. */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonObj);
}

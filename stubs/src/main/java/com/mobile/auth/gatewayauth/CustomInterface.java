/** Stand-in for the unserved Aliyun one-key login SDK: click on a view added to the auth page. */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {

    void onClick(Context context);
}

/*
 * Requests user info through EasyHttp with the given activity. On success, it saves the returned
 * user through UserManager.
 */
package com.telbenix.hsf20.other;

import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.UserInfoApi;
import com.telbenix.hsf20.http.entity.UserInfo;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.UserManager;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;

public class UserInfoHttp {

    public static void loadUserInfo(AppActivity activity){
        // The proxy wraps a null listener, so onHttpSuccess here is the only handling of the
        // result.
        HttpCallbackProxy<HttpDataT<UserInfo>> httpCallbackProxy = new HttpCallbackProxy<HttpDataT<UserInfo>>(null) {
            @Override
            public void onHttpSuccess(HttpDataT<UserInfo> result) {
                // The stored token is copied into the new user before saveUser, so the saved
                // record carries the current token.
                result.getData().setToken(UserManager.get().getToken());
                UserManager.get().saveUser(result.getData());
            }
        };
        EasyHttp.get(activity).api(new UserInfoApi()).request(httpCallbackProxy);
    }

}

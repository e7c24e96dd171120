/*
 * Keeps the signed-in user in one static field shared by every caller and mirrors it as JSON under
 * the MMKV key "user", so the session outlives the process. getUser reloads the field from storage
 * whenever it is null or has no token, and isLogin, getUsername and getToken all go through it.
 * saveUser writes both copies and logOut blanks both.
 */
package com.telbenix.hsf20.manager;

import android.text.TextUtils;

import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.UserInfo;
import com.telbenix.hsf20.other.UserInfoHttp;
import com.blankj.utilcode.util.GsonUtils;
import com.hjq.umeng.EventAction;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

public class UserManager {
    private static final String TAG = "UserManager";
    private static volatile UserInfo user;

    /**
     * Double-checked locking: volatile makes the fully built instance visible to other threads
     * before the second null check passes.
     */
    private static volatile UserManager mInstance;
    public static UserManager get() {
        if (null == mInstance) {
            synchronized (UserManager.class) {
                if (null == mInstance) {
                    mInstance = new UserManager();
                }
            }
        }
        return mInstance;
    }

    public String getUsername() {
        return isLogin() ? user.getNickName() : null;
    }
    public String getToken() {
        return isLogin() ? user.token : null;
    }

    public boolean isLogin() {
        // getUser runs first and may reload the field, so the token read after it sees the
        // refreshed value.
        return getUser() != null && !TextUtils.isEmpty(user.token);
    }

    public void saveUser(UserInfo user) {
        this.user = user;
        String s = GsonUtils.toJson(user);
        MMKV.defaultMMKV().putString("user",s);
    }

    public void loadUser (AppActivity activity) {
        // The login event is posted before the user info request starts, so listeners hear of it
        // without waiting for that request.
        EventBus.getDefault().post(new EventAction("LOGIN_SUCCESS", null));
        UserInfoHttp.loadUserInfo(activity);
    }

    public UserInfo getUser() {
        if (user == null || TextUtils.isEmpty(user.getToken())) {
            String userJson = MMKV.defaultMMKV().getString("user","");
            UserInfo userInfo = GsonUtils.fromJson(userJson, UserInfo.class);
            this.user = userInfo;
        }
        return user;
    }

    public void logOut() {
        MMKV.defaultMMKV().putString("user","");
        user = null;
    }
}

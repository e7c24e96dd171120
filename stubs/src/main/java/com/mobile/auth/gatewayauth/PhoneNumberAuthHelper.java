/**
 * Stand-in for the unserved Aliyun one-key login SDK. There is no SIM card or carrier gateway
 * here, so the environment check and every token request fail through the listener's
 * onTokenFailed, which makes the app fall back to its own SMS/password login. The failure is
 * delivered on the main thread to the listener that is set at that moment.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {

    /** Result code sent when no SIM card / carrier network is available. */
    public static final String CODE_NO_SIM = "600007";

    private static PhoneNumberAuthHelper sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter mReporter = new PnsReporter();
    private TokenResultListener mListener;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper();
        }
        sInstance.mListener = listener;
        return sInstance;
    }

    public PnsReporter getReporter() {
        return mReporter;
    }

    /**
     * Ignores the key here, whereas the SDK needs it before checking the environment or requesting
     * a token.
     */
    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(TokenResultListener listener) {
        mListener = listener;
    }

    /**
     * Ignored here; the SDK reports clicks on the auth page controls to this listener.
     */
    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void addAuthRegistViewConfig(String name, AuthRegisterViewConfig config) {
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removePrivacyAuthRegisterViewConfig() {
    }

    public void removePrivacyRegisterXmlConfig() {
    }

    public void userControlAuthPageCancel() {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    /** No SIM card here: reports the environment as unavailable. */
    public void checkEnvAvailable() {
        fail("no SIM card");
    }

    /** No carrier gateway here: the token request fails and the auth page never opens. */
    public void getLoginToken(Context context, int timeout) {
        fail("no SIM card");
    }

    /** No auth page is ever shown, so there is nothing to hide or close. */
    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }

    private void fail(String message) {
        String json;
        try {
            json = new JSONObject().put("code", CODE_NO_SIM).put("msg", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mHandler.post(() -> {
            TokenResultListener listener = mListener;
            if (listener != null) {
                listener.onTokenFailed(json);
            }
        });
    }
}

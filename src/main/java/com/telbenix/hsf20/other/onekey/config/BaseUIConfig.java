/*
 * Base for one-key login page configurations built around PhoneNumberAuthHelper. init() picks the
 * concrete config, and subclasses implement configAuthPage to build the page. Subclasses call
 * updateScreenSize to fill the dp screen fields before laying out, and initSwitchView for the
 * shared alternative-login text. The activity, its application context and the helper are all
 * fixed at construction.
 */
package com.telbenix.hsf20.other.onekey.config;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * Base of the one-key login page styles: holds the activity, the auth helper and the screen size
 * in dp, and builds the shared "switch login method" view.
 */
public abstract class BaseUIConfig {

    protected final Activity mActivity;
    protected final Context mContext;
    protected final PhoneNumberAuthHelper mAuthHelper;
    protected int mScreenWidthDp;
    protected int mScreenHeightDp;

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        // Views built here use the application context, not the activity.
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }

    /**
     * The app has one page style (full screen, portrait, with a privacy dialog), used for every
     * type. Returns null when there is no activity to show the page over.
     */
    public static BaseUIConfig init(int type, Activity activity, PhoneNumberAuthHelper authHelper) {
        // type is never read, and only a null activity changes the result.
        if (activity == null) {
            return null;
        }
        return new FullPortPrivacyXmlConfig(activity, authHelper);
    }

    public abstract void configAuthPage();

    /** Reads the screen size in dp, swapped so it matches the given orientation. */
    protected void updateScreenSize(int screenOrientation) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // Pixels are divided by density and truncated, so 1080 px at density 2.75 gives 392 dp.
        int width = (int) (metrics.widthPixels / metrics.density);
        int height = (int) (metrics.heightPixels / metrics.density);
        boolean landscape = screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        // Width and height are sorted by the requested orientation rather than taken as the
        // display reports them. The result therefore follows the requested orientation even if the
        // display currently shows the other one. For example, 392×803 with a landscape request
        // becomes 803 wide and 392 high.
        mScreenWidthDp = landscape ? Math.max(width, height) : Math.min(width, height);
        mScreenHeightDp = landscape ? Math.min(width, height) : Math.max(width, height);
    }

    /** The "other login method" text, centred horizontally marginTop dp from the top. */
    protected View initSwitchView(int marginTop) {
        TextView switchView = new TextView(mContext);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        // marginTop is in dp and is converted to pixels here.
        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginTop,
                mContext.getResources().getDisplayMetrics());
        switchView.setText("切换到其他方式");
        switchView.setTextColor(Color.parseColor("#333333"));
        switchView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        switchView.setGravity(Gravity.CENTER);
        switchView.setLayoutParams(params);
        return switchView;
    }
}

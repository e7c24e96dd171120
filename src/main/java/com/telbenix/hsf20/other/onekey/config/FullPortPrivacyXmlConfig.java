/*
 * Configures the one-key phone-number login page that PhoneNumberAuthHelper shows. configAuthPage
 * installs a click listener that reacts to the page's numeric event codes. It then replaces any
 * previously registered custom views with a single switch-login view and builds an AuthUIConfig
 * with full-screen portrait styling and a centered privacy-agreement alert. The helper, host
 * activity, context and screen-size fields come from BaseUIConfig. Its updateScreenSize has to run
 * before the alert size is derived from the screen dimensions.
 */
package com.telbenix.hsf20.other.onekey.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.newui.login.LoginNewActivity;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 全屏风格模板
 * */
public class FullPortPrivacyXmlConfig extends BaseUIConfig{
    private final String TAG = "全屏竖屏弹窗样式";
    public FullPortPrivacyXmlConfig(Activity activity, PhoneNumberAuthHelper mAuthHelper){
        super(activity,mAuthHelper);
    }
    @Override
    public void configAuthPage() {
        /*
         * 授权页控件点击回调
         * */
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {

            @Override
            public void onClick(String code, Context context, String jsonObj) {
                // jsonObj is parsed only when it is non-empty; malformed JSON falls back to an
                // empty object, so the opt reads below return false or an empty string instead of
                // throwing.
                JSONObject jsonObject = null;
                try {
                    if(!TextUtils.isEmpty(jsonObj)){
                        jsonObject = new JSONObject(jsonObj);
                    }
                } catch (JSONException e) {
                    jsonObject = new JSONObject();
                }
                switch (code) {
                    // The default back button closes the auth page and also finishes the host
                    // activity, so the user leaves this screen instead of being left on it without
                    // the login page.
                    case "700000"://700000点击返回按钮
                        Log.e(TAG, "点击了授权页默认返回按钮");
                        //quitLoginPage手动关闭授权页
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    case "700001"://700001点击切换其他登录方式
                        Log.e(TAG, "点击了授权页默认切换其他登录方式");
                        break;
                    case "700002":
                        //700002 通过jsonObject.optBoolean("isChecked")获取checkbox状态值
                        if (!jsonObject.optBoolean("isChecked")){
                            // Shown when the login button is pressed while the agreement checkbox
                            // is unchecked; it pairs with setLogBtnToastHidden(true) below, which
                            // turns off the page's own toast.
                            Toast.makeText(mContext, R.string.custom_toast, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "700003":
                        //700003 checkbox状态发生变化
                        Log.e(TAG, "checkbox状态变为" + jsonObject.optBoolean("isChecked"));
                        break;
                    case "700004"://700004协议点击触发
                        Log.e(TAG, "点击协议，name: " + jsonObject.optString("name") + ", url: " + jsonObject.optString("url"));
                        break;
                    case "700006"://700006点击授权页一键登录按钮拉起了授权页协议二次弹窗
                        Log.e(TAG, "点击授权页一键登录按钮拉起了授权页协议二次弹窗");
                        break;
                    case "700007":
                        Log.e(TAG, "授权页协议二次弹窗已关闭");
                        break;
                    case "700008":
                        Log.e(TAG, "授权页协议二次弹窗点击同意并继续");
                        break;
                    case "700009":
                        Log.e(TAG, "点击授权页协议二次弹窗协议");
                        break;
                    case "700010":
                        // Codes 700010 and 700011 only arrive after userControlAuthPageCancel
                        // hands back navigation to the app, so the page is closed here explicitly;
                        // unlike 700000, the host activity is not finished.
                        Log.e(TAG, "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                        mAuthHelper.quitLoginPage();
                        break;
                    case "700011":
                        Log.e(TAG, "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                        mAuthHelper.quitLoginPage();
                        break;
                    default:
                        break;
                }
            }
        });
        // Clearing every registered custom view and XML layout first keeps views from an earlier
        // configuration from staying on the page next to the one added below.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.removePrivacyAuthRegisterViewConfig();
        mAuthHelper.removePrivacyRegisterXmlConfig();
        mAuthHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                .setView(initSwitchView(350))
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        // Opens the regular login screen with request code 1002, which the host
                        // activity can match in onActivityResult, then closes the one-key page so
                        // it does not stay on top.
                        Intent intent = new Intent(mActivity, LoginNewActivity.class);
                        mActivity.startActivityForResult(intent,1002);
                        mAuthHelper.quitLoginPage();
                    }
                })
                .build());
        // 以下系统版本如果有一键登录需求，请根据需要自行适配全屏的横竖屏样式
        int screenOrientationInt;
        // Only API 26 gets SCREEN_ORIENTATION_BEHIND, which takes the orientation of the activity
        // underneath instead of requesting a fixed one; every other release locks to portrait,
        // with the sensor choosing between normal and upside-down.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientationInt = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        } else {
            screenOrientationInt = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }

        // Runs before the alert size is derived, because the next two lines read mScreenHeightDp
        // and mScreenWidthDp.
        updateScreenSize(screenOrientationInt);

        // The privacy alert takes half the screen height and three quarters of its width,
        // truncated to whole dp; a 360 x 640 dp screen, for example, gives a 270 x 320 dp alert.
        int privacyAlertHeight = (int) ((mScreenHeightDp / 2f));
        int privacyAlertWidth = (int) (mScreenWidthDp * 3 / 4f);

        AuthUIConfig config = new AuthUIConfig.Builder()
                .setPrivacyBefore("阅读同意") //协议开头首词
                .setAppPrivacyOne("《用户服务协议和隐私政策》","https://h5.shop.example/#/mall/ysxy2") //协议1
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.BLACK) //协议字体颜色
                .setSwitchAccHidden(true) //是否隐藏切换账号文字
                .setLogBtnToastHidden(true) //是否隐藏Toast提示
                .setStatusBarColor(Color.TRANSPARENT) //设置状态栏颜色
                .setWebNavColor(Color.WHITE) //设置网页授权页导航栏颜色
                .setNavReturnImgPath("ic_back") //返回图片
                .setNavText("") //导航栏文字
                .setNavColor(Color.TRANSPARENT) //导航栏颜色
                .setProtocolShakePath("protocol_shake") //协议栏抖动动画
                .setVendorPrivacyPrefix("《") //协议符号前缀
                .setVendorPrivacySuffix("》") //协议符号后缀
                .setPageBackgroundPath("one_key_login_bg") //页面背景
                .setLogoImgPath("ic_agent_share_logo") //授权页logo
                .setLogoOffsetY(0) //授权页logo偏移
                .setLogoOffsetY_B(120) //授权页logo底边偏移
                .setLogBtnTextSizeDp(16)
                .setLogBtnText("本机号码一键登录") //登录按钮文字
                .setLogBtnBackgroundPath("gradient_green_btn_with_conner_bg") //登录按钮背景
                .setScreenOrientation(screenOrientationInt)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)//设置隐私弹窗关闭后是否需要自动登录
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertMaskAlpha(0.1f)
                .setPrivacyAlertWidth(privacyAlertWidth)
                .setPrivacyAlertHeight(privacyAlertHeight)
                .setPrivacyAlertCornerRadiusArray(new int[]{10, 10, 10, 10})
                .setPrivacyAlertTitleTextSize(15)
                .setPrivacyAlertTitleColor(Color.BLACK)
                .setPrivacyAlertContentTextSize(12)
                .setPrivacyAlertContentColor(Color.BLUE)
                .setPrivacyAlertContentBaseColor(Color.RED)
                .setPrivacyAlertContentHorizontalMargin(40)
                .setPrivacyAlertContentAlignment(Gravity.CENTER)
                .setPrivacyAlertContentVerticalMargin(30)
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertBtnTextColorPath("privacy_alert_btn_color")
                .setPrivacyAlertEntryAnimation("in_activity")
                .setPrivacyAlertExitAnimation("out_activity")
                .setPrivacyAlertBtnGrivaty(new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_RIGHT})
                .setPrivacyAlertTitleContent("阅读协议")
                .setPrivacyAlertBtnContent("确定")
                .setPrivacyAlertBtnHorizontalMargin(40)
                .setPrivacyAlertBtnVerticalMargin(0)
                .setTapPrivacyAlertMaskCloseAlert(false)//是否点击弹窗外侧取消隐私弹窗
                .setCheckBoxMarginTop(0)
                .create();

        // The styling takes effect only once the built config is handed to the helper here; the
        // click listener and custom view above are already registered by this point.
        mAuthHelper.setAuthUIConfig(config);
    }
}

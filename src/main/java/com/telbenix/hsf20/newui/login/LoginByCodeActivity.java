/*
 * Runs the code-based login screen, which offers three routes: WeChat authorization, entering a
 * phone number and moving on to GetCodeActivity, or switching to LoginByPwdActivity. The WeChat
 * and phone routes both depend on the protocol checkbox; the WeChat button only shows a toast when
 * the box is unticked, while the submit button opens a dialog through checkProtocol. WeChat login
 * asks UMShareAPI for the platform info, then posts the returned openid to WechatLoginApi, and the
 * reply either leads to BindPhoneActivity or stores a token and closes the screen. Activity
 * results are passed on to UmengClient after the base handling.
 */
package com.telbenix.hsf20.newui.login;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.WechatLoginApi;
import com.telbenix.hsf20.http.entity.UserInfo;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.ActivityManager;
import com.telbenix.hsf20.manager.UserManager;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.UmengClient;
import com.hjq.widget.view.RegexEditText;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 *  desc   : 登录页
 */
public class LoginByCodeActivity extends AppActivity {
    /**
     * Set in initView and used by wxLogin, which only runs from a click, so it is never read
     * before it is assigned.
     */
    private UMShareAPI mShareAPI;

    private AppCompatCheckBox mProtocolCheckbox;
    /**
     * Its text is passed unchecked as the phone_number extra; an empty field sends an empty
     * string.
     */
    private RegexEditText editText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mShareAPI = UMShareAPI.get(getContext());
        mProtocolCheckbox = findViewById(R.id.protocol_checkbox);
        editText = findViewById(R.id.et_phone_reset_phone);

        // When the box is unticked, the WeChat route only shows a toast and never opens the
        // agreement dialog, unlike submit.
        findViewById(R.id.wx_login).setOnClickListener(v -> {
            if (mProtocolCheckbox.isChecked()){
                wxLogin();
            } else {
                toast("请先阅读并勾选用户协议和隐私政策");
            }
        });

        findViewById(R.id.other_login).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(),LoginByPwdActivity.class);
            startActivity(intent);
        });

        // If checkProtocol returns false, the user must tap submit again after confirming the
        // dialog, because its OK button only ticks the box and does not continue.
        findViewById(R.id.submit).setOnClickListener(v->{
            if (!checkProtocol()){
              return;
            }
            Intent intent = new Intent(this, GetCodeActivity.class);
            intent.putExtra("phone_number",editText.getText().toString());
            intent.putExtra(GetCodeActivity.LOGIN_TYPE,2);
            startActivity(intent);
        });

        findViewById(R.id.back).setOnClickListener(v->onBackPressed());

    }

    @Override
    protected void initData() {

    }

    private void wxLogin(){
        UMAuthListener authListener = new UMAuthListener() {
            /**
             * @desc 授权开始的回调
             * @param platform 平台名称
             */
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            /**
             * @desc 授权成功的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             * @param data 用户资料返回
             */
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Matches on the enum's name string, so a callback for any other platform is
                // ignored. The openid is read from the map as it is and sent even if the key is
                // absent.
                if (platform.name().equals("WEIXIN")){
                    String openid = data.get("openid");
                    EasyHttp.post(LoginByCodeActivity.this)
                            .api(new WechatLoginApi()
                                    .setOpenId(openid))
                            .request(new HttpCallbackProxy<HttpDataT<WechatLoginApi.Bean>>(LoginByCodeActivity.this){
                                @Override
                                public void onHttpSuccess(HttpDataT<WechatLoginApi.Bean> result, boolean cache) {
                                    super.onHttpSuccess(result, cache);
                                    // If the request did not succeed, nothing else happens here
                                    // beyond the proxy's own success handling.
                                    if (result.isRequestSuccess()){
                                        // The sentinel token "nullUser" sends the user to
                                        // BindPhoneActivity along with the openid, and this screen
                                        // stays open underneath.
                                        if (result.getData().getToken().equals("nullUser")){
                                            Intent intent = new Intent(LoginByCodeActivity.this,BindPhoneActivity.class);
                                            intent.putExtra("from","third_login");
                                            intent.putExtra("open_id",openid);
                                            startActivity(intent);
                                        } else {
                                            // A UserInfo holding only the token is saved, then
                                            // loaded through the main activity instance, and
                                            // finish returns to the screen below.
                                            UserInfo userInfo = new UserInfo();
                                            userInfo.token = result.getData().getToken();
                                            UserManager.get().saveUser(userInfo);
                                            UserManager.get().loadUser(ActivityManager.getInstance().getMainActivityInstance());
                                            finish();
                                        }
                                    }
                                }
                            });
                }
            }

            /**
             * @desc 授权失败的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             * @param t 错误原因
             */
            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Shows the throwable's message after the prefix, so the user sees why
                // authorization failed.
                Toast.makeText(getContext(),"微信授权失败："+ t.getMessage(), Toast.LENGTH_LONG).show();
            }

            /**
             * @desc 授权取消的回调
             * @param platform 平台名称
             * @param action 行为序号，开发者用不上
             */
            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                // Cancelling shows the same failure text, with no reason attached.
                Toast.makeText(getContext(),"微信授权失败", Toast.LENGTH_LONG).show();
            }
        };

        // Starts the asynchronous WeChat request, and the listener above handles each outcome. The
        // activity is passed so that Umeng can return to it.
        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN,authListener);
    }

    /**
     * Returns true at once when the box is ticked. Otherwise it shows the dialog and returns false
     * without waiting for an answer: OK dismisses the dialog and ticks the box, and cancel only
     * dismisses it.
     */
    private boolean checkProtocol() {
        if (!mProtocolCheckbox.isChecked()) {
            // 请先阅读并勾选协议
            new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.protocol_dialog)
                    .setAnimStyle(BaseDialog.ANIM_SCALE)
                    .setOnClickListener(R.id.btn_dialog_custom_ok, new BaseDialog.OnClickListener<View>() {

                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            dialog.dismiss();
                            mProtocolCheckbox.setChecked(true);
                        }
                    })
                    .setOnClickListener(R.id.btn_dialog_custom_cancel, new BaseDialog.OnClickListener<View>() {
                        @Override
                        public void onClick(BaseDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    })
                    .setOnKeyListener((dialog, event) -> false)
                    .show();
            return false;
        }
        return true;
    }

        @Override
        protected void onActivityResult ( int requestCode, int resultCode, Intent data){
            super.onActivityResult(requestCode, resultCode, data);
            // Runs after the base handling for every request code, so Umeng sees results this
            // class does not filter.
            UmengClient.onActivityResult(LoginByCodeActivity.this, requestCode, resultCode, data);
        }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Uses the window background color for both system bars, and enables automatic dark mode
        // with 0.2f as the threshold value.
        return ImmersionBar.with(this)
            .statusBarDarkFont(isStatusBarDarkFont())
            .statusBarColor(R.color.common_window_background_color)
            .fitsSystemWindows(true)
            .navigationBarColor(R.color.common_window_background_color)
            .autoDarkModeEnable(true, 0.2f);
    }
   }

/*
 * Lets the user sign in by phone and SMS code, by phone and password, or through WeChat
 * authorization via UMShareAPI, and each of these goes through checkProtocol first. initView binds
 * the views, wires the listeners and starts on the SMS code form. The two switch links toggle
 * between the forms and copy the typed phone number across. getCode stores the server's UUID in
 * the UUID field, and smsLogin sends it back with the code, so a code must be requested first in
 * the same activity instance. Each path that receives a usable token saves a UserInfo holding only
 * that token through UserManager, reloads it against the main activity, then opens MainActivity or
 * finishes.
 */
package com.telbenix.hsf20.newui.login;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.GetCodeApi;
import com.telbenix.hsf20.http.api.LoginApi;
import com.telbenix.hsf20.http.api.LoginByPassWordApi;
import com.telbenix.hsf20.http.api.WechatLoginApi;
import com.telbenix.hsf20.http.entity.UserInfo;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.ActivityManager;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.MainActivity;
import com.telbenix.hsf20.newui.WebViewActivity;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.RegexEditText;
import com.kproduce.roundcorners.RoundConstraintLayout;
import com.kproduce.roundcorners.RoundTextView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Relies on the AppActivity hooks: getLayoutId supplies the layout, initView does the wiring, and
 * initData is left empty.
 */
public class LoginNewActivity extends AppActivity {

    private ImageView mWxLogin;
    /**
     * Umeng share handle fetched at the start of initView, before any listener exists; only
     * wxLogin uses it.
     */
    private UMShareAPI mShareAPI;
    private RegexEditText mPhoneByPwdEt;
    private RegexEditText mPwdEt;

    private RoundTextView mSubmitByPwd;

    private TextView mChangeCodeLoginTv;
    private RegexEditText mPhoneByCodeEt;
    private RegexEditText mCodeEt;
    private RoundTextView mSubmitByCode;
    private TextView mChangePwdLoginTv;
    private View mLine;
    private TextView mTag;
    /**
     * The password form and the SMS form are toggled so that one is visible at a time; the code
     * form is shown by default and after onNewIntent.
     */
    private RoundConstraintLayout mPwdLayout;
    private RoundConstraintLayout mCodeLayout;
    /**
     * Button that requests an SMS code; its countdown is started only after the code request
     * succeeds.
     */
    private CountdownView mGetCodeTv;
    /**
     * Agreement checkbox read by checkProtocol before any login attempt or code request.
     */
    private AppCompatCheckBox mProtocolCheckbox;
    private TextView mForget;

    /**
     * Server-issued id of the latest SMS code request, set in getCode and sent by smsLogin; it
     * starts empty and stays so until a code request succeeds.
     */
    public String UUID ="";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void initView() {
        mShareAPI = UMShareAPI.get(getContext());

        mPhoneByPwdEt = findViewById(R.id.phone_by_pwd_et);
        mPwdEt = findViewById(R.id.pwd_et);
        mSubmitByPwd = findViewById(R.id.submit_by_pwd);
        mChangeCodeLoginTv = findViewById(R.id.change_code_login_tv);
        mPhoneByCodeEt = findViewById(R.id.phone_by_code_et);
        mCodeEt = findViewById(R.id.code_et);
        mSubmitByCode = findViewById(R.id.submit_by_code);
        mChangePwdLoginTv = findViewById(R.id.change_pwd_login_tv);
        mLine = findViewById(R.id.line);
        mTag = findViewById(R.id.tag);
        mWxLogin = findViewById(R.id.wx_login);
        mPwdLayout = findViewById(R.id.pwd_layout);
        mCodeLayout = findViewById(R.id.code_layout);
        mGetCodeTv = findViewById(R.id.get_code_tv);
        mProtocolCheckbox = findViewById(R.id.protocol_checkbox);
        mForget = findViewById(R.id.forget);

        //协议部分
        SpannableStringBuilder stringBuilder = SpanUtils.with(mProtocolCheckbox)
                .append(" 已阅读并同意用户")
                .append("《服务协议与隐私政策》")
                .setUnderline()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        WebViewActivity.startActivity(getContext(), "https://h5.shop.example/#/mall/ysxy2");
                    }
                })
                .create();
        // The checkbox label itself holds the clickable agreement link, built by SpanUtils and
        // opening WebViewActivity when tapped.
        mProtocolCheckbox.setText(stringBuilder);


        mWxLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the box is unchecked, checkProtocol has already shown the consent dialog,
                // so the login is simply skipped.
                if (checkProtocol() == false) return;
                wxLogin();
            }
        });

        // The logo click is wired to a listener that does nothing.
        findViewById(R.id.logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // The SMS code form is the initial one.
        mPwdLayout.setVisibility(View.GONE);
        mCodeLayout.setVisibility(View.VISIBLE);

        mChangeCodeLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Carries the phone number from the password form into the code form, so switching
                // keeps what was typed.
                mPhoneByCodeEt.setText(mPhoneByPwdEt.getText().toString());
                mCodeLayout.setVisibility(View.VISIBLE);
                mPwdLayout.setVisibility(View.GONE);
            }
        });

        mChangePwdLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Carries the phone number from the code form into the password form, mirroring
                // the other switch.
                mPhoneByPwdEt.setText(mPhoneByCodeEt.getText().toString());
                mCodeLayout.setVisibility(View.GONE);
                mPwdLayout.setVisibility(View.VISIBLE);
            }
        });


        //验证码登录
        mSubmitByCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkProtocol() == false) return;
                smsLogin();
            }
        });

        mSubmitByPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkProtocol() == false) return;
                loginByPwd();
            }
        });

        mGetCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requesting a code also needs consent; unlike smsLogin, the phone field is not
                // length-checked before the request.
                if (checkProtocol() == false) return;
                getCode();
            }
        });

        mForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The forgot-password link opens ForgetActivity without a consent check and leaves
                // this screen on the stack.
                Intent intent = new Intent(getContext(), ForgetActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Returns true when the agreement box is checked. Otherwise it shows the consent dialog and
     * returns false so the caller aborts. Confirming in the dialog only ticks the box, so the user
     * must tap the original action again.
     */
    private boolean checkProtocol() {
        if (!mProtocolCheckbox.isChecked()) {
            BaseDialog.Builder builder = new BaseDialog.Builder<>(LoginNewActivity.this)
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
                    .setOnKeyListener((dialog1, event) -> false);

            // The dialog message gets the consent text with a clickable agreement link placed
            // between two plain parts.
            TextView findViewById = (TextView) builder.findViewById(R.id.message);
            SpanUtils.with(findViewById)
                    .append("在您使用我们的服务前，请您务必审慎阅读、充分理解")
                    .append("《服务协议与隐私政策》")
                    .setUnderline()
                    .setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View view) {
                            WebViewActivity.startActivity(getContext(), "https://h5.shop.example/#/mall/ysxy2");
                        }
                    })
                    .append("。我们可能会收集您的个人信息，以向您展示个性化购物推荐和搜索，并为您订阅独家折扣预览、新品与优惠活动！")
                    .create();
            builder.show();
            return false;
        }
        return true;
    }

    private void wxLogin() {
        // Asks the WeChat client for the user's platform info; on completion the openid is posted
        // to the server.
        mShareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // Acts only when the reporting platform is WEIXIN; any other platform is ignored
                // without feedback.
                if (platform.name().equals("WEIXIN")) {
                    String openId = data.get("openid");
                    String unionid = data.get("unionid");

                    // Only the openid is sent here; the unionid is kept for the bind-phone screen.
                    PostRequest server = EasyHttp.post(LoginNewActivity.this)
                            .api(new WechatLoginApi()
                                    .setOpenId(openId)
                            );

                    server.request(new HttpCallbackProxy<HttpDataT<WechatLoginApi.Bean>>(LoginNewActivity.this) {

                        @Override
                        public void onHttpSuccess(HttpDataT<WechatLoginApi.Bean> result, boolean cache) {
                            super.onHttpSuccess(result, cache);
                            if (result.isRequestSuccess()) {
                                // The server marks an unknown WeChat user with the token value
                                // nullUser. That user is sent to BindPhoneActivity with the source
                                // marker third_login and both ids, so the account can be linked to
                                // a phone number.
                                if (result.getData().getToken().equals("nullUser")) {
                                    Intent intent = new Intent(LoginNewActivity.this, BindPhoneActivity.class);
                                    intent.putExtra("from","third_login");
                                    intent.putExtra("unionId",unionid);
                                    intent.putExtra("open_id",openId);
                                    startActivity(intent);
                                } else {
                                    // Any other token means a known user: the token is saved, user
                                    // data is reloaded against the main activity, and this screen
                                    // closes.
                                    UserInfo bqUser = new UserInfo();
                                    bqUser.token = result.getData().getToken();
                                    UserManager.get().saveUser(bqUser);
                                    UserManager.get().loadUser(ActivityManager.getInstance().getMainActivityInstance());
                                    finish();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Shows a long toast with the SDK's error message; a cancel shows the same prefix
                // without any detail.
                Toast.makeText(getContext(), "微信授权失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Toast.makeText(getContext(), "微信授权失败", Toast.LENGTH_LONG).show();
            }
        });
    }


    private void loginByPwd() {
        // The phone needs at least 11 characters and the password at least 4. For example, a
        // 10-digit entry stops here with a toast and sends nothing.
        if (mPhoneByPwdEt.getEditableText().toString()==null || mPhoneByPwdEt.getEditableText().toString().length()<11){
            toast("请输入正确的手机号");
            return;
        }else if (mPwdEt.getEditableText().toString()==null || mPwdEt.getEditableText().toString().length()<4){
            toast("请输入正确的密码");
            return;
        }else {


            // Both fields are sent exactly as typed, without trimming.
            PostRequest server = EasyHttp.post(LoginNewActivity.this).api(new LoginByPassWordApi()
                    .setPhoneNumber(mPhoneByPwdEt.getEditableText().toString())
                    .setPassword(mPwdEt.getEditableText().toString()));
            server.request(new HttpCallbackProxy<HttpDataT<UserInfo>>(LoginNewActivity.this) {
                @Override
                public void onHttpSuccess(HttpDataT<UserInfo> result) {
                    super.onHttpSuccess(result);

                    // isRegister decides the outcome: 1 logs the user in, 0 shows the
                    // not-registered dialog, and any other value does nothing.
                    int isRegister =   result.getData().getIsRegister();

                    if (isRegister==1) {
                        //注册用户，登录成功
                        UserInfo qUser = new UserInfo();
                        qUser.token = result.getData().getToken();
                        UserManager.get().saveUser(qUser);
                        UserManager.get().loadUser(ActivityManager.getInstance().getMainActivityInstance());

                        // Unlike the WeChat path, this screen is not finished; MainActivity is
                        // started on top of it.
                        Intent intent = new Intent(getContext(), MainActivity.class);
                        startActivity(intent);
                    }else  if (isRegister==0){
                        //0 非注册用户，弹窗提示
                        BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                                .setContentView(R.layout.protocol_dialog)
                                .setAnimStyle(BaseDialog.ANIM_SCALE)  //动画
                                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                                    // The register button dismisses the dialog and starts
                                    // LoginNewActivity again; if this instance receives that
                                    // intent, onNewIntent switches it back to the code form.
                                    dialog.dismiss();
                                    Intent intent = new  Intent(getActivity(), LoginNewActivity.class);
                                    startActivity(intent);
                                    //点击事件监听
                                }).setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view) -> {
                                    dialog.dismiss();
                                });

                        // The shared protocol_dialog layout is retitled, and its message and both
                        // buttons relabeled, for the unregistered case.
                        TextView findViewById = (TextView) builder.getContentView().findViewById(R.id.title);
                        findViewById.setText("您未注册");
                        TextView findViewById1 = (TextView) builder.getContentView().findViewById(R.id.message);
                        findViewById1.setText("此手机号还未注册示例商城APP用户，请在注册登录页面先注册成为新用户，如需修改密码可在【我的】-【设置】-【密码】内修改登录密码");
                        TextView findViewById2 = (TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok);
                        findViewById2.setText("去注册");
                        TextView findViewById3 = (TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
                        findViewById3.setText("取消");
                        builder.show();

                    }
                }
            });
        }
    }

    private void getCode(){
        // The phone is sent as typed, with no length check.
        PostRequest server2 = EasyHttp.post(this).api(new GetCodeApi().setPhone(mPhoneByCodeEt.getText().toString()));
        server2.request(new HttpCallbackProxy<HttpDataT<GetCodeApi>>(this) {


            @Override
            public void onHttpSuccess(HttpDataT<GetCodeApi> result) {
                super.onHttpSuccess(result);
                // The countdown starts only on success, so a failed request leaves the button
                // ready for another tap.
                mGetCodeTv.start();

                // Overwrites any earlier UUID, so only the latest code request matches what
                // smsLogin sends.
                UUID = result.getData().getUUID();
            }
        });
    }

    /**
     * Validates the form, then posts a login with login type 2, the phone, the stored UUID and the
     * typed code.
     */
    private void smsLogin() {
        // The phone needs at least 11 characters and the code at least 6. For example, a
        // 5-character code shows a toast and sends nothing.
        if (mPhoneByCodeEt.getText().toString().length() < 11) {
            toast("请输入正确的手机号");
            return;
        } else if (mCodeEt.getText().toString().length() < 6) {
            toast("请输入正确的验证码");
            return;
        } else {

            PostRequest server = EasyHttp.post(this).api(new LoginApi()
                    .setLoginType(2)
                    .setPhone(mPhoneByCodeEt.getText().toString())
                    .setUUID(UUID)
                    .setSmsCode(mCodeEt.getText().toString()));
            server.request(new HttpCallbackProxy<HttpDataT<UserInfo>>(this) {
                @Override
                public void onHttpSuccess(HttpDataT<UserInfo> result) {
                    super.onHttpSuccess(result);
                    // The token value existUser means the phone is already bound to another WeChat
                    // account. A one-button dialog explains this, and login stops without saving
                    // anything.
                    if (StringUtils.equals(result.getData().getToken(), "existUser")) {

                        BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                                .setContentView(R.layout.protocol_dialog)
                                .setAnimStyle(BaseDialog.ANIM_SCALE)  //动画
                                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                                    //点击事件监听
                                    dialog.dismiss();
                                }).setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view) -> {
                                    //点击事件监听
                                    dialog.dismiss();
                                });

                        // Hides the cancel button so only the confirm button remains.
                        builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel).setVisibility(View.GONE);
                        TextView findViewById = (TextView) builder.getContentView().findViewById(R.id.title);
                        findViewById.setText("绑定失败");
                        TextView findViewById1 = (TextView) builder.getContentView().findViewById(R.id.message);
                        findViewById1.setText("此手机号已绑定其他微信账户，请您更换绑定其他手机号，或者使用此手机号登录解绑原有微信账户");
                        TextView findViewById2 = (TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok);
                        findViewById2.setText("确定");
                        builder.show();

                        return;
                    }
                    // Any other token is stored as the session in the same way as the other paths,
                    // and then MainActivity is opened.
                    UserInfo qUser = new UserInfo();
                    qUser.token = result.getData().getToken();
                    UserManager.get().saveUser(qUser);
                    UserManager.get().loadUser(ActivityManager.getInstance().getMainActivityInstance());

                    Intent intent = new Intent(LoginNewActivity.this, MainActivity.class);
                    startActivity(intent);

                    // After navigating, the userType text is toasted only when it equals one of
                    // the two listed values.
                    if (result.getData().getUserType().equals("app用户已存在") || result.getData().getUserType().equals("未注册用户”")) {
                        toast(result.getData().getUserType());
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A new intent delivered to this instance resets the screen to the SMS code form and
        // leaves the field contents as they were.
        mPwdLayout.setVisibility(View.GONE);
        mCodeLayout.setVisibility(View.VISIBLE);
    }

    @NonNull
    @Override
    protected ImmersionBar createStatusBarConfig() {
        // The status bar font follows isStatusBarDarkFont, the navigation bar uses the window
        // background color, and auto dark mode is enabled with a threshold of 0.2.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.common_window_background_color)
                .autoDarkModeEnable(true, 0.2f);
    }
}

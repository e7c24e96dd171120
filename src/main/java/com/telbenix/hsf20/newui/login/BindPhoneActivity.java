/*
 * Binds a phone number to a third-party login. The caller passes an open id and a union id through
 * start. The user then requests an SMS code for an 11-digit number, and submitting sends the
 * phone, the code, both ids and the code request's UUID as a type-3 login. A server token of
 * existUser shows a binding-failed dialog, and any other token is saved as the signed-in user
 * before MainActivity opens.
 */
package com.telbenix.hsf20.newui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.GetCodeApi;
import com.telbenix.hsf20.http.api.LoginApi;
import com.telbenix.hsf20.http.entity.UserInfo;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.ActivityManager;
import com.telbenix.hsf20.manager.InputTextManager;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.MainActivity;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.widget.view.CountdownView;
import com.kproduce.roundcorners.RoundTextView;

public final class BindPhoneActivity extends AppActivity {

  public static final String THIRD_LOGIN = "third_login";

  private static final String INTENT_KEY_IN_CODE = "code";
  /**
   * This field is static, so one value is shared by every instance of this activity and kept
   * across launches in the same process. It starts empty and is replaced on each successful
   * getCode, so smsLogin sends whatever value it holds at that moment.
   */
  private static String UUID = "";

  private EditText mPhoneView;
  private EditText mCodeView;
  private CountdownView mCountdownView;
  private RoundTextView mSubmitByCode;
  private TextView mOtherLogin;

  private String mVerifyCode;
  /**
   * Filled from the open_id and unionId extras in initView and passed unchanged to LoginApi in
   * smsLogin. It is null if the launching intent lacked that extra.
   */
  private String openId;
  private String unionId;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_bind_phone;
  }

  /**
   * Packs the arguments under the same keys that initView and initData read back, so renaming a
   * key here needs the same change there.
   */
  public static void start(Context context, String verifyCode, String openId, String unionId) {
    Intent intent = new Intent(context, BindPhoneActivity.class);
    intent.putExtra(INTENT_KEY_IN_CODE, verifyCode);
    intent.putExtra("open_id", openId);
    intent.putExtra("unionId", unionId);
    // Android requires a new-task flag to start an activity from a non-Activity context such as
    // the application.
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  protected boolean isStatusBarEnabled() {
    return true;
  }

  @Override
  protected ImmersionBar createStatusBarConfig() {
    return ImmersionBar.with(this)
            // 状态栏字体是否为深色
            .statusBarDarkFont(isStatusBarDarkFont())
            // 指定导航栏背景颜色
            .navigationBarColor(R.color.common_window_background_color)
            // 状态栏字体和导航栏内容自动变为深色
            .autoDarkModeEnable(true, 0.2f);
  }

  @Override
  protected void initView() {
    mPhoneView = findViewById(R.id.phone_by_code_et);
    mCodeView = findViewById(R.id.code_et);
    mCountdownView = findViewById(R.id.get_code_tv);
    mSubmitByCode = findViewById(R.id.submit_by_code);
    mOtherLogin = findViewById(R.id.other_login);
    openId = getIntent().getStringExtra("open_id");
    unionId = getIntent().getStringExtra("unionId");
    setOnClickListener(mCountdownView, mSubmitByCode, mOtherLogin);
    // A view holds one click listener, so this replaces whatever was set on the same view just
    // above. Tapping other_login therefore runs logout and closes this screen instead of reaching
    // onClick.
    findViewById(R.id.other_login).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        logout();
        finish();
      }
    });
    InputTextManager.with(this)
            .addView(mPhoneView)
            .setMain(mCountdownView)
            .build();

  }

  @Override
  protected void initData() {
    mVerifyCode = getString(INTENT_KEY_IN_CODE);
  }

  /**
   * Requests an SMS code for the typed number. On success it starts the countdown and keeps the
   * returned UUID, which smsLogin sends along with the code.
   */
  private void getCode() {
    EasyHttp.post(this)
            .api(new GetCodeApi().setPhone(mPhoneView.getText().toString()))
            .request(new HttpCallbackProxy<HttpDataT<GetCodeApi>>(this) {
              @Override
              public void onHttpSuccess(HttpDataT<GetCodeApi> result) {
                super.onHttpSuccess(result);
                mCountdownView.start();
                UUID = result.getData().getUUID();
              }

              @Override
              public void onHttpFail(Throwable e) {
                super.onHttpFail(e);
                // A failed code request closes the whole screen rather than leaving it open for
                // another try.
                finish();
              }
            });
  }
  /**
   * Login type 3 carries both third-party ids together with the phone, SMS code and UUID. The
   * response token decides between the failure dialog and signing in.
   */
  private void smsLogin()
  {
    EasyHttp.post(this)
            .api(new LoginApi().setLoginType(3).setPhone(mPhoneView.getText().toString()).setUUID(UUID)
                    .setOpenID(openId).setUnionId(unionId)
                    .setSmsCode(mCodeView.getText().toString()))
            .request(new HttpCallbackProxy<HttpDataT<UserInfo>>(this){
              @Override
              public void onHttpSuccess(HttpDataT<UserInfo> result) {
                super.onHttpSuccess(result);
                // existUser is a marker token, shown to the user as the number already being bound
                // to another account, not a session token.
                if(StringUtils.equals(result.getData().getToken(),"existUser"))
                {
                  BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                          .setContentView(R.layout.protocol_dialog)
                          .setAnimStyle(BaseDialog.ANIM_SCALE)
                          .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                            dialog.dismiss();
                          })
                          .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, button) -> {
                            dialog.dismiss();
                          });
                  // With cancel hidden, OK is the only button shown in the dialog.
                  builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel).setVisibility(View.GONE);
                  ((TextView)builder.getContentView().findViewById(R.id.title)).setText("绑定失败");
                  ((TextView)builder.getContentView().findViewById(R.id.message)).setText("此手机号已绑定其他微信账户，请您更换绑定其他手机号，或者使用此手机号登录解绑原有微信账户");
                  ((TextView)builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
                  builder.show();
                }else {
                  // A fresh UserInfo holding only the token is saved and then loaded into the main
                  // activity instance before MainActivity starts. This screen is not finished
                  // here.
                  UserInfo userInfo = new UserInfo();
                  userInfo.token = result.getData().getToken();
                  UserManager.get().saveUser(userInfo);
                  UserManager.get().loadUser(ActivityManager.getInstance().getMainActivityInstance());
                  Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
                  startActivity(intent);
                }
              }
            });
  }

  @Override
  public void onClick(View v) {
    // Only the length is checked: "1381234" (7 chars) is rejected with a shake and a toast, while
    // any 11 characters go on to the server.
    if (v == mCountdownView) {
      if (mPhoneView.getText().toString().length() != 11) {
        mPhoneView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
        toast(R.string.common_phone_input_error);
        return;
      }
      getCode();
    }
    else if (v == mSubmitByCode) {
      // Submitting repeats the length check but toasts without the shake. The code field is not
      // checked, so an empty code is sent as it is.
      if (mPhoneView.getText().toString().length() != 11) {
        toast(R.string.common_phone_input_error);
        return;
      }
      smsLogin();
    }

  }
}

/*
 * Second step of a phone login. The intent supplies a phone number and a login type, and the
 * screen requests an SMS code as soon as its views are set up. When the code widget reports
 * complete input, smsLogin sends the phone, the code, the stored UUID, the login type and, for
 * type 3, the open id. A token of existUser shows a binding-failed dialog; any other token is
 * saved as the user and MainActivity starts. Tapping the countdown view asks for a new code.
 */
package com.telbenix.hsf20.newui.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.GetCodeApi;
import com.telbenix.hsf20.http.api.LoginApi;
import com.telbenix.hsf20.http.entity.UserInfo;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.ActivityManager;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.MainActivity;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.widget.view.CountdownView;
import com.maning.pswedittextlibrary.MNPasswordEditText;

public class GetCodeActivity extends AppActivity {

  private static final String TAG = "GetCodeActivity";

  /**
   * Holds the UUID from the latest successful getSms. It starts empty, so a login sent before any
   * success carries an empty UUID.
   */
  public String UUID = "";

  public static final String PHONE_NUMBER = "phone_number";
  public static final String OPEN_ID = "open_id";
  public static String LOGIN_TYPE = "login_type";

  private String phone;

  /**
   * Defaults to 2, and the intent read also falls back to 2 when the extra is absent. Only the
   * value 3 makes initView read the open id.
   */
  private int loginType = 2;

  private CountdownView mCountdownView;

  private MNPasswordEditText mInputView;

  /**
   * Stays empty for every login type other than 3 and is sent that way in smsLogin.
   */
  private String openID = "";

  @Override
  protected int getLayoutId() {
    return R.layout.activity_get_code;
  }

  @Override
  protected void initView() {

    phone = getIntent().getStringExtra(PHONE_NUMBER);
    loginType = getIntent().getIntExtra(LOGIN_TYPE,2);
    // 3 为第三方登录，需要带上 openId
    if(loginType == 3)
    {
      openID = getIntent().getStringExtra(OPEN_ID);
    }

    mCountdownView = findViewById(R.id.countdown_view);
    mInputView = findViewById(R.id.edit_view);
    // The first code is requested right away during setup, before the user touches anything.
    getSms();
    findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    mCountdownView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getSms();
      }
    });
    mInputView.setOnTextChangeListener(new MNPasswordEditText.OnTextChangeListener() {
      @Override
      public void onTextChange(String content, boolean isComplete) {
        // Login fires by itself when the widget reports complete input, since there is no separate
        // submit action.
        if(isComplete)
        {
          smsLogin();
        }
      }
    });
  }

  @Override
  protected void initData() {

  }

  /**
   * On success this starts the countdown and replaces UUID. On failure it closes the screen, so if
   * the first request on entry fails, the step ends.
   */
  private void getSms() {
    EasyHttp.post(this)
            .api(new GetCodeApi().setPhone(phone))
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
                finish();
              }
            });
  }


  @Override
  protected ImmersionBar createStatusBarConfig() {
    return ImmersionBar.with(this)
            // 状态栏字体是否为深色
            .statusBarDarkFont(isStatusBarDarkFont())
            // 指定状态栏颜色
            .statusBarColor(R.color.common_window_background_color)
            // 布局预留出状态栏的高度
            .fitsSystemWindows(true)
            // 指定导航栏背景颜色
            .navigationBarColor(R.color.common_window_background_color)
            // 状态栏字体和导航栏内容自动变为深色
            .autoDarkModeEnable(true, 0.2f);
  }

  /**
   * Pairs the currently typed code with the UUID from the most recent successful code request.
   */
  private void smsLogin()
  {
    EasyHttp.post(this)
            .api(new LoginApi().setLoginType(loginType).setOpenID(openID).setPhone(phone).setUUID(UUID)
                    .setSmsCode(mInputView.getText().toString()))
            .request(new HttpCallbackProxy<HttpDataT<UserInfo>>(this){
              @Override
              public void onHttpSuccess(HttpDataT<UserInfo> result) {
                super.onHttpSuccess(result);
                // existUser marks a number already bound to another account. Only the OK button
                // stays visible, and it just dismisses, leaving the user on this screen.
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
                  builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel).setVisibility(View.GONE);
                  ((TextView)builder.getContentView().findViewById(R.id.title)).setText("绑定失败");
                  ((TextView)builder.getContentView().findViewById(R.id.message)).setText("此手机号已绑定其他微信账户，请您更换绑定其他手机号，或者使用此手机号登录解绑原有微信账户");
                  ((TextView)builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
                  builder.show();
                }else {
                  // Only the token is copied into a new UserInfo before saving. The main activity
                  // instance is asked to load it, and MainActivity starts without this screen
                  // being finished.
                  UserInfo userInfo = new UserInfo();
                  userInfo.token = result.getData().getToken();
                  UserManager.get().saveUser(userInfo);
                  UserManager.get().loadUser(ActivityManager.getInstance().getMainActivityInstance());
                  Intent intent = new Intent(GetCodeActivity.this, MainActivity.class);
                  startActivity(intent);
                }
              }
            });
  }

}

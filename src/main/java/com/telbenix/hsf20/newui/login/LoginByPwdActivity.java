/*
 * Runs the password login screen. It sends the phone and password fields through
 * LoginByPassWordApi and, on a success callback, stores the returned token through UserManager and
 * opens MainActivity. The views are bound in initView before their click listeners are attached,
 * and those listeners lead to ForgetActivity, to LoginByCodeActivity, or back.
 */
package com.telbenix.hsf20.newui.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.LoginByPassWordApi;
import com.telbenix.hsf20.http.entity.UserInfo;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.ActivityManager;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.MainActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.widget.view.RegexEditText;

public class LoginByPwdActivity extends AppActivity {

  private ImageView mBack;
  private RegexEditText mPhone;
  private RegexEditText mPwd;
  private TextView mSubmit;
  private TextView mOtherLogin;
  private TextView mForget;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_login_by_pwd;
  }

  @Override
  protected void initView() {
    mBack = findViewById(R.id.back);
    mPhone = findViewById(R.id.phone);
    mPwd = findViewById(R.id.pwd);
    mSubmit = findViewById(R.id.submit);
    mOtherLogin = findViewById(R.id.other_login);
    mForget = findViewById(R.id.forget);

    mForget.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getContext(),ForgetActivity.class);
        startActivity(intent);
      }
    });

    mOtherLogin.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Starts a new LoginByCodeActivity instead of finishing this one, so switching back and
        // forth keeps stacking login screens.
        Intent intent = new Intent(getContext(),LoginByCodeActivity.class);
        startActivity(intent);
      }
    });

    mBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });

    mSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        login();
      }
    });
  }

  @Override
  protected void initData() {

  }

  /**
   * Sends the raw field text with no empty or format check, so any validation comes from the
   * fields or the server.
   */
  private void login(){
    EasyHttp.post(this)
        .api(new LoginByPassWordApi()
            .setPhoneNumber(mPhone.getEditableText().toString())
            .setPassword(mPwd.getEditableText().toString()))
        .request(new HttpCallbackProxy<HttpDataT<UserInfo>>(this){
          @Override
          public void onHttpSuccess(HttpDataT<UserInfo> result) {
            // Unlike the WeChat path, this callback does not check isRequestSuccess before reading
            // the token.
            super.onHttpSuccess(result);
            UserInfo userInfo = new UserInfo();
            userInfo.token = result.getData().getToken();
            UserManager.get().saveUser(userInfo);
            // A UserInfo holding only the token is saved, then loaded against the main activity
            // instance obtained from ActivityManager.
            UserManager.get().loadUser(ActivityManager.getInstance().getMainActivityInstance());

            // This activity is not finished here, so it stays beneath MainActivity on the back
            // stack.
            Intent intent = new Intent(getContext(), MainActivity.class);
            startActivity(intent);
          }
        });
  }

  @Override
  protected ImmersionBar createStatusBarConfig() {
    return ImmersionBar.with(this)
        .statusBarDarkFont(isStatusBarDarkFont())
        .statusBarColor(R.color.common_window_background_color)
        .fitsSystemWindows(true)
        .navigationBarColor(R.color.common_window_background_color)
        .autoDarkModeEnable(true, 0.2f);
  }

}

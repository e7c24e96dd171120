/*
 * Resets a password by SMS code. The code button requests a code for the typed phone and keeps the
 * returned UUID, and submit sends the phone, UUID, new password and code through ResetPassWordApi.
 * Submit must follow a successful code request, since UUID only holds a value after one. A
 * nullUser token opens a dialog offering LoginNewActivity, and any other result shows a success
 * toast and closes the screen.
 */
package com.telbenix.hsf20.newui.login;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.GetCodeApi;
import com.telbenix.hsf20.http.api.ResetPassWordApi;
import com.telbenix.hsf20.http.entity.UserInfo;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.PasswordEditText;
import com.hjq.widget.view.RegexEditText;

public class ForgetActivity extends AppActivity {

  private RegexEditText mPhone;
  private RegexEditText mCode;
  private CountdownView mGetCodeTv;
  private PasswordEditText mPwd;
  private TextView mSubmit;

  /**
   * This instance field has no initial value, so it stays null until getSMSCode succeeds. Each
   * later success overwrites it.
   */
  private String UUID;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_forget;
  }

  @Override
  protected void initView() {
    mPhone = findViewById(R.id.phone_by_code_et);
    mCode = findViewById(R.id.code_et);
    mGetCodeTv = findViewById(R.id.get_code_tv);
    mPwd = findViewById(R.id.pwd_et);
    mSubmit = findViewById(R.id.submit_by_code);

    // Both buttons call their requests directly, without checking the input on the device.
    mGetCodeTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getSMSCode();
      }
    });

    mSubmit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        smsLogin();
      }
    });
  }

  /**
   * Sends the phone text without any check, then on success starts the countdown and stores the
   * UUID. No failure callback is overridden here, so a failed request leaves the screen open.
   */
  private void getSMSCode()
  {
    EasyHttp.post(this)
            .api(new GetCodeApi().setPhone(mPhone.getText().toString()))
            .request(new HttpCallbackProxy<HttpDataT<GetCodeApi>>(this){
              @Override
              public void onHttpSuccess(HttpDataT<GetCodeApi> result) {
                super.onHttpSuccess(result);
                mGetCodeTv.start();
                UUID = result.getData().getUUID();
              }
            });
  }

  /**
   * Posts the reset request with the current field values and the stored UUID. The response token
   * then selects the outcome.
   */
  private void smsLogin()
  {
    EasyHttp.post(this)
            .api(new ResetPassWordApi()
                    .setPhoneNumber(mPhone.getEditableText().toString())
                    .setUuid(UUID)
                    .setPassword(mPwd.getEditableText().toString())
                    .setCode(mCode.getEditableText().toString()))
            .request(new HttpCallbackProxy<HttpDataT<UserInfo>>(this){
              @Override
              public void onHttpSuccess(HttpDataT<UserInfo> result) {
                super.onHttpSuccess(result);
                // nullUser marks a phone number with no account. The confirm button opens
                // LoginNewActivity without finishing this screen, and cancel only dismisses the
                // dialog.
                if(StringUtils.equals(result.getData().getToken(),"nullUser"))
                {
                  BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                          .setContentView(R.layout.protocol_dialog)
                          .setAnimStyle(BaseDialog.ANIM_SCALE)
                          .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                            dialog.dismiss();
                            Intent intent = new Intent(getActivity(), LoginNewActivity.class);
                            startActivity(intent);
                          })
                          .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, button) -> {
                            dialog.dismiss();

                          });
                  ((TextView)builder.getContentView().findViewById(R.id.title)).setText("您未注册");
                  ((TextView)builder.getContentView().findViewById(R.id.message)).setText("此手机号还未注册示例APP用户，请在注册登录页面先注册成为新用户，如需修改密码可在【我的】-【设置】-【密码】内修改登录密码");
                  ((TextView)builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("去注册");
                  ((TextView)builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");
                  builder.show();
                }else {
                  toast("修改成功");
                  finish();
                }
              }
            });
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
  protected void initData() {

  }
}

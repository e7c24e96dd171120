/*
 * Resets the account password using a code sent by SMS. Tapping the countdown view sends the phone
 * number through GetCodeApi and stores the returned id in UUID. Tapping the bottom layout sends
 * phone, code, password and that id through ResetPassWordApi. On success the returned token is
 * saved as the current user and reloaded into the main activity, then the screen closes. UUID is
 * the only state the two requests share, so a code must be requested successfully before submit
 * can send a non-null id.
 */
package com.telbenix.hsf20.newui.mine;

import android.view.View;
import android.widget.FrameLayout;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.GetCodeApi;
import com.telbenix.hsf20.http.api.ResetPassWordApi;
import com.telbenix.hsf20.http.entity.UserInfo;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.ActivityManager;
import com.telbenix.hsf20.manager.UserManager;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.PasswordEditText;
import com.hjq.widget.view.RegexEditText;

public class EditPWDActivity extends AppActivity {

    private RegexEditText mPhoneTv;
    private RegexEditText mCodeTv;
    private CountdownView mCountdownView;
    private PasswordEditText mPwdTv;
    private FrameLayout mBottomLayout;

    /**
     * Stays null until getSms succeeds, and is overwritten by each later successful code request;
     * submit sends whatever value it holds at that moment.
     */
    private String UUID =null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_pwd;
    }

    @Override
    protected void initView() {
        mPhoneTv = findViewById(R.id.phone_tv);
        mCodeTv = findViewById(R.id.code_tv);
        mCountdownView = findViewById(R.id.countdown_view);
        mPwdTv = findViewById(R.id.pwd_tv);
        mBottomLayout = findViewById(R.id.bottom_layout);
        // Only checks that the phone field is non-empty before requesting; the countdown is
        // started in getSms after the server answers, not on the tap itself.
        mCountdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEmpty(mPhoneTv.getText().toString())) {
                    toast("请输入手机号");
                    return;
                }
                getSms();
            }
        });

        mBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });



    }

    @Override
    protected void initData() {


    }

    /**
     * Checks phone, then code, then password, and stops at the first empty field, so one tap shows
     * at most one prompt and sends no request.
     */
    private void submit(){
        if (StringUtils.isEmpty(mPhoneTv.getText().toString())) {
            toast("请输入手机号");
            return;
        }
        if (StringUtils.isEmpty(mCodeTv.getText().toString())) {
            toast("请输入验证码");
            return;
        }
        if (StringUtils.isEmpty(mPwdTv.getText().toString())) {
            toast("请输入密码");
            return;
        }
        EasyHttp.post(this)
                .api(new ResetPassWordApi().setPhoneNumber(mPhoneTv.getEditableText().toString()).setUuid(UUID)
                        .setPassword(mPwdTv.getEditableText().toString()).setCode(mCodeTv.getEditableText().toString()))
                .request(new HttpCallbackProxy<HttpDataT<UserInfo>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<UserInfo> data) {
                        super.onHttpSuccess(data);
                        // Builds a fresh UserInfo holding only the token from the response rather
                        // than storing the returned object, so no other field of the response is
                        // saved here.
                        UserInfo userInfo = new UserInfo();
                        userInfo.token = data.getData().getToken();
                        UserManager.get().saveUser(userInfo);
                        // Reloads the saved user in the context of the main activity instance, so
                        // that screen picks up the new token before this one finishes.
                        UserManager.get().loadUser(ActivityManager.getInstance().getMainActivityInstance());
                        toast("修改成功");
                        finish();
                    }
                });
    }


    //收验证码
    private void getSms() {
        // Sends the phone text as typed; only emptiness was checked by the caller.
        EasyHttp.post(this)
                .api(new GetCodeApi().setPhone(mPhoneTv.getText().toString()))
                .request(new HttpCallbackProxy<HttpDataT<GetCodeApi>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<GetCodeApi> data) {
                        super.onHttpSuccess(data);
                        // Starting the countdown here, after success, keeps the button counting
                        // only when a code was actually issued.
                        mCountdownView.start();
                        UUID = data.getData().getUUID();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Any failure closes the whole screen instead of allowing a retry, so
                        // everything the user typed is lost.
                        finish();
                    }

                });
    }


}

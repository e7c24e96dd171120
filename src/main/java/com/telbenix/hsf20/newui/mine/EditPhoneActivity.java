/*
 * Changes the account's phone number using a code sent by SMS. Tapping the countdown view requests
 * a code for the entered number through GetCodeApi and keeps the returned id in UUID. The bottom
 * layout then sends the number, the code and that id through EditPhoneApi, and on success shows a
 * toast and closes. As with the password reset screen, UUID is null until a code request has
 * succeeded.
 */
package com.telbenix.hsf20.newui.mine;

import android.view.View;
import android.widget.FrameLayout;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.GetCodeApi;
import com.telbenix.hsf20.http.entity.UserInfo;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.widget.view.ClearEditText;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.RegexEditText;

public class EditPhoneActivity extends AppActivity {

    private ClearEditText mPhoneTv;
    private RegexEditText mCodeTv;
    private CountdownView mCountdownView;
    /**
     * Set only by a successful code request in getSms; submit passes it unchanged, null if no code
     * was requested yet.
     */
    private String UUID;
    private FrameLayout mBottomLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_phone;
    }

    @Override
    protected void initView() {
        mPhoneTv = findViewById(R.id.phone_tv);
        mCodeTv = findViewById(R.id.code_tv);
        mCountdownView = findViewById(R.id.countdown_view);
        mBottomLayout = findViewById(R.id.bottom_layout);
        mBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The countdown view doubles as the request button; the phone field must be non-empty
        // before getSms runs.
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
    }

    @Override
    protected void initData() {

    }

    //收验证码
    private void getSms() {
        EasyHttp.post(this)
                .api(new GetCodeApi().setPhone(mPhoneTv.getText().toString()))
                .request(new HttpCallbackProxy<HttpDataT<GetCodeApi>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<GetCodeApi> data) {
                        super.onHttpSuccess(data);
                        // The countdown starts only after the server accepts the request, then the
                        // id needed by submit is stored.
                        mCountdownView.start();
                        UUID = data.getData().getUUID();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // On failure the screen is closed rather than left open for another try.
                        finish();
                    }

                });
    }

    /**
     * Checks only phone and code, in that order, stopping at the first empty field; no password is
     * involved in this change.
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
        // The response is typed as HttpDataT of UserInfo, but only its success is used.
        EasyHttp.post(this)
                .api(new EditPhoneApi().setPhoneNumber(mPhoneTv.getEditableText().toString()).setUuid(UUID)
                        .setCode(mCodeTv.getEditableText().toString()))
                .request(new HttpCallbackProxy<HttpDataT<UserInfo>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<UserInfo> data) {
                        // Unlike the password reset, success does not update the user saved
                        // through UserManager; only the toast and finish follow.
                        super.onHttpSuccess(data);
                        toast("修改成功");
                        finish();
                    }
                });
    }
}

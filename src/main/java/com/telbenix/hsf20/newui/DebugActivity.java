/*
 * A developer screen for switching the server host and opening web pages. Submit saves the chosen
 * host with MMKVUtils, logs out through the main activity, starts the splash screen in a new task,
 * and then kills the process, so the app comes back as a fresh process. The jump buttons open the
 * typed address in WebViewActivity, and one of them adds the user's token as a "d" query value.
 * The screen also shows the push device token and the text of incoming "NOTIFICATION" events.
 */
package com.telbenix.hsf20.newui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.manager.ActivityManager;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.other.AppConfig;
import com.hjq.umeng.EventAction;
import com.umeng.message.PushAgent;

public class DebugActivity extends AppActivity {

    private TextView mCurrent;
    private RadioButton mDebugHostTv;
    private RadioButton mReleaseHostTv;
    private RadioButton mOtherTv;
    private EditText   mOtherEditEt;
    private TextView   mSubmit;
    private EditText   mTokenTv;
    private RadioGroup mRadioGroup;
    private EditText mWebEt;
    private TextView mJump;

    private TextView mReceiverMsgTv;

    private LottieAnimationView mAnimationView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        mCurrent = (TextView) findViewById(R.id.current);
        mDebugHostTv = (RadioButton) findViewById(R.id.debug_host_tv);
        mReleaseHostTv = (RadioButton) findViewById(R.id.release_host_tv);
        mOtherTv = (RadioButton) findViewById(R.id.other_tv);
        mOtherEditEt = (EditText) findViewById(R.id.other_edit_et);
        mSubmit = (TextView) findViewById(R.id.submit);
        mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
        mWebEt = (EditText) findViewById(R.id.web_et);
        mJump = (TextView) findViewById(R.id.jump);
        mTokenTv = (EditText) findViewById(R.id.token_tv);
        mReceiverMsgTv = findViewById(R.id.recive_msg);

        // The click handler reads the host back from the checked button's text, so these preset
        // texts are exactly what gets saved.
        mCurrent.setText("当前地址  "+AppConfig.getHostUrl());
        mDebugHostTv.setText("https://test.shop-app.example/");
        mReleaseHostTv.setText("https://www.shop-app.example/");
        mOtherEditEt.setText("http://192.168.2.139:8080/");
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String host = AppConfig.getHostUrl();
                // With no button checked the id is -1, no case matches, and the current host is
                // saved again unchanged.
                switch (mRadioGroup.getCheckedRadioButtonId()){
                    case R.id.debug_host_tv:
                        host = mDebugHostTv.getText().toString();
                        break;
                    case R.id.release_host_tv:
                        host = mReleaseHostTv.getText().toString();
                        break;
                    case R.id.other_tv:
                        host = mOtherEditEt.getText().toString();
                        break;
                    default:
                        break;
                }
                // The host must be written before killProcess below, which ends the process at
                // once, so nothing after it runs.
                MMKVUtils.putDebugHostUrl(host);
                //退出
                ActivityManager.getInstance().getMainActivityInstance().logout();
                Intent intent = new Intent(getContext(), SplashLauncherActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });

        mJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(getContext(),mWebEt.getText().toString());
            }
        });

        findViewById(R.id.jump_with_token).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read at click time and appended to the typed address as the "d"
                // parameter.
                WebViewActivity.startActivity(getContext(),mWebEt.getText().toString()+"?d="+ UserManager.get().getUser().getToken());
            }
        });

        mTokenTv.setText(PushAgent.getInstance(getContext()).getDeviceToken());


    }
    /**
     * Only "NOTIFICATION" events change the screen: their "string" extra replaces the text in the
     * message view.
     */
    @Override
    public void eventBus(EventAction eventAction) {
        super.eventBus(eventAction);
        switch (eventAction.code) {
            case "NOTIFICATION":
                Bundle data = eventAction.getData();
                mReceiverMsgTv.setText(data.getString("string"));
                break;
            default:
                break;
        }
    }
}

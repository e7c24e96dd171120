/*
 * Activity with a fixed layout and empty view and data setup. Its static start opens
 * HSTScoreDetailActivity, not this class, and passes a label under the "string" extra.
 */
package com.telbenix.hsf20.newui.message;

import android.content.Context;
import android.content.Intent;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.newui.mine.HSTScoreDetailActivity;

public class MessageAccountActivity extends AppActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, HSTScoreDetailActivity.class);
        intent.putExtra("string", "账户变动");
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_account;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }
}

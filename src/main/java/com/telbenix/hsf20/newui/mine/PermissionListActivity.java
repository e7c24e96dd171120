/*
 * Lists five permission rows, each of which opens the system app-details settings screen, where
 * permissions are managed. start() launches the screen from any Context. There is no state; every
 * row gets the same listener.
 */
package com.telbenix.hsf20.newui.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.blankj.utilcode.util.IntentUtils;

public class PermissionListActivity extends AppActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, PermissionListActivity.class);
        context.startActivity(starter);
    }

    private RelativeLayout mCallLayout;
    private RelativeLayout mStorageLayout;
    private RelativeLayout mLocationLayout;
    private RelativeLayout mVoiceLayout;
    private RelativeLayout mCameraLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission;
    }

    @Override
    protected void initView() {
        mCallLayout = findViewById(R.id.call_layout);
        mStorageLayout = findViewById(R.id.storage_layout);
        mLocationLayout = findViewById(R.id.location_layout);
        mVoiceLayout = findViewById(R.id.voice_layout);
        mCameraLayout = findViewById(R.id.camera_layout);
        // One listener is shared by all five rows, so the row tapped does not change the screen
        // that opens.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package name is a literal, so it has to match the app's application id for
                // the settings page to belong to this app. The true argument asks IntentUtils for
                // an intent that starts in a new task.
                Intent intent = IntentUtils.getLaunchAppDetailsSettingsIntent("com.telbenix.hsf20", true);
                startActivity(intent);
            }
        };
        mCallLayout.setOnClickListener(onClickListener);
        mStorageLayout.setOnClickListener(onClickListener);
        mLocationLayout.setOnClickListener(onClickListener);
        mVoiceLayout.setOnClickListener(onClickListener);
        mCameraLayout.setOnClickListener(onClickListener);
    }

    @Override
    protected void initData() {

    }
}

/*
 * Settings screen that fills its rows from the current user held by UserManager and sends each row
 * tap to another screen or an action. initView does all the wiring when the screen is created: it
 * binds the views, shows the level, card number, nickname, WeChat status and a circle-cropped
 * avatar, and attaches every click handler. WeChat binding first gets an openid through UMeng
 * authorization and then sends a bind request, while unbinding posts straight away. Both change
 * the shared user's openId and the status label only after the server reports success. Account
 * removal and the logout row both end with logout() followed by starting MainActivity.
 */
package com.telbenix.hsf20.newui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.RevokeUserApi;
import com.telbenix.hsf20.http.api.WXBindUserApi;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.MMKVUtils;
import com.telbenix.hsf20.newui.MainActivity;
import com.telbenix.hsf20.newui.login.EditActivity;
import com.telbenix.hsf20.other.PermissionCallback;
import com.blankj.utilcode.util.PhoneUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.XXPermissions;
import com.kyleduo.switchbutton.SwitchButton;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置
 */
public class SettingActivity extends AppActivity {

    /**
     * UMeng handle created in initView and used by bindWx to fetch WeChat platform info, so bindWx
     * relies on initView having run first.
     */
    private UMShareAPI mShareAPI;
    private RelativeLayout mPwdLayout;
    private TextView mPwdTag;
    private RelativeLayout mWechatLayout;
    private TextView mWxStatusTv;
    private RelativeLayout mPhoneLayout;
    private RelativeLayout mNameLayout;
    private TextView mNickNameTv;
    private TextView mVipNoTv;
    private TextView mVipLevelTv;
    private TextView mAboutUsTv;
    private RelativeLayout mCallLayout;
    private ImageView mCover;
    /**
     * Assigned late in initView, just before its listener is attached, rather than with the other
     * views.
     */
    private SwitchButton mSwitchBtn;

    /**
     * Held as a plain View because only its click listener is used.
     */
    private View mPermissionLayout;
    private RelativeLayout mRevokeLayout;
    private RelativeLayout mLogoutLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mShareAPI = UMShareAPI.get(getContext());
        mPwdLayout = findViewById(R.id.pwd_layout);
        mPwdTag = findViewById(R.id.pwd_tag);
        mWechatLayout = findViewById(R.id.wechat_layout);
        mWxStatusTv = findViewById(R.id.wx_status_tv);
        mPhoneLayout = findViewById(R.id.phone_layout);
        mNameLayout = findViewById(R.id.name_layout);
        mNickNameTv = findViewById(R.id.nick_name_tv);
        mVipNoTv = findViewById(R.id.vip_no_tv);
        mVipLevelTv = findViewById(R.id.vip_level_tv);
        mAboutUsTv = findViewById(R.id.about_us_tv);
        mCallLayout = findViewById(R.id.call_layout);
        mPermissionLayout = findViewById(R.id.permission_layout);
        mRevokeLayout = findViewById(R.id.revoke_layout);
        mLogoutLayout = findViewById(R.id.logout_layout);
        mCover = findViewById(R.id.cover);


        // logout() runs before MainActivity is started, so the next screen opens after the session
        // has been ended.
        mLogoutLayout.setOnClickListener(v -> {
            logout();
            MainActivity.start(getContext());
        });
        mRevokeLayout.setOnClickListener(v -> revoke());

        mPermissionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionListActivity.start(getContext());
            }
        });
        mCallLayout.setOnClickListener(v -> {

            // Without CALL_PHONE the user first sees a non-cancelable explanation dialog, and the
            // system permission request is made only after they tap agree.
            if (!XXPermissions.isGranted(getActivity(), "android.permission.CALL_PHONE")) {
                BaseDialog.Builder mDialog = new BaseDialog.Builder<>(getContext())
                        .setCancelable(false)
                        .setContentView(R.layout.protocol_dialog)
                        .setAnimStyle(BaseDialog.ANIM_SCALE)
                        .setText(R.id.btn_dialog_custom_ok, "同意")
                        .setText(R.id.btn_dialog_custom_cancel, "取消")
                        .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {
                            dialog.dismiss();
                            XXPermissions.with(getActivity())
                                    .permission("android.permission.CALL_PHONE")
                                    .request(new PermissionCallback() {

                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            // The request covers a single permission, so all being
                                            // true means CALL_PHONE was granted; nothing is dialed
                                            // otherwise.
                                            if (all) {
                                                PhoneUtils.call("4000000000");
                                            }
                                        }
                                    });
                        })
                        .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view) -> {
                            dialog.dismiss();

                        });
                // The title and message are set on the built content view because the shared
                // protocol_dialog layout has no texts of its own for this case.
                TextView title = mDialog.getContentView().findViewById(R.id.title);
                title.setText("温馨提示");
                TextView message = mDialog.getContentView().findViewById(R.id.message);
                message.setText("需要访问你的拨打电话权限，请在“系统设置”或授权对话框中允许“拨打电话”权限");
                mDialog.show();
            } else {
                // Permission is already held, so the fixed number is dialed with no prompt.
                PhoneUtils.call("4000000000");
            }
        });
        // Reads through getUser() and getHsfLevlCommon() with no null checks, so both must be
        // present when this screen opens.
        mVipLevelTv.setText(UserManager.get().getUser().getHsfLevlCommon().getLevelName());
        // A null member card shows the not-yet-bound text instead of the card number.
        mVipNoTv.setText(UserManager.get().getUser().getMemberCard() == null ? "暂未绑定" : UserManager.get().getUser().getMemberCard());
        mNickNameTv.setText(UserManager.get().getUsername());
        // openId being null is the only test for unbound, so an empty string still shows as bound.
        mWxStatusTv.setText(UserManager.get().getUser().openId == null ? "未绑定" : "已绑定");
        // CenterCrop fills the square first and CircleCrop then cuts it to a circle, in that
        // order.
        GlideApp.with(getContext()).load(UserManager.get().getUser().getUserPic())
                .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                .into(mCover);
        mPwdLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EditPWDActivity.class);
                startActivity(intent);
            }
        });

        mPhoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EditPhoneActivity.class);
                startActivity(intent);
            }
        });

        mNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EditActivity.class);
                // The nickname is taken from the label as currently shown and passed under the
                // "data" key.
                intent.putExtra("data", mNickNameTv.getText().toString());
                startActivity(intent);
            }
        });

        mWechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same null-openId test as the label picks the action, so tapping a bound row
                // unbinds at once with no confirmation.
                if (UserManager.get().getUser().openId == null) {
                    bindWx();
                } else {
                    unWeChartBind();
                }

            }
        });
        findViewById(R.id.cover_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserinfoActivity.start(getContext());
            }
        });

        mSwitchBtn = findViewById(R.id.switch_btn);
        // Each change writes the recommendation flag. The listener is attached before setChecked
        // below, so setting the initial state may fire it and store the same value back.
        mSwitchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    MMKVUtils.AgreeRecommend(true);
                } else {
                    MMKVUtils.AgreeRecommend(false);
                }
            }
        });
        mSwitchBtn.setChecked(MMKVUtils.isAgreeRecommend());

        // The badge stays visible until the completed-info flag becomes true.
        if (!MMKVUtils.isCompeletUserInfoNoGetCoupon()){
            findViewById(R.id.complete_user_info_iv).setVisibility(View.VISIBLE);
        } else findViewById(R.id.complete_user_info_iv).setVisibility(View.GONE);
    }

    /**
     * Sends the new picture URL as the JSON field userPic, and only after the server succeeds
     * shows a toast and reloads the avatar with the same circle transform.
     */
    private void updateCover(String url) {
        Map<String, String> param = new HashMap<>();
        param.put("userPic", url);
        EasyHttp.post(this)
                .api("app/myUser/userPic")
                .json(param)
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        toast("上传成功");
                        GlideApp.with(getContext()).load(url)
                                .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                                .into(mCover);
                    }
                });
    }

    /**
     * Posts the unbind request with no body. The local openId is cleared only in the success
     * callback, so a failed request leaves the row showing bound.
     */
    private void unWeChartBind() {
        EasyHttp.post(this).api("wxRelieveBindingUser")
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        toast("解绑成功");
                        UserManager.get().getUser().openId = null;
                        // The label is recomputed from openId rather than set directly, so it
                        // follows the same rule as the initial display.
                        mWxStatusTv.setText(UserManager.get().getUser().openId == null ? "未绑定" : "已绑定");

                    }
                });
    }

    private void bindWx() {

        // Asks UMeng to authorize with WeChat and return the user's platform info. The result
        // arrives in one of the callbacks below.
        mShareAPI.getPlatformInfo(SettingActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // The platform is compared by enum name, so a result for any other platform is
                // ignored.
                if (share_media.name().equals("WEIXIN")) {
                    String openid = map.get("openid");

                    EasyHttp.post(SettingActivity.this).api(new WXBindUserApi().setOpenId(openid))
                            .request(new HttpCallbackProxy<HttpDataT>(SettingActivity.this) {
                                @Override
                                public void onHttpSuccess(HttpDataT result) {
                                    toast("绑定成功");
                                    // The openid is stored locally only after the server accepts
                                    // the binding.
                                    UserManager.get().getUser().openId = openid;
                                    mWxStatusTv.setText(UserManager.get().getUser().openId == null ? "未绑定" : "已绑定");
                                }
                            });

                }
            }

            @Override

            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                // On error the throwable's message is appended to the toast, while a cancel shows
                // the same prefix with no detail.
                Toast.makeText(getContext(), "微信授权失败：" + throwable.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override

            public void onCancel(SHARE_MEDIA share_media, int i) {
                Toast.makeText(getContext(), "微信授权失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        });
    }

    /**
     * Left empty because all setup, including the user data display, happens in initView.
     */
    @Override
    protected void initData() {

    }

    /**
     * The button ids and labels are swapped on purpose: btn_dialog_custom_ok is relabeled as
     * cancel and only dismisses, while btn_dialog_custom_cancel is relabeled as confirm and starts
     * revokeHttp.
     */
    private void revoke() {
        BaseDialog.Builder mDialog = new BaseDialog.Builder<>(getContext())
                .setContentView(R.layout.protocol_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view) -> {

                    dialog.dismiss();

                })
                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view) -> {
                    // The request is started before the dismiss, and its callback is tied to the
                    // activity rather than to the dialog.
                    revokeHttp();
                    dialog.dismiss();

                });
        TextView title = mDialog.getContentView().findViewById(R.id.title);
        title.setText("注销账号");
        TextView message = mDialog.getContentView().findViewById(R.id.message);
        message.setText("请确认您是否要注销此账号，注销后此账号的所有重要数据包括（合适壁余额，订单）等将清除，且不再能恢复，请确认是否要注销");
        TextView confirm = mDialog.getContentView().findViewById(R.id.btn_dialog_custom_ok);
        confirm.setText("取消");
        TextView cancle = mDialog.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        cancle.setText("确定");
        mDialog.show();
    }

    /**
     * Only a successful response ends the session and returns to MainActivity.
     */
    private void revokeHttp(){
        EasyHttp.post(this).api(new RevokeUserApi())
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        logout();
                        MainActivity.start(getContext());

                    }
                });
    }
}

/*
 * Shows a bottom sheet with two share targets and reports the chosen one through an optional
 * listener. The popup library inflates the layout from getImplLayoutId before calling onCreate,
 * which looks up the views and wires their clicks. Each share row passes its SHARE_MEDIA value to
 * the listener, if one is set, and then dismisses; the close button only dismisses.
 */
package com.telbenix.hsf20.newui.feed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telbenix.hsf20.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareBottomDialog extends BottomPopupView {
    private TextView mTitleTv;
    private ImageView mClose;
    private LinearLayout mShareWithChat;
    private LinearLayout mShareWithCommunity;

    /**
     * Receives the platform of the tapped row. The dialog dismisses itself right after the call,
     * so the receiver does not need to.
     */
    public interface OnClickShareListener {
        void onShareTo(SHARE_MEDIA shareType);
    }

    private OnClickShareListener mOnClickShareListener;

    public ShareBottomDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The views must be found before the click listeners below are attached, or the fields
        // would still be null.
        initView();
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                smartDismiss();
            }
        });
        mShareWithChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickShareListener != null) {
                    mOnClickShareListener.onShareTo(SHARE_MEDIA.WEIXIN);
                }
                smartDismiss();

            }
        });
        mShareWithCommunity.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickShareListener != null) {
                    mOnClickShareListener.onShareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                smartDismiss();
            }
        });
    }

    private void initView() {
        mTitleTv=findViewById(R.id.title_tv);
        mClose=findViewById(R.id.close);
        mShareWithChat=findViewById(R.id.share_with_chat);
        mShareWithCommunity=findViewById(R.id.share_with_community);
    }

    /**
     * The click handlers read this field when tapped, so it can be set before or after showing. If
     * it is null, the share rows only dismiss.
     */
    public void setOnClickShareListener(
            OnClickShareListener onClickShareListener) {
        mOnClickShareListener = onClickShareListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.share_bottom_dialog;
    }

}

/*
 * Shows a full-screen popup that plays a frame animation once, closes itself when the animation
 * ends, and then calls the listener registered through setOnDismissListener. onCreate starts the
 * animation and schedules dismiss. onDismiss forwards to that listener, so it must be set before
 * the popup closes.
 */
package com.telbenix.hsf20.newui.order.change.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.telbenix.hsf20.R;
import com.lxj.xpopup.impl.FullScreenPopupView;

public class ChangeLoadingView extends FullScreenPopupView {

    private OnDismissListener mOnDismissListener;

    public ChangeLoadingView(Context context) {
        super(context);
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        ImageView iv = findViewById(R.id.iv_full_screen);
        iv.setBackgroundResource(R.drawable.change_loading_drawable);
        // The background is read back after setBackgroundResource because the AnimationDrawable
        // only exists once it has been set as the background.
        AnimationDrawable anim = (AnimationDrawable) findViewById(R.id.iv_full_screen).getBackground();
        anim.start();

        // 动画播放完毕后关闭
        int time = 0;
        // The delay is the sum of the per-frame durations in milliseconds. For example, 10 frames
        // of 50 ms give a 500 ms wait before dismiss.
        for (int i = 0; i < anim.getNumberOfFrames(); i++) {
            time += anim.getDuration(i);
        }
        iv.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, time);
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        mOnDismissListener.onDismiss();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.change_pop_full_screen;
    }
}

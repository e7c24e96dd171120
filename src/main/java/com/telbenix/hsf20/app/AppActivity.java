/*
 * Base activity for the app's screens. It registers with the default EventBus on create and
 * unregisters on destroy, and initLayout wires the title bar and status bar once the content view
 * exists. Request callbacks drive a reference-counted loading dialog: onHttpStart shows it and
 * onHttpEnd hides it, so overlapping requests keep it up until the last one ends. Failures are
 * shown as toasts carrying the exception message.
 */
package com.telbenix.hsf20.app;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.umeng.EventAction;
import com.telbenix.hsf20.action.TitleBarAction;
import com.telbenix.hsf20.action.ToastAction;
import com.telbenix.hsf20.manager.UserManager;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity base of the app: title bar, immersive status bar, loading dialog and request
 * callbacks.
 */
public abstract class AppActivity extends BaseActivity
        implements ToastAction, TitleBarAction, OnHttpListener<Object> {

    private TitleBar mTitleBar;
    private BaseDialog mDialog;
    /** Requests waiting for the loading dialog. */
    private int mDialogCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids the exception EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** App-wide events; screens override this to react. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventAction eventAction) {
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    /** Shows the loading dialog; each call needs a matching {@link #hideDialog()}. */
    public void showDialog() {
        // A finishing or destroyed activity cannot show a window; returning early also leaves the
        // count unchanged.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        mDialogCount++;
        if (mDialog == null) {
            // A 72dp square in pixels; at density 3 it is 216 px, with a 108 px spinner and a 36
            // px corner radius.
            int size = (int) (72 * getResources().getDisplayMetrics().density);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#99000000"));
            background.setCornerRadius(size / 6f);
            FrameLayout layout = new FrameLayout(this);
            layout.setBackground(background);
            layout.addView(new ProgressBar(this), new FrameLayout.LayoutParams(size / 2, size / 2, Gravity.CENTER));
            layout.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
            // Built once and reused; it cannot be cancelled, so the back key cannot hide it while
            // requests are still counted.
            mDialog = new BaseDialog.Builder<>(this)
                    .setContentView(layout)
                    .setCancelable(false)
                    .create();
        }
        // An overlapping request only raises the count.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideDialog() {
        if (mDialogCount > 0) {
            mDialogCount--;
        }
        // Dismisses only on the last matching hide: two requests start (count 2), the first ends
        // (1, dialog stays), the second ends (0, dismissed).
        if (mDialogCount == 0 && isShowDialog() && !isFinishing()) {
            mDialog.dismiss();
        }
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        // getTitleBar searches the content view on first use and caches the result, so this has to
        // run after the content view exists.
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            createStatusBarConfig().init();
            if (getTitleBar() != null) {
                // Lets ImmersionBar keep the title bar clear of the status bar area.
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
    }

    protected boolean isStatusBarEnabled() {
        return true;
    }

    protected boolean isStatusBarDarkFont() {
        return true;
    }

    @NonNull
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont());
    }

    @Override
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            // Cached once found; a null result is searched for again on the next call.
            mTitleBar = obtainTitleBar(getContentView());
        }
        return mTitleBar;
    }

    @Override
    public void onLeftClick(View view) {
        // The bar's left item acts as the back key.
        onBackPressed();
    }

    /** Ends the session on this device: the stored user and token are cleared. */
    public void logout() {
        UserManager.get().logOut();
    }

    @Override
    public void onHttpStart(Call call) {
        showDialog();
    }

    @Override
    public void onHttpSuccess(Object result) {
    }

    @Override
    public void onHttpFail(Throwable throwable) {
        // Every failure is shown to the user as its message; screens override this to handle
        // failures their own way.
        toast(throwable.getMessage());
    }

    @Override
    public void onHttpEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the window goes away avoids leaking it, and clearing the field lets
        // the dialog and its views be collected.
        if (isShowDialog()) {
            mDialog.dismiss();
        }
        mDialog = null;
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

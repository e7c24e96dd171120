/**
 * Stand-in for the unserved XPopup library: a full-window overlay added to the activity's decor view.
 * The implementation layout is inflated at construction (so setters may look up its views before
 * show); onCreate() runs on the first show, dismiss() removes the overlay. Its lifecycle is the
 * host activity's, so requests made from the popup live as long as the screen.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class BasePopupView extends FrameLayout implements LifecycleOwner {

    /** Options set by XPopup.Builder. */
    public PopupInfo popupInfo = new PopupInfo();
    protected View mContentView;
    /** Whether the shadow (when enabled) covers the whole window. */
    protected boolean mShadeWindow = true;
    private boolean mCreated;
    private final OnBackPressedCallback mBackCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (popupInfo.dismissOnBackPressed) {
                dismiss();
            }
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
        int id = getImplLayoutId();
        if (id != 0) {
            setPopupContent(LayoutInflater.from(context).inflate(id, this, false));
        }
    }

    /** Sets the view the popup shows, replacing any earlier one (such as the implementation layout). */
    protected void setPopupContent(View content) {
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = content;
        addView(content);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupWidth() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    protected void onShow() {
    }

    protected void beforeDismiss() {
    }

    protected void onDismiss() {
    }

    /** Gravity of the content inside the window; subclasses place their content. */
    protected int getContentGravity() {
        return Gravity.CENTER;
    }

    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        Activity activity = getActivity();
        if (activity instanceof LifecycleOwner) {
            return ((LifecycleOwner) activity).getLifecycle();
        }
        LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);
        registry.setCurrentState(Lifecycle.State.RESUMED);
        return registry;
    }

    public boolean isShow() {
        return getParent() != null;
    }

    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::show);
            return this;
        }
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || getParent() != null) {
            return this;
        }
        if (!mCreated) {
            mCreated = true;
            onCreate();
        }
        if (mContentView != null) {
            LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
            lp.gravity = getContentGravity();
            int width = popupInfo.popupWidth > 0 ? popupInfo.popupWidth : getPopupWidth();
            if (width > 0) {
                lp.width = width;
            }
            if (getPopupHeight() > 0) {
                lp.height = getPopupHeight();
            }
            mContentView.setLayoutParams(lp);
        }
        setBackgroundColor(popupInfo.hasShadowBg && mShadeWindow ? 0x7F000000 : 0);
        beforeShow();
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (activity instanceof ComponentActivity) {
            mBackCallback.remove();
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(mBackCallback);
        }
        // Runs right after the overlay is added, while XPopup itself calls onShow only once the
        // show animation has finished.
        onShow();
        return this;
    }

    /**
     * Removes the overlay at once with no exit animation, unlike XPopup itself, which plays the
     * dismiss animation before taking the popup away.
     */
    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::dismiss);
            return;
        }
        if (getParent() == null) {
            return;
        }
        beforeDismiss();
        mBackCallback.remove();
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    /** Hides the soft keyboard, then dismisses. */
    public void smartDismiss() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        dismiss();
    }

    public void toggle() {
        if (isShow()) {
            dismiss();
        } else {
            show();
        }
    }

    /** The anchor's bounds in this overlay's coordinates, or null without an anchor. */
    protected Rect getAnchorRect() {
        View anchor = popupInfo.atView;
        if (anchor == null) {
            return null;
        }
        int[] a = new int[2];
        int[] me = new int[2];
        anchor.getLocationInWindow(a);
        getLocationInWindow(me);
        int left = a[0] - me[0];
        int top = a[1] - me[1];
        return new Rect(left, top, left + anchor.getWidth(), top + anchor.getHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int max = getMaxHeight();
        if (mContentView != null && max > 0 && mContentView.getMeasuredHeight() > max) {
            mContentView.measure(MeasureSpec.makeMeasureSpec(mContentView.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(max, MeasureSpec.EXACTLY));
        }
    }

    /** Touches outside the content dismiss (when allowed); the overlay takes every touch. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && popupInfo.dismissOnTouchOutside) {
            Rect r = new Rect();
            if (mContentView != null) {
                mContentView.getHitRect(r);
            }
            if (!r.contains((int) event.getX(), (int) event.getY())) {
                smartDismiss();
            }
        }
        return true;
    }
}

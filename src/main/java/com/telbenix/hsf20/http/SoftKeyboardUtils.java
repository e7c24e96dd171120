/*
 * Watches a view's global layouts to infer whether the soft keyboard is shown, keeps the last
 * state, and notifies one optional listener only when that state flips. Registration happens in
 * the constructor, so changes seen before setOnKeyboardVisibilityListener is called are dropped.
 */
package com.telbenix.hsf20.http;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * @description: 监听键盘隐藏显示
 */
public class SoftKeyboardUtils {
    private int keyboardHeight = 0;
    private boolean isKeyboardVisible = false;
    private final View rootView;
    private OnKeyboardVisibilityListener listener;

    public interface OnKeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean isVisible, int keyboardHeight);
    }

    public SoftKeyboardUtils(View rootView) {
        this.rootView = rootView;
        startKeyboardListener();
    }

    private void startKeyboardListener() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                // The hidden height is the root view's height minus the visible window frame; for
                // example, a root of 2400 with a visible frame from 0 to 1500 gives 900.
                int keypadHeight = screenHeight - (r.bottom - r.top);

                // A height above 500 px counts as shown; while shown, later height changes are not
                // reported, and keyboardHeight keeps the first value until the keyboard hides.
                if (keypadHeight > 500) { // 通常键盘高度大于 500px
                    if (!isKeyboardVisible) {
                        isKeyboardVisible = true;
                        keyboardHeight = keypadHeight;
                        onKeyboardVisibilityChanged(true, keyboardHeight);
                    }
                } else {
                    if (isKeyboardVisible) {
                        isKeyboardVisible = false;
                        keyboardHeight = 0;
                        onKeyboardVisibilityChanged(false, keyboardHeight);
                    }
                }
            }
        });
    }

    public void setOnKeyboardVisibilityListener(OnKeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    private void onKeyboardVisibilityChanged(boolean isVisible, int keyboardHeight) {
        if (listener != null) {
            listener.onKeyboardVisibilityChanged(isVisible, keyboardHeight);
        }
    }

    /**
     * Returns 0 while the keyboard is hidden.
     */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }
}

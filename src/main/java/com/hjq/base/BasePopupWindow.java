/*
 * Popup windows built from a content view, sized to wrap it, focusable, with a transparent
 * background and outside touches allowed. Builder collects show and dismiss listeners. create
 * copies the show listeners into the window, which calls them from its four-argument
 * showAsDropDown after showing, and wraps the dismiss listeners into the window's single dismiss
 * callback. Builder keeps the last created window for showAsDropDown and dismiss.
 */
package com.hjq.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * PopupWindow base with show and dismiss listeners and a fluent {@link Builder}.
 */
public class BasePopupWindow extends PopupWindow {

    private final List<OnShowListener> mShowListeners = new ArrayList<>();

    public BasePopupWindow(View contentView) {
        // Wraps the content both ways, and the final true makes the popup focusable.
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Together with the background set just above, this lets a touch outside the popup dismiss
        // it.
        setOutsideTouchable(true);
    }

    public interface OnShowListener {
        void onShow(BasePopupWindow popupWindow);
    }

    public interface OnDismissListener {
        void onDismiss(BasePopupWindow popupWindow);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        for (OnShowListener listener : mShowListeners) {
            listener.onShow(this);
        }
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private View mContentView;
        private BasePopupWindow mPopupWindow;
        private final List<OnShowListener> mShowListeners = new ArrayList<>();
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            mShowListeners.add(listener);
            return (B) this;
        }

        public B addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
            return (B) this;
        }

        public BasePopupWindow create() {
            BasePopupWindow popupWindow = new BasePopupWindow(mContentView);
            // Copied at create time, so show listeners added to the builder afterwards do not
            // reach this window.
            popupWindow.mShowListeners.addAll(mShowListeners);
            // PopupWindow holds one dismiss listener; this one calls every builder listener,
            // reading the list at dismiss time, so dismiss listeners added after create still
            // count.
            popupWindow.setOnDismissListener(() -> {
                for (OnDismissListener listener : mDismissListeners) {
                    listener.onDismiss(popupWindow);
                }
            });
            mPopupWindow = popupWindow;
            return popupWindow;
        }

        public BasePopupWindow getPopupWindow() {
            return mPopupWindow;
        }

        public void showAsDropDown(View anchor) {
            // The first call creates the window; later calls reuse it.
            if (mPopupWindow == null) {
                create();
            }
            mPopupWindow.showAsDropDown(anchor);
        }

        public void dismiss() {
            // Does nothing before the first create.
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    }
}

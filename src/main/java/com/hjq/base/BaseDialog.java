/*
 * Builds AppCompat dialogs from a content view. Builder collects the view, animation,
 * cancelability, click listeners and key listener, and create applies them to a new BaseDialog.
 * Click listeners are stored by view id and attached only in create, while text setters act on the
 * content view at once, so setContentView must come first. show reuses the dialog from the last
 * create and makes one on first use.
 */
package com.hjq.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatDialog;

/**
 * Dialog base with a fluent {@link Builder}. The window is transparent, so the content view
 * draws the dialog's card.
 */
public class BaseDialog extends AppCompatDialog {

    /** Scale in and out. */
    public static final int ANIM_SCALE = android.R.style.Animation_Dialog;

    public BaseDialog(Context context) {
        super(context);
    }

    /** Click on a view of the dialog. */
    public interface OnClickListener<V extends View> {
        void onClick(BaseDialog dialog, V view);
    }

    /** Key event reaching the dialog. */
    public interface OnKeyListener {
        boolean onKey(BaseDialog dialog, KeyEvent event);
    }

    /**
     * The self type B lets subclass builders chain their own setters after the base ones; each
     * setter casts this to B unchecked.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;
        private int mAnimStyle;
        private boolean mCancelable = true;
        private OnKeyListener mOnKeyListener;
        private final SparseArray<OnClickListener<? extends View>> mClickArray = new SparseArray<>();

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            // A new FrameLayout supplies layout params for the root, and the inflated view is not
            // attached to it.
            return setContentView(LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false));
        }

        public B setContentView(View view) {
            mContentView = view;
            return (B) this;
        }

        public View getContentView() {
            return mContentView;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView.findViewById(id);
        }

        public B setAnimStyle(int style) {
            mAnimStyle = style;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return (B) this;
        }

        public B setText(@IdRes int id, CharSequence text) {
            ((TextView) mContentView.findViewById(id)).setText(text);
            return (B) this;
        }

        public B setTextColor(@IdRes int id, int color) {
            ((TextView) mContentView.findViewById(id)).setTextColor(color);
            return (B) this;
        }

        public B setOnClickListener(@IdRes int id, OnClickListener<? extends View> listener) {
            mClickArray.put(id, listener);
            return (B) this;
        }

        public B setOnKeyListener(OnKeyListener listener) {
            mOnKeyListener = listener;
            return (B) this;
        }

        public BaseDialog create() {
            BaseDialog dialog = new BaseDialog(mContext);
            dialog.setContentView(mContentView);
            dialog.setCancelable(mCancelable);
            // Cancelable also governs touches outside the window; there is no separate setter for
            // that.
            dialog.setCanceledOnTouchOutside(mCancelable);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // 0 keeps the default window animation; ANIM_SCALE passes the platform dialog
                // animation style.
                if (mAnimStyle != 0) {
                    window.setWindowAnimations(mAnimStyle);
                }
            }
            for (int i = 0; i < mClickArray.size(); i++) {
                // The found view is passed as a plain View, so a listener typed for a narrower
                // view class throws ClassCastException if the id finds another kind of view.
                OnClickListener<View> listener = (OnClickListener<View>) mClickArray.valueAt(i);
                // Ids not present in the content view are skipped without error.
                View view = mContentView.findViewById(mClickArray.keyAt(i));
                if (view != null) {
                    view.setOnClickListener(v -> listener.onClick(dialog, v));
                }
            }
            if (mOnKeyListener != null) {
                // The key code argument is dropped; listeners read it from the event.
                dialog.setOnKeyListener((d, keyCode, event) -> mOnKeyListener.onKey(dialog, event));
            }
            // Remembered so show and isShowing act on this dialog; calling create again replaces
            // it.
            mDialog = dialog;
            return dialog;
        }

        public BaseDialog show() {
            // Settings changed on the builder after the first create or show do not reach the
            // dialog it shows.
            if (mDialog == null) {
                create();
            }
            mDialog.show();
            return mDialog;
        }

        public boolean isShowing() {
            // False before the first create.
            return mDialog != null && mDialog.isShowing();
        }
    }
}

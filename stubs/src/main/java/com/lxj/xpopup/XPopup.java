/** Stand-in for the unserved XPopup library: only the members the app calls. */
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    /** Collects popup options and hands them to the popup it builds or is given. */
    public static class Builder {

        private final Context mContext;
        private final PopupInfo mInfo = new PopupInfo();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder atView(View view) {
            mInfo.atView = view;
            return this;
        }

        public Builder hasShadowBg(boolean has) {
            mInfo.hasShadowBg = has;
            return this;
        }

        public Builder isCenterHorizontal(boolean center) {
            mInfo.isCenterHorizontal = center;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            mInfo.dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            mInfo.dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder popupWidth(int width) {
            mInfo.popupWidth = width;
            return this;
        }

        /** Popups appear without animation here. */
        public Builder popupAnimation(PopupAnimation animation) {
            return this;
        }

        /** A dismissed popup is simply dropped by the caller here. */
        public Builder isDestroyOnDismiss(boolean destroy) {
            return this;
        }

        /** The window's soft-input mode decides how the keyboard moves content here. */
        public Builder moveUpToKeyboard(boolean move) {
            return this;
        }

        /**
         * Ignored in this stub, so no EditText gets focus when the popup shows, unlike XPopup,
         * which focuses the popup's first EditText when this is on.
         */
        public Builder autoFocusEditText(boolean focus) {
            return this;
        }

        /**
         * Ignored here, so the keyboard never opens on show, unlike XPopup, which opens it for the
         * focused EditText when this is on.
         */
        public Builder autoOpenSoftInput(boolean open) {
            return this;
        }

        /** The popup lies over the activity's own window, so its status bar stays as the activity set it. */
        public Builder isLightStatusBar(boolean light) {
            return this;
        }

        public Builder hasStatusBar(boolean has) {
            return this;
        }

        public Builder hasStatusBarShadow(boolean has) {
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            popup.popupInfo = mInfo;
            return popup;
        }

        /** A bottom sheet listing {@code data}; a tap reports the row and closes the sheet. */
        public BasePopupView asBottomList(CharSequence title, String[] data, OnSelectListener listener) {
            return asCustom(new ListPopup(mContext, title, data, listener));
        }
    }

    private static final class ListPopup extends BottomPopupView {

        ListPopup(Context context, CharSequence title, String[] data, OnSelectListener listener) {
            super(context);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            if (title != null) {
                TextView t = row(context, title);
                t.setTextColor(Color.GRAY);
                list.addView(t);
            }
            for (int i = 0; i < data.length; i++) {
                final int position = i;
                TextView row = row(context, data[i]);
                row.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onSelect(position, data[position]);
                    }
                    dismiss();
                });
                list.addView(row);
            }
            setPopupContent(list);
            list.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        private static TextView row(Context context, CharSequence text) {
            TextView tv = new TextView(context);
            int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setTextColor(Color.BLACK);
            tv.setText(text);
            return tv;
        }
    }
}

/** Stand-in for the unserved TitleBar library (com.hjq.bar): only the members the app calls. */
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Arrays;

/**
 * A title bar: a left view (back icon and/or text), a centred title and a right view, each a
 * TextView that reports its clicks to the {@link OnTitleBarListener}. Layouts may set the
 * attributes of the {@code TitleBar} declare-styleable (title, leftTitle, rightTitle, leftIcon,
 * rightIcon); they are looked up by name, as this class sits outside the app's R.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    /**
     * Only these five attributes are read, and any other TitleBar attribute a layout sets is
     * ignored in this stub, while the library reads its whole attribute set.
     */
    private static final String[] ATTRS = {"title", "leftTitle", "rightTitle", "leftIcon", "rightIcon"};

    private static ITitleBarStyle sDefaultStyle;

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public static void setDefaultStyle(ITitleBarStyle style) {
        sDefaultStyle = style;
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        mLeftView = addChild(Gravity.START | Gravity.CENTER_VERTICAL, padding);
        mTitleView = addChild(Gravity.CENTER, 0);
        mRightView = addChild(Gravity.END | Gravity.CENTER_VERTICAL, padding);
        mTitleView.setSingleLine();
        mTitleView.setEllipsize(android.text.TextUtils.TruncateAt.END);

        ITitleBarStyle style = sDefaultStyle;
        Drawable backIcon = null;
        if (style != null) {
            if (getBackground() == null) {
                setBackground(style.getBackground(context));
            }
            setMinimumHeight(style.getTitleBarHeight(context));
            mTitleView.setTextColor(style.getTitleColor(context));
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getTitleSize(context));
            for (TextView child : new TextView[]{mLeftView, mRightView}) {
                child.setTextColor(style.getChildColor(context));
                child.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getChildSize(context));
            }
            backIcon = style.getBackIcon(context);
        }
        if (attrs != null) {
            int[] ids = new int[ATTRS.length];
            for (int i = 0; i < ATTRS.length; i++) {
                ids[i] = getResources().getIdentifier(ATTRS[i], "attr", context.getPackageName());
            }
            int[] sorted = ids.clone();
            Arrays.sort(sorted);
            TypedArray array = context.obtainStyledAttributes(attrs, sorted);
            int[] at = new int[ATTRS.length];
            for (int i = 0; i < ATTRS.length; i++) {
                at[i] = Arrays.binarySearch(sorted, ids[i]);
            }
            mTitleView.setText(array.getText(at[0]));
            mLeftView.setText(array.getText(at[1]));
            mRightView.setText(array.getText(at[2]));
            // An explicit leftIcon, even @null, replaces the style's back icon.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (ids[3] != 0 && attrs.getAttributeNameResource(i) == ids[3]) {
                    backIcon = array.getDrawable(at[3]);
                }
            }
            setRightIcon(array.getDrawable(at[4]));
            array.recycle();
        }
        setLeftIcon(backIcon);
    }

    private TextView addChild(int gravity, int padding) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(padding, 0, padding, 0);
        view.setCompoundDrawablePadding(padding / 3);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        if (mListener == null) {
            return;
        }
        if (view == mLeftView) {
            mListener.onLeftClick(view);
        } else if (view == mTitleView) {
            mListener.onTitleClick(view);
        } else {
            mListener.onRightClick(view);
        }
    }

    public TextView getRightView() {
        return mRightView;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public TitleBar setTitleColor(int color) {
        mTitleView.setTextColor(color);
        return this;
    }

    /** An icon before the title text. */
    public TitleBar setTitleIcon(int id) {
        mTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), id), null, null, null);
        return this;
    }

    public TitleBar setLeftIcon(Drawable drawable) {
        mLeftView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        return this;
    }

    public TitleBar setRightIcon(Drawable drawable) {
        mRightView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
        return this;
    }
}

/*
 * Edit text that shows a clear icon in its end compound slot while it has focus and text, and
 * empties itself when that icon is tapped. updateClearIcon recomputes the icon's visibility from
 * the constructor, on every focus change and after every edit. onTouchEvent reads the current end
 * drawable to decide whether a tap hit it, so the icon is tappable only while shown.
 */
package com.hjq.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

/**
 * Text field with a clear icon at its end, shown while focused and not empty.
 */
public final class ClearEditText extends RegexEditText implements TextWatcher {

    /**
     * System drawable sized to the text; if it is null, no icon ever shows.
     */
    private final Drawable mClearDrawable;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (mClearDrawable != null) {
            int size = (int) getTextSize();
            // Sized once from the text size at construction; a later text size change does not
            // resize it.
            mClearDrawable.setBounds(0, 0, size, size);
        }
        addTextChangedListener(this);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // The length check keeps an empty field free of the icon.
        boolean visible = isFocused() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Index 2 is the end slot; the start, top and bottom drawables from the layout are kept as
        // they are.
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable end = getCompoundDrawablesRelative()[2];
        // The tap counts when its x falls within the icon's width inside the end padding. Example:
        // width 600, paddingEnd 20 and a 40 px icon accept x from 540 up.
        if (end != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingEnd() - end.getBounds().width()) {
            // Clearing triggers afterTextChanged, which hides the icon again; returning true keeps
            // the tap from also moving the cursor.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, so the icon appears with the first character and disappears when
        // the last one is removed.
        updateClearIcon();
    }
}

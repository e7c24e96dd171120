/*
 * Password field: the input type set after the superclass constructor replaces any inputType from
 * the layout, so characters are always masked.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * Text field whose input is masked as a password.
 */
public final class PasswordEditText extends RegexEditText {

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}

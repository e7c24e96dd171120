/*
 * Common base of the app's text fields; it adds nothing to AppCompatEditText, so subclasses get
 * its appcompat tinting and XML attribute handling.
 */
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text field of the app's forms; the layout sets its input type and length.
 */
public class RegexEditText extends AppCompatEditText {

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

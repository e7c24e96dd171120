/** Stand-in for the unserved MNPasswordEditText library: only the members the app calls. */
package com.maning.pswedittextlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/** A fixed-length code field drawn as one box per character (length from android:maxLength, else 6). */
public class MNPasswordEditText extends EditText {

    /** Told of every change, and whether all boxes are filled. */
    public interface OnTextChangeListener {
        void onTextChange(String text, boolean isComplete);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mLength;
    private OnTextChangeListener mListener;

    public MNPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxLength});
        mLength = Math.max(1, a.getInt(0, 6));
        a.recycle();
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLength)});
        setCursorVisible(false);
        setBackground(null);
        mPaint.setTextAlign(Paint.Align.CENTER);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.onTextChange(s.toString(), s.length() == mLength);
                }
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float gap = 8 * density;
        float box = Math.min((getWidth() - gap * (mLength - 1)) / mLength, getHeight() - density);
        float left = (getWidth() - box * mLength - gap * (mLength - 1)) / 2;
        float top = (getHeight() - box) / 2;
        CharSequence text = getText();
        mPaint.setTextSize(getTextSize());
        for (int i = 0; i < mLength; i++) {
            float x = left + i * (box + gap);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(density);
            mPaint.setColor(i == text.length() && isEnabled() ? Color.BLACK : Color.LTGRAY);
            canvas.drawRect(x, top, x + box, top + box, mPaint);
            if (i < text.length()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(getCurrentTextColor());
                float baseline = top + box / 2 - (mPaint.ascent() + mPaint.descent()) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), x + box / 2, baseline, mPaint);
            }
        }
    }
}

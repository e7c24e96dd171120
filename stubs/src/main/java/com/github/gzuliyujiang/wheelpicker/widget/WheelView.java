/** Stand-in for the unserved AndroidPicker WheelPicker library: only the members the app calls. */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.contract.TextProvider;

import java.util.Collections;
import java.util.List;

/** One wheel: the platform NumberPicker showing the texts of a list of items. */
public class WheelView extends NumberPicker {

    /** Gives the text shown for an item that is no {@link TextProvider}. */
    public interface ItemFormatter {
        String format(Object item);
    }

    private final Paint mCurtainPaint = new Paint();
    private List<?> mData = Collections.emptyList();
    private ItemFormatter mFormatter;
    private boolean mCurtainEnabled;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        mCurtainPaint.setColor(0x1A000000);
        setWillNotDraw(false);
    }

    public void setItemFormatter(ItemFormatter formatter) {
        mFormatter = formatter;
    }

    /** Shows the items and turns the wheel to the given position (clamped). */
    public void setData(List<?> data, int position) {
        mData = data == null ? Collections.emptyList() : data;
        String[] texts = new String[Math.max(1, mData.size())];
        texts[0] = "";
        for (int i = 0; i < mData.size(); i++) {
            texts[i] = formatItem(i);
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setValue(Math.max(0, Math.min(position, texts.length - 1)));
        setWrapSelectorWheel(false);
    }

    public int getCurrentPosition() {
        return getValue();
    }

    /** The item under the wheel, or null when it has none. */
    public Object getCurrentItem() {
        int position = getValue();
        return position < mData.size() ? mData.get(position) : null;
    }

    public String formatItem(int position) {
        return position >= 0 && position < mData.size() ? formatItem(mData.get(position)) : "";
    }

    public String formatItem(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof TextProvider) {
            return ((TextProvider) item).provideText();
        }
        return mFormatter != null ? mFormatter.format(item) : item.toString();
    }

    /** Shades the row under the selection. */
    public void setCurtainEnabled(boolean enabled) {
        mCurtainEnabled = enabled;
        invalidate();
    }

    /** Thickness in pixels of the lines around the selection (0 hides them). */
    public void setIndicatorSize(float size) {
        // Below API 29 this stub ignores the size and keeps the platform's divider, unlike the
        // library's WheelView, which draws its own indicator on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            setSelectionDividerHeight((int) size);
        }
    }

    @Override
    public void setTextSize(float size) {
        // Below API 29 this stub ignores the size and keeps the platform text size, unlike the
        // library's WheelView, which applies it on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            super.setTextSize(size);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCurtainEnabled) {
            canvas.drawRect(0, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, mCurtainPaint);
        }
        super.onDraw(canvas);
    }
}

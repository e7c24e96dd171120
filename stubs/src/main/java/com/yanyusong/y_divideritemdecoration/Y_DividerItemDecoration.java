/**
 * Stand-in for the unserved Y_DividerItemDecoration library: leaves room around each item for the
 * lines {@link #getDivider(int)} returns for its adapter position, and paints them in their colours.
 */
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float mDensity;
    private final Paint mPaint = new Paint();

    public Y_DividerItemDecoration(Context context) {
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** The lines around the item at this adapter position, or null for none. */
    public abstract Y_Divider getDivider(int itemPosition);

    private Y_SideLine[] lines(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        Y_Divider divider = position == RecyclerView.NO_POSITION ? null : getDivider(position);
        return divider == null ? new Y_SideLine[4] : divider.mLines;
    }

    private int px(Y_SideLine line, int which) {
        if (line == null) {
            return 0;
        }
        float dp = which == 0 ? line.mWidthDp : which == 1 ? line.mStartPaddingDp : line.mEndPaddingDp;
        return Math.round(dp * mDensity);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        Y_SideLine[] l = lines(view, parent);
        outRect.set(px(l[0], 0), px(l[1], 0), px(l[2], 0), px(l[3], 0));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Y_SideLine[] l = lines(child, parent);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin + Math.round(child.getTranslationX());
            int top = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
            int right = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
            int bottom = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());
            draw(c, l[0], left - px(l[0], 0), top + px(l[0], 1), left, bottom - px(l[0], 2));
            draw(c, l[1], left + px(l[1], 1), top - px(l[1], 0), right - px(l[1], 2), top);
            draw(c, l[2], right, top + px(l[2], 1), right + px(l[2], 0), bottom - px(l[2], 2));
            draw(c, l[3], left + px(l[3], 1), bottom, right - px(l[3], 2), bottom + px(l[3], 0));
        }
    }

    private void draw(Canvas c, Y_SideLine line, int left, int top, int right, int bottom) {
        if (line == null || (line.mColor >>> 24) == 0 || right <= left || bottom <= top) {
            return;
        }
        mPaint.setColor(line.mColor);
        c.drawRect(left, top, right, bottom, mPaint);
    }
}

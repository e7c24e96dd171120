/*
 * Draws a short horizontal bar in the gap between each pair of neighbouring visible children that
 * fall in the same grid row. Rows are worked out from adapter positions divided by the span count,
 * so each item is assumed to take one span. The RecyclerView must use a GridLayoutManager, because
 * the cast has no fallback.
 */
package com.telbenix.hsf20.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * <pre>
 *     desc: 添加分割线
 * </pre>
 */
public class LineDividerItemDecoration extends RecyclerView.ItemDecoration{
    private final Paint paint;
    private final float lineHeight;

    /**
     * 添加分割线
     *
     * @param context 用于换算 dp 的上下文
     */
    public LineDividerItemDecoration(Context context) {
        paint = new Paint();

        // 设置分割线的颜色
        paint.setColor(Color.parseColor("#FFEEEEEE"));

        // 设置分割线的样式
        paint.setStyle(Paint.Style.FILL);

        // 设置分割线的高度
        lineHeight = dpToPx(context, 2);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();

        // RecyclerView 使用的是网格布局
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

        // Children are compared in child order, i with i + 1, so each gap is checked once and the
        // last child has no partner.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            View nextChild = parent.getChildAt(i + 1);

            int firstVisiblePosition = parent.getChildAdapterPosition(child);
            int lastVisiblePosition = parent.getChildAdapterPosition(nextChild);

            // 计算当前子视图和下一个子视图的行索引
            int firstRow = firstVisiblePosition / layoutManager.getSpanCount();
            // With 3 spans, positions 4 and 5 are both in row 1 and get a bar between them;
            // positions 5 and 6 are in rows 1 and 2 and get none.
            int lastRow = lastVisiblePosition / layoutManager.getSpanCount();

            // 如果在同一行，绘制分割线
            if (firstRow == lastRow) {
                int left = child.getRight();
                int right = nextChild.getLeft();
                // The bar is centred on the child's height: with top 100, height 50 and a 4 px
                // line, it runs from y = 123 to 127.
                float top = child.getTop() + child.getHeight() / 2 - (int) (lineHeight / 2);
                float bottom = top + lineHeight;

                // 绘制水平分割线
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }

    }

    private float dpToPx(Context context, float dp) {
        // For example, 2 dp at density 3 gives a 6 px line.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

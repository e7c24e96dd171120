/*
 * Works out each item's offsets so that grid and staggered-grid items get equal gaps. Leading
 * items below mStartFromSize and the last mEndFromSize items get no offsets. Column gaps are split
 * between neighbouring items so every column ends up the same width. Row gaps come from a top or
 * left offset, plus a bottom or right offset when edges are included. In horizontal layouts the
 * axes are swapped: columns use top and bottom, and rows use left and right. The layout
 * orientation, span count and first full-span position are kept in fields between calls.
 */
package com.telbenix.hsf20.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * <pre>
 *     desc: 通用的项目装饰，用于在网格及瀑布流布局中的项目之间添加间距
 * </pre>
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private boolean mIncludeEdge;
    private int mSpanCount;
    private int mSpacing;
    private int mStartFromSize;
    /**
     * With the default of 1, the last adapter item gets no spacing at all.
     */
    private int mEndFromSize = 1;
    /**
     * The data index of the first full-span item inside the first span-count items of a staggered
     * grid. Once set it is never reset, so it is remembered across later calls and data changes.
     */
    private int fullPosition = RecyclerView.NO_POSITION;
    private int mOrientation = LinearLayoutManager.VERTICAL;

    /**
     * 一个解释了布局的子视图之间的间距的项目装饰
     *
     * @param spacing     项目间距（以像素为单位）
     * @param includeEdge 边缘周围的间距
     */
    public GridSpaceItemDecoration(int spacing, boolean includeEdge) {
        this.mSpacing = spacing;
        this.mIncludeEdge = includeEdge;
    }

    /**
     * 一个解释了布局的子视图之间的间距的项目装饰
     *
     * @param spacing 项目间距（以像素为单位）
     */
    public GridSpaceItemDecoration(int spacing) {
        this(spacing, true);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int lastIndex = state.getItemCount() - 1;
        int itemPosition = parent.getChildAdapterPosition(view);

        // Skipped items keep an empty outRect. For example, with 10 items, start 1 and end 1, only
        // positions 1 to 8 are spaced.
        if (itemPosition < mStartFromSize || itemPosition > (lastIndex - mEndFromSize)){
            return;
        }

        int columnIndex = 0;
        int rowIndex = -1;
        boolean isFullSpanItem = false;

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            int spanTotalCount = manager.getSpanCount();
            int spanSize = lookup.getSpanSize(itemPosition);
            mOrientation = manager.getOrientation();

            // Items spanning several spans are spaced as though the grid had fewer, wider columns:
            // a 2-span item in a 4-span grid uses 2 columns, with columnIndex equal to its span
            // index divided by 2.
            mSpanCount = spanTotalCount / spanSize;
            columnIndex = lookup.getSpanIndex(itemPosition, spanTotalCount) / spanSize;
            // Subtracting mStartFromSize counts each skipped leading item as one row. rowIndex
            // stays -1 for a staggered grid, which sends it down the fullPosition branches below.
            rowIndex = lookup.getSpanGroupIndex(itemPosition, spanTotalCount) - mStartFromSize;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();

            mOrientation = manager.getOrientation();
            columnIndex = lp.getSpanIndex();
            isFullSpanItem = lp.isFullSpan();

            mSpanCount = manager.getSpanCount();
        }

        int dataIndex = itemPosition - mStartFromSize;
        if (mIncludeEdge) {
            if (isFullSpanItem) {
                outRect.left = 0;
                outRect.right = 0;
            } else {
                if (mOrientation == LinearLayoutManager.VERTICAL) {
                    // Edges included, with spacing 30 and 3 columns: column 0 gets left 30 and
                    // right 10, column 1 gets 20 and 20, and column 2 gets 10 and 30. Each inner
                    // gap is then 10 + 20 = 30, the same as the outer edges.
                    outRect.left = mSpacing - (columnIndex * mSpacing / mSpanCount);
                    outRect.right = (columnIndex + 1) * mSpacing / mSpanCount;
                } else {
                    outRect.top = mSpacing - (columnIndex * mSpacing / mSpanCount);
                    outRect.bottom = (columnIndex + 1) * mSpacing / mSpanCount;
                }
            }

            if (rowIndex > -1) {
                // Only the first row gets top spacing here; every other row's gap comes from the
                // bottom spacing of the row above.
                if (rowIndex < 1 && dataIndex < mSpanCount) {
                    if (mOrientation == LinearLayoutManager.VERTICAL) {
                        outRect.top = mSpacing;
                    } else {
                        outRect.left = mSpacing;
                    }
                }
            } else {
                if (fullPosition == RecyclerView.NO_POSITION && dataIndex < mSpanCount && isFullSpanItem) {
                    fullPosition = dataIndex;
                }
                boolean condition;
                // In a staggered grid, the items in the first span-count positions that come
                // before the first full-span item count as the first row and get the leading edge
                // spacing.
                if ((fullPosition == RecyclerView.NO_POSITION || dataIndex < fullPosition) && dataIndex < mSpanCount) {
                    condition = true;
                } else {
                    condition = false;
                }
                if (condition) {
                    if (mOrientation == LinearLayoutManager.VERTICAL) {
                        outRect.top = mSpacing;
                    } else {
                        outRect.left = mSpacing;
                    }
                }
            }
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Every spaced item gets trailing spacing, which also gives the last spaced row
                // its outer edge.
                outRect.bottom = mSpacing;
            } else {
                outRect.right = mSpacing;
            }
        } else {
            if (isFullSpanItem) {
                outRect.left = 0;
                outRect.right = 0;
            } else {
                if (mOrientation == LinearLayoutManager.VERTICAL) {
                    // Without edges, with spacing 30 and 3 columns: column 0 gets left 0 and right
                    // 20, column 1 gets 10 and 10, and column 2 gets 20 and 0. The inner gaps are
                    // 30 and the outer edges are 0.
                    outRect.left = columnIndex * mSpacing / mSpanCount;
                    outRect.right = mSpacing - (columnIndex + 1) * mSpacing / mSpanCount;
                } else {
                    outRect.top = columnIndex * mSpacing / mSpanCount;
                    outRect.bottom = mSpacing - (columnIndex + 1) * mSpacing / mSpanCount;
                }
            }

            if (rowIndex > -1) {
                // Rows after the first get a leading gap, and the first row touches the edge.
                if (rowIndex >= 1) {
                    if (mOrientation == LinearLayoutManager.VERTICAL) {
                        outRect.top = mSpacing;
                    } else {
                        outRect.left = mSpacing;
                    }
                }
            } else {
                if (fullPosition == RecyclerView.NO_POSITION && dataIndex < mSpanCount && isFullSpanItem) {
                    fullPosition = dataIndex;
                }
                // In a staggered grid, an item gets a leading gap when it is past the first
                // span-count items, or when it is a full-span item that is not item 0. It also
                // gets one when a full-span item has been seen among the first items, unless it is
                // item 0.
                if ((dataIndex >= mSpanCount) || (isFullSpanItem && dataIndex != 0) || (fullPosition != RecyclerView.NO_POSITION && dataIndex != 0)) {
                    if (mOrientation == LinearLayoutManager.VERTICAL) {
                        outRect.top = mSpacing;
                    } else {
                        outRect.left = mSpacing;
                    }
                }
            }
        }
    }

    public GridSpaceItemDecoration setStartFrom(int startFromSize) {
        this.mStartFromSize = startFromSize;
        return this;
    }

    public GridSpaceItemDecoration setEndFromSize(int endFromSize) {
        this.mEndFromSize = endFromSize;
        return this;
    }

    /**
     * Sets both skip counts in one call; like the other setters it returns this so calls can be
     * chained.
     */
    public GridSpaceItemDecoration setNoShowSpace(int startFromSize, int endFromSize) {
        this.mStartFromSize = startFromSize;
        this.mEndFromSize = endFromSize;
        return this;
    }

}

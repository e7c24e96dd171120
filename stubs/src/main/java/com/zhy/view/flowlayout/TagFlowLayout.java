/**
 * Stand-in for the unserved FlowLayout library: a {@link FlowLayout} of the views a
 * {@link TagAdapter} makes. A tap toggles the tag's selection (at most {@code max_select} tags, read
 * by name from the layout; unlimited without it), marks selected views as selected, and reports to
 * the listeners.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    private TagAdapter<?> mAdapter;
    private int mMaxSelect = -1;
    private OnTagClickListener mOnTagClickListener;
    private OnSelectListener mOnSelectListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int id = attrs == null ? 0 : context.getResources().getIdentifier("max_select", "attr", context.getPackageName());
        if (id != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
            mMaxSelect = a.getInt(0, -1);
            a.recycle();
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mAdapter = adapter;
        adapter.mLayout = this;
        rebuild();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void rebuild() {
        removeAllViews();
        TagAdapter adapter = mAdapter;
        int count = adapter.getCount();
        for (Iterator<Integer> it = mAdapter.mSelected.iterator(); it.hasNext(); ) {
            if (it.next() >= count) {
                it.remove();
            }
        }
        for (int i = 0; i < count; i++) {
            final int position = i;
            View view = adapter.getView(this, i, adapter.getItem(i));
            addView(view);
            view.setOnClickListener(v -> onTagTapped(v, position));
        }
        applySelection();
    }

    void applySelection() {
        for (int i = 0; i < getChildCount(); i++) {
            // Sets the selected state here; the library instead marks a wrapping TagView checked
            // (state_checked), and the tag view copies its parent's state, so drawables keyed to
            // the checked state show no change in this stub.
            getChildAt(i).setSelected(mAdapter.mSelected.contains(i));
        }
    }

    private void onTagTapped(View view, int position) {
        Set<Integer> selected = mAdapter.mSelected;
        if (selected.contains(position)) {
            selected.remove(position);
        } else if (mMaxSelect == 1) {
            selected.clear();
            selected.add(position);
        } else if (mMaxSelect < 0 || selected.size() < mMaxSelect) {
            selected.add(position);
        }
        applySelection();
        if (mOnSelectListener != null) {
            mOnSelectListener.onSelected(new HashSet<>(selected));
        }
        if (mOnTagClickListener != null) {
            // Passes the adapter's own view here; the library passes the TagView that wraps it.
            mOnTagClickListener.onTagClick(view, position, this);
        }
    }
}

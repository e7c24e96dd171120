/*
 * Turns RecyclerView scroll deltas into hide or show calls on a HideScrollListener. A positive dy,
 * scrolling toward later items, hides; a negative dy shows. A zero delta, as reported after a
 * layout pass, changes nothing.
 */
package com.telbenix.hsf20.newui.feed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells a {@link HideScrollListener} to hide on scrolling down and to show again on scrolling up.
 */
public class MyScrollListener extends RecyclerView.OnScrollListener {

    private final HideScrollListener mListener;

    public MyScrollListener(HideScrollListener listener) {
        mListener = listener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            mListener.onHide();
        } else if (dy < 0) {
            mListener.onShow();
        }
    }
}

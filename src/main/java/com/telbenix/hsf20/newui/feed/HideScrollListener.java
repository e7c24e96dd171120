/*
 * Pair of no-argument callbacks, one to hide and one to show.
 */
package com.telbenix.hsf20.newui.feed;

public interface HideScrollListener {
    void onHide();
    void onShow();
}

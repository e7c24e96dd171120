/*
 * Wraps a banner image page whose root view is itself the ImageView; a root of any other type
 * makes the cast fail.
 */
package com.telbenix.hsf20.widget.videobanner;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ImageHolder extends BaseViewHolder {
    public ImageView imageView;

    public ImageHolder(View view) {
        super(view);
        imageView = (ImageView) view;
    }
}

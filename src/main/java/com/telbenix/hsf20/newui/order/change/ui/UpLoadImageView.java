/*
 * Card with a title, an image preview and an upload button that reports taps to a single listener.
 * The host sets the title and button text, registers a listener, and after uploading calls
 * setImageUrl to show the result through Glide.
 */
package com.telbenix.hsf20.newui.order.change.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.glide.GlideApp;

public class UpLoadImageView extends LinearLayout {

    private ImageView mImg;
    private LinearLayout mUploadBtn;
    private OnItemClickListener mListener;
    private TextView mBtnTv;
    private TextView mTitleTv;

    public UpLoadImageView(Context context) {
        super(context);
        initView();
    }

    public UpLoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UpLoadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.change_upload_img_layout, this, true);

        if (isInEditMode()) {
            measure(0, 0);
        }

        mImg = findViewById(R.id.img);
        mUploadBtn = findViewById(R.id.uploadBtn);
        mBtnTv = findViewById(R.id.btn_tv);
        mTitleTv = findViewById(R.id.title_tv);

        // The listener receives this whole view rather than the button, so one listener shared by
        // several cards can tell which card was tapped. The field is read at click time, so the
        // listener may be set after construction but must be set before the first tap.
        mUploadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(UpLoadImageView.this);
            }
        });
    }

    public void setTitleText(String title) {
        mTitleTv.setText(title);
    }

    public void setUploadBtnText(String btnText) {
        mBtnTv.setText(btnText);
    }

    /**
     * centerCrop scales the image to fill the preview and crops whatever overflows.
     */
    public void setImageUrl(String url) {
        GlideApp.with(getContext())
                .load(url)
                .centerCrop()
                .into(mImg);
    }

    /**
     * A later call replaces the earlier listener; only one is kept.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}

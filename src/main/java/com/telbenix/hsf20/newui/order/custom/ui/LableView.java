/*
 * A row layout that inflates label_layout and exposes its left text, right container and right
 * text so callers can fill them in. The setters only replace the stored references and do not swap
 * views in the hierarchy, so a view passed to them is shown only if the caller adds it themselves.
 */
package com.telbenix.hsf20.newui.order.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;

public class LableView extends RelativeLayout {

    private TextView mLeftTextView;

    private LinearLayout mRightLayout;

    private TextView mRightTextView;

    public LableView(Context context) {
        super(context);
        initView();
    }

    public LableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Public, and each constructor already calls it once; a further call inflates another copy of
     * label_layout into this view.
     */
    public void initView(){
        //加载布局
        LayoutInflater.from(getContext()).inflate(R.layout.label_layout, this,true);
        //如果当前是编辑模式(布局预览)
        if (isInEditMode()) {
            //编辑模式下预先测量
            measure(0, 0);
        }
        mLeftTextView = (TextView) findViewById(R.id.left_text_view);
        mRightLayout = (LinearLayout) findViewById(R.id.right_layout);
        // The lookups need the inflate call above to have run, since they search this view's own
        // children.
        mRightTextView = (TextView) findViewById(R.id.right_text_view);
    }


    public TextView getmLeftTextView() {
        return mLeftTextView;
    }

    public void setLeftTextView(TextView leftTextView) {
        mLeftTextView = leftTextView;
    }

    public LinearLayout getRightLayout() {
        return mRightLayout;
    }

    public void setRightLayout(LinearLayout rightLayout) {
        mRightLayout = rightLayout;
    }

    public TextView getRightTextView() {
        return mRightTextView;
    }

    public void setRightTextView(TextView rightTextView) {
        mRightTextView = rightTextView;
    }
}

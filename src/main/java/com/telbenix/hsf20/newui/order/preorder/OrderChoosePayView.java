/*
 * Provides a payment chooser with a first row and a score row, inflated from its own layout.
 * Tapping a row checks only that row's disabled checkbox and records its code. It then calls the
 * optional listener with the row view. Callers read the chosen code through getChecked.
 */
package com.telbenix.hsf20.newui.order.preorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.PreOrderDetailModel;

public class OrderChoosePayView  extends LinearLayout {
    private RelativeLayout mWeixinPayLayout;
    private CheckBox mWeixinCheckBox;

    private RelativeLayout mScorePayLayout;
    private CheckBox mScoreCheckBox;

    /**
     * These are the codes reported by getChecked: 1 for the first row and 3 for the score row.
     */
    public static int PAY_WEIXIN = 1;
    public static int PAY_HSF_SCORE = 3;

    /**
     * The reported value stays PAY_WEIXIN until a row is tapped. The initial checkbox marks are
     * not set here.
     */
    private int checked = PAY_WEIXIN;

    public OrderChoosePayView(Context context) {
        super(context);
        init();
    }

    public OrderChoosePayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderChoosePayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_chose_pay_layout, this, true);
        initView();
        if (isInEditMode()) {
            // This happens only when rendered by the layout editor, where the view is measured
            // with unspecified dimensions.
            measure(0,0);
        }
    }

    private void initView() {
        mWeixinPayLayout = findViewById(R.id.weixin_pay_layout);
        mWeixinCheckBox = findViewById(R.id.weixin_check_box);

        mScorePayLayout = findViewById(R.id.score_pay_layout);
        mScoreCheckBox = findViewById(R.id.score_check_box);
        // Both boxes are disabled so touches go to the row layouts. Their checked state is driven
        // only by the click handlers below.
        mScoreCheckBox.setEnabled(false);
        mWeixinCheckBox.setEnabled(false);
        mWeixinPayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mWeixinCheckBox.setChecked(true);
                mScoreCheckBox.setChecked(false);
                checked = PAY_WEIXIN;
                if (mListener != null) {
                    mListener.checkView(v);
                }

            }
        });

        mScorePayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking the first box before checking this one keeps the two rows exclusive.
                mWeixinCheckBox.setChecked(false);
                mScoreCheckBox.setChecked(true);
                checked = PAY_HSF_SCORE;
                if (mListener != null) {
                    mListener.checkView(v);
                }
            }
        });

    }

    /**
     * The data argument is ignored. The view is only made visible.
     */
    public void bindData(PreOrderDetailModel data) {
        setVisibility(VISIBLE);
    }

    public int getChecked() {
        return checked;
    }

    public void hiddenScorePay() {
        // The stored choice is left untouched, so a previously tapped score row still reports
        // PAY_HSF_SCORE.
        mScorePayLayout.setVisibility(GONE);
    }

    public interface OnItemClickListener{
        void checkView(View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener ;
    }

    public OnItemClickListener mListener ;
}

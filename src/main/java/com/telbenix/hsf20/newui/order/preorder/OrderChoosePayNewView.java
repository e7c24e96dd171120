/*
 * Provides a two-row payment chooser that inflates its own layout and remembers which row was
 * tapped last. The checkboxes are disabled, so taps land on the surrounding rows. Each row click
 * checks its own box, unchecks the other and stores the matching code. The listener then gets the
 * clicked row view. getChecked returns the stored code to the caller.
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

public class OrderChoosePayNewView extends LinearLayout {
    private RelativeLayout mWeixinPayLayout;
    private CheckBox mWeixinCheckBox;

    private RelativeLayout mScorePayLayout;
    private CheckBox mScoreCheckBox;

    /**
     * These are the two codes getChecked can return: 1 for the first row and 3 for the score row.
     */
    public static int PAY_WEIXIN = 1;
    public static int PAY_HSF_SCORE = 3;

    /**
     * PAY_WEIXIN is the result until a row is tapped. Nothing here checks either box at start, so
     * the boxes show whatever the layout declares.
     */
    private int checked = PAY_WEIXIN;

    public OrderChoosePayNewView(Context context) {
        super(context);
        init();
    }

    public OrderChoosePayNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderChoosePayNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_chose_pay_new_layout, this, true);
        initView();
        if (isInEditMode()) {
            // This runs only in the IDE layout preview, where it measures with unspecified size.
            measure(0, 0);
        }
    }

    private void initView() {
        mWeixinPayLayout = findViewById(R.id.weixin_pay_layout);
        mWeixinCheckBox = findViewById(R.id.weixin_check_box);

        mScorePayLayout = findViewById(R.id.score_pay_layout);
        mScoreCheckBox = findViewById(R.id.score_check_box);
        // Disabled checkboxes do not react to touches, but setChecked still changes them from the
        // row handlers.
        mScoreCheckBox.setEnabled(false);
        mWeixinCheckBox.setEnabled(false);
        mWeixinPayLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two boxes are set as a pair, so at most one is checked after any tap.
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
     * The model argument is not read. This call only makes the view visible.
     */
    public void bindData(PreOrderDetailModel data) {
        setVisibility(VISIBLE);
    }

    public int getChecked() {
        return checked;
    }

    public void hiddenScorePay() {
        // Hiding the row does not reset checked. If the score row was tapped earlier, getChecked
        // still returns PAY_HSF_SCORE.
        mScorePayLayout.setVisibility(GONE);
    }

    public interface OnItemClickListener {
        void checkView(View view);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public OnItemClickListener mListener;
}

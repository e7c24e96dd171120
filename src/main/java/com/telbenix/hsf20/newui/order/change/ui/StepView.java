/*
 * Draws a three-step progress bar and advances it by swapping step icons and blackening the
 * connecting lines. Each step method sets its icons directly instead of building on the previous
 * call. step2 blackens the first line and step3 blackens both. step1 changes no line colors. step3
 * also takes a status code that decides the final icon and the color of its label.
 */
package com.telbenix.hsf20.newui.order.change.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telbenix.hsf20.R;

public class StepView extends ConstraintLayout {

    private static final String TAG = "StepView";
    private ImageView mStep1;
    private View mLine1;
    private ImageView mStep2;
    private View mLine2;
    private ImageView mStep3;
    private TextView mStep1Tv;
    private TextView mStep2Tv;
    private TextView mStep3Tv;

    public StepView(Context context) {
        super(context);
        initView();
    }

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {


        LayoutInflater.from(getContext()).inflate(R.layout.step_layout, this, true);

        if (isInEditMode()) {
            measure(0, 0);
        }
        mStep1 = findViewById(R.id.step_1);
        mLine1 = findViewById(R.id.line1);
        mStep2 = findViewById(R.id.step_2);
        mLine2 = findViewById(R.id.line2);
        mStep3 = findViewById(R.id.step_3);
        mStep1Tv = findViewById(R.id.step_1_tv);
        mStep2Tv = findViewById(R.id.step_2_tv);
        mStep3Tv = findViewById(R.id.step_3_tv);
        // The first step's icon is set at creation so it shows before any step method runs.
        mStep1.setImageResource(R.drawable.ic_step_1);
    }

    public void step1() {
        mStep1.setImageResource(R.drawable.ic_step_1);
        mStep2.setImageResource(R.drawable.ic_step_2_1);
        mStep3.setImageResource(R.drawable.ic_step_3_1);
    }


    public void step2() {

        mStep1.setImageResource(R.drawable.ic_step_1);

        mStep2.setImageResource(R.drawable.ic_step_2_2);

        mStep3.setImageResource(R.drawable.ic_step_3_1);
        mLine1.setBackgroundColor(Color.BLACK);

    }


    public void step3(int status) {

        // The status is logged so the value that drove the third icon can be traced.
        Log.d(TAG, "step3: " + status);

        mStep1.setImageResource(R.drawable.ic_step_1);

        mStep2.setImageResource(R.drawable.ic_step_2_2);
        mLine1.setBackgroundColor(Color.BLACK);
        mLine2.setBackgroundColor(Color.BLACK);
        // 根据状态切换第三步的图标和文字颜色
        switch (status) {
            case 2:
            case 5:
                mStep3.setImageResource(R.drawable.ic_step_3_3);
                mStep3Tv.setTextColor(Color.parseColor("#FF3ECE66"));
                break;
            case 3:
            case 6:
                mStep3.setImageResource(R.drawable.ic_step_3_2);
                mStep3Tv.setTextColor(Color.parseColor("#FFDD6B4F"));
                break;
        }


    }
}

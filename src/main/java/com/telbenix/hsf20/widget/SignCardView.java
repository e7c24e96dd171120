/*
 * Draws one card of the daily sign-in row in one of three looks: already signed, today, or still
 * pending. Each style method inflates a fresh layout, so the card shows only what the last style
 * call built. Index 6 switches to the big layout and shows the seventh-day marker. bindData writes
 * the title and award into whichever views the last inflation created, so a style method must run
 * first and bindData after it.
 */
package com.telbenix.hsf20.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.SignCardEntity;
import com.kproduce.roundcorners.RoundFrameLayout;

/**
 * 签到卡片
 *
 */
public class SignCardView extends RoundFrameLayout {

    private TextView mTitleTv;
    private ImageView mCenterIv;
    private TextView mCenterTv;
    private TextView mDescTv;
    private FrameLayout mCenterLayout;
    private RelativeLayout mRl1;
    //第7天大卡片的标识
    private View mIvHst7;


    /**
     * None of the constructors inflates a layout. The view fields stay unset until a style method
     * calls initView or initViewBig.
     */
    public SignCardView(Context context) {
        super(context);
    }

    public SignCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SignCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces all children with the regular layout and looks up every view field again. mIvHst7
     * is set only by initViewBig.
     */
    private void initView() {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.sign_card_layout, this, true);
        if (isInEditMode()) {
            this.measure(0, 0);
        }
        //找到控件
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mCenterIv = (ImageView) findViewById(R.id.center_iv);
        mCenterTv = (TextView) findViewById(R.id.center_tv);
        mDescTv = (TextView) findViewById(R.id.desc_tv);
        mCenterLayout = (FrameLayout) findViewById(R.id.center_layout);
        mRl1 = (RelativeLayout) findViewById(R.id.rl1);
        // The corner radius is set again on every inflation, with the same value for both layouts.
        this.setRadius(6);
    }

    /**
     * Makes the same lookups as initView against the big layout, and also looks up the seventh-day
     * marker.
     */
    private void initViewBig() {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.sign_card_layout_big, this, true);
        if (isInEditMode()) {
            this.measure(0, 0);
        }
        //找到控件
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mCenterIv = (ImageView) findViewById(R.id.center_iv);
        mCenterTv = (TextView) findViewById(R.id.center_tv);
        mDescTv = (TextView) findViewById(R.id.desc_tv);
        mCenterLayout = (FrameLayout) findViewById(R.id.center_layout);
        mRl1 = (RelativeLayout) findViewById(R.id.rl1);
        mIvHst7 = findViewById(R.id.iv_hst7);
        this.setRadius(6);
    }

    /**
     * 点亮今天
     */
    public void todayCardStyle(int continuousWhichDay) {
        // The regular layout is always built first. For index 6, initViewBig then discards it, so
        // the whole style is applied again to the new views, because styling done on the replaced
        // children is lost.
        initView();
        setBackground(getResources().getDrawable(R.drawable.gradient_green_btn_bg));
        mTitleTv.setTextColor(Color.WHITE);
        mCenterTv.setTextColor(Color.parseColor("#FF29B848"));
        mCenterTv.setBackgroundColor(Color.WHITE);
        mCenterIv.setVisibility(View.GONE);
        mCenterTv.setVisibility(View.VISIBLE);
        mCenterTv.setText("签到");
        mDescTv.setTextColor(Color.WHITE);
        // Index 6 is the seventh card, per the mIvHst7 field comment.
        if (continuousWhichDay == 6) {
            initViewBig();
            setBackground(getResources().getDrawable(R.drawable.gradient_green_btn_bg));
            mTitleTv.setTextColor(Color.WHITE);
            mCenterTv.setTextColor(Color.parseColor("#FF29B848"));
            mCenterTv.setBackgroundColor(Color.WHITE);
            mCenterIv.setVisibility(View.GONE);
            mCenterTv.setVisibility(View.VISIBLE);
            mCenterTv.setText("签到");
            mDescTv.setTextColor(Color.WHITE);
            mIvHst7.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 之前的样式(已签完)
     */
    public void beforeCardStyle(int continuousWhichDay) {
        // In the signed look the center text is hidden and the done icon is shown. As in
        // todayCardStyle, index 6 rebuilds with the big layout and repeats every step before
        // showing the marker.
        initView();
        setBackgroundColor(Color.parseColor("#FFB2EEBF"));
        mTitleTv.setTextColor(Color.parseColor("#FF29B848"));
        mCenterIv.setVisibility(View.VISIBLE);
        mCenterTv.setVisibility(View.GONE);
        mCenterTv.setBackgroundColor(Color.WHITE);
        mDescTv.setTextColor(Color.parseColor("#FF29B848"));
        mCenterIv.setImageResource(R.drawable.ic_sign_in_done);
        if (continuousWhichDay == 6) {
            initViewBig();
            setBackgroundColor(Color.parseColor("#FFB2EEBF"));
            mTitleTv.setTextColor(Color.parseColor("#FF29B848"));
            mCenterIv.setVisibility(View.VISIBLE);
            mCenterTv.setVisibility(View.GONE);
            mCenterTv.setBackgroundColor(Color.WHITE);
            mDescTv.setTextColor(Color.parseColor("#FF29B848"));
            mCenterIv.setImageResource(R.drawable.ic_sign_in_done);
            mIvHst7.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 灰色的卡片
     */
    public void afterCardStyle(int continuousWhichDay) {
        // The pending look shows 待签到 in the center in pale text.
        initView();
        setBackgroundColor(Color.parseColor("#FFF1F1F1"));
        mTitleTv.setTextColor(Color.parseColor("#FF333333"));
        mCenterTv.setTextColor(Color.parseColor("#FFCCCCCC"));
        mCenterIv.setVisibility(View.GONE);
        mCenterTv.setVisibility(View.VISIBLE);
        mCenterTv.setBackgroundColor(Color.WHITE);
        mCenterTv.setText("待签到");
        mDescTv.setTextColor(Color.parseColor("#FFCCCCCC"));
        // Index 3 shows the gift icon in place of the center text. Index 6 is checked after this
        // and inflates again, so the big card never shows the gift.
        if (continuousWhichDay == 3) {
            mCenterIv.setImageResource(R.drawable.ic_sign_in_gift);
            mCenterIv.setVisibility(View.VISIBLE);
            mCenterTv.setVisibility(View.GONE);
        }
        if (continuousWhichDay == 6) {
            initViewBig();
            setBackgroundColor(Color.parseColor("#FFF1F1F1"));
            mTitleTv.setTextColor(Color.parseColor("#FF333333"));
            mCenterTv.setTextColor(Color.parseColor("#FFCCCCCC"));
            mCenterIv.setVisibility(View.GONE);
            mCenterTv.setVisibility(View.VISIBLE);
            mCenterTv.setBackgroundColor(Color.WHITE);
            mCenterTv.setText("待签到");
            mDescTv.setTextColor(Color.parseColor("#FFCCCCCC"));
            mIvHst7.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The title uses the model's own day number, while the big-card check uses the
     * continuousWhichDay argument. For example, an award of 10 shows 10签到值. Calling a style method
     * after this rebuilds the views and drops this text.
     */
    public void bindData(SignCardEntity model, int continuousWhichDay) {
        mTitleTv.setText("第"+model.getContinuousWhichDay()+"天");
        mDescTv.setText(model.getContinuousAward()+"签到值");
        if (continuousWhichDay == 6) {
            mDescTv.setText(model.getContinuousAward()+"签到值");
        }
    }
}

/*
 * Draws one day of the sign-in strip as a rounded card. The constructors inflate the circle layout
 * and keep its views, and then bindData styles those views from a SignCardEntity. bindData first
 * sets the award and date text and applies the signed or unsigned look through doneCircle or
 * normalCircle. It then adjusts make-up days, and last lets the today flag override the
 * background, the text colors and the title.
 */
package com.telbenix.hsf20.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.SignCardEntity;
import com.kproduce.roundcorners.RoundFrameLayout;
import com.kproduce.roundcorners.RoundLinearLayout;

import java.text.SimpleDateFormat;

/**
 * 签到卡片
 *
 */
public class SignCardV2View extends RoundFrameLayout {

    private RoundLinearLayout mFf;
    private TextView mStatusTv;
    private TextView mTitleTv;
    private ImageView mIvDone;
    private OnItemClickListener mListener;
    private OnTodayClickListener mTodayListener;

    public SignCardV2View(Context context) {
        super(context);
        initView();
    }

    public SignCardV2View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SignCardV2View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Clearing the children first keeps a repeat call from stacking a second copy of the layout.
     * The layout is attached to this card, so the findViewById calls below resolve inside it.
     */
    private void initView() {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.sign_circle_layout, this, true);
        // Only in the layout editor preview is the card measured at once with unspecified sizes.
        if (isInEditMode()) {
            this.measure(0, 0);
        }
        //获取控件的引用
        mFf = (RoundLinearLayout) findViewById(R.id.ff);
        mStatusTv = (TextView) findViewById(R.id.status_tv);
        mIvDone = (ImageView) findViewById(R.id.iv_done);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
    }

    /**
     * Styles are applied in layers, so later steps overwrite earlier ones. An isSignIn value other
     * than 0 or 1 skips the state styling, and the card keeps whatever colors and icon it already
     * had.
     */
    public void bindData(SignCardEntity data) {
        mStatusTv.setText("+" + data.getContinuousAward());
        mTitleTv.setText(formatDateString(data.getPlusDaysSignInDate()));
        mIvDone.setVisibility(View.VISIBLE);


        // A make-up day (isMakeUpSign 1) starts from the grey look, then swaps in the lighter
        // background, the make-up icon and the 补签 title.
        if (data.getIsSignIn() == 0) {
            //未签 正常情况
            normalCircle();
            //补签 颜色比较淡
            if (data.getIsMakeUpSign() == 1) {
                mFf.setBackgroundColor(Color.parseColor("#FFB2EEBF"));
                mIvDone.setImageResource(R.drawable.ic_sign_bu_1);
                mTitleTv.setText("补签");
            }
        } else if (data.getIsSignIn() == 1) {
            //已经签到
            doneCircle();
            // doneCircle has just set the title to 已签, and a signed make-up day (isMakeUpSign 2)
            // replaces it.
            if (data.getIsMakeUpSign() == 2) {
                mTitleTv.setText("已补签");
            }
        }
        //重要 今天 这张卡片是今天的
        if (data.getIsToday() == 1) {
            //绿色的条件 已签今天
            if (data.getIsSignIn() == 1) {
                // Both branches end with the same background and white status text set below. They
                // differ only in the icon: the done mark when signed, the coin otherwise.
                doneCircle();
            } else {
                mFf.setBackgroundColor(Color.parseColor("#FF29B848"));
                mStatusTv.setTextColor(Color.parseColor("#FFFFFFFF"));
                mIvDone.setVisibility(View.VISIBLE);
                mIvDone.setImageResource(R.drawable.ic_sign_coin);
            }
            // This replaces any title set above, whether the date, 已签, 补签 or 已补签.
            mTitleTv.setText("今天");
            //字 都是白色
            mStatusTv.setTextColor(Color.parseColor("#FFFFFFFF"));
            //变为今日的新颜色
            mFf.setBackgroundColor(Color.parseColor("#FF29B848"));
            //title是绿色
            mTitleTv.setTextColor(Color.parseColor("#FF29B848"));
        }
    }

    //已签状态
    private void doneCircle() {
        mFf.setBackgroundColor(Color.parseColor("#FFB2EEBF"));
        mStatusTv.setTextColor(Color.parseColor("#FF29B848"));
        mIvDone.setImageResource(R.drawable.ic_sign_done);
        mTitleTv.setText("已签");
    }

    //未签状态
    private void normalCircle() {
        mFf.setBackgroundColor(Color.parseColor("#FFF1F1F1"));
        mStatusTv.setTextColor(Color.parseColor("#FF999999"));
        mIvDone.setImageResource(R.drawable.ic_sign_coin);
    }

    /**
     * Parses a yyyy-MM-dd string and prints it again as MM.dd: two-digit month, a dot, two-digit
     * day. Any exception, such as one from a null or unparseable string, is printed and null is
     * returned, which leaves the title empty.
     */
    public static String formatDateString(String dateStr) {
        SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sp2 = new SimpleDateFormat("MM.dd");
        try {
            return sp2.format(sp.parse(dateStr));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setOnBeforeSignClickListener(OnItemClickListener listener) {
        this.mListener = listener;

    }

    public void setOnTodayClickListener(OnTodayClickListener listener) {
        this.mTodayListener = listener;

    }

    public interface OnItemClickListener {
        void onItemClick(View view, SignCardEntity data);
    }

    public interface OnTodayClickListener {
        void onItemClick(View view, SignCardEntity data);
    }
}

/*
 * Draws one day of the sign-in strip as a small circle. The constructors inflate the circle layout
 * and keep its views, and bindData styles them from a SignCardEntity. State is shown by the
 * outline color as well as the fill, and the done icon stays hidden unless the day is signed.
 * Styling is layered: the base look from doneCircle or normalCircle comes first, then the make-up
 * changes, then the today override.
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
public class SignCircleView extends RoundFrameLayout {

    private RoundLinearLayout mFf;
    private TextView mStatusTv;
    private TextView mTitleTv;
    private ImageView mIvDone;
    private OnItemClickListener mListener;
    private OnTodayClickListener mTodayListener;

    public SignCircleView(Context context) {
        super(context);
        initView();
    }

    public SignCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SignCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Children are cleared before inflating, so a repeat call does not add a second layout.
     */
    private void initView() {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(R.layout.sign_circle_layout, this, true);
        if (isInEditMode()) {
            this.measure(0, 0);
        }
        //获取控件的引用
        mFf = (RoundLinearLayout) findViewById(R.id.ff);
        mStatusTv = (TextView) findViewById(R.id.status_tv);
        mIvDone = (ImageView) findViewById(R.id.iv_done);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
    }

    public void bindData(SignCardEntity data) {
        mStatusTv.setText("+" + data.getContinuousAward());
        mTitleTv.setText(formatDateString(data.getPlusDaysSignInDate()));
        // The done icon is hidden by default, and only a signed day shows it. An isSignIn value
        // other than 0 or 1 leaves the earlier colors and outline as they were.
        mIvDone.setVisibility(View.GONE);
        //是否已签到
        if (data.getIsSignIn() == 0) {
            //未签 正常情况
            normalCircle();
            //补签 颜色比较淡
            if (data.getIsMakeUpSign() == 1) {
                // The award text is replaced by 补, and a grey outline is drawn over the normal
                // look.
                mStatusTv.setText("补");
                mStatusTv.setTextColor(Color.parseColor("#FF29B848"));
                //描边
                mFf.setStrokeColor(Color.parseColor("#FFCCCCCC"));
                mFf.setStrokeWidth(1);
            }
        } else if (data.getIsSignIn() == 1) {
            //已经签到
            doneCircle();
            mIvDone.setVisibility(View.VISIBLE);
            // doneCircle leaves the title as the formatted date, and only a signed make-up day
            // (isMakeUpSign 2) replaces it.
            if (data.getIsMakeUpSign() == 2) {
                mTitleTv.setText("已补签");
            }
        }
        //重要 今天 这张卡片是今天的
        if (data.getIsToday() == 1) {
            //标题是绿色
            mTitleTv.setText("今天");
            // The today title replaces the date or the 已补签 text. For an unsigned today,
            // normalCircle then restores only the colors and outline, so a 补 label set above
            // stays.
            mTitleTv.setTextColor(Color.parseColor("#FF29B848"));
            //绿色的条件 已签今天
            if (data.getIsSignIn() == 1) {
                // On a signed today the fill switches to solid green and the status text to white,
                // over the outline drawn by doneCircle.
                mFf.setBackgroundColor(Color.parseColor("#FF29B848"));
                mStatusTv.setTextColor(Color.parseColor("#FFFFFFFF"));
                mIvDone.setVisibility(View.VISIBLE);
            } else {
                //变为原始的 变成未签 样式一样~
                normalCircle();
            }
        }
    }

    //已签状态
    private void doneCircle() {
        //描边
        mFf.setStrokeColor(Color.parseColor("#FF29B848"));
        // Both looks use outline width 1, so switching between them changes only the colors.
        mFf.setStrokeWidth(1);
        mFf.setBackgroundColor(Color.parseColor("#FFB2EEBF"));
        mStatusTv.setTextColor(Color.parseColor("#FF29B848"));
    }

    //未签状态
    private void normalCircle() {
        //描边
        mFf.setStrokeColor(Color.parseColor("#FFF1F1F1"));
        mFf.setStrokeWidth(1);
        mFf.setBackgroundColor(Color.parseColor("#FFF1F1F1"));
        mStatusTv.setTextColor(Color.parseColor("#FF999999"));
    }

    /**
     * Same conversion as in SignCardV2View: yyyy-MM-dd goes in and MM.dd comes out. Any exception,
     * including from null input, is printed and the method returns null.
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

/*
 * A MagicIndicator tab title that stacks a Lottie animation behind a scaling, colour-shifting
 * title text. The navigator's enter and leave callbacks are passed straight to the text view,
 * which scales and recolours it as a swipe progresses. Selecting the tab shows the animation and
 * plays it. Deselecting the tab hides the animation and stops it. The animation is added first, so
 * it is drawn beneath the text.
 */
package com.telbenix.hsf20.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.telbenix.hsf20.newui.feed.ScaleTransitionPagerTitleView;
import com.blankj.utilcode.util.ConvertUtils;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * tab的绿色圆点
 */
public class CircleGreenPagerTitleView extends FrameLayout implements IPagerTitleView {

    private LottieAnimationView lottieAnimationView;
    private ScaleTransitionPagerTitleView textView;

    public CircleGreenPagerTitleView(Context context) {
        super(context, null);
        init(context);
    }

    private void init(Context context) {
        LayoutParams lp;
        int padding = UIUtil.dip2px(context, 6);

        lottieAnimationView = new LottieAnimationView(context);
        // Loads the animation from the asset named circle_tab.json.
        lottieAnimationView.setAnimation("circle_tab.json");
        addView(lottieAnimationView);


        // addView has already given the child default layout params, so they are edited in place
        // here and take effect at the first layout.
        lp = (LayoutParams) lottieAnimationView.getLayoutParams();
        lp.height = ConvertUtils.dp2px(28);
        lp.width = ConvertUtils.dp2px(40);
        lp.gravity = Gravity.CENTER;

        textView = new ScaleTransitionPagerTitleView(context);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The text shrinks to 80% of its size when the tab is not selected and grows back as it
        // becomes selected.
        textView.setMinScale(0.8f);
        textView.setNormalColor(Color.parseColor("#FF999999"));
        textView.setSelectedColor(Color.parseColor("#FF333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        addView(textView);

    }

    /**
     * Returned so callers can set the title text; the scaling and colours above still apply.
     */
    public TextView getTextView() {
        return textView;
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        textView.onLeave(index, totalCount, leavePercent, leftToRight);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        textView.onEnter(index, totalCount, enterPercent, leftToRight);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The animation is made visible before it plays, because deselection leaves it GONE.
        lottieAnimationView.setVisibility(VISIBLE);
        lottieAnimationView.playAnimation();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        lottieAnimationView.setVisibility(GONE);
        // Cancelling stops a running animation so a hidden tab does not keep animating.
        lottieAnimationView.cancelAnimation();
    }
}

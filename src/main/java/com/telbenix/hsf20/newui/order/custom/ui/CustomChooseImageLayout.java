/*
 * A rounded card with an image and a title that implements Checkable and adds state_checked to its
 * drawable state while checked, so state-list drawables or colors on it follow the checked flag.
 * bindData sets the title, loads the first image URL with Glide and stores the item's position for
 * getPosition. Callers set the title and inner background colors directly.
 */
package com.telbenix.hsf20.newui.order.custom.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.CustomProductBean;
import com.bumptech.glide.Glide;
import com.kproduce.roundcorners.RoundLinearLayout;

public class CustomChooseImageLayout extends RoundLinearLayout implements IChooseString, Checkable {
    private ImageView mImg;
    private TextView mTitle;
    /**
     * State set merged into the drawable state only while isChecked is true.
     */
    private static final int[] CHECK_STATE = new int[]{android.R.attr.state_checked};
    private boolean isChecked;
    private int positioin;
    private LinearLayout mBackgroundLayout;

    public CustomChooseImageLayout(Context context) {
        super(context);
        initView();
    }

    public CustomChooseImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomChooseImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        //初始化视图
        LayoutInflater.from(getContext()).inflate(R.layout.custom_choose_img_item_layout, this, true);
        //如果当前是编辑模式(布局预览)
        if (isInEditMode()) {
            //编辑模式下预先测量
            measure(0, 0);
        }
        mBackgroundLayout = (LinearLayout) findViewById(R.id.background_layout);
        mImg = (ImageView) findViewById(R.id.img);
        mTitle = (TextView) findViewById(R.id.title);
        // Rounds the card's corners with a radius of 6 through RoundLinearLayout.
        setRadius(6);
    }

    public void bindData(CustomProductBean.CustomBean bean, int positioin){
        if(bean == null){
            return;
        }
        mTitle.setText(bean.getName());
        // With a null or empty image list no load is started and mImg keeps whatever it showed
        // before.
        if(bean.getImgList() != null && bean.getImgList().size()>0){
            Glide.with(getContext()).load(bean.getImgList().get(0)).into(mImg);
        }
        // Reached only for a non-null bean; a null bean keeps the previous position.
        this.positioin = positioin;
    }

    /**
     * 设置标题颜色
     *
     * @param res 颜色值
     */
    public void setTitleColor(int res) {
        mTitle.setTextColor(res);
    }

    public void setBgColor(int res) {
        mBackgroundLayout.setBackgroundColor(res);
    }

    public int getPosition(){
        return positioin;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Requests one extra slot so mergeDrawableStates has room to append state_checked to the
        // array super builds.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECK_STATE);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Refreshes the drawable state only when the flag actually changes, so repeated
        // setChecked(true) calls cause no redraw work.
        if (isChecked != checked){
            isChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }

    @Override
    public String chooseString() {
        return null;
    }
}

/*
 * A compound view that shows a specification's name and recommendation above a flow of color
 * swatches, one ImageView per tag filled with the color parsed from that tag's name. bindData
 * builds the adapter, marks the first swatch selected and tracks the last tapped swatch index in
 * positioin, which getPosition reports. chooseString returns an empty string.
 */
package com.telbenix.hsf20.newui.order.custom.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.api.CustomChooseApi;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class CustomChooseColorView extends LinearLayout implements IChooseString {
    private TagFlowLayout mFlowTagLayout;
    private TextView mTitle;
    private TextView mTag;
    private int positioin;

    public CustomChooseColorView(Context context) {
        super(context);
        initView();
    }

    public CustomChooseColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomChooseColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout straight into this view (attachToRoot true), so the findViewById calls
     * below search this view's own children; in layout preview it pre-measures with unspecified
     * sizes.
     */
    private void initView() {
        //加载布局
        LayoutInflater.from(getContext()).inflate(R.layout.custom_choose_color_layout, this, true);
        //如果当前是编辑模式(布局预览)
        if (isInEditMode()) {
            //编辑模式下预先测量
            measure(0, 0);
        }
        mTitle = (TextView) findViewById(R.id.title);
        mTag = (TextView) findViewById(R.id.tag);
        mFlowTagLayout = (TagFlowLayout) findViewById(R.id.flow_tag_layout);
    }

    public int getPosition() {
        return positioin;
    }

    /**
     * A null bean returns early and leaves the title, tag text, adapter and position as they were.
     */
    public void bindData(CustomChooseApi.Bean.CustomBean.SpecificationsBean bean) {
        if (bean == null) {
            return;
        }
        mTitle.setText(bean.getName());
        mTag.setText(bean.getRecommend());
        TagAdapter<CustomChooseApi.Bean.CustomBean.SpecificationsBean.TagsBean> tagAdapter = new TagAdapter<CustomChooseApi.Bean.CustomBean.SpecificationsBean.TagsBean>(bean.getTags()) {
            @Override
            public View getView(FlowLayout parent, int position, CustomChooseApi.Bean.CustomBean.SpecificationsBean.TagsBean data) {
                ImageView img;
                img = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.tag_img_item,
                        parent, false);
                // The tag name must be a color string Color.parseColor accepts, such as "#FF0000"
                // or "red"; any other string makes it throw IllegalArgumentException while the
                // swatch is built.
                img.setImageDrawable(new ColorDrawable(Color.parseColor(data.getName())));
                return img;
            }
        };
        mFlowTagLayout.setAdapter(tagAdapter);
        // Marks the first swatch selected and resets positioin to match.
        tagAdapter.setSelectedList(0);
        positioin = 0;
        mFlowTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Each tap overwrites positioin with the tapped index, so getPosition reports the
                // most recent tap.
                positioin = position;
                return false;
            }
        });
    }

    @Override
    public String chooseString() {
        return "";
    }
}

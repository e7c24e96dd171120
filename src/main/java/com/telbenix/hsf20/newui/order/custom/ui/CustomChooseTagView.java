/*
 * A compound view that lists a specification's tag names as text chips in a flow layout under a
 * title and recommendation line. bindData starts positioin at the bean's radio index and
 * highlights that chip in green. On each tap it repaints every chip grey-outlined on transparent
 * with black text, paints the tapped chip green with white text, stores its index and notifies an
 * optional OnItemClickListener. A select listener also writes positioin from the flow layout's
 * selected set, and getPosition reports the current index.
 */
package com.telbenix.hsf20.newui.order.custom.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.CustomProductBean;
import com.kproduce.roundcorners.RoundTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Set;

public class CustomChooseTagView extends LinearLayout implements IChooseString {
    private TagFlowLayout mFlowTagLayout;
    private TextView mTitle;
    private OnItemClickListener mListener;
    private TextView mTag;
    private int positioin;

    public CustomChooseTagView(Context context) {
        super(context);
        initView();
    }

    public CustomChooseTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomChooseTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        //加载布局
        LayoutInflater.from(getContext()).inflate(R.layout.custom_choose_tag_layout, this, true);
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

    public void bindData(CustomProductBean.CustomBean.SpecificationsBean bean) {
        if (bean == null) {
            return;
        }


        mTitle.setText(bean.getName());
        mTag.setText(bean.getRecommend());
        int idx = bean.getRadio();
        Log.d("bindData", "bindData: " + idx);
        // positioin starts at the bean's radio value; if that lies outside 0 to tag count minus
        // one, the loop below highlights no chip, but getPosition still returns it.
        positioin = idx;
        TagAdapter<CustomProductBean.CustomBean.SpecificationsBean.TagsBean> tagAdapter = new TagAdapter<CustomProductBean.CustomBean.SpecificationsBean.TagsBean>(bean.getTags()) {
            @Override
            public View getView(FlowLayout parent, int position, CustomProductBean.CustomBean.SpecificationsBean.TagsBean data) {
                // Inflated without a parent, so layout_* attributes on the item's root element are
                // dropped.
                View view = LayoutInflater.from(getContext())
                        .inflate(R.layout.custom_tag_tv_item, null);
                TextView tagTv = (TextView) view.findViewById(R.id.tag_tv);
                TextView topTv = view.findViewById(R.id.tag_top_right_tv);
                // The corner badge is visible only when foundation equals 1; every other value
                // hides it.
                if(data.getFoundation()==1){
                    topTv.setVisibility(VISIBLE);
                }else {
                    topTv.setVisibility(GONE);
                }
                tagTv.setText(data.getName());
                return view;
            }
        };
        mFlowTagLayout.setAdapter(tagAdapter);
        mFlowTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Resets every chip first so at most one chip looks selected; tag_tv is cast to
                // RoundTextView, so the item layout must use that type.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    RoundTextView tv = (RoundTextView) parent.getChildAt(i).findViewById(R.id.tag_tv);
                    tv.setStrokeColor(Color.parseColor("#E1E1E1"));
                    tv.setBackgroundColor(Color.TRANSPARENT);
                    tv.setTextColor(Color.BLACK);
                }
                positioin = position;
                // The tap position indexes parent's children directly, which matches the adapter's
                // tag order.
                View childView = parent.getChildAt(position);
                RoundTextView tv = childView
                        .findViewById(R.id.tag_tv);
                tv.setStrokeColor(Color.parseColor("#2AD56F"));
                tv.setBackgroundColor(Color.parseColor("#2AD56F"));
                tv.setTextColor(Color.WHITE);
                // The listener is optional and receives the tapped child view, not its index.
                if (mListener != null) {
                    mListener.onItemClick(childView);
                }
                return false;
            }
        });
        // Finds the radio index among the tags; for example radio 2 with four tags marks index 2
        // selected in the adapter and paints that chip green. It relies on the chips having been
        // added as children by setAdapter above.
        for (int i = 0; i < bean.getTags().size(); i++) {
            if (positioin == i) {
                tagAdapter.setSelectedList(i);
                RoundTextView tv = (RoundTextView) mFlowTagLayout.getChildAt(i).findViewById(R.id.tag_tv);
                tv.setStrokeColor(Color.parseColor("#2AD56F"));
                tv.setBackgroundColor(Color.parseColor("#2AD56F"));
                tv.setTextColor(Color.WHITE);
            }
        }
        mFlowTagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // With several indexes in the set the last one iterated wins; an empty set leaves
                // positioin unchanged.
                for (Integer pos : selectPosSet) {
                    positioin = pos;
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Fired after a chip has been tapped and repainted.
     */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    @Override
    public String chooseString() {
        return "";
    }
}

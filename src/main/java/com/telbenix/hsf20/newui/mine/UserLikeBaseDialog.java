/*
 * Centered popup that lets the user pick up to six interest tags from a list shown in a
 * three-column grid. The constructor counts the entries that are already selected, and each tap
 * then updates that count, so the cap and the empty-state view need no rescan. The selection flags
 * are kept on the FilterEntity objects themselves, and Cancel only dismisses without resetting any
 * of them. Submit collects the selected entries in list order, passes them to the optional
 * OnSubmitListener and dismisses.
 */
package com.telbenix.hsf20.newui.mine;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.FilterEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kproduce.roundcorners.RoundTextView;
import com.lxj.xpopup.core.CenterPopupView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class UserLikeBaseDialog extends CenterPopupView {

    /**
     * Kept so that Submit can scan it again for the entries whose flags the taps changed.
     */
    private final List<FilterEntity> totalTagList;
    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<FilterEntity, BaseViewHolder> baseQuickAdapter;
    /**
     * Number of selected entries. Taps never push it past 6, but the constructor can start it
     * higher if more than six entries come in already selected.
     */
    private int count = 0;
    private RoundTextView mSubmit;
    private RoundTextView mCancel;
    /**
     * Optional. When it is null, Submit only dismisses.
     */
    private OnSubmitListener mListener;

    public void setOnSubmitListener(OnSubmitListener listener) {
        mListener = listener;
    }

    //传入全部标签，统计其中已选中的数量
    public UserLikeBaseDialog(@NonNull Context context, List<FilterEntity> totalTagList) {
        super(context);
        this.totalTagList = totalTagList;
        // Example: three entries with only the second selected leave count at 1.
        for (int i = 0; i < totalTagList.size(); i++) {
            if (totalTagList.get(i).isSelect()) {
                count++;
            }
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        mRecyclerview = findViewById(R.id.recyclerview);
        // Three tags per row.
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        baseQuickAdapter = new BaseQuickAdapter<FilterEntity, BaseViewHolder>(R.layout.item_user_like_base) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, FilterEntity item) {
                holder.setText(R.id.text, item.getGcName());
                // Each row's look comes only from the entity's select flag, so a full refresh
                // after a tap is enough to restyle it.
                if (item.isSelect()) {
                    holder.setTextColor(R.id.text, Color.WHITE);
                    holder.setBackgroundColor(R.id.text, Color.parseColor("#FF29B848"));
                } else {
                    holder.setTextColor(R.id.text, Color.parseColor("#FF999999"));
                    holder.setBackgroundColor(R.id.text, Color.parseColor("#FFF8F8F8"));
                }
            }
        };
        mRecyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setList(totalTagList);
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // A 12f line with color 0 on the bottom and right of every item spaces out the
                // grid cells.
                Y_Divider divider = new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 12f, 0, 0)
                        .setRightSideLine(true, 0, 12f, 0, 0)
                        .create();
                return divider;
            }
        });
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                // The tapped entity is changed in place, which is what Submit later sees.
                FilterEntity filterTag = baseQuickAdapter.getData().get(position);
                if (filterTag.isSelect()) {
                    filterTag.setSelect(false);
                    count--;
                } else {
                    // Example: with 6 selected, tapping an unselected tag changes nothing, while
                    // tapping a selected one drops count to 5.
                    if (count < 6) {
                        filterTag.setSelect(true);
                        count++;
                    }
                }
                baseQuickAdapter.notifyDataSetChanged();

                // submit_view is shown only while nothing is selected.
                if (count == 0) {
                    findViewById(R.id.submit_view).setVisibility(VISIBLE);
                } else {
                    findViewById(R.id.submit_view).setVisibility(GONE);
                }
            }
        });
        mSubmit = findViewById(R.id.submit);
        mCancel = findViewById(R.id.cancel);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries are gathered in the original list order, not in the order they were
                // tapped.
                List<FilterEntity> filterEntities = new ArrayList<>();
                for (int i = 0; i < totalTagList.size(); i++) {
                    if (totalTagList.get(i).isSelect()) {
                        filterEntities.add(totalTagList.get(i));
                    }
                }
                if (mListener != null) {
                    mListener.onSubmit(filterEntities);
                }
                smartDismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smartDismiss();
            }
        });

        // Applies the same visibility rule as a tap, based on the count from the constructor, when
        // the popup first appears.
        if (count == 0) {
            findViewById(R.id.submit_view).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.submit_view).setVisibility(GONE);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.user_base_like_dialog;
    }

    /**
     * Gets the selected entries when Submit is pressed, and may get an empty list.
     */
    public interface OnSubmitListener {
        void onSubmit(List<FilterEntity> filterEntities);
    }
}

/*
 * Shows a list of topics in a bottom popup and reports the one the user taps. The list given to
 * the constructor is stored and handed to a quick adapter once the popup builds its views in
 * onCreate. A tap passes that topic to the listener set through setOnSubmitListener and then
 * closes the popup, while the close icon dismisses without reporting anything. The listener is
 * read at tap time, so it can be set any time before the user taps.
 */
package com.telbenix.hsf20.newui.topic;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.TopicEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

public class TopicListBottomPopView extends BottomPopupView {
    /**
     * Stored as passed and read only once, when initView hands it to the adapter with setList.
     */
    private final List<TopicEntity> totalDataList;
    private RecyclerView mRecyclerview;
    private OnSubmitClickListener mListener;

    public void setOnSubmitListener(OnSubmitClickListener listener){
        this.mListener = listener;
    }

    public TopicListBottomPopView(@NonNull Context context, List<TopicEntity> list) {
        super(context);
        this.totalDataList = list;
    }

    private ImageView mIvClose;
    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run before the close listener is attached, because it is what assigns
        // mIvClose.
        initView();

        mIvClose.setOnClickListener(v -> smartDismiss());
    }

    private void initView() {
        mIvClose = findViewById(R.id.iv_close);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        final BaseQuickAdapter baseQuickAdapter = new BaseQuickAdapter<TopicEntity, BaseViewHolder>(R.layout.topic_item_small_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, TopicEntity item) {
                helper.setText(R.id.title_tv, item.getName());
                // The count is shown as the view value followed by a fixed suffix.
                helper.setText(R.id.count_tv, item.getShowView() + "浏览");
            }
        };
        mRecyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setList(totalDataList);
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // With no listener set, a tap does nothing and the popup stays open.
                if (mListener!=null) {
                    // The adapter's data at the tapped position holds the topics given to setList
                    // in the same order.
                    mListener.onSubmitTopic((TopicEntity) baseQuickAdapter.getData().get(position));
                    smartDismiss();
                }
            }
        });

        // The guard keeps a single divider decoration if initView runs again on the same
        // RecyclerView, so row spacing does not stack up.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    // Every position gets the same divider, with a bottom side line only and no
                    // top or side lines.
                    return new Y_DividerBuilder()
                            .setBottomSideLine(true, 0, 12, 0, 0)
                            .create();
                }
            });
        }
    }

    @Override
    protected int getImplLayoutId() {
        // The layout inflated by the popup base class must contain iv_close and recyclerview,
        // because initView looks both up.
        return R.layout.custom_bottom_topic_dialog;
    };


    public interface  OnSubmitClickListener {
        void onSubmitTopic(TopicEntity topic);
    }

}

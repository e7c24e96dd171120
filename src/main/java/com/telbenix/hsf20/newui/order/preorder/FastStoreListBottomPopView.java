/*
 * Shows a bottom popup that lists stores and reports the one the user taps. The store list passed
 * to the constructor is handed to a row adapter when the popup is created, and setData can replace
 * it afterwards. Each row shows the store's name, trading time, address and image, plus a fixed
 * tag. The distance and navigation area appear only when location consent was recorded. Tapping a
 * row sends that store to the registered listener and dismisses the popup.
 */
package com.telbenix.hsf20.newui.order.preorder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.StoreModel;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.newui.MMKVUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

public class FastStoreListBottomPopView extends BottomPopupView {
    private RecyclerView mRecyclerview;
    private ImageView mIvClose;
    private OnSubmitClickListener mListener;
    public void setOnSubmitListener(OnSubmitClickListener listener) {
        this.mListener = listener;
    }

    public interface OnSubmitClickListener {
        void onSubmitStore(StoreModel storeModel);
    }

    private BaseQuickAdapter<StoreModel, BaseViewHolder> baseQuickAdapter;
    private final List<StoreModel> totalDataList;
    /**
     * Read once, when the popup object is built. A change in location consent after that does not
     * reach these rows until a new popup is created.
     */
    private boolean isPermissionGrant = MMKVUtils.isAgreeLocationPrivacy();
    /**
     * The list is only stored here. It reaches the adapter in initView, which runs from onCreate.
     */
    public FastStoreListBottomPopView(Context context, List<StoreModel> totalDataList) {
        super(context);
        this.totalDataList = totalDataList;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_bottom_fast_store_dialog;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        // initView must run first, because it is what assigns mIvClose.
        mIvClose.setOnClickListener(view -> FastStoreListBottomPopView.this.smartDismiss());
    }

    private void initView() {
        mIvClose = findViewById(R.id.iv_close);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new BaseQuickAdapter<StoreModel, BaseViewHolder>(R.layout.store_location_new_item_layout) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, StoreModel storeModel) {
                // convert runs every time a row is bound or rebound. So each view it touches is
                // set on every call, including the ones set to constant values.
                baseViewHolder.itemView.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
                baseViewHolder.setText(R.id.title_tv, storeModel.getWebName());
                baseViewHolder.setText(R.id.time_tv, storeModel.getTradeTime());
                baseViewHolder.setText(R.id.store_tag, "AI首饰盒");
                baseViewHolder.setBackgroundColor(R.id.store_tag, Color.parseColor("#eebb3b"));
                // Both branches set distance_tv and nav_layout, so a recycled row cannot keep the
                // other state. For a distance of 3.2 the text becomes "3.2" followed by the unit
                // suffix.
                if (isPermissionGrant) {
                    baseViewHolder.setVisible(R.id.nav_layout, true);
                    baseViewHolder.setText(R.id.distance_tv, storeModel.getDistance() + "千米");
                } else {
                    baseViewHolder.setText(R.id.distance_tv, "");
                    baseViewHolder.setVisible(R.id.nav_layout, false);
                }
                baseViewHolder.setText(R.id.address_tv, storeModel.getAddress());
                ImageView img = baseViewHolder.itemView.findViewById(R.id.store_iv);
                GlideApp.with(getContext()).load(storeModel.getImgs()).centerCrop().into(img);
                RecyclerView recyclerView = baseViewHolder.itemView.findViewById(R.id.recyclerview);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                // A horizontal layout is attached to the nested list, but the list is always
                // hidden, and so is the go_buy view.
                recyclerView.setVisibility(View.GONE);


                baseViewHolder.setVisible(R.id.go_buy, false);

                // Decorations accumulate on a RecyclerView, and a recycled holder passes through
                // convert again. Without this count check, every rebind would add another divider.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                        @Override
                        public Y_Divider getDivider(int itemPosition) {
                            Y_Divider divider = new Y_DividerBuilder()
                                    .setRightSideLine(true, 0, 12, 0f, 0f)
                                    .create();

                            return divider;
                        }
                    });
                }

            }

        };

        mRecyclerview.setAdapter(baseQuickAdapter);

        baseQuickAdapter.setList(totalDataList);

        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // With no listener set, a tap neither reports the store nor dismisses the popup.
                if (mListener != null) {
                    // getData reads the adapter's current list, so after setData the index refers
                    // to the replacement list, not the constructor's list.
                    mListener.onSubmitStore(FastStoreListBottomPopView.this.baseQuickAdapter.getData().get(i));
                    FastStoreListBottomPopView.this.smartDismiss();
                }
            }
        });

        // Adds a bottom line of width 12 under each store row. The guard keeps it to a single
        // decoration.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    Y_Divider divider = new Y_DividerBuilder()
                            .setBottomSideLine(true, 0, 12, 0f, 0f)
                            .create();
                    return divider;
                }
            });
        }
    }

    @Override
    protected int getPopupHeight() {
        // The division happens before the multiplication and truncates. A height of 2340 gives 585
        // * 3 = 1755, and 2341 gives the same 1755.
        return ScreenUtils.getAppScreenHeight() / 4 * 3;
    }

    public void setData(List<StoreModel> mCurrentSelectStoreItems) {
        // baseQuickAdapter is created in initView, so this can only be called after the popup's
        // onCreate has run.
        baseQuickAdapter.setList(mCurrentSelectStoreItems);
    }

}

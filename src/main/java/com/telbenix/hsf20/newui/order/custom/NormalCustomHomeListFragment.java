/*
 * Shows the custom product catalogue as a two-column grid, with a header image that opens the
 * saved custom plan list. Refresh and load-more are turned off in the shared refresh layout, so
 * initData loads one unpaged request and appends its products once. Tapping a product opens its
 * detail screen, passing the product's id.
 */
package com.telbenix.hsf20.newui.order.custom;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.http.entity.CustomProductBean;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

public class NormalCustomHomeListFragment extends AppFragment {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<CustomProductBean, BaseViewHolder> baseQuickAdapter;

    public static NormalCustomHomeListFragment newInstance() {
        NormalCustomHomeListFragment normalCustomHomeListFragment = new NormalCustomHomeListFragment();
        return normalCustomHomeListFragment;
    }

    @Override
    protected void initView() {
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        ((ViewGroup) mRecyclerview.getParent()).setPadding(ConvertUtils.dp2px(12),0,0,0);
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Both gestures are disabled because this screen has no paging and nothing resets the
        // list, so it relies on the single load from initData.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_Divider build;
                // Position 0 and both parities of later positions build the same builder, so every
                // item gets a top and right line of width 12 in transparent color 0.
                if (itemPosition == 0) {
                    build = new Y_DividerBuilder()
                            .setTopSideLine(true, 0, 12f, 0, 0)
                            .setRightSideLine(true, 0, 12f, 0, 0)
                            .create();
                } else {
                    if (itemPosition % 2 == 1) {
                        build = new Y_DividerBuilder()
                                .setTopSideLine(true, 0, 12f, 0, 0)
                                .setRightSideLine(true, 0, 12f, 0, 0)
                                .create();
                    } else {
                        build = new Y_DividerBuilder()
                                .setTopSideLine(true, 0, 12f, 0, 0)
                                .setRightSideLine(true, 0, 12f, 0, 0)
                                .create();
                    }
                }
                return build;
            }
        });
        baseQuickAdapter = new BaseQuickAdapter<CustomProductBean, BaseViewHolder>(R.layout.custom_list_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, CustomProductBean data) {
                // Only a non-empty image URL is loaded. Otherwise any pending load into the
                // recycled view is cancelled and its drawable cleared, so the image of an earlier
                // product does not stay in the cell.
                if (data.getImgOne() != null && !data.getImgOne().isEmpty()) {
                    GlideApp.with(getContext()).load(data.getImgOne()).into((ImageView) holder.getView(R.id.img));
                } else {
                    GlideApp.with(getContext()).clear((ImageView) holder.getView(R.id.img));
                    ((ImageView) holder.getView(R.id.img)).setImageDrawable(null);
                }
                holder.setText(R.id.title, data.getName());
                // The price is cast to int, which drops the fraction, so a price of 199.9 shows as
                // "¥199起".
                holder.setText(R.id.price_tv, "¥" + (int) data.getPrice() + "起");
                holder.setText(R.id.tag_tv, data.getSuitInfo());
            }
        };
        mRecyclerview.setAdapter(baseQuickAdapter);
        // The header image fills the width, crops to fill, and opens CustomPlanListActivity when
        // tapped; the adapter places it above the first product.
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(getDrawable(R.drawable.custom_home_top_history_tag));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), CustomPlanListActivity.class);
                startActivity(intent);
            }
        });
        baseQuickAdapter.addHeaderView(imageView);

        baseQuickAdapter.setOnItemClickListener(((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), CustomDetailNewActivity.class);
            // The id is read from the adapter's data at the clicked position and sent as the "id"
            // extra to the detail screen.
            intent.putExtra("id", baseQuickAdapter.getData().get(position).getId());
            Log.d("==================",""+"initView:=== "+ baseQuickAdapter.getData().get(position).getId());
            startActivity(intent);
        }));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_list_layout;
    }

    @Override
    protected void initData() {
        EasyHttp.get(this).api("app/customized/page").request(new HttpCallbackProxy<HttpDataT<List<CustomProductBean>>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<List<CustomProductBean>> result) {
                super.onHttpSuccess(result);
                List<CustomProductBean> data = result.getData();
                // addData appends to whatever the adapter already holds, so the list shows each
                // product once only while initData runs a single time.
                baseQuickAdapter.addData(data);
            }
        });
    }
}

/*
 * Shows the user's saved custom plans as a vertical list and opens a plan's detail screen when a
 * row is tapped. initView builds the list, its spacing and its click handling. initData fetches
 * the plans and replaces the adapter contents with them. An event bus message with code
 * "REFRESH_CUSTOM_ORDER_LIST" runs initData again, so the list reloads after changes made
 * elsewhere. Each row lists the plan's chosen options as label views, built from two JSON strings
 * carried by the plan.
 */
package com.telbenix.hsf20.newui.order.custom;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.CustomChooseApi;
import com.telbenix.hsf20.http.api.CustomListApi;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.order.custom.ui.LableView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

public class CustomPlanListActivity extends AppActivity {
    private static final String TAG = "CustomPlanActivity";
    private RecyclerView mRecyclerview;
    private CustomPlanAdapter mAdapter;

    @Override
    protected void initView() {
        // initView expects getLayoutId's layout to be inflated already, because it looks up the
        // RecyclerView by id.
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mAdapter = new CustomPlanAdapter();
        mRecyclerview.setAdapter(mAdapter);
        // Every row gets the same bottom side line of width 12 in color 0, which is fully
        // transparent, so it works as a gap between plans rather than a drawn line.
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_Divider divider = new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 12f, 0, 0)
                        .create();
                return divider;
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getContext(), CustomDetailActivity.class);
                // The id is read from the adapter's current data at the tapped position, so it
                // always matches the row shown even after a refresh has replaced the list.
                intent.putExtra("id", mAdapter.getData().get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new CustomListApi())
                .request(new HttpCallbackProxy<HttpDataT<List<CustomListApi.Bean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<CustomListApi.Bean>> result) {
                        // setList replaces the whole data set instead of appending, so calling
                        // initData again from the event bus never duplicates rows.
                        mAdapter.setList(result.getData());
                    }
                });
    }

    @Override
    public void eventBus(EventAction eventAction) {
        super.eventBus(eventAction);
        switch (eventAction.code) {
            case "REFRESH_CUSTOM_ORDER_LIST":
                // Reloads from the server only for this event code; other codes are left to the
                // parent handler called above.
                initData();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_plan;
    }

    /**
     * Binds one plan per row: image, series name and description, then one label view per checked
     * option, then a single label view holding colour swatches.
     */
    private static class CustomPlanAdapter extends BaseQuickAdapter<CustomListApi.Bean, BaseViewHolder> {
        public CustomPlanAdapter() {
            super(R.layout.custom_plan_list_item_layout);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, CustomListApi.Bean bean) {
            ImageView img = holder.getView(R.id.img);
            TextView title = holder.getView(R.id.title);
            TextView content = holder.getView(R.id.content);
            LinearLayout changeLayout = holder.getViewOrNull(R.id.change_layout);

            // Rows are recycled, so the option labels added for an earlier plan must be removed
            // before this plan's labels are added, or they would pile up.
            changeLayout.removeAllViews();

            GlideApp.with(getContext())
                    .load(bean.getCustomImgs())
                    .into(img);
            title.setText(bean.getXilieName());
            content.setText(bean.getXiDescribes());
            List<CustomChooseApi.Bean.CustomBean.SpecificationsBean> checkMessage = GsonUtils.fromJson(bean.getCheckMessage(), new TypeToken<List<CustomChooseApi.Bean.CustomBean.SpecificationsBean>>() {
            }.getType());
            // Each specification's selected tag is found by using its radio value as an index into
            // its tags, for example radio 1 shows the name of tags[1] on the right of a label
            // whose left side shows the specification name.
            for (int i = 0; i < checkMessage.size(); i++) {
                CustomChooseApi.Bean.CustomBean.SpecificationsBean specificationsBean = checkMessage.get(i);
                LableView lableView = new LableView(getContext());
                List<CustomChooseApi.Bean.CustomBean.SpecificationsBean.TagsBean> tags = specificationsBean.getTags();
                lableView.getRightTextView().setText(tags.get(specificationsBean.getRadio()).getName());
                lableView.getmLeftTextView().setText(specificationsBean.getName());
                changeLayout.addView(lableView);
            }
            //加入颜色
            List<CustomChooseApi.Bean.CustomBean.SpecificationsBean> colorLump = GsonUtils.fromJson(bean.getColorLump(), new TypeToken<List<CustomChooseApi.Bean.CustomBean.SpecificationsBean>>() {
            }.getType());
            // All colour specifications share this one label view, so its left text ends up
            // holding the name of the last specification in the list.
            LableView lableView = new LableView(getContext());
            lableView.getRightLayout().removeAllViews();
            for (int i = 0; i < colorLump.size(); i++) {
                CustomChooseApi.Bean.CustomBean.SpecificationsBean specificationsBean = colorLump.get(i);
                lableView.getmLeftTextView().setText(specificationsBean.getName());
                List<CustomChooseApi.Bean.CustomBean.SpecificationsBean.TagsBean> tags = specificationsBean.getTags();
                ImageView imageView = new ImageView(getContext());
                // Each swatch is 16 by 16 with a 5 left margin, converted from dp to pixels, so
                // swatches sit in a row with small gaps.
                ViewGroup.MarginLayoutParams mlp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                mlp.setMargins(ConvertUtils.dp2px(5), 0, 0, 0);
                mlp.width = ConvertUtils.dp2px(16);
                mlp.height = ConvertUtils.dp2px(16);
                imageView.setLayoutParams(mlp);
                // The selected tag's name is passed to Color.parseColor here, so it must be a
                // colour string that method accepts, such as #RRGGBB.
                int i1 = Color.parseColor(tags.get(specificationsBean.getRadio()).getName());
                imageView.setImageDrawable(new ColorDrawable(i1));
                lableView.getRightLayout().addView(imageView);
            }
            // A view can be added to only one parent, so the label is detached from any current
            // parent before it goes into changeLayout.
            if (lableView.getParent() != null) {
                ViewGroup parent = (ViewGroup) lableView.getParent();
                if (parent != null) {
                    parent.removeView(lableView);
                }
            }
            changeLayout.addView(lableView);
        }
    }
}

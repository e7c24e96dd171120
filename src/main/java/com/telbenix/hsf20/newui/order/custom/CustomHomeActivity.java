/*
 * Lists customizable products in a two-column grid, with an AI-customization banner added as a
 * list header. initView builds the grid, its spacing and the item adapter, and wires item taps to
 * CustomDetailNewActivity with the product id. initData fires two independent GET requests: one
 * appends the product list to the adapter, and the other builds the banner header and inserts it
 * above the items. Tapping the banner opens the AI customization screen for logged-in users and
 * otherwise asks the application to start login. The static start method launches
 * CustomHomeNewActivity.
 */
package com.telbenix.hsf20.newui.order.custom;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.http.entity.CustomProductBean;
import com.telbenix.hsf20.http.entity.ReplaceHomeBannerBean;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.aicustom.AiCustomHomeActivity;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.widget.layout.RatioFrameLayout;
import com.kproduce.roundcorners.RoundImageView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

public class CustomHomeActivity extends AppActivity {

    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<CustomProductBean, BaseViewHolder> baseQuickAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CustomHomeNewActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom;
    }

    @Override
    protected void initView() {
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Each cell gets a 12-unit line on its top and right side. The position-0, odd and even
        // branches build identical dividers, so spacing is the same in both columns.
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int position) {
                if (position == 0) {
                    //创建平格分割线
                    Y_Divider divider11 = new Y_DividerBuilder().setTopSideLine(true, 0, 12f, 0, 0).setRightSideLine(true, 0, 12f, 0, 0).create();
                    return divider11;
                } else if (position % 2 == 1) {
                    //创建平格分割线
                    Y_Divider divider1 = new Y_DividerBuilder().setTopSideLine(true, 0, 12f, 0, 0).setRightSideLine(true, 0, 12f, 0, 0).create();
                    return divider1;
                } else {
                    //创建平格分割线
                    Y_Divider divider2 = new Y_DividerBuilder().setTopSideLine(true, 0, 12f, 0, 0).setRightSideLine(true, 0, 12f, 0, 0).create();
                    return divider2;
                }
            }
        });

        baseQuickAdapter = new BaseQuickAdapter<CustomProductBean, BaseViewHolder>(R.layout.custom_list_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, CustomProductBean bean) {

                // Products without a first image URL skip the Glide load and leave the image view
                // as it is.
                if (bean.getImgOne() != null && !bean.getImgOne().isEmpty()) {
                    GlideApp.with(getContext()).load(bean.getImgOne()).into((ImageView) baseViewHolder.getView(R.id.img));
                }

                baseViewHolder.setText(R.id.title, bean.getName());
                // The price is cast to int, which drops the fraction: a price of 199.9 shows as
                // "¥199起".
                baseViewHolder.setText(R.id.price_tv, "¥" + (int) bean.getPrice() + "起");
                baseViewHolder.setText(R.id.tag_tv, bean.getSuitInfo());
            }
        };
        mRecyclerview.setAdapter(baseQuickAdapter);
        ImageView imgView = new ImageView(getContext());
        //设置ImageView的高和宽
        imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置ImageView显示的方式
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imgView.setImageDrawable(getDrawable(R.drawable.custom_home_top_history_tag));
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CustomPlanListActivity.class);
                startActivity(intent);
            }
        });
        // The product is looked up in getData(), which holds only the loaded products; header
        // views are kept apart from it.
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), CustomDetailNewActivity.class);
            intent.putExtra("id", (baseQuickAdapter.getData().get(position)).getId());
            startActivity(intent);

        });
    }

    @Override
    protected void initData() {
        // Both requests run at once and either may finish first. addData appends to whatever the
        // adapter already holds.
        EasyHttp.get(this).api("app/customized/page").request(new HttpCallbackProxy<HttpDataT<List<CustomProductBean>>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<List<CustomProductBean>> data) {
                super.onHttpSuccess(data);
                List<CustomProductBean> tempData =data.getData();
              baseQuickAdapter.addData(tempData);
            }
        });
        EasyHttp.get(this).api("app/ai/customized/selectHomeAi").request(new HttpCallbackProxy<HttpDataT<ReplaceHomeBannerBean>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<ReplaceHomeBannerBean> data) {
                super.onHttpSuccess(data);
                // The header is built in code on success. It is a frame held at a 351:100
                // width-to-height ratio, about 308 pixels tall on a 1080-pixel-wide list, wrapping
                // a 12-radius rounded image that fills it.
                RatioFrameLayout mRatioFrameLayout = new RatioFrameLayout(getContext());
                mRatioFrameLayout.setSizeRatio(351, 100);
                RoundImageView mImg = new RoundImageView(getContext());
                mImg.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                //设置ImageView显示的方式
                mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImg.setRadius(12f);
                GlideApp.with(getContext()).load(data.getData().getImages()).into(mImg);
                mImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Login is checked at tap time rather than when the header is built, so
                        // signing in later makes the same banner open the AI screen.
                        if(UserManager.get().isLogin()) {
                            AiCustomHomeActivity.start(CustomHomeActivity.this.getContext());
                        }else {
                            AppApplication. sInstance.reloadOneKeyLogin();
                        }
                    }
                });
                mRatioFrameLayout.addView(mImg);

                View bottomView = new View(CustomHomeActivity.this.getContext());
                bottomView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(12f)));

                // Inserting at header index 0 and scrolling to the top keeps the banner in view
                // even when the products arrived first and already fill the list.
                baseQuickAdapter.addHeaderView(mRatioFrameLayout,0);
                mRecyclerview.scrollToPosition(0);
            }
        });
    }
}

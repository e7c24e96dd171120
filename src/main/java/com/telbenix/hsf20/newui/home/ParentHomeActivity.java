/*
 * Shows a paged list of ParentEntity items. Each item has an image with a name and number, plus a
 * product card with price and discount tags that is hidden when the item has no goods name.
 * initData fetches page mPage; page 1 clears the adapter before appending, and later pages append.
 * Pull-to-refresh resets mPage to 1 and load-more increments it, and both then call initData.
 * onHttpEnd stops both refresh indicators after every request. Child clicks open the product or
 * custom detail screen, or an image preview.
 */
package com.telbenix.hsf20.newui.home;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.ParentHomeApi;
import com.telbenix.hsf20.http.entity.ParentEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.newui.order.custom.CustomDetailNewActivity;
import com.telbenix.hsf20.ui.activity.ImagePreviewActivity;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import okhttp3.Call;

public class ParentHomeActivity extends AppActivity {


    private RecyclerView mRecyclerview;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * This is the 1-based page number sent to ParentHomeApi. It is shared by the refresh listener,
     * the load-more listener and initData.
     */
    private int mPage=1;


    public static void start(Context context) {
        Intent intent = new Intent(context, ParentHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parent_home;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        this.baseQuickAdapter = new BaseQuickAdapter<ParentEntity, BaseViewHolder>(R.layout.parent_group_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, ParentEntity item) {

                // The item's picture is loaded into parent_img with center crop.
                GlideApp.with(getContext()).load(item.getPic()).centerCrop().into((ImageView) holder.itemView.findViewById(R.id.parent_img));
                holder.setText(R.id.parent_name_tv,item.getName());
                holder.setText(R.id.parent_no_tv,item.getPatentNumber());


                // The card is hidden when the goods name is empty, but its fields below are still
                // bound.
                holder.setGone(R.id.product_layout, StringUtils.isEmpty(item.getGoodsName()));
                holder.setText(R.id.title_tv,item.getGoodsName());
                holder.setText(R.id.series_tv,item.getName());
                holder.setText(R.id.part_tv,item.getCidName());

                if(StringUtils.isEmpty(item.getCidName())){
                    holder.setGone(R.id.price_tv,true);
                }
                GlideApp.with(getContext()).load(item.getProductPic()).centerCrop().into((ImageView) holder.itemView.findViewById(R.id.img));

                holder.setText(R.id.price_tv,"¥"+item.getPrice());
                // The same-city tag is shown only for flash-delivery items.
                holder.setGone(R.id.same_city_tag_tv,!item.isFlashDelivery());

                // Discount type 0 hides the sale tag and the original-price views. Any other type
                // shows them, puts the discount price in price_tv and the struck-through original
                // price in sale_price_tv. For example, a price of 99.0 with a discount price of
                // 79.0 and type 1 shows "¥79.0", a struck "¥99.0" and the tag "特惠商品". Types other
                // than 0, 1 and 2 leave the tag text as it is.
                if(item.getDiscountType()==0){
                    holder.setGone(R.id.sale_tag_tv,true);

                    holder.setVisible(R.id.price_tv,true);
                    holder.setVisible(R.id.sale_price_tv,false);
                    holder.setVisible(R.id.tv_sale_1,false);

                }else {
                    holder.setVisible(R.id.sale_tag_tv,true);

                    holder.setVisible(R.id.price_tv,true);
                    holder.setVisible(R.id.sale_price_tv,true);
                    holder.setVisible(R.id.tv_sale_1,true);

                    holder.setText(R.id.price_tv,"¥"+item.getDiscountPrice());
                    holder.setText(R.id.sale_price_tv,convertPriceText(item.getPrice()));

                    if(item.getDiscountType()==1){
                        holder.setText(R.id.sale_tag_tv,"特惠商品");
                    }
                    if(item.getDiscountType()==2){
                        holder.setText(R.id.sale_tag_tv,"限时折扣");
                    }


                }




            }
        };
        mRecyclerview.setAdapter(this.baseQuickAdapter);


        // Both ids must be registered for the child click listener to receive their taps.
        this.baseQuickAdapter.addChildClickViewIds(R.id.product_layout,R.id.parent_img);
        this.baseQuickAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {

            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

                switch (view.getId()){

                    // If the item allows a jump, jumpType 0 opens the product detail with the
                    // product id as a string. jumpType 1 opens CustomDetailNewActivity with the
                    // custom id in the "id" extra. Other values do nothing.
                    case R.id.product_layout:

                        if(baseQuickAdapter.getData().get(position).canJump()){
                            if(baseQuickAdapter.getData().get(position).getJumpType()==0){
                                ProductDetailActivity.start(getContext(),baseQuickAdapter.getData().get(position).getProductId()+"");
                            }else if(baseQuickAdapter.getData().get(position).getJumpType()==1){
                                Intent from = new Intent(getContext(), CustomDetailNewActivity.class);
                                from.putExtra("id", baseQuickAdapter.getData().get(position).getCustomId());
                                startActivity(from);
                            }
                        }

                        break;
                    case R.id.parent_img:
                        // The preview receives a one-element list holding this item's picture, and
                        // the row position is passed as the second argument.
                        ImagePreviewActivity.start(getContext(), CollectionUtils.newArrayList(baseQuickAdapter.getData().get(position).getPic()),position);

                        break;

                }
            }
        });
        // The decoration is added only when none is attached, so running this setup again does not
        // stack dividers.
        if(mRecyclerview.getItemDecorationCount()==0){
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    // Bottom, right and left lines of width 12f in transparent color 0 act as
                    // spacing around each card.
                    return new Y_DividerBuilder()
                            .setBottomSideLine(true, 0, 12f, 0, 0)
                            .setRightSideLine(true, 0, 12f, 0, 0)
                            .setLeftSideLine(true, 0, 12f, 0, 0)
                            .create();
                }



            });
        }
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response handler clear the old rows before adding the
                // new ones.
                mPage = 1;
                initData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so initData asks for the next page.
                mPage++;

                initData();
            }
        });


    }

    //带有中划线的格式：
    private Spanned convertPriceText(double targetPrice) {
        // Builds HTML with a ¥ sign followed by the price inside a line-through span; 99.0 yields
        // "¥" and a struck "99.0".
        String priceString = "<span>¥</span>" +
                "<span style=\"text-decoration: line-through;\">" +
                targetPrice +
                "</span>";
        return Html.fromHtml(priceString);
    }


    private BaseQuickAdapter<ParentEntity,BaseViewHolder> baseQuickAdapter;
    @Override
    protected void initData() {

        EasyHttp.get(this)
                .api(new ParentHomeApi()
                        .setPageNum(mPage)
                )
                .request(new HttpCallbackProxy<HttpListData<ParentEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpListData<ParentEntity> listHttpData) {
                        super.onHttpSuccess(listHttpData);

                        // Only page 1 clears the current rows, so a refresh replaces the list and
                        // later pages append to it.
                        if(mPage==1){
                            baseQuickAdapter.getData().clear();
                            baseQuickAdapter.notifyDataSetChanged();
                        }


                        // A null rows list adds nothing and leaves the current data as it is.
                        if(listHttpData.getRows()!=null){
                            baseQuickAdapter.addData(listHttpData.getRows());
                        }


                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        // onHttpEnd runs once the request ends, after success or failure, so both
                        // the refresh and load-more indicators are stopped either way.
                        super.onHttpEnd(call);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });

    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // The status bar is transparent with its font darkness taken from isStatusBarDarkFont, and
        // the navigation bar is white.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white)
                // 状态栏颜色
                .statusBarColor(R.color.transparent)
                .autoDarkModeEnable(true, 0.2f);

    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }



}

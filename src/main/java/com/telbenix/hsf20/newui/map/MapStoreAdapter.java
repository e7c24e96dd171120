/*
 * Binds one store row of a store list: name, trading time, a coloured type tag, distance and
 * navigation controls, a lit or unlit badge, address, a cover image and a horizontal strip of that
 * store's goods. Whether distance shows is fixed for all rows when the adapter is built. The goods
 * strip gets a new inner adapter on each bind. Tapping a good either opens its product detail or
 * shows a sold-out toast when the good has no product id.
 */
package com.telbenix.hsf20.newui.map;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.manager.ActivityManager;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.newui.vip.StoreLocationListApi;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundTextView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class MapStoreAdapter extends BaseQuickAdapter<StoreLocationListApi.Bean, BaseViewHolder> {

    /**
     * Set once from the constructor. It decides for every row whether the distance text and
     * navigation layout are shown.
     */
    private boolean isPermissionGrant;

    public MapStoreAdapter(boolean isGrant){
        super(R.layout.store_location_new_item_layout);
        this.isPermissionGrant = isGrant;
    }
    /**
     * These view fields are reassigned on every bind, so they only ever point at the views of the
     * row bound most recently. Of these fields, only isCompleteTv is read afterwards.
     */
    private RoundTextView mStoreTag;
    private LinearLayout mNavLayout;
    private TextView mDistanceTv;
    private ImageView mStoreCall;
    private ImageView mStoreNav;
    private View mLine;
    private RoundImageView mStoreIv;
    private TextView mTitleTv;
    private ImageView mTips1;
    private TextView mAddressTv;
    private TextView mTimeTv;
    private RoundTextView mGoBuy;

    private RoundTextView isCompleteTv;
    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, StoreLocationListApi.Bean bean) {
        mStoreTag = baseViewHolder.itemView.findViewById(R.id.store_tag);
        mNavLayout = baseViewHolder.itemView.findViewById(R.id.nav_layout);
        mDistanceTv = baseViewHolder.itemView.findViewById(R.id.distance_tv);
        mStoreCall = baseViewHolder.itemView.findViewById(R.id.store_call);
        mStoreNav = baseViewHolder.itemView.findViewById(R.id.store_nav);
        mLine = baseViewHolder.itemView.findViewById(R.id.line);
        mStoreIv = baseViewHolder.itemView.findViewById(R.id.store_iv);
        mTitleTv = baseViewHolder.itemView.findViewById(R.id.title_tv);
        mTips1 = baseViewHolder.itemView.findViewById(R.id.tips1);
        mAddressTv = baseViewHolder.itemView.findViewById(R.id.address_tv);
        mTimeTv = baseViewHolder.itemView.findViewById(R.id.time_tv);
        mGoBuy = baseViewHolder.itemView.findViewById(R.id.go_buy);
        isCompleteTv = baseViewHolder.itemView.findViewById(R.id.is_complete_tv);


        baseViewHolder.setText(R.id.title_tv,bean.getWebName());
        baseViewHolder.setText(R.id.time_tv,bean.getTradeTime());
        baseViewHolder.setText(R.id.store_tag,bean.getShopType());
        // A type number of 0 gets one orange tag background and any other value gets a second
        // colour. Both branches set a colour so a recycled row never keeps the previous store's
        // tag colour.
        if(bean.getShopTypeNum() == 0){
            baseViewHolder.setBackgroundColor(R.id.store_tag,Color.parseColor("#FFFFA319"));
        }else{
            baseViewHolder.setBackgroundColor(R.id.store_tag,Color.parseColor("#eebb3b"));
        }
        if(isPermissionGrant) {
            baseViewHolder.setVisible(R.id.nav_layout, true);
            baseViewHolder.setText(R.id.distance_tv, bean.getDistance() + "千米");
        }else{
            // The distance is cleared as well as the layout hidden, so a reused row cannot carry
            // an old distance over.
            baseViewHolder.setText(R.id.distance_tv,"");
            baseViewHolder.setVisible(R.id.nav_layout, false);
        }
        // Each branch sets text, background, text colour and icon together, so a recycled row that
        // switches state is fully repainted.
        if(bean.isComplete()){
            isCompleteTv.setText("已点亮");
            isCompleteTv.setBackgroundColor(Color.parseColor("#FF29B848"));
            isCompleteTv.setTextColor(Color.parseColor("#FFFFFF"));
            Drawable drawable = getContext().getDrawable(R.drawable.ic_map_store_compelet_light);
            // setCompoundDrawables draws the drawable at its own bounds, so without these bounds
            // the icon would have zero size and not appear.
            // setCompoundDrawablesWithIntrinsicBounds would set the bounds itself.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            isCompleteTv.setCompoundDrawables(drawable, null, null, null);
        }else{
            isCompleteTv.setText("未点亮");
            isCompleteTv.setBackgroundColor(Color.parseColor("#FFF5F5F5"));
            isCompleteTv.setTextColor(Color.parseColor("#FF999999"));
            Drawable drawable = getContext().getDrawable(R.drawable.ic_map_store_compelet_dark);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            isCompleteTv.setCompoundDrawables(drawable, null, null, null);

        }
        baseViewHolder.setText(R.id.address_tv,bean.getAddress());
        ImageView cover = baseViewHolder.itemView.findViewById(R.id.store_iv);
        // The query suffix asks the image server for a 200 by 200 resized copy, which centerCrop
        // then fills into the cover.
        GlideApp.with(getContext()).load(bean.getImgs() + "?x-oss-process=image/resize,m_lfit,h_200,w_200").centerCrop().into(cover);

        RecyclerView recyclerview = baseViewHolder.itemView.findViewById(R.id.recyclerview);
        // Each bind builds a fresh layout manager and a fresh inner adapter over this store's
        // goods list, so the strip always shows the current store's goods even in a recycled row.
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        recyclerview.setAdapter(new BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder>(R.layout.store_good_list_item_layout, bean.getMainceList()) {

            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, HomeDataApi.Bean.GoodsBean goodsBean) {
                // The root view of the good item layout is cast straight to ImageView, so that
                // layout's root must be an ImageView.
                GlideApp.with(getContext()).load(goodsBean.getGoodImgs()+"?x-oss-process=image/resize,m_lfit,h_200,w_200").into((ImageView) baseViewHolder.itemView);
            }
        });

        // The nested RecyclerView is reused along with its row, and decorations are never removed
        // here. Without this guard, each rebind would add one more right-side gap.
        if (recyclerview.getItemDecorationCount() == 0) {
            recyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {

                @Override
                public Y_Divider getDivider(int itemPosition) {
                    // Gives each good a 12-unit right line in colour 0, which is fully
                    // transparent, so it acts as spacing between items.
                    Y_DividerBuilder builder = new Y_DividerBuilder()
                            .setRightSideLine(true, 0, 12f, 0f, 0f);
                    return builder.create();
                }
            });
        }
        ((BaseQuickAdapter)recyclerview.getAdapter()).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Reads the clicked good by position from the strip's current adapter, which is
                // the one set a few lines above for this row.
                HomeDataApi.Bean.GoodsBean good = (HomeDataApi.Bean.GoodsBean) ((BaseQuickAdapter)recyclerview.getAdapter()).getItem(i);
                // A good with no product id cannot be opened. The sold-out message goes to
                // whatever activity is on top, which is cast to AppActivity to reach toast.
                if(StringUtils.isEmpty(good.getProductId())){
                    ((AppActivity) ActivityManager.getInstance().getTopActivity()).toast("当前商品门店已售罄，请前往线下AI首饰盒进行购买");
                    return;
                }
                ProductDetailActivity.start(getContext(),good.getProductId());
            }
        });

    }
}

/*
 * Binds a mixed RecyclerView list of auction-class cards (view type 1) and auction-product cards
 * (view type 2), and convert picks the binder by each item's runtime type. A product card first
 * resets its three price panels to a default state, then shows one of them according to the
 * auction status and, once closed, the deal code. A class card starts a countdown for waiting or
 * running auctions and fills a nested horizontal list of product thumbnails. Each holder keeps its
 * latest timer, which is cancelled before the holder is rebound and when its view detaches. Timers
 * that start are also appended to the countDownTimers list.
 */
package com.telbenix.hsf20.newui.auction;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.enumm.AuctionStatus;
import com.telbenix.hsf20.http.entity.AuctionClassBean;
import com.telbenix.hsf20.http.entity.AuctionProductBean;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.newui.auction.detail.AuctionClassActivity;
import com.telbenix.hsf20.newui.auction.detail.AuctionProductDetailActivity;
import com.telbenix.hsf20.other.util.AuctionCountDownTimer;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.telvevo.view.DotLayout;

public class AuctionMultipleAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, AuctionMultipleAdapter.AuctionHomeViewHolder> {

    /**
     * The first constructor replaces this default list with the caller's list, so timers appended
     * during binding are held by the caller's list as well.
     */
    private List<AuctionCountDownTimer> countDownTimers = new ArrayList<>();
    private boolean isProductAllInstantRoom = false;

    // Item view types: 1 = auction class, 2 = auction product
    public AuctionMultipleAdapter(List<AuctionCountDownTimer> countDownTimers) {
        super();
        addItemType(1, R.layout.auction_class_home_item_layout);
        addItemType(2, R.layout.auction_product_home_item_layout);
        // With stable ids on, RecyclerView uses getItemId below, which gives each row its position
        // as its id.
        setHasStableIds(true);

        this.countDownTimers = countDownTimers;
    }

    /**
     * This constructor keeps the adapter's own empty timer list, so timers started by class cards
     * are collected only inside the adapter.
     */
    public AuctionMultipleAdapter(boolean isProductAllInstantRoom) {
        super();
        addItemType(1, R.layout.auction_class_home_item_layout);
        addItemType(2, R.layout.auction_product_home_item_layout);
        this.isProductAllInstantRoom = isProductAllInstantRoom;

        setHasStableIds(true);
    }

    @Override
    protected void convert(AuctionHomeViewHolder helper, MultiItemEntity item) {
        if (item instanceof  AuctionClassBean) {
            bindClassHolder(helper, (AuctionClassBean) item);
        }

        if (item instanceof  AuctionProductBean) {
            bindProductHolder(helper, (AuctionProductBean) item);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the adapter position, so the row at position 2 gets id 2.
        return position;
    }

    @Override
    public void onViewRecycled(@NonNull AuctionHomeViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull AuctionHomeViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // A product holder never creates a timer, so the field is null for it and the check skips
        // it. Dropping the listener before cancelling stops the timer from writing into this
        // holder's time_tv after the view leaves the window.
        if (holder.auctionCountDownTimer != null) {
            holder.auctionCountDownTimer.setOnCountDownListener(null);
            holder.auctionCountDownTimer.cancel();
        }
    }

    /**
     * Holders are recycled, so the text, visibility and price of every panel are set on each bind
     * rather than assumed from the layout.
     */
    private void bindProductHolder(AuctionHomeViewHolder helper, AuctionProductBean goodsBean) {

        GlideApp.with(getContext()).load(goodsBean.getGoodsImg()).centerCrop().into((ImageView) helper.getView(R.id.img));
        helper.setText(R.id.title, goodsBean.getGoodsName());
        helper.setText(R.id.like_tv, goodsBean.getCollectNumber() + "人关注");

        TextView statusTextView =  helper.getView(R.id.status_tv);
        RelativeLayout dealNormalLayout = helper.itemView.findViewById(R.id.deal_normal_layout);
        TextView currentPriceTv = helper.itemView.findViewById(R.id.price);
        TextView offerNumberTv = helper.itemView.findViewById(R.id.history_tv);


        RelativeLayout dealLayout = helper.itemView.findViewById(R.id.deal_layout);
        TextView dealTitleTv = helper.itemView.findViewById(R.id.deal_title_tv);
        TextView dealPriceTv = helper.itemView.findViewById(R.id.deal_price_tv);


        RelativeLayout dealFailLayout = helper.itemView.findViewById(R.id.deal_fail_layout);
        TextView dealFailTv = helper.itemView.findViewById(R.id.deal_fail_tv);

        DotLayout dotLayout = helper.itemView.findViewById(R.id.dot_layout);


        // Reset to the default: the normal price panel is visible and the deal and fail panels are
        // hidden. A recycled holder may still show a panel revealed for a closed auction.
        dealNormalLayout.setVisibility(View.VISIBLE);
        dealLayout.setVisibility(View.GONE);
        dealFailLayout.setVisibility(View.GONE);

        // The price text is "¥" followed by the current bid, so a bid of 350 shows as "¥350".
        currentPriceTv.setText("¥" + goodsBean.getCurrentBid());
        offerNumberTv.setText(goodsBean.getOfferNumber() + "次出价");

        dealTitleTv.setText("成交价");
        dealTitleTv.setText("已获拍");
        dealPriceTv.setText("¥" + goodsBean.getCurrentBid());
        // The deal price stays hidden unless the closed-auction branch meets deal code 2 or 3.
        dealPriceTv.setVisibility(View.GONE);

        // AUCTION_WAIT and AUCTION_GOING only recolour the status text and the dot. Only
        // AUCTION_CLOSE changes which panel is visible.
        switch (AuctionStatus.getValue(goodsBean.getAuctionStatus())) {
            case AUCTION_WAIT:
                statusTextView.setText("未开始");
                statusTextView.setTextColor(Color.parseColor("#FFDEB00D"));

                dotLayout.setDotRadius(3);
                dotLayout.setDotColor(Color.parseColor("#FFDEB00D"));
                dotLayout.show(true);

                break;
            case AUCTION_GOING:
                statusTextView.setText("拍卖中");
                statusTextView.setTextColor(Color.parseColor("#FF50DB3A"));

                dotLayout.setDotRadius(3);
                dotLayout.setDotColor(Color.parseColor("#FF50DB3A"));
                dotLayout.show(true);
                break;
            case AUCTION_CLOSE:
                statusTextView.setText("已结束");
                statusTextView.setTextColor(Color.parseColor("#FFDB3A3A"));
                // Deal status codes 0..4
                switch (goodsBean.getAuctionDealStatus()) {
                    // Codes 0, 1 and 4 show the fail panel with different labels. Codes 2 and 3
                    // show the deal panel with the bid. Any other code keeps the normal panel from
                    // the reset above. For example, code 3 with a bid of 120 shows the deal panel
                    // reading "¥120".
                    case 0:
                        dealLayout.setVisibility(View.GONE);
                        dealFailLayout.setVisibility(View.VISIBLE);
                        dealFailTv.setText("已结束");
                        break;
                    case 1:
                        dealLayout.setVisibility(View.GONE);
                        dealFailLayout.setVisibility(View.VISIBLE);
                        dealFailTv.setText("已流拍");
                        break;
                    case 4:
                        dealLayout.setVisibility(View.GONE);
                        dealFailLayout.setVisibility(View.VISIBLE);
                        dealFailTv.setText("落锤价");
                        dealFailTv.setTextColor(Color.WHITE);
                        dealFailLayout.setBackgroundColor(Color.parseColor("#DB3A3A"));
                        break;
                    case 3:
                        dealLayout.setVisibility(View.VISIBLE);
                        dealFailLayout.setVisibility(View.GONE);
                        dealTitleTv.setText("获拍价");
                        dealPriceTv.setText("¥" + goodsBean.getCurrentBid());
                        dealPriceTv.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        dealLayout.setVisibility(View.VISIBLE);
                        dealFailLayout.setVisibility(View.GONE);
                        dealTitleTv.setText("已获拍");
                        dealPriceTv.setText("¥" + goodsBean.getCurrentBid());
                        dealPriceTv.setVisibility(View.VISIBLE);
                        break;

                }
                break;
        }


        // Single-product beans open the detail screen through singleProductStart, and all others
        // through start. The id is turned into a string by concatenation, so id 42 is passed as
        // "42".
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsBean.isSingleProduct()) {
                    AuctionProductDetailActivity.singleProductStart(getContext(), "" + goodsBean.getId());
                } else {
                    AuctionProductDetailActivity.start(getContext(), "" + goodsBean.getId());
                }
            }
        });
    }

    private void bindClassHolder(AuctionHomeViewHolder helper, AuctionClassBean bean) {

        helper.setText(R.id.title_tv, bean.getTitle());
        helper.setText(R.id.sub_title_tv, "出价" + bean.getOfferNumber() + "次");

        GlideApp.with(getContext()).load(bean.getImgUrl()).centerCrop().into((ImageView) helper.getView(R.id.img));
        TextView statusTv = helper.getView(R.id.status_tv);
        View banner = helper.getView(R.id.banner);
        TextView timeTv = helper.getView(R.id.time_tv);


        DotLayout dotLayout = helper.itemView.findViewById(R.id.dot_layout);

        helper.setText(R.id.like_tv, bean.getCollectNumber() + "人关注");


        // This cancels the timer from the holder's previous binding before a new one replaces it,
        // so two timers never update the same time_tv.
        if (helper.auctionCountDownTimer != null) {
            helper.auctionCountDownTimer.setOnCountDownListener(null);
            helper.auctionCountDownTimer.cancel();
        }
        // A fresh timer is built from getToTiming on every bind. Only statuses 0 and 1 start it;
        // status 2 and any other value leave it unstarted.
        helper.auctionCountDownTimer = new AuctionCountDownTimer(bean.getToTiming());

        // Auction status: 0 = waiting, 1 = going, 2 = closed
        switch (bean.getAuctionStatus()) {
            case 0:
                statusTv.setText("未开始");
                statusTv.setTextColor(Color.WHITE);
                dotLayout.setDotRadius(3);
                dotLayout.setDotColor(Color.parseColor("#FFFFEA2E"));
                dotLayout.show(true);
                banner.setBackgroundColor(Color.parseColor("#FFDEB00D"));

                // The listener ignores the finishing callback, so when the countdown ends the last
                // tick's text stays in time_tv.
                helper.auctionCountDownTimer.setOnCountDownListener((isFinish, timeStr) -> {
                    if (!isFinish) {
                        helper.setText(R.id.time_tv, timeStr);
                    }
                });
                helper.auctionCountDownTimer.start();
                // The started timer is kept on the holder, where rebinding or detaching cancels
                // it, and is also appended to countDownTimers.
                countDownTimers.add(helper.auctionCountDownTimer);
                break;
            case 1:
                statusTv.setText("拍卖中");
                statusTv.setTextColor(Color.parseColor("#FF50DB3A"));

                dotLayout.setDotRadius(3);
                dotLayout.setDotColor(Color.parseColor("#FF50DB3A"));
                dotLayout.show(true);

                banner.setBackgroundColor(Color.parseColor("#FFDB3A3A"));

                helper.auctionCountDownTimer.setOnCountDownListener((isFinish, timeStr) -> {
                    if (!isFinish) {
                        helper.setText(R.id.time_tv, timeStr);
                    }
                });
                helper.auctionCountDownTimer.start();
                countDownTimers.add(helper.auctionCountDownTimer);

                break;
            // Closed auctions start no timer, and time_tv shows fixed text in place of a
            // countdown.
            case 2:
                statusTv.setText("已结束");
                statusTv.setTextColor(Color.parseColor("#FFDB3A3A"));

                dotLayout.setDotRadius(3);
                dotLayout.setDotColor(Color.parseColor("#FFDB3A3A"));
                dotLayout.show(true);

                banner.setBackgroundColor(Color.parseColor("#FFCCCCCC"));

                timeTv.setText("此专场已结束拍卖");
                break;
        }




        // The nested horizontal list gets a new layout manager and a new adapter on every bind,
        // and its items come from getAuctionRoomGoodsList.
        RecyclerView recyclerView = helper.itemView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        BaseQuickAdapter<AuctionProductBean, BaseViewHolder> adapter = new BaseQuickAdapter<AuctionProductBean, BaseViewHolder>(R.layout.auction_class_child_img_item_layout) {
            @Override
            protected void convert(BaseViewHolder helper, AuctionProductBean item) {

                GlideApp.with(getContext()).load(item.getGoodsImg()).centerCrop().into((ImageView) helper.getView(R.id.img));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Thumbnail taps always open the detail screen through start, whatever the
                        // product's single-product flag.
                        AuctionProductDetailActivity.start(getContext(), item.getId() + "");
                    }
                });
            }

        };
        adapter.setNewData(bean.getAuctionRoomGoodsList());
        recyclerView.setAdapter(adapter);
        // Disabling nested scrolling keeps the inner list out of the parent's nested-scroll
        // handling.
        recyclerView.setNestedScrollingEnabled(false);

        // The nested RecyclerView survives when its holder is rebound, so a decoration added on
        // each bind would stack and widen the gaps. The count check adds it only once.
        if (recyclerView.getItemDecorationCount()==0){
            recyclerView.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    // Every item position gets the same divider, with right and bottom side lines
                    // built from identical arguments.
                    Y_Divider divider = new Y_DividerBuilder()
                            .setRightSideLine(true, 0, 12, 0, 0)
                            .setBottomSideLine(true, 0, 12, 0, 0)
                            .create();
                    return divider;
                }
            });
        }


        // A tap anywhere on the class card opens the class screen for this bean's id.
        helper.itemView.setOnClickListener(v -> {
            AuctionClassActivity.start(getContext(), bean.getId());
        });
    }


    /**
     * This holder subclass carries the class card's countdown timer, so that rebinding and
     * detaching can reach and cancel it.
     */
    public static class AuctionHomeViewHolder extends BaseViewHolder {

        /**
         * It stays null until the holder's first class bind; product binds never set it.
         */
        private AuctionCountDownTimer auctionCountDownTimer;

        public AuctionHomeViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

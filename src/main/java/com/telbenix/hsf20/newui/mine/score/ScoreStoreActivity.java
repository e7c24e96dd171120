/*
 * Shows a points store screen with a banner, a two-column product grid, the user's monthly points
 * total and a button that opens ScoreOrderActivity. initView creates the views, the grid adapter
 * and the click handlers. initData sends three independent GET requests whose success callbacks
 * fill the grid, store the banner entries and build the banner, and set the total text. The
 * callbacks write into the adapter and views that initView creates, so initView must have run
 * before any response arrives. Banner clicks look up bannerList by position, so the banner is only
 * built after that list has been assigned.
 */
package com.telbenix.hsf20.newui.mine.score;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.ActiviteEntity;
import com.telbenix.hsf20.http.entity.BannerEntity;
import com.telbenix.hsf20.http.entity.ScoreProductEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.WebViewActivity;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundTextView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.List;
import java.util.stream.Collectors;

public class ScoreStoreActivity extends AppActivity {

    private Banner mBanner;
    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<ScoreProductEntity, BaseViewHolder> baseQuickAdapter;
    /**
     * Only read when building the first request URL and never changed here; with the value 1 the
     * query becomes pageNum=1&pageSize=20, so one page of at most 20 products is requested.
     */
    private int mPage = 1;
    private RoundTextView mScoreDetailLayout;
    /**
     * Assigned only in the getNewGift success callback; the banner images are mapped from it in
     * the same order, which lets a clicked banner position index straight back into this list.
     */
    private List<BannerEntity> bannerList;
    private TextView mTotalScoreTv;

    /**
     * Launches the screen from any Context with a plain explicit Intent and no extras.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ScoreStoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_store;
    }

    @Override
    protected void initView() {
        mTotalScoreTv = findViewById(R.id.total_score_tv);
        mScoreDetailLayout = findViewById(R.id.score_detail_layout);
        mBanner = findViewById(R.id.banner);
        mRecyclerview = findViewById(R.id.recyclerview);
        mScoreDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScoreOrderActivity.startActivity(getContext());
            }
        });
        // Each grid cell gets the price and the exchange count turned into text by appending them
        // to an empty string, the count followed by a fixed suffix, plus the product image loaded
        // center-cropped and the product name.
        baseQuickAdapter = new BaseQuickAdapter<ScoreProductEntity, BaseViewHolder>(R.layout.score_store_list_item_layout) {

            @Override
            protected void convert(@NonNull BaseViewHolder holder, ScoreProductEntity scoreProductEntity) {
                holder.setText(R.id.price_tv, scoreProductEntity.getPrice() + "");
                holder.setText(R.id.tip_tv, scoreProductEntity.getExchangeNum() + "人已兑换");
                GlideApp.with(getContext()).load(scoreProductEntity.getImgs()).centerCrop().into((ImageView) holder.itemView.findViewById(R.id.img));
                holder.setText(R.id.title_tv, scoreProductEntity.getGoodsName());
            }
        };
        // Two columns; the divider logic below treats positions 0 and 1 as the first row because
        // of this span count.
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The listener parameter has the same name as the field, so the field is reached
                // through ScoreStoreActivity.this; the clicked position indexes the adapter's
                // current data, and the product id is passed to the detail screen.
                ScoreProductEntity scoreProductEntity = ScoreStoreActivity.this.baseQuickAdapter.getData().get(i);
                ScoreProductDetailActivity.startActivity(getContext(), scoreProductEntity.getId());
            }
        });
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // In a two-column grid positions 0 and 1 make up the top row, so only they also
                // get a top line; every item gets bottom and right lines of width 12f, which
                // spaces rows and columns evenly.
                if (itemPosition <= 1) {
                    return new Y_DividerBuilder()
                            .setTopSideLine(true, 0, 12f, 0, 0)
                            .setBottomSideLine(true, 0, 12f, 0, 0)
                            .setRightSideLine(true, 0, 12f, 0, 0)
                            .create();
                }
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 12f, 0, 0)
                        .setRightSideLine(true, 0, 12f, 0, 0)
                        .create();
            }
        });
    }

    private void initBanner() {
        List<String> images = null;
        // The stream mapping runs only on Android N and later; below that images stays null and is
        // passed to the adapter as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            images = bannerList.stream().map(BannerEntity::getImages).collect(Collectors.toList());
        }
        mBanner.setAdapter(new BannerImageAdapter<String>(images) {
            @Override
            public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
                // Each banner page is a rounded image view with radius 12f; -1 for both sizes is
                // MATCH_PARENT, so the page fills the banner.
                RoundImageView imageView = new RoundImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setRadius(12f);
                return new BannerImageHolder(imageView);
            }

            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                ((ImageView) holder.itemView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(((ImageView) holder.itemView)).load(data).into(holder.imageView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position given to onBindView matches the index in bannerList because
                        // images was mapped from that list in the same order.
                        BannerEntity bannerEntity = bannerList.get(position);
                        String skipUrl = bannerEntity.getSkipUrl();
                        // An empty or null skipUrl makes the click do nothing.
                        if (StringUtils.isEmpty(skipUrl)) {
                            return;
                        }
                        // Any value beginning with "https" also begins with "http", so the first
                        // test covers both; a non-empty URL with any other prefix is ignored.
                        if (skipUrl.startsWith("http") || skipUrl.startsWith("https")) {
                            WebViewActivity.startActivity(getContext(), skipUrl);
                        }
                    }
                });
            }
        }).addBannerLifecycleObserver(this)
          .setIndicator(new RectangleIndicator(getContext()));
    }

    @Override
    protected void initData() {
        // The three requests run independently, so their callbacks may arrive in any order; each
        // one updates only its own part of the screen.
        EasyHttp.get(this).api("app/points/getPointsList?pageNum=" + mPage + "&pageSize=20").request(new HttpCallbackProxy<HttpDataT<List<ScoreProductEntity>>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<List<ScoreProductEntity>> result) {
                super.onHttpSuccess(result);
                // setList replaces the whole grid with this page's items rather than appending
                // them.
                baseQuickAdapter.setList(result.getData());
            }
        });
        EasyHttp.get(this).api("app/points/getNewGift").request(new HttpCallbackProxy<HttpDataT<List<BannerEntity>>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<List<BannerEntity>> result) {
                super.onHttpSuccess(result);
                bannerList = result.getData();
                initBanner();
            }
        });
        EasyHttp.get(this).api("app/monthSignIn/getMonthAccumulativeTotalV2").request(new HttpCallbackProxy<HttpDataT<ActiviteEntity>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<ActiviteEntity> result) {
                // A missing data object leaves the total text as the layout defines it.
                if (result.getData() != null) {
                    mTotalScoreTv.setText(result.getData().getSignInTotalValue() + "");
                }
            }
        });
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @NonNull
    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Status bar font darkness follows isStatusBarDarkFont, the navigation bar is white, and
        // automatic dark-mode adjustment is enabled with a 0.2f threshold.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f);
    }
}

/*
 * Shows one store's detail page. It reads a store id from the launching intent and sends two
 * independent requests, one for the store record and one for a hot-product list. From these it
 * fills a picture banner, the text fields, an image taken from the store's HTML body and a
 * two-column recommendation grid. The loaded record is kept in currentData, which the navigation
 * button and the video player read later, so both do nothing until the detail response arrives. A
 * toggle swaps the banner for a looping video player, and the lifecycle overrides pass pause,
 * resume, back and destroy on to the shared player manager.
 */
package com.telbenix.hsf20.newui.home;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.entity.MapUtil;
import com.telbenix.hsf20.http.entity.StoreModel;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.other.PermissionCallback;
import com.telbenix.hsf20.widget.SpaceBaseItemDecoration;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.chrisbanes.photoview.PhotoView;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.layout.RatioFrameLayout;
import com.kproduce.roundcorners.RoundConstraintLayout;
import com.kproduce.roundcorners.RoundFrameLayout;
import com.kproduce.roundcorners.RoundTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class StoreDetailActivity extends AppActivity {
    /**
     * Values of currentSelect: PIC_SHOW means the banner is showing and VIDEO_SHOW means the
     * player is. It starts at PIC_SHOW to match the player being hidden in initView.
     */
    private static final int PIC_SHOW = 0;
    private static final int VIDEO_SHOW = 1;
    private Banner mBanner;
    private RatioFrameLayout mBannerLayout;
    private StandardGSYVideoPlayer mPlayer;
    private ImageView mSelectTab;
    private TextView mStoreNav;
    private ImageView mStoreCall;
    private RoundConstraintLayout mLocationLayout;
    private RoundTextView mStoreNameTv;
    private TextView mLocationTv;
    private TextView mAddressTv;
    private TextView mStartYearTv;
    private TextView mStartEndTime;
    private TextView mStoreIntro;
    private RoundTextView mProductIntro;
    private TextView mStoreDetailTv;
    private TextView mLogoDetailTv;
    private RoundFrameLayout mWebViewContainer;
    private PhotoView mWebImageView;
    private RecyclerView mRecommendRecyclerview;
    private int currentSelect = PIC_SHOW;
    private View mLine, mLine1, mLine2;
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;
    /**
     * Read from the "id" intent extra and appended to the detail request's query string in
     * initData.
     */
    private String storeId;
    /**
     * Last store record passed to bindView. It stays null until the detail request succeeds, and
     * the navigation click and videoStart check it before using coordinates or video URLs.
     */
    private StoreModel currentData;
    private TextView mIntro;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_detail;
    }

    /**
     * 底部推荐列表
     */
    private BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder> productListAdapter;
    /**
     * Kept so initRecomendListView can remove the earlier decoration before adding a new one,
     * which leaves only one spacing decoration on the list.
     */
    private SpaceBaseItemDecoration productBaseItemDecoration;

    @Override
    protected void initView() {
        storeId = getIntent().getStringExtra("id");
        mBannerLayout = findViewById(R.id.banner_layout);
        mBanner = findViewById(R.id.banner);
        mPlayer = findViewById(R.id.player);
        mLocationLayout = findViewById(R.id.location_layout);
        mStoreNameTv = findViewById(R.id.store_name_tv);
        mLine = findViewById(R.id.line);
        mLocationTv = findViewById(R.id.location_tv);
        mAddressTv = findViewById(R.id.address_tv);

        mIntro = findViewById(R.id.intro);
        mStartYearTv = findViewById(R.id.start_year_tv);
        mStartEndTime = findViewById(R.id.start_end_time);
        mStoreIntro = findViewById(R.id.store_intro);
        mProductIntro = findViewById(R.id.product_intro);
        mStoreDetailTv = findViewById(R.id.store_detail_tv);
        mLogoDetailTv = findViewById(R.id.logo_detail_tv);

        mLine1 = findViewById(R.id.line1);


        mWebViewContainer = findViewById(R.id.web_view_container);

        mWebImageView = findViewById(R.id.web_image_view);
        mSelectTab = findViewById(R.id.select_tab);
        mStoreNav = findViewById(R.id.store_nav);
        mStoreCall = findViewById(R.id.store_call);
        mRecommendRecyclerview = findViewById(R.id.recommend_recyclerview);
        // Each tap flips the mode. Switching to video shows the player and starts playback.
        // Switching back hides the player and releases every player, so playback stops while the
        // banner shows.
        mSelectTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentSelect == PIC_SHOW) {
                    currentSelect = VIDEO_SHOW;
                    mPlayer.setVisibility(View.VISIBLE);
                    mBanner.setVisibility(View.GONE);
                    mSelectTab.setImageResource(R.drawable.ic_change_banner_select_video);

                    videoStart();
                } else {
                    currentSelect = PIC_SHOW;
                    mPlayer.setVisibility(View.GONE);
                    mBanner.setVisibility(View.VISIBLE);
                    mSelectTab.setImageResource(R.drawable.ic_change_banner_select_pic);

                    GSYVideoManager.releaseAllVideos();
                }
            }
        });
        // The player starts hidden because currentSelect starts at PIC_SHOW.
        mPlayer.setVisibility(View.GONE);

        mStoreNav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the field into a final local so the list callback uses the record that
                // was current when the menu opened.
                final StoreModel data = currentData;
                if (data == null) {
                    return;
                }
                // The chosen list position picks the map launcher: 0, 1 and 2 in menu order.
                // Latitude and longitude are stored as strings and parsed here, so "31.2" becomes
                // 31.2.
                new XPopup.Builder(getContext())
                        .asBottomList(null, new String[]{"腾讯地图", "高德地图", "百度地图"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        try {
                                        switch (position) {
                                            case 0:
                                                MapUtil.openTencentMap(getContext(),
                                                        Double.valueOf(Double.parseDouble(data.getLat())),
                                                        Double.valueOf(Double.parseDouble(data.getLon())),
                                                        data.getAddress());
                                                break;
                                            case 1:
                                                MapUtil.openGaoDeMap(getContext(), Double.parseDouble(data.getLat()),
                                                        Double.parseDouble(data.getLon()),
                                                        data.getAddress());
                                                break;
                                            case 2:
                                                MapUtil.openBaiDuMap(getContext(),
                                                        Double.parseDouble(data.getLat()),
                                                        Double.parseDouble(data.getLon()),
                                                        data.getAddress());
                                                break;
                                        }
                                        } catch (NumberFormatException | NullPointerException e) {
                                            // Missing or non-numeric coordinates: no map is opened.
                                        }
                                    }
                                }).show();
            }
        });
        mStoreCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the call permission, an explanation dialog comes first. Only its agree
                // button starts the system request, and the call is placed only when every
                // requested permission is granted. If the permission is already held, the call is
                // placed straight away.
                if (!XXPermissions.isGranted(getActivity(), "android.permission.CALL_PHONE")) {
                    BaseDialog.Builder dialog = new BaseDialog.Builder(getContext())
                            .setCancelable(false)
                            .setContentView(R.layout.protocol_dialog)
                            .setAnimStyle(BaseDialog.ANIM_SCALE)
                            .setText(R.id.btn_dialog_custom_ok, "同意")
                            .setText(R.id.btn_dialog_custom_cancel, "取消")
                            .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog1, view1) -> {
                                dialog1.dismiss();
                                XXPermissions.with(getActivity())
                                        .permission(new String[]{"android.permission.CALL_PHONE"})
                                        .request(new PermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                if (all) {
                                                    PhoneUtils.call("4000000000");
                                                }
                                            }
                                        });
                            })
                            .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog1, view1) -> dialog1.dismiss());
                    ((TextView) dialog.getContentView().findViewById(R.id.title)).setText("温馨提示");
                    ((TextView) dialog.getContentView().findViewById(R.id.message)).setText("需要访问你的拨打电话权限，请在“系统设置”或授权对话框中允许“拨打电话”权限");
                    dialog.show();
                } else {
                    PhoneUtils.call("4000000000");
                }
            }
        });
    }

    /**
     * Builds a fresh option set each time video is selected and plays only the first URL in the
     * store's video list. With no record or an empty list it returns early, and the player stays
     * visible but idle.
     */
    private void videoStart() {
        if (currentData == null || currentData.getVideoUrlArray().size() == 0) {
            return;
        }
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // Touch gestures are off, the video caches while playing, rotation is automatic with
        // landscape locked in fullscreen, and looping repeats the clip until the user switches
        // back.
        gsyVideoOptionBuilder.setIsTouchWiget(false)
                .setUrl(currentData.getVideoUrlArray().get(0))
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(true)
                .setNeedLockFull(false)
                .setLooping(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onClickBlank(String url, Object... objects) {
                        super.onClickBlank(url, objects);
                    }

                    @Override
                    public void onClickBlankFullscreen(String url, Object... objects) {
                        super.onClickBlankFullscreen(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                    }
                }).build(mPlayer);

        // Replaces the stock fullscreen button action with a direct startWindowFullscreen call
        // that passes true for both boolean flags.
        mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPlayer.startWindowFullscreen(getContext(), true, true);
            }
        });
        // Title and back button are hidden in the inline player.
        mPlayer.getTitleTextView().setVisibility(View.GONE);
        mPlayer.getBackButton().setVisibility(View.GONE);
        mPlayer.startPlayLogic();
    }

    @Override
    protected void initData() {
        // The two requests run independently and may finish in either order. The store detail
        // fills the page only when its data is non-null, so an empty response leaves the views
        // unchanged.
        EasyHttp.get(this)
                .api("hsfallshop/getShopDetails?id=" + storeId)
                .request(new HttpCallbackProxy<HttpDataT<StoreModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<StoreModel> result) {
                        if (result.getData() != null) {
                            bindView(result.getData());
                        }
                    }
                });
        EasyHttp.get(this).api("app/replace/getHotReplace")
                .request(new HttpCallbackProxy<HttpDataT<List<HomeDataApi.Bean.GoodsBean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<HomeDataApi.Bean.GoodsBean>> result) {
                        if (result.getData() != null) {
                            // Either response can arrive first, so both this callback and bindView
                            // create the adapter while it is still null. setNewData then replaces
                            // any items shown before.
                            if (productListAdapter == null) {
                                initRecomendListView();
                            }
                            productListAdapter.setNewData(result.getData());
                        }
                    }
                });
    }

    /**
     * Stores the record for later clicks, then fills the banner, text fields and body image, and
     * makes sure the recommendation list exists.
     */
    private void bindView(StoreModel data) {
        currentData = data;
        // Banner pages are the store's picture URLs, each center-cropped, advancing every 3000 ms
        // in a loop with a rectangle indicator.
        mBanner.setAdapter(new BannerImageAdapter<String>(data.getPictureInfoArray()) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                ((ImageView) holder.itemView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with((ImageView) holder.itemView)
                        .load(data)
                        .into(holder.imageView);
            }
        })
                .setIndicator(new RectangleIndicator(getContext()))
                .setLoopTime(3000)
                .isAutoLoop(true).start();
        mStoreNameTv.setText(data.getWebName());
        // A fixed label is put before the city and before the trade time; the other fields are
        // shown as received.
        mLocationTv.setText("位于" + data.getCity());
        mAddressTv.setText(data.getAddress());

        mStartYearTv.setText(data.getServiceStart());
        mStartEndTime.setText("营业时间" + data.getTradeTime());
        mStoreIntro.setText(data.getServiceInfo());
        mStoreDetailTv.setText(data.getIntroduce());
        mLogoDetailTv.setText(data.getBrandIntroduce());

        // The first http image found in the HTML body is loaded at its original pixel size rather
        // than scaled to the view. A null body yields null and a body with no image yields "", and
        // both skip loading.
        if (!StringUtils.isEmpty(getImgUrlByBody(data.getBodyContent()))) {
            GlideApp.with(getActivity())
                    .load(getImgUrlByBody(data.getBodyContent()))
                    .override(SIZE_ORIGINAL, SIZE_ORIGINAL)
                    .into(mWebImageView);
        }
        // Builds the adapter and spacing decoration once, unless the hot product response already did.
        if (productListAdapter == null) {
            initRecomendListView();
        }
    }

    /**
     * Sets up the recommendation grid: an adapter with per-item binding, a click that opens
     * product detail, a two-column staggered layout and 6 dp spacing.
     */
    private void initRecomendListView() {
        mRecommendRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        productListAdapter = new BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder>(R.layout.product_list_new_item_layout) {
            @Override
            protected void convert(BaseViewHolder helper, HomeDataApi.Bean.GoodsBean item) {
                // Items not flagged for this screen keep their slot but are drawn invisible, so
                // the other items keep their grid positions.
                if (!item.isShowForST()) {
                    helper.itemView.setVisibility(View.INVISIBLE);
                    return;
                }
                helper.itemView.setVisibility(View.VISIBLE);
                if (CollectionUtils.isNotEmpty(item.getGoodImagesArray())) {
                    GlideApp.with(getContext())
                            .load(item.getGoodImagesArray().get(0))
                            .into((ImageView) helper.getView(R.id.img));
                }
                helper.setText(R.id.title_tv, item.getWebName());
                // The series tag is removed when the design name is empty. The part label is
                // hidden the same way but keeps its space, because setVisible leaves it invisible
                // while setGone removes it.
                helper.setGone(R.id.tag_layout, StringUtils.isEmpty(item.getDesignPatentName()));
                helper.setText(R.id.series_tv, item.getDesignPatentName());
                helper.setVisible(R.id.part_tv, !StringUtils.isEmpty(item.getCidName()));
                helper.setText(R.id.part_tv, item.getCidName());
                helper.setText(R.id.price_tv, "¥" + item.getPrice());
                helper.setGone(R.id.same_city_tag_tv, !item.isFlashDelivery());
                // discountType 0 shows only the normal price. Any other value puts the discount
                // price in price_tv and the original price beside it, struck through. For example,
                // price 99.5 with discount 79.0 shows ¥79.0 and a struck ¥99.5. Types 1 and 2 also
                // set the tag text.
                if (item.getDiscountType() == 0) {
                    helper.setGone(R.id.sale_tag_tv, true);
                    helper.setVisible(R.id.price_tv, true);
                    helper.setVisible(R.id.sale_price_tv, false);
                    helper.setVisible(R.id.tv_sale_1, false);
                } else {
                    helper.setVisible(R.id.sale_tag_tv, true);
                    helper.setVisible(R.id.price_tv, true);
                    helper.setVisible(R.id.sale_price_tv, true);
                    helper.setVisible(R.id.tv_sale_1, true);
                    helper.setText(R.id.price_tv, "¥" + item.getDiscountPrice());
                    helper.setText(R.id.sale_price_tv, convertPriceText(item.getPrice()));
                    if (item.getDiscountType() == 1) {
                        helper.setText(R.id.sale_tag_tv, "特惠商品");
                    }
                    if (item.getDiscountType() == 2) {
                        helper.setText(R.id.sale_tag_tv, "限时折扣");
                    }
                }
            }

        };
        productListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                // Opens product detail with the tapped item's id under the same "id" extra this
                // screen reads.
                intent.putExtra("id", productListAdapter.getItem(position).getId());
                getContext().startActivity(intent);
            }
        });

        // Replaces the linear layout manager set at the top, so the list shows as two vertical
        // columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecommendRecyclerview.setLayoutManager(staggeredGridLayoutManager);
        mRecommendRecyclerview.setAdapter(productListAdapter);
        // Removing the earlier decoration before adding the new one keeps spacing from stacking if
        // this runs more than once.
        mRecommendRecyclerview.removeItemDecoration(productBaseItemDecoration);
        // The same 6 dp pixel value pads the list and spaces the items.
        int p = ConvertUtils.dp2px(6);
        mRecommendRecyclerview.setPadding(p, p, p, p);
        productBaseItemDecoration = new SpaceBaseItemDecoration(p);
        mRecommendRecyclerview.addItemDecoration(productBaseItemDecoration);
    }

    /**
     * Wraps the price in spans with a line-through style. The double is concatenated directly, so
     * 99 prints as 99.0.
     */
    private Spanned convertPriceText(double price) {
        return Html.fromHtml("<span>¥</span><span style=\"text-decoration: line-through;\">" + price + "</span>");
    }

    /**
     * Parses the HTML and returns the src of the first img whose src contains "htt", which covers
     * http and https URLs. Null input returns null, and no match returns an empty string.
     */
    private String getImgUrlByBody(String body) {
        if (body == null) return body;
        Document document = Jsoup.parse(body);
        Elements allElements = document.select("img");
        for (Element element : allElements) {
            if (element.attr("src").contains("htt")) {
                return element.attr("src");
            }
        }
        return "";
    }

    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (GSYVideoManager.backFromWindowFull(this)) {
            // backFromWindowFull returns true when it closed a fullscreen player. The press is
            // then consumed and the activity stays open.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the shared player along with the activity, so playback stops while
        // the screen is hidden.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player when the activity is destroyed.
        GSYVideoManager.releaseAllVideos();
    }
}

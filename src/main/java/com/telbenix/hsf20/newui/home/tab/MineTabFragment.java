/*
 * The "mine" tab of the home screen: it binds the profile page's views, wires each entry row to
 * the screen or action it opens, and fills the page from several server requests. initView runs
 * once to bind views and attach click handlers. initData fires independent GET requests, and each
 * callback fills only its own part of the page. onResume re-runs initData, so counts, banner and
 * membership state refresh every time the tab comes back to the foreground. The user-info callback
 * stores its result in userinfo and then calls initUserinfo, which renders the profile; the no-VIP
 * image handler reads the same field, so it ignores clicks until the first response arrives.
 */
package com.telbenix.hsf20.newui.home.tab;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.app.TitleBarFragment;
import com.telbenix.hsf20.enumm.OrderStatus;
import com.telbenix.hsf20.http.api.UserInfoApi;
import com.telbenix.hsf20.http.entity.CommonEntity;
import com.telbenix.hsf20.http.entity.UserEditInfo;
import com.telbenix.hsf20.http.entity.UserInfo;
import com.telbenix.hsf20.http.entity.UserNumberEntity;
import com.telbenix.hsf20.http.entity.VipCard;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.glide.GlideCacheUtil;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.MMKVUtils;
import com.telbenix.hsf20.newui.MainActivity;
import com.telbenix.hsf20.newui.VipRechargeListActivity;
import com.telbenix.hsf20.newui.WebViewActivity;
import com.telbenix.hsf20.newui.agent.AgentEditParentActivity;
import com.telbenix.hsf20.newui.agent.AgentShareActivity;
import com.telbenix.hsf20.newui.agent.AgentTeamActivity;
import com.telbenix.hsf20.newui.auction.order.AuctionOrderListActivity;
import com.telbenix.hsf20.newui.auction.promise.AuctionPromiseListActivity;
import com.telbenix.hsf20.newui.feed.CommunityListActivity;
import com.telbenix.hsf20.newui.mine.AddressListActivity;
import com.telbenix.hsf20.newui.mine.CollectActivity;
import com.telbenix.hsf20.newui.mine.HSTScoreDetailActivity;
import com.telbenix.hsf20.newui.mine.ReductionListActivity;
import com.telbenix.hsf20.newui.mine.ServerAddActivity;
import com.telbenix.hsf20.newui.mine.SettingActivity;
import com.telbenix.hsf20.newui.mine.SignInActivity;
import com.telbenix.hsf20.newui.order.at.QRCodeScanActivity;
import com.telbenix.hsf20.newui.order.change.ChangeOrderListActivity;
import com.telbenix.hsf20.newui.order.list.OrderListActivity;
import com.telbenix.hsf20.newui.order.rate.RatingListActivity;
import com.telbenix.hsf20.newui.vip.VipBuyActivity;
import com.telbenix.hsf20.newui.vip.VipShowActivity;
import com.telbenix.hsf20.other.PermissionCallback;
import com.blankj.utilcode.util.PhoneUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.hjq.permissions.XXPermissions;
import com.kproduce.roundcorners.RoundConstraintLayout;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import me.telvevo.view.DotLayout;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */
public final class MineTabFragment extends TitleBarFragment<MainActivity> {
    private RelativeLayout mMineOrderView;
    /**
     * Order-state badges: initData's order-count callback shows or hides each badge with its
     * count. mChangeView is the exception; its badge is never updated by the shown code.
     */
    private DotLayout mPayAwaitView;
    private DotLayout mPostAwaitView;
    private DotLayout mTakeOverAwaitView;
    private DotLayout mChangeView;
    private DotLayout mSaleAfterView;
    private TextView mNameTv;
    private ImageView mCover;
    private ImageView mNoVipImg;
    private ImageView mVipLevelTag;
    private TextView mCardTv;
    private ProgressBar mProgressHorizontal;
    private TextView mProgressTv;
    private TextView mProgressAfterTv;
    private View mLine;
    private TextView mScoreTv;
    private LinearLayout mScoreLayout;
    private View mMineIncomeLayout;
    private View mMineFansLayout;
    private LinearLayout mMineFollowLayout;
    private TextView mIncomeTv;
    private TextView mFansTv;
    private TextView mFollowTv;
    @Deprecated
    private ImageView mLevelImg;
    private View mAddressLayout;
    private View mAgentLayout;
    private TextView mLogout;
    /**
     * Null until the first user-info request succeeds, and replaced on each later refresh. Click
     * handlers that need the membership level check it for null first.
     */
    private UserInfo userinfo;
    private LinearLayout mCollectLayout;
    private LinearLayout mRecordLayout;
    private RelativeLayout mServerLayout;
    private RelativeLayout mClearCacheLayout;
    private RelativeLayout mProtocolLayout;
    private RelativeLayout mFeedBackLayout;
    private RoundConstraintLayout mSignLayout;
    /**
     * Shows the formatted Glide cache size, refreshed in initUserinfo and again after the cache is
     * cleared.
     */
    private TextView mCacheTv;
    private TextView mVersionTv;
    private LinearLayout mRatingLayout;
    private LinearLayout mCommunityLayout;
    private LinearLayout mAuctionLayout;
    private LinearLayout mReductionLayout;
    private LinearLayout mVipRechargeLayout;
    private TextView mScoreTag;
    private TextView mCouponTv;
    private LinearLayout mMinePromiseLayout;
    private View mInviteParentLayout;


    /**
     * Plain factory with no arguments; no bundle is attached, so the fragment needs no state from
     * its caller.
     */
    public static MineTabFragment newInstance() {
        return new MineTabFragment();
    }


    @Override
    protected void initView() {
        // Pads the root by the status bar height because isStatusBarEnabled returns true and
        // ImmersionBar draws the page under the status bar; without it the top views would sit
        // beneath the bar.
        findViewById(R.id.root).setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0, 0);
        mCollectLayout = findViewById(R.id.collect_layout);
        mServerLayout = findViewById(R.id.server_layout);
        mRecordLayout = findViewById(R.id.record_layout);
        mAuctionLayout = findViewById(R.id.auction_layout);
        mMineOrderView = findViewById(R.id.mine_order_view);
        mPayAwaitView = findViewById(R.id.pay_await_view);
        mPostAwaitView = findViewById(R.id.post_await_view);
        mTakeOverAwaitView = findViewById(R.id.take_over_await_view);
        mChangeView = findViewById(R.id.change_view);
        mSaleAfterView = findViewById(R.id.sale_after_view);
        mInviteParentLayout = findViewById(R.id.invite_parent_layout);
        mNameTv = findViewById(R.id.name_tv);
        mVipLevelTag = findViewById(R.id.level_tag_img);
        mScoreTag = findViewById(R.id.score_tag);
        mCardTv = findViewById(R.id.card_tv);
        mProgressHorizontal = findViewById(R.id.progress_horizontal);
        mProgressTv = findViewById(R.id.progress_tv);
        mProgressAfterTv = findViewById(R.id.progress_after_tv);
        mLine = findViewById(R.id.line);
        mScoreTv = findViewById(R.id.score_tv);
        mScoreLayout = findViewById(R.id.score_layout);
        mMineIncomeLayout = findViewById(R.id.mine_income_layout);
        mMineFansLayout = findViewById(R.id.mine_fans_layout);
        mFansTv = findViewById(R.id.fans_tv);
        mMineFollowLayout = findViewById(R.id.mine_follow_layout);
        mFollowTv = findViewById(R.id.follow_tv);
        mRatingLayout = findViewById(R.id.rating_layout);
        mLevelImg = findViewById(R.id.level_img);
        mNoVipImg = findViewById(R.id.no_vip_img);
        mAgentLayout = findViewById(R.id.agent_layout);
        mCommunityLayout = findViewById(R.id.mine_community_layout);
        mReductionLayout = findViewById(R.id.mine_reduction_layout);
        mVipRechargeLayout = findViewById(R.id.vip_recharge_layout);
        mAddressLayout = findViewById(R.id.address_layout);
        mMinePromiseLayout = findViewById(R.id.mine_promise_layout);
        mClearCacheLayout = findViewById(R.id.clear_cache_layout);
        mCacheTv = findViewById(R.id.cache_tv);
        mVersionTv = findViewById(R.id.version_tv);
        mFeedBackLayout = findViewById(R.id.feed_back_layout);
        mProtocolLayout = findViewById(R.id.protocol_layout);
        mCover = findViewById(R.id.cover);
        mSignLayout = findViewById(R.id.sign_layout);
        mCouponTv = findViewById(R.id.coupon_tv);
        // The scan icon opens the QR scanner directly. The card-activation row further down checks
        // login first.
        findViewById(R.id.scan_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), QRCodeScanActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_mine_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SettingActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.help_layout).setOnClickListener(view -> {
            ServerAddActivity.startServerActivity(getContext());
        });
        // The collect and browsing-record rows open the same CollectActivity and differ only in
        // the title string passed as the second argument.
        mCollectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollectActivity.start(getContext(), "收藏");
            }
        });
        mRecordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CollectActivity.start(getContext(), "浏览记录");
            }
        });
        mServerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a fixed web address in WebViewActivity. The protocol row below does the
                // same with its own fixed address.
                WebViewActivity.startActivity(getContext(), "https://h5.mall.example/#/mall/bzList");
            }
        });
        mCommunityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunityListActivity.start(getContext());
            }
        });
        mReductionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReductionListActivity.start(getContext());
            }
        });
        mVipRechargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VipRechargeListActivity.start(getContext());
            }
        });
        mAddressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AddressListActivity.class);
                startActivity(intent);
            }
        });
        mAgentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgentShareActivity.start(getContext());
            }
        });
        // The whole-orders row and the four badge rows all open OrderListActivity; the OrderStatus
        // value passed selects which tab it starts on.
        mMineOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderListActivity.start2Tab(getContext(), OrderStatus.ALL);
            }
        });
        mRatingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RatingListActivity.start(getContext());
            }
        });
        mPayAwaitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderListActivity.start2Tab(getContext(), OrderStatus.PAY_AWAIT);
            }
        });
        mPostAwaitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderListActivity.start2Tab(getContext(), OrderStatus.POST_AWAIT);
            }
        });
        mTakeOverAwaitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderListActivity.start2Tab(getContext(), OrderStatus.TAKE_OVER_AWAIT);
            }
        });
        // The change row does not use a status tab; it opens its own ChangeOrderListActivity.
        mChangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ChangeOrderListActivity.class);
                startActivity(intent);
            }
        });
        mSaleAfterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderListActivity.start2Tab(getContext(), OrderStatus.AFTER_SALE);
            }
        });
        mNoVipImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Before the first user-info response, userinfo is null and the click is ignored
                // rather than guessing a membership state.
                if (userinfo == null) {
                    return;
                }
                // Level 0 is treated as "not a member" and leads to the purchase screen; any other
                // level opens the membership display. mCardTv's handler in initUserinfo applies
                // the same rule.
                if (userinfo.getHsfLevlCommon().getLevel() != 0) {
                    Intent intent = new Intent(getContext(), VipShowActivity.class);
                    startActivity(intent);
                } else {
                    VipBuyActivity.start(getContext());
                }
            }
        });

        mScoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), HSTScoreDetailActivity.class);
                startActivity(intent);
            }
        });
        mMineIncomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgentTeamActivity.start(getContext());
            }
        });

        mInviteParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AgentEditParentActivity.start(getContext());
            }
        });


        // FollowActivity takes a boolean: false here for the fans list, true for the follow list
        // just below.
        mMineFansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FollowActivity.start(getContext(), false);
            }
        });
        mMineFollowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FollowActivity.start(getContext(), true);
            }
        });
        mClearCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the Glide image cache, then re-reads the formatted size so the label
                // shows the new value right away instead of waiting for the next initUserinfo.
                GlideCacheUtil.clearCache(getContext());
                toast("清除成功");
                String formattedCacheSize = GlideCacheUtil.getFormattedCacheSize(getContext());
                mCacheTv.setText(formattedCacheSize);
                Log.d("cache================", "init: " + formattedCacheSize);

            }
        });
        mMinePromiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AuctionPromiseListActivity.start(getContext());
            }
        });
        mAuctionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AuctionOrderListActivity.start(getContext());
            }
        });
        findViewById(R.id.call_server_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone call needs CALL_PHONE. When it is not yet granted, a non-cancelable
                // explanation dialog appears first, and the system permission request only starts
                // after the user taps the agree button.
                if (!XXPermissions.isGranted(getActivity(), android.Manifest.permission.CALL_PHONE)) {
                    BaseDialog.Builder dialog = new BaseDialog.Builder<>(getContext()).setCancelable(false)
                            .setContentView(R.layout.protocol_dialog)
                            .setAnimStyle(BaseDialog.ANIM_SCALE)
                            .setText(R.id.btn_dialog_custom_ok, "同意")
                            .setText(R.id.btn_dialog_custom_cancel, "取消")
                            .setOnClickListener(R.id.btn_dialog_custom_ok, (di, button) -> {
                                // Dismisses the explanation dialog before requesting the
                                // permission, so the dialog does not stay behind the system
                                // prompt.
                                di.dismiss();
                                XXPermissions.with(getActivity()).permission(
                                        android.Manifest.permission.CALL_PHONE
                                ).request(new PermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // Calls only when every requested permission was granted.
                                        // Because CALL_PHONE is the only one requested, all is
                                        // true exactly when that permission was allowed; otherwise
                                        // nothing happens.
                                        if(all)
                                            PhoneUtils.call("4000000000");
                                    }
                                });

                            }).setOnClickListener(R.id.btn_dialog_custom_cancel, (di, button) -> di.dismiss());
                    ((TextView)dialog.getContentView().findViewById(R.id.title)).setText("温馨提示");
                    ((TextView)dialog.getContentView().findViewById(R.id.message)).setText("需要访问你的拨打电话权限，请在“系统设置”或授权对话框中允许“拨打电话”权限");
                    // The title and message are set on the built content view just before showing,
                    // because the builder chain only sets the button texts.
                    dialog.show();
                }else{
                    // Permission already held, so the dialog is skipped and the call is placed
                    // directly.
                    PhoneUtils.call("4000000000");
                }
            }
        });
        mProtocolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewActivity.startActivity(getContext(), "https://h5.mall.example/#/mall/ysxy2");
            }
        });
        mFeedBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedBackActivity.start(getContext());
            }
        });

        // Activating a card needs a logged-in user. A logged-in user goes to the scanner;
        // otherwise the application-wide one-key login flow is started instead.
        findViewById(R.id.mine_card_active_layout).setOnClickListener(view -> {
            if (UserManager.get().isLogin()) {
                startActivity(new Intent(getContext(), QRCodeScanActivity.class));
            } else {
                AppApplication.sInstance.reloadOneKeyLogin();
            }
        });
        mSignLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignInActivity.start(getContext());
            }
        });
    }

    /**
     * Sends six independent requests with no ordering between them. Each callback updates only its
     * own views, so responses can arrive in any order. Because onResume calls this method, all of
     * them are sent again on every resume.
     */
    @Override
    protected void initData() {
        ((GetRequest) EasyHttp.get(this).api(new UserInfoApi())).request(new HttpCallbackProxy<HttpDataT<UserInfo>>(null) {
            @Override
            public void onHttpSuccess(HttpDataT<UserInfo> result) {
                // Copies the token that UserManager already holds onto the fresh user object
                // before saveUser stores it, so the saved user keeps the current session token.
                result.getData().setToken(UserManager.get().getToken());
                UserManager.get().saveUser(result.getData());
                // The field must be assigned before initUserinfo runs, because that method reads
                // userinfo without a null check.
                userinfo = result.getData();
                initUserinfo();
            }
        });
        //优惠券数量
        ((GetRequest) EasyHttp.get(this).api("app/myUser/commission_coupon")).request(new HttpCallbackProxy<HttpDataT<UserInfo>>(null) {
            @Override
            public void onHttpSuccess(HttpDataT<UserInfo> result) {
                // The coupon endpoint's payload is parsed as UserInfo, and only its coupon count
                // is read. The empty-string concatenation turns the int into text, for example 3
                // becomes "3".
                int couponCount = result.getData().getCouponCount();
                mCouponTv.setText("" + couponCount);
            }
        });

        ((GetRequest) EasyHttp.get(this).api("app/order/getOrderNum")).request(new HttpCallbackProxy<HttpDataT<UserNumberEntity>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<UserNumberEntity> result) {
                super.onHttpSuccess(result);
                // Each badge is shown only when its count is positive, and the count is passed for
                // display. For example, fu = 3 gives show(true, 3), while fu = 0 gives show(false,
                // 0) and hides the badge.
                mPayAwaitView.show(result.getData().getFu() > 0, result.getData().getFu());
                mPostAwaitView.show(result.getData().getFa() > 0, result.getData().getFa());
                mTakeOverAwaitView.show(result.getData().getShou() > 0, result.getData().getShou());
                mSaleAfterView.show(result.getData().getTui() > 0, result.getData().getTui());
            }
        });

        ((GetRequest) EasyHttp.get(this).api("app/myUser/fans_follow")).request(new HttpCallbackProxy<HttpDataT>(null) {
            @Override
            public void onHttpSuccess(HttpDataT result) {
                super.onHttpSuccess(result);
                // The payload is untyped, so its toString() output is parsed again as a
                // JSONObject. optInt returns 0 for missing or non-numeric keys, so an absent
                // followNum shows "0" instead of throwing.
                String s = result.getData().toString();
                try {
                    JSONObject object = new JSONObject(s);
                    mFollowTv.setText("" + object.optInt("followNum"));
                    mFansTv.setText("" + object.optInt("fansTotalNum"));
                    Integer fansNum = object.optInt("fansNum");
                    TextView fansTipTv = findViewById(R.id.fans_tip_tv);
                    // 粉丝变化数量
                    if (fansNum > 0) {
                        // A positive change count appears with a plus sign, for example fansNum 5
                        // shows "+5". Zero or a negative value hides the tip.
                        fansTipTv.setText("+" + fansNum);
                        fansTipTv.setVisibility(View.VISIBLE);
                    } else {
                        fansTipTv.setVisibility(View.GONE);
                    }
                } catch (JSONException ignored) {

                }

            }
        });

        //新人优惠券横幅
        findViewById(R.id.welcome_banner_layout).setVisibility(View.GONE);
        ((GetRequest) EasyHttp.get(this).api("app/myUser/newuser_couponV2")).request(new HttpCallbackProxy<HttpDataT<List<CommonEntity>>>(null) {
            @Override
            public void onHttpSuccess(HttpDataT<List<CommonEntity>> result) {
                super.onHttpSuccess(result);
                // The banner is hidden on every pass: before the request is sent and again when
                // the response arrives. It only becomes visible once a non-empty list has arrived,
                // so an empty or null result never leaves an old banner on screen.
                findViewById(R.id.welcome_banner_layout).setVisibility(View.GONE);
                if (result == null || result.getData() == null || result.getData().isEmpty()) {
                    findViewById(R.id.welcome_banner_layout).setVisibility(View.GONE);
                    return;
                }
                findViewById(R.id.welcome_banner_layout).setVisibility(View.VISIBLE);
                // 防崩
                try {
                    Banner banner = findViewById(R.id.welcome_banner);
                    // BannerImageAdapter binds each CommonEntity by loading its images value with
                    // Glide into the holder's image view, center-cropped.
                    banner.setAdapter(new BannerImageAdapter<CommonEntity>(result.getData()) {
                        @Override
                        public void onBindView(BannerImageHolder holder, CommonEntity data, int position, int size) {
                            ((ImageView) holder.itemView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                            Glide.with(((ImageView) holder.itemView)).load(data.images).into(holder.imageView);
                        }
                    }).setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            CommonEntity commonEntity = (CommonEntity) data;
                            // A click opens the entry's skipUrl in WebViewActivity, with the saved
                            // user's token added as query parameter d.
                            WebViewActivity.startActivity(getContext(), commonEntity.skipUrl + "?d=" + UserManager.get().getUser().getToken());
                        }
                    })
                            .setIndicator(new RectangleIndicator(getContext())).setLoopTime(3000).isAutoLoop(true).start();

                } catch (Exception e) {
                    Log.d("TAG", "welcome_banner_iv: ");
                    // If any step of the banner setup throws, the banner layout is hidden again
                    // instead of showing a partly built banner.
                    findViewById(R.id.welcome_banner_layout).setVisibility(View.GONE);
                }


            }
        });

        // 获取是否完善资料没优惠券
        ((GetRequest) EasyHttp.get(this).api("app/myUser/getMyCompleteInfo")).request(new HttpCallbackProxy<HttpDataT<UserEditInfo>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<UserEditInfo> result) {
                super.onHttpSuccess(result);
                // The settings button is looked up as a DotLayout here, so the layout must declare
                // it with that type or the assignment fails.
                DotLayout viewById = findViewById(R.id.btn_mine_setting);
                // The coupon flag is saved through MMKVUtils before the dot is updated. When
                // isCouponType is false the settings dot is shown; when it is true the dot is
                // hidden.
                MMKVUtils.saveIsCompeletUserInfoNogetCoupon(result.getData().isCouponType());
                if (!result.getData().isCouponType()) {
                    viewById.show(true);
                } else {
                    viewById.show(false);
                }
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                // Only delegates to the base failure handling; the settings dot keeps whatever
                // state it had.
                super.onHttpFail(throwable);
            }
        });


    }

    /**
     * Renders the profile from userinfo, so its precondition is that userinfo is non-null. The
     * only shown caller assigns it first. Each call replaces the mCardTv and version listeners.
     */
    private void initUserinfo() {
        // The avatar comes from UserManager's saved user, which was saved just before this call
        // with the same data. It is center-cropped and then cut to a circle.
        GlideApp.with(getContext()).load(UserManager.get().getUser().getUserPic()).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(mCover);
        mNameTv.setText(userinfo.getNickName());

        VipCard card = userinfo.getHsfLevlCommon();


        // A level of 0 shows the join prompt and hides the progress views. In both branches,
        // imgSeven goes into mNoVipImg and imgFive into the level tag.
        if (card.getLevel() == 0) {
            mCardTv.setText("成为示例商城会员");
            mProgressTv.setVisibility(View.GONE);
            mProgressAfterTv.setVisibility(View.GONE);
            mProgressHorizontal.setVisibility(View.GONE);
            String imgFour = userinfo.getHsfLevlCommon().getImgFour();
            String imgSeven = card.getImgSeven();
            GlideApp.with(getContext()).load(imgSeven).into(mNoVipImg);
            mVipLevelTag.setVisibility(View.VISIBLE);
            String imgFive = card.getImgFive();
            GlideApp.with(getContext()).load(imgFive).into(mVipLevelTag);

        } else {
            // Members see their level name after the fixed prefix, and the progress views are made
            // visible here.
            mCardTv.setText("示例商城 " + card.getLevelName());
            mProgressTv.setVisibility(View.VISIBLE);
            mProgressAfterTv.setVisibility(View.VISIBLE);
            mProgressHorizontal.setVisibility(View.VISIBLE);
            String imgFour = userinfo.getHsfLevlCommon().getImgFour();
            GlideApp.with(getContext()).load(card.getImgSeven()).into(mNoVipImg);

            String imgFive = card.getImgFive();
            GlideApp.with(getContext()).load(imgFive).into(mVipLevelTag);

            ScaleAnimation animation = new ScaleAnimation(1.0f, 1.25f, 1.0f, 1.25f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(1000);
            animation.setRepeatCount(4);
            animation.setRepeatMode(Animation.REVERSE);
        }

        mCardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures the card from this render. A later refresh replaces the
                // listener, so a click always uses the latest fetched level.
                if (card.getLevel() != 0) {
                    Intent intent = new Intent(getContext(), VipShowActivity.class);
                    startActivity(intent);
                } else {
                    VipBuyActivity.start(getContext());
                }
            }
        });


        // Both values are truncated to int before use. For example, value 1000.0 and history 350.7
        // give max 1000 and progress 350, with labels "成长值350/" and "1000".
        mProgressHorizontal.setMax((int) card.getValue().doubleValue());
        mProgressHorizontal.setProgress((int) card.getConsumptionHistory());
        mProgressTv.setText("成长值" + (int) card.getConsumptionHistory() + "/");
        mProgressAfterTv.setText("" + (card.getValue().intValue()));

        // Whatever visibility the level branch set, these three progress views end up GONE after
        // this point, for every level.
        mProgressHorizontal.setVisibility(View.GONE);
        mProgressTv.setVisibility(View.GONE);
        mProgressAfterTv.setVisibility(View.GONE);

        // The score label shows the user's heshibi value as text.
        mScoreTv.setText("" + userinfo.getHeshibi());
        // Recomputes the cache size on each refresh, so the label also picks up growth from images
        // loaded since the last visit.
        String formattedCacheSize = GlideCacheUtil.getFormattedCacheSize(getContext());
        mCacheTv.setText(formattedCacheSize);
        Log.d("cache================", "init: " + formattedCacheSize);

        // The version label is a fixed string set here, not read from the installed package
        // information.
        mVersionTv.setText("V5.2.4");
        mVersionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches everything on each resume, so counts and membership changes made on other
        // screens show up when the user returns. initView is not re-run, so the click handlers
        // stay as they were bound.
        initData();
    }


    @Override
    protected int getLayoutId() {
        // The view IDs looked up in initView must exist in this layout.
        return R.layout.fragment_mine;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returning true makes the base fragment apply the status-bar configuration from
        // createStatusBarConfig.
        return true;
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Dark status-bar font follows isStatusBarDarkFont, the navigation bar is white, and
        // ImmersionBar's automatic dark-mode adjustment is enabled with the 0.2f parameter.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f);
    }
}

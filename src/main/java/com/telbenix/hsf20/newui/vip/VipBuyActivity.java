/*
 * Shows a pager of purchasable membership cards and lets a signed-in user pay for the card
 * currently on screen. initData loads the card list and a detail picture. Each page change maps
 * the page index to a VipLevel and refreshes the gift grid and the price. For a card with a
 * positive new price, it also fetches the remaining sale time, which drives a one-second
 * CountDownTimer into three digit views. currentPostion links the pager, the level and the
 * purchase request, and payment is handed to PayHelper; a welcome dialog appears only when a
 * PAY_CARD_SUCCESS event arrives.
 */
package com.telbenix.hsf20.newui.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.enumm.OrderType;
import com.telbenix.hsf20.enumm.VipLevel;
import com.telbenix.hsf20.enumm.VipLevelGift;
import com.telbenix.hsf20.http.api.BuyVipApi;
import com.telbenix.hsf20.http.entity.CardSaleEntity;
import com.telbenix.hsf20.http.entity.VipCard;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.MMKVUtils;
import com.telbenix.hsf20.newui.VipRechargeActivity;
import com.telbenix.hsf20.newui.WebViewActivity;
import com.telbenix.hsf20.wxapi.PayHelper;
import com.telbenix.hsf20.wxapi.WxPayModel;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.umeng.EventAction;
import com.hjq.widget.layout.RatioFrameLayout;
import com.kproduce.roundcorners.RoundTextView;
import com.lxj.xpopup.XPopup;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

public class VipBuyActivity extends AppActivity implements BaseAdapter.OnItemClickListener {
    private static final String TAG = "VipBuyActivity";
    private RatioFrameLayout mRatioLayout;
    private ViewPager2 mViewPager;
    private ImageView mImgDetail;
    private TextView mPriceTv;
    private TextView mJoinTv;
    private RecyclerView imgRecyclerView;
    /**
     * Each item is one gift slot's flag taken from VipLevelGift for the current level; a value of
     * 1 picks that slot's unlocked icon, any other value the locked one.
     */
    private BaseQuickAdapter<Integer, BaseViewHolder> imgAdapter;
    //当前选中的位置
    private int currentPostion = 0;
    //当前选择的等级
    private VipLevel currentSelectLevel = VipLevel.LEVEL_1;

    private LinearLayoutManager linearLayoutManager;
    private BaseQuickAdapter<VipCard, BaseViewHolder> mAdapter;
    private ConstraintLayout mSaleLayout;
    /**
     * Hour, minute and second digits, rewritten by the countdown on every tick.
     */
    private RoundTextView mHhTv, mMmTv, mSsTv;

    /**
     * At most one timer is held: startCountDownTimer cancels the previous one before replacing it,
     * and onDestroy cancels the last one.
     */
    private CountDownTimer countDownTimer;
    private TextView mRechargeTipTv, mRechargeTitleTv;


    public static void start(Context context) {
        Intent intent = new Intent(context, VipBuyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_buy;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    protected void initView() {
        mRatioLayout = findViewById(R.id.ratio_layout);
        mViewPager = findViewById(R.id.view_pager);
        mImgDetail = findViewById(R.id.img_detail);
        mPriceTv = findViewById(R.id.price_tv);
        mJoinTv = findViewById(R.id.join_tv);
        imgRecyclerView = findViewById(R.id.img_recycle_view);
        // Four columns, so the eight titled gift slots lay out as two rows.
        imgRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRechargeTipTv = findViewById(R.id.recharge_tip_tv);
        mSaleLayout = findViewById(R.id.sale_layout);
        mHhTv = findViewById(R.id.hh_tv);
        mMmTv = findViewById(R.id.mm_tv);
        mSsTv = findViewById(R.id.ss_tv);
        mRechargeTitleTv = findViewById(R.id.recharge_title_tv);

        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View titleBar) {
                onBackPressed();
            }

            @Override
            public void onTitleClick(View titleBar) {

            }

            @Override
            public void onRightClick(View titleBar) {
                WebViewActivity.startActivity(getContext(), "https://h5.shop.example/#/mall/huiyuan");
            }
        });
        // Underlines the right-hand title text, whose click opens the membership web page.
        getTitleBar().getRightView().setPaintFlags(getTitleBar().getRightView().getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The recharge page opens only for a signed-in user; otherwise the app-wide one-key login
        // flow starts and the recharge page is not opened.
        findViewById(R.id.card_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), VipRechargeActivity.class);
                if (UserManager.get().isLogin()) {
                    startActivity(intent);
                } else {
                    AppApplication.sInstance.reloadOneKeyLogin();
                }

            }
        });
        imgAdapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.vip_git_item_layout) {
            @Override
            protected void convert(BaseViewHolder helper, Integer item) {
                // Title and icon are chosen by adapter position, not by the item: slots 0 to 7
                // each have a fixed title and icon pair, and the item value only switches between
                // locked and unlocked art. Past slot 7, the default first gift icon is used and no
                // title is set here.
                int adapterPosition = helper.getAdapterPosition();
                int resId = R.drawable.ic_vip_gift_1;
                switch (adapterPosition) {
                    case 0:
                        helper.setText(R.id.title, "入会好礼");
                        resId = item == 1 ? R.drawable.ic_vip_gift_1_unlock : R.drawable.ic_vip_gift_1;
                        break;
                    case 1:
                        helper.setText(R.id.title, "珠宝资讯");
                        resId = item == 1 ? R.drawable.ic_vip_gift_2_unlock : R.drawable.ic_vip_gift_2;
                        break;
                    case 2:
                        helper.setText(R.id.title, "生日惊喜");
                        resId = item == 1 ? R.drawable.ic_vip_gift_3_unlock : R.drawable.ic_vip_gift_3;
                        break;
                    case 3:
                        helper.setText(R.id.title, "升级好礼");
                        resId = item == 1 ? R.drawable.ic_vip_gift_4_unlock : R.drawable.ic_vip_gift_4;
                        break;
                    case 4:
                        helper.setText(R.id.title, "节日礼遇");
                        resId = item == 1 ? R.drawable.ic_vip_gift_5_unlock : R.drawable.ic_vip_gift_5;
                        break;
                    case 5:
                        helper.setText(R.id.title, "品鉴活动");
                        resId = item == 1 ? R.drawable.ic_vip_gift_6_unlock : R.drawable.ic_vip_gift_6;
                        break;
                    case 6:
                        helper.setText(R.id.title, "珠宝售后");
                        resId = item == 1 ? R.drawable.ic_vip_gift_7_unlock : R.drawable.ic_vip_gift_7;
                        break;
                    case 7:
                        helper.setText(R.id.title, "专属客服");
                        resId = item == 1 ? R.drawable.ic_vip_gift_8_unlock : R.drawable.ic_vip_gift_8;
                        break;
                    default:
                }

                ImageView img = helper.getView(R.id.img);
                Glide.with(getContext()).load(resId).into(img);
            }
        };
        imgRecyclerView.setAdapter(imgAdapter);
        // Seeds the grid with the gifts for LEVEL_1 before any page has been selected, matching
        // the initial currentSelectLevel.
        imgAdapter.setNewData(Arrays.stream(VipLevelGift.getValue(currentSelectLevel).getImgs()).boxed()
                .collect(Collectors.toList()));
        // A transparent line (colour 0) 12 wide on every side of every cell gives even spacing
        // between gift slots.
        imgRecyclerView.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                builder.setBottomSideLine(true, 0, 12, 0, 0)
                        .setLeftSideLine(true, 0, 12, 0, 0)
                        .setRightSideLine(true, 0, 12, 0, 0)
                        .setTopSideLine(true, 0, 12, 0, 0);
                return builder.create();
            }
        });
        mAdapter = new BaseQuickAdapter<VipCard, BaseViewHolder>(R.layout.vip_card_item) {
            @Override
            protected void convert(BaseViewHolder helper, VipCard item) {
                // Only the card image is shown; the progress bar, level texts and growth text of
                // the shared item layout are hidden on this screen.
                GlideApp.with(getContext()).load(item.getImgSix()).into((ImageView) helper.getView(R.id.img));
                helper.setVisible(R.id.progress_horizontal, false);
                helper.setVisible(R.id.level_left_tv, false);
                helper.setVisible(R.id.grow_tv, false);
                helper.setVisible(R.id.level_right_tv, false);
            }
        };
        mViewPager.setAdapter(mAdapter);
        // Keeps many pages attached besides the current one, so neighbouring cards stay created
        // and VipCardTransformer1 can scale them while scrolling.
        mViewPager.setOffscreenPageLimit(100);
        mViewPager.setPageTransformer(new VipCardTransformer1());
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The selected index drives the rest of the screen: it becomes the current level
                // for the gift grid, and buyVip later reads it to choose the card to order.
                currentPostion = position;
                currentSelectLevel = VipLevel.getValue(currentPostion);
                imgAdapter.setNewData(Arrays.stream(VipLevelGift.getValue(currentSelectLevel).getImgs()).boxed().collect(Collectors.toList()));
                // getItem may return null when the list has no card at this position, so the price
                // and the sale section are only updated for a loaded card.
                VipCard item = mAdapter.getItem(position);
                if (item != null) {
                    mPriceTv.setText("\u00a5" + item.getPrice());
                    // A positive new price marks a card on sale: show the sale block and discount
                    // image, then fetch the remaining time. Otherwise hide them and stop any timer
                    // started for a previously viewed sale card, so its digits no longer update.
                    if (item.getNewPrice() > 0) {
                        mSaleLayout.setVisibility(View.VISIBLE);
                        mRechargeTipTv.setVisibility(View.VISIBLE);
                        mRechargeTitleTv.setVisibility(View.VISIBLE);
                        GlideApp.with(getContext()).load(item.getDiscountsImg()).into((ImageView) findViewById(R.id.bottom_img));
                        getTiming(item.getId());
                    } else {
                        mSaleLayout.setVisibility(View.GONE);
                        mRechargeTipTv.setVisibility(View.GONE);
                        mRechargeTitleTv.setVisibility(View.GONE);
                        stopCountDownTimer();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
        // Transparent gaps, 6 on the left and 12 on the right of each page, separate the cards in
        // the pager.
        mViewPager.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder();
                return builder
                        .setLeftSideLine(true, Color.TRANSPARENT, 6, 0, 0)
                        .setRightSideLine(true, Color.TRANSPARENT, 12, 0, 0)
                        .create();

            }
        });

        mJoinTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyVip();
            }
        });
        // First-visit tips dialog, shown only while the MMKV flag reports that the tips have not
        // yet been shown.
        if (!MMKVUtils.isShowVipBuyTips()) {
            new XPopup.Builder(getContext())
                    .asCustom(new VipBuyDialog(getContext()))
                    .show();
        }

    }

    //获取倒计时
    private void getTiming(int id) {
        // Asks the server how long the sale of card id still runs. On success, the returned value
        // is passed straight to the countdown as milliseconds, and the sale price text is filled
        // from the same reply.
        EasyHttp.get(this)
                .api("app/memberCard/getToTime?id=" + id)
                .request(new HttpCallbackProxy<HttpDataT<CardSaleEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<CardSaleEntity> result) {
                        startCountDownTimer(result.getData().getToTiming());
                        mRechargeTipTv.setText("\u00a5" + result.getData().getNewPrice());
                    }
                });
    }

    /**
     * 开始倒计时
     * millisInFuture,  倒计时时间millis
     */
    public void startCountDownTimer(long millisInFuture) {

        // 每次启动倒计时都取消之前的计时器
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Ticks every 1000 ms until millisInFuture has elapsed, each tick splitting the remaining
        // time into hours, minutes and seconds.
        countDownTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 每秒更新一次倒计时
                int secondsLeft = (int) (millisUntilFinished / 1000) % 60;
                // Example: 3,725,000 ms left is 3725 s, giving 3725 % 60 = 5 seconds, 62 % 60 = 2
                // minutes and 1 hour, shown as 01:02:05. Hours are taken modulo 24, so whole days
                // do not appear in the digits.
                int minutesLeft = (int) ((millisUntilFinished / (60 * 1000)) % 60);
                int hoursLeft = (int) ((millisUntilFinished / (60 * 60 * 1000)) % 24);
                mHhTv.setText(String.format("%02d", hoursLeft));
                mMmTv.setText(String.format("%02d", minutesLeft));
                mSsTv.setText(String.format("%02d", secondsLeft));
                Log.d(TAG, "onTick: " + secondsLeft);
            }

            // At the end, the digits from the last tick stay on screen; nothing is reset or hidden
            // here.
            @Override
            public void onFinish() {
            }
        };

        // 启动倒计时
        countDownTimer.start();
    }

    /**
     * 取消倒计时
     */
    public void stopCountDownTimer() {
        // Cancelling leaves the field set, so a later start still finds it and cancels it again
        // before replacing it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void buyVip() {
        // An order needs a signed-in user; without one, the one-key login flow starts and no
        // request is sent.
        if (!UserManager.get().isLogin()) {
            AppApplication.sInstance.reloadOneKeyLogin();
            return;
        }
        // Guards the index against a list that is not loaded yet or is shorter than the pager
        // position; for example, an empty list has size 0 and returns here.
        if (currentPostion >= mAdapter.getData().size()) {
            return;
        }
        Integer id = mAdapter.getData().get(currentPostion).getId();
        // Posts a card order for the card on screen with pay type 1. The prepay fields of the
        // reply go to PayHelper under the tag PAY_CARD, and the follow-up happens in eventBus.
        EasyHttp.post(this)
                .api(new BuyVipApi()
                        .setCustomizedId(id + "")
                        .setOrderType(OrderType.ORDER_BY_CARD.getRequestStr()).setPayType(1)
                )
                .request(new HttpCallbackProxy<HttpDataT<WxPayModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<WxPayModel> result) {
                        WxPayModel data = result.getData();
                        PayHelper.createPayHelper(getContext())
                                .wxPayCard("YOUR_WX_APP_ID", "YOUR_WX_MCH_ID", data.getPrepayId(), data.getNonceStr(), data.getTimeStamp(),
                                        data.getPaySign(), "PAY_CARD");
                    }
                });
    }

    @Override
    protected void initData() {
        // Loads the card list. The price and the sale block for the card at currentPostion (0
        // until a page is chosen) are set here, because the data only arrives in this callback.
        EasyHttp.get(this)
                .api("app/memberCard/getObtainCard")
                .request(new HttpCallbackProxy<HttpDataT<List<VipCard>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<VipCard>> result) {
                        mAdapter.setNewData(result.getData());
                        mPriceTv.setText("\u00a5" + mAdapter.getItem(currentPostion).getPrice());
                        VipCard card = result.getData().get(currentPostion);
                        if (card.getNewPrice() > 0) {
                            mSaleLayout.setVisibility(View.VISIBLE);
                            mRechargeTipTv.setVisibility(View.VISIBLE);
                            mRechargeTitleTv.setVisibility(View.VISIBLE);
                            getTiming(card.getId());
                        } else {
                            mSaleLayout.setVisibility(View.GONE);
                            mRechargeTipTv.setVisibility(View.GONE);
                            mRechargeTitleTv.setVisibility(View.GONE);
                            stopCountDownTimer();
                        }
                    }
                });
        //获取图片
        EasyHttp.get(this)
                .api("app/memberCard/obtainPicture")
                .request(new OnHttpListener<String>() {
                    // The raw body is parsed by hand and the picture URL is read from data.hy. A
                    // body that is not JSON, or that lacks a data object, throws JSONException and
                    // hides the detail image, the same result as a failed request.
                    @Override
                    public void onHttpSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject data = jsonObject.getJSONObject("data");
                            String hy = data.optString("hy");
                            GlideApp.with(getContext())
                                    .load(hy)
                                    .into(mImgDetail);
                        } catch (JSONException e) {
                            mImgDetail.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        mImgDetail.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Light status-bar text (isStatusBarDarkFont returns false), a fixed dark navigation bar
        // colour, and automatic dark-mode switching with the 0.2 value passed to ImmersionBar.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor("#FF2A2C2E")
                // 状态栏字体和导航栏内容自动变色
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    public void eventBus(EventAction event) {
        super.eventBus(event);
        // After the base handling, only the PAY_CARD_SUCCESS code is acted on. It builds a welcome
        // dialog from the protocol layout, and both of its buttons only dismiss it.
        if (StringUtils.equals(event.code, "PAY_CARD_SUCCESS")) {
            BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                    // 设置 Dialog 布局
                    .setContentView(R.layout.protocol_dialog)
                    // 设置 Dialog 动画
                    .setAnimStyle(BaseDialog.ANIM_SCALE)
                    .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                        dialog.dismiss();
                    })
                    .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, button) -> {
                        dialog.dismiss();
                    });
            ((TextView) builder.getContentView().findViewById(R.id.title)).setText("欢迎您加入云珠阁会员");
            ((TextView) builder.getContentView().findViewById(R.id.message)).setText("恭喜您入会成功，会员卡充值所对应的合适璧会自动进入您的会员账户，您可以用在云珠阁平台商品购买");
            ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
            ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");
            builder.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the sale countdown so it stops writing to the views of this finished activity.
        stopCountDownTimer();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

    }
}

/*
 * Shows the member's card levels as a swipeable pager of cards with progress bars, a second image
 * pager that follows it, and a four-column grid of gift icons for the selected level. initView
 * builds the three adapters and wires the top pager's page-selected callback, which moves the
 * bottom pager, refreshes the gift grid and animates the card's progress bar. initData then
 * fetches the card list and a banner image. After a 300 ms delay it jumps both pagers to the
 * user's current level. The fields currentSelectLevel and currentPosition hold the selection that
 * these callbacks share.
 */
package com.telbenix.hsf20.newui.vip;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.enumm.VipLevel;
import com.telbenix.hsf20.enumm.VipLevelGift;
import com.telbenix.hsf20.http.entity.VipCard;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.WebViewActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.hjq.widget.layout.RatioFrameLayout;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the adapter click listener, but its handler below does nothing, so item clicks have
 * no effect here.
 */
public class VipShowActivity extends AppActivity implements BaseAdapter.OnItemClickListener {
    private RecyclerView imgRecyclerView;
    private BaseQuickAdapter<VipCard, BaseViewHolder> mAdapter;
    private BaseQuickAdapter<VipCard, BaseViewHolder> mBottomAdapter;
    private ViewPager2 mRecyclerview;
    private ViewPager2 mBottomViewpager;
    private RelativeLayout mGetVipCardLayout;
    private RelativeLayout mVipDescptionLayout;
    private FrameLayout mBottomLayout;
    private ImageView mTopImg;
    private RatioFrameLayout mRatioLayout;
    /**
     * Zero-based page index taken from the user's level in initData, so level 3 gives index 2.
     */
    private int currentPosition;
    private BaseQuickAdapter<Integer, BaseViewHolder> imgAdapter;

    Integer[] cardImgList = new Integer[]{R.drawable.ic_vip_level_card_1, R.drawable.ic_vip_level_card_2, R.drawable.ic_vip_level_card_3, R.drawable.ic_vip_level_card_4, R.drawable.ic_vip_level_card_5, R.drawable.ic_vip_level_card_6};

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initView() {
        mRatioLayout = findViewById(R.id.ratio_layout);
        mBottomLayout = findViewById(R.id.bottom_layout);
        mRecyclerview = findViewById(R.id.recyclerview);

        mBottomViewpager = findViewById(R.id.bottom_viewpager);
        mGetVipCardLayout = findViewById(R.id.get_vip_card_layout);
        mVipDescptionLayout = findViewById(R.id.vip_descption_layout);
        mTopImg = findViewById(R.id.top_img);
        // Both description rows open web pages inside WebViewActivity rather than an external
        // browser.
        mGetVipCardLayout.setOnClickListener(v -> WebViewActivity.startActivity(getContext(), "https://h5.shop.example/#/shuoming"));
        mVipDescptionLayout.setOnClickListener(v -> WebViewActivity.startActivity(getContext(), "https://h5.shop.example/#/dingzhi"));

        // Opens StoreListActivity with the boolean extra "type" set to true.
        mBottomLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), StoreListActivity.class);
            intent.putExtra("type", true);
            getContext().startActivity(intent);
        });
        // Binds one card page. The bar's max is the card's value and its progress is the
        // consumption history truncated to int. ProgressBar clamps progress to max, so a history
        // above the value shows a full bar. When minValue exceeds the history, progress is first
        // reset to 0 and then restored only if the history is below 2000. With min 3000, value
        // 5000 and history 1500 the bar shows 1500; with history 2500 it shows 0.
        mAdapter = new BaseQuickAdapter<VipCard, BaseViewHolder>(R.layout.vip_card_item) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, VipCard item) {
                GlideApp.with(getContext()).load(item.getImgOne()).into((ImageView) helper.getView(R.id.img));
                ProgressBar progressHorizontal = helper.findView(R.id.progress_horizontal);
                progressHorizontal.setMax(item.getValue());
                progressHorizontal.setProgress((int) item.getConsumptionHistory());
                if (item.getValue() <= (int) item.getConsumptionHistory()) {
                    progressHorizontal.setMax(item.getValue());
                }
                if (item.getMinValue() > item.getConsumptionHistory()) {
                    progressHorizontal.setProgress(0);
                    if (item.getConsumptionHistory() < 2000) {
                        progressHorizontal.setProgress((int) item.getConsumptionHistory());
                    }

                }
                // The remaining difference is truncated to int before being shown, so 120.9 is
                // displayed as 120.
                helper.setText(R.id.grow_tv, "升级还需" + (int) item.getDifference() + "成长值");
                helper.setText(R.id.level_left_tv, "" + (int) item.getConsumptionHistory());
                helper.setText(R.id.level_right_tv, "/" + item.getValue());
                // ViewPager2 requires every page to use MATCH_PARENT width and throws otherwise.
                helper.itemView.getLayoutParams().width = RecyclerView.LayoutParams.MATCH_PARENT;
            }
        };
        mRecyclerview.setAdapter(mAdapter);
        // The high limit keeps neighbouring pages laid out, which lets the page transformer act on
        // them and lets getViewByPosition find their views.
        mRecyclerview.setOffscreenPageLimit(20);
        mRecyclerview.setPageTransformer(new VipCardTransformer());
        // Adds 13 units of spacing on the left and right of each card page.
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder()
                        .setLeftSideLine(true, 0, 13, 0, 0)
                        .setRightSideLine(true, 0, 13, 0, 0).create();
            }
        });
        mRecyclerview.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the bottom pager on the same index without animation; both adapters hold
                // the same list, so indices match.
                mBottomViewpager.setCurrentItem(position, false);
                RelativeLayout cz_item_baseImg = (RelativeLayout) mAdapter.getViewByPosition(position, R.id.root);
                // The page view may not be bound yet, for example on a selection made before
                // layout. In that case the gift grid and the animation are skipped, and the
                // delayed runnable in initData refreshes the grid itself.
                if (cz_item_baseImg == null) {
                    return;
                }
                currentSelectLevel = VipLevel.getValue(position);
                // Maps the page index to a level, then boxes that level's int[] gift states into a
                // List<Integer>; an entry of 1 makes the grid show the unlocked icon.
                imgAdapter.setNewData(Arrays.stream(VipLevelGift.getValue(currentSelectLevel).getImgs()).boxed().collect(Collectors.toList()));
                ProgressBar mProgressHorizontal = cz_item_baseImg.findViewById(R.id.progress_horizontal);
                VipCard vipCard = mAdapter.getData().get(position);
                Integer currentResource = (int) vipCard.getConsumptionHistory();
                // Animates the bar from 0 up to the history value over 500 ms.
                ProgressBarAnimation progressBarAnimation = new ProgressBarAnimation(mProgressHorizontal, 0, currentResource);
                progressBarAnimation.setDuration(500);
                // && binds tighter than ||, so this reads (min < history && history < value) ||
                // history < 2000. With min 3000, value 5000 and history 6000 nothing animates, and
                // the bar keeps what convert set.
                if (vipCard.getMinValue() < vipCard.getConsumptionHistory() && vipCard.getConsumptionHistory() < vipCard.getValue() || vipCard.getConsumptionHistory() < 2000) {
                    mProgressHorizontal.startAnimation(progressBarAnimation);
                    progressBarAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Clearing the animation on end detaches it from the bar once the fill
                            // is complete.
                            mProgressHorizontal.clearAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        //底部
        mBottomAdapter = new BaseQuickAdapter<VipCard, BaseViewHolder>(R.layout.image_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, VipCard item) {
                GlideApp.with(getContext()).load(item.getImg()).into((ImageView) helper.getView(R.id.img));
            }
        };
        //底部滑动
        mBottomViewpager.setAdapter(mBottomAdapter);
        mBottomViewpager.setOffscreenPageLimit(20);
        // Together with setUserInputEnabled(false) in initData, this leaves the bottom pager
        // driven only by the top pager.
        mBottomViewpager.setNestedScrollingEnabled(false);
        imgRecyclerView = findViewById(R.id.img_recycle_view);
        imgRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        imgAdapter = new BaseQuickAdapter<Integer, BaseViewHolder>(R.layout.vip_git_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, Integer item) {
                // The title and icon are chosen by adapter position, not by the item. The item
                // only picks between the locked and the unlocked drawable. A position outside 0–7
                // keeps the default ic_vip_gift_1 and sets no title.
                int adapterPosition = helper.getAdapterPosition();
                int resId = R.drawable.ic_vip_gift_1;
                switch (adapterPosition) {
                    case 0:
                        helper.setText(R.id.title, "入会好礼");
                        resId = R.drawable.ic_vip_gift_1;
                        if (item == 1) {
                            resId = R.drawable.ic_vip_gift_1_unlock;
                        }
                        break;
                    case 1:
                        helper.setText(R.id.title, "珠宝资讯");
                        resId = R.drawable.ic_vip_gift_2;
                        if (item == 1) {
                            resId = R.drawable.ic_vip_gift_2_unlock;
                        }
                        break;
                    case 2:
                        helper.setText(R.id.title, "生日惊喜");
                        resId = R.drawable.ic_vip_gift_3;
                        if (item == 1) {
                            resId = R.drawable.ic_vip_gift_3_unlock;
                        }
                        break;
                    case 3:
                        helper.setText(R.id.title, "升级好礼");
                        resId = R.drawable.ic_vip_gift_4;
                        if (item == 1) {
                            resId = R.drawable.ic_vip_gift_4_unlock;
                        }
                        break;
                    case 4:
                        helper.setText(R.id.title, "节日礼遇");
                        resId = R.drawable.ic_vip_gift_5;
                        if (item == 1) {
                            resId = R.drawable.ic_vip_gift_5_unlock;
                        }
                        break;
                    case 5:
                        helper.setText(R.id.title, "品鉴活动");
                        resId = R.drawable.ic_vip_gift_6;
                        if (item == 1) {
                            resId = R.drawable.ic_vip_gift_6_unlock;
                        }
                        break;
                    case 6:
                        helper.setText(R.id.title, "珠宝售后");
                        resId = R.drawable.ic_vip_gift_7;
                        if (item == 1) {
                            resId = R.drawable.ic_vip_gift_7_unlock;
                        }
                        break;
                    case 7:
                        helper.setText(R.id.title, "专属客服");
                        resId = R.drawable.ic_vip_gift_8;
                        if (item == 1) {
                            resId = R.drawable.ic_vip_gift_8_unlock;
                        }
                        break;
                }
                ImageView imageView = helper.getView(R.id.img);
                Glide.with(getContext()).load(resId)
                        .into(imageView);
            }
        };
        imgRecyclerView.setAdapter(imgAdapter);
        // The first fill uses LEVEL_1, because the field initializer below runs at construction,
        // before initView.
        imgAdapter.setNewData(Arrays.stream(VipLevelGift.getValue(currentSelectLevel).getImgs()).boxed().collect(Collectors.toList()));
        imgRecyclerView.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                return new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 12, 0, 0)
                        .setLeftSideLine(true, 0, 12, 0, 0)
                        .setRightSideLine(true, 0, 12, 0, 0)
                        .setTopSideLine(true, 0, 12, 0, 0)
                        .create();
            }
        });
    }

    /**
     * The level whose gifts the grid shows. It is updated on page selection and after the initial
     * jump.
     */
    private VipLevel currentSelectLevel = VipLevel.LEVEL_1;

    @Override
    protected void initData() {
        // Both adapters receive the same list instance, so top and bottom pages correspond one to
        // one by index.
        EasyHttp.get(this).api("app/memberCard/obtainCardLevel").request(new HttpCallbackProxy<HttpDataT<List<VipCard>>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<List<VipCard>> result) {
                mAdapter.setNewData(result.getData());
                mBottomAdapter.setNewData(result.getData());
                for (int i = 0; i < result.getData().size(); i++) {
                    result.getData().get(i).getDifference();
                }
//              开始位卡等级
                int level = UserManager.get().getUser().getHsfLevlCommon().getLevel();
                // Converts the one-based level to a page index; level 1 maps to page 0.
                currentPosition = level - 1;

                // The 300 ms delay lets the pagers lay out the new data before the jump.
                // setCurrentItem here scrolls smoothly and fires onPageSelected. This runnable
                // also sets the gift grid directly, in case onPageSelected returned early because
                // the page view was not yet bound.
                mRecyclerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRecyclerview.setCurrentItem(currentPosition);
                        mBottomViewpager.setCurrentItem(currentPosition, false);
                        mBottomViewpager.setUserInputEnabled(false);
                        currentSelectLevel = VipLevel.getValue(currentPosition);
                        imgAdapter.setNewData(Arrays.stream(VipLevelGift.getValue(currentSelectLevel).getImgs()).boxed().collect(Collectors.toList()));
                    }
                }, 300);
                // Logs the computed start index for debugging.
                Log.d("==============", "onHttpSuccess: " + currentPosition);
            }
        });
        ((GetRequest) EasyHttp.get(this).api("app/memberCard/obtainPicture")).request(new OnHttpListener<String>() {
            @Override
            public void onHttpSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String imgUrl = jsonObject.getJSONObject("data").optString("hy");
                    GlideApp.with(getContext()).load(imgUrl)
                            .into(mTopImg);
                } catch (JSONException e) {
                    // If the JSON cannot be parsed, the banner is hidden instead of leaving an
                    // empty image.
                    mTopImg.setVisibility(View.GONE);
                    Log.w("VipShowActivity", "onHttpSuccess: banner response unreadable", e);
                }
            }

            @Override
            public void onHttpFail(@NonNull Throwable throwable) {
                // A failed request also hides the banner, so the layout does not keep space for
                // it.
                mTopImg.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onItemClick(@NonNull RecyclerView recyclerView, @NonNull View itemView, int position) {

    }

}

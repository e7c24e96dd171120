/*
 * Drives a monthly sign-in screen with three parts: a seven-column calendar grid, a section for
 * make-up sign-in cards, and a list of sign-in tasks. initData sends five independent GET
 * requests. Each success fills its own part of the screen and ends the pull-to-refresh. Every
 * successful POST (signing a day, claiming a make-up card, claiming a task reward) calls initData
 * again, so the whole screen reloads from the server after each action. The static isOpen flag is
 * shared by the toggle button, the two animations and the calendar callbacks; it decides whether
 * the grid shows the full list (V2List) or the short list (v3List).
 */
package com.telbenix.hsf20.newui.mine;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.ActiviteEntity;
import com.telbenix.hsf20.http.entity.ActiviteListEntity;
import com.telbenix.hsf20.http.entity.SignCardEntity;
import com.telbenix.hsf20.http.entity.SignFixEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.MainActivity;
import com.telbenix.hsf20.newui.WebViewActivity;
import com.telbenix.hsf20.newui.auction.AuctionHomeActivity;
import com.telbenix.hsf20.newui.feed.PublishFeedActivity;
import com.telbenix.hsf20.newui.home.tab.ProductClassFragment;
import com.telbenix.hsf20.newui.mine.score.ScoreStoreActivity;
import com.telbenix.hsf20.newui.order.change.ChangeHomeActivity;
import com.telbenix.hsf20.newui.vip.VipBuyActivity;
import com.telbenix.hsf20.widget.LineDividerItemDecoration;
import com.telbenix.hsf20.widget.SignCardV2View;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for daily sign-in, make-up sign-in and sign-in tasks. initView wires the views and
 * adapters, then initData fills them.
 */
public class SignInActivity extends AppActivity {

    private TextView mSignTotalTv;
    /**
     * Main sign button. Its tag holds the SignCardEntity for today, set from the month-total
     * response, and a tap signs that entry in as a normal, non-make-up sign-in.
     */
    private RoundTextView mLl1;
    private ImageView mTipLayout;
    private RecyclerView mRecyclerview;
    private RecyclerView mReciveRecyclerview;
    private RecyclerView mBottomRecyclerview;
    private BaseQuickAdapter<ActiviteEntity, BaseViewHolder> mBottomAdapter;
    private BaseQuickAdapter mCenterAdapter;
    /**
     * Full calendar list from getContinuousSignInV2, shown while the grid is expanded; null until
     * that request succeeds.
     */
    private List<SignCardEntity> V2List;
    /**
     * Short calendar list from getContinuousSignInV3, shown while the grid is collapsed; null
     * until that request succeeds.
     */
    private List<SignCardEntity> v3List;
    /**
     * Calendar grid adapter. Its binding also updates the header text and the main sign button
     * whenever today's cell is bound.
     */
    private BaseQuickAdapter<SignCardEntity, BaseViewHolder> baseQuickAdapter;
    private TextView mReciveTv;
    private TextView mSignTotalCountTv;
    private TextView mTotalHstTv;
    private SmartRefreshLayout mRefreshLayout;
    private TextView mCurrentMonthTv;
    private TextView mTotalScoreTv;
    private RoundImageView mCover;
    private ImageView mToggleBtn;
    /**
     * Static, so one value is shared by every instance of this screen. initToggleView resets it to
     * false on each initView, and it only changes again when an expand or collapse animation ends.
     */
    private static boolean isOpen;

    /**
     * 跳转到签到界面
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SignInActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }


    @Override
    protected void initView() {
        // Looks up every view and installs all listeners and adapters. Data arrives later through
        // initData, so the adapters start out empty.
        mCover = findViewById(R.id.cover);
        mSignTotalTv = findViewById(R.id.sign_total_tv);
        mSignTotalCountTv = findViewById(R.id.sign_total_count_tv);
        mTotalHstTv = findViewById(R.id.total_hst_tv);
        mTipLayout = findViewById(R.id.tip_layout);
        mCurrentMonthTv = findViewById(R.id.current_month_tv);
        mTotalScoreTv = findViewById(R.id.total_score_tv);
        mToggleBtn = findViewById(R.id.toggle_btn);
        mLl1 = findViewById(R.id.ll1);
        mLl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag stays null until getMonthAccumulativeTotalV2 succeeds, so a tap before
                // then does nothing.
                if (mLl1.getTag() != null) {
                    SignCardEntity hsfSignInV2DTO = (SignCardEntity) mLl1.getTag();
                    signUpload(hsfSignInV2DTO, true);
                }
            }
        });
        findViewById(R.id.score_store_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScoreStoreActivity.startActivity(getContext());
            }
        });
        findViewById(R.id.gift_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(getContext(), "https://h5.shop.example/#/huodong/qiandao");
            }
        });
        findViewById(R.id.gift_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.startActivity(getContext(), "https://h5.shop.example/#/huodong/qiandao");
            }
        });
        mRecyclerview = findViewById(R.id.recyclerview);
        // Seven columns, one cell per day of a week row; expandView uses the same seven to count
        // rows.
        GridLayoutManager manager1 = new GridLayoutManager(getContext(), 7);
        mRecyclerview.setLayoutManager(manager1);
        GridLayoutManager manager2 = new GridLayoutManager(getContext(), 7);
        baseQuickAdapter = new BaseQuickAdapter<SignCardEntity, BaseViewHolder>(R.layout.sign_in_card_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, SignCardEntity item) {
                SignCardV2View cardView = holder.itemView.findViewById(R.id.card_view);
                cardView.bindData(item);
                // Binding today's cell is what sets the header label and the sign button. If today
                // is already signed, the button's click listener is removed, its text changes, and
                // it turns pale green, so a second tap cannot send another sign-in.
                if (item.getIsToday() == 1) {
                    if (item.getIsSignIn() == 1) {
                        mTotalHstTv.setText("已签到");
                        mLl1.setOnClickListener(null);
                        mLl1.setText("今日已签到");
                        mLl1.setBackgroundColor(Color.parseColor("#FFB2EEBF"));
                    } else {
                        mTotalHstTv.setText("签到");
                    }
                }
            }
        };
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                SignCardEntity item = baseQuickAdapter.getData().get(position);
                // Only today's cell or a cell flagged for make-up sign-in reacts to a tap. Today
                // passes isToday true, which is sent as isMakeUpSign 0; any other eligible day
                // passes false, which is sent as isMakeUpSign 1 and uses a make-up card.
                if (item.getIsMakeUpSign() == 1 || item.getIsToday() == 1) {
                    signUpload(item, item.getIsToday() == 1 ? true : false);
                }
            }
        });
        mRecyclerview.setAdapter(baseQuickAdapter);
        mRecyclerview.addItemDecoration(new LineDividerItemDecoration(getContext()));
        // Label showing how many make-up cards remain, filled from getMakeUpCardInfo.
        mReciveTv = findViewById(R.id.recive_tv);
        mReciveRecyclerview = findViewById(R.id.recive_recyclerview);
        // Make-up card section. It depends on its position: initData always adds the monthly card
        // first and the member card second, so position 0 is the monthly card and position 1 is
        // the member card.
        mCenterAdapter = new BaseQuickAdapter<SignFixEntity.MakeUpCardOneDTOBean, BaseViewHolder>(R.layout.sign_in_active_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, SignFixEntity.MakeUpCardOneDTOBean item) {
                // Rows past position 1 keep whatever title and image the layout or a recycled
                // holder already had.
                if (holder.getAdapterPosition() == 0) {
                    holder.setText(R.id.title_tv, "每月赠送补签卡");
                    holder.setText(R.id.desc_tv, item.getMakeUpDescribe());
                    holder.setImageResource(R.id.cover, R.drawable.ic_normal_sign_fix);
                } else if (holder.getAdapterPosition() == 1) {
                    holder.setText(R.id.title_tv, "会员赠送补签卡");
                    holder.setText(R.id.desc_tv, item.getMakeUpDescribe());
                    holder.setImageResource(R.id.cover, R.drawable.ic_vip_sign_fix);
                }
                // For the member card, a level of 0 shows an invitation to open a membership
                // before any claimed state is checked. Other levels fall through to the same
                // claimed or unclaimed logic as the monthly card.
                if (holder.getAdapterPosition() == 1) {
                    if (UserManager.get().getUser().getHsfLevlCommon().getLevel() == 0) {
                        holder.setText(R.id.btn, "去开通");
                        // Holders are recycled, so every branch sets the button's background, text
                        // colour and text explicitly rather than relying on the state left by an
                        // earlier item.
                        holder.setBackgroundColor(R.id.btn, 0);
                        holder.setBackgroundResource(R.id.btn, R.drawable.gradient_green_btn_bg);
                        holder.setTextColor(R.id.btn, Color.WHITE);
                    } else {
                        if (item.getIsGet() == 1) {
                            holder.setBackgroundColor(R.id.btn, Color.parseColor("#FFB2EEBF"));
                            holder.setTextColor(R.id.btn, Color.WHITE);
                            holder.setText(R.id.btn, "已领取");
                        } else {
                            holder.setBackgroundColor(R.id.btn, 0);
                            holder.setBackgroundResource(R.id.btn, R.drawable.gradient_green_btn_bg);
                            holder.setTextColor(R.id.btn, Color.WHITE);
                            holder.setText(R.id.btn, "去领取");
                        }
                    }
                } else {
                    // isGet 1 marks the card as already claimed (pale green); any other value
                    // shows the claim prompt on the gradient background.
                    if (item.getIsGet() == 1) {
                        holder.setBackgroundColor(R.id.btn, Color.parseColor("#FFB2EEBF"));
                        holder.setTextColor(R.id.btn, Color.WHITE);
                        holder.setText(R.id.btn, "已领取");
                    } else {
                        holder.setBackgroundColor(R.id.btn, 0);
                        holder.setBackgroundResource(R.id.btn, R.drawable.gradient_green_btn_bg);
                        holder.setTextColor(R.id.btn, Color.WHITE);
                        holder.setText(R.id.btn, "去领取");
                    }
                }

            }
        };
        // Child-click ids must be registered with the adapter before the button inside each row
        // can reach the child-click listener below.
        mCenterAdapter.addChildClickViewIds(R.id.btn);
        mCenterAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (view.getId() == R.id.btn) {
                    // The row position goes along with the item so gotoGetSignFix can tell the
                    // member card (position 1) from the monthly card.
                    gotoGetSignFix((SignFixEntity.MakeUpCardOneDTOBean) mCenterAdapter.getData().get(position), position);
                }
            }
        });
        mReciveRecyclerview.setAdapter(mCenterAdapter);
        mBottomRecyclerview = findViewById(R.id.bottom_recyclerview);
        mBottomRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Task list adapter. initData puts the cumulative growth tasks, flagged with
        // setGrowUpActivity(true), first, followed by the regular sign-in activities; the flag
        // selects which rendering branch below runs.
        mBottomAdapter = new BaseQuickAdapter<ActiviteEntity, BaseViewHolder>(R.layout.sign_in_active_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, ActiviteEntity item) {
                holder.setText(R.id.title_tv, item.getActivityName());
                holder.setText(R.id.desc_tv, item.getActivityDescribe());
                GlideApp.with(getContext()).load(item.getImage()).into((ImageView) holder.getView(R.id.cover));
                // Sets a base style from switchStatus: 1 gives pale green and anything else gives
                // the gradient. The branches below may override it.
                if (item.getSwitchStatus() == 1) {
                    holder.setBackgroundColor(R.id.btn, Color.parseColor("#FFB2EEBF"));
                    holder.setTextColor(R.id.btn, Color.WHITE);
                } else {
                    holder.setBackgroundColor(R.id.btn, 0);
                    holder.setBackgroundResource(R.id.btn, R.drawable.gradient_green_btn_bg);
                    holder.setTextColor(R.id.btn, Color.WHITE);
                }
                if (item.isGrowUpActivity()) {
                    // For a growth task with a positive differenceValue, the button shows the
                    // remaining amount in pale green; a value of 3, for example, renders as the
                    // prefix followed by 3. At zero or below the task can be claimed, unless
                    // signInValueTotalStatus is 2, which marks it as already claimed.
                    if (item.getDifferenceValue() > 0) {
                        holder.setText(R.id.btn, "还差" + item.getDifferenceValue());
                        holder.setBackgroundColor(R.id.btn, Color.parseColor("#FFB2EEBF"));
                        holder.setTextColor(R.id.btn, Color.WHITE);
                    } else {
                        holder.setText(R.id.btn, "去领取");
                        holder.setBackgroundColor(R.id.btn, 0);
                        holder.setBackgroundResource(R.id.btn, R.drawable.gradient_green_btn_bg);
                        holder.setTextColor(R.id.btn, Color.WHITE);
                        if (item.getSignInValueTotalStatus() == 2) {
                            holder.setText(R.id.btn, "已领取");
                            holder.setBackgroundColor(R.id.btn, Color.parseColor("#FFB2EEBF"));
                            holder.setTextColor(R.id.btn, Color.WHITE);
                        }
                    }
                } else {
                    // Regular activities are rendered by activityType. Types 2 and 3 show the
                    // consecutive-day count in pale green. Types 4 to 7 change only the text,
                    // showing either a finished label or a prompt, and keep the colour chosen by
                    // switchStatus above. Any other type keeps only the base style.
                    switch (item.getActivityType()) {
                        case 2:
                        case 3:
                            holder.setText(R.id.btn, "已签到" + item.getContinuousWhichDay() + "天");
                            if (item.getContinuousWhichDay() > 0) {
                                holder.setBackgroundColor(R.id.btn, Color.parseColor("#FFB2EEBF"));
                                holder.setTextColor(R.id.btn, Color.WHITE);
                            } else {
                                holder.setBackgroundColor(R.id.btn, Color.parseColor("#FFB2EEBF"));
                                holder.setTextColor(R.id.btn, Color.WHITE);
                            }
                            if (item.getSwitchStatus() == 1) {
                                holder.setText(R.id.btn, "已完成");
                                holder.setBackgroundColor(R.id.btn, Color.parseColor("#FFB2EEBF"));
                                holder.setTextColor(R.id.btn, Color.WHITE);
                            }
                            break;
                        case 4:
                            if (item.getSwitchStatus() == 1) {
                                holder.setText(R.id.btn, "已完成");
                            } else {
                                holder.setText(R.id.btn, "去发表");
                            }
                            break;
                        case 5:
                            if (item.getSwitchStatus() == 1) {
                                holder.setText(R.id.btn, "已完成");
                            } else {
                                holder.setText(R.id.btn, "去选购");
                            }
                            break;
                        case 6:
                            if (item.getSwitchStatus() == 1) {
                                holder.setText(R.id.btn, "已完成");
                            } else {
                                holder.setText(R.id.btn, "去换戴");
                            }
                            break;
                        case 7:
                            if (item.getSwitchStatus() == 1) {
                                holder.setText(R.id.btn, "已完成");
                            } else {
                                holder.setText(R.id.btn, "去拍卖");
                            }
                            break;
                    }
                }
            }
        };
        mBottomAdapter.addChildClickViewIds(R.id.btn);
        mBottomAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (view.getId() == R.id.btn) {
                    ActiviteEntity item = mBottomAdapter.getData().get(position);
                    // A growth task whose total status is 1 is claimable, so the tap submits the
                    // reward request and stops there. Other items, including growth tasks in other
                    // states, fall through to the switch on activityType.
                    if (item.isGrowUpActivity() && item.getSignInValueTotalStatus() == 1) {
                        submitCoupon(item);
                        return;
                    }
                    // Types 4 to 7 open the matching screen: publishing a feed post, product
                    // classes inside the main screen, the change home screen, and the auction home
                    // screen. Any other type does nothing.
                    switch (item.getActivityType()) {
                        case 4:
                            Intent intent = new Intent(getContext(), PublishFeedActivity.class);
                            startActivity(intent);
                            break;
                        case 5:
                            MainActivity.start(getContext(), ProductClassFragment.class);
                            break;
                        case 6:
                            ChangeHomeActivity.start(getContext());
                            break;
                        case 7:
                            AuctionHomeActivity.start(getContext());
                            break;
                        default:
                            break;
                    }

                }
            }
        });
        mBottomRecyclerview.setAdapter(mBottomAdapter);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reruns all five requests. Whichever one succeeds first with data
                // ends the refresh animation.
                initData();
            }
        });
        mRefreshLayout.setEnableLoadMore(false);
        // Stops the calendar grid from handling nested scrolling by itself, so scroll gestures go
        // to the enclosing layout.
        mRecyclerview.setNestedScrollingEnabled(false);
        mToggleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter list is swapped before the animation starts, because expandView
                // computes its target height from the adapter's current item count.
                if (!isOpen) {
                    // 展开
                    baseQuickAdapter.setList(V2List);
                    expandView(mRecyclerview);
                } else {
                    // 收起
                    baseQuickAdapter.setList(v3List);
                    collapseView(mRecyclerview);
                }
            }
        });
        // Puts the grid in its collapsed starting state: one row high, with the down arrow.
        initToggleView();
    }

    private void initToggleView() {
        // 86dp is the height of one calendar row; expandView and collapseView use the same value.
        mRecyclerview.getLayoutParams().height = ConvertUtils.dp2px(86);
        isOpen = false;
        mToggleBtn.setImageResource(R.drawable.ic_sign_down);
    }


    public void expandView(View view) {
        // Row count is the ceiling of items divided by 7. For example, 31 items give 31 / 7 = 4
        // with a remainder of 3, so 5 rows and a target of 86 × 5 = 430dp.
        int rowCount = baseQuickAdapter.getData().size() / 7;
        if (baseQuickAdapter.getData().size() % 7 != 0) {
            rowCount++; // 加1行
        }
        int targetHeight = ConvertUtils.dp2px(86 * rowCount);
        // Expansion always starts from the one-row height, whatever height the grid currently has.
        view.getLayoutParams().height = ConvertUtils.dp2px(86);
        view.setVisibility(View.VISIBLE);

        ValueAnimator animator = ValueAnimator.ofInt(ConvertUtils.dp2px(86), targetHeight);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the animated height into the layout params, and requestLayout
                // applies it.
                int value = (int) animation.getAnimatedValue();
                view.getLayoutParams().height = value;
                view.requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A hardware layer is used while the grid grows and is dropped at the end, when it
                // goes back to LAYER_TYPE_NONE.
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // isOpen flips only when the animation ends, so a toggle tap during the 300 ms run
                // still sees the previous state.
                isOpen = true;
                mToggleBtn.setImageResource(R.drawable.ic_sign_up);
                view.setLayerType(View.LAYER_TYPE_NONE, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    public void collapseView(View view) {
        // Collapse starts from the grid's current measured height, so it begins from wherever an
        // expansion left it.
        int initialHeight = view.getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(initialHeight, ConvertUtils.dp2px(86));
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                view.getLayoutParams().height = value;
                view.requestLayout();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isOpen = false;
                mToggleBtn.setImageResource(R.drawable.ic_sign_down);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Claims a make-up card. For the member card (position 1), a user at level 0 is sent to the
     * membership purchase screen and no request is made; the monthly card, or the member card for
     * a user above level 0, posts its type and count.
     */
    private void gotoGetSignFix(SignFixEntity.MakeUpCardOneDTOBean item, int position) {
        if (position == 1) {
            if (UserManager.get().getUser().getHsfLevlCommon().getLevel() == 0) {
                // 会员未开通
                VipBuyActivity.start(getContext());
                return;
            }
        }
        Map<String, Object> params = new HashMap<>();
        params.put("makeUpSignInType", item.getMakeUpSignInType());
        params.put("replenishCount", item.getReplenishCount());
        EasyHttp.post(this)
                .api("app/monthSignIn/addMakeUpCard")
                .json(GsonUtils.toJson(params))
                .request(new HttpCallbackProxy<HttpDataT<SignCardEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<SignCardEntity> entity) {
                        // A successful claim reloads the whole screen, which refreshes the
                        // remaining-card count and the claimed-state buttons.
                        initData();
                    }

                });
    }

    /**
     * Claims the reward of a cumulative growth task. The body sends the activity id, the day count
     * and three reward fields taken from the item under the server's key names, and a success
     * triggers a full reload.
     */
    private void submitCoupon(ActiviteEntity item) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", item.getActivityId());
        params.put("continuousSignInDays", item.getContinuousSignInDays());
        params.put("continuousAwardHeshibi", item.getActivitySignInHeshibi());
        params.put("continuousAward", item.getCurrentMonthAward());
        params.put("couponId", item.getActivitySignInCoupon());
        EasyHttp.post(this)
                .api("app/monthSignIn/addSignInTaskV2")
                .json(GsonUtils.toJson(params))
                .request(new HttpCallbackProxy<HttpDataT<SignCardEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<SignCardEntity> entity) {
                        initData();
                    }
                });
    }

    private void isTodayClick(SignCardEntity item) {
    }

    /**
     * Records a sign-in for the entry's date. The same endpoint serves today and past days, and
     * isMakeUpSign tells them apart.
     */
    private void signUpload(SignCardEntity item, boolean isToday) {
        Map<String, Object> params = new HashMap<>();
        params.put("continuousAward", item.getContinuousAward());
        // The date sent comes from getPlusDaysSignInDate on the entry, not from the device clock.
        params.put("signInDate", item.getPlusDaysSignInDate());
        // 非当天签到即为补签
        params.put("isMakeUpSign", isToday ? 0 : 1);
        EasyHttp.post(this)
                .api("app/monthSignIn/addSignInV2")
                .json(GsonUtils.toJson(params))
                .request(new HttpCallbackProxy<HttpDataT<SignCardEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<SignCardEntity> entity) {
                        initData();
                    }
                });

    }

    /**
     * Reduces a year-month-day string to a year-and-month string with Chinese unit characters; the
     * day is dropped. Any exception, including text that does not match the input pattern, is
     * caught and printed, and null is returned.
     */
    public static String convertToChineseDate(String dateStr) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy年MM月");
        try {
            Date date = inputFormat.parse(dateStr);
            return outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void initData() {
        // Fires five GET requests without waiting on one another, so they can finish in any order.
        // Each one updates only its own views and calls finishRefresh. A response with null data
        // leaves its views and the refresh state unchanged.
        EasyHttp.get(this)
                .api("app/monthSignIn/getContinuousSignInV2")
                .request(new HttpCallbackProxy<HttpDataT<List<SignCardEntity>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<SignCardEntity>> entity) {
                        if (entity.getData() != null) {
                            // The full list is always cached for the toggle, but it goes into the
                            // adapter only if the grid is currently expanded.
                            V2List = entity.getData();
                            if (isOpen) {
                                baseQuickAdapter.setList(entity.getData());
                            }
                            mRefreshLayout.finishRefresh();
                        }
                    }
                });
        EasyHttp.get(this)
                .api("app/monthSignIn/getContinuousSignInV3")
                .request(new HttpCallbackProxy<HttpDataT<List<SignCardEntity>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<SignCardEntity>> entity) {
                        if (entity.getData() != null) {
                            // The short list is cached the same way, and it goes into the adapter
                            // only while the grid is collapsed, so the two responses never
                            // overwrite each other's visible list.
                            v3List = entity.getData();
                            if (!isOpen) {
                                baseQuickAdapter.setList(entity.getData());
                            }
                            mRefreshLayout.finishRefresh();
                        }
                    }
                });
        EasyHttp.get(this)
                .api("app/monthSignIn/getSignInTaskListV2")
                .request(new HttpCallbackProxy<HttpDataT<ActiviteListEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<ActiviteListEntity> entity) {
                        if (entity.getData() != null) {
                            // Marks every cumulative task as a growth task, then appends the
                            // regular activities to that same response list, so growth tasks
                            // always come first in the adapter.
                            for (int i = 0; i < entity.getData().getAddUpDTO().size(); i++) {
                                entity.getData().getAddUpDTO().get(i).setGrowUpActivity(true);
                            }
                            entity.getData().getAddUpDTO().addAll(entity.getData().getHsfSignInActivityDTO());
                            mBottomAdapter.setList(entity.getData().getAddUpDTO());
                            mRefreshLayout.finishRefresh();
                        }
                    }

                });
        EasyHttp.get(this)
                .api("app/monthSignIn/getMonthAccumulativeTotalV2")
                .request(new HttpCallbackProxy<HttpDataT<ActiviteEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<ActiviteEntity> entity) {
                        if (entity.getData() != null) {
                            // The counts are wrapped in coloured HTML spans and turned into styled
                            // text with HtmlCompat. The same day-count text also fills the
                            // current-month label below.
                            String totalStr = "<span style=\"color: #999999;\"> 已累计签到</span><span style=\"color: #29B848;\">" + entity.getData().getContinuousSignInDays() + "</span><span style=\"color: #999999;\">天</span> ";
                            String totalCountStr = "<span style=\"color: #000000;\"> 已累计</span><span style=\"color: #29B848;\">" + entity.getData().getCurrentMonthAward() + "</span><span style=\"color: #000000;\">签到值</span> ";
                            mSignTotalTv.setText(HtmlCompat.fromHtml(totalStr, HtmlCompat.FROM_HTML_MODE_LEGACY));
                            mSignTotalCountTv.setText(HtmlCompat.fromHtml(totalCountStr, HtmlCompat.FROM_HTML_MODE_LEGACY));
                            // Stores today's entry on the main button, so a tap can sign it in
                            // without looking it up in either calendar list.
                            mLl1.setTag(entity.getData().getHsfSignInV2DTO());
                            mTotalScoreTv.setText(entity.getData().getSignInTotalValue() + "");
                            mCurrentMonthTv.setText(HtmlCompat.fromHtml(totalStr, HtmlCompat.FROM_HTML_MODE_LEGACY));
                            // The avatar comes from the locally stored user, not from this
                            // response; it is reloaded on every successful month-total request.
                            GlideApp.with(getActivity()).load(UserManager.get().getUser().getUserPic()).into(mCover);
                            mRefreshLayout.finishRefresh();
                        }
                    }

                });
        EasyHttp.get(this)
                .api("app/monthSignIn/getMakeUpCardInfo")
                .request(new HttpCallbackProxy<HttpDataT<SignFixEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<SignFixEntity> entity) {
                        if (entity.getData() != null) {
                            // The list is cleared before the two cards are added, so the section
                            // always ends up with the monthly card at position 0 and the member
                            // card at position 1, which the binding code depends on.
                            mCenterAdapter.getData().clear();
                            mCenterAdapter.notifyDataSetChanged();
                            mCenterAdapter.addData(entity.getData().getMakeUpCardOneDTO());
                            mCenterAdapter.addData(entity.getData().getMakeUpCardTwoDTO());
                            // The remaining make-up card count is highlighted in green between
                            // grey text.
                            String reciveStr = "<span style=\"color: #999999;\"> 当前剩余</span><span style=\"color: #29B848;\">" + entity.getData().getMakeUpAmount() + "</span><span style=\"color: #999999;\">张补签卡</span> ";
                            mReciveTv.setText(HtmlCompat.fromHtml(reciveStr, HtmlCompat.FROM_HTML_MODE_LEGACY));
                            mRefreshLayout.finishRefresh();
                        }
                    }

                });
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Status bar fonts follow isStatusBarDarkFont, the navigation bar uses the common window
        // background colour, and autoDarkModeEnable switches both to dark content on light
        // colours, using a 0.2 threshold.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.common_window_background_color)
                // 状态栏字体和导航栏内容自动变色
                .autoDarkModeEnable(true, 0.2f);
    }
}

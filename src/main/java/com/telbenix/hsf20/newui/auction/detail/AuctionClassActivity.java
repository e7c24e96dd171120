/*
 * A screen showing one auction room: banner image, title, follower count, status badge, countdown
 * and a two-column grid of the room's goods. The room id comes from the launching intent. initData
 * fetches the room, keeps it in currentRoomInfo, and rebinds every view through bindData.
 * Pull-to-refresh repeats that fetch. Each bind replaces the countdown timer, and onDestroy
 * cancels it. The title bar's right button shares the room as a mini-program card, and the share
 * result is forwarded to the share SDK.
 */
package com.telbenix.hsf20.newui.auction.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.enumm.AuctionStatus;
import com.telbenix.hsf20.http.api.AuctionClassApi;
import com.telbenix.hsf20.http.entity.AuctionClassBean;
import com.telbenix.hsf20.http.entity.AuctionProductBean;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.auction.AuctionMultipleAdapter;
import com.telbenix.hsf20.other.util.AuctionCountDownTimer;
import com.blankj.utilcode.util.CollectionUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.widget.layout.RatioFrameLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import me.telvevo.view.DotLayout;

import okhttp3.Call;

public class AuctionClassActivity extends AppActivity
        implements UMShareListener {
    private static final String TAG = "AuctionClassActivity";
    private SmartRefreshLayout mRefreshLayout;
    private RatioFrameLayout mImgLayout;
    private ImageView mImg;
    private RelativeLayout mBanner;
    private TextView mStatusTv, mLikeTv, mTimeTv, mTitleTv, mAllTimeTv, mCountTv;
    private DotLayout mDotLayout;
    private RecyclerView mRecyclerview;
    private AuctionCountDownTimer auctionCountDownTimer;
    /**
     * Last room loaded from the server. It stays null until the first successful request, and the
     * share button checks for that.
     */
    private AuctionClassBean currentRoomInfo;

    private AuctionMultipleAdapter mAdapter;

    /**
     * Room id sent with every request. It falls back to 0 when the intent carries no "id" extra.
     */
    private int roomId;

    public static void start(Context context, int classId) {
        Intent intent = new Intent(context, AuctionClassActivity.class);
        intent.putExtra("id", classId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_class;
    }

    @Override
    protected void initView() {
        roomId = getIntent().getIntExtra("id", 0);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mImgLayout = (RatioFrameLayout) findViewById(R.id.img_layout);
        mImg = (ImageView) findViewById(R.id.img);
        mBanner = (RelativeLayout) findViewById(R.id.banner);
        mStatusTv = (TextView) findViewById(R.id.status_tv);
        mDotLayout = (DotLayout) findViewById(R.id.dot_layout);
        mLikeTv = (TextView) findViewById(R.id.like_tv);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mAllTimeTv = (TextView) findViewById(R.id.all_time_tv);
        mCountTv = (TextView) findViewById(R.id.count_tv);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // mAdapter is only assigned further down, but this lookup runs at layout time,
                // after the adapter is set. Room items span both columns, and every other item
                // takes one column.
                if (mAdapter.getData().get(position) instanceof AuctionClassBean)
                    return 2; // 占据整行
                return 1;
            }
        });

        mRecyclerview.setLayoutManager(gridLayoutManager);

        mAdapter = new AuctionMultipleAdapter(true);
        mRecyclerview.setAdapter(mAdapter);

        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // Outer sides get a 12 inset. Goods items use a 6 inset on one inner side, so two
                // neighbouring items together leave 6 + 6 = 12 between them.
                if (mAdapter.getData().get(itemPosition) instanceof AuctionClassBean) {
                    // 分割线样式
                    Y_Divider divider = new Y_DividerBuilder()
                            .setTopSideLine(true, 0, 12, 0, 0)
                            .setRightSideLine(true, 0, 12, 0, 0)
                            .setLeftSideLine(true, 0, 12, 0, 0)
                            .create();
                    return divider;
                } else if (mAdapter.getData().get(itemPosition) instanceof AuctionProductBean) {
                    // Parity picks the side. Position 1 gives (1 + 1) % 2 == 0, so left 6 and
                    // right 12. Position 2 gives left 12 and right 6.
                    if ((itemPosition + 1) % 2 == 0) {
                        Y_Divider divider = new Y_DividerBuilder()
                                .setTopSideLine(true, 0, 12, 0, 0)
                                .setLeftSideLine(true, 0, 6, 0, 0)
                                .setRightSideLine(true, 0, 12, 0, 0)
                                .create();
                        return divider;
                    } else {
                        Y_Divider divider = new Y_DividerBuilder()
                                .setTopSideLine(true, 0, 12, 0, 0)
                                .setRightSideLine(true, 0, 6, 0, 0)
                                .setLeftSideLine(true, 0, 12, 0, 0)
                                .create();
                        return divider;
                    }
                }
                // 分割线样式
                Y_Divider divider = new Y_DividerBuilder()
                        .setLeftSideLine(true, 0, 12, 0, 0)
                        .setRightSideLine(true, 0, 12, 0, 0)
                        .create();
                return divider;
            }
        });

        // Only pull-to-refresh is enabled. The whole room is reloaded in one request, so there is
        // no paging.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                initData();
            }
        });

        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // Before the first load there is nothing to share, so the tap is ignored.
                if (currentRoomInfo == null) {
                    return;
                }
                UMMin umMin = new UMMin("示例商城");
                umMin.setThumb(new UMImage(getContext(), currentRoomInfo.getImgUrl()));  //设置小程序缩略图
                umMin.setTitle(currentRoomInfo.getTitle());         //设置小程序标题
                umMin.setDescription("");       //设置小程序描述内容
                // The mini-program page gets the room id as a query parameter, so the shared card
                // opens the same room.
                umMin.setPath("pages/auction/roomDetails?id=" + currentRoomInfo.getId());     //设置小程序页面路径,
                umMin.setUserName("YOUR_MINI_PROGRAM_ID");

                new ShareAction(getActivity())
                        .withMedia(umMin)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(AuctionClassActivity.this)
                        .share();
            }
        });
    }

    @Override
    protected void initData() {
        // Asynchronous fetch of the room by roomId. The pull-to-refresh listener also runs this.
        EasyHttp.get(this)
                .api(new AuctionClassApi().setId(roomId))
                .request(new HttpCallbackProxy<HttpDataT<AuctionClassBean>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<AuctionClassBean> result) {
                        // A successful result replaces the stored room before the views are
                        // rebound from it.
                        currentRoomInfo = result.getData();
                        bindData();
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        // Ending the refresh here rather than in onHttpSuccess stops the spinner
                        // on failure as well.
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Reads currentRoomInfo without a null check, so it is only called after a successful response
     * has stored it.
     */
    private void bindData() {
        mTitleTv.setText(currentRoomInfo.getTitle());
        GlideApp.with(getContext())
                .load(currentRoomInfo.getImgUrl())
                .centerCrop()
                .into(mImg);
        mLikeTv.setText(currentRoomInfo.getCollectNumber() + "人关注");

        // 刷新时停止上一次的倒计时
        if (auctionCountDownTimer != null) {
            // The listener is detached before cancelling, so the old timer cannot write a stale
            // time into mTimeTv after a refresh.
            auctionCountDownTimer.setOnCountDownListener(null);
            auctionCountDownTimer.cancel();
        }
        // A new timer is built on every bind. Only the waiting and running states start it, so a
        // closed room's timer never runs.
        auctionCountDownTimer = new AuctionCountDownTimer(currentRoomInfo.getToTiming());

        switch (AuctionStatus.getValue(currentRoomInfo.getAuctionStatus())) {
            case AUCTION_WAIT:
                mStatusTv.setText("未开始");

                mDotLayout.setDotRadius(3f);
                mDotLayout.setDotColor(Color.parseColor("#FFFFEA2E"));
                mDotLayout.show(true);

                mBanner.setBackgroundColor(Color.parseColor("#FFDEB00D"));

                // The final end tick is ignored, so the last shown time stays on screen.
                auctionCountDownTimer.setOnCountDownListener((end, time) -> {
                    if (!end) {
                        mTimeTv.setText(time);
                    }
                });
                auctionCountDownTimer.start();

                break;
            case AUCTION_GOING:
                mStatusTv.setText("拍卖中");

                mDotLayout.setDotRadius(3f);
                mDotLayout.setDotColor(Color.parseColor("#FF50DB3A"));
                mDotLayout.show(true);

                mBanner.setBackgroundColor(Color.parseColor("#FFDB3A3A"));

                auctionCountDownTimer.setOnCountDownListener((end, time) -> {
                    if (!end) {
                        mTimeTv.setText(time);
                    }
                });
                auctionCountDownTimer.start();

                break;
            // A closed room hides the dot and replaces the countdown with a fixed message.
            case AUCTION_CLOSE:
                mStatusTv.setText("已结束");

                mDotLayout.setDotRadius(3f);
                mDotLayout.setDotColor(Color.parseColor("#FF50DB3A"));
                mDotLayout.show(false);

                mBanner.setBackgroundColor(Color.parseColor("#FFCCCCCC"));
                mTimeTv.setText("此专场已结束拍卖");
                break;
        }

        mAllTimeTv.setText("拍卖时间：" + currentRoomInfo.getStartTime() + "——" + currentRoomInfo.getEndTime());
        // CollectionUtils.size returns 0 for a null list, so a room without goods shows a count of
        // 0.
        mCountTv.setText("共" + CollectionUtils.size(currentRoomInfo.getAuctionRoomGoodsList()) + "件拍品");

        // Clearing before adding replaces the list on each refresh instead of appending
        // duplicates.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mAdapter.addData(currentRoomInfo.getAuctionRoomGoodsList());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the activity result to finish a share that went through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no tick reaches the views of a destroyed activity.
        if (auctionCountDownTimer != null) {
            auctionCountDownTimer.setOnCountDownListener(null);
            auctionCountDownTimer.cancel();
        }
    }

    /**
     * The share callbacks do nothing. The activity only registers itself as the callback.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }
}

/*
 * Lists the art pieces of one type in a horizontally scrolling grid with two rows, and loads more
 * pages as the user reaches the end. The type comes from a parcelable "data" extra or, without
 * one, from an int "type" extra. initData fetches page mPage and appends it to the adapter. The
 * scroll listener raises mPage and calls initData again. mLoading and mNoMore gate that listener,
 * so only one request runs at a time and none follows an empty page. Tapping an item opens
 * ArtCollectDetailActivity for that piece.
 */
package com.telbenix.hsf20.newui.art;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.ArtCollectApi;
import com.telbenix.hsf20.http.api.ArtCollectByTypeApi;
import com.telbenix.hsf20.http.entity.ArtTypeBean;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

import okhttp3.Call;

public class ArtCollectListActivity extends AppActivity{
    private static final String TAG = "ArtCollectListActivity";
    private SmartRefreshHorizontal mRefreshLayout;
    private ImageView mTag;
    private RecyclerView mRecyclerview;
    /**
     * Page number sent to the server. The first request uses 1, and each load-more adds one before
     * calling initData.
     */
    private int mPage = 1;
    /**
     * True from the start of a request until onHttpEnd. While true, it blocks further load-more
     * triggers.
     */
    private boolean mLoading;
    /**
     * Set once a page comes back null or empty and never cleared, which stops all further paging
     * on this screen.
     */
    private boolean mNoMore;
    private ArtTypeBean data;
    private BaseQuickAdapter<ArtCollectApi.Bean, BaseViewHolder> mAdapter;

    /**
     * Passes only a type id, so initView builds a bean that carries just that id.
     */
    public static void start(Context context,int type){
        Intent intent = new Intent(context,ArtCollectListActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }
    /**
     * Passes the whole type bean, which supplies both the id for requests and the title text.
     */
    public static void start(Context context, ArtTypeBean type){
        Intent intent = new Intent(context,ArtCollectListActivity.class);
        intent.putExtra("data",type);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_art_collect_list;
    }

    @Override
    protected void initView() {
        // Without a "data" extra, a bean is built from the "type" extra, or type id 1.
        data = getIntent().getParcelableExtra("data");
        if (data == null) {
            data = new ArtTypeBean();
            data.setId(getIntent().getIntExtra("type", 1));
        }
        getTitleBar().setTitle(data.getArtType());
        getTitleBar().setTitleColor(Color.WHITE);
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
                // The search screen receives the current type id.
                ArtSearchActivity.start(getContext(), data.getId());

            }
        });
        mRecyclerview = findViewById(R.id.recyclerview);
        // A span count of 2 with horizontal orientation gives two rows that scroll sideways. Items
        // fill each column top then bottom: position 0 is top-left, 1 is below it, and 2 starts
        // the second column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2,LinearLayoutManager.HORIZONTAL,false);
        mRecyclerview.setLayoutManager(gridLayoutManager);
        mAdapter = new BaseQuickAdapter<ArtCollectApi.Bean, BaseViewHolder>(R.layout.art_collect_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ArtCollectApi.Bean bean) {
                RequestOptions requestOptions = new RequestOptions();
                // The corner radius is 8dp converted to pixels for the screen's density.
                requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(ConvertUtils.dp2px(8)));
                GlideApp.with(getContext()).load(bean.getArtImg()).apply(requestOptions).into((ImageView) holder.getView(R.id.img));
                holder.setText(R.id.title_tv,bean.getArtName());
            }
        };

        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // Every item gets the same divider, with lines on the left, right and bottom;
                // itemPosition is not used.
                Y_Divider divider = new Y_DividerBuilder()
                        .setLeftSideLine(true, 0, 18, 0, 0)
                        .setRightSideLine(true, 0, 18, 0, 0)
                        .setBottomSideLine(true, 0, 21, 0, 0)
                        .create();
                return divider;
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(getContext(),ArtCollectDetailActivity.class);
                // The bean is sent under key "data", which ArtCollectDetailActivity reads back as
                // an ArtCollectApi.Bean.
                intent.putExtra("data", (Parcelable) mAdapter.getData().get(position));
                startActivity(intent);
            }
        });
        mRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个完全显示的itemPosition
                int itemCount = gridLayoutManager.getItemCount();
                // Returns the last item fully on screen, or -1 (NO_POSITION) when none is, and -1
                // never equals a valid last index.
                int lastVisibleItemPosition = gridLayoutManager
                        .findLastCompletelyVisibleItemPosition();
                // 判断是否滑动到了最后一个item，并且是向左滑动
                if (!mLoading && !mNoMore && lastVisibleItemPosition == (itemCount - 1) && dx > 0) {
                    //加载更多
                    mPage++;
                    // Example: with 20 items loaded, last fully visible position 19 and a scroll
                    // toward the end (dx > 0), mPage goes from 1 to 2 and page 2 is requested.
                    initData();
                }
            }
        });

    }

    @Override
    protected void initData() {
        // Set before the request is sent, so scroll events that arrive while it is in flight do
        // not start another one.
        mLoading = true;
        EasyHttp.get(this)
                .api(new ArtCollectByTypeApi()
                        .setId(data.getId())
                        .setPageNum(mPage))
                .request(new HttpCallbackProxy<HttpDataT<List<ArtCollectApi.Bean>>>(this) {

                    @Override
                    public void onHttpSuccess(HttpDataT<List<ArtCollectApi.Bean>> result) {
                        // A null or empty page marks the end. Otherwise the results are appended
                        // after the existing items, so the list keeps page order.
                        if (result.getData() == null || result.getData().isEmpty()) {
                            mNoMore = true;
                        } else {
                            mAdapter.addData(result.getData());
                        }
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        // Clearing mLoading here, after the request ends, lets the next scroll to
                        // the end request the following page.
                        super.onHttpEnd(call);
                        mLoading = false;

                    }
                });
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 状态栏字体和导航栏内容自动变色，必须指定状态栏颜色和导航栏颜色才可以自动变色
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }
}

/*
 * Shows a paged, pull-to-refresh list of AI customization groups. Each row has a description, flow
 * tags, the user's avatar and name, and up to four generated pictures. initView wires up the
 * RecyclerView, a BaseQuickAdapter that binds each group, a child-click handler that opens a
 * picture preview, and refresh and load-more listeners that reset or advance page before calling
 * initData. initData fetches a banner header while the adapter has no header layout, then requests
 * the current page of the recommend list: it replaces the rows on page 1 and appends them
 * otherwise. The shared page field must be set before initData runs, because the request URL is
 * built from it.
 */
package com.telbenix.hsf20.newui.order.custom;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.http.entity.CommonEntity;
import com.telbenix.hsf20.http.entity.GeneraAICustomEntity;
import com.telbenix.hsf20.http.entity.GeneraAICustomGroupEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.aicustom.AiCustomHomeActivity;
import com.telbenix.hsf20.ui.activity.ImagePreviewActivity;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.hjq.widget.layout.RatioFrameLayout;
import com.kproduce.roundcorners.RoundImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Call;

public class AICustomHomeListFragment extends AppFragment {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerview;
    /**
     * Binds one GeneraAICustomGroupEntity per row; its data list is cleared on page 1 and appended
     * to on later pages by initData.
     */
    private BaseQuickAdapter<GeneraAICustomGroupEntity, BaseViewHolder>
            mBaseQuickAdapter;
    /**
     * 1-based page number sent as pageNum; refresh resets it to 1 and load-more increments it,
     * both before initData reads it.
     */
    private int page = 1;


    public static Fragment newInstance() {
        AICustomHomeListFragment fragment = new AICustomHomeListFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        // Shared layout that must contain refresh_layout and recyclerview, the two views initView
        // looks up.
        return R.layout.common_refresh_list_layout;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows show at most the first four entries of getGeneraList, in the fixed slots img1 to
        // img4; the preview opened on a tap still gets every entry that has a picture.
        mBaseQuickAdapter =
                new BaseQuickAdapter<GeneraAICustomGroupEntity, BaseViewHolder>(R.layout.ai_custom_genera_group_item_layout_recommend) {
                    @Override
                    protected void convert(BaseViewHolder holder, GeneraAICustomGroupEntity item) {

                        holder.setText(R.id.title_tv, item.getAiDescribe());
                        //设置flow标签
                        TagFlowLayout tag_layout = holder.itemView.findViewById(R.id.tag_layout);
                        // A new TagAdapter is built on every bind, so a recycled holder always
                        // shows the tags of the item now bound to it.
                        tag_layout.setAdapter(new TagAdapter<String>(item.getTagList()) {
                            @Override
                            public View getView(FlowLayout parent, int position, String str) {
                                // Inflated without a parent, so the root layout params written in
                                // the tag item XML are not applied to this view.
                                View view = LayoutInflater.from(getContext()).inflate(R.layout.ai_custom_tag_item_layout, null);

                                TextView textView = view.findViewById(R.id.tag_tv);
                                textView.setBackgroundColor(Color.parseColor("#804C4C4C"));
                                textView.setTextColor(Color.parseColor("#FFFFFFFF"));
                                textView.setText(str);
                                RoundImageView img = view.findViewById(R.id.img);
                                // Only the tag whose text is exactly 智能参考 shows the group's AI
                                // picture beside it; every other tag hides that image.
                                if(str.equals("智能参考")){
                                    GlideApp.with(getContext()).load(item.getAiPicUrl()).centerCrop().into(img);
                                    img.setVisibility(View.VISIBLE);
                                }else{
                                    img.setVisibility(View.GONE);
                                }
                                return view;
                            }
                        });

                        //设置用户头像
                        ImageView cover_iv = holder.itemView.findViewById(R.id.cover_iv);
                        GlideApp.with(getContext()).load(item.getUserPice()).centerCrop().into(cover_iv);
                        //设置用户昵称
                        holder.setText(R.id.name_tv, item.getUserName());
                        //设置图片
                        ImageView img1_iv = holder.itemView.findViewById(R.id.img1);
                        ImageView img2_iv = holder.itemView.findViewById(R.id.img2);
                        ImageView img3_iv = holder.itemView.findViewById(R.id.img3);
                        ImageView img4_iv = holder.itemView.findViewById(R.id.img4);
                        //设置默认图
                        img1_iv.setImageResource(R.drawable.ic_ai_no_img);
                        img2_iv.setImageResource(R.drawable.ic_ai_no_img);
                        img3_iv.setImageResource(R.drawable.ic_ai_no_img);
                        img4_iv.setImageResource(R.drawable.ic_ai_no_img);

                        // With no generated entries the row stops here, showing four placeholders,
                        // and the loading-overlay step below is skipped.
                        if(CollectionUtils.isEmpty(item.getGeneraList())) return;

                        //设置图片
                        if (item.getGeneraList().size() >= 1 && !StringUtils.isEmpty(item.getGeneraList().get(0).getPic()))
                            GlideApp.with(getContext()).load(item.getGeneraList().get(0).getPic()).into(img1_iv);
                        // Each slot loads only when the list reaches it and its picture string is
                        // non-empty. For example, with two entries whose second picture is empty,
                        // img1 loads and img2 to img4 keep the placeholder.
                        if (item.getGeneraList().size() >= 2 && !StringUtils.isEmpty(item.getGeneraList().get(1).getPic()))
                            GlideApp.with(getContext()).load(item.getGeneraList().get(1).getPic()).into(img2_iv);
                        if (item.getGeneraList().size() >= 3 && !StringUtils.isEmpty(item.getGeneraList().get(2).getPic()))
                            GlideApp.with(getContext()).load(item.getGeneraList().get(2).getPic()).into(img3_iv);
                        if (item.getGeneraList().size() >= 4 && !StringUtils.isEmpty(item.getGeneraList().get(3).getPic()))
                            GlideApp.with(getContext()).load(item.getGeneraList().get(3).getPic()).into(img4_iv);


                        //判断是否需要设置loading
                        List<GeneraAICustomEntity> list = item.getGeneraList();

                        //img1
                        if(item.getGeneraList().size()>= 1 && list.get(0).getId()==0){
                            // An entry whose id is 0 gets the loading overlay over its slot. For
                            // example, ids [7, 0] show loading2 only, while loading1, loading3 and
                            // loading4 are hidden.
                            holder.itemView.findViewById(R.id.loading1).setVisibility(View.VISIBLE);
                        }else{
                            holder.itemView.findViewById(R.id.loading1).setVisibility(View.GONE);
                        }

                        //img2
                        if(item.getGeneraList().size()>= 2 && list.get(1).getId()==0){
                            holder.itemView.findViewById(R.id.loading2).setVisibility(View.VISIBLE);
                        }else{
                            holder.itemView.findViewById(R.id.loading2).setVisibility(View.GONE);
                        }

                        //img3
                        if(item.getGeneraList().size()>= 3 && list.get(2).getId()==0){
                            holder.itemView.findViewById(R.id.loading3).setVisibility(View.VISIBLE);
                        }else{
                            holder.itemView.findViewById(R.id.loading3).setVisibility(View.GONE);
                        }

                        //img4
                        if(item.getGeneraList().size()>= 4 && list.get(3).getId()==0){
                            holder.itemView.findViewById(R.id.loading4).setVisibility(View.VISIBLE);
                        }else{
                            holder.itemView.findViewById(R.id.loading4).setVisibility(View.GONE);
                        }

                    }

                };

        mRecyclerview.setAdapter(mBaseQuickAdapter);
        // Registers the four picture slots as clickable children; taps elsewhere in the row never
        // reach the listener below.
        mBaseQuickAdapter.addChildClickViewIds(R.id.img1, R.id.img2, R.id.img3, R.id.img4);
        mBaseQuickAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Looks up the tapped group in the adapter's current data list by the position the
                // child click reports.
                GeneraAICustomGroupEntity item = mBaseQuickAdapter.getData().get(position);
                switch (view.getId()){
                    // Slot 0 passes a literal 0, which equals previewIndex(list, 0) because no
                    // entries come before it.
                    case R.id.img1:
                        if(item.getGeneraList().size()>0 && !StringUtils.isEmpty(item.getGeneraList().get(0).getPic())){
                            // Preview opens only when the tapped slot has a picture. The list
                            // passed holds every non-empty picture of the group, and the index
                            // given is the tapped picture's position in that list.
                            ImagePreviewActivity.start(getContext(), item.getGeneraList().stream().filter(e -> !StringUtils.isEmpty(e.getPic()))
                                            .map(e -> e.getPic())
                                            .collect(Collectors.toList()),
                                    0);
                        }
                        break;
                    case R.id.img2:
                        // Same guard as img1, for slot 1. previewIndex skips the empty pictures
                        // before the slot, so the index lands on this picture within the filtered
                        // list.
                        if(item.getGeneraList().size()>1 && !StringUtils.isEmpty(item.getGeneraList().get(1).getPic())){
                            ImagePreviewActivity.start(getContext(), item.getGeneraList().stream().filter(e -> !StringUtils.isEmpty(e.getPic())).
                                            map(e -> e.getPic()).
                                            collect(Collectors.toList()),
                                    previewIndex(item.getGeneraList(), 1));

                        }
                        break;

                    case R.id.img3:
                        if(item.getGeneraList().size()>2 && !StringUtils.isEmpty(item.getGeneraList().get(2).getPic())){
                            // Slot 2 follows the same pattern: the slot must exist and hold a
                            // picture, and the preview starts at its filtered position.
                            ImagePreviewActivity.start(getContext(), item.getGeneraList().stream().filter(e -> !StringUtils.isEmpty(e.getPic())).
                                            map(e -> e.getPic()).
                                            collect(Collectors.toList()),
                                    previewIndex(item.getGeneraList(), 2));
                        }
                        break;

                    case R.id.img4:
                        if(item.getGeneraList().size()>3 && !StringUtils.isEmpty(item.getGeneraList().get(3).getPic())){
                            // Slot 3 is the last visible slot; entries beyond it appear only
                            // inside the preview list.
                            ImagePreviewActivity.start(getContext(), item.getGeneraList().stream().filter(e -> !StringUtils.isEmpty(e.getPic())).
                                            map(e -> e.getPic()).
                                            collect(Collectors.toList()),
                                    previewIndex(item.getGeneraList(), 3));
                        }
                        break;
                }
            }
        });
        //刷新接口监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新初始化数据
                page = 1;
                // page is set to 1 first, so the success branch in initData clears the old rows
                // and re-enables load more.
                initData();
            }
        });

        //加载更多监听
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page advances before the request because initData builds the URL from it, which
                // asks for the next 20 rows.
                page++;
                initData();
            }
        });

    }

    @Override
    protected void initData() {
        //添加头部布局

        if (mBaseQuickAdapter.getHeaderLayout() == null) {
            // The banner request runs only when getHeaderLayout() returns null, so it is skipped
            // on any call made while a header layout is present.
            EasyHttp.get(this)
                    .api("app/ai/customized/getAIJump")
                    .request(new HttpCallbackProxy<HttpDataT<CommonEntity>>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT<CommonEntity> result) {
                            super.onHttpSuccess(result);
                            // Clears any views already in the header layout, so the banner is not
                            // stacked twice if this callback runs when a header already exists.
                            if (mBaseQuickAdapter.getHeaderLayout() != null) {
                                mBaseQuickAdapter.getHeaderLayout().removeAllViews();
                            }
                            // Holds the banner. Its ratio is set from the decoded bitmap's width
                            // and height; for example, a 1080×360 image gives setSizeRatio(1080,
                            // 360).
                            RatioFrameLayout ratioFrameLayout = new RatioFrameLayout(getContext());
                            ratioFrameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                            RoundImageView imageView = new RoundImageView(getContext());
                            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            imageView.setRadius(12);
                            // The image is decoded as a Bitmap first to learn its size, then that
                            // same bitmap is loaded again, center-cropped, into the rounded view.
                            GlideApp.with(getContext())
                                    .asBitmap()
                                    .load(result.getData().images)
                                    .centerCrop()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                            ratioFrameLayout.setSizeRatio(resource.getWidth(), resource.getHeight());
                                            GlideApp
                                                    .with(getContext())
                                                    .load(resource)
                                                    .centerCrop()
                                                    .into(imageView)
                                            ;

                                        }
                                    });
                            // Tapping the banner opens AiCustomHomeActivity.
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    AiCustomHomeActivity.start(getContext());
                                }
                            });
                            ratioFrameLayout.addView(imageView);
                            mBaseQuickAdapter.addHeaderView(ratioFrameLayout);
                            // Adds 12dp of padding on the left and right of the header container
                            // and none at the top or bottom.
                            mBaseQuickAdapter.getHeaderLayout().setPadding(ConvertUtils.dp2px(12), 0, ConvertUtils.dp2px(12), 0);
                        }

                        @Override
                        public void onHttpEnd(Call call) {
                            super.onHttpEnd(call);
                        }
                    });
        }

        // The URL embeds page and a fixed page size of 20; that 20 must stay in step with the size
        // check in onHttpSuccess.
        EasyHttp.get(this)
                .api("app/ai/customized/aiRecommendList?pageNum=" + page + "&pageSize=20")
                .request(new HttpCallbackProxy<HttpDataT<List<GeneraAICustomGroupEntity>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<GeneraAICustomGroupEntity>> result) {
                        super.onHttpSuccess(result);

                        // Page 1 means a fresh load: the old rows are cleared and load more is
                        // re-enabled, in case an earlier short page turned it off.
                        if (page == 1) {
                            mRefreshLayout.setEnableLoadMore(true);
                            mBaseQuickAdapter.getData().clear();
                            mBaseQuickAdapter.notifyDataSetChanged();
                        }
                        mBaseQuickAdapter.addData(result.getData());

                        // A page shorter than 20 rows marks the end; for example, 13 rows disables
                        // load more. A page of exactly 20 leaves it on, so one more request may
                        // return an empty page.
                        if (result.getData().size() < 20) {
                            mRefreshLayout.setEnableLoadMore(false);
                        }

                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        // Stops both indicators, because this one request serves both refresh and
                        // load more.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });

    }

    /**
     * Maps a row slot to the tapped picture's index in the preview list, which holds only
     * non-empty pictures, by counting the non-empty pictures before the slot. Example: with
     * pictures ["a", "", "c", "d"], slot 2 looks at ["a", ""] and returns 1, and the preview list
     * ["a", "c", "d"] has "c" at index 1.
     */
    private int previewIndex(List<GeneraAICustomEntity> list, int slot) {
        return (int) list.stream().limit(slot).filter(e -> !StringUtils.isEmpty(e.getPic())).count();
    }
}

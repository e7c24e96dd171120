/*
 * Shows one topic's header (image, name and text) above a paged, pull-to-refresh list of community
 * posts for that topic, and lets the user like, follow, comment on and share posts from the list.
 * initView wires the views, the row binder and all click and refresh listeners; initData then
 * calls loadData, which requests one page of posts plus the topic info. Like and follow change the
 * row at once and post an EventAction on the default EventBus; a comment posts its action after
 * the request succeeds. eventBus applies actions with those codes to every matching row, whoever
 * posted them. mPage and the adapter's data list are the state shared by the refresh, load-more,
 * click and request callbacks.
 */
package com.telbenix.hsf20.newui.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.tagedittext.TagTextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.CommunityListApi;
import com.telbenix.hsf20.http.api.PublishCommentApi;
import com.telbenix.hsf20.http.api.UserFollowApi;
import com.telbenix.hsf20.http.entity.CommunityComment;
import com.telbenix.hsf20.http.entity.CommunityEntity;
import com.telbenix.hsf20.http.entity.TopicEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.feed.CommentInputPopBottomView;
import com.telbenix.hsf20.newui.feed.CommunityDetailActivity;
import com.telbenix.hsf20.newui.feed.CommunityPersonActivity;
import com.telbenix.hsf20.newui.feed.PulishImgAdapter;
import com.telbenix.hsf20.newui.feed.ShareBottomDialog;
import com.telbenix.hsf20.ui.activity.ImagePreviewActivity;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.hjq.widget.layout.RatioFrameLayout;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.HashMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as the UMShareListener for shares started from a row's share button; all four
 * callbacks are empty, so no feedback is shown for a share.
 */
public class TopicHomeActivity extends AppActivity implements UMShareListener {

    private RecyclerView mRecyclerview;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Holds the loaded posts; click handlers, event handling and paging all read this adapter's
     * data list by adapter position.
     */
    private BaseQuickAdapter<CommunityEntity, BaseViewHolder> mAdapter;
    /**
     * When true, rows show a review-status badge and the delete icon and hide the follow button,
     * and the flag is also sent to CommunityListApi and the detail screen; it starts false.
     */
    private boolean isSelf = false;
    /**
     * One-based page number sent to CommunityListApi; refresh resets it to 1 and load-more
     * increments it before requesting.
     */
    private int mPage = 1;
    private RatioFrameLayout mTopLayout;
    /**
     * The header views are filled from the topic info response in loadData.
     */
    private ImageView mTopImg;
    private TextView mTitleTv,mTips;

    /**
     * topicId travels as a string extra and is later parsed with Long.parseLong, so it must be a
     * decimal number or loadData throws NumberFormatException.
     */
    public static void start(Context context, String topicId) {
        Intent intent = new Intent(context, TopicHomeActivity.class);
        intent.putExtra("topicId", topicId);
        context.startActivity(intent);
    }

    /**
     * Read from the launch intent in initView; used as a long for the post list and as text in the
     * topic info query.
     */
    private String topicId;

    @Override
    protected void initView() {
        // Must be set before initData runs loadData, which parses it.
        topicId = getIntent().getStringExtra("topicId");
        mTopLayout = (RatioFrameLayout) findViewById(R.id.top_layout);
       mTopImg = (ImageView) findViewById(R.id.top_img);
       mTitleTv = (TextView) findViewById(R.id.title_tv);
        mTips = (TextView) findViewById(R.id.tips);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
      findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              finish();
          }
      });


        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds one post per row from community_list_hot_item_layout; each optional view is set to
        // shown or hidden on every bind because rows are recycled, so a view hidden for one post
        // must be shown again for the next.
        mAdapter = new BaseQuickAdapter<CommunityEntity, BaseViewHolder>(R.layout.community_list_hot_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, CommunityEntity entity) {

                holder.itemView.setBackground(getDrawable(R.drawable.home_card_white_bg));
                // Avatar is centre-cropped to fill, then clipped to a circle.
                GlideApp.with(getContext()).load(entity.getUserPic()).transform(new MultiTransformation(new CenterCrop(), new CircleCrop())).into((ImageView) holder.itemView.findViewById(R.id.cover));
                TextView mAuthorTv = holder.getView(R.id.author_tv);
                ImageView mLevelImg = holder.getView(R.id.level_img);
                TextView mTimeTv = holder.getView(R.id.time_tv);
                TagTextView mTitleTv = holder.getView(R.id.title_tv);
                TextView mCommentTv = holder.getView(R.id.comment_tv);
                TextView mFollowTv = holder.getView(R.id.follow_tv);
                TextView mLikeTv = holder.getView(R.id.like_tv);
                RecyclerView mImgRecycleView = holder.getView(R.id.img_recycle_view);
                RecyclerView mCommentRecyclerView = holder.getView(R.id.comment_recycler_view);
                if (isSelf) {
                    holder.itemView.findViewById(R.id.status_tv).setVisibility(View.VISIBLE);
                    int drawable = 0;
                    String stuatus = null;
                    // Maps status 0, 1 and 2 to a background drawable and a label; any other value
                    // leaves the resource at 0, which clears the background, and the text null.
                    switch (entity.getStatus()) {
                        case 0:
                            drawable = R.drawable.shape_community_wait_pass_conner_bg;
                            stuatus = "审核中";
                            break;
                        case 1:
                            drawable = R.drawable.shape_community_pass_conner_bg;
                            stuatus = "审核通过";
                            break;
                        case 2:
                            drawable = R.drawable.shape_community_no_pass_conner_bg;
                            stuatus = "审核未通过";
                            break;
                    }
                    holder.setBackgroundResource(R.id.status_tv, drawable);
                    holder.setText(R.id.status_tv, stuatus);
                    mFollowTv.setVisibility(View.GONE);

                } else {
                    holder.itemView.findViewById(R.id.status_tv).setVisibility(View.GONE);
                }


                // setCompoundDrawables draws with the drawable's own bounds, so setBounds to its
                // minimum size is needed or the icon would have no size.
                if (entity.getIsLike()) {
                    Drawable drawable = getContext().getDrawable(R.drawable.ic_comment_like_check);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mLikeTv.setCompoundDrawables(drawable, null, null, null);
                } else {
                    Drawable drawable = getContext().getDrawable(R.drawable.ic_comment_like_uncheck);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mLikeTv.setCompoundDrawables(drawable, null, null, null);
                }
                holder.setVisible(R.id.del_iv, isSelf);
                // Counts are turned into text with + ""; an int passed to setText would be read as
                // a string resource id.
                mCommentTv.setText(entity.getCommentNum() + "");
                mLikeTv.setText(entity.getLikeNum() + "");
                mAuthorTv.setText(entity.getUserName());
                mTimeTv.setText(entity.getCreateTime());

                // The followed and not-followed styles swap the green and light-green colours
                // between background and text.
                if (entity.getIsFollow()) {
                    holder.setText(R.id.follow_tv, "已关注");
                    holder.setBackgroundColor(R.id.follow_tv, Color.parseColor("#FFB2EEBF"));
                    holder.setTextColor(R.id.follow_tv, Color.parseColor("#FF29B848"));
                } else {
                    holder.setBackgroundColor(R.id.follow_tv, Color.parseColor("#FF29B848"));
                    holder.setText(R.id.follow_tv, "关注");
                    holder.setTextColor(R.id.follow_tv, Color.parseColor("#FFFFFFFF"));
                }

                // Follow button is hidden for guests and on posts by the logged-in user, so a user
                // is not offered to follow themselves.
                if (!UserManager.get().isLogin()) {
                    holder.setVisible(R.id.follow_tv, false);

                } else {
                    if (entity.getUserId() == UserManager.get().getUser().getUserId()) {
                        holder.setVisible(R.id.follow_tv, false);
                    } else {
                        holder.setVisible(R.id.follow_tv, true);
                    }
                }

                if (!StringUtils.isEmpty(entity.getContent())) {
                    mTitleTv.setText(entity.getContent());
                    mTitleTv.setVisibility(View.VISIBLE);

                } else {
                    mTitleTv.setVisibility(View.GONE);

                }

                // The topic chip needs both a positive topic id and a non-empty topic name.
                if (entity.getTopicId() > 0 && !StringUtils.isEmpty(entity.getTopicName())) {
                    holder.itemView.findViewById(R.id.topic_layout).setVisibility(View.VISIBLE);
                    holder.setText(R.id.topic_tv, entity.getTopicName());
                } else {
                    holder.itemView.findViewById(R.id.topic_layout).setVisibility(View.GONE);
                }


                // Tag value 1 shows the hot_iv marker; any other value hides it.
                if (entity.getTag() == 1) {
                    holder.itemView.findViewById(R.id.hot_iv).setVisibility(View.VISIBLE);

                } else {
                    holder.itemView.findViewById(R.id.hot_iv).setVisibility(View.GONE);

                }


                // The level value is given to Glide as the image to load; empty means no level
                // badge.
                if (StringUtils.isEmpty(entity.getLevel())) {
                    mLevelImg.setVisibility(View.GONE);

                } else {
                    GlideApp.with(getContext()).load(entity.getLevel()).into(mLevelImg);
                    mLevelImg.setVisibility(View.VISIBLE);
                }

                // Column count follows the image count: 1 gives one column, 2 gives two, 3 or more
                // give three, so 5 images lay out as a row of 3 and a row of 2.
                if (CollectionUtils.isNotEmpty(entity.getImgs())) {
                    mImgRecycleView.setVisibility(View.VISIBLE);
                    if (entity.getImgs().size() == 1) {
                        mImgRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 1));
                    }
                    if (entity.getImgs().size() == 2) {
                        mImgRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                    }
                    if (entity.getImgs().size() > 2) {
                        mImgRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
                    }

                    // A new adapter is made on each bind; only picture taps act, opening
                    // ImagePreviewActivity over the post's full image list at the tapped position.
                    PulishImgAdapter pulishImgAdapter = new PulishImgAdapter(entity.getImgs(), 9, false, true);
                    pulishImgAdapter.setOnMyClickListener(new PulishImgAdapter.OnItemClickListener() {
                        @Override
                        public void onItemDelClick(int pos) {

                        }

                        @Override
                        public void onItemPicClick(int pos) {
                            ImagePreviewActivity.start(getContext(), entity.getImgs(), pos);
                        }

                        @Override
                        public void onItemAddClick(int pos) {

                        }
                    });
                    mImgRecycleView.setAdapter(pulishImgAdapter);
                    // The nested list lives in a recycled row, so without this count check each
                    // rebind would add another decoration and the gaps would keep growing.
                    if (mImgRecycleView.getItemDecorationCount() == 0) {
                        mImgRecycleView.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                            @Override
                            public Y_Divider getDivider(int itemPosition) {
                                // Left and bottom lines of 12f make the gaps between images.
                                Y_Divider divider = new Y_DividerBuilder()
                                        .setLeftSideLine(true, 0, 12f, 0, 0)
                                        .setBottomSideLine(true, 0, 12f, 0, 0)
                                        .create();
                                return divider;
                            }
                        });
                    }

                } else {
                    mImgRecycleView.setVisibility(View.GONE);
                }
                // The comment area of the shared row layout stays hidden in this list.
                holder.itemView.findViewById(R.id.comment_refresh_layout).setVisibility(View.GONE);
                // Pass touches on the nested lists to the item so that item clicks still fire
                mImgRecycleView.setOnTouchListener((v, event) -> {
                    return holder.itemView.onTouchEvent(event);
                });
                mCommentRecyclerView.setOnTouchListener((v, event) -> {
                    return holder.itemView.onTouchEvent(event);
                });
            }
        };

        // A tap anywhere on the row opens the post detail, passing the post id as "id" and isSelf
        // as "boolean", the same as a title tap below.
        mAdapter.setOnItemClickListener((adapter, view, i) -> {
            Intent intent = new Intent(getContext(), CommunityDetailActivity.class);
            intent.putExtra("id", mAdapter.getData().get(i).getId());
            intent.putExtra("boolean", isSelf);
            startActivity(intent);
        });

        // A child view must be listed here for its taps to reach onItemChildClick.
        mAdapter.addChildClickViewIds(R.id.del_iv, R.id.title_tv, R.id.follow_tv, R.id.cover, R.id.topic_layout, R.id.share_tv, R.id.comment_tv, R.id.like_tv);
        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
                switch (view.getId()) {
                    case R.id.comment_tv:

                        // Each tap builds a new popup; its submit callback captures the row
                        // position i, which publishComment uses to find the post.
                        CommentInputPopBottomView mView = new CommentInputPopBottomView(getContext());
                        mView.setOnSubmitListener(comment -> {
                            publishComment(comment, i, mView);
                        });
                        new XPopup.Builder(getContext())
                                .asCustom(mView).toggle();
                        break;
                    case R.id.like_tv:
                        // getViewByPosition gives the like view of the shown row so clickLike can
                        // repaint it directly without a rebind.
                        clickLike(mAdapter.getItem(i), (TextView) mAdapter.getViewByPosition(i, R.id.like_tv));
                        break;
                    case R.id.title_tv:
                        Intent intent = new Intent(getContext(), CommunityDetailActivity.class);
                        intent.putExtra("id", mAdapter.getData().get(i).getId());
                        intent.putExtra("boolean", isSelf);
                        startActivity(intent);
                        break;
                    case R.id.cover:
                        // The avatar opens the author's page, with the user id passed as a string.
                        CommunityPersonActivity.start(getContext(), mAdapter.getItem(i).getUserId() + "");
                        break;
                    case R.id.follow_tv:
                        // The tapped button itself is passed so clickFollow can restyle it at
                        // once.
                        CommunityEntity mEntity = (CommunityEntity) adapter.getData().get(i);
                        clickFollow(mEntity, (TextView) view);
                        break;
                    case R.id.share_tv:
                        // The post is taken at tap time; the dialog callback then builds a mini
                        // program card for the chosen platform, with the first post image or the
                        // launcher bitmap as thumbnail, the post content as title and a page path
                        // carrying the post id.
                        CommunityEntity mMCommunityEntity = mAdapter.getData().get(i);
                        ShareBottomDialog mShareDialog = new ShareBottomDialog(getContext());
                        mShareDialog.setOnClickShareListener(media -> {
                            UMMin umMin = new UMMin("云岚阁");
                            if (CollectionUtils.isNotEmpty(mMCommunityEntity.getImgs())) {
                                umMin.setThumb(new UMImage(getContext(), mMCommunityEntity.getImgs().get(0)));
                            } else {
                                umMin.setThumb(new UMImage(getContext(), ImageUtils.getBitmap(R.mipmap.launcher_ic)));

                            }
                            umMin.setTitle(mMCommunityEntity.getContent());
                            umMin.setDescription("");
                            umMin.setPath("pages/shequ/shequInfo?id=" + mAdapter.getData().get(i).getId());
                            umMin.setUserName("gh_your_applet_id");
                            new ShareAction(getActivity())
                                    .withMedia(umMin)
                                    .setPlatform(media)
                                    .setCallback(TopicHomeActivity.this).share();

                        });
                        new XPopup.Builder(getContext()).asCustom(mShareDialog).toggle();
                        break;
                }
            }
        });
        mRecyclerview.setAdapter(mAdapter);
        // Same guard as for the image grid; a 12f bottom line separates the post cards.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    Y_Divider divider = new Y_DividerBuilder()
                            .setBottomSideLine(true, 0, 12f, 0, 0)
                            .create();
                    return divider;
                }
            });
        }

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page reset, list cleared and redrawn before the request, so the new first page
                // is not appended after old rows; load-more is turned back on because a short last
                // page may have turned it off.
                mPage = 1;
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                mRefreshLayout.setEnableLoadMore(true);
                loadData();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before loadData so the request asks for the next page.
                mPage++;
                mRefreshLayout.setEnableLoadMore(true);
                loadData();
            }
        });

        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
    }

    /**
     * Finds the post by the position captured when the popup opened; on success it closes the
     * popup and posts REFRESH_COMMUNITY_COMMENT with the post id and its current comment count,
     * which eventBus raises by one, so 7 becomes 8.
     */
    private void publishComment(String content, int position, CommentInputPopBottomView view) {
        CommunityEntity id = mAdapter.getData().get(position);
        EasyHttp.post(this)
                .api(new PublishCommentApi(false)
                        .setCommunityId(id.getId())
                        .setContent(content.toString()))
                .request(new HttpCallbackProxy<HttpDataT<CommunityComment>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<CommunityComment> result) {
                        toast("评论成功");
                        view.smartDismiss();
                        final Bundle bundle = new Bundle();
                        bundle.putLong("id", mAdapter.getData().get(position).getId());
                        bundle.putInt("data", mAdapter.getData().get(position).getCommentNum());
                        EventBus.getDefault().post(new EventAction("REFRESH_COMMUNITY_COMMENT", bundle));
                    }
                });
    }

    //点赞
    private void clickLike(CommunityEntity entity, TextView mLikeTv) {
        // Sends {"id": post id} as JSON to app/community/like; the row is changed right away,
        // without waiting for the response.
        HashMap<String, Long> body = new HashMap<>();
        body.put("id", entity.getId());
        EasyHttp.post(this).api("app/community/like").json(body).request(new HttpCallbackProxy<HttpDataT>(this) {
            @Override
            public void onHttpSuccess(HttpDataT result) {
            }
        });
        // Only the liked flag and icon change here; the count is updated when eventBus handles the
        // action below.
        entity.setIsLike(!entity.getIsLike());
        if (entity.getIsLike()) {
            Drawable drawable = getContext().getDrawable(R.drawable.ic_comment_like_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mLikeTv.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getContext().getDrawable(R.drawable.ic_comment_like_uncheck);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mLikeTv.setCompoundDrawables(drawable, null, null, null);

        }
        // The event carries the count from before the tap plus the new state: with 5 likes, a like
        // sends 5 and true and eventBus stores 6; tapping again sends 6 and false and stores 5.
        final Bundle bundle = new Bundle();
        bundle.putLong("id", entity.getId());
        bundle.putInt("data", entity.getLikeNum());
        bundle.putBoolean("type", entity.getIsLike());
        EventBus.getDefault().post(new EventAction("REFRESH_COMMUNITY_LIKE", bundle));

    }

    //关注
    private void clickFollow(CommunityEntity entity, TextView view) {
        // Sends a follow request for the post's author; the rows change without waiting for the
        // response.
        EasyHttp.post(this)
                .api(new UserFollowApi().setFollowUserId(entity.getUserId()))
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        super.onHttpSuccess(result);
                    }
                });
        // The new state comes from the tapped post, so every post by the same author gets the same
        // value.
        boolean follow = !entity.getIsFollow();
        // For each post by this author the flag is set, the tapped button is restyled and
        // REFRESH_COMMUNITY_FOLLOW is posted with the user id; eventBus then sets the flag on all
        // that user's posts and redraws the list so the other rows' buttons match.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).getUserId() == entity.getUserId()) {
                mAdapter.getData().get(i).setIsFollow(follow);
                if (mAdapter.getData().get(i).getIsFollow()) {
                    view.setText("已关注");
                    view.setBackgroundColor(Color.parseColor("#FFB2EEBF"));
                    view.setTextColor(Color.parseColor("#FF29B848"));
                } else {
                    view.setBackgroundColor(Color.parseColor("#FF29B848"));
                    view.setText("关注");
                    view.setTextColor(Color.parseColor("#FFFFFFFF"));
                }
                final Bundle bundle = new Bundle();
                bundle.putLong("id", entity.getUserId());
                bundle.putBoolean("type", mAdapter.getData().get(i).getIsFollow());
                EventBus.getDefault().post(new EventAction("REFRESH_COMMUNITY_FOLLOW", bundle));
            }
        }

    }

    @Override
    protected void initData() {
        // The first load runs after initView has built the adapter and read topicId.
        loadData();
    }

    /**
     * Sends two separate requests, one page of posts and the topic header; both are repeated on
     * every refresh and every load-more.
     */
    private void loadData() {
        EasyHttp.get(this)
                .api(new CommunityListApi(isSelf)
                        .setTopicId(Long.parseLong(topicId))
                        .setPage(mPage))
                .request(new HttpCallbackProxy<HttpListData<CommunityEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpListData<CommunityEntity> data) {
                        // Rows are appended; fewer than 20 rows is taken as the last page and
                        // turns load-more off until the next refresh, so 20 rows keep it on and 7
                        // turn it off. Null rows leave the list and load-more as they were.
                        if (data.getRows() != null) {
                            mAdapter.addData(data.getRows());
                            if (data.getRows().size() < 20) {
                                mRefreshLayout.setEnableLoadMore(false);
                            }
                        }
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });

        EasyHttp.get(this)
                .api("app/topic/info?id="+topicId)
                .request(new HttpCallbackProxy<HttpDataT<TopicEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<TopicEntity> result) {
                        // The topic's imgs value is given to Glide as one model and centre-cropped
                        // into the header image; content fills the tips text and name the title.
                        GlideApp.with(getContext()).load(result.getData().getImgs()).centerCrop().into(mTopImg);
                        mTips.setText(result.getData().getContent());
                        mTitleTv.setText(result.getData().getName());
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                    }
                });
    }


    /**
     * Handles three action codes, each with an id under "id" in its Bundle; like and comment
     * actions match posts by post id, follow actions match by author user id.
     */
    @Override
    public void eventBus(EventAction action) {
        super.eventBus(action);
        if (action.code.equals("REFRESH_COMMUNITY_LIKE")) {
            Bundle data = action.getData();
            long id = data.getLong("id");
            int count = data.getInt("data");
            boolean type = data.getBoolean("type");
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getItem(i).getId() == id) {
                    // The bundle count is the one before the change, so liking adds one and
                    // unliking takes one away.
                    if (type) {
                        mAdapter.getItem(i).setLikeNum(count + 1);
                    } else {
                        mAdapter.getItem(i).setLikeNum(count - 1);
                    }
                    mAdapter.getItem(i).setIsLike(type);
                    // Only the matching row is redrawn.
                    mAdapter.notifyItemChanged(i);
                }
            }

        }

        if (action.code.equals("REFRESH_COMMUNITY_FOLLOW")) {
            Bundle data = action.getData();
            long id = data.getLong("id");
            boolean type = data.getBoolean("type");
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getItem(i).getUserId() == id) {
                    mAdapter.getItem(i).setIsFollow(type);
                }
            }
            // The whole list is redrawn because several rows may share the author.
            mAdapter.notifyDataSetChanged();

        }

        if (action.code.equals("REFRESH_COMMUNITY_COMMENT")) {
            Bundle data = action.getData();
            long id = data.getLong("id");
            int count = data.getInt("data");
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getItem(i).getId() == id) {
                    // The bundle count is from before the new comment, so one is added.
                    mAdapter.getItem(i).setCommentNum(count + 1);
                }
            }
            mAdapter.notifyDataSetChanged();

        }
    }

    @NonNull
    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Transparent status bar with font darkness from isStatusBarDarkFont, a white navigation
        // bar, and automatic dark-mode switching of text and icons at a 0.2 threshold.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 状态栏颜色
                .statusBarColor(R.color.transparent)
                .autoDarkModeEnable(true, 0.2f); // 自动状态栏字体和导航栏图标变色
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_home;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Share start, result, error and cancel are all ignored.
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

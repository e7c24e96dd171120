/*
 * Shows a paged, pull-to-refresh list of community posts in one of five modes chosen by the
 * factory methods' arguments: general feed, home feed with a hot-topics and hot-users header,
 * followed users' posts, the signed-in user's own posts, or another user's posts. initView reads
 * the arguments, builds the adapter and wires clicks and refresh. initData, refresh, load-more and
 * delete all set mPage and call loadData, whose callbacks fill mAdapter. Like, follow and comment
 * actions update rows and post EventBus actions, which eventBus applies back to every loaded row
 * with a matching id.
 */
package com.telbenix.hsf20.newui.feed;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.tagedittext.TagTextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.http.api.CommunityDelApi;
import com.telbenix.hsf20.http.api.CommunityListApi;
import com.telbenix.hsf20.http.api.PublishCommentApi;
import com.telbenix.hsf20.http.api.UserFollowApi;
import com.telbenix.hsf20.http.entity.CommunityComment;
import com.telbenix.hsf20.http.entity.CommunityEntity;
import com.telbenix.hsf20.http.entity.TopicEntity;
import com.telbenix.hsf20.http.entity.UserInfo;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.HsfCommonDialog;
import com.telbenix.hsf20.newui.topic.TopicHomeActivity;
import com.telbenix.hsf20.ui.activity.ImagePreviewActivity;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * HideScrollListener is what MyScrollListener reports to, and UMShareListener is the callback
 * passed to ShareAction; both sets of handlers below are empty, so scrolling and share results
 * cause no change here.
 */
public class CommunityListFragment extends AppFragment implements HideScrollListener, UMShareListener {

    private RecyclerView mRecyclerview;
    private SmartRefreshLayout mRefreshLayout;
    private BaseQuickAdapter<CommunityEntity, BaseViewHolder> mAdapter;
    /**
     * 1-based page number sent with each list request; initData, pull-to-refresh and delete reset
     * it to 1, and load-more increments it before requesting.
     */
    private int mPage =1;
    /**
     * Own-posts mode, read from the "boolean" argument; it shows review-status badges, delete
     * icons and the publish entry, blocks sharing of unapproved posts, and is the only mode that
     * reloads on a publish event.
     */
    private boolean isSelf;
    /**
     * Both flags come from the same "from" argument, so at most one is true; follow mode selects
     * the followed-users endpoint, and home mode adds the header view and its requests.
     */
    private boolean isFollow;
    private boolean isHome;
    /**
     * Set only by newInstanceByOtherUser; when non-empty it takes priority over isFollow in
     * loadData and hides every follow button in convert.
     */
    private String otherUserId;
    private TextView mPublishContentTv;
    /**
     * Created lazily by initHeaderView and kept for the fragment's life, so later refreshes reuse
     * it instead of adding a second header to the adapter.
     */
    private CommunityHeaderView communityHeaderView;


    /**
     * No arguments, so every mode flag stays false and otherUserId stays null, which makes
     * loadData use the general feed endpoint.
     */
    public static CommunityListFragment newInstance() {
        return new CommunityListFragment();
    }
    /**
     * Home mode loads the same general feed as newInstance but also builds the hot-topics and
     * hot-users header.
     */
    public static CommunityListFragment newInstanceHome() {
        CommunityListFragment communityListFragment=new CommunityListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("from","home");
        communityListFragment.setArguments(bundle);
        return communityListFragment;
    }
    /**
     * Follow mode: loadData passes true as the second CommunityListApi argument to ask for
     * followed users' posts.
     */
    public static CommunityListFragment newInstanceByFollow() {
        CommunityListFragment communityListFragment=new CommunityListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("from","follow");
        communityListFragment.setArguments(bundle);
        return communityListFragment;
    }
    /**
     * Own-posts mode is keyed by "boolean" rather than "from", so it is read independently of the
     * home and follow flags.
     */
    public static CommunityListFragment newInstanceBySelf() {
        CommunityListFragment communityListFragment=new CommunityListFragment();
        Bundle bundle=new Bundle();
        bundle.putBoolean("boolean",true);
        communityListFragment.setArguments(bundle);
        return communityListFragment;
    }
    /**
     * userId becomes otherUserId; because loadData and convert test it with StringUtils.isEmpty,
     * an empty userId behaves like the general feed.
     */
    public static CommunityListFragment newInstanceByOtherUser(String userId) {
        CommunityListFragment fragment = new CommunityListFragment();
        Bundle bundle=new Bundle();
        bundle.putString("id",userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_list;
    }

    /**
     * Reads the mode flags first, because convert, the click handlers and loadData all branch on
     * them. It then builds the outer list, its row adapter and every listener; the refresh
     * listeners call loadData, which initData also calls when the page first loads.
     */
    @Override
    protected void initView() {
        // Without arguments all flags keep their defaults of false and null, which gives the
        // general feed.
        if (getArguments()!=null){
            isSelf=getArguments().getBoolean("boolean",false);
            otherUserId=getArguments().getString("id");
            isFollow="follow".equals(getArguments().getString("from"));
            isHome="home".equals(getArguments().getString("from"));
        }
        mRecyclerview =findViewById(R.id.recyclerview);
        mPublishContentTv =findViewById(R.id.publish_content_tv);
        mRefreshLayout =findViewById(R.id.refresh_layout);
        // The publish prompt starts hidden and is revealed only for the user's own list.
        if (isSelf){
            mPublishContentTv.setVisibility(View.VISIBLE);
        }
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no item animator, rows rebound by the many notifyDataSetChanged calls redraw in
        // place without change animations.
        mRecyclerview.setItemAnimator(null);
        // Binds one post into a recycled row. Every view it touches is set in both branches,
        // visible or gone, so values from the post previously bound to this row do not carry over.
        mAdapter = new BaseQuickAdapter<CommunityEntity, BaseViewHolder>(R.layout.community_list_hot_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, CommunityEntity communityEntity) {
                holder.itemView.setBackground(CommunityListFragment.this.getDrawable(R.drawable.home_card_white_bg));
                GlideApp.with(getContext()).load(communityEntity.getUserPic()).transform(new MultiTransformation(new CenterCrop(),new CircleCrop())).into((ImageView) holder.itemView.findViewById(R.id.cover));

                TextView authorTv= holder.getView(R.id.author_tv);
                ImageView levelImg= holder.getView(R.id.level_img);
                TextView timeTv= holder.getView(R.id.time_tv);
                TagTextView titleTv= holder.getView(R.id.title_tv);
                TextView commentTv= holder.getView(R.id.comment_tv);
                TextView followTv= holder.getView(R.id.follow_tv);
                TextView likeTv= holder.getView(R.id.like_tv);
                RecyclerView imgRecycleView= holder.getView(R.id.img_recycle_view);
                RecyclerView commentRecyclerView= holder.getView(R.id.comment_recycler_view);


                // Status codes map to a badge background and label: 0 under review, 1 approved, 2
                // not approved. Any other value leaves res at 0 and result null, which clears the
                // badge's background and text.
                if(isSelf){
                   holder.itemView.findViewById(R.id.status_tv).setVisibility(View.VISIBLE);
                   int res=0;
                   String result=null;
                   switch (communityEntity.getStatus()){
                       case 0:
                           //审核中
                           res=R.drawable.shape_community_wait_pass_conner_bg;
                           result="审核中";
                           break;
                       case 1:
                           //审核通过
                           res=R.drawable.shape_community_pass_conner_bg;
                           result="审核通过";
                           break;
                       case 2:
                           //不通过
                           res=R.drawable.shape_community_no_pass_conner_bg;
                           result="审核未通过";
                           break;
                   }
                    holder.setBackgroundResource(R.id.status_tv, res);
                    holder.setText(R.id.status_tv,result);

                   followTv.setVisibility(View.GONE);
                }else {
                   holder.itemView.findViewById(R.id.status_tv).setVisibility(View.GONE);
                }
                // Like icon reflects getIsLike; clickLike and the REFRESH_COMMUNITY_LIKE handler
                // change that flag, and the next bind redraws this icon from it.
                if (communityEntity.getIsLike()){
                    Drawable drawableLike = getContext().getDrawable(R.drawable.ic_comment_like_check);
                    // 这一步必须要做,否则不会显示.
                    drawableLike.setBounds(0, 0, drawableLike.getMinimumWidth(), drawableLike.getMinimumHeight());
                    likeTv.setCompoundDrawables(drawableLike, null, null, null);
                }else {
                    Drawable drawableUnLike = getContext().getDrawable(R.drawable.ic_comment_like_uncheck);
                    // 这一步必须要做,否则不会显示.
                    drawableUnLike.setBounds(0, 0, drawableUnLike.getMinimumWidth(), drawableUnLike.getMinimumHeight());
                    likeTv.setCompoundDrawables(drawableUnLike, null, null, null);
                }
               holder.setVisible(R.id.del_iv,isSelf);
               // The empty-string prefix turns the int into text; passing the int directly to
               // setText would be read as a string resource id.
               commentTv.setText(""+communityEntity.getCommentNum());
               likeTv.setText(""+communityEntity.getLikeNum());
               authorTv.setText(communityEntity.getUserName());
               timeTv.setText(communityEntity.getCreateTime());

               // Follow button style and text follow getIsFollow; clickFollow applies the same two
               // styles directly to the tapped view without rebinding.
               if (communityEntity.getIsFollow()){
                   holder.setText(R.id.follow_tv,"已关注");
                   holder.setBackgroundColor(R.id.follow_tv, Color.parseColor("#FFB2EEBF"));
                   holder.setTextColor(R.id.follow_tv,Color.parseColor("#FF29B848"));
               }else {
                   holder.setBackgroundColor(R.id.follow_tv, Color.parseColor("#FF29B848"));
                   holder.setText(R.id.follow_tv,"关注");
                   holder.setTextColor(R.id.follow_tv,Color.parseColor("#FFFFFFFF"));
               }
                // Final follow-button visibility is decided here, after the isSelf branch: shown
                // only when logged in, not on another user's list, and the post's author is not
                // the current user.
                if (UserManager.get().isLogin() && StringUtils.isEmpty(otherUserId)){
                    if (communityEntity.getUserId()==UserManager.get().getUser().getUserId()){
                        holder.setVisible(R.id.follow_tv,false);
                    }else {
                        holder.setVisible(R.id.follow_tv,true);
                    }
                }else {
                    holder.setVisible(R.id.follow_tv,false);
                }
               if (!StringUtils.isEmpty(communityEntity.getContent())){
                  titleTv.setText(communityEntity.getContent());
                  titleTv.setVisibility(View.VISIBLE);
               }else {
                     titleTv.setVisibility(View.GONE);
               }
               // The topic row needs both a positive topic id and a non-empty topic name; either
               // missing hides it.
               if (communityEntity.getTopicId()>0 && !StringUtils.isEmpty(communityEntity.getTopicName())){
                   holder.itemView.findViewById(R.id.topic_layout).setVisibility(View.VISIBLE);
                   holder.setText(R.id.topic_tv,communityEntity.getTopicName());
               }else {
                   holder.itemView.findViewById(R.id.topic_layout).setVisibility(View.GONE);
               }
               // Only tag value 1 shows the hot icon; any other value hides it.
               if (communityEntity.getTag()==1){
                   holder.itemView.findViewById(R.id.hot_iv).setVisibility(View.VISIBLE);
               }else {
                   holder.itemView.findViewById(R.id.hot_iv).setVisibility(View.GONE);
               }

               // getLevel is used as an image source for Glide; an empty value hides the level
               // icon instead of loading.
               if (StringUtils.isEmpty(communityEntity.getLevel())){
                    levelImg.setVisibility(View.GONE);
               }else {
                  GlideApp.with(getContext()).load(communityEntity.getLevel()).into(levelImg);
                   levelImg.setVisibility(View.VISIBLE);
               }

               // Column count follows image count: 1 image gives 1 column, 2 give 2, and 3 or more
               // give 3, so 5 images lay out as a row of 3 and a row of 2. A new GridLayoutManager
               // is set on each bind.
               if (CollectionUtils.isNotEmpty(communityEntity.getImgs())){
                   imgRecycleView.setVisibility(View.VISIBLE);
                   if(communityEntity.getImgs().size()==1){
                       imgRecycleView.setLayoutManager(new GridLayoutManager(getContext(),1));
                   }
                   if(communityEntity.getImgs().size()==2){
                       imgRecycleView.setLayoutManager(new GridLayoutManager(getContext(),2));
                   }
                   if (communityEntity.getImgs().size()>2){
                       imgRecycleView.setLayoutManager(new GridLayoutManager(getContext(),3));
                   }

                   // A new image adapter is made on every bind, so the click listener captures
                   // this row's communityEntity and opens the preview at the tapped image's
                   // position.
                   PulishImgAdapter myRecycleViewImg = new PulishImgAdapter(communityEntity.getImgs(),9,false,true);
                   myRecycleViewImg.setOnMyClickListener(new PulishImgAdapter.OnItemClickListener() {
                       @Override
                       public void onItemPicClick(int position) {
                           ImagePreviewActivity.start(getContext(),communityEntity.getImgs(),position);
                       }

                       @Override
                       public void onItemAddClick(int position) {
                       }

                       @Override
                       public void onItemDelClick(int position) {

                       }
                   });
                   imgRecycleView.setAdapter(myRecycleViewImg);

                   // Recycled rows keep their decorations, so this count check stops each rebind
                   // from adding another layer of 12f spacing.
                   if (imgRecycleView.getItemDecorationCount()==0){
                       imgRecycleView.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                           @Override
                           public Y_Divider getDivider(int itemPosition) {

                               return new Y_DividerBuilder()
                                       .setLeftSideLine(true,0,12f,0,0)
                                       .setBottomSideLine(true,0,12f,0,0)
                                       .create();
                           }
                       });
                   }
               }else {
                   imgRecycleView.setVisibility(View.GONE);
               }

                // The inline comment area is always hidden in this list; comments are entered
                // through the bottom popup instead.
                holder.itemView.findViewById(R.id.comment_refresh_layout).setVisibility(View.GONE);

               // 让内部列表的触摸事件交给整条目处理
               imgRecycleView.setOnTouchListener((v, event) -> holder.itemView.onTouchEvent(event));
               commentRecyclerView.setOnTouchListener((v, event) -> holder.itemView.onTouchEvent(event));

            }
        };
        // Tapping the row opens the detail screen with the post id and the own-posts flag; a title
        // tap in onItemChildClick does the same.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            //去详情
            Intent intent=new Intent(getContext(),CommunityDetailActivity.class);
            intent.putExtra("id",mAdapter.getData().get(position).getId());
            intent.putExtra("boolean",isSelf);
            startActivity(intent);
        });

        // Only views registered here reach onItemChildClick, and its switch has a case for each of
        // these eight ids.
        mAdapter.addChildClickViewIds(R.id.del_iv,R.id.title_tv,R.id.follow_tv,R.id.cover,R.id.topic_layout,R.id.share_tv,R.id.comment_tv,R.id.like_tv);

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                  switch (view.getId()){
                      case R.id.del_iv:
                          // Delete asks for confirmation first; only the confirm button calls
                          // deleteCommunity, and both buttons dismiss the dialog.
                          HsfCommonDialog hsfCommonDialog=new HsfCommonDialog(getContext());
                          hsfCommonDialog.setDialogConfig("提示",
                                  "是否要删除此条发表？删除后将不再展示",
                                  "确认",
                                  "返回",
                                  v -> {
                                          deleteCommunity(mAdapter.getItem(position).getId()); //删除
                                     hsfCommonDialog.smartDismiss();
                                  },
                                  v -> {
                                      hsfCommonDialog.smartDismiss();
                                      },false);
                          new XPopup.Builder(getContext())
                                  .asCustom(hsfCommonDialog)
                                  .toggle();
                          break;
                      case R.id.title_tv:
                          Intent intent=new Intent(getContext(),CommunityDetailActivity.class);
                          intent.putExtra("id",mAdapter.getData().get(position).getId());
                          intent.putExtra("boolean",isSelf);
                          startActivity(intent);
                          break;
                      case R.id.follow_tv:
                          //点击关注
                          Log.d("CommunityEntity", "onItemChildClick: "+position);
                          // The post is read from the adapter's data at the clicked position, and
                          // clickFollow then flips every loaded post by that author, not just this
                          // row.
                          CommunityEntity communityEntity=(CommunityEntity)adapter.getData().get(position);
                          clickFollow(communityEntity.getUserId(),(TextView)view);
                          break;
                      case R.id.cover:
                          // Opens the author's profile, passing the numeric user id as a string.
                          CommunityPersonActivity.start(getContext(),mAdapter.getItem(position).getUserId()+"");
                          break;
                      case R.id.topic_layout:
                          //点击话题进入页面
                          if(!StringUtils.isEmpty(mAdapter.getItem(position).getTopicName())){
                              // Opens the topic home only when the post has a topic name, passing
                              // the topic id as a string.
                              TopicHomeActivity.start(getContext(),""+mAdapter.getItem(position).getTopicId());
                          }
                          break;
                      case R.id.share_tv:
                          // Own posts can be shared only once approved (status 1); posts in other
                          // modes skip this check.
                          CommunityEntity ce= mAdapter.getData().get(position);
                          if(isSelf && ce.getStatus()!=1){
                              toast("该动态暂未通过审核");
                              return;
                          }
                          // When a platform is picked, a mini-program card is built from this post
                          // and shared through ShareAction.
                          ShareBottomDialog share=new ShareBottomDialog(getContext());
                          share.setOnClickShareListener(media -> {
                              UMMin umMin = new UMMin("示例社区");


                              // Thumbnail is the post's first image when it has any, otherwise the
                              // app launcher bitmap.
                              if (CollectionUtils.isNotEmpty(ce.getImgs())){
                                  umMin.setThumb(new UMImage(getContext(),ce.getImgs().get(0)));
                              }else {
                                  umMin.setThumb(new UMImage(getContext(), ImageUtils.getBitmap(R.mipmap.launcher_ic)));  // 小程序消息封面图片
                              }
                              // The post content becomes the card title and the description is
                              // left empty; the path below carries the post id.
                              umMin.setTitle(ce.getContent());  // 小程序消息title
                              umMin.setDescription("");  // 小程序消息描述
                              //分享小程序的路径
                              umMin.setPath("pages/shequ/shequInfo?id=" + mAdapter.getData().get(position).getId());
                              umMin.setUserName("gh_000000000000");  //小程序原始id
                              // Share progress and results go to this fragment's UMShareListener
                              // methods, which do nothing.
                              new ShareAction(getActivity()).withMedia(umMin)
                                      .setPlatform(media)
                                      .setCallback(CommunityListFragment.this).share();

                          });
                          new XPopup.Builder(getContext())
                                  .asCustom(share)
                                  .toggle();
                          break;
                      case R.id.comment_tv:
                          // The popup's submit hands the typed text and this row's position to
                          // publishComment, which closes the popup on success.
                          CommentInputPopBottomView inputBottomView=new CommentInputPopBottomView(getContext());
                          inputBottomView.setOnSubmitListener(content -> publishComment(content,position,inputBottomView));
                          new XPopup.Builder(getContext())
                                  .asCustom(inputBottomView)
                                  .toggle();
                          break;
                      case R.id.like_tv:
                          //点赞
                          CommunityEntity communityEntity1=mAdapter.getItem(position);
                          TextView likeTv=(TextView)view;
                          // clickLike changes the row immediately, without waiting for the
                          // server's answer.
                          clickLike(communityEntity1,likeTv);
                          break;
                  }


            }

        });

        mRecyclerview.setAdapter(mAdapter);

        //隐藏发表布局
        mRecyclerview.addOnScrollListener(new MyScrollListener(this));

        // The count check keeps a second 12f bottom spacing from being added if this runs again on
        // the same RecyclerView.
        if (mRecyclerview.getItemDecorationCount()==0){
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    return new Y_DividerBuilder()
                                    .setBottomSideLine(true,0,12f,0,0)
                                    .create();
                }
            });
        }
        // Logged-in users go to the publish screen; others are sent to the one-key login flow
        // instead.
        mPublishContentTv.setOnClickListener(v->{
            if (UserManager.get().isLogin()){
                startActivity(new Intent(getContext(), PublishFeedActivity.class));
            }else {
                AppApplication.sInstance.reloadOneKeyLogin();//重新拉起一键登录
            }
        });


        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Rows are cleared before the request returns, so the list is empty while page 1
                // loads.
                mPage = 1;
                // Re-enabled because a short last page may have turned load-more off.
                mRefreshLayout.setEnableLoadMore(true);
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                if (isHome){
                    // In home mode the header data is requested again on every pull-to-refresh;
                    // initHeaderView only creates the header the first time.
                    initHeaderView();
                    loadTopHeadData();
                }
                loadData();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before requesting, so after page 1 the first load-more asks
                // for page 2, and loadData's callback appends those rows.
                mPage++;
                mRefreshLayout.setEnableLoadMore(true);
                loadData();
            }
        });


        // Own-posts mode shows the publish layout; every other mode hides it.
        if (isSelf){
            mRecyclerview.setOnScrollListener(null);
            findViewById(R.id.publish_content_layout).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.publish_content_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Creates the header once and adds it to the adapter. Its refresh button reloads only the hot
     * topics, and its follow buttons go through clickFollow like the row buttons.
     */
    private void initHeaderView() {
        if (communityHeaderView == null) {
            communityHeaderView = new CommunityHeaderView(getContext());
            communityHeaderView.setOnRefreshClickListener(new CommunityHeaderView.OnRefreshClickListener() {
                @Override
                public void onRefresh() {
                    loadTopicHot();

                }
            });
            communityHeaderView.setOnFollowClickListener(new CommunityHeaderView.OnFollowClickListener() {
                @Override
                public void onFollow(UserInfo userInfo, TextView textView) {
                    clickFollow(userInfo.getUserId(), textView);
                }
            });
            mAdapter.addHeaderView(communityHeaderView);
        }
    }

    /**
     * Requests hot topics and hot users in parallel. Both callbacks write into
     * communityHeaderView, so initHeaderView must run first, as both callers do.
     */
    private void loadTopHeadData() {
        loadTopicHot();
        EasyHttp.get(this)
                .api("app/community/hot_user")
                .request(new HttpCallbackProxy<HttpListData<UserInfo>>(CommunityListFragment.this) {
                    @Override
                    public void onHttpSuccess(HttpListData<UserInfo> result) {
                        // Hot users come back as a list page, and only its rows are handed to the
                        // header.
                        communityHeaderView.bindUserData(result.getRows());
                    }
                });

    }

    /**
     * Also used by the header's refresh button, so the topic list can be reloaded without
     * refetching hot users.
     */
    private void loadTopicHot() {
        EasyHttp.get(this)
                .api("app/topic/hot")
                .request(new HttpCallbackProxy<HttpDataT<List<TopicEntity>>>(CommunityListFragment.this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<TopicEntity>> result) {
                        communityHeaderView.bindTopicData(result.getData());
                    }
                });
    }

    /**
     * This runs on creation, on every resume after the first, and after publishing in the
     * own-posts list. It reloads from page 1, and the rows are replaced when that page arrives.
     */
    @Override
    protected void initData() {
        //头部布局
        if (isHome){
            // In home mode the header requests are sent before the list request, and they repeat
            // on every later resume.
            initHeaderView();
            loadTopHeadData();
        }

        // Re-enables load-more because a previous short page may have turned it off; the rows are
        // not cleared here, so old rows stay visible until page 1 replaces them.
        mPage = 1;
        mRefreshLayout.setEnableLoadMore(true);
        loadData();
    }

    /**
     * Publishes a comment on the row at position. On success it closes the popup and broadcasts
     * the row's current comment count; the REFRESH_COMMUNITY_COMMENT handler adds one, so 7
     * becomes 8.
     */
    private void publishComment(String content, int position, CommentInputPopBottomView view) {
         CommunityEntity communityEntity=mAdapter.getData().get(position);

        EasyHttp.post(this).api(new PublishCommentApi(false)
                .setCommunityId(communityEntity.getId())
                .setContent(content.toString())).request(new HttpCallbackProxy<HttpDataT<CommunityComment>>(CommunityListFragment.this) {
            @Override
            public void onHttpSuccess(HttpDataT<CommunityComment> result) {
                toast("评论成功");

                view.smartDismiss();

                Bundle bundle=new Bundle();
                bundle.putLong("id",mAdapter.getData().get(position).getId());
                bundle.putInt("data",mAdapter.getData().get(position).getCommentNum());
                // The count sent is the value before the new comment, because this callback does
                // not change the entity itself.
                EventBus.getDefault().post(new EventAction("REFRESH_COMMUNITY_COMMENT",bundle));
            }
        });
    }

    /**
     * The request is sent and its result ignored; the row's isLike is then flipped and its icon
     * swapped right away. The event carries the likeNum from before the tap, and the
     * REFRESH_COMMUNITY_LIKE handler adjusts it: 5 likes, not liked, tap gives event (5, true) and
     * the row becomes 6; tapping again sends (6, false) and it returns to 5.
     */
    private void clickLike(CommunityEntity communityEntity1,TextView likeTv) {
        Map<String,Object> params =new HashMap<>();
        params.put("id",communityEntity1.getId());
        EasyHttp.post(this)
                .api("app/community/like")
                .json(params)
                .request(new HttpCallbackProxy<HttpDataT>(CommunityListFragment.this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {

                    }
                });
        // The success callback is empty, so what the row shows depends only on this local flip.
        communityEntity1.setIsLike(!communityEntity1.getIsLike());
        if (communityEntity1.getIsLike()){
            Drawable drawableLike = getContext().getDrawable(R.drawable.ic_comment_like_check);
            // 这一步必须要做,否则不会显示.
            drawableLike.setBounds(0, 0, drawableLike.getMinimumWidth(), drawableLike.getMinimumHeight());
            likeTv.setCompoundDrawables(drawableLike, null, null, null);
        }else {
            Drawable drawableUnLike = getContext().getDrawable(R.drawable.ic_comment_like_uncheck);
            // 这一步必须要做,否则不会显示.
            drawableUnLike.setBounds(0, 0, drawableUnLike.getMinimumWidth(), drawableUnLike.getMinimumHeight());
            likeTv.setCompoundDrawables(drawableUnLike, null, null, null);
        }


        // likeNum is not changed here; receivers of this event apply the plus or minus one.
        Bundle bundle=new Bundle();
        bundle.putLong("id",communityEntity1.getId());
        bundle.putInt("data",communityEntity1.getLikeNum());
        bundle.putBoolean("type",communityEntity1.getIsLike());
        EventBus.getDefault().post(new EventAction("REFRESH_COMMUNITY_LIKE",bundle));

    }

    /**
     * Sends the follow request and, without waiting, flips isFollow on every loaded post by that
     * user and restyles v on each match. If the user has 3 unfollowed posts loaded, all three
     * become followed and the event reports true. If no loaded post matches, v is left as it is
     * and the event reports false.
     */
    private void clickFollow(long id, TextView v) {
        EasyHttp.post(this)
                .api(new UserFollowApi().setFollowUserId(id))
                .request(new HttpCallbackProxy<HttpDataT>(CommunityListFragment.this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        super.onHttpSuccess(result);
                    }
                });

        // Holds the state after the last flip, which becomes the "type" value of the broadcast
        // follow event.
        boolean isAttention=false;
        for(int i=0;i< mAdapter.getData().size();i++){
            if (mAdapter.getData().get(i).getUserId()==id){
                mAdapter.getData().get(i).setIsFollow(!mAdapter.getData().get(i).getIsFollow());
                isAttention=mAdapter.getData().get(i).getIsFollow();
                if (mAdapter.getData().get(i).getIsFollow()){
                    v.setText("已关注");
                    v.setBackgroundColor(Color.parseColor("#FFB2EEBF"));
                    v.setTextColor(Color.parseColor("#FF29B848"));
                } else{
                    v.setBackgroundColor(Color.parseColor("#FF29B848"));
                    v.setText("关注");
                    v.setTextColor(Color.parseColor("#FFFFFFFF"));
                }
            }
        }


        Bundle bundle=new Bundle();
        bundle.putLong("id",id);
        bundle.putBoolean("type",isAttention);
        // The handler for this event sets, rather than flips, the state, so applying it after the
        // flip above leaves the rows unchanged.
        EventBus.getDefault().post(new EventAction("REFRESH_COMMUNITY_FOLLOW",bundle));
    }

    /**
     * Deletes by post id. On success it resets to page 1, clears the rows and reloads; onHttpEnd
     * stops both spinners whether or not the request succeeded.
     */
    private void deleteCommunity(long id) {
        //删除
        EasyHttp.post(CommunityListFragment.this)
                .api(new CommunityDelApi().setId(id))
                .request(new HttpCallbackProxy<HttpDataT>(CommunityListFragment.this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        toast("删除成功");
                        mPage = 1;
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                        loadData();
                    }

                    @Override
                    public void onHttpEnd(@NonNull Call call) {
                        super.onHttpEnd(call);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Picks one endpoint by mode, checked in this order: own posts, another user's posts, followed
     * users, else general feed. Every branch handles the result the same way: page 1 replaces the
     * rows, later pages append, a page shorter than 20 rows turns load-more off (20 keeps it on,
     * 13 turns it off), null rows change nothing, and onHttpEnd always stops the refresh and
     * load-more spinners.
     */
    private void loadData() {

        if(isSelf){

            // Own posts: CommunityListApi built with isSelf, which is true in this branch.
            EasyHttp.get(CommunityListFragment.this)
                    .api(new CommunityListApi(isSelf).setPage(mPage))

                    .request(new HttpCallbackProxy<HttpListData<CommunityEntity>>(CommunityListFragment.this) {
                        @Override
                        public void onHttpSuccess(HttpListData<CommunityEntity> result) {
                            if(result.getRows()!=null){
                                // Clearing on page 1 happens only when data arrives, so callers
                                // such as initData that do not clear first keep the old rows
                                // visible until the replacement comes.
                                if (mPage == 1) {
                                    mAdapter.getData().clear();
                                    mAdapter.notifyDataSetChanged();
                                }
                                mAdapter.addData(result.getRows());
                                if(result.getRows().size()<20){
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        }

                        @Override
                        public void onHttpEnd(@NonNull Call call) {
                            super.onHttpEnd(call);
                            mRefreshLayout.finishRefresh();
                            mRefreshLayout.finishLoadMore();
                        }
                    });
        }else {
            if (StringUtils.isEmpty(otherUserId)){
                if (isFollow){
                    // Followed users' posts: the second constructor argument is true, with isSelf
                    // false.
                    EasyHttp.get(CommunityListFragment.this)
                            .api(new CommunityListApi(isSelf,true).setPage(mPage))
                            .request(new HttpCallbackProxy<HttpListData<CommunityEntity>>(CommunityListFragment.this) {
                                @Override
                                public void onHttpSuccess(HttpListData<CommunityEntity> result) {
                                    if(result.getRows()!=null){
                                        if (mPage == 1) {
                                            mAdapter.getData().clear();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        mAdapter.addData(result.getRows());
                                        if(result.getRows().size()<20){
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                }

                                @Override
                                public void onHttpEnd(@NonNull Call call) {
                                    super.onHttpEnd(call);
                                    mRefreshLayout.finishRefresh();
                                    mRefreshLayout.finishLoadMore();
                                }
                            });

                }else {
                    // General feed, also used by home mode.
                    EasyHttp.get(CommunityListFragment.this)
                            .api(new CommunityListApi(isSelf).setPage(mPage))
                            .request(new HttpCallbackProxy<HttpListData<CommunityEntity>>(CommunityListFragment.this) {
                                @Override
                                public void onHttpSuccess(HttpListData<CommunityEntity> result) {
                                    if(result.getRows()!=null){
                                        if (mPage == 1) {
                                            mAdapter.getData().clear();
                                            mAdapter.notifyDataSetChanged();
                                        }
                                        mAdapter.addData(result.getRows());
                                        if(result.getRows().size()<20){
                                            mRefreshLayout.setEnableLoadMore(false);
                                        }
                                    }
                                }
                                @Override
                                public void onHttpEnd(@NonNull Call call) {
                                    super.onHttpEnd(call);
                                    mRefreshLayout.finishRefresh();
                                    mRefreshLayout.finishLoadMore();
                                }
                            });
                }
            }else {
                // Another user's posts, selected by otherUserId.
                EasyHttp.get(CommunityListFragment.this)
                        .api(new CommunityListApi(otherUserId).setPage(mPage))
                        .request(new HttpCallbackProxy<HttpListData<CommunityEntity>>(CommunityListFragment.this) {
                            @Override
                            public void onHttpSuccess(HttpListData<CommunityEntity> result) {
                                if(result.getRows()!=null){
                                    if (mPage == 1) {
                                        mAdapter.getData().clear();
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    mAdapter.addData(result.getRows());
                                    if(result.getRows().size()<20){
                                        mRefreshLayout.setEnableLoadMore(false);
                                    }
                                }
                            }
                            @Override
                            public void onHttpEnd(@NonNull Call call) {
                                super.onHttpEnd(call);
                                mRefreshLayout.finishRefresh();
                                mRefreshLayout.finishLoadMore();
                            }
                        });
            }
        }
    }

    /**
     * Publishes a comment and puts it at the top of an inline comment adapter. When the list
     * already has 3 or more, only the first 3 are kept, so [a, b, c] plus new n becomes [n, a, b];
     * with fewer it just prepends, and with null data it starts a one-item list. It then toggles
     * the soft keyboard and shows the adapter's RecyclerView.
     */
    private void publishComment(long feedId, String content, BaseQuickAdapter CommentAdapter) {
        EasyHttp.post(this).api(new PublishCommentApi(false)
                .setCommunityId(feedId)
                .setContent(content)).request(new HttpCallbackProxy<HttpDataT<CommunityComment>>(CommunityListFragment.this) {
            @Override
            public void onHttpSuccess(HttpDataT<CommunityComment> result) {
                toast("评论成功");
                CommunityComment communityComment=result.getData();
                // The new comment is inserted first, so the loop below copies the new comment plus
                // the two newest existing ones.
                if (CommentAdapter.getData()!=null && CommentAdapter.getData().size()>=3){
                    CommentAdapter.getData().add(0,communityComment);
                    List<CommunityComment> communityComments=new ArrayList<>();
                    for (int i=0;i<3;i++){
                        communityComments.add((CommunityComment) CommentAdapter.getData().get(i));
                    }
                    CommentAdapter.setNewData(communityComments);
                }else {
                    if (CommentAdapter.getData()==null){
                        List<CommunityComment> communityComments=new ArrayList<>();
                        communityComments.add(communityComment);
                        CommentAdapter.setNewData(communityComments);
                    }else {
                        CommentAdapter.addData(0,communityComment);
                    }
                }
                KeyboardUtils.toggleSoftInput();

                CommentAdapter.getRecyclerView().setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * UMShareListener callbacks: cancel, result, error and start all leave the list unchanged.
     */
    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * The first resume is skipped because initData already runs when the page is created; each
     * later resume reloads page 1 and, in home mode, the header data.
     */
    @Override
    protected void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
        if (!first){
            initData();
        }

    }

    /**
     * Applies broadcasts to every loaded row whose id matches, then redraws the whole list so
     * convert repaints icons, counts and follow buttons.
     */
    @Override
    public void eventBus(EventAction action) {
        super.eventBus(action);
        // The event's count is the value before the toggle, so liked adds one and unliked
        // subtracts one.
        if(action.code.equals("REFRESH_COMMUNITY_LIKE")){

            Bundle bundle = action.getData();
            long id=bundle.getLong("id");
            int like=bundle.getInt("data");
            boolean isLike=bundle.getBoolean("type");
            for (int i=0;i< mAdapter.getData().size();i++){
                if(mAdapter.getItem(i).getId()==id){
                    if(isLike){
                        mAdapter.getItem(i).setLikeNum(like+1);
                    }else {
                        mAdapter.getItem(i).setLikeNum(like-1);
                    }
                    mAdapter.getItem(i).setIsLike(isLike);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        // Follow events match on the author's user id rather than the post id, so all of that
        // author's loaded posts get the same state.
        if(action.code.equals("REFRESH_COMMUNITY_FOLLOW")){

            Bundle bundle = action.getData();
            long id=bundle.getLong("id");
            boolean isFollow=bundle.getBoolean("type");
            for (int i=0;i< mAdapter.getData().size();i++){
                if(mAdapter.getItem(i).getUserId()==id){
                    mAdapter.getItem(i).setIsFollow(isFollow);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        // The event's count is the value before the new comment, so the row is set to that value
        // plus one.
        if (action.code.equals("REFRESH_COMMUNITY_COMMENT")){

            Bundle bundle = action.getData();
            long id=bundle.getLong("id");
            int comment=bundle.getInt("data");
            for (int i=0;i<mAdapter.getData().size();i++){
                if(mAdapter.getItem(i).getId()==id){
                    mAdapter.getItem(i).setCommentNum(comment+1);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        // A newly published post reloads only the own-posts list; other modes ignore the event.
        if(action.code.equals("PUBLISH_COMMUNITY_FEED")){
            if (isSelf)
            initData();
        }
    }

    /**
     * HideScrollListener callbacks are empty, so scrolling does not hide or show anything in this
     * fragment.
     */
    @Override
    public void onHide() {

    }

    @Override
    public void onShow() {

    }
}

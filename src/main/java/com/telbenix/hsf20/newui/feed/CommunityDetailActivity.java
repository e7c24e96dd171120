/*
 * Shows one community post, fetched by the id in the launch intent, with its author, images,
 * topic, follow and like state, and a paged list of top-level comments that each carry their own
 * paged replies. initView finds the views, builds the comment list through initComment and
 * attaches the click listeners. initData fetches the post; on success it stores it in
 * CurrentPageData, bindView fills the screen, and loadCommentList fetches the current comment
 * page. Like, follow and publish actions change local state at once and broadcast an EventAction
 * on the default EventBus, and eventBus applies the same kinds of events to this screen. The
 * comment popup is shared, and the isReplyChild, replyComment and childCommentAdapter fields tell
 * its submit handler where a new comment belongs.
 */
package com.telbenix.hsf20.newui.feed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.tagedittext.TagTextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.http.api.CommentChildApi;
import com.telbenix.hsf20.http.api.CommunityCommentListApi;
import com.telbenix.hsf20.http.api.CommunityDetailApi;
import com.telbenix.hsf20.http.api.PublishCommentApi;
import com.telbenix.hsf20.http.api.UserFollowApi;
import com.telbenix.hsf20.http.entity.CommunityComment;
import com.telbenix.hsf20.http.entity.CommunityEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.topic.TopicHomeActivity;
import com.telbenix.hsf20.ui.activity.ImagePreviewActivity;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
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
import com.lxj.xpopup.widget.BubbleLayout;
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
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * Also serves as the ShareAction callback, so share results come back to the empty listener
 * methods near the end of the class.
 */
public class CommunityDetailActivity extends AppActivity implements UMShareListener {

    private TextView mAuthorTv;
    private ImageView mLevelImg;
    private TextView mTimeTv;
    private TagTextView mContentTv;
    private RecyclerView imgRecyclerView;

    private RecyclerView mCommentRecyclerView;
    private SmartRefreshLayout mCommentRefreshLayout;
    /**
     * 下方评论内容
     */
    private RelativeLayout mCommentInputLayout;

    /**
     * 发表评论的view
     */
    private RelativeLayout mCommentBottomLayout;

    /**
     * One popup instance is reused for both top-level comments and replies; its submit listener in
     * initView checks isReplyChild to choose the publish method.
     */
    private CommentInputPopBottomView commentDialog;


    /**
     * Post id read from the intent extra "id", or 0 when the extra is absent; the detail,
     * comment-list and publish requests all use it.
     */
    private long id;
    /**
     * Read from the "boolean" extra; bindView uses it with the post status to decide whether the
     * comment bar stays visible. start() always passes false.
     */
    private boolean isSelf;
    /**
     * One-based page number for top-level comments. The load-more listener raises it, a failed
     * load lowers it again, and pull-to-refresh resets it to 1.
     */
    private int mPage = 1;
    private SmartRefreshLayout mRefreshLayout;
    private TextView followTv;
    private ImageView mBottomAuthorIv;
    private TextView mShareLayout;
    private TextView mLikeLayout;

    private TextView commentTv;
    /**
     * Null until the detail request succeeds. The share click checks it for null, and the like,
     * follow and event handlers read it directly.
     */
    private CommunityEntity CurrentPageData;


    /**
     * Builds the launch intent. The "boolean" extra is always false here, so posts opened this way
     * never hide the comment bar through the isSelf branch.
     */
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, CommunityDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("boolean", false);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_detail;
    }


    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {

        // A missing id falls back to 0, and the detail request is still sent with that value.
        id = getIntent().getLongExtra("id", 0);
        isSelf = getIntent().getBooleanExtra("boolean", false);

        //设置弹出软键盘的模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        mRefreshLayout = findViewById(R.id.refresh_layout);
        followTv = findViewById(R.id.follow_tv);
        mAuthorTv = findViewById(R.id.author_tv);
        mLevelImg = findViewById(R.id.level_img);
        mTimeTv = findViewById(R.id.time_tv);
        mContentTv = findViewById(R.id.title_tv);
        imgRecyclerView = findViewById(R.id.img_recycle_view);

        mCommentInputLayout = findViewById(R.id.comment_input_layout);
        mCommentRecyclerView = findViewById(R.id.comment_recycler_view);
        mCommentRefreshLayout = findViewById(R.id.comment_refresh_layout);

        mCommentBottomLayout = findViewById(R.id.comment_bottom_layout);
        mCommentBottomEt = findViewById(R.id.comment_bottom_et);
        mBottomAuthorIv = findViewById(R.id.bottom_author_iv);

        // Created once here so both the bottom bar and each comment's reply button open the same
        // popup.
        commentDialog = new CommentInputPopBottomView(getContext());

        // The decoration is added only if none exists yet, so running initView again does not
        // stack spacing. bindView checks the same count before it adds one to this same view.
        if (imgRecyclerView.getItemDecorationCount() == 0) {
            imgRecyclerView.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    Y_DividerBuilder builder = new Y_DividerBuilder()
                            .setLeftSideLine(true, 0, 12, 0f, 0f)
                            .setBottomSideLine(true, 0, 12, 0f, 0f);
                    return builder.create();
                }
            });
        }

        // This has to run before the listeners below fire, because it creates commentAdapter and
        // totalTextView, which the refresh listener and bindView then use.
        initComment();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A full refresh empties both lists before reloading, because loadCommentList only
                // appends rows and would otherwise show the old comments twice.
                pulishImgAdapter.getData().clear();
                pulishImgAdapter.notifyDataSetChanged();
                commentAdapter.getData().clear();
                commentAdapter.notifyDataSetChanged();
                mPage = 1;
                // A shorter last page turns load-more off, so a refresh must turn it back on
                // before page 1 is fetched again.
                mCommentRefreshLayout.setEnableLoadMore(true);
                initData();
            }
        });
        // The outer layout only handles pull-to-refresh; paging the comments belongs to
        // mCommentRefreshLayout.
        mRefreshLayout.setEnableLoadMore(false);

        // Logged-in users get the comment popup. Other users are sent to the application's one-key
        // login instead.
        mCommentBottomLayout.setOnClickListener(v -> {
            if (UserManager.get().isLogin()) {
                new XPopup.Builder(getContext()).asCustom(commentDialog).toggle();
                // Clearing the reply state makes the next submission a top-level comment, even if
                // a reply button was tapped earlier.
                isReplyChild = false;
                replyComment = null;
                replyParentPosition = 0;
            } else {
                AppApplication.sInstance.reloadOneKeyLogin();
            }
        });
        // Sends the text to publishChildComment when a reply button opened the popup, and to
        // publishComment otherwise.
        commentDialog.setOnSubmitListener(s -> {
            if (isReplyChild) {
                publishChildComment(s);
            } else {
                publishComment(s);
            }
        });

        // The bottom avatar is loaded only for a logged-in user, cropped to a circle; otherwise
        // the view keeps whatever the layout gives it.
        if (UserManager.get().isLogin()) {
            GlideApp.with(getContext())
                    .load(UserManager.get().getUser().getUserPic())
                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                    .into(mBottomAuthorIv);
        }

        mLikeLayout = findViewById(R.id.like_layout);
        mShareLayout = findViewById(R.id.share_layout);

        mLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like toggle is applied locally at once; see clickLike.
                clickLike();
            }
        });

        mShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing can be shared until the post detail has loaded.
                if (CurrentPageData == null) {
                    return;
                }
                ShareBottomDialog dialog = new ShareBottomDialog(getContext());
                dialog.setOnClickShareListener(type -> {
                    // Builds a mini-program share card: the thumbnail is the post's first image,
                    // or the launcher icon when the post has no images, and the title is the post
                    // text.
                    UMMin umMin = new UMMin("示例社区");
                    if (CollectionUtils.isNotEmpty(CurrentPageData.getImgs())) {
                        umMin.setThumb(new UMImage(getContext(), CurrentPageData.getImgs().get(0)));
                    } else {
                        umMin.setThumb(new UMImage(getContext(),
                                ImageUtils.getBitmap(R.mipmap.launcher_ic)));
                    }
                    umMin.setTitle(CurrentPageData.getContent());
                    umMin.setDescription("");
                    // The path carries the post id, so the shared card points back to this same
                    // post.
                    umMin.setPath("pages/shequ/shequInfo?id=" + CurrentPageData.getId());
                    umMin.setUserName("YOUR_MINI_PROGRAM_ID");

                    new ShareAction(getActivity())
                            .withMedia(umMin)
                            .setPlatform(type)
                            .setCallback(CommunityDetailActivity.this)
                            .share();
                });
                new XPopup.Builder(CommunityDetailActivity.this.getContext())
                        .asCustom(dialog)
                        .toggle();


            }
        });

        // Passes CurrentPageData itself, so clickFollow changes the follow flag on the object this
        // screen shows.
        followTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickFollow(CurrentPageData);
            }
        });

    }

    /**
     * Sends the like request but ignores its result, then flips isLike at once and swaps the icon
     * to match. The like count is not changed here; the event carries the old count and the new
     * flag, and the receiver adds or subtracts one. For example, likeNum 10 toggled to liked posts
     * data 10 and type true, and eventBus sets likeNum to 11.
     */
    private void clickLike() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", CurrentPageData.getId());

        EasyHttp.post(this)
                .api("app/community/like")
                .json(params)
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT data) {
                    }
                });

        // Flipping right after the request is sent means the icon changes without waiting for the
        // server.
        CurrentPageData.setIsLike(!CurrentPageData.getIsLike());
        if (CurrentPageData.getIsLike()) {
            Drawable img = getContext().getDrawable(R.drawable.ic_comment_like_check);
            // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            mLikeLayout.setCompoundDrawables(null, img, null, null);
        } else {
            Drawable img = getContext().getDrawable(R.drawable.ic_comment_like_uncheck);
            // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            mLikeLayout.setCompoundDrawables(null, img, null, null);
        }

        // The bundle keys "id", "data" and "type" are the ones eventBus reads for
        // REFRESH_COMMUNITY_LIKE.
        Bundle bundle = new Bundle();
        bundle.putLong("id", CurrentPageData.getId());
        bundle.putInt("data", CurrentPageData.getLikeNum());
        bundle.putBoolean("type", CurrentPageData.getIsLike());

        EventBus.getDefault().post(new EventAction("REFRESH_COMMUNITY_LIKE", bundle));
    }

    /**
     * 评论列表
     */
    private void initComment() {
        mCommentRecyclerView.setVisibility(View.VISIBLE);
        // The comment list only pages downward; pulling to refresh is handled by the outer
        // mRefreshLayout.
        mCommentRefreshLayout.setEnableRefresh(false);
        mCommentRefreshLayout.setEnableLoadMore(true);

        mCommentRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up before the request, and loadCommentList lowers it again
                // if the request fails.
                mPage++;
                loadCommentList();
            }
        });
        mCommentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds one top-level comment row: avatar, optional level badge, name, time, text, a mark
        // for the user's own comments, and a nested reply list with its own adapter and page
        // counter.
        commentAdapter = new BaseQuickAdapter<CommunityComment, BaseViewHolder>(R.layout.comment_item_layout) {
            @Override
            protected void convert(BaseViewHolder helper, CommunityComment item) {
                ImageView cover = helper.itemView.findViewById(R.id.cover);
                GlideApp.with(getContext())
                        .load(item.getUserPic())
                        .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                        .into(cover);

                // An empty level string hides the badge; otherwise the level value is loaded as an
                // image URL.
                if (StringUtils.isEmpty(item.getLevel())) {
                    helper.itemView.findViewById(R.id.level_img).setVisibility(View.GONE);
                } else {
                    GlideApp.with(getContext())
                            .load(item.getLevel())
                            .into((ImageView) helper.itemView.findViewById(R.id.level_img));
                    helper.itemView.findViewById(R.id.level_img).setVisibility(View.VISIBLE);
                }

                helper.setText(R.id.name_tv, item.getUserName());
                helper.setText(R.id.time_tv, item.getCreateTime());
                helper.setText(R.id.content_tv, item.getContent());

                // The own-comment mark appears only when a user is logged in and the comment's
                // userId equals that user's id.
                if (UserManager.get().isLogin()) {
                    if (item.getUserId() == UserManager.get().getUser().getUserId()) {
                        helper.setVisible(R.id.mine_tv, true);
                    } else {
                        helper.setVisible(R.id.mine_tv, false);
                    }
                } else {
                    helper.setVisible(R.id.mine_tv, false);
                }
                // The reply block is shown only when the comment reports at least one reply.
                View view = helper.itemView.findViewById(R.id.child_comment_layout);
                if (item.getCommentNum() > 0) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.GONE);
                }
                LinearLayout commentMoreTip;

                commentMoreTip = helper.itemView.findViewById(R.id.comment_more_tip_layout);

                RecyclerView commentChildRecyclerView = helper.itemView.findViewById(R.id.child_comment_recyclerview);
                commentChildRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                // A new reply adapter is built each time a row is bound, so a recycled row starts
                // with an empty reply list and sends a fresh preview request.
                BaseQuickAdapter commentChildAdapter = new BaseQuickAdapter<CommunityComment, BaseViewHolder>(R.layout.comment_new_item_layout) {
                    @Override
                    protected void convert(BaseViewHolder helper, CommunityComment item) {
                        ImageView cover = helper.itemView.findViewById(R.id.cover);
                        GlideApp.with(getContext())
                                .load(item.getUserPic())
                                .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                                .into(cover);

                        helper.setText(R.id.name_tv, item.getUserName());
                        helper.setText(R.id.time_tv, item.getCreateTime());
                        helper.setText(R.id.content_tv, "：" + item.getContent());
                        helper.setVisible(R.id.mine_tv, false);

                    }
                };

                // Styles the grey bubble around the replies, with its pointer on top: 8dp long,
                // 16dp wide and 16dp from the edge.
                BubbleLayout bubbleLayout = (BubbleLayout) helper.itemView.findViewById(R.id.bubbleContainer);
                bubbleLayout.setBubbleColor(Color.parseColor("#FFF1F1F1"));
                bubbleLayout.setLook(BubbleLayout.Look.TOP);
                bubbleLayout.setLookLength(ConvertUtils.dp2px(8));
                bubbleLayout.setLookWidth(ConvertUtils.dp2px(16));
                bubbleLayout.setLookPosition(ConvertUtils.dp2px(16));

                commentChildRecyclerView.setAdapter(commentChildAdapter);

                TextView moreTextView = helper.itemView.findViewById(R.id.more_tv);
                // A comment with replies starts loading the two-reply preview (page 1) as soon as
                // it is bound.
                if (item.getCommentNum() > 0) {
                    commentChildRecyclerView.setVisibility(View.VISIBLE);
                    loadChildComment(commentChildAdapter, item, moreTextView, 1);
                }
                // A one-element array lets the click listener below change the page counter,
                // because captured locals must be effectively final. Each bind resets it to 1.
                int[] page = {1};
                moreTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        commentChildRecyclerView.setVisibility(View.VISIBLE);
                        // If the preview has not filled the adapter yet, the click asks for page 1
                        // again. Otherwise the counter moves on: the first click asks for page 2,
                        // which replaces the preview, and later clicks append pages 3, 4 and so
                        // on.
                        if (commentChildAdapter.getData().size() == 0 && item.getCommentNum() > 0) {
                            page[0] = 1;
                        } else {
                            page[0] += 1;
                        }
                        loadChildComment(commentChildAdapter, item, moreTextView, page[0]);
                    }
                });
                // The reply button records which comment and which reply adapter the next
                // submission belongs to, then opens the shared popup.
                helper.itemView.findViewById(R.id.reply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (UserManager.get().isLogin()) {
                            new XPopup.Builder(getContext()).asCustom(commentDialog).toggle();
                            KeyboardUtils.showSoftInput();
                            isReplyChild = true;
                            replyComment = item;
                            // Stored for the pending reply; publishChildComment does not read it.
                            replyParentPosition = helper.getAdapterPosition();
                            RecyclerView child_comment_recyclerview = helper.itemView.findViewById(R.id.child_comment_recyclerview);
                            // Reads the adapter from this row's own reply list, so the new reply
                            // appears under the comment that was tapped.
                            childCommentAdapter = (BaseQuickAdapter) child_comment_recyclerview.getAdapter();
                        } else {
                            AppApplication.sInstance.reloadOneKeyLogin();
                        }
                    }
                });

            }
        };
        // Only avatar taps are forwarded to the child-click listener, which opens that commenter's
        // profile.
        commentAdapter.addChildClickViewIds(R.id.cover);
        commentAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (view.getId() == R.id.cover) {
                    CommunityPersonActivity.start(getContext(), commentAdapter.getData().get(position).getUserId() + "");
                }
            }
        });
        mCommentRecyclerView.setAdapter(commentAdapter);

        //评论总数（评论列表的headerview）
        totalTextView = new TextView(getContext());
        // Full-width header above the comments that shows the total count; bindView and the
        // publish methods update its text.
        ViewGroup.LayoutParams lp1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        totalTextView.setLayoutParams(lp1);
        totalTextView.setText("全部评论" + totalCommentCount);
        totalTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        totalTextView.setTextColor(0xFF000000);
        totalTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        totalTextView.setBackgroundColor(0xFFFFFFFF);
        totalTextView.setPadding(0, 0, 0, ConvertUtils.dp2px(6));
        // Because of this header, adapter position 0 is the header and comment rows start at
        // position 1, which the divider logic below depends on.
        commentAdapter.addHeaderView(totalTextView);

        // Added once, guarded by the same count check as the image list.
        if (mCommentRecyclerView.getItemDecorationCount() == 0) {
            mCommentRecyclerView.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    // Position 0 is the count header, so it gets no divider.
                    if (itemPosition == 0) {
                        Y_DividerBuilder builder = new Y_DividerBuilder();
                        return builder.create();
                    } else if (itemPosition == commentAdapter.getData().size()) {
                        Y_DividerBuilder builder = new Y_DividerBuilder();
                        return builder.create();
                    } else {
                        Y_DividerBuilder builder = new Y_DividerBuilder()
                                .setBottomSideLine(true, Color.parseColor("#FFEEEEEE"), 1, 0, 0);
                        return builder.create();
                    }

                }
            });
        }
    }

    /**
     * Loads one page of replies for a top-level comment into that comment's reply adapter, then
     * sets the expand label: it names the full count after the preview, offers more while fewer
     * than commentNum are shown, and hides the control once all are shown.
     */
    private void loadChildComment(BaseQuickAdapter<CommunityComment, BaseViewHolder> commentChildAdapter, CommunityComment item, TextView moreTextView, int mPage) {
        // Page 1 is a preview of 2 replies. Later pages are pages of 5 counted from the first
        // reply, so the first of them replaces the preview and none is skipped.
        CommentChildApi commentLevelApi = new CommentChildApi()
                .setPageNum(mPage == 1 ? 1 : mPage - 1)
                .setPageSize(mPage == 1 ? "2" : "5")
                .setParentCommentId(Long.parseLong(item.getId() + ""))
                .setCommunityId(Long.parseLong(item.getCommunityId() + ""));
        // The server page number and page size come from the local page: 1 gives page 1 of size 2,
        // 2 gives page 1 of size 5, and 3 gives page 2 of size 5.
        EasyHttp.get(this)
                .api(commentLevelApi)
                .request(new HttpCallbackProxy<HttpListData<CommunityComment>>(CommunityDetailActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpListData<CommunityComment> data) {

                        List<CommunityComment> rows = data.getRows();
                        // Page 2 covers the same first replies as the preview, so setList replaces
                        // the preview rather than appending to it; every other page appends.
                        if (mPage == 2) {
                            commentChildAdapter.setList(rows);
                        } else {
                            commentChildAdapter.addData(rows);
                        }

                        ((ViewGroup) moreTextView.getParent()).setVisibility(View.VISIBLE);
                        // Worked example with commentNum 7: the preview returns 2 rows, so the
                        // label reads "展开7条回复". Page 2 replaces them with 5 rows and shows
                        // "展开更多回复". Page 3 adds rows 6 and 7, the count reaches 7, and the
                        // control's parent is hidden.
                        if (rows.size() < item.getCommentNum() && mPage == 1) {
                            moreTextView.setText("展开" + item.getCommentNum() + "条回复");
                        } else {
                            // Only an exact match with commentNum hides the control; a count that
                            // never matches leaves it visible.
                            if (commentChildAdapter.getData().size() < item.getCommentNum()) {
                                moreTextView.setText("展开更多回复");
                            }
                            if (commentChildAdapter.getData().size() == item.getCommentNum()) {
                                ((ViewGroup) moreTextView.getParent()).setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                    }
                });
    }

    @Override
    protected void initData() {
        // Fetches the post by id. On success the post is stored, bound and followed by the comment
        // page; on failure the screen closes; either way the pull-to-refresh indicator stops.
        EasyHttp.get(this)
                .api(new CommunityDetailApi()
                        .setId(id))
                .request(new HttpCallbackProxy<HttpDataT<CommunityEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<CommunityEntity> data) {
                        CommunityEntity entity = data.getData();
                        // This assignment must come before bindView, which reads the comment count
                        // from CurrentPageData rather than from its parameter.
                        CurrentPageData = entity;
                        bindView(entity);
                        // Comments are requested only after the post has loaded, so a failed
                        // detail request never loads comments.
                        loadCommentList();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // A post that cannot be loaded closes this screen instead of leaving it
                        // empty.
                        finish();
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        // Runs after success and after failure alike, so the refresh spinner
                        // always stops.
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    private void loadCommentList() {
        // Requests page mPage of top-level comments for this post. Rows are appended to
        // commentAdapter, and the page is treated as the last one when it holds fewer than 20 rows
        // or none.
        CommunityCommentListApi commentLevelApi = new CommunityCommentListApi()
                .setId(id)
                .setPage(mPage);
        EasyHttp.get(this)
                .api(commentLevelApi)
                .request(new HttpCallbackProxy<HttpListData<CommunityComment>>(CommunityDetailActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpListData<CommunityComment> data) {
                        List<CommunityComment> rows = data.getRows();
                        // An empty page also turns load-more off, so the list stops asking for
                        // more.
                        if (CollectionUtils.isNotEmpty(rows)) {
                            commentAdapter.addData(rows);
                            // For example, 20 rows keeps load-more enabled and 13 rows turns it
                            // off.
                            if (data.getRows().size() < 20) {
                                mCommentRefreshLayout.setEnableLoadMore(false);
                            }
                        } else {
                            mCommentRefreshLayout.setEnableLoadMore(false);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        // Undoes the increment made by the load-more listener, so the same page is
                        // asked for again next time; page 1 is never lowered.
                        if (mPage > 1) {
                            mPage--;
                        }
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        // Ends the load-more animation after both success and failure.
                        mCommentRefreshLayout.finishLoadMore();
                    }
                });
    }

    private PulishImgAdapter pulishImgAdapter;
    private BaseQuickAdapter<CommunityComment, BaseViewHolder> commentAdapter;
    private TextView totalTextView;
    /**
     * 评论总数
     */
    private int totalCommentCount = 0;
    private View mCommentBottomEt;

    /**
     * Fills the header views from the loaded post. Some views are looked up a second time by id
     * and written again, so the values set last are the ones shown. It also builds the image grid
     * and sets the bottom-bar visibility and the like icon.
     */
    private void bindView(CommunityEntity entity) {
        mAuthorTv.setText(entity.getUserName());
        if (StringUtils.isEmpty(entity.getLevel())) {
            mLevelImg.setVisibility(View.GONE);
        } else {
            GlideApp.with(getContext())
                    .load(entity.getLevel())
                    .into(mLevelImg);
            mLevelImg.setVisibility(View.VISIBLE);
        }

        mTimeTv.setText(entity.getCreateTime());
        // Removes any line limit so the full post text is shown on this screen.
        mContentTv.setMaxLines(Integer.MAX_VALUE);
        if (entity.getIsFollow()) {
            followTv.setBackgroundColor(Color.parseColor("#FFB2EEBF"));
            followTv.setText("已关注");
            followTv.setTextColor(Color.parseColor("#FF29B848"));
        } else {
            followTv.setBackgroundColor(Color.parseColor("#FF29B848"));
            followTv.setText("关注");
            followTv.setTextColor(Color.parseColor("#FFFFFFFF"));
        }
        // The follow button is hidden on the user's own post and shown on anyone else's.
        if (entity.getUserId() == UserManager.get().getUser().getUserId()) {
            followTv.setVisibility(View.GONE);
        } else {
            followTv.setVisibility(View.VISIBLE);
        }


        // Updates the header count from the loaded post, replacing the initial value of 0.
        totalCommentCount = CurrentPageData.getCommentNum();
        totalTextView.setText("全部评论" + totalCommentCount);


        // Both topic branches set the same plain text; whether the post has a topic only affects
        // the separate topic row below.
        if (!StringUtils.isEmpty(entity.getContent())) {
            if (entity.getTopicId() > 0 && !StringUtils.isEmpty(entity.getTopicName())) {
                mContentTv.setText(entity.getContent());
            } else {
                mContentTv.setText(entity.getContent());
            }

            mContentTv.setVisibility(View.VISIBLE);
        } else {
            mContentTv.setVisibility(View.GONE);
        }

        // The topic row appears only for a positive topic id with a non-empty name; tapping it
        // opens that topic's home screen.
        if (entity.getTopicId() > 0 && !StringUtils.isEmpty(entity.getTopicName())) {
            (findViewById(R.id.topic_layout)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.topic_tv)).setText(entity.getTopicName());
        } else {
            (findViewById(R.id.topic_layout)).setVisibility(View.GONE);
        }

        (findViewById(R.id.topic_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TopicHomeActivity.start(CommunityDetailActivity.this.getContext(), String.valueOf(entity.getTopicId()));
            }
        });

        // The 9 and the two flags are passed through to PulishImgAdapter; this adapter is kept in
        // the field that the refresh listener clears.
        pulishImgAdapter = new PulishImgAdapter(entity.getImgs(), 9, false, true);
        pulishImgAdapter.setOnMyClickListener(new PulishImgAdapter.OnItemClickListener() {
            @Override
            public void onItemPicClick(int position) {
                ImagePreviewActivity.start(getContext(), pulishImgAdapter.getData(), position);
            }

            @Override
            public void onItemAddClick(int i) {

            }

            @Override
            public void onItemDelClick(int i) {

            }
        });
        imgRecyclerView.setAdapter(pulishImgAdapter);
        imgRecyclerView.setVisibility(View.VISIBLE);

        // The author's avatar is loaded as a circle; tapping it opens that author's profile.
        ImageView cover = findViewById(R.id.cover);
        GlideApp.with(getContext())
                .load(entity.getUserPic())
                .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                .into(cover);

        findViewById(R.id.cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommunityPersonActivity.start(getContext(), entity.getUserId() + "");
            }
        });

        // These look up the same ids as the fields set in initView, so authorTv is mAuthorTv and
        // imgList is imgRecyclerView.
        TextView authorTv,timeTv;
        authorTv = findViewById(R.id.author_tv);
        ImageView levelImg = findViewById(R.id.level_img);
        timeTv = findViewById(R.id.time_tv);

        TextView contentTv,likeTv;
        contentTv = findViewById(R.id.title_tv);
        commentTv = findViewById(R.id.comment_tv);
        likeTv = findViewById(R.id.like_tv);
        RecyclerView imgList = findViewById(R.id.img_recycle_view);
        RecyclerView commentList = findViewById(R.id.comment_recycler_view);

        // The comment and like counters in the header stay hidden even though their text is set
        // below; the bottom bar's like icon is the visible like control.
        commentTv.setVisibility(View.GONE);
        likeTv.setVisibility(View.GONE);

        // Always hidden on this screen.
        findViewById(R.id.bottom_button_layout).setVisibility(View.GONE);

        // When isSelf is true and the post status is anything but 1, the comment bar is removed
        // and the refresh layout's padding is dropped to zero.
        if (isSelf && entity.getStatus() != 1) {
            mCommentBottomLayout.setVisibility(View.GONE);
            mRefreshLayout.setPadding(0, 0, 0, 0);
        }

        // commentTv keeps the count that the REFRESH_COMMUNITY_COMMENT event later updates.
        commentTv.setText(entity.getCommentNum() + "");
        likeTv.setText(entity.getLikeNum() + "");
        likeTv.setVisibility(View.GONE);

        authorTv.setText(entity.getUserName());
        timeTv.setText(entity.getCreateTime());

        // A tag of 1 shows the hot marker; any other value hides it.
        if (entity.getTag() == 1) {
            findViewById(R.id.hot_iv).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.hot_iv).setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(entity.getLevel())) {
            levelImg.setVisibility(View.GONE);
        } else {
            GlideApp.with(getContext())
                    .load(entity.getLevel())
                    .into(levelImg);
            levelImg.setVisibility(View.VISIBLE);
        }


        // Column count follows the image count: one image gives 1 column, two give 2, and three or
        // more give 3.
        if (CollectionUtils.isNotEmpty(entity.getImgs())) {
            imgList.setVisibility(View.VISIBLE);
            if (entity.getImgs().size() == 1) {
                imgList.setLayoutManager(new GridLayoutManager(getContext(), 1));
            }
            if (entity.getImgs().size() == 2) {
                imgList.setLayoutManager(new GridLayoutManager(getContext(), 2));
            }
            if (entity.getImgs().size() > 2) {
                imgList.setLayoutManager(new GridLayoutManager(getContext(), 3));
            }
            // imgList is the same view as imgRecyclerView, so this local adapter replaces the one
            // set above whenever the post has images; preview taps here open entity.getImgs().
            PulishImgAdapter pulishImgAdapter = new PulishImgAdapter(entity.getImgs(), 9, false, true);
            pulishImgAdapter.setOnMyClickListener(new PulishImgAdapter.OnItemClickListener() {
                @Override
                public void onItemPicClick(int position) {
                    ImagePreviewActivity.start(getContext(), entity.getImgs(), position);
                }

                @Override
                public void onItemAddClick(int i) {

                }

                @Override
                public void onItemDelClick(int i) {

                }
            });
            imgList.setAdapter(pulishImgAdapter);
            // initView already gave this view a decoration, so the count is not zero and no second
            // decoration is added.
            if (imgList.getItemDecorationCount() == 0) {
                imgList.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                    @Override
                    public Y_Divider getDivider(int itemPosition) {
                        Y_DividerBuilder builder = new Y_DividerBuilder()
                                .setLeftSideLine(true, 0, 12, 0f, 0f)
                                .setBottomSideLine(true, 0, 12, 0f, 0f);
                        return builder.create();
                    }
                });
            }
        } else {
            imgList.setVisibility(View.GONE);
        }
        // Same icon swap as clickLike, driven by the server's like flag. setBounds is required
        // before setCompoundDrawables.
        if (entity.getIsLike()) {
            Drawable img = getContext().getDrawable(R.drawable.ic_comment_like_check);
            // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            mLikeLayout.setCompoundDrawables(null, img, null, null);
        } else {
            Drawable img = getContext().getDrawable(R.drawable.ic_comment_like_uncheck);
            // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            mLikeLayout.setCompoundDrawables(null, img, null, null);
        }
    }


    /**
     * The share callbacks are empty, so a share's start, result, error or cancel changes nothing
     * on this screen.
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


    /**
     * 发表评论
     *
     * @param resultContent 评论内容
     */
    private void publishComment(String resultContent) {
        // Posts a top-level comment on this post. On success it puts the returned comment at the
        // top of the list, raises the header count by one, closes the popup and broadcasts a
        // comment-count event.
        PublishCommentApi publishCommentApi = new PublishCommentApi(false)
                .setCommunityId(id)
                .setContent(resultContent.toString());
        EasyHttp.post(this)
                .api(publishCommentApi)
                .request(new HttpCallbackProxy<HttpDataT<CommunityComment>>(CommunityDetailActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<CommunityComment> data) {
                        toast("评论成功");
                        CommunityComment item = data.getData();
                        // Inserting at index 0 shows the new comment at the top of the list
                        // without reloading the list.
                        commentAdapter.addData(0, item);

                        // Only the local header count changes here; CurrentPageData's commentNum
                        // is left as loaded.
                        totalCommentCount += 1;
                        totalTextView.setText("全部评论 " + totalCommentCount);

                        commentDialog.smartDismiss();

                        // The bundle keys "id" and "data" are the ones eventBus reads for
                        // REFRESH_COMMUNITY_COMMENT.
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", CurrentPageData.getId());
                        bundle.putInt("data", CurrentPageData.getCommentNum());
                        EventBus.getDefault().post(new EventAction("REFRESH_COMMUNITY_COMMENT", bundle));

                    }
                });
    }

    //是否是回复子评论
    private boolean isReplyChild = false;
    //被回复的评论
    private CommunityComment replyComment;
    /**
     * Adapter position of the comment whose reply button was tapped last; set by that button,
     * reset to 0 by the bottom bar.
     */
    private int replyParentPosition = 0;
    /**
     * The reply list adapter of the comment being answered. The reply button sets it, and
     * publishChildComment uses it and then sets it back to null.
     */
    private BaseQuickAdapter childCommentAdapter = null;

    /**
     * 回复子评论  isChild true
     * parentCommentId 父评论
     * communityId 所属社区id
     *
     * @param resultContent 评论内容
     */
    public void publishChildComment(String resultContent) {
        // Requires that a reply button has run first, because it reads replyComment and
        // childCommentAdapter. On success the reply goes to the top of that comment's reply list,
        // the reply list and its surrounding containers are made visible, and the header count
        // rises by one.
        PublishCommentApi publishCommentApi = new PublishCommentApi(true)
                .setParentCommentId(replyComment.getId())
                .setCommunityId(id)
                .setContent(resultContent.toString());
        EasyHttp.post(this)
                .api(publishCommentApi)
                .request(new HttpCallbackProxy<HttpDataT<CommunityComment>>(CommunityDetailActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<CommunityComment> data) {
                        toast("评论成功");

                        totalCommentCount += 1;
                        totalTextView.setText("全部评论 " + totalCommentCount);

                        CommunityComment item = data.getData();
                        // The new reply appears first in the answered comment's reply list, ahead
                        // of any replies already loaded.
                        childCommentAdapter.addData(0, item);
                        childCommentAdapter.getRecyclerView().setVisibility(View.VISIBLE);

                        // The reply list's parent is made visible here too, because a comment with
                        // no earlier replies had its reply block hidden when it was bound.
                        ViewGroup viewParent = (ViewGroup) childCommentAdapter.getRecyclerView().getParent();
                        viewParent.setVisibility(View.VISIBLE);

                        // Three levels up from the reply list is also made visible, which depends
                        // on how comment_item_layout nests these views.
                        ViewGroup viewParent3 = (ViewGroup) childCommentAdapter.getRecyclerView().getParent().getParent().getParent();
                        viewParent3.setVisibility(View.VISIBLE);

                        // When this reply is the only one in the list, the expand tip has nothing
                        // more to load, so it is hidden.
                        if (childCommentAdapter.getData().size() == 1) {
                            viewParent.findViewById(R.id.comment_more_tip_layout).setVisibility(View.GONE);
                        }

                        commentDialog.smartDismiss();
                        // Cleared after use, so a later reply needs its reply button tapped again
                        // to choose a target.
                        childCommentAdapter = null;

                        Bundle bundle = new Bundle();
                        bundle.putLong("id", CurrentPageData.getId());
                        bundle.putInt("data", CurrentPageData.getCommentNum());
                        EventBus.getDefault().post(new EventAction("REFRESH_COMMUNITY_COMMENT", bundle));

                    }
                });
    }

    /**
     * Sends the follow request for the post author and, only on success, flips the local follow
     * flag, repaints the button and broadcasts the new state keyed by the author's user id.
     */
    private void clickFollow(CommunityEntity userInfo) {
        EasyHttp.post(this)
                .api(new UserFollowApi().setFollowUserId(userInfo.getUserId()))
                .request(new HttpCallbackProxy<HttpDataT>(CommunityDetailActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpDataT data) {
                        super.onHttpSuccess(data);
                        // The flag is flipped rather than set from the response, so it stays
                        // correct only while the local flag matches the server.
                        userInfo.setIsFollow(!userInfo.getIsFollow());
                        if (userInfo.getIsFollow()) {
                            followTv.setBackgroundColor(Color.parseColor("#FFB2EEBF"));
                            followTv.setText("已关注");
                            followTv.setTextColor(Color.parseColor("#FF29B848"));
                        } else {
                            followTv.setBackgroundColor(Color.parseColor("#FF29B848"));
                            followTv.setText("关注");
                            followTv.setTextColor(Color.parseColor("#FFFFFFFF"));
                        }
                        // The same own-post rule as in bindView: the button stays hidden for the
                        // current user's own post.
                        if (userInfo.getUserId() == UserManager.get().getUser().getUserId()) {
                            followTv.setVisibility(View.GONE);
                        } else {
                            followTv.setVisibility(View.VISIBLE);
                        }

                        Bundle bundle = new Bundle();
                        // Keyed by the user id rather than the post id, so any screen showing a
                        // post by this author can update its follow state.
                        bundle.putLong("id", userInfo.getUserId());
                        bundle.putBoolean("type", userInfo.getIsFollow());
                        EventBus.getDefault().post(new EventAction("REFRESH_COMMUNITY_FOLLOW", bundle));
                    }
                });
    }


    /**
     * Applies like, follow and comment-count events to the current post after the superclass
     * handling. Each branch compares the event's id with CurrentPageData.
     */
    @Override
    public void eventBus(EventAction event) {
        super.eventBus(event);
        // The received count is the value before the change, so one is added for a like and
        // subtracted for an unlike. For example, data 10 with type false gives 9.
        if (event.code.equals("REFRESH_COMMUNITY_LIKE")) {
            Bundle data = event.getData();
            long id = data.getLong("id");
            int likeNum = data.getInt("data");
            boolean type = data.getBoolean("type");
            // Events for other posts are ignored.
            if (CurrentPageData.getId() == id) {
                if (type) {
                    CurrentPageData.setLikeNum(likeNum + 1);
                } else {
                    CurrentPageData.setLikeNum(likeNum - 1);
                }
                CurrentPageData.setIsLike(type);
                if (CurrentPageData.getIsLike()) {
                    Drawable img = getContext().getDrawable(R.drawable.ic_comment_like_check);
                    // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    mLikeLayout.setCompoundDrawables(null, img, null, null);
                } else {
                    Drawable img = getContext().getDrawable(R.drawable.ic_comment_like_uncheck);
                    // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
                    img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
                    mLikeLayout.setCompoundDrawables(null, img, null, null);
                }
            }
        }
        // The flag changes only when the event's user is this post's author, but the button is
        // repainted from the current flag either way.
        if (event.code.equals("REFRESH_COMMUNITY_FOLLOW")) {
            Bundle data = event.getData();
            long id = data.getLong("id");
            boolean type = data.getBoolean("type");
            if (CurrentPageData.getUserId() == id) {
                CurrentPageData.setIsFollow(type);
            }
            if (CurrentPageData.getIsFollow()) {
                followTv.setBackgroundColor(Color.parseColor("#FFB2EEBF"));
                followTv.setText("已关注");
                followTv.setTextColor(Color.parseColor("#FF29B848"));
            } else {
                followTv.setBackgroundColor(Color.parseColor("#FF29B848"));
                followTv.setText("关注");
                followTv.setTextColor(Color.parseColor("#FFFFFFFF"));
            }
        }
        // The count from the event replaces commentNum and is written to commentTv, which bindView
        // keeps hidden; the header text is not touched here.
        if (event.code.equals("REFRESH_COMMUNITY_COMMENT")) {
            Bundle data = event.getData();
            long id = data.getLong("id");
            int type = data.getInt("data");
            if (id == CurrentPageData.getId()) {
                CurrentPageData.setCommentNum(type);
                commentTv.setText(CurrentPageData.getCommentNum() + "");
            }
        }
    }
}

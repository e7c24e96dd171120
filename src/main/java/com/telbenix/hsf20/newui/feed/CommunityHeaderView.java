/*
 * A header view for a community feed. It inflates community_home_layout into itself and shows two
 * kinds of caller-supplied data: five topic cards through bindTopicData and a horizontal strip of
 * recommended users through bindUserData. The user strip runs on a BaseQuickAdapter created in
 * initView. Tapping a user opens CommunityPersonActivity, while tapping the follow button flips
 * that user's follow flag locally, redraws the row and reports the change to an
 * OnFollowClickListener. The refresh button forwards to an OnRefreshClickListener and spins. Every
 * constructor calls initView, so the adapter and views exist before any bind method runs.
 */
package com.telbenix.hsf20.newui.feed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.TopicEntity;
import com.telbenix.hsf20.http.entity.UserInfo;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.newui.topic.TopicHomeActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kproduce.roundcorners.CircleImageView;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundLinearLayout;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

public class CommunityHeaderView extends ConstraintLayout {
    private TextView mTitleTv1;
    private TextView mDescTv1;
    private RoundImageView mBg1;
    private TextView mTitleTv2;
    private TextView mDescTv2;
    private RoundImageView mBg2;
    private TextView mTitleTv3;
    private RoundImageView mBg3;
    private TextView mTitleTv4;
    private RoundImageView mBg4;
    private TextView mTitleTv5;
    private RoundImageView mBg5;
    private RecyclerView mHorizontalRecyclerview;
    private RoundLinearLayout mRecommendLayout;

    public CommunityHeaderView(Context context) {
        super(context);
        initView();
    }

    public CommunityHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommunityHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as the parent attaches the layout's views directly as children of
        // this ConstraintLayout, which is why findViewById below finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.community_home_layout, this);
        // Only in the layout editor preview is the view measured, once, with unspecified size
        // right after inflation.
        if (isInEditMode()) {
            measure(0, 0);
        }
        mTitleTv1 = (TextView) findViewById(R.id.title_tv_1);
        mDescTv1 = (TextView) findViewById(R.id.desc_tv_1);
        mBg1 = (RoundImageView) findViewById(R.id.bg1);
        mTitleTv2 = (TextView) findViewById(R.id.title_tv_2);
        mDescTv2 = (TextView) findViewById(R.id.desc_tv_2);
        mBg2 = (RoundImageView) findViewById(R.id.bg2);
        mTitleTv3 = (TextView) findViewById(R.id.title_tv_3);
        mBg3 = (RoundImageView) findViewById(R.id.bg3);
        mTitleTv4 = (TextView) findViewById(R.id.title_tv_4);
        mBg4 = (RoundImageView) findViewById(R.id.bg4);
        mTitleTv5 = (TextView) findViewById(R.id.title_tv_5);
        mBg5 = (RoundImageView) findViewById(R.id.bg5);
        mRecommendLayout = (RoundLinearLayout) findViewById(R.id.recommend_layout);
        mHorizontalRecyclerview = (RecyclerView) findViewById(R.id.horizontal_recyclerview);
        // The layout is horizontal and not reversed, so users scroll left to right in list order.
        mHorizontalRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        baseQuickAdapter = new BaseQuickAdapter<UserInfo, BaseViewHolder>(R.layout.community_recommend_user_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, UserInfo data) {
                GlideApp.with(getContext()).load(data.getUserPic()).into(((CircleImageView) holder.itemView.findViewById(R.id.cover)));
                holder.setText(R.id.name_tv, data.getNickName());
                GlideApp.with(getContext()).load(data.getLabelBackground()).into(((RoundImageView) holder.itemView.findViewById(R.id.tag_bg)));
                if (data.getIsFollow()) {
                    holder.setText(R.id.follow_tv, "\u5df2\u5173\u6ce8");
                    holder.setBackgroundColor(R.id.follow_tv, Color.parseColor("#FFB2EEBF"));
                    holder.setTextColor(R.id.follow_tv, Color.parseColor("#FF29B848"));
                } else {
                    holder.setBackgroundColor(R.id.follow_tv, Color.parseColor("#FF29B848"));
                    holder.setText(R.id.follow_tv, "\u5173\u6ce8");
                    holder.setTextColor(R.id.follow_tv, Color.parseColor("#FFFFFFFF"));
                }
            }
        };
        mHorizontalRecyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The clicked position indexes the adapter's current list, and the user id is
                // turned into a string for CommunityPersonActivity.start, e.g. 42 becomes "42".
                UserInfo userInfo= baseQuickAdapter.getData().get(position);
              CommunityPersonActivity.start(getContext(),""+userInfo.getUserId());
            }
        });
        // Without this registration, taps on follow_tv get no child-click callback.
        baseQuickAdapter.addChildClickViewIds(R.id.follow_tv);
        baseQuickAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                UserInfo userInfo = baseQuickAdapter.getData().get(position);
                if (view.getId() == R.id.follow_tv) {
                    // The flag is flipped in memory before any listener runs, and
                    // notifyItemChanged rebinds the row so the button shows the new state. The
                    // listener then receives the already-flipped UserInfo and the tapped TextView;
                    // e.g. a user with isFollow false is true by the time onFollow runs.
                    userInfo.setIsFollow(!userInfo.getIsFollow());
                    baseQuickAdapter.notifyItemChanged(position);
                    if(mFollowListener!=null){
                        mFollowListener.onFollow(userInfo,(TextView)view);
                    }
                }
            }
        });

        mHorizontalRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_Divider divider = new Y_DividerBuilder()
                        .setRightSideLine(true, 0, 12.0F, 0.0F, 0.0F)
                        .create();
                return divider;
            }
        });

        findViewById(R.id.refresh_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the callback and the spin happen only when a refresh listener is set.
                if(mListener!=null){
                    mListener.onRefresh();
                    // The rotation goes from 0 to 720 degrees (two full turns), slowing toward the
                    // end, over 1000 ms; a new animator is built on each click.
                    ObjectAnimator mRotationAnim = ObjectAnimator.ofFloat( (findViewById(R.id.refresh_btn)), "rotation", new float[]{0.0F, 720});

                    mRotationAnim.setInterpolator(new DecelerateInterpolator());
                    mRotationAnim.setDuration((long) 1000);
                    mRotationAnim.start();
                }
            }
        });
    }

    public interface OnRefreshClickListener {
        void onRefresh();
    }

    private OnRefreshClickListener mListener;

    public void setOnRefreshClickListener(OnRefreshClickListener listener) {
        mListener = listener;
    }

    /**
     * Created in initView; the click handlers read rows back from this adapter's data.
     */
    private BaseQuickAdapter<UserInfo, BaseViewHolder> baseQuickAdapter;

    public void bindUserData(List<UserInfo> data) {
        // Replaces the shown users with the given list and redraws the strip.
        baseQuickAdapter.setList(data);
    }
    public interface OnFollowClickListener {
        void onFollow(UserInfo userInfo,TextView textView);
    }

    private OnFollowClickListener mFollowListener;

    public void setOnFollowClickListener(OnFollowClickListener listener) {
        mFollowListener = listener;
    }
    public void bindTopicData(List<TopicEntity> data) {
        // When there are at least five topics, only the first five are used: a list of seven fills
        // the cards from items 0 to 4 and ignores 5 and 6. The first two cards also show the
        // content text; the other three show only name and image.
        if(data.size()>=5){
            mTitleTv1.setText(data.get(0).getName());
            mDescTv1.setText(data.get(0).getContent());
            GlideApp.with(getContext()).load(data.get(0).getImgs()).into(mBg1);


            mTitleTv2.setText(data.get(1).getName());
            mDescTv2.setText(data.get(1).getContent());
            GlideApp.with(getContext()).load(data.get(1).getImgs()).into(mBg2);

            mTitleTv3.setText(data.get(2).getName());

            GlideApp.with(getContext()).load(data.get(2).getImgs()).into(mBg3);

            mTitleTv4.setText(data.get(3).getName());

            GlideApp.with(getContext()).load(data.get(3).getImgs()).into(mBg4);

            mTitleTv5.setText(data.get(4).getName());

            GlideApp.with(getContext()).load(data.get(4).getImgs()).into(mBg5);
            // Each click handler reads the topic id from the passed list when the card is tapped,
            // not when it is bound, and opens TopicHomeActivity with that id as a string.
            mBg1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicHomeActivity.start(getContext(),""+data.get(0).getId());
                }
            });
            mBg2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicHomeActivity.start(getContext(),""+data.get(1).getId());
                }
            });
            mBg3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicHomeActivity.start(getContext(),""+data.get(2).getId());
                }
            });

            mBg4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicHomeActivity.start(getContext(),""+data.get(3).getId());
                }
            });
            mBg5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TopicHomeActivity.start(getContext(),""+data.get(4).getId());
                }
            });
        }else {
            // With fewer than five topics, no card is filled or given a click handler and the
            // recommend layout is hidden; an empty list takes this branch too.
            mRecommendLayout.setVisibility(GONE);
        }
    }
}

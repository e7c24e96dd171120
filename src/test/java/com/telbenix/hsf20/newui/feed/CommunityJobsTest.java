package com.telbenix.hsf20.newui.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.AppHost;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.newui.home.tab.FollowActivity;
import com.telbenix.hsf20.newui.topic.TopicHomeActivity;
import com.telbenix.hsf20.newui.video.VideoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The community "圈子". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class CommunityJobsTest {

    private AppHost mHost;
    private android.content.Context mContext;

    @Before
    public void setUp() throws Exception {
        mHost = new AppHost();
        mHost.login();
        mContext = mHost.context();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }


    private void openCommunity() throws Exception {
        mHost.start(new Intent(mContext, CommunityHomeActivity.class));
    }

    /** Home > 圈子 shows hot topics, hot users and the feed; 关注 shows followed people's posts. */
    @Test
    public void feedFromHome() throws Exception {
        mHost.launch();
        mHost.tap("同意");
        mHost.click(R.id.item_circle);
        assertEquals(CommunityHomeActivity.class, mHost.top().getClass());
        List<String> texts = mHost.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("今日穿搭", "婚嫁首饰", "推荐用户", "设计师小林", "新入手的古法手镯，太美了！")));
        mHost.tap("关注");
        texts = mHost.texts();
        assertTrue(texts.toString(), texts.contains("新入手的古法手镯，太美了！") && !texts.contains("珍珠耳钉的日常搭配"));
    }

    /** A post shows its text, its comments and the replies under them. */
    @Test
    public void readPost() {
        CommunityDetailActivity.start(mContext, 501);
        mHost.settle();
        List<String> texts = mHost.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("珠宝达人", "新入手的古法手镯，太美了！", "全部评论2", "好看！", "：谢谢喜欢")));
    }

    /** A comment, a reply to it and a like on a post are kept by the server. */
    @Test
    public void commentReplyLike() {
        CommunityDetailActivity.start(mContext, 502);
        mHost.settle();
        mHost.click(R.id.comment_bottom_layout);
        mHost.type(R.id.input_edit, "很有质感");
        mHost.click(R.id.right_layout);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        mHost.click(R.id.like_layout);
        mHost.back();
        CommunityDetailActivity.start(mContext, 502);
        mHost.settle();
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("全部评论1", "很有质感")));
        mHost.click(R.id.reply);
        mHost.type(R.id.input_edit, "谢谢");
        mHost.click(R.id.right_layout);
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("全部评论 2", "：谢谢")));
        mHost.click(R.id.cover);
        assertTrue(mHost.texts().toString(), mHost.texts().contains("1获赞"));
    }

    /** Expanding the replies twice shows all seven, none skipped after the first two. */
    @Test
    public void expandAllReplies() {
        CommunityDetailActivity.start(mContext, 501);
        mHost.settle();
        for (int i = 2; i <= 7; i++) {
            mHost.click(R.id.reply);
            mHost.type(R.id.input_edit, "回复" + i);
            mHost.click(R.id.right_layout);
        }
        mHost.back();
        CommunityDetailActivity.start(mContext, 501);
        mHost.settle();
        mHost.click(R.id.more_tv);
        mHost.click(R.id.more_tv);
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("：谢谢喜欢", "：回复2", "：回复3", "：回复4", "：回复5", "：回复6", "：回复7")));
    }

    /** Someone followed from their page is listed under 关注, and unfollowing there is kept. */
    @Test
    public void followAndUnfollow() {
        CommunityPersonActivity.start(mContext, "3");
        mHost.settle();
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("关注", "0粉丝")));
        mHost.click(R.id.follow_tv);
        FollowActivity.start(mContext, true);
        mHost.settle();
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("设计师小林", "珠宝达人", "已关注")));
        mHost.tap("已关注");
        CommunityPersonActivity.start(mContext, "3");
        mHost.settle();
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("关注", "0粉丝")));
    }

    /** 分享 offers WeChat and Moments; without WeChat nothing is sent and the post stays open. */
    @Test
    public void sharePost() {
        CommunityDetailActivity.start(mContext, 501);
        mHost.settle();
        mHost.click(R.id.share_layout);
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("微信好友", "朋友圈")));
        mHost.tap("微信好友");
        assertFalse(mHost.texts().contains("微信好友"));
        assertEquals(CommunityDetailActivity.class, mHost.top().getClass());
    }

    /** My post still under review can't be shared. */
    @Test
    public void postUnderReviewIsNotShared() {
        CommunityListActivity.start(mContext);
        mHost.settle();
        RecyclerView list = mHost.find(R.id.recyclerview);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.share_tv).performClick();
        mHost.settle();
        assertEquals("该动态暂未通过审核", ShadowToast.getTextOfLatestToast());
    }

    /** An author's avatar opens their page with their counts and posts. */
    @Test
    public void personPage() {
        CommunityDetailActivity.start(mContext, 501);
        mHost.settle();
        mHost.click(R.id.cover);
        assertEquals(CommunityPersonActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("珠宝达人", "0关注", "1粉丝", "1获赞", "新入手的古法手镯，太美了！")));
    }

    /** 话题 lists topics, a search narrows them, and a topic opens with its posts. */
    @Test
    public void topics() throws Exception {
        openCommunity();
        mHost.tap("话题");
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("今日穿搭", "黄金控", "1相关动态")));
        mHost.type(R.id.search_hint_tv, "黄金");
        mHost.click(R.id.search_btn);
        assertFalse(mHost.texts().toString(), mHost.texts().contains("今日穿搭"));
        mHost.tap("黄金控");
        assertEquals(TopicHomeActivity.class, mHost.top().getClass());
        List<String> texts = mHost.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("爱黄金的都来", "新入手的古法手镯，太美了！")) && !texts.contains("珍珠耳钉的日常搭配"));
    }

    /** A new post with a topic goes to review and shows as 审核中 under 我的发布. */
    @Test
    public void publishPost() throws Exception {
        openCommunity();
        mHost.click(R.id.right_layout);
        assertEquals(PublishFeedActivity.class, mHost.top().getClass());
        mHost.type(R.id.et_content, "晒晒新手链");
        mHost.click(R.id.topic_tv);
        mHost.tap("今日穿搭");
        mHost.click(R.id.right_layout);
        assertTrue(mHost.texts().contains("发布审核中"));
        mHost.tap("确定");
        assertEquals(CommunityHomeActivity.class, mHost.top().getClass());
        CommunityListActivity.start(mContext);
        mHost.settle();
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("晒晒新手链", "今日穿搭", "审核中")));
    }

    /** A topic picked before the text is typed stays with the post. */
    @Test
    public void topicPickedBeforeTyping() throws Exception {
        openCommunity();
        mHost.click(R.id.right_layout);
        mHost.click(R.id.topic_tv);
        mHost.tap("今日穿搭");
        mHost.type(R.id.et_content, "晒手链");
        mHost.click(R.id.right_layout);
        mHost.tap("确定");
        CommunityListActivity.start(mContext);
        mHost.settle();
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("晒手链", "今日穿搭")));
    }

    /** Mine > 我的圈子 lists my posts with their review status; a deleted post is gone. */
    @Test
    public void myPosts() throws Exception {
        mHost.launch();
        mHost.tap("同意");
        mHost.tap("我的");
        mHost.tap("我的圈子");
        assertEquals(CommunityListActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("第一次发帖", "审核通过", "新买的珍珠项链", "审核中")));
        mHost.click(R.id.del_iv);
        mHost.tap("确认");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(mHost.texts().toString(), !mHost.texts().contains("第一次发帖") && mHost.texts().contains("新买的珍珠项链"));
    }

    /** 视频 lists videos by class, and a video opens in the player screen. */
    @Test
    public void videos() throws Exception {
        openCommunity();
        mHost.tap("视频");
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("全部", "珠宝课堂", "新品速递")));
        assertEquals(2, mHost.texts().stream().filter("播放"::equals).count());
        mHost.tap("新品速递");
        assertEquals(1, mHost.texts().stream().filter("播放"::equals).count());
        mHost.tap("播放");
        assertEquals(VideoDetailActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("夏季新品", "新品展示")));
    }
}

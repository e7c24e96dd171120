/*
 * Robolectric tests drive the message screens through an AppHost that is built and logged in
 * before each test and stopped after it. Each test either reaches the message centre from Home or
 * starts one message activity directly. It then asserts on the visible texts or on which activity
 * is on top. Two tests change state (reading messages, following back), then start the same screen
 * again to check that the change was kept. In those tests the order of back and start calls
 * decides which screen is rebuilt.
 */
package com.telbenix.hsf20.newui.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.telbenix.hsf20.AppHost;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.newui.feed.CommunityDetailActivity;
import com.telbenix.hsf20.newui.order.detail.OrderDetailNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Messages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MessageJobsTest {

    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        // Login runs here, before any screen is opened, so every test starts as the logged-in
        // user.
        mHost = new AppHost();
        mHost.login();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }


    /** The Home bell shows the unread dot and opens the message centre with the newest of each kind. */
    @Test
    public void messageCentreFromHome() throws Exception {
        mHost.launch();
        // The launch path shows a consent prompt, and it is accepted before the Home bell is
        // clicked.
        mHost.tap("同意");
        assertEquals(View.VISIBLE, mHost.find(R.id.message_dot).getVisibility());
        mHost.click(R.id.message);
        assertEquals(MessageHomeActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("订单消息", "18K金钻石项链 已发货", "官方公告", "平台公告",
                "收到的赞", "设计师小林 赞了你的动态", "回复我的", "珠宝达人：恭喜发帖！", "新增关注", "设计师小林 关注了你")));
    }

    /** What has been read is no longer counted as unread. */
    @Test
    public void readMessagesAreNoLongerUnread() {
        MessageHomeActivity.start(mHost.context());
        mHost.settle();
        // Counts texts equal to "1", read here as one-message unread badges: four kinds start with
        // one unread message each.
        assertEquals(4, mHost.texts().stream().filter("1"::equals).count());
        mHost.tap("新增关注");
        mHost.back();
        mHost.tap("收到的赞");
        mHost.back();
        // The third back leaves the centre itself, so the start below builds a new centre rather
        // than returning to the old one.
        mHost.back();
        MessageHomeActivity.start(mHost.context());
        mHost.settle();
        // Opening the follow list and the likes list marked those two kinds as read, so 4 - 2 = 2
        // badges remain.
        assertEquals(2, mHost.texts().stream().filter("1"::equals).count());
    }

    /** An order message shows the order and opens its detail. */
    @Test
    public void orderMessages() {
        MessageOrderActivity.start(mHost.context());
        mHost.settle();
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("18K金钻石项链", "已发货", "订单编号：SN20240903", "物流编号：SF1234567890")));
        mHost.tap("18K金钻石项链");
        assertEquals(OrderDetailNewActivity.class, mHost.top().getClass());
        // The detail is matched with contains because the order number is expected inside a longer
        // text, not as a text of its own.
        assertTrue(mHost.texts().toString(), mHost.texts().stream().anyMatch(t -> t.contains("SN20240903")));
    }

    /** Likes and replies I received are listed and open the post. */
    @Test
    public void likesAndReplies() {
        MessageLikeActivity.start(mHost.context());
        mHost.settle();
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("设计师小林", "第一次发帖")));
        MessageReplyActivity.start(mHost.context());
        mHost.settle();
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("珠宝达人", "恭喜发帖！")));
        // Tapping the reply text is what opens the post; the detail must then show both the post
        // title and the reply.
        mHost.tap("恭喜发帖！");
        assertEquals(CommunityDetailActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("第一次发帖", "恭喜发帖！")));
    }

    /** A new follower is listed and can be followed back. */
    @Test
    public void followBack() {
        MessageFollowActivity.start(mHost.context());
        mHost.settle();
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("设计师小林", "回关")));
        // Follows back from the one row, then leaves and reopens the list. The label must read
        // 互相关注 afterwards, which shows only if the follow was kept.
        mHost.click(R.id.follow_tv);
        mHost.back();
        MessageFollowActivity.start(mHost.context());
        mHost.settle();
        assertTrue(mHost.texts().toString(), mHost.texts().contains("互相关注"));
    }

    /** Official announcements are listed as plain text. */
    @Test
    public void announcements() {
        MessageNoticeActivity.start(mHost.context());
        mHost.settle();
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("平台公告", "五一期间正常发货。")));
    }
}

/*
 * Robolectric tests for daily sign-in, make-up cards, sign-in tasks, the points mall, points
 * orders and coupons, each starting from Main as the logged-in user. Sign-in list rows are found
 * by find, which walks the window's view tree depth-first for a TextView with the given title.
 * From that TextView it climbs to the ancestor that is a direct child of a RecyclerView, and
 * button then looks up that row's btn view. Within a test, the points, card counts and balance
 * checked on screen follow from the steps before them.
 */
package com.telbenix.hsf20.newui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.AppHost;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.newui.MainActivity;
import com.telbenix.hsf20.newui.feed.PublishFeedActivity;
import com.telbenix.hsf20.newui.message.MessageAccountActivity;
import com.telbenix.hsf20.newui.mine.score.ScoreOrderActivity;
import com.telbenix.hsf20.newui.mine.score.ScoreOrderDetailActivity;
import com.telbenix.hsf20.newui.mine.score.ScoreProductDetailActivity;
import com.telbenix.hsf20.newui.mine.score.ScoreStoreActivity;
import com.telbenix.hsf20.newui.vip.VipBuyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Sign-in, the points mall and coupons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SignInJobsTest {

    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new AppHost();
        // Every test starts on Main. Some switch to Mine, others start an activity from the top
        // one.
        mHost.main(true);
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    /** The list row showing this title (or, with a null title, all the texts under the view). */
    private static Object find(View view, String title) {
        // With a null title, a TextView yields its text and a group joins its children's results,
        // so the whole tree becomes one string. With a title, the first matching row in
        // depth-first order is returned.
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (title == null) {
                return text;
            }
            // Climbs from the TextView toward the root and returns the first ancestor whose parent
            // is a RecyclerView. A TextView that does not match, or that sits outside any list,
            // runs out of parents and falls through to return null.
            for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
                if (text.equals(title) && row.getParent() instanceof RecyclerView) {
                    return row;
                }
            }
        } else if (view instanceof ViewGroup) {
            // Only filled when all texts are being collected.
            StringBuilder texts = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Object found = find(((ViewGroup) view).getChildAt(i), title);
                if (title == null) {
                    texts.append(found);
                } else if (found != null) {
                    return found;
                }
            }
            // For a group with a null title a StringBuilder is returned, not a String; append
            // takes either.
            return title == null ? texts : null;
        }
        // Views that are neither TextViews nor groups add an empty string when collecting and give
        // no match when searching.
        return title == null ? "" : null;
    }

    /** The button of the sign-in list row with this title. */
    private TextView button(String title) {
        // Searches from the decor view, so rows anywhere in the window are found; if no row has
        // the title, the cast gives null and findViewById throws.
        return ((View) find(mHost.top().getWindow().getDecorView(), title)).findViewById(R.id.btn);
    }

    /** Sign in today, then make up a missed day while a make-up card is left. */
    @Test
    public void signInAndMakeUp() {
        mHost.tap("签到");
        assertEquals(SignInActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().contains("300"));
        mHost.tap("立即签到");
        assertTrue(mHost.texts().contains("今日已签到"));
        // Points start at 300 and today's sign-in adds 5, giving 305.
        assertTrue(mHost.texts().contains("305"));
        mHost.tap("补签");
        assertTrue(mHost.texts().contains("已补签"));
        assertTrue(mHost.texts().contains("当前剩余0张补签卡"));
        // The first make-up used the last card (0 left), so this second one must be refused with
        // the 补签卡不足 toast.
        mHost.tap("补签");
        assertEquals("补签卡不足", AppHost.toast());
    }

    /** The monthly make-up card is claimed; the member card sends a non-member to buy one. */
    @Test
    public void claimMakeUpCards() {
        mHost.tap("我的");
        mHost.tap("每日签到");
        assertTrue(mHost.texts().contains("当前剩余1张补签卡"));
        button("每月赠送补签卡").performClick();
        mHost.settle();
        // Claiming the monthly card takes the count from 1 to 2, and the row's button must then
        // read 已领取.
        assertTrue(mHost.texts().contains("当前剩余2张补签卡"));
        assertEquals("已领取", button("每月赠送补签卡").getText().toString());
        mHost.tap("去开通");
        // The member card offer sends a non-member to VipBuyActivity.
        assertEquals(VipBuyActivity.class, mHost.top().getClass());
    }

    /** A reached task's reward is claimed into the balance, and a task opens its screen. */
    @Test
    public void signInTasks() {
        mHost.tap("签到");
        // Before signing in, the 7-day task is one day short; after today's sign-in the same
        // button claims its reward.
        assertEquals("还差1", button("累计签到7天").getText().toString());
        mHost.tap("立即签到");
        button("累计签到7天").performClick();
        mHost.settle();
        assertEquals("已领取", button("累计签到7天").getText().toString());
        mHost.tap("去发表");
        assertEquals(PublishFeedActivity.class, mHost.top().getClass());
        // Started from the publish screen without going back. The account list must show the
        // task's entry and the balance after the reward.
        MessageAccountActivity.start(mHost.top());
        mHost.settle();
        assertTrue(mHost.texts().contains("累计签到7天"));
        assertTrue(mHost.texts().contains("HST 5005.00"));
    }

    /** The points mall shows the points total and the items. */
    @Test
    public void browsePointsMall() {
        mHost.tap("签到");
        mHost.tap("积分商城");
        assertEquals(ScoreStoreActivity.class, mHost.top().getClass());
        // 300 is the points total before any sign-in in this test, the same as in signInAndMakeUp.
        assertTrue(mHost.texts().contains("300"));
        assertTrue(mHost.texts().contains("珠宝清洗套装"));
        assertTrue(mHost.texts().contains("0人已兑换"));
    }

    /** An item is redeemed for points to the default address; too few points are refused. */
    @Test
    public void redeemPointsItem() {
        ScoreStoreActivity.startActivity(mHost.top());
        mHost.settle();
        mHost.tap("珠宝清洗套装");
        assertEquals(ScoreProductDetailActivity.class, mHost.top().getClass());
        // The detail shows the default address's recipient, which the redemption is sent to.
        assertTrue(mHost.texts().contains("张星月"));
        mHost.tap("立即兑换");
        assertTrue(mHost.texts().contains("兑换成功"));
        mHost.tap("确定");
        ScoreStoreActivity.startActivity(mHost.top());
        mHost.settle();
        // The redemption lowered the points from 300 to 200, which is too few for 定制首饰盒, so its
        // redemption shows 兑换失败.
        assertTrue(mHost.texts().contains("200"));
        mHost.tap("定制首饰盒");
        mHost.tap("立即兑换");
        assertTrue(mHost.texts().contains("兑换失败"));
    }

    /** Redemptions and points orders; a sent order is received and shows as done. */
    @Test
    public void trackPointsOrders() {
        ScoreStoreActivity.startActivity(mHost.top());
        mHost.settle();
        mHost.tap("兑换记录");
        assertEquals(ScoreOrderActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().contains("PT0001"));
        mHost.tap("积分订单");
        assertTrue(mHost.texts().contains("待收货"));
        mHost.tap("确认收货");
        // Confirming receipt changes the order shown on the same tab from 待收货 to 已完成.
        assertTrue(mHost.texts().contains("已完成"));
        mHost.tap("银饰抛光布");
        assertEquals(ScoreOrderDetailActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().contains("快递邮寄"));
    }

    /** My coupons by state from Mine; using one opens the tab it applies to. */
    @Test
    public void myCoupons() {
        mHost.tap("我的");
        mHost.tap("优惠券");
        assertEquals(ReductionListActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().contains("满1000减100"));
        mHost.tap("已失效");
        assertTrue(mHost.texts().contains("无门槛20元"));
        mHost.tap("未使用");
        mHost.tap("满1000减100");
        assertEquals(MainActivity.class, mHost.top().getClass());
        // Using an unused coupon returns to MainActivity; 重新定位 is the text this test uses to tell
        // that the coupon's tab is showing.
        assertTrue(mHost.texts().contains("重新定位"));
    }
}

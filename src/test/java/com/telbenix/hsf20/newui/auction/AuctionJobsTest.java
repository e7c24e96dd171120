/*
 * Checks the auction flows as the logged-in user, starting from Main through main(true). These
 * cover the countdown text for long times, browsing sessions and lots by tab, and a session's
 * details. They also cover following a lot, bidding, the deposit prompt, and checking out a won
 * lot. The last are Mine's auction orders and deposits. Any step that would start an external
 * payment ends at the NO_WECHAT toast, so those tests check the toast and the state left behind.
 * The tall h2000dp screen lets long lists show all their rows.
 */
package com.telbenix.hsf20.newui.auction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telbenix.hsf20.AppHost;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.auction.detail.AuctionClassActivity;
import com.telbenix.hsf20.newui.auction.detail.AuctionProductDetailActivity;
import com.telbenix.hsf20.newui.auction.order.AuctionOrderListActivity;
import com.telbenix.hsf20.newui.auction.order.PreAuctionOrderActivity;
import com.telbenix.hsf20.other.util.AuctionCountDownTimer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Auctions, from the launcher against the backend stand-in, as the demo user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AuctionJobsTest {

    /**
     * The toast shown where a flow would start an external payment, which cannot start in this
     * test run.
     */
    private static final String NO_WECHAT = "当前版本不支持微信支付";

    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new AppHost();
        mHost.main(true);
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    private void assertShows(String... texts) {
        List<String> shown = mHost.texts();
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    /** A lot's countdown of more than 24.8 days (past an int of milliseconds) still reads in days. */
    @Test
    public void longCountdownReadsInDays() {
        String[] shown = new String[1];
        // The timer is driven by calling onTick directly, so no real time passes. The listener
        // receives the formatted text.
        AuctionCountDownTimer timer = new AuctionCountDownTimer(0);
        timer.setOnCountDownListener((finished, value) -> shown[0] = value);
        // 30 days is 2,592,000,000 ms, above Integer.MAX_VALUE (2,147,483,647, about 24.8 days).
        // The value must stay a long all the way to the days field.
        timer.onTick(30L * 24 * 60 * 60 * 1000);
        // The result is 30 whole days, with each smaller unit padded to two digits.
        assertEquals("30天00小时00分00秒", shown[0]);
    }

    /** Home > 拍卖 lists live sessions and lots, and the upcoming and ended ones by tab. */
    @Test
    public void browseAuctions() {
        mHost.click(R.id.item_auction);
        assertShows("春季珠宝专场", "清代白玉如意");
        mHost.tap("未开始");
        assertShows("红宝石胸针");
        mHost.tap("已结束");
        assertShows("和田玉手串", "已获拍");
    }

    /** A session shows its time, lots and share (which fails without WeChat), and opens a lot. */
    @Test
    public void viewSession() {
        mHost.click(R.id.item_auction);
        mHost.tap("春季珠宝专场");
        assertEquals(AuctionClassActivity.class, mHost.top().getClass());
        assertShows("拍卖时间：2024-05-01 10:00:00——2030-12-31 20:00:00", "共2件拍品", "翡翠手镯", "南洋金珠项链");
        mHost.tap("分享");
        assertEquals(AuctionClassActivity.class, mHost.top().getClass());
        mHost.tap("翡翠手镯");
        assertEquals(AuctionProductDetailActivity.class, mHost.top().getClass());
        assertShows("保证金", "¥2000.0");
    }

    /** A lot shows its price and bid history, logged out too; following it lists it under 已关注. */
    @Test
    public void viewAndFollowLot() throws Exception {
        // Logging out first shows that price and bid history are visible without a login. Login
        // comes only before 收藏, which needs the user.
        UserManager.get().logOut();
        mHost.click(R.id.item_auction);
        mHost.tap("清代白玉如意");
        // 珠*** is a masked bidder name, and ¥1200 is the top bid in the history.
        assertShows("当前价格：¥1200.0", "加价幅度", "¥100.0", "珠***", "¥1200");
        mHost.tap("查看更多");
        // Only the last 出价记录 text has to come after 查看更多 in the order texts() returns.
        assertTrue(mHost.texts().lastIndexOf("出价记录") > mHost.texts().indexOf("查看更多"));
        mHost.back();
        mHost.login();
        mHost.tap("收藏");
        mHost.back();
        mHost.tap("已关注");
        assertShows("清代白玉如意");
    }

    /** A bid one step above the current price becomes the lot's price and heads its history. */
    @Test
    public void placeBid() {
        mHost.click(R.id.item_auction);
        mHost.tap("清代白玉如意");
        mHost.tap("立即出价");
        // The offered bid is the current ¥1200.0 plus the ¥100.0 step, which is ¥1300.0.
        assertShows("确认出价", "¥1300.0");
        mHost.tap("确认出价");
        // After confirming, the price reads ¥1300.0 and the history's top entry is the user's own
        // bid. It is masked as 星* and marked 我.
        assertShows("当前价格：¥1300.0", "星*", "我", "¥1300");
    }

    /** Without enough deposit the bid asks for it; the WeChat payment can't start here. */
    @Test
    public void bidAsksForDeposit() {
        mHost.click(R.id.item_auction);
        mHost.tap("春季珠宝专场");
        // 翡翠手镯 requires a ¥2000.0 deposit (see viewSession). The user holds ¥1000.0 (see
        // manageDeposits), so confirming the bid leads to 缴纳保证金.
        mHost.tap("翡翠手镯");
        mHost.tap("立即出价");
        mHost.tap("确认出价");
        mHost.tap("缴纳保证金");
        assertEquals(NO_WECHAT, AppHost.toast());
        // The price stays at ¥1200.0 because the bid did not go through.
        assertShows("当前价格：¥1200.0");
    }

    /** A won lot is checked out; the order stays unpaid and is listed under 未付款. */
    @Test
    public void checkOutWonLot() {
        mHost.click(R.id.item_auction);
        mHost.tap("已结束");
        mHost.tap("和田玉手串");
        mHost.tap("已获拍(去付款)");
        assertEquals(PreAuctionOrderActivity.class, mHost.top().getClass());
        mHost.tap("提交订单");
        assertEquals(NO_WECHAT, AppHost.toast());
        // Three Backs leave checkout, the lot and the auction list to return to Main for 我的.
        mHost.back();
        mHost.back();
        mHost.back();
        mHost.tap("我的");
        mHost.click(R.id.auction_layout);
        mHost.tap("未付款");
        // The submitted order stays unpaid, so it is listed under 未付款 with 继续付款.
        assertShows("示例商行拍卖订单", "和田玉手串", "¥2600.0", "继续付款");
    }

    /** Mine > 拍卖 lists the won lots with the payment tip, and a won lot opens its checkout. */
    @Test
    public void trackMyAuctions() {
        mHost.tap("我的");
        mHost.click(R.id.auction_layout);
        assertEquals(AuctionOrderListActivity.class, mHost.top().getClass());
        mHost.tap("已获拍");
        assertShows("获拍后请及时支付", "和田玉手串", "南洋金珠项链");
        // 确认 dismisses the payment tip so that the lot row can be tapped.
        mHost.tap("确认");
        mHost.tap("和田玉手串");
        assertShows("已获拍(去付款)");
    }

    /** Mine > 保证金 lists the deposit, refunds it, and a top-up goes to WeChat pay. */
    @Test
    public void manageDeposits() {
        mHost.tap("我的");
        mHost.click(R.id.mine_promise_layout);
        assertShows("保证金余额", "¥1000.0", "+¥1000", "DP0001");
        mHost.tap("保证金退款");
        // The refund leaves the balance at ¥0.0 and adds a -¥1000 entry beside the +¥1000 deposit.
        assertShows("退款申请成功", "已退款", "-¥1000", "¥0.0");
        mHost.tap("确认");
        mHost.tap("充值");
        mHost.type(R.id.price_et, "300");
        // A ¥300 top-up is submitted and ends at the external-payment toast.
        mHost.click(R.id.submit);
        assertEquals(NO_WECHAT, AppHost.toast());
    }
}

/*
 * Runs the jewellery exchange flow on Robolectric, one scenario per test, each on a new AppHost
 * made in setUp and stopped in tearDown. A test reaches its screen either by tapping from Main or
 * by calling an activity's static start with strings that name an existing exchange. It then taps
 * shown texts and checks the top activity, the texts on screen or the last toast. The h4000dp
 * qualifier gives a very tall screen. A RecyclerView only lays out rows that fit, so the height
 * lets rows far down be bound and found by their text.
 */
package com.telbenix.hsf20.newui.order.change;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.AppHost;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.newui.order.OrderMenuPopupView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Jobs of area G: the jewellery exchange "换戴". */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class ExchangeJobsTest {

    private AppHost mHost;

    @Before
    public void setUp() {
        mHost = new AppHost();
    }

    @After
    public void tearDown() {
        // Runs after every test, passing or failing, so no host is left running into the next
        // test.
        mHost.stop();
    }

    /** Browse the exchange home from Main's centre item. */
    @Test
    public void browseExchangeHome() throws Exception {
        mHost.main(false);
        // the centre item of the bottom bar shows only an icon
        ((RecyclerView) mHost.find(R.id.rv_home_navigation)).getChildAt(2).performClick();
        // The click goes to the view directly rather than through the host's tap or click. As
        // after every direct start or performClick in this class, settle follows before the top
        // activity is read.
        mHost.settle();
        assertEquals(ChangeHomeActivity.class, mHost.top().getClass());
        // recommendations, the questions and the goods of the first price tab
        List<String> texts = mHost.texts();
        assertTrue(texts.toString(), texts.contains("换戴推荐") && texts.contains("古法黄金手镯"));
        // The goods are read from the recyclerview alone, so the necklace must be in the grid of
        // the first price tab, not just somewhere on the page.
        List<String> grid = AppHost.textsIn(mHost.find(R.id.recyclerview));
        assertTrue(texts.toString(), texts.contains("什么是换戴？") && grid.contains("18K金钻石项链"));
    }

    /** AI suggestions from a text description. */
    @Test
    public void aiSuggestionsFromText() throws Exception {
        ChangeHomeActivity.start(mHost.main(false));
        mHost.settle();
        mHost.type(R.id.search_ai_edit, "翡翠手镯");
        // The picks are read only after this click; typing the description alone is not expected
        // to fill the list.
        mHost.click(R.id.click_layout);
        List<String> picks = AppHost.textsIn(mHost.find(R.id.change_ai_auto_recyclerview));
        assertTrue(picks.toString(), picks.contains("翡翠平安扣吊坠") && picks.contains("古法黄金手镯"));
        // Leaving out the pearl earrings shows that the list is filtered by the description rather
        // than listing every piece.
        assertFalse(picks.toString(), picks.contains("珍珠耳钉"));
    }

    /** Pick the piece to exchange. */
    @Test
    public void pickPieceToExchange() throws Exception {
        ChangeHomeActivity.start(mHost.main(true));
        mHost.settle();
        mHost.tap("我要换戴");
        assertEquals(ChangeProductListActivity.class, mHost.top().getClass());
        // Tapped before any piece is chosen, so the expected result is a toast asking for one.
        mHost.tap("下一步");
        assertEquals("请选择要换戴的商品", AppHost.toast());
        mHost.tap("古法黄金手镯");
        mHost.tap("下一步");
        assertEquals(ChangeOrderStepActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().toString(), mHost.texts().contains("珠宝磨损情况"));
    }

    /** Describe the piece's condition, one answer in each group. */
    @Test
    public void describeCondition() throws Exception {
        openApply();
        // Only the wear group is answered, so the next step is refused with the toast for the
        // certificate group.
        mHost.tap("轻微磨损");
        mHost.tap("下一步");
        assertEquals("请选择珠宝证书是否保留", AppHost.toast());
        mHost.tap("有证书");
        mHost.tap("本平台");
        mHost.tap("下一步");
        assertTrue(mHost.texts().toString(), mHost.texts().contains("到店换戴"));
    }

    /** Book a same-city inspection at the nearest centre (no location fix). */
    @Test
    public void bookInspection() throws Exception {
        openApply();
        // The 取消 tap after 下一步 dismisses what follows the application. As this test's note says,
        // no location fix is given, and a nearest centre must still be named.
        for (String tap : new String[]{"轻微磨损", "有证书", "本平台", "下一步", "取消"}) {
            mHost.tap(tap);
        }
        assertTrue(mHost.texts().toString(), mHost.texts().contains("星月阁南京路店"));
        mHost.tap("提交");
        assertEquals("请选择预约时间", AppHost.toast());
        mHost.click(R.id.same_city_time_tv);
        mHost.tap("13:00-18:00");
        mHost.tap("提交");
        List<String> texts = mHost.texts();
        assertTrue(texts.toString(), texts.contains("取消订单") && texts.contains("星月阁南京路店"));
        // Only the end of a line is matched, leading space included, because the booked slot is
        // shown after a date that the test does not fix.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.endsWith(" 13:00-18:00")));
    }

    /** Book a mail-in inspection: sender, area from the picker, time. */
    @Test
    public void bookMailInInspection() throws Exception {
        openApply();
        // The extra 邮寄换戴 tap switches the booking from the same-city form to the mail-in one.
        for (String tap : new String[]{"轻微磨损", "有证书", "本平台", "下一步", "取消", "邮寄换戴"}) {
            mHost.tap(tap);
        }
        mHost.type(R.id.name_et, "张三");
        mHost.type(R.id.phone_et, "13900000000");
        mHost.type(R.id.address_et, "长安街1号");
        // Name, phone and address are filled but no area is picked, so this submit is refused.
        mHost.tap("提交");
        assertEquals("请选择区域", AppHost.toast());
        mHost.click(R.id.location);
        // Confirming the picker without choosing keeps its preset area. The check below expects
        // that area joined straight to the typed street, with no separator.
        mHost.tap("确定");
        mHost.click(R.id.post_time_tv);
        mHost.tap("13:00-18:00");
        mHost.tap("提交");
        List<String> texts = mHost.texts();
        assertTrue(texts.toString(), texts.contains("张三") && texts.contains("13900000000"));
        assertTrue(texts.toString(), texts.contains("北京市北京市东城区长安街1号"));
    }

    /** Follow a submitted exchange, then cancel it. */
    @Test
    public void followAndCancelExchange() throws Exception {
        Activity main = mHost.main(true);
        // The same three strings open the exchange again after the cancel, so both opens reach one
        // exchange.
        ChangeOrderStepActivity.start(main, "905", "106", "翡翠平安扣吊坠");
        mHost.settle();
        assertTrue(mHost.texts().toString(), mHost.texts().contains("星月阁南京路店") && mHost.texts().contains("2024-05-03 09:00-12:00"));
        mHost.tap("取消订单");
        mHost.tap("确定");
        // Confirming the cancel closes the step page and leaves the Main activity it was started
        // from on top.
        assertEquals(main, mHost.top());
        // opened again, the cancelled exchange starts over at the application step
        ChangeOrderStepActivity.start(main, "905", "106", "翡翠平安扣吊坠");
        mHost.settle();
        assertTrue(mHost.texts().toString(), mHost.texts().contains("珠宝磨损情况"));
    }

    /** Accept the valuation; the exchange completes and AI picks goods within the amount. */
    @Test
    public void acceptValuation() throws Exception {
        ChangeOrderStepActivity.start(mHost.main(true), "904", "101", "足金转运珠手链");
        mHost.settle();
        assertTrue(mHost.texts().toString(), mHost.texts().contains("900.0") && mHost.texts().contains("磨损折价"));
        mHost.click(R.id.agree_tv);
        mHost.tap("确定");
        List<String> texts = mHost.texts();
        assertTrue(texts.toString(), texts.contains("换戴已完成") && texts.contains("珍珠耳钉"));
        // The bracelet must be absent from the AI picks, which checks that they are kept within
        // the valued amount rather than listing every piece.
        assertFalse(texts.toString(), texts.contains("古法黄金手镯"));
    }

    /** Refuse the valuation, confirm the piece came back, then apply again. */
    @Test
    public void refuseValuationAndReapply() throws Exception {
        ChangeOrderStepActivity.start(mHost.main(true), "904", "101", "足金转运珠手链");
        mHost.settle();
        mHost.click(R.id.reject_tv);
        mHost.tap("确定");
        // After a refusal, the returned piece has to be confirmed before a new application can be
        // started.
        mHost.tap("已收到退还珠宝");
        mHost.tap("重新换戴");
        assertTrue(mHost.texts().toString(), mHost.texts().contains("珠宝磨损情况"));
    }

    /** My exchange orders, one's history, and deleting a finished one. */
    @Test
    public void exchangeOrdersAndHistory() throws Exception {
        mHost.main(true);
        mHost.tap("我的");
        mHost.click(R.id.change_view);
        assertEquals(ChangeOrderListActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(List.of("进行中", "已完成", "HST3000.0")));
        mHost.tap("换戴记录");
        assertEquals(ChangeHistoryActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().toString(), mHost.texts().contains("换戴成功"));
        mHost.back();
        mHost.tap("删除订单");
        // the menu popping up over the list shows the same words
        mHost.tapIn(mHost.viewOf(OrderMenuPopupView.class), "删除订单");
        mHost.tap("确定");
        // Only the deleted order's goods disappear; the other order stays listed.
        assertTrue(mHost.texts().toString(), mHost.texts().contains("足金转运珠手链") && !mHost.texts().contains("18K金钻石项链"));
    }

    /** The application step for a bought piece not yet in an exchange. */
    private void openApply() throws Exception {
        // Opens a bought piece that is not yet in any exchange, so the step page starts at the
        // application.
        ChangeOrderStepActivity.start(mHost.main(true), "906", "103", "古法黄金手镯");
        mHost.settle();
    }
}

/*
 * Robolectric tests for checkout, payment, order lists, order actions, after-sales, invoices and
 * reviews, each run after launching, accepting consent and logging in. Screens are opened either
 * by taps or by starting an activity from the top one and settling. Order detail is opened by id
 * through open, and a list tab's texts are read through page from the pager's current fragment.
 * Product ids 103 and 104, store pre-order 881 and order ids 901 to 905 each pick data in a known
 * state, so every test's expected texts depend on the id it uses.
 */
package com.telbenix.hsf20.newui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.base.FragmentPagerAdapter;
import com.telbenix.hsf20.AppHost;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.enumm.OrderStatus;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.newui.order.aftersale.AfterSaleActivity;
import com.telbenix.hsf20.newui.order.aftersale.OrderSupportActivity;
import com.telbenix.hsf20.newui.order.change.ChangeStoreListActivity;
import com.telbenix.hsf20.newui.order.detail.OrderDetailNewActivity;
import com.telbenix.hsf20.newui.order.invoce.InvoiceHomeActivity;
import com.telbenix.hsf20.newui.order.list.OrderListActivity;
import com.telbenix.hsf20.newui.order.list.OrderPostDetailActivity;
import com.telbenix.hsf20.newui.order.preorder.PaySucceedActivity;
import com.telbenix.hsf20.newui.order.preorder.PreOrderDetailActivity;
import com.telbenix.hsf20.newui.order.rate.OrderRateEditActivity;
import com.telbenix.hsf20.newui.order.rate.RatingListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Jobs E (checkout and payment) and F (orders and after-sales), as the logged-in demo user. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {

    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new AppHost();
        mHost.launch();
        mHost.tap("同意");
        // Consent is accepted before login, so each test begins on the launched app as the
        // logged-in user.
        mHost.login();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    /** Buy a product with a coupon by WeChat, which stays unpaid and waits in 待付款. */
    @Test
    public void checkoutWithCouponStaysUnpaidWithoutWeChat() {
        checkout("104");
        assertTrue(mHost.screen().contains("1张可用优惠劵"));
        mHost.click(R.id.reduction_layout);
        mHost.tap("满1000减100");
        // The 100 discount brings the total to ¥1890.0, so the undiscounted total is ¥1990, the
        // amount the balance-payment test expects.
        assertEquals("¥1890.0", mHost.<TextView>find(R.id.total_price_bottom_tv).getText().toString());
        mHost.click(R.id.submit);
        // WeChat payment is refused with this toast, so the order is left unpaid and must show in
        // the PAY_AWAIT tab with the discounted price.
        assertEquals("当前版本不支持微信支付", AppHost.toast());
        OrderListActivity.start2Tab(mHost.top(), OrderStatus.PAY_AWAIT);
        mHost.settle();
        assertTrue(page().containsAll(List.of("铂金素圈戒指", "¥1890")));
    }

    /** Pick another pickup store from the checkout's store list. */
    @Test
    public void checkoutPicksPickupStoreFromList() {
        checkout("104");
        // right_tab_tv switches to store pickup, which shows the default store before the list is
        // opened.
        mHost.click(R.id.right_tab_tv);
        assertTrue(mHost.screen().contains("星月阁南京路店"));
        mHost.click(R.id.arrow_temp);
        assertEquals(ChangeStoreListActivity.class, mHost.top().getClass());
        mHost.tap("星月阁徐汇换戴中心");
        assertEquals(PreOrderDetailActivity.class, mHost.top().getClass());
        assertTrue(mHost.screen().contains("星月阁徐汇换戴中心"));
    }

    /** A balance payment shows the result and leads to the paid order. */
    @Test
    public void balancePaymentShowsResultThenOrder() {
        checkout("104");
        mHost.click(R.id.score_pay_layout);
        // For product 104 the balance covers ¥1990, so submit leads to PaySucceedActivity rather
        // than a toast.
        mHost.click(R.id.submit);
        assertEquals(PaySucceedActivity.class, mHost.top().getClass());
        List<String> texts = mHost.screen();
        assertTrue(texts.toString(), texts.contains("¥1990") && texts.contains("订单编号"));
        mHost.tap("查看订单");
        assertEquals(OrderDetailNewActivity.class, mHost.top().getClass());
        assertTrue(mHost.screen().contains("待发货"));
    }

    /** A balance short of the total is refused and no order is placed. */
    @Test
    public void balanceShortOfTotalIsRefused() {
        checkout("103");
        mHost.click(R.id.score_pay_layout);
        mHost.click(R.id.submit);
        // The balance falls short of product 103's total, so the screen stays on
        // PreOrderDetailActivity.
        assertEquals("合适璧余额不足", AppHost.toast());
        assertEquals(PreOrderDetailActivity.class, mHost.top().getClass());
        OrderListActivity.start2Tab(mHost.top(), OrderStatus.ALL);
        mHost.settle();
        // The ALL tab must not list the product, showing that the refusal placed no order.
        assertFalse(page().contains("古法黄金手镯"));
    }

    /** A store pre-order opened from its scanned code is paid as a store order. */
    @Test
    public void scannedStorePreOrderIsPaid() {
        PreOrderDetailActivity.startPrePayOrderAT(mHost.top(), "881", "STORE-SIGN", false);
        mHost.settle();
        // As in checkout, 取消 declines the location prompt before the pre-order is checked.
        mHost.tap("取消");
        assertTrue(mHost.screen().contains("18K金钻石项链"));
        mHost.click(R.id.score_pay_layout);
        mHost.click(R.id.submit);
        assertTrue(mHost.screen().contains("¥3680"));
        OrderListActivity.start2Tab(mHost.top(), OrderStatus.POST_AWAIT);
        mHost.settle();
        // The paid store order must appear under POST_AWAIT, listed by the store order title
        // rather than the product.
        assertTrue(page().contains("云岫轩门店订单"));
    }

    /** List my orders by status tab, filter them by type and search one by its number. */
    @Test
    public void orderListTabsFilterAndSearch() {
        OrderListActivity.start2Tab(mHost.top(), OrderStatus.ALL);
        mHost.settle();
        assertTrue(page().containsAll(List.of("珍珠耳钉", "铂金素圈戒指")));
        mHost.tap("待收货");
        assertTrue(page().contains("18K金钻石项链"));
        assertFalse(page().contains("珍珠耳钉"));
        mHost.tap("全部");
        mHost.click(R.id.filter);
        mHost.tap("AI首饰盒订单");
        // The type filter applies on top of the 全部 tab; the pearl earrings order is not of the
        // chosen type.
        assertFalse(page().contains("珍珠耳钉"));
        mHost.type(R.id.search_et, "SN20240905");
        // Typing alone does not search: IME_ACTION_SEARCH is fired on the field, and settle runs
        // before the page is read.
        mHost.<TextView>find(R.id.search_et).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        mHost.settle();
        // titles keeps only known goods names, so exactly one order must match the number.
        assertEquals(List.of("翡翠平安扣吊坠"), titles(page()));
    }

    /** An order's detail shows its status, number, courier and the action it allows. */
    @Test
    public void orderDetailShowsStatusAndFields() {
        open("903");
        List<String> texts = mHost.screen();
        assertTrue(texts.toString(), texts.containsAll(List.of("待收货", "SN20240903", "顺丰速运", "¥3680", "确认收货")));
    }

    /** Paying a pending order goes to WeChat, which is missing, so it stays pending. */
    @Test
    public void payingPendingOrderLeavesItUnpaid() {
        open("901");
        mHost.tap("继续付款");
        assertEquals("当前版本不支持微信支付", AppHost.toast());
        // Reopening order 901 after the failed payment reads its state again; it must still be
        // 待付款.
        open("901");
        assertTrue(mHost.screen().contains("待付款"));
    }

    /** A cancelled order moves to the 已关闭 tab. */
    @Test
    public void cancelledOrderIsClosed() {
        open("901");
        mHost.tap("取消订单");
        mHost.tap("确定");
        OrderListActivity.start2Tab(mHost.top(), OrderStatus.CLOSE);
        mHost.settle();
        // Cancelling and confirming moves pending order 901 into the CLOSE tab.
        assertTrue(page().contains("珍珠耳钉"));
    }

    /** A deleted order is gone from the list. */
    @Test
    public void deletedOrderLeavesList() {
        open("904");
        mHost.tap("更多");
        mHost.tap("删除订单");
        mHost.tap("确定");
        OrderListActivity.start2Tab(mHost.top(), OrderStatus.DONE);
        mHost.settle();
        // Deleting completed order 904 must leave only the other completed order in the DONE tab.
        assertEquals(List.of("古法黄金手镯"), titles(page()));
    }

    /** A refund asked before shipping shows under 售后/退款. */
    @Test
    public void refundBeforeShippingShowsInAfterSales() {
        open("902");
        mHost.tap("申请退款");
        mHost.tap("确定");
        OrderListActivity.start2Tab(mHost.top(), OrderStatus.AFTER_SALE);
        mHost.settle();
        // Order 902 is paid but not shipped, so the refund request must put it in the AFTER_SALE
        // tab.
        assertTrue(page().contains("铂金素圈戒指"));
    }

    /** Confirming receipt completes the order. */
    @Test
    public void confirmedReceiptCompletesOrder() {
        open("903");
        mHost.tap("确认收货");
        mHost.tap("确定");
        assertTrue(mHost.screen().contains("已完成"));
    }

    /** An order awaiting pickup shows its pickup code as a QR image. */
    @Test
    public void pickupOrderShowsQrCode() {
        open("905");
        mHost.tap("提货码");
        ImageView qr = mHost.find(R.id.qr_iv);
        // Only checks that the QR view holds a bitmap, that is, that an image was made; the code
        // it contains is not read.
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
    }

    /** A shipped order's logistics list its traces. */
    @Test
    public void shipmentTracesAreListed() {
        OrderListActivity.start2Tab(mHost.top(), OrderStatus.TAKE_OVER_AWAIT);
        mHost.settle();
        mHost.tap("查看物流");
        assertEquals(OrderPostDetailActivity.class, mHost.top().getClass());
        assertTrue(mHost.screen().containsAll(List.of("快件已到达上海转运中心", "商家已发货")));
    }

    /** Apply for after-sales on a completed order, then revoke the pending application. */
    @Test
    public void afterSaleApplicationCanBeRevoked() {
        open("904");
        mHost.tap("更多");
        mHost.tap("申请售后");
        assertEquals(AfterSaleActivity.class, mHost.top().getClass());
        mHost.tap("退货退款");
        mHost.type(R.id.et_reason, "尺寸偏大");
        mHost.click(R.id.go_to_after_sale);
        assertEquals(OrderSupportActivity.class, mHost.top().getClass());
        assertTrue(mHost.screen().containsAll(List.of("申请售后中", "退货退款", "尺寸偏大")));
        mHost.tap("撤销申请");
        OrderListActivity.start2Tab(mHost.top(), OrderStatus.AFTER_SALE);
        mHost.settle();
        // Revoking the pending application must remove order 904's goods from the AFTER_SALE tab.
        assertFalse(page().contains("足金转运珠手链"));
    }

    /** An approved return is sent back by courier with its waybill number. */
    @Test
    public void approvedReturnIsSentBack() {
        OrderListActivity.start2Tab(mHost.top(), OrderStatus.AFTER_SALE);
        mHost.settle();
        mHost.tap("古法黄金手镯");
        assertEquals(OrderSupportActivity.class, mHost.top().getClass());
        assertTrue(mHost.screen().contains("同意售后"));
        mHost.type(R.id.post_no, "SF5550001");
        mHost.click(R.id.submit);
        // Once the waybill number is submitted, the support screen must offer 删除售后单.
        assertTrue(mHost.screen().contains("删除售后单"));
    }

    /** Add an invoice title and ask for an invoice on an order. */
    @Test
    public void invoiceTitleAddedAndSubmitted() {
        open("904");
        mHost.tap("更多");
        mHost.tap("申请开票");
        assertEquals(InvoiceHomeActivity.class, mHost.top().getClass());
        mHost.click(R.id.add_invoice);
        mHost.type(R.id.person_title_et, "王小明");
        mHost.click(R.id.submit_tv);
        // The saved title is shown as type, person and name joined by dashes, ready to be
        // submitted for this order.
        assertTrue(mHost.screen().contains("[普通发票]-个人-王小明"));
        mHost.click(R.id.submit);
        assertEquals("提交成功", AppHost.toast());
    }

    /** Review a completed order; the review shows among my reviews. */
    @Test
    public void orderReviewShowsInMyReviews() {
        open("904");
        mHost.tap("订单评价");
        assertEquals(OrderRateEditActivity.class, mHost.top().getClass());
        // The rating is set on the RatingBar directly rather than by touch.
        mHost.<RatingBar>find(R.id.rating_bar).setRating(4);
        mHost.type(R.id.input_et, "金色很正");
        mHost.click(R.id.submit);
        assertEquals("评价成功", AppHost.toast());
        RatingListActivity.start(mHost.top());
        mHost.settle();
        assertTrue(mHost.screen().contains("金色很正"));
    }

    /** My reviews are listed and one can be deleted. */
    @Test
    public void myReviewIsDeleted() {
        RatingListActivity.start(mHost.top());
        mHost.settle();
        assertTrue(mHost.screen().contains("手镯很有分量"));
        // own searches the first row without entering nested lists, so only that row's own delete
        // icon is clicked; 删除 then confirms.
        own(mHost.<RecyclerView>find(R.id.recyclerview).getChildAt(0), R.id.del_img).performClick();
        mHost.settle();
        mHost.tap("删除");
        assertFalse(mHost.screen().contains("手镯很有分量"));
    }

    /** Opens the product, taps 立即购买 and declines the location prompt on the checkout. */
    private void checkout(String productId) {
        ProductDetailActivity.start(mHost.top(), productId);
        mHost.settle();
        mHost.click(R.id.buy);
        // Declining the location prompt is expected to leave PreOrderDetailActivity on top, which
        // the next line checks.
        mHost.tap("取消");
        assertEquals(PreOrderDetailActivity.class, mHost.top().getClass());
    }

    /**
     * Opens an order's detail by id and settles, so the screen texts are ready to read.
     */
    private void open(String orderId) {
        OrderDetailNewActivity.startOrderDetail(mHost.top(), orderId);
        mHost.settle();
    }

    /** The view with this id in a list row, outside the lists nested in the row. */
    private static View own(View view, int id) {
        // A depth-first search that never enters a RecyclerView child, so a matching view inside a
        // nested list is never returned; null when the row has none.
        if (view.getId() == id) {
            return view;
        }
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            View found = child instanceof RecyclerView ? null : own(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the order list's current tab. */
    private List<String> page() {
        ViewPager pager = mHost.find(R.id.view_pager);
        // Only the current page's fragment view is read, so texts from other tabs held by the
        // pager are left out.
        return AppHost.textsIn(((FragmentPagerAdapter<?>) pager.getAdapter()).getItem(pager.getCurrentItem()).getView());
    }

    /** The goods names among a list page's texts. */
    private static List<String> titles(List<String> texts) {
        List<String> out = new ArrayList<>(texts);
        // retainAll keeps the page's order and any repeats, so two rows with the same goods name
        // give that name twice.
        out.retainAll(List.of("珍珠耳钉", "铂金素圈戒指", "18K金钻石项链", "足金转运珠手链", "翡翠平安扣吊坠", "古法黄金手镯"));
        return out;
    }
}

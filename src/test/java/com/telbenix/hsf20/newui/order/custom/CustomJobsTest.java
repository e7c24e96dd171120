/*
 * Runs the custom-made and AI custom jewellery flows on Robolectric, one scenario per test, on a
 * new AppHost made in setUp and stopped in tearDown. Most tests go through openCustomHome, which
 * starts Main and taps 定制 and a tab; the AI tests build on it with openAiHome and openAppraised.
 * Rows are reached through item and onScreen, which look only at the recyclerview that is actually
 * visible, since tabbed pages hold several lists with the same id. Orders left unpaid by WeChat
 * Pay are checked with assertUnpaidOrder, which opens the awaiting-payment tab of the order list.
 */
package com.telbenix.hsf20.newui.order.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.telbenix.hsf20.AppHost;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.enumm.OrderStatus;
import com.telbenix.hsf20.newui.aicustom.AICustomPrePayActivity;
import com.telbenix.hsf20.newui.aicustom.AiCustomDetailActivity;
import com.telbenix.hsf20.newui.aicustom.AiCustomHomeActivity;
import com.telbenix.hsf20.newui.aicustom.PreAICustomOrderDetailActivity;
import com.telbenix.hsf20.newui.order.list.OrderListActivity;
import com.telbenix.hsf20.newui.order.preorder.PaySucceedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Jobs of area H: custom-made and AI custom jewellery. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class CustomJobsTest {

    private AppHost mHost;

    @Before
    public void setUp() {
        mHost = new AppHost();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    /** Browse the custom home from Home > 定制. */
    @Test
    public void browseCustomHome() throws Exception {
        mHost.main(false);
        mHost.tap("定制");
        assertEquals(CustomHomeNewActivity.class, mHost.top().getClass());
        mHost.tap("专利定制");
        List<String> texts = mHost.texts();
        assertTrue(texts.toString(), texts.contains("定制对戒") && texts.contains("¥2000起"));
    }

    /** Configure a patent custom piece, see its price and submit it for ordering. */
    @Test
    public void configurePatentPiece() throws Exception {
        openCustomHome("专利定制");
        mHost.tap("定制对戒");
        // The base price of the pair rings is ¥2000.0. Choosing 18K金 raises it to ¥2500.0, and
        // that figure carries to the order page's total.
        assertEquals("¥2000.0", mHost.text(R.id.current_price_tv));
        mHost.tap("18K金");
        assertEquals("¥2500.0", mHost.text(R.id.current_price_tv));
        mHost.tap("立即定制");
        assertEquals(PreCustomOrderDetailActivity.class, mHost.top().getClass());
        assertEquals("¥2500.0", mHost.text(R.id.total_price_bottom_tv));
    }

    /** Pay for a custom order from the balance. */
    @Test
    public void payCustomOrder() throws Exception {
        openCustomHome("专利定制");
        mHost.tap("定制对戒");
        mHost.tap("立即定制");
        mHost.tap("取消");
        mHost.tap("余额支付");
        mHost.tap("提交订单");
        assertEquals(PaySucceedActivity.class, mHost.top().getClass());
        // No material was picked in this test, so the paid amount is the base ¥2000 rather than
        // the ¥2500.0 of the 18K金 choice.
        assertTrue(mHost.texts().toString(), mHost.texts().contains("支付成功") && mHost.texts().contains("¥2000"));
    }

    /** My custom plans: view one, confirm it for ordering, delete it. */
    @Test
    public void manageCustomPlans() throws Exception {
        openCustomHome("专利定制");
        // the "my plans" picture heads the patent list
        ((ViewGroup) item(0)).getChildAt(0).performClick();
        // The click went to the view directly, so settle follows before the top activity is read.
        mHost.settle();
        assertEquals(CustomPlanListActivity.class, mHost.top().getClass());
        mHost.tap("定制对戒");
        // The saved plan keeps its material and price, so confirming it opens the order page at
        // that same ¥2500.0.
        assertTrue(mHost.texts().toString(), mHost.texts().contains("¥2500.0") && mHost.texts().contains("18K金"));
        mHost.tap("确认定制");
        assertEquals(PreCustomOrderDetailActivity.class, mHost.top().getClass());
        assertEquals("¥2500.0", mHost.text(R.id.total_price_bottom_tv));
        mHost.tap("取消");
        mHost.back();
        mHost.tap("删除方案");
        assertEquals(CustomPlanListActivity.class, mHost.top().getClass());
        // After the delete, the plan list stays on top and no longer shows the pair rings.
        assertFalse(mHost.texts().toString(), mHost.texts().contains("定制对戒"));
    }

    /** Browse custom cases and order an AI case; WeChat Pay leaves it unpaid. */
    @Test
    public void orderCustomCase() throws Exception {
        openCustomHome("定制案例");
        mHost.tap("¥3200");
        assertEquals(PreAICustomOrderDetailActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().toString(), mHost.texts().contains("案例·如意吊坠"));
        mHost.tap("提交订单");
        // Submitting does not pay the order, so it is looked for among those awaiting payment.
        assertUnpaidOrder("案例·如意吊坠");
    }

    /** Browse AI-recommended designs; the header leads to AI generation. */
    @Test
    public void browseAiRecommendations() throws Exception {
        openCustomHome("AI定制");
        assertTrue(mHost.texts().toString(), mHost.texts().contains("莲花吊坠") && mHost.texts().contains("设计师小林"));
        ((ViewGroup) ((ViewGroup) item(0)).getChildAt(0)).getChildAt(0).performClick();
        mHost.settle();
        assertEquals(AiCustomHomeActivity.class, mHost.top().getClass());
    }

    /** Generate AI jewellery images from a description, the first ones free. */
    @Test
    public void generateAiImages() throws Exception {
        openAiHome();
        // The counter reads 3/3 before any generation and 2/3 after one. Each free generation
        // therefore takes one from the remaining count.
        assertTrue(mHost.texts().toString(), mHost.texts().contains("翡翠蝴蝶戒指") && mHost.texts().contains("本次生成免积分（3/3）"));
        mHost.type(R.id.input_et, "黄金莲花吊坠");
        mHost.click(R.id.genera_btn);
        assertTrue(mHost.texts().toString(), mHost.texts().contains("黄金莲花吊坠") && mHost.texts().contains("本次生成免积分（2/3）"));
    }

    /** Review my AI images: all by date, and those sent for appraisal. */
    @Test
    public void reviewAiImages() throws Exception {
        openAiHome();
        mHost.tap("生成记录");
        assertTrue(mHost.texts().toString(), mHost.texts().contains("2024-05-02"));
        mHost.tap("定制估价");
        // count matches whole texts only. Each of the three rows adds one, and a text that merely
        // contains the label adds none.
        assertEquals(3, count("查看估价结果"));
    }

    /** One AI image: favourite it, save it and request an appraisal, which then shows among those appraised. */
    @Test
    public void appraiseAiImage() throws Exception {
        openAiHome();
        mHost.click(R.id.img1);
        assertEquals(AiCustomDetailActivity.class, mHost.top().getClass());
        mHost.click(R.id.collect);
        mHost.click(R.id.download);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        mHost.tap("定制询价");
        assertTrue(mHost.texts().toString(), mHost.texts().contains("平台估价中"));
        mHost.back();
        mHost.tap("生成记录");
        mHost.tap("定制估价");
        // Exactly one entry is still in 平台估价中: the image just sent.
        assertEquals(1, count("平台估价中"));
        mHost.tap("我的收藏");
        // On the favourites tab, the list found by onScreen has a single row, the image just
        // collected. The other tabs' lists share its id and are skipped because they are not
        // visible.
        assertEquals(1, ((ViewGroup) onScreen(mHost.top().getWindow().getDecorView(), R.id.recyclerview)).getChildCount());
    }

    /** Confirm the AI custom intent for an appraised image. */
    @Test
    public void confirmAiIntent() throws Exception {
        // Index 0 is an appraisal awaiting the intent, which opens the pre-pay page at ¥1800.0;
        // payAiCustom uses index 1, one whose price was agreed.
        openAppraised(0);
        assertEquals(AICustomPrePayActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().toString(), mHost.texts().contains("¥1800.0"));
        mHost.tap("确定定制意向");
        mHost.tap("确定");
        assertTrue(mHost.texts().toString(), mHost.texts().contains("待平台评估是否满足定制要求"));
    }

    /** Pay for an AI custom piece whose price was agreed; WeChat Pay leaves it unpaid. */
    @Test
    public void payAiCustom() throws Exception {
        openAppraised(1);
        mHost.tap("支付并定制");
        mHost.tap("取消");
        // After the 取消 tap the order page is in front, and the order is then submitted from it.
        assertEquals(PreAICustomOrderDetailActivity.class, mHost.top().getClass());
        mHost.tap("提交订单");
        assertUnpaidOrder("AI设计·黄金手镯");
    }

    /** Home > 定制, logged in, on the given tab. */
    private void openCustomHome(String tab) throws Exception {
        mHost.main(true);
        mHost.tap("定制");
        mHost.tap(tab);
    }

    private void openAiHome() throws Exception {
        openCustomHome("AI定制");
        // right_layout is looked up in the top activity directly, and settle follows the raw
        // click.
        mHost.top().findViewById(R.id.right_layout).performClick();
        mHost.settle();
    }

    /** The n-th of my images sent for appraisal. */
    private void openAppraised(int n) throws Exception {
        openAiHome();
        mHost.tap("生成记录");
        mHost.tap("定制估价");
        // n counts the rows laid out on screen. An index past them gives a null child, and this
        // call then fails.
        item(n).performClick();
        mHost.settle();
    }

    /** The order with these goods waits for payment in my orders. */
    private void assertUnpaidOrder(String goods) throws Exception {
        // Jumps straight to the awaiting-payment tab from whatever activity is on top, instead of
        // tapping through Mine.
        OrderListActivity.start2Tab(mHost.top(), OrderStatus.PAY_AWAIT);
        mHost.settle();
        assertTrue(mHost.texts().toString(), mHost.texts().contains(goods));
    }

    /** The n-th row of the list on screen. */
    private View item(int n) {
        // If no recyclerview is visible, onScreen gives null and getChildAt fails with a
        // NullPointerException.
        return ((ViewGroup) onScreen(mHost.top().getWindow().getDecorView(), R.id.recyclerview)).getChildAt(n);
    }

    private int count(String text) {
        int n = 0;
        for (String shown : mHost.texts()) {
            n += shown.equals(text) ? 1 : 0;
        }
        return n;
    }

    /** The view with this id that is on screen (not on a page scrolled away). */
    private static View onScreen(View view, int id) {
        // getGlobalVisibleRect is false for a view with no part on screen, such as the list of a
        // tab page scrolled away, so a hidden list with the same id is passed over.
        if (view.getId() == id && view.getGlobalVisibleRect(new Rect())) {
            return view;
        }
        // The search is depth-first, and the first visible match in tree order wins. The
        // instanceof test in the loop condition stops the search at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = onScreen(((ViewGroup) view).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

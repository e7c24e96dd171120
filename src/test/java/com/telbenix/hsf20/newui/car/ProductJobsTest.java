/*
 * Drives the app under Robolectric through product browsing, filtering, search, a product's detail
 * and the detail's actions. Each test builds a fresh AppHost in setUp and stops it in tearDown, so
 * no login, history or favourite carries over. The helpers chain together: products() reaches the
 * Products tab, detail() goes on to tap a product and check that its screen is on top, and
 * productList() reads the visible list's texts. Tests that need a user call login before detail,
 * so the detail screen opens for that user.
 */
package com.telbenix.hsf20.newui.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.AppHost;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.newui.home.SearchActivity;
import com.telbenix.hsf20.newui.home.tab.FilterActivity;
import com.telbenix.hsf20.newui.home.tab.FilterPopView;
import com.telbenix.hsf20.newui.login.LoginNewActivity;
import com.telbenix.hsf20.newui.mine.CollectActivity;
import com.telbenix.hsf20.newui.order.preorder.PreOrderDetailActivity;
import com.telbenix.hsf20.newui.order.rate.RatingBottomPopView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Product lists, search and a product's detail with its actions, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ProductJobsTest {

    /**
     * Every helper and test acts through this host, so it must exist before any call and be
     * stopped after the test.
     */
    private AppHost mHost;

    @Before
    public void setUp() {
        // A new host per test keeps login state, search history and favourites from one test out
        // of the next.
        mHost = new AppHost();
    }

    @After
    public void tearDown() {
        // Runs even when the test fails, so a broken test still stops its host.
        mHost.stop();
    }

    /** Starts the app, agrees to the privacy policy, closes the Home pop-up and opens Products. */
    private void products() throws Exception {
        mHost.launch();
        // Each later tap depends on this order: the privacy agreement first, then the pop-up is
        // closed, then the tab is chosen.
        mHost.tap("同意");
        mHost.click(R.id.close);
        mHost.tap("产品");
    }

    /** Opens the product with this name from the Products tab. */
    private void detail(String name) throws Exception {
        products();
        mHost.tap(name);
        // Fails at once if the tap opened another screen, so no later check reads the wrong page's
        // texts.
        assertEquals(ProductDetailActivity.class, mHost.top().getClass());
    }

    /** The texts of the product list on screen (the Products tab's current page). */
    private List<String> productList() {
        // Several RecyclerViews can be in the window; the id and a true visible-rect result pick
        // the list on screen, and the first such match is returned.
        for (RecyclerView list : AppHost.viewsIn(mHost.top().getWindow().getDecorView(), RecyclerView.class)) {
            if (list.getId() == R.id.product_recyclerView && list.getGlobalVisibleRect(new android.graphics.Rect())) {
                return AppHost.textsIn(list);
            }
        }
        // Reached when no list with that id is visible, so the test fails with this message
        // instead of checking empty texts.
        throw new IllegalStateException("no product list on screen");
    }

    /** The Products tab lists a class's goods, switches sub-class and list style; Home's strip jumps to a class. */
    @Test
    public void browseProductsByCategory() throws Exception {
        products();
        List<String> texts = productList();
        // The first sub-class holds these two goods but not the necklace; tapping item 1 below
        // must swap them.
        assertTrue(texts.toString(), texts.contains("足金转运珠手链") && texts.contains("铂金素圈戒指"));
        assertFalse(texts.contains("18K金钻石项链"));
        mHost.tapItem(R.id.tab_recyclerview, 1);
        // Item 1 is the second sub-class: the necklace must now be listed and the bracelet gone.
        assertTrue(productList().toString(), productList().contains("18K金钻石项链") && !productList().contains("足金转运珠手链"));
        // Switching the list style must keep the same goods; only their containment is checked.
        mHost.click(R.id.switch_btn);
        assertTrue(productList().toString(), productList().contains("18K金钻石项链"));
        mHost.tap("首页");
        // Item 1 of Home's class strip must land on the Products list for that class, checked by
        // one product in and one out.
        mHost.tapItem(R.id.class_recyclerview, 1);
        assertTrue(productList().toString(), productList().contains("翡翠平安扣吊坠") && !productList().contains("珍珠耳钉"));
    }

    /** The filter pop-up's choice opens the filtered list, which sorts by price. */
    @Test
    public void filterAndSortProducts() throws Exception {
        products();
        mHost.click(R.id.filter);
        // The choice is tapped inside the pop-up's own view, so a same-named text elsewhere on
        // screen can't be hit instead.
        mHost.tapIn(mHost.viewOf(FilterPopView.class), "足金");
        mHost.click(R.id.submit);
        assertEquals(FilterActivity.class, mHost.top().getClass());
        List<String> texts = mHost.screen();
        assertTrue(texts.toString(), texts.contains("足金") && texts.contains("古法黄金手镯"));
        assertFalse(texts.contains("18K金钻石项链"));
        // Sorting by price must put the pearl earrings in the first row; the check relies on the
        // served prices.
        mHost.tap("价格");
        RecyclerView list = mHost.find(R.id.recyclerview);
        // getChildAt(0) is the first laid-out row, which is the list's top while it is scrolled to
        // its start.
        assertEquals("珍珠耳钉", AppHost.textsIn(list.getChildAt(0)).get(0));
    }

    /** A typed search lists matches, is kept in the history, and a hot tag searches too. */
    @Test
    public void searchProducts() throws Exception {
        products();
        mHost.click(R.id.search);
        assertEquals(SearchActivity.class, mHost.top().getClass());
        EditText box = mHost.find(R.id.serch_edit_view);
        box.setText("项链");
        // The search runs on the keyboard's search action rather than a button, and settle lets
        // results load before they are read.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        mHost.settle();
        assertTrue(mHost.screen().toString(), mHost.screen().contains("18K金钻石项链") && !mHost.screen().contains("足金转运珠手链"));
        // Back, then the search button again, reopens the search screen before each tag is tried.
        mHost.back();
        mHost.click(R.id.search);
        // The history layout now holds the word typed earlier, and tapping it must repeat that
        // search.
        mHost.tapIn(mHost.find(R.id.tagLayout), "项链");
        assertTrue(mHost.screen().toString(), mHost.screen().contains("18K金钻石项链"));
        mHost.back();
        mHost.click(R.id.search);
        // A recommended tag must search the same way as a history tag.
        mHost.tapIn(mHost.find(R.id.recommend_tag_Layout), "手链");
        assertTrue(mHost.screen().toString(), mHost.screen().contains("足金转运珠手链"));
        mHost.back();
        mHost.click(R.id.search);
        // History is cleared before the last search, so afterwards it must hold only the new word
        // and not the earlier one.
        mHost.click(R.id.clear_history);
        // Looked up again because the search screen was reopened, and the old reference belongs to
        // the closed screen.
        box = mHost.find(R.id.serch_edit_view);
        box.setText("戒指");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        mHost.settle();
        mHost.back();
        mHost.click(R.id.search);
        List<String> history = AppHost.textsIn(mHost.find(R.id.tagLayout));
        assertTrue(history.toString(), history.contains("戒指") && !history.contains("项链"));
    }

    /** A product card opens its detail: name, price, specs and review count. */
    @Test
    public void viewProductDetail() throws Exception {
        detail("足金转运珠手链");
        List<String> texts = mHost.screen();
        // The price is matched as shown, currency sign included and no decimals.
        assertTrue(texts.toString(), texts.contains("足金转运珠手链") && texts.contains("¥1280"));
        // Specs are matched as purity and weight in grams, each as one text.
        assertTrue(texts.toString(), texts.contains("足金999") && texts.contains("5.20g"));
        // The review count is part of one label, so the one-review text must match exactly.
        assertTrue(texts.toString(), texts.contains("评价(1)"));
    }

    /** The review block opens the full review list. */
    @Test
    public void readReviews() throws Exception {
        detail("足金转运珠手链");
        mHost.click(R.id.rating_layout);
        // Texts come from the review pop-up's view only, so the review and its author must appear
        // in the full list, not just on the detail page.
        List<String> popup = AppHost.textsIn(mHost.viewOf(RatingBottomPopView.class));
        assertTrue(popup.toString(), popup.contains("做工精致，很喜欢") && popup.contains("珠宝达人"));
    }

    /** The certificate shows the product's trace data and is saved as an image. */
    @Test
    public void viewAndSaveCertificate() throws Exception {
        detail("足金转运珠手链");
        mHost.click(R.id.trace_tv);
        // The trace link must open SignActivity, whose screen shows the product's trace code.
        assertEquals(SignActivity.class, mHost.top().getClass());
        assertTrue(mHost.screen().toString(), mHost.screen().contains("UU101"));
        mHost.click(R.id.save_img);
        // Saving must raise a toast, and the latest toast must equal this escaped string.
        assertEquals("\u4fdd\u5b58\u6210\u529f", ShadowToast.getTextOfLatestToast());
    }

    /** The heart favourites the product, which then shows in Mine's favourites. */
    @Test
    public void favouriteProduct() throws Exception {
        // Favouriting needs a user, so login comes before the detail opens.
        mHost.login();
        detail("足金转运珠手链");
        ImageView heart = mHost.find(R.id.like_iv);
        // The drawable's constant state is taken before the click; a different one after it shows
        // the heart image changed.
        Object before = heart.getDrawable().getConstantState();
        mHost.click(R.id.like_ll);
        assertFalse(before.equals(heart.getDrawable().getConstantState()));
        mHost.back();
        // The product must then appear in Mine's favourites list, so the favourite was stored and
        // not only drawn.
        mHost.tap("我的");
        mHost.tap("我的收藏");
        assertEquals(CollectActivity.class, mHost.top().getClass());
        assertTrue(mHost.screen().toString(), mHost.screen().contains("足金转运珠手链"));
    }

    /** Adding to the cart asks a guest to log in, then adds. */
    @Test
    public void addToCart() throws Exception {
        detail("足金转运珠手链");
        // As a guest, the cart button must open login instead of adding.
        mHost.tap("加入购物车");
        assertEquals(LoginNewActivity.class, mHost.top().getClass());
        mHost.back();
        // Back returns to the detail, and after login the same button must add this time.
        mHost.login();
        mHost.tap("加入购物车");
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    /** Sharing to WeChat, which this machine lacks, leaves the user on the product. */
    @Test
    public void shareProduct() throws Exception {
        detail("足金转运珠手链");
        ((AppActivity) mHost.top()).getTitleBar().getRightView().performClick();
        // The title bar's right view starts sharing; once it settles, the detail must still be on
        // top.
        mHost.settle();
        assertEquals(ProductDetailActivity.class, mHost.top().getClass());
    }

    /** Buy now checks the order and opens checkout with the product. */
    @Test
    public void buyNow() throws Exception {
        mHost.login();
        detail("足金转运珠手链");
        // Buy now must land on checkout with the product's name shown there.
        mHost.tap("立即购买");
        assertEquals(PreOrderDetailActivity.class, mHost.top().getClass());
        assertTrue(mHost.screen().toString(), mHost.screen().contains("足金转运珠手链"));
    }
}

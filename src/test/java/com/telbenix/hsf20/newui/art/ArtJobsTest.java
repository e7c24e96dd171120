/*
 * Checks the art museum screens. setUp launches, agrees and opens 艺术馆 from Home. The tests then
 * browse the category tiles, list a category's works, search within a category, or open a work and
 * buy it. Tiles are clicked by id, with layout1 leading to 书画 and layout4 to 玉石. Works are tapped
 * by their served titles.
 */
package com.telbenix.hsf20.newui.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telbenix.hsf20.AppHost;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.newui.order.preorder.PreOrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The art museum "艺术馆", from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArtJobsTest {

    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new AppHost();
        mHost.launch();
        mHost.tap("同意");
        mHost.click(R.id.item_art);
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    /**
     * Passes when every given text is on screen, in any order. On failure, the message lists all
     * texts shown.
     */
    private void assertShows(String... texts) {
        List<String> shown = mHost.texts();
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    /** Home > 艺术馆 shows the served categories on its tiles; the fourth opens its own list. */
    @Test
    public void browseCategories() {
        assertEquals(ArtHomeActivity.class, mHost.top().getClass());
        mHost.click(R.id.layout4);
        assertEquals(ArtCollectListActivity.class, mHost.top().getClass());
        assertShows("玉石");
    }

    /** A category lists its works. */
    @Test
    public void browseWorks() {
        mHost.click(R.id.layout1);
        assertShows("书画", "山水长卷", "花鸟册页");
    }

    /** Searching in a category shows only the matching works, with price and buy tag. */
    @Test
    public void searchWorks() {
        mHost.click(R.id.layout1);
        // Search is opened from inside a category's list, so the keyword applies to that
        // category's works.
        mHost.tap("搜索");
        assertEquals(ArtSearchActivity.class, mHost.top().getClass());
        mHost.type(R.id.search_hint_tv, "山水");
        mHost.click(R.id.search_btn);
        assertShows("山水长卷", "¥9800", "购买");
        // ¥3200 is not the matching work's price, so its absence shows that the keyword narrowed
        // the list.
        assertFalse(mHost.texts().contains("¥3200"));
        // A keyword that matches no work leaves no results, so 山水长卷 is gone too.
        mHost.type(R.id.search_hint_tv, "没有这件");
        mHost.click(R.id.search_btn);
        assertFalse(mHost.texts().contains("山水长卷"));
    }

    /** A work shows its intro and detail images, and buying it opens the checkout. */
    @Test
    public void viewAndBuyWork() throws Exception {
        // Login comes first so that 购买 at the end reaches checkout.
        mHost.login();
        mHost.click(R.id.layout1);
        mHost.tap("山水长卷");
        assertEquals(ArtCollectDetailActivity.class, mHost.top().getClass());
        mHost.tap("作品简介");
        assertShows("明代山水长卷，绢本设色。");
        // The intro is closed through its close button before 作品详情 is tapped on the work's screen.
        mHost.click(R.id.close);
        mHost.tap("作品详情");
        assertEquals(ArtDetailImgActivity.class, mHost.top().getClass());
        mHost.back();
        mHost.tap("购买");
        assertEquals(PreOrderDetailActivity.class, mHost.top().getClass());
        assertShows("确认订单", "山水长卷", "¥9800");
    }
}

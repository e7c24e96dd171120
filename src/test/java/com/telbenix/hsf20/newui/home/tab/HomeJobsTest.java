/*
 * Drives Home and what it leads to under Robolectric: banners, shortcuts, metal prices, news and
 * tips, special offers, AR try-on, patent designs, stores and an H5 tool. Each test makes a fresh
 * AppHost, and home() takes it from launch past the privacy prompt and the campaign pop-up.
 * tapBanner moves a Banner to a slide, idles the main looper so the pager lays out, then clicks
 * that page's view holder. Checks mostly compare the activity on top and the texts on screen after
 * each tap.
 */
package com.telbenix.hsf20.newui.home.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenix.hsf20.AppHost;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.ArticleListAcitivty;
import com.telbenix.hsf20.newui.ArticleNewActivity;
import com.telbenix.hsf20.newui.WebViewActivity;
import com.telbenix.hsf20.newui.auction.AuctionHomeActivity;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.newui.home.ARTryHomeActivity;
import com.telbenix.hsf20.newui.home.ParentHomeActivity;
import com.telbenix.hsf20.newui.home.SearchActivity;
import com.telbenix.hsf20.newui.home.SpecSaleActivity;
import com.telbenix.hsf20.newui.home.StoreDetailActivity;
import com.telbenix.hsf20.newui.login.LoginNewActivity;
import com.telbenix.hsf20.newui.vip.VipBuyActivity;
import com.youth.banner.Banner;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home page and what it leads to, from the program's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class HomeJobsTest {

    /**
     * One host per test, created in setUp and stopped in tearDown.
     */
    private AppHost mHost;

    @Before
    public void setUp() {
        mHost = new AppHost();
    }

    @After
    public void tearDown() {
        // Stops the host, so no screen or login reaches the next test.
        mHost.stop();
    }

    /** Starts the app, agrees to the privacy policy and closes the campaign pop-up on Home. */
    private void home() throws Exception {
        mHost.launch();
        mHost.tap("同意");
        // The pop-up is closed after the agreement, so the page behind it can be tapped.
        mHost.click(R.id.close);
    }

    /** Taps the page the banner shows at this slide. */
    private void tapBanner(int id, int slide) {
        Banner<?, ?> banner = mHost.find(id);
        // Slide numbers count from the banner's start position, so slide 1 goes to start + 1;
        // false moves there without animation.
        banner.setCurrentItem(banner.getStartPosition() + slide, false);
        // Running queued main-thread work lets the pager lay out the new page before its view
        // holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The pager's first child is its inner RecyclerView, and the view holder at the current
        // item is the page shown.
        ViewPager2 pager = banner.getViewPager2();
        ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView.performClick();
        // Settling lets the clicked screen open before the caller checks the top activity.
        mHost.settle();
    }

    /** Home shows its served sections; a banner, a shortcut and the category banner lead on. */
    @Test
    public void browseHomeAndFollowBannersAndShortcuts() throws Exception {
        home();
        // A text from the served sections shows Home loaded its data.
        assertTrue(mHost.texts().contains("新店开业快讯"));
        tapBanner(R.id.banner, 1);
        assertEquals(VipBuyActivity.class, mHost.top().getClass());
        // The notice is dismissed first, so the following back returns to Home.
        mHost.tap("我知道了");
        mHost.back();
        mHost.tap("拍卖");
        assertEquals(AuctionHomeActivity.class, mHost.top().getClass());
        mHost.back();
        // Slide 1 of the category banner opens search already filled with that class's goods,
        // checked by one product in and one out.
        tapBanner(R.id.banner_category, 1);
        assertEquals(SearchActivity.class, mHost.top().getClass());
        List<String> found = AppHost.textsIn(mHost.find(R.id.recyclerview));
        assertTrue(found.toString(), found.contains("古法黄金手镯") && !found.contains("足金转运珠手链"));
    }

    /** Today's gold, platinum and silver prices. */
    @Test
    public void seeMetalPrices() throws Exception {
        home();
        // Each metal's price is read as shown, with one decimal place.
        assertEquals("638.0", mHost.text(R.id.gold_price_tv));
        assertEquals("245.0", mHost.text(R.id.pt_price_tv));
        assertEquals("7.6", mHost.text(R.id.ag_price_tv));
    }

    /** A feed item opens the article; the feed header opens the news list; a care tip opens the tip. */
    @Test
    public void readNewsAndTips() throws Exception {
        home();
        // The first feed item must open the article with this title.
        mHost.tapItem(R.id.feed_recyclerview, 0);
        assertEquals(ArticleNewActivity.class, mHost.top().getClass());
        assertEquals("黄金保养小知识", mHost.text(R.id.title_tv));
        mHost.back();
        // The feed header opens the news list, and an article tapped there opens the same article
        // screen, checked by title.
        mHost.click(R.id.feed_layout);
        assertEquals(ArticleListAcitivty.class, mHost.top().getClass());
        assertTrue(mHost.screen().toString(), mHost.screen().contains("本周金价走势"));
        mHost.tap("本周金价走势");
        assertEquals("本周金价走势", mHost.text(R.id.title_tv));
        mHost.back();
        // Two backs, one from the article and one from the list, return to Home.
        mHost.back();
        mHost.tapItem(R.id.tips_recyclerview, 0);
        // The first care tip must open with its own title.
        assertEquals("珍珠清洁贴士", mHost.text(R.id.title_tv));
    }

    /** The special-offer image lists the offer goods, which open their detail. */
    @Test
    public void browseSpecialOffers() throws Exception {
        home();
        mHost.click(R.id.welcome_iv);
        assertEquals(SpecSaleActivity.class, mHost.top().getClass());
        // The offer list must show its heading and leave out the bracelet, which is not on offer.
        assertTrue(mHost.screen().toString(), mHost.screen().contains("特惠商品") && !mHost.screen().contains("足金转运珠手链"));
        mHost.tap("古法黄金手镯");
        assertEquals(ProductDetailActivity.class, mHost.top().getClass());
        // The detail's title must match the offer tapped.
        assertEquals("古法黄金手镯", mHost.text(R.id.title_tv));
    }

    /** AR try-on loads its H5 page and lists the AR goods. */
    @Test
    public void tryOnWithAr() throws Exception {
        home();
        mHost.click(R.id.iv_artry);
        assertEquals(ARTryHomeActivity.class, mHost.top().getClass());
        // Only the end of the loaded URL is checked, so the check holds whatever precedes that
        // fragment.
        assertTrue(shadowOf((WebView) mHost.find(R.id.webView)).getLastLoadedUrl().endsWith("#/appAr"));
        // The AR goods listed on the same screen must include the necklace and leave out a non-AR
        // product.
        assertTrue(mHost.screen().toString(), mHost.screen().contains("18K金钻石项链") && !mHost.screen().contains("足金转运珠手链"));
        mHost.tap("18K金钻石项链");
        assertEquals(ProductDetailActivity.class, mHost.top().getClass());
    }

    /** The patent banner lists patent designs, which open their product. */
    @Test
    public void browsePatentDesigns() throws Exception {
        home();
        mHost.click(R.id.parent_layout);
        assertEquals(ParentHomeActivity.class, mHost.top().getClass());
        // The patent number must show on the patent list.
        assertTrue(mHost.screen().toString(), mHost.screen().contains("ZL2023000001"));
        mHost.tap("如意专利吊坠");
        assertEquals(ProductDetailActivity.class, mHost.top().getClass());
        // The design opens a product whose title differs from the design's name, so the title
        // check proves which product the design links to.
        assertEquals("足金转运珠手链", mHost.text(R.id.title_tv));
    }

    /** A store card opens the store's detail with its hot goods. */
    @Test
    public void lookUpStore() throws Exception {
        home();
        // The store list must not be empty before its pager is tapped.
        assertFalse(AppHost.textsIn(mHost.find(R.id.store_recyclerview)).isEmpty());
        mHost.tapItem(R.id.store_viewpager, 0);
        assertEquals(StoreDetailActivity.class, mHost.top().getClass());
        // The store detail must show its name and address.
        assertTrue(mHost.screen().toString(), mHost.screen().contains("星月阁南京路店") && mHost.screen().contains("上海市黄浦区南京东路201号"));
        // Its hot goods must include one product and leave out another.
        assertTrue(mHost.screen().toString(), mHost.screen().contains("足金转运珠手链") && !mHost.screen().contains("铂金素圈戒指"));
        // The first recommended good must open its detail.
        mHost.tapItem(R.id.recommend_recyclerview, 0);
        assertEquals(ProductDetailActivity.class, mHost.top().getClass());
    }

    /** The fortune tool asks a guest to log in and opens its H5 page with the user's token. */
    @Test
    public void openH5Tools() throws Exception {
        home();
        mHost.click(R.id.luck_layout);
        // As a guest, the tool must open login first.
        assertEquals(LoginNewActivity.class, mHost.top().getClass());
        mHost.back();
        // Login happens back on Home, so the second click goes straight to the tool.
        mHost.login();
        mHost.click(R.id.luck_layout);
        assertEquals(WebViewActivity.class, mHost.top().getClass());
        WebView web = mHost.find(R.id.wv_web_view_web);
        // The URL must end with the tool's path and the current user's token as d, so the page
        // opens for that user.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("zhouyi?d=" + UserManager.get().getUser().getToken()));
    }
}

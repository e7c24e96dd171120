/*
 * Robolectric tests for the Mine tab and its settings, profile, address, favourites, follow and
 * feedback screens. Every test starts through openMine, which launches Main logged in and switches
 * to the Mine tab. From there, rows are clicked by view id or texts are tapped, and the checks
 * read texts, toasts, the top activity or the next started intent. Many tests leave a screen and
 * come back, so the assertions read data that was saved rather than fields still being edited.
 * copyAddress fills the clipboard before the add-address screen opens, so that screen can fill its
 * fields from that text.
 */
package com.telbenix.hsf20.newui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.AppHost;
import com.telbenix.hsf20.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Mine, the profile and settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MineJobsTest {

    private AppHost mHost;

    @Before
    public void setUp() {
        // Only builds the host; each test opens the app itself through openMine.
        mHost = new AppHost();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    /** Logged in, from the launcher to Main's Mine tab. */
    private void openMine() throws Exception {
        mHost.main(true);
        // The tab is chosen by its label text, so every test here depends on that label.
        mHost.tap("我的");
    }

    /** The dashboard shows the profile, balance, coupon, follow and fan counts. */
    @Test
    public void dashboard() throws Exception {
        openMine();
        assertEquals("星月", mHost.text(R.id.name_tv));
        assertEquals("5000", mHost.text(R.id.score_tv));
        assertEquals("1", mHost.text(R.id.coupon_tv));
        assertEquals("1", mHost.text(R.id.follow_tv));
        // The fans tip is checked as "+1", a signed increment, unlike the plain follow count above
        // it.
        assertEquals("+1", mHost.text(R.id.fans_tip_tv));
    }

    /** Complete the profile (zodiac, liked styles) and claim the completion coupon. */
    @Test
    public void completeProfile() throws Exception {
        openMine();
        mHost.click(R.id.btn_mine_setting);
        mHost.click(R.id.cover_layout);
        // Completion is already 100% before any field is edited, and the later check expects it to
        // stay at 100% after the edits.
        assertEquals("完成度100%", mHost.text(R.id.complete_tv));
        mHost.click(R.id.month_animal_et);
        // Accepts the zodiac picker's preselected value; the check after reopening expects 射手座.
        mHost.tap("确定");
        mHost.click(R.id.tag_layout);
        // 铂金 is added next to the already chosen 足金, since the later check expects both tags.
        mHost.tap("铂金");
        mHost.tap("确定");
        mHost.tap("保存");
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // After the coupon is claimed, the banner must be gone when the profile is reopened, and
        // the dashboard coupon count must rise.
        mHost.tap("完善资料可领取优惠券");
        assertTrue(mHost.texts().contains("领取成功"));
        mHost.tap("我知道了");
        mHost.back();
        // Reopening the profile makes the checks below read saved values, not the edited fields.
        mHost.click(R.id.cover_layout);
        assertEquals("射手座", mHost.text(R.id.month_animal_et));
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(Arrays.asList("足金", "铂金", "完成度100%")));
        assertFalse(mHost.texts().contains("完善资料可领取优惠券"));
        mHost.back();
        mHost.back();
        // The dashboard count goes from 1 to 2 because of the completion coupon claimed above.
        assertEquals("2", mHost.text(R.id.coupon_tv));
    }

    /** Change the nickname. */
    @Test
    public void changeNickname() throws Exception {
        openMine();
        mHost.click(R.id.btn_mine_setting);
        mHost.click(R.id.name_layout);
        mHost.type(R.id.nick_name_tv, "小星");
        // The save is clicked by the bottom layout's id, not by a labelled button.
        mHost.click(R.id.bottom_layout);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        mHost.back();
        // Back on the dashboard, the name must already show the new nickname.
        assertEquals("小星", mHost.text(R.id.name_tv));
    }

    /** Add an address from pasted text (recognised by the server; the area picker is not used). */
    @Test
    public void addAddressByRecognition() throws Exception {
        openMine();
        mHost.click(R.id.address_layout);
        // This must run before add_address is clicked, so the clipboard already holds the text
        // when the add screen opens.
        copyAddress();
        mHost.click(R.id.add_address);
        // The area field is expected to be filled by recognition alone, which is why the submit
        // below needs no area pick.
        assertEquals("浙江省杭州市西湖区", mHost.text(R.id.location));
        mHost.click(R.id.submit);
        assertEquals(AddressListActivity.class, mHost.top().getClass());
        assertTrue(mHost.texts().toString(), mHost.texts().containsAll(Arrays.asList("李四", "浙江省杭州市西湖区文三路1号")));
    }

    /** A new address lacking its area is refused before any request. */
    @Test
    public void addressWithoutAreaRefused() throws Exception {
        openMine();
        mHost.click(R.id.address_layout);
        mHost.click(R.id.add_address);
        mHost.type(R.id.name, "李四");
        mHost.type(R.id.phone, "13900000002");
        mHost.type(R.id.address_detail, "文三路1号");
        mHost.click(R.id.submit);
        // Even with name, phone and detail filled, a missing area keeps AddAddressActivity on top
        // and only raises the toast.
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        assertEquals(AddAddressActivity.class, mHost.top().getClass());
    }

    /** Edit an address, make another the default, delete one. */
    @Test
    public void editDefaultDeleteAddress() throws Exception {
        openMine();
        mHost.click(R.id.address_layout);
        mHost.click(R.id.edit_tv);
        mHost.type(R.id.address_detail, "南京西路200号");
        mHost.click(R.id.submit);
        // The expected row text joins the area parts with spaces and appends the new detail
        // straight after them.
        assertTrue(mHost.texts().contains("上海市 上海市 黄浦区南京西路200号"));
        copyAddress();
        mHost.click(R.id.add_address);
        // Saves the recognised address as a second entry; the default click then moves the default
        // to the new entry.
        mHost.click(R.id.submit);
        mHost.click(R.id.default_tv);
        RecyclerView list = mHost.find(R.id.recyclerview);
        // Row 0 must now be the new default, with its default tag visible; row 1 must have its tag
        // gone.
        assertEquals("李四", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.default_tag).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.default_tag).getVisibility());
        mHost.click(R.id.del_tv);
        assertFalse(mHost.texts().contains("李四"));
        // The same RecyclerView reference is read again after the delete, so a child count of 1
        // means one row is left.
        assertEquals(1, list.getChildCount());
    }

    /** Favourites (goods and articles); an article opens and is un-collected. */
    @Test
    public void favourites() throws Exception {
        openMine();
        mHost.click(R.id.collect_layout);
        assertTrue(mHost.texts().contains("我的收藏"));
        assertTrue(mHost.texts().contains("18K金钻石项链"));
        // Switches to the articles tab before the article title is tapped.
        mHost.tap("文章");
        mHost.tap("黄金保养小知识");
        assertEquals(com.telbenix.hsf20.newui.article.ArticleActivity.class, mHost.top().getClass());
        // The article was already collected, so tapping 收藏 here removes it; after two backs and a
        // reopen, the articles tab must no longer list it.
        mHost.tap("收藏");
        mHost.back();
        mHost.back();
        mHost.click(R.id.collect_layout);
        mHost.tap("文章");
        assertFalse(mHost.texts().contains("黄金保养小知识"));
    }

    /** A product seen shows in the browsing history. */
    @Test
    public void browsingHistory() throws Exception {
        openMine();
        mHost.click(R.id.collect_layout);
        // Opening the product from favourites is the only product view in this test, and it is
        // what must appear in the history.
        mHost.tap("18K金钻石项链");
        mHost.back();
        mHost.back();
        mHost.click(R.id.record_layout);
        assertTrue(mHost.texts().contains("浏览记录"));
        assertTrue(mHost.texts().toString(), mHost.texts().contains("18K金钻石项链"));
    }

    /** Who I follow (and unfollowing one) and who follows me. */
    @Test
    public void followsAndFans() throws Exception {
        openMine();
        mHost.click(R.id.mine_follow_layout);
        assertTrue(mHost.texts().containsAll(Arrays.asList("我的关注", "珠宝达人", "已关注")));
        // follow_tv names the row button here and the dashboard count after back, so the same id
        // is read in two places. The click flips 已关注 to 关注, and the dashboard count then drops
        // from 1 to 0.
        mHost.click(R.id.follow_tv);
        assertEquals("关注", mHost.text(R.id.follow_tv));
        mHost.back();
        assertEquals("0", mHost.text(R.id.follow_tv));
        mHost.click(R.id.mine_fans_layout);
        assertTrue(mHost.texts().containsAll(Arrays.asList("我的粉丝", "设计师小林", "回关")));
    }

    /** Send a suggestion, then see it in the feedback list and open it read-only. */
    @Test
    public void feedback() throws Exception {
        openMine();
        mHost.click(R.id.feed_back_layout);
        mHost.click(R.id.feed_back_tv);
        mHost.type(R.id.content_et, "希望支持夜间模式");
        mHost.click(R.id.submit);
        // Submitting returns to MainActivity, so feed_back_layout is clicked again on the Mine tab
        // to reach the records.
        assertEquals(com.telbenix.hsf20.newui.MainActivity.class, mHost.top().getClass());
        mHost.click(R.id.feed_back_layout);
        mHost.tap("反馈记录");
        assertTrue(mHost.texts().toString(), mHost.texts().contains("希望支持夜间模式"));
        mHost.tap("希望支持夜间模式");
        // A record opened from the list is read-only: the input is disabled and the submit button
        // is hidden.
        assertFalse(mHost.find(R.id.content_et).isEnabled());
        assertEquals(View.GONE, mHost.find(R.id.submit).getVisibility());
    }

    /** The permission rows open the app's system settings page. */
    @Test
    public void permissionSettings() throws Exception {
        openMine();
        mHost.click(R.id.btn_mine_setting);
        mHost.click(R.id.permission_layout);
        assertTrue(mHost.texts().contains("相机权限"));
        mHost.find(R.id.camera_layout).performClick();
        // The settings intent is taken from the application's shadow as the next started activity.
        // Its data must be "package:" followed by the app's package name.
        Intent intent = shadowOf(mHost.top().getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:com.telbenix.hsf20", intent.getDataString());
    }

    /** Turning recommendations off hides the search screen's recommendation blocks. */
    @Test
    public void recommendationsSwitch() throws Exception {
        openMine();
        mHost.tap("首页");
        mHost.tap("搜索商品");
        assertTrue(mHost.texts().containsAll(Arrays.asList("热门搜索", "为你推荐")));
        mHost.back();
        mHost.tap("我的");
        mHost.click(R.id.btn_mine_setting);
        // Turning the switch off must remove both recommendation blocks from a search screen
        // opened afterwards.
        mHost.click(R.id.switch_btn);
        mHost.back();
        mHost.tap("首页");
        mHost.tap("搜索商品");
        assertFalse(mHost.texts().contains("热门搜索") || mHost.texts().contains("为你推荐"));
    }

    /** Clear the image cache. */
    @Test
    public void clearCache() throws Exception {
        openMine();
        mHost.click(R.id.clear_cache_layout);
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the size label shows the formatted zero size.
        assertEquals("0.00 Bytes", mHost.text(R.id.cache_tv));
    }

    /** Puts an address on the clipboard, for the add screen to recognise. */
    private void copyAddress() {
        // The clipboard is taken from the current top activity, so this is only called once a
        // screen is showing.
        ClipboardManager clipboard = (ClipboardManager) mHost.top().getSystemService(Context.CLIPBOARD_SERVICE);
        // Name, phone and full address in one line, the form the add screen is expected to split
        // into its fields.
        clipboard.setPrimaryClip(ClipData.newPlainText("address", "李四 13900000002 浙江省杭州市西湖区文三路1号"));
    }
}

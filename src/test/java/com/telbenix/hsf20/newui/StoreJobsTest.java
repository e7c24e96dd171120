/*
 * Checks the AI jewellery box flows. These are finding boxes on Main's fourth tab with and without
 * a location, lighting one up, and browsing its goods. They also cover scanning a box's QR code
 * from a gallery photo and buying from a box with a coupon and balance payment. Every test starts
 * logged in. The tall h2000dp screen lets long lists lay out more rows for texts(), and NATIVE
 * graphics lets the QR bitmap be drawn and decoded. Gallery answers media queries with one row
 * that points at the photo file in sPhoto.
 */
package com.telbenix.hsf20.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.king.camera.scan.CameraScan;
import com.king.zxing.util.CodeUtils;
import com.telbenix.hsf20.AppHost;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.newui.home.StoreAtProductListActivity;
import com.telbenix.hsf20.newui.order.at.PreATOrderDetailActivity;
import com.telbenix.hsf20.newui.order.at.QRCodeScanActivity;
import com.telbenix.hsf20.newui.order.preorder.PaySucceedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** AI jewellery boxes and QR scanning, from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StoreJobsTest {

    private static final String BOX = "AI首饰盒·人民广场";
    /**
     * The payload of a box's QR code. buyFromBox passes it directly as the scan result, and
     * scanFromPhoto encodes it into the photo.
     */
    private static final String MACHINE_CODE = "{\"type\":\"machine\",\"sign\":\"AT0001\"}";

    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new AppHost();
        mHost.login();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    /** From the launcher to Main's AI-box tab, through the bottom bar. */
    private void openBoxTab() throws Exception {
        mHost.launch();
        mHost.tap("同意");
        RecyclerView bar = mHost.find(R.id.rv_home_navigation);
        // Position 3 of the bottom bar is the AI-box tab. The click goes through the adapter's
        // view holder, which exists only once the bar has been laid out.
        bar.findViewHolderForAdapterPosition(3).itemView.performClick();
        // Advancing a second and calling computeScroll lets the pager's scroll reach the new page
        // before settle and any text reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = mHost.find(R.id.vp_home_pager);
        pager.computeScroll();
        mHost.settle();
    }

    /**
     * containsAll ignores order and any extra texts. On failure, the message lists everything
     * shown.
     */
    private void assertShows(String... texts) {
        List<String> shown = mHost.texts();
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    /** Without location the AI-box tab lists the boxes near the fixed point; a keyword narrows it. */
    @Test
    public void findBoxes() throws Exception {
        openBoxTab();
        // Without a location, the tab first shows the 温馨提示 dialog. 取消 declines it, and the list
        // falls back to the fixed point.
        assertShows("温馨提示");
        mHost.tap("取消");
        assertShows(BOX, "未点亮", "暂无可点亮的AI首饰盒");
        mHost.type(R.id.search_hint_tv, "静安");
        mHost.click(R.id.search_btn);
        assertFalse(mHost.texts().contains(BOX));
    }

    /** Standing at a box with location on, "点亮" checks in and the box shows lit. */
    @Test
    public void lightUpBox() throws Exception {
        // Both location permissions are granted and a GPS fix is simulated before the tab opens.
        // The first box query therefore uses this position, at the box, and the lightable-box
        // empty text is absent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(31.23213);
        here.setLongitude(121.47203);
        here.setAccuracy(10);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);
        openBoxTab();
        assertFalse(mHost.texts().contains("暂无可点亮的AI首饰盒"));
        mHost.tap("点亮");
        assertEquals("打卡成功", AppHost.toast());
        // After the check-in, the same box row reads 已点亮 in place of 未点亮.
        assertShows(BOX, "已点亮");
    }

    /** "去购买" opens the box's goods; a sold-out one says so, another opens its product. */
    @Test
    public void browseBoxGoods() throws Exception {
        openBoxTab();
        mHost.tap("取消");
        mHost.tap("去购买");
        assertEquals(StoreAtProductListActivity.class, mHost.top().getClass());
        assertShows(BOX, "营业时间：10:00-22:00", "足金转运珠手链", "珍珠耳钉");
        mHost.tap("珍珠耳钉");
        // A sold-out product only toasts and stays on the list, so the next tap still finds
        // 足金转运珠手链.
        assertEquals("当前商品门店已售罄，请前往线下AI首饰盒进行购买", AppHost.toast());
        mHost.tap("足金转运珠手链");
        assertEquals(ProductDetailActivity.class, mHost.top().getClass());
    }

    /** The photo the user picks in the gallery: this file, as the media store describes it. */
    static String sPhoto;

    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // With no projection there are no columns to fill, so null is returned in place of a
            // cursor.
            if (projection == null) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < row.length; i++) {
                // Only the "_data" column, which holds the file path, carries a value. For
                // example, projection {"_id","_data"} gives the single row {null, sPhoto}.
                row[i] = "_data".equals(projection[i]) ? sPhoto : null;
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the PNG type, matching the photo written in scanFromPhoto.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Home's scan icon opens the scanner (no camera here); a QR photo from the album routes the code. */
    @Test
    public void scanFromPhoto() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 400-pixel QR code of MACHINE_CODE is written losslessly to the cache. The scanner
            // then decodes it from the path that Gallery returns.
            CodeUtils.createQRCode(MACHINE_CODE, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        sPhoto = photo.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        // The older storage permissions and READ_MEDIA_IMAGES are all granted, so the album is
        // readable whichever of them the app requests on the running SDK.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        mHost.launch();
        mHost.tap("同意");
        mHost.click(R.id.scan_iv);
        // After the scan icon, a second dialog with 同意 must be accepted before QRCodeScanActivity
        // is in front.
        mHost.tap("同意");
        assertEquals(QRCodeScanActivity.class, mHost.top().getClass());
        mHost.tap("相册");
        // The pick request is taken from the activity's queue and answered by hand with media item
        // 7. Gallery maps that item to the QR file whatever its id.
        ShadowActivity.IntentForResult pick = shadowOf(mHost.top()).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(mHost.top()).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        mHost.settle();
        // Decoding the machine code leads straight to that box's order detail.
        assertEquals(PreATOrderDetailActivity.class, mHost.top().getClass());
        assertShows("足金转运珠手链", "¥1280.0");
    }

    /** A box's order takes a coupon, and paid from the balance it reaches the payment result. */
    @Test
    public void buyFromBox() throws Exception {
        mHost.launch();
        mHost.tap("同意");
        // Starting the order detail with the code as its scan result skips the scanner and lands
        // on the same screen that scanFromPhoto reaches.
        mHost.start(new Intent(RuntimeEnvironment.getApplication(), PreATOrderDetailActivity.class)
                .putExtra(CameraScan.SCAN_RESULT, MACHINE_CODE));
        assertShows("足金转运珠手链", "1张可用优惠劵", "¥1280.0");
        mHost.click(R.id.reduction_layout);
        mHost.tap("去使用");
        // 满1000减100 takes 100 off 1280, so the total after the coupon is 1180.
        assertShows("满1000减100", "优惠后合计:", "¥1180.0");
        mHost.tap("余额支付");
        assertShows("应付款:", "¥1280.0");
        mHost.tap("提交订单");
        assertEquals(PaySucceedActivity.class, mHost.top().getClass());
        // The success screen shows the amount without decimals, ¥1280, unlike the order screen's
        // ¥1280.0.
        assertShows("支付成功", "¥1280", "请等待出货");
    }
}

/*
 * Checks the first run from the launcher. Agreeing to the privacy dialog lands on MainActivity,
 * which shows its tabs and served Home content. Leaving Main takes two Back presses close
 * together. Each test gets a fresh AppHost in setUp, and tearDown stops it.
 */
package com.telbenix.hsf20;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.telbenix.hsf20.newui.MainActivity;
import com.telbenix.hsf20.other.DoubleClickHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import java.util.List;

/** The launcher goes through the privacy consent to Main, whose Home shows served data. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppHost mHost;

    @Before
    public void setUp() {
        mHost = new AppHost();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    @Test
    public void launcherReachesMainWithServedHome() throws Exception {
        mHost.launch();
        assertTrue(mHost.texts().contains("同意"));
        mHost.tap("同意");
        assertEquals(MainActivity.class, mHost.top().getClass());
        List<String> texts = mHost.texts();
        assertTrue(texts.toString(), texts.contains("首页") && texts.contains("我的"));
        assertTrue(texts.toString(), texts.contains("新店开业快讯"));
    }

    /** Main leaves only on a second Back within DoubleClickHelper's window; a single one hints. */
    @Test
    public void mainLeavesOnSecondBackWithinWindow() throws Exception {
        mHost.launch();
        mHost.tap("同意");
        Activity main = mHost.top();
        // Zeroing the helper's static last-click time makes the first Back count as a first press,
        // whatever an earlier call left in the static.
        ReflectionHelpers.setStaticField(DoubleClickHelper.class, "sLastClickTime", 0L);
        main.onBackPressed();
        assertEquals(main.getString(R.string.home_exit_hint), ShadowToast.getTextOfLatestToast());
        // Advancing the main looper 2 seconds lets the window from the first press run out. The
        // next Back is therefore a first press again, and Main stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // This Back follows the previous one with no time passing, inside the window, so Main
        // finishes once settle runs the posted work.
        main.onBackPressed();
        mHost.settle();
        assertTrue(main.isFinishing());
    }
}

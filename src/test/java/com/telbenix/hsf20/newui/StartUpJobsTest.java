/*
 * Checks the start-up and global jobs, each driven from the launcher through AppHost. These cover
 * browse-only mode with later consent, the update offer and download, the launch advert, and
 * Home's campaign pop-up. They also cover the rating prompt, the customer-service chat, the
 * hotline call and the help page. Some tests store state through MMKVUtils before launch, such as
 * consent or the open count, so the launch takes the path under test. Each test has a fresh
 * AppHost, which tearDown stops.
 */
package com.telbenix.hsf20.newui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.telbenix.hsf20.AppHost;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.newui.home.tab.FeedBackActivity;
import com.telbenix.hsf20.newui.login.LoginNewActivity;
import com.telbenix.hsf20.newui.mine.SignInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Start-up and global jobs, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class StartUpJobsTest {

    /**
     * The Robolectric application, used here for package info, permissions, lifecycle callbacks
     * and the queue of started intents.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();
    private AppHost mHost;

    @Before
    public void setUp() {
        mHost = new AppHost();
    }

    @After
    public void tearDown() {
        mHost.stop();
    }

    /** Browse-only mode hides Mine; the Main bar's protocol link then grants the full app. */
    @Test
    public void browseOnlyThenConsentFromMain() throws Exception {
        mHost.launch();
        mHost.tap("不同意");
        mHost.tap("进入浏览模式");
        assertEquals(MainActivity.class, mHost.top().getClass());
        List<String> texts = mHost.texts();
        // In browse-only mode, 产品 shows while the 我的 tab is absent.
        assertTrue(texts.toString(), texts.contains("产品") && !texts.contains("我的"));
        mHost.click(R.id.to_protocol);
        mHost.tap("同意");
        assertTrue(mHost.texts().contains("我的"));
    }

    /** A newer build on the server is offered and "立即更新" downloads it. */
    @Test
    public void updateOfferedAndDownloaded() throws Exception {
        // Setting the installed versionCode to 500 makes this build older than the one the server
        // offers, so the launch check shows the update dialog. It must be set before launch.
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName()).versionCode = 500;
        // Consent already stored skips the privacy dialog, so the update dialog is the first thing
        // shown.
        MMKVUtils.AgreePrivacy();
        mHost.launch();
        assertTrue(mHost.texts().toString(), mHost.texts().contains("版本更新"));
        mHost.tap("立即更新");
        String toast = ShadowToast.getTextOfLatestToast().toString();
        // The toast is "下载完成：" followed by the file path. substring(5) drops those five characters
        // to get the path, and the file there must not be empty.
        assertTrue(toast, toast.startsWith("下载完成："));
        assertTrue(new File(toast.substring(5)).length() > 0);
    }

    /** With consent given, the launch advert shows with its skip button, then Main opens. */
    @Test
    public void launchAdvertThenMain() throws Exception {
        MMKVUtils.AgreePrivacy();
        List<String> onSplash = new ArrayList<>();
        // The advert is only visible while the splash screen is in front. Its texts and the advert
        // view's isShown are therefore captured the first time the splash pauses. The isEmpty
        // check keeps later pauses from adding to the list.
        mApp.registerActivityLifecycleCallbacks(new Callbacks() {
            @Override
            public void onActivityPaused(Activity activity) {
                if (activity instanceof SplashLauncherActivity && onSplash.isEmpty()) {
                    onSplash.addAll(mHost.texts());
                    onSplash.add(String.valueOf(activity.findViewById(R.id.ad_image_view).isShown()));
                }
            }
        });
        mHost.launch();
        // "跳过" is the skip button's text, and "true" is the captured visibility of the advert
        // image.
        assertTrue(onSplash.toString(), onSplash.contains("跳过") && onSplash.contains("true"));
        assertEquals(MainActivity.class, mHost.top().getClass());
    }

    /** Home's campaign pop-up opens sign-in (login first); once closed it stays closed. */
    @Test
    public void campaignPopupOpensSignInAndCloses() throws Exception {
        mHost.launch();
        mHost.tap("同意");
        // While logged out, the pop-up image leads to LoginNewActivity. After login, the same tap
        // opens SignInActivity.
        tapPopupImage();
        assertEquals(LoginNewActivity.class, mHost.top().getClass());
        mHost.back();
        mHost.login();
        tapPopupImage();
        assertEquals(SignInActivity.class, mHost.top().getClass());
        mHost.back();
        // Closing the pop-up, then finishing Main and launching again, checks that the closed
        // state is remembered across launches.
        mHost.click(R.id.close);
        mHost.top().finish();
        mHost.launch();
        assertFalse(mHost.texts().toString(), hasView(R.id.close));
    }

    /** On the 20th Home open (a launch with consent given) the rating prompt shows; "not satisfied" leads to feedback. */
    @Test
    public void ratingPromptLeadsToFeedback() throws Exception {
        MMKVUtils.AgreePrivacy();
        // 19 stored opens plus the one counted by this launch make 20, the count at which the
        // rating prompt shows.
        for (int i = 0; i < 19; i++) {
            MMKVUtils.addOpenAppCount();
        }
        mHost.launch();
        assertEquals(20, MMKVUtils.getOpenAppCount());
        mHost.click(R.id.go_to_app_market2);
        assertEquals(FeedBackActivity.class, mHost.top().getClass());
    }

    /** Home's service icon opens the customer-service chat. */
    @Test
    public void serviceIconOpensChat() throws Exception {
        mHost.launch();
        mHost.tap("同意");
        mHost.click(R.id.server_layout);
        assertEquals(MQConversationActivity.class, mHost.top().getClass());
    }

    /** Mine > 电话客服 dials the hotline. */
    @Test
    public void hotlineIsDialled() throws Exception {
        // CALL_PHONE is granted before the tap, and the resulting ACTION_CALL intent is read from
        // the application's queue of started activities.
        shadowOf(mApp).grantPermissions(Manifest.permission.CALL_PHONE);
        mHost.login();
        mHost.launch();
        mHost.tap("同意");
        mHost.tap("我的");
        mHost.find(R.id.call_server_layout).performClick();
        Intent call = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    /** Home > 帮助中心 opens the help H5 page. */
    @Test
    public void helpOpensH5() throws Exception {
        mHost.launch();
        mHost.tap("同意");
        mHost.click(R.id.help_layout);
        assertEquals(WebViewActivity.class, mHost.top().getClass());
        WebView web = mHost.find(R.id.wv_web_view_web);
        // Only the page's fragment is checked, so the test holds whatever host the H5 base URL
        // has.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("#/mall/bzList"));
    }

    /**
     * The pop-up is located through its close button, and its image is the sibling with id img
     * under the same parent. settle then lets the navigation that the click starts run.
     */
    private void tapPopupImage() {
        ((View) mHost.find(R.id.close).getParent()).findViewById(R.id.img).performClick();
        mHost.settle();
    }

    /**
     * An IllegalStateException from find is taken as no such view. A view that exists but is
     * hidden also counts as not shown.
     */
    private boolean hasView(int id) {
        try {
            return mHost.find(id).isShown();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Lifecycle callbacks with nothing to do by default. */
    private static class Callbacks implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityCreated(Activity a, Bundle b) { }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityResumed(Activity a) { }
        @Override public void onActivityPaused(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        @Override public void onActivityDestroyed(Activity a) { }
    }
}

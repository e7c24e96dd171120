/*
 * Drives the app under Robolectric for end-to-end tests. The constructor clears the logged-in
 * user, starts BackendServer and points the app's debug host URL at it. Tests then launch or start
 * activities, act through tap, click, type and back, and read what shows through texts, screen and
 * find. Every action ends in settle, which pumps the main looper, follows the activity starts and
 * finishes the app asks for, and waits for the OkHttp calls of the app's client. mStack mirrors
 * the back stack, and windows() uses its top to decide what is on screen. Call stop after each
 * test.
 */
package com.telbenix.hsf20;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.hjq.http.EasyConfig;
import com.telbenix.hsf20.newui.MMKVUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import backend.BackendServer;

/**
 * The host's part of running the app on Robolectric, as Android would: the backend stand-in, the
 * HOST_URL setting, the launcher activity from the manifest, the activities the app starts and
 * finishes, taps on what the screen shows, and what the screen shows.
 */
public final class AppHost {

    public final BackendServer server;
    private final Application mApplication = RuntimeEnvironment.getApplication();
    /**
     * Activity controllers in back-stack order, with the top at the head, where push, pop and peek
     * work.
     */
    private final Deque<ActivityController<? extends Activity>> mStack = new ArrayDeque<>();

    public AppHost() {
        // A fresh install: nothing of an earlier test's login stays in memory.
        com.telbenix.hsf20.manager.UserManager.get().logOut();
        server = BackendServer.start(0);
        // Set before any activity starts, so the app's first request already goes to the server's
        // base URL.
        MMKVUtils.putDebugHostUrl(server.getBaseUrl());
        // A fresh process: utilcode would otherwise keep the previous test's Application.
        com.blankj.utilcode.util.Utils.init(mApplication);
    }

    public void stop() {
        while (!mStack.isEmpty()) {
            // Activities are torn down top first, before the server goes down.
            mStack.pop().pause().stop().destroy();
        }
        server.stop();
    }

    /** Starts the manifest's MAIN/LAUNCHER activity and lets the app settle. */
    public Activity launch() throws ClassNotFoundException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(mApplication.getPackageName());
        // Only activities in this package that match MAIN/LAUNCHER are found. The first match is
        // used, and an empty result throws.
        List<ResolveInfo> launchers = mApplication.getPackageManager().queryIntentActivities(intent, 0);
        intent.setClassName(mApplication, launchers.get(0).activityInfo.name);
        return start(intent);
    }

    /** Starts an activity as another app or the system would, and lets the app settle. */
    public Activity start(Intent intent) throws ClassNotFoundException {
        // Returns whatever is on top after settling, which may be an activity the started one went
        // on to open.
        open(intent);
        settle();
        return top();
    }

    public Activity top() {
        // Null when no activity is running.
        return mStack.isEmpty() ? null : mStack.peek().get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component. Its class is loaded so Robolectric can build that
        // activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Only singleTask and singleInstance activities reuse a running instance. Any other launch
        // mode gets a new instance even when one already runs.
        ActivityController<? extends Activity> running = singleTask(intent) ? running(type) : null;
        if (running != null) {
            // The declared singleTask: the activities above it finish and it takes the intent.
            boolean wasTop = running == mStack.peek();
            // The current top is paused first, whichever activity it is.
            mStack.peek().pause();
            // Everything above the reused instance is popped, stopped and destroyed. The loop ends
            // because running was found in mStack.
            while (mStack.peek() != running) {
                mStack.pop().stop().destroy();
            }
            // newIntent is delivered before it resumes. An activity that was on top was only
            // paused, so resume is enough; a covered one was stopped and needs restart first.
            running.newIntent(intent);
            (wasTop ? running : running.restart()).resume();
            return;
        }
        if (!mStack.isEmpty()) {
            // The covered activity is paused and stopped, as happens when another activity fills
            // the screen.
            mStack.peek().pause().stop();
        }
        // setup takes the new activity through create, start, resume and visible.
        mStack.push(Robolectric.buildActivity(type, intent).setup());
    }

    private boolean singleTask(Intent intent) {
        try {
            // Reads the launch mode the manifest declares for the component.
            int mode = mApplication.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
            return mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        } catch (PackageManager.NameNotFoundException e) {
            // An activity the package manager doesn't know is treated as standard, so it always
            // gets a new instance.
            return false;
        }
    }

    private ActivityController<? extends Activity> running(Class<? extends Activity> type) {
        for (ActivityController<? extends Activity> controller : mStack) {
            // Matches the exact class, not subclasses, and skips instances already finishing,
            // which followActivities removes later. The match nearest the top wins.
            if (controller.get().getClass() == type && !controller.get().isFinishing()) {
                return controller;
            }
        }
        return null;
    }

    /**
     * Runs the main looper, the requests in flight, the activities started and finished and the
     * timers due, until nothing is left to do or the app's clock has gone on by 5 s.
     */
    public void settle() {
        // Milliseconds of looper time this call has moved forward through idleFor, kept within a 5
        // s budget.
        long simulated = 0;
        long quietSince = System.currentTimeMillis();
        // A wall-clock limit of 20 s, so an app that never goes quiet cannot hang the test.
        long deadline = quietSince + 20_000;
        while (System.currentTimeMillis() < deadline) {
            // Runs every main-looper task already due, without moving the clock.
            shadowOf(Looper.getMainLooper()).idle();
            // A started or finished activity may post new work, so the round starts over and the
            // quiet period begins again.
            if (followActivities()) {
                quietSince = System.currentTimeMillis();
                continue;
            }
            // The app's OkHttp client runs calls on its own threads. While any call is running or
            // queued, the loop only sleeps in real time until the callbacks reach the looper.
            okhttp3.Dispatcher dispatcher = EasyConfig.getInstance().getClient().dispatcher();
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 50) {
                Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
                // How far ahead the next delayed task lies. next is zero when nothing is queued.
                long wait = next.toMillis() - android.os.SystemClock.uptimeMillis();
                // Example: with 4,800 ms already simulated and a task 300 ms away, 5,100 is more
                // than 5,000, so settle returns without running it.
                if (next.isZero() || simulated + wait > 5_000) {
                    return;
                }
                // Frame callbacks of animations come every few ms: the clock goes on in steps.
                long step = Math.max(wait, 250);
                // A task 40 ms away moves the clock 250 ms and runs everything due in that span. A
                // task 2 s away moves it 2 s in one step.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
                simulated += step;
                // Moving the clock counts as activity, so the next step waits another 50 ms of
                // quiet first.
                quietSince = System.currentTimeMillis();
            }
            try {
                // A short real pause lets the OkHttp threads make progress between rounds.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private boolean followActivities() {
        // Robolectric records startActivity calls instead of launching them. Each one is taken
        // once here. An intent without a component is consumed and not opened.
        Intent next = shadowOf(mApplication).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            try {
                open(next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }
        boolean changed = false;
        // Iterates a copy, because finishing controllers are removed from mStack inside the loop.
        for (ActivityController<? extends Activity> controller : new ArrayList<>(mStack)) {
            if (controller.get().isFinishing()) {
                boolean wasTop = controller == mStack.peek();
                mStack.remove(controller);
                // Only the top one is still resumed and needs a pause; the covered ones were
                // paused and stopped when they were covered.
                if (wasTop) {
                    controller.pause();
                }
                controller.stop().destroy();
                if (wasTop && !mStack.isEmpty()) {
                    // The activity now revealed was stopped while covered, so it goes through
                    // restart before resume.
                    mStack.peek().restart().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    /**
     * The root views of the windows on screen: the top activity's, then its dialogs and popups
     * (the windows of the activities below it are covered).
     */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        for (String name : global.getViewRootNames()) {
            View root = global.getRootView(name);
            // A root counts when its owner is the top activity. ownerOf charges windows whose
            // context leads to no activity to the top activity, so those count too.
            if (root != null && root.isShown() && ownerOf(root) == top()) {
                roots.add(root);
            }
        }
        return roots;
    }

    private Activity ownerOf(View root) {
        for (ActivityController<? extends Activity> controller : mStack) {
            // An activity's own window is recognised by its decor view.
            if (controller.get().getWindow().getDecorView() == root) {
                return controller.get();
            }
        }
        android.content.Context context = root.getContext();
        // Other windows are traced through their context, unwrapping ContextWrapper layers (a
        // dialog's theme wrapper, say) until an Activity or a plain context is reached.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : top();
    }

    /** The texts shown, window by window, each top to bottom and left to right. */
    public List<String> texts() {
        List<String> lines = new ArrayList<>();
        for (View root : windows()) {
            List<TextView> views = new ArrayList<>();
            collect(root, views);
            // Orders by screen position, by y first and then x. Views at the same spot keep their
            // tree order, because List.sort is stable.
            views.sort((a, b) -> {
                int[] pa = new int[2];
                int[] pb = new int[2];
                a.getLocationOnScreen(pa);
                b.getLocationOnScreen(pb);
                return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
            });
            for (TextView view : views) {
                // Trimmed, the same form that tap compares against.
                lines.add(view.getText().toString().trim());
            }
        }
        return lines;
    }

    private static void collect(View view, List<TextView> out) {
        // A hidden or gone view hides all its children, so the walk stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Keeps non-blank texts with some part visible on screen, which drops views scrolled or
        // clipped out of view.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0
                && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            out.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the last window's view showing this text (or its clickable parent) and settles. */
    public void tap(String text) {
        List<View> roots = windows();
        // Starts from the last window, so a dialog wins over the same text behind it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<TextView> views = new ArrayList<>();
            collect(roots.get(i), views);
            for (TextView view : views) {
                if (view.getText().toString().trim().equals(text)) {
                    View target = view;
                    // Climbs to the nearest clickable ancestor, since a label often has no
                    // listener of its own. If none is clickable, the climb ends at the window's
                    // root view, which gets the click.
                    while (!target.isClickable() && target.getParent() instanceof View) {
                        target = (View) target.getParent();
                    }
                    target.performClick();
                    settle();
                    // frames comes after settle: drawing moves scrolling views, and frames settles
                    // again for the work the drawing posts.
                    frames();
                    return;
                }
            }
        }
        // The message lists what is on screen, to show why the tap failed.
        throw new IllegalStateException("Nothing on screen shows \"" + text + "\": " + texts());
    }

    /** Logs in the backend's demo user as the app does after a login: token, then the user. */
    public void login() throws IOException {
        // A separate client from the app's, so settle does not wait on these calls.
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient();
        String body = "{\"phoneNumber\":\"13800000001\",\"password\":\"123456\"}";
        okhttp3.Request request = new okhttp3.Request.Builder().url(server.getBaseUrl() + "loginByMobile")
                .post(okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), body)).build();
        com.google.gson.JsonObject answer;
        try (okhttp3.Response response = client.newCall(request).execute()) {
            answer = com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
        // A missing data object or token makes this line throw.
        String token = answer.getAsJsonObject("data").get("token").getAsString();
        // The token goes in the AppAuthorization header to fetch the user.
        request = new okhttp3.Request.Builder().url(server.getBaseUrl() + "app/myUser/getUser").header("AppAuthorization", token).build();
        try (okhttp3.Response response = client.newCall(request).execute()) {
            answer = com.google.gson.JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
        com.telbenix.hsf20.http.entity.UserInfo user = new com.google.gson.Gson()
                .fromJson(answer.get("data"), com.telbenix.hsf20.http.entity.UserInfo.class);
        // The token is set on the user before saving, so the stored user carries it.
        user.setToken(token);
        com.telbenix.hsf20.manager.UserManager.get().saveUser(user);
    }

    /** The view with this id in the windows on screen, the last window first. */
    @SuppressWarnings("unchecked")
    public <V extends View> V find(int id) {
        List<View> roots = windows();
        for (int i = roots.size() - 1; i >= 0; i--) {
            // findViewById searches the root and all its descendants, shown or not.
            View view = roots.get(i).findViewById(id);
            if (view != null) {
                return (V) view;
            }
        }
        // Names the id's resource in the message. An id that is no resource makes getResourceName
        // throw instead.
        throw new IllegalStateException("No view " + mApplication.getResources().getResourceName(id) + " on screen");
    }

    /** Taps the item at this position of the list (or pager) with this id and settles. */
    public void tapItem(int listId, int position) {
        View view = find(listId);
        // A ViewPager2's first child is its inner RecyclerView, which holds the pages.
        RecyclerView list = (RecyclerView) (view instanceof ViewPager2 ? ((ViewPager2) view).getChildAt(0) : view);
        // Only positions with a laid-out holder can be tapped; any other position gives null and
        // the call throws.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
        frames();
    }

    /** Clicks the view with this id and settles. */
    public void click(int id) {
        find(id).performClick();
        settle();
        frames();
    }

    /**
     * Shows frames as a display would while the windows ask to be redrawn (at most 60, 16 ms
     * apart): drawing is what moves scrolling views such as a ViewPager to the tab tapped.
     */
    private void frames() {
        Bitmap bitmap = null;
        boolean drawn = false;
        for (int i = 0; i < 60; i++) {
            boolean dirty = false;
            for (View root : windows()) {
                // Only roots that asked to be redrawn and have a size are drawn.
                if (root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0) {
                    // One bitmap is reused while it is large enough for the root being drawn.
                    if (bitmap == null || bitmap.getWidth() < root.getWidth() || bitmap.getHeight() < root.getHeight()) {
                        bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    }
                    root.draw(new Canvas(bitmap));
                    dirty = true;
                }
            }
            if (!dirty) {
                break;
            }
            drawn = true;
            // Moves the looper clock one frame, so the scrolls and animations started by drawing
            // move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        // Settles only when something was drawn, because drawing can post work.
        if (drawn) {
            settle();
        }
    }

    /** Types into the text field with this id. */
    public void type(int id, String text) {
        ((TextView) find(id)).setText(text);
        // setText runs the field's text watchers at once; settle handles what they post.
        settle();
    }

    /** Presses Back on the top activity and settles. */
    public void back() {
        // onBackPressed is called directly. If it finishes the activity, followActivities picks
        // that up during settle.
        top().onBackPressed();
        settle();
    }

    /** The application as a screen starts others with it (FLAG_ACTIVITY_NEW_TASK), for the app's static start methods. */
    public android.content.Context context() {
        // On Android, starting an activity from a context that is no activity fails without this
        // flag.
        return new android.content.ContextWrapper(mApplication) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
    }

    /** Main after the privacy consent from the launcher, with the demo user logged in first or not. */
    public Activity main(boolean login) throws IOException, ClassNotFoundException {
        if (login) {
            login();
        }
        launch();
        // Throws if the launch did not end on a screen that shows this text.
        tap("同意");
        return top();
    }

    /** The text of the text view with this id on screen. */
    public String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** The latest toast's text, also when the toast shows a view of its own (its texts joined). */
    public static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        // Uses the toast's text when it has one. A toast with a custom view and no text is read
        // from that view, and with no toast at all the result is null.
        return text != null || toast == null || toast.getView() == null ? text : String.join("", textsIn(toast.getView()));
    }

    /** The texts on the top screen and the dialogs and popups over it, scrolled out of view or not. */
    public List<String> screen() {
        List<View> roots = windows();
        // Starts at the top activity's own window. If that window is not among the roots, indexOf
        // gives -1 and every window is read.
        int from = Math.max(0, roots.indexOf(top().getWindow().getDecorView()));
        List<String> out = new ArrayList<>();
        for (View root : roots.subList(from, roots.size())) {
            // textsIn lists every shown view, unlike texts, which keeps only what lies on screen.
            out.addAll(textsIn(root));
        }
        return out;
    }

    /** The texts a view and its shown children hold, laid out on screen or not. */
    public static List<String> textsIn(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Unlike collect, there is no on-screen check, so text scrolled away is still listed.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(textsIn(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The last view of this type on the top screen, e.g. a pop-up. */
    public <V extends View> V viewOf(Class<V> type) {
        List<V> found = viewsIn(top().getWindow().getDecorView(), type);
        // Only the top activity's own window is searched. The last match in tree order is
        // returned, and no match throws.
        return found.get(found.size() - 1);
    }

    /** The views of this type in a view and its children, the view first. */
    public static <V extends View> List<V> viewsIn(View view, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.addAll(viewsIn(((ViewGroup) view).getChildAt(i), type));
        }
        return out;
    }

    /** Taps the view inside root that shows this text (or its clickable parent) and settles. */
    public void tapIn(View root, String text) {
        for (View view : viewsIn(root, TextView.class)) {
            // Compares the untrimmed text, unlike tap.
            if (((TextView) view).getText().toString().equals(text)) {
                while (!view.isClickable()) {
                    view = (View) view.getParent();
                }
                // Unlike tap, no frames are drawn after the click, only settle.
                view.performClick();
                settle();
                return;
            }
        }
        throw new IllegalStateException("no " + text + " in " + textsIn(root));
    }

    /** Draws the windows on screen into one PNG. */
    public void png(File file) throws IOException {
        List<View> roots = windows();
        // The first window sets the picture size, and an empty window list throws here.
        View base = roots.get(0);
        // At least 1×1, because a bitmap cannot have a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(base.getWidth(), 1), Math.max(base.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            int[] at = new int[2];
            // Each window is drawn at its screen position, later ones over earlier ones, so
            // dialogs cover the activity.
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

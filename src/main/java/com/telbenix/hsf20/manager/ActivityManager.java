/*
 * Tracks the app's live activities in one process-wide list by listening to lifecycle callbacks.
 * This lets code without an Activity at hand find the front screen or close screens. Creation and
 * every resume move an activity to the end of the list, destruction removes it, and the lookup and
 * finish methods read that order. init must be called once with the Application before the list
 * fills; until then every lookup returns null and the finish methods do nothing.
 */
package com.telbenix.hsf20.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.newui.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the live activities of the app, most recently shown last.
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();

    /**
     * Ordered by the last create or resume. An activity appears at most once because it is always
     * removed before being added.
     */
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The activity shown last that is still alive, or null. */
    public Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /** The main screen if it is alive, else the topmost app activity, or null. */
    public AppActivity getMainActivityInstance() {
        // Scans the whole list. The first MainActivity found is returned wherever it sits;
        // otherwise the last AppActivity in the list, the most recently resumed one, is kept. A
        // list holding only other activity types gives null.
        AppActivity top = null;
        for (Activity activity : mActivities) {
            if (activity instanceof MainActivity) {
                return (AppActivity) activity;
            }
            if (activity instanceof AppActivity) {
                top = (AppActivity) activity;
            }
        }
        return top;
    }

    /** Finishes every live activity of the given class. */
    public void finishActivity(Class<? extends Activity> clazz) {
        // Iterates over a copy so that removals made by the lifecycle callbacks cannot disturb the
        // loop. The class must match exactly, so subclasses stay open, and activities already
        // finishing are skipped.
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        // Removing first keeps an activity that is reported again from appearing twice.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Resume moves the activity to the end, which makes it the top for getTopActivity. For
        // example, returning from B to A reorders [A, B] to [B, A] until B is destroyed.
        mActivities.remove(activity);
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }
}

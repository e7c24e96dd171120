/*
 * Pages a growing list of fragments in a ViewPager and remembers which one is on screen. Fragments
 * come in through addFragment, which refreshes the pager, and getItem and getCount read straight
 * from that list, so list order is page order. The superclass calls setPrimaryItem each time the
 * current page settles, which keeps getShowFragment up to date.
 */
package com.hjq.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over a list of fragments; only the shown fragment is resumed, so fragments
 * load lazily when first shown.
 */
public class FragmentPagerAdapter<F extends Fragment> extends androidx.fragment.app.FragmentPagerAdapter {

    /**
     * Page order. Fragments are only appended here, so an index stays valid once it has been
     * returned.
     */
    private final List<F> mFragmentSet = new ArrayList<>();
    /** The fragment currently shown. */
    private F mShowFragment;

    public FragmentPagerAdapter(FragmentActivity activity) {
        this(activity.getSupportFragmentManager());
    }

    public FragmentPagerAdapter(Fragment fragment) {
        this(fragment.getChildFragmentManager());
    }

    public FragmentPagerAdapter(FragmentManager manager) {
        // With this behaviour only the current page reaches RESUMED; neighbouring pages kept alive
        // stop at STARTED.
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public F getItem(int position) {
        // Returns the held instance rather than creating one; a position outside 0..getCount()-1
        // throws IndexOutOfBoundsException.
        return mFragmentSet.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentSet.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager passes back the object from instantiateItem, which is the fragment itself, so
        // the cast holds; the field stays null until the first page settles.
        if (mShowFragment != object) {
            mShowFragment = (F) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    public void addFragment(F fragment) {
        mFragmentSet.add(fragment);
        notifyDataSetChanged();
    }

    public F getShowFragment() {
        return mShowFragment;
    }

    /** Position of the first fragment of the given class, or -1. */
    public int getFragmentIndex(Class<? extends F> clazz) {
        if (clazz != null) {
            for (int i = 0; i < mFragmentSet.size(); i++) {
                // Class names are compared exactly, so a subclass of clazz does not match; with
                // pages [A, B, A] and clazz A the result is 0.
                if (clazz.getName().equals(mFragmentSet.get(i).getClass().getName())) {
                    return i;
                }
            }
        }
        return -1;
    }
}

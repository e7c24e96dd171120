/*
 * Fragment base that ties one initView and initData run to each created view. onCreateView clears
 * the loaded flag, onViewCreated sets it and runs both, and onResume tells the subclass whether
 * this is the first resume since that view was made. The hosting activity is cast to A on attach
 * and cleared on detach, so getAttachActivity returns null while detached.
 */
package com.hjq.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.base.action.ResourcesAction;
import com.hjq.base.action.ViewAction;

/**
 * Fragment base: inflates {@link #getLayoutId()} and runs {@link #initView()} and
 * {@link #initData()} once its view is created.
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment
        implements ViewAction, ResourcesAction {

    private A mActivity;
    /** Whether initView/initData have run for the current view. */
    private boolean mLoading;
    private boolean mFirstResume;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast is checked only against BaseActivity, so a different BaseActivity subclass
        // passes here and fails where a caller uses it as A.
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLoading = false;
        // A layout id of 0 or less yields no view, so onViewCreated and the init methods do not
        // run.
        return getLayoutId() > 0 ? inflater.inflate(getLayoutId(), container, false) : null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Before onStart: the screens' onStart uses the views initView looked up.
        mLoading = true;
        // Reset with each new view, so a fragment whose view is recreated reports first again on
        // its next resume.
        mFirstResume = true;
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume(mFirstResume);
        // Cleared after the callback, so later resumes of the same view report false.
        mFirstResume = false;
    }

    /** Called on every resume of this fragment; first is true on the first one of its view. */
    protected void onFragmentResume(boolean first) {
    }

    /** Whether this fragment's view has been initialised. */
    public boolean isLoading() {
        return mLoading;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public A getAttachActivity() {
        return mActivity;
    }

    /** Closes the screen this fragment is in. */
    public void finish() {
        // Does nothing while detached or when the activity is already finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

}

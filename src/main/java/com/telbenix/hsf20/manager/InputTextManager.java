/*
 * Keeps a main view enabled only while every registered text field is non-empty. The Builder
 * collects the fields and the main view. Construction attaches this one object as a text watcher
 * to each field and checks once, and afterwards every edit reruns the same check. setMain must be
 * called before build, since the first check already writes to the main view.
 */
package com.telbenix.hsf20.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables a main view (a submit or send-code button) only while all watched text fields hold
 * text.
 */
public final class InputTextManager implements TextWatcher {

    private final View mMainView;
    private final List<TextView> mViews;

    private InputTextManager(View mainView, List<TextView> views) {
        mMainView = mainView;
        mViews = views;
        for (TextView view : views) {
            view.addTextChangedListener(this);
        }
        // The first check makes the main view match any prefilled text before the user types.
        notifyChanged();
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    /** Re-checks the fields and updates the main view. */
    public void notifyChanged() {
        // Only the empty string disables, so a field holding just spaces counts as filled. For
        // example, fields "a" and "" leave the view disabled, while with no fields at all it is
        // enabled.
        for (TextView view : mViews) {
            if (view.getText().toString().isEmpty()) {
                mMainView.setEnabled(false);
                return;
            }
        }
        mMainView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit on any watched field rechecks all of them, because the watcher is shared and
        // the Editable alone does not say which field changed.
        notifyChanged();
    }

    public static final class Builder {

        private View mMainView;
        private final List<TextView> mViews = new ArrayList<>();

        public Builder addView(TextView view) {
            mViews.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mMainView = view;
            return this;
        }

        public InputTextManager build() {
            return new InputTextManager(mMainView, mViews);
        }
    }
}

/*
 * Bottom navigation adapter that registers itself as its own item click listener. A tap on a
 * different item goes to the OnNavigationListener, and the selection moves only if that listener
 * returns true. The selection is the single index mSelectedPosition, which binding turns into the
 * selected state of the icon and title. setSelectedPosition redraws every item, and centre items
 * hide their titles.
 */
package com.telbenix.hsf20.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppAdapter;

/**
 * Items of MainActivity's bottom bar: icon (a selector drawn selected for the current item) and
 * title. A tap asks the listener, which decides whether the item becomes the selected one.
 */
public final class NavigationAdapter extends AppAdapter<NavigationAdapter.MenuItem>
        implements BaseAdapter.OnItemClickListener {

    /**
     * Starts at 0, so the first item shows as selected until setSelectedPosition or an accepted
     * tap changes it.
     */
    private int mSelectedPosition = 0;
    private OnNavigationListener mListener;

    public NavigationAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder();
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        // A full refresh, because both the old and the new selected item need rebinding.
        notifyDataSetChanged();
    }

    public void setOnNavigationListener(OnNavigationListener listener) {
        mListener = listener;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Tapping the item that is already selected does nothing and never reaches the listener.
        if (mSelectedPosition == position) {
            return;
        }
        // With no listener set, taps never change the selection.
        if (mListener != null && mListener.onNavigationItemSelected(position)) {
            setSelectedPosition(position);
        }
    }

    private final class ItemHolder extends ViewHolder {

        private final ImageView mIconView;
        private final TextView mTitleView;

        ItemHolder() {
            super(R.layout.home_navigation_item);
            mIconView = findViewById(R.id.iv_home_navigation_item_icon);
            mTitleView = findViewById(R.id.tv_home_navigation_item_title);
        }

        @Override
        public void onBindView(int position) {
            MenuItem item = getItem(position);
            mIconView.setImageDrawable(item.mDrawable);
            // setSelected lets the state-list drawable or colour pick its selected variant.
            mIconView.setSelected(mSelectedPosition == position);
            mTitleView.setText(item.mTitle);
            mTitleView.setSelected(mSelectedPosition == position);
            // The centre item shows its icon only.
            mTitleView.setVisibility(item.mCenter ? View.GONE : View.VISIBLE);
        }
    }

    /** One bottom bar item. */
    public static final class MenuItem {

        private final String mTitle;
        private final Drawable mDrawable;
        private final boolean mCenter;

        public MenuItem(String title, Drawable drawable) {
            // Plain items keep their title visible.
            this(title, drawable, false);
        }

        public MenuItem(String title, Drawable drawable, boolean isCenter) {
            mTitle = title;
            mDrawable = drawable;
            mCenter = isCenter;
        }
    }

    public interface OnNavigationListener {

        boolean onNavigationItemSelected(int position);
    }
}

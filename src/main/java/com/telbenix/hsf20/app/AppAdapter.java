/*
 * RecyclerView adapter base that holds the items; each mutator changes the list first and then
 * sends the matching notify call, so positions and animations stay in step with the data.
 */
package com.telbenix.hsf20.app;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of the app: keeps the items that the view holders bind.
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /**
     * setData swaps in the caller's own list, so later changes the caller makes to that list show
     * here without any notify.
     */
    private List<T> mDataSet = new ArrayList<>();

    public AppAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return mDataSet.size();
    }

    public T getItem(int position) {
        return mDataSet.get(position);
    }

    public List<T> getData() {
        // Returns the live list; editing it directly bypasses notification.
        return mDataSet;
    }

    public void setData(List<T> data) {
        // Null becomes an empty list, so getCount never fails.
        mDataSet = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        mDataSet.addAll(data);
        // The new range starts at the old size: 10 items plus 5 new gives
        // notifyItemRangeInserted(10, 5).
        notifyItemRangeInserted(mDataSet.size() - data.size(), data.size());
    }

    public void clearData() {
        mDataSet.clear();
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mDataSet.add(item);
        // The new item is last, at size - 1.
        notifyItemInserted(mDataSet.size() - 1);
    }

    /**
     * Inner (non-static) class, so each holder is bound to an adapter instance and can call its
     * getItem.
     */
    public abstract class ViewHolder extends BaseAdapter<?>.ViewHolder {

        public ViewHolder(int id) {
            super(id);
        }
    }
}

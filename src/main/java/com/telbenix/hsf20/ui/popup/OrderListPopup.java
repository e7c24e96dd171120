/*
 * Builds a popup whose content is a RecyclerView of strings, made in code without a layout file.
 * The Builder owns one adapter. setList and setSelectPosition write straight into its fields and
 * redraw every row, so they can be called in either order. A row's click goes back to
 * Builder.onItemClick, which closes the popup and then reports the position and its text.
 */
package com.telbenix.hsf20.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BasePopupWindow;

import java.util.Arrays;
import java.util.List;

/**
 * Drop-down list of choices; the selected one is shown in green. Picking one reports it to the
 * listener and closes the list.
 */
public final class OrderListPopup {

    public static final class Builder extends BasePopupWindow.Builder<OrderListPopup.Builder> {

        private final ListAdapter mAdapter = new ListAdapter();
        private OnListener<String> mListener;

        public Builder(Context context) {
            super(context);
            RecyclerView recyclerView = new RecyclerView(context);
            // The width is fixed at 140 dp, converted to pixels by dp, and the height follows the
            // rows.
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(dp(140), ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setBackgroundColor(Color.WHITE);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(mAdapter);
            setContentView(recyclerView);
        }

        public Builder setList(String... data) {
            // Arrays.asList wraps the varargs array in a fixed-size list. Calling with no
            // arguments empties the list.
            mAdapter.mData = Arrays.asList(data);
            mAdapter.notifyDataSetChanged();
            return this;
        }

        public Builder setSelectPosition(int position) {
            // There is no range check. A position outside the list, such as the default -1, leaves
            // every row grey.
            mAdapter.mSelected = position;
            mAdapter.notifyDataSetChanged();
            return this;
        }

        public Builder setListener(OnListener<String> listener) {
            mListener = listener;
            return this;
        }

        private int dp(int value) {
            // The cast truncates toward zero: 140 dp at density 2.625 is 367.5, which gives 367
            // px.
            return (int) (value * getContext().getResources().getDisplayMetrics().density);
        }

        private void onItemClick(int position) {
            // The window is fetched before dismiss and handed to the listener after it has closed.
            BasePopupWindow popupWindow = getPopupWindow();
            dismiss();
            if (mListener != null) {
                mListener.onSelected(popupWindow, position, mAdapter.mData.get(position));
            }
        }

        private final class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            private List<String> mData = Arrays.asList();
            /**
             * -1 matches no row, so every row starts grey.
             */
            private int mSelected = -1;

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView textView = new TextView(parent.getContext());
                textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, dp(12), 0, dp(12));
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(textView) {};
                textView.setOnClickListener(v -> {
                    // The position is read at click time, not captured when the holder is created,
                    // because a holder is reused for other rows. NO_POSITION during a data change
                    // drops the click.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        onItemClick(position);
                    }
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView textView = (TextView) holder.itemView;
                textView.setText(mData.get(position));
                // Every bind sets the colour one way or the other, so a recycled row never keeps
                // the green of the row it showed before.
                textView.setTextColor(position == mSelected ? Color.parseColor("#FF29B848") : Color.parseColor("#FF333333"));
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        }
    }

    /**
     * T is the item type, fixed to String by Builder.
     */
    public interface OnListener<T> {

        void onSelected(BasePopupWindow popupWindow, int position, T data);
    }
}

/*
 * Shows one tab of the auction home as a two-column grid, where class entries span the full width
 * and product entries sit two per row. The title argument picks the request. The followed tab
 * loads a product list from the collect endpoint, while every other tab maps its title to an
 * AuctionStatus and loads classes followed by goods. Both requests end by stopping the host
 * activity's pull-to-refresh. The countdown timer list is handed to the adapter, and onDestroyView
 * clears the listener of each timer in it and cancels it.
 */
package com.telbenix.hsf20.newui.auction;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.enumm.AuctionStatus;
import com.telbenix.hsf20.http.api.AuctionHomeApi;
import com.telbenix.hsf20.http.entity.AuctionClassBean;
import com.telbenix.hsf20.http.entity.AuctionProductBean;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.other.util.AuctionCountDownTimer;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AuctionHomeListFragment extends AppFragment<AuctionHomeActivity> {

    private AuctionMultipleAdapter mAdapter;
    private RecyclerView mRecyclerview;
    private static final String TAG = "AuctionHomeListFragment";
    /**
     * Status derived from the title in initView; initData sends its request string for every tab
     * except the followed one.
     */
    private AuctionStatus requestParmas;
    /**
     * Holds only the class entries of the latest response; its size marks where products begin in
     * the grid, which the divider code uses to tell the left column from the right.
     */
    private List<MultiItemEntity> classList = new ArrayList<>();
    /**
     * Rows shown by the adapter: classes first, then goods.
     */
    List<MultiItemEntity> totalList = new ArrayList<>();
    /**
     * The same list object goes to the adapter at construction and is walked in onDestroyView to
     * stop its timers.
     */
    private List<AuctionCountDownTimer> countDownTimers = new ArrayList<>();

    /**
     * Both overloads store the label under "title"; initView and initData read it back from the
     * arguments.
     */
    public static AuctionHomeListFragment newInstance(AuctionStatus title) {
        AuctionHomeListFragment fragment = new AuctionHomeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title.getTag());
        fragment.setArguments(bundle);
        return fragment;
    }

    public static AuctionHomeListFragment newInstance(String title) {
        AuctionHomeListFragment fragment = new AuctionHomeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initView() {
        // Falls back to the going-status tag when no title is stored. For the followed tab the
        // label is not a status tag, but initData takes the collect branch there and never sends
        // this value.
        requestParmas = AuctionStatus.getValue(getArguments().getString("title", AuctionStatus.AUCTION_GOING.getTag()));
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2, LinearLayoutManager.VERTICAL, false);
        // Class rows take both spans, so each fills a whole row; every other row takes one span,
        // giving two per row.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.getData().get(position) instanceof AuctionClassBean) {
                    return 2;
                }
                return 1;
            }
        });
        mRecyclerview.setLayoutManager(manager);
        mAdapter = new AuctionMultipleAdapter(countDownTimers);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int position) {
                // Class rows get 12 on the left, right and bottom; a top line is drawn only at
                // position 0, so stacked classes do not double their gap.
                if (mAdapter.getData().get(position) instanceof AuctionClassBean) {
                    Y_Divider divider = new Y_DividerBuilder()
                            .setTopSideLine(position == 0, 0, 12f, 0f, 0f)
                            .setRightSideLine(true, 0, 12, 0f, 0f)
                            .setLeftSideLine(true, 0, 12, 0f, 0f)
                            .setBottomSideLine(true, 0, 12, 0f, 0f)
                            .create();
                    return divider;
                }
                if (mAdapter.getData().get(position) instanceof AuctionProductBean) {
                    // Products begin at index classList.size(), so position + 1 - classList.size()
                    // is even in the right column. With 2 classes, position 2 gives 1 (odd, left
                    // column) and position 3 gives 2 (even, right column). Each side gets a 6
                    // inner edge, so the middle gap totals 12 like the outer edges.
                    if ((position + 1 - classList.size()) % 2 == 0) {
                        // The top edge is drawn only when there are no class rows and the item
                        // sits in the first grid row, at position 0 or 1.
                        Y_Divider divider = new Y_DividerBuilder()
                                .setTopSideLine(classList.size() == 0 && (position == 0 || position == 1) ? true : false, 0, 12f, 0f, 0f)
                                .setBottomSideLine(true, 0, 12f, 0f, 0f)
                                .setLeftSideLine(true, 0, 6, 0f, 0f)
                                .setRightSideLine(true, 0, 12, 0f, 0f)
                                .create();
                        return divider;
                    } else {
                        Y_Divider divider = new Y_DividerBuilder()
                                .setTopSideLine(classList.size() == 0 && (position == 0 || position == 1) ? true : false, 0, 12f, 0f, 0f)
                                .setBottomSideLine(true, 0, 12f, 0f, 0f)
                                .setRightSideLine(true, 0, 6, 0f, 0f)
                                .setLeftSideLine(true, 0, 12, 0f, 0f)
                                .create();
                        return divider;
                    }
                }
                // Any other item type gets side margins only.
                return new Y_DividerBuilder()
                        .setLeftSideLine(true, 0, 12f, 0f, 0f)
                        .setRightSideLine(true, 0, 12, 0f, 0f)
                        .create();
            }
        });
    }

    @Override
    protected void initData() {
        // The followed tab is recognised by its literal label, the same text as in the activity's
        // titles array, and uses a separate endpoint that returns products only.
        if (getArguments().getString("title").equals("已关注")) {
            EasyHttp.get(this)
                    .api("app/auction/getCollectGood")
                    .request(new HttpCallbackProxy<HttpDataT<List<AuctionProductBean>>>(this) {
                        @Override
                        public void onHttpSuccess(HttpDataT<List<AuctionProductBean>> result) {
                            // classList is never filled on this tab, so the divider code treats
                            // every row as a product starting at index 0.
                            totalList.clear();
                            totalList.addAll(result.getData());
                            // The old rows are cleared and notified before the new ones are added,
                            // so nothing stale stays on screen.
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                            mAdapter.addData(totalList);
                        }

                        @Override
                        public void onHttpEnd(@androidx.annotation.NonNull Call call) {
                            super.onHttpEnd(call);
                            // getActivity returns null once the fragment is detached, so a late
                            // response leaves the refresh alone.
                            if (((AuctionHomeActivity) getActivity()) == null) return;
                            if (((AuctionHomeActivity) getActivity()).getRefreshLayout() != null) {
                                ((AuctionHomeActivity) getActivity()).getRefreshLayout().finishRefresh();
                            }
                        }

                    });
            return;
        }
        EasyHttp.get(this)
                .api(new AuctionHomeApi().setParmas(requestParmas.getRequestStr()))
                .request(new HttpCallbackProxy<HttpDataT<AuctionHomeApi.Bean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<AuctionHomeApi.Bean> result) {
                        // Both lists are rebuilt from scratch each time; classList must match the
                        // class part of totalList for the column sums in the divider code to hold.
                        totalList.clear();
                        classList.clear();
                        totalList.addAll(result.getData().getAuctionClassList());
                        classList.addAll(result.getData().getAuctionClassList());
                        totalList.addAll(result.getData().getAuctionGoodsList());
                        // Replaces the adapter's rows with the rebuilt list in one step.
                        mAdapter.setNewData(totalList);
                    }

                    @Override
                    public void onHttpEnd(@androidx.annotation.NonNull Call call) {
                        super.onHttpEnd(call);
                        if (((AuctionHomeActivity) getActivity()) == null) return;
                        if (((AuctionHomeActivity) getActivity()).getRefreshLayout() != null) {
                            ((AuctionHomeActivity) getActivity()).getRefreshLayout().finishRefresh();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView: ");
        // Each timer has its listener cleared and is then cancelled once this fragment's views are
        // gone.
        for (int i = 0; i < countDownTimers.size(); i++) {
            countDownTimers.get(i).setOnCountDownListener(null);
            countDownTimers.get(i).cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_layout;
    }

}

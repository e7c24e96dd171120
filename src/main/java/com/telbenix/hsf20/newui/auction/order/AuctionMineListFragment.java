/*
 * Shows one auction-status tab as a two-column grid. initView reads the status code from the
 * arguments written by newInstance and builds the grid, its per-item spacing and the adapter.
 * initData then fetches the products for that status and hands them to the adapter. Header items
 * of type AuctionClassBean span both columns while products take one, and the same type test picks
 * each item's spacing. The countdown timer list is shared with the adapter, and onDestroyView
 * stops every timer in it.
 */
package com.telbenix.hsf20.newui.auction.order;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.enumm.AuctionOrderStatus;
import com.telbenix.hsf20.http.api.AuctionOrderListApi;
import com.telbenix.hsf20.http.entity.AuctionClassBean;
import com.telbenix.hsf20.http.entity.AuctionProductBean;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.auction.AuctionMultipleAdapter;
import com.telbenix.hsf20.other.util.AuctionCountDownTimer;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AuctionMineListFragment extends AppFragment<AuctionOrderListActivity> {
    private static final String TAG = "AuctionMineListFragment";
    private AuctionMultipleAdapter mAdapter;
    private RecyclerView mRecyclerview;
    /**
     * Status code sent with the list request. It is set in initView and read by initData, so
     * initData depends on initView having run first.
     */
    private int requestCode;
    /**
     * Header items placed before the products; its size shifts the column parity used to space
     * products.
     */
    private List<MultiItemEntity> classList = new ArrayList<>();
    /**
     * Backing list handed to the adapter. Fetched products are appended to it rather than
     * replacing what it already holds.
     */
    List<MultiItemEntity> totalList = new ArrayList<>();
    /**
     * The adapter receives this same list at construction, so onDestroyView can reach and stop
     * whatever timers it holds.
     */
    private List<AuctionCountDownTimer> countDownTimers = new ArrayList<>();

    /**
     * Stores the status's request code under "key". initView reads it back and falls back to
     * CLAIM's code when the key is absent.
     */
    public static AuctionMineListFragment newInstance(AuctionOrderStatus status) {
        AuctionMineListFragment fragment = new AuctionMineListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key", status.getRequestStr());
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_list_layout;
    }

    @Override
    protected void initView() {
        requestCode = getArguments().getInt("key", AuctionOrderStatus.CLAIM.getRequestStr());
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.VERTICAL, false);
        // Class headers take both of the two spans, so each starts its own row; every other item
        // fills one column.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mAdapter.getData().get(position) instanceof AuctionClassBean) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerview.setLayoutManager(mLayoutManager);
        mAdapter = new AuctionMultipleAdapter(countDownTimers);
        mRecyclerview.setAdapter(mAdapter);
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_Divider divider = null;
                if (mAdapter.getData().get(itemPosition) instanceof AuctionClassBean) {
                    divider = new Y_DividerBuilder()
                            .setTopSideLine(true, 0, 12f, 0f, 0f)
                            .setRightSideLine(true, 0, 12f, 0f, 0f)
                            .setLeftSideLine(true, 0, 12f, 0f, 0f)
                            .create();
                } else if ((mAdapter.getData().get(itemPosition) instanceof AuctionProductBean) ) {
                    // Column parity of a product, counted from the first product after classList's
                    // headers. With no headers, position 0 gives (0+1-0)%2 = 1, so kj = -1: a 12
                    // left and 6 right inset for the left column. Position 1 gives 0, so kj = 1: 6
                    // left and 12 right for the right column. This leaves 12 at the outer edges
                    // and 6+6 between the columns.
                    int kj = (itemPosition + 1 - classList.size()) % 2 == 0 ? 1 : -1;
                    if (kj == 1) {
                        divider = new Y_DividerBuilder()
                                .setTopSideLine(true, 0, 12f, 0f, 0f)
                                .setLeftSideLine(true, 0, 6f, 0f, 0f)
                                .setRightSideLine(true, 0, 12f, 0f, 0f)
                                .create();
                    } else {
                        divider = new Y_DividerBuilder()
                                .setTopSideLine(true, 0, 12f, 0f, 0f)
                                .setRightSideLine(true, 0, 6f, 0f, 0f)
                                .setLeftSideLine(true, 0, 12f, 0f, 0f)
                                .create();
                    }
                } else {
                    // Items that are neither headers nor products get only side insets, with no
                    // top gap.
                    divider = new Y_DividerBuilder()
                            .setLeftSideLine(true, 0, 12f, 0f, 0f)
                            .setRightSideLine(true, 0, 12f, 0f, 0f)
                            .create();
                }
                return divider;
            }
        });
    }

    /**
     * Requests the list for requestCode, with the request bound to this fragment. On success the
     * products are appended to totalList and the adapter is reset to that same list, so a repeated
     * success accumulates items instead of replacing them.
     */
    @Override
    protected void initData() {
        ((GetRequest) EasyHttp.get(this).api(new AuctionOrderListApi().setAuctionType(requestCode))).request(new HttpCallbackProxy<HttpDataT<List<AuctionProductBean>>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<List<AuctionProductBean>> result) {
                super.onHttpSuccess(result);
                totalList.addAll(result.getData());
                mAdapter.setNewData(totalList);
            }
            @Override
            public void onHttpEnd(Call call) {
                super.onHttpEnd(call);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView: ");
        // Each listener is detached before its timer is cancelled, so no timer calls back into
        // views that are gone. The list itself is left as it is.
        for (int j = 0; j < countDownTimers.size(); j++) {
            countDownTimers.get(j).setOnCountDownListener(null);
            countDownTimers.get(j).cancel();
        }
    }

}

/*
 * Shows the user's points-exchange orders in a pull-to-refresh list that is loaded from the server
 * 20 rows per page. initView sets up the refresh and load-more listeners, the row adapter and the
 * click handlers, and initData fetches whatever page mPage names. A refresh sets mPage to 1 so the
 * rows are replaced, a load-more increments it so the rows are appended, and a failed load-more
 * rolls it back. The status-1 action button posts to the server and then reloads page 1, and the
 * status-2 action opens a pickup-code popup.
 */
package com.telbenix.hsf20.newui.mine.score;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.http.entity.OrderDetailModel;
import com.telbenix.hsf20.http.entity.ScoreOrderEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.order.detail.DoneBySelfPopView;
import com.telbenix.hsf20.newui.order.list.OrderPostDetailActivity;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ScoreOrderListFragment extends AppFragment {

	private RecyclerView mRecyclerview;
	private SmartRefreshLayout mRefreshLayout;

	/**
	 * One-based page number that the listeners set before they call initData, which reads it to
	 * build the request and to decide between replacing and appending rows.
	 */
	private int mPage = 1;

	private BaseQuickAdapter<ScoreOrderEntity, BaseViewHolder> baseQuickAdapter;


	public static Fragment newInstance() {
		return new ScoreOrderListFragment();
	}

	@Override
	protected void initView() {

		mRefreshLayout = findViewById(R.id.refresh_layout);
		mRecyclerview = findViewById(R.id.recyclerview);

		// Resetting to page 1 makes onHttpSuccess clear the old rows before it adds the new ones.
		mRefreshLayout.setOnRefreshListener(refreshLayout -> {
			mPage = 1;
			initData();
		});
		mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// The increment happens before the request, and onHttpEnd undoes it on failure.
				// For example, if page 3 fails, mPage goes back to 2 and the next load-more asks
				// for page 3 again.
				mPage++;
				initData();
			}
		});
		mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
	
		baseQuickAdapter = new BaseQuickAdapter<ScoreOrderEntity, BaseViewHolder>(R.layout.home_order_list_item_layout) {
			@Override
			protected void convert(@NonNull BaseViewHolder holder, ScoreOrderEntity item) {
				holder.setText(R.id.order_type_tv, "星禾积分兑换订单");
				holder.setText(R.id.title_tv, item.getGoodsName());
				// Forces the thumbnail in this shared item layout to a fixed 100dp square.
				holder.getView(R.id.img).getLayoutParams().height = ConvertUtils.dp2px(100);
				holder.getView(R.id.img).getLayoutParams().width = ConvertUtils.dp2px(100);
				holder.setText(R.id.price_tv, item.getTotalAmount() + "积分");
				holder.setTextColor(R.id.price_tv, Color.parseColor("#FF29B848"));
				// A status outside 0 to 3 keeps this placeholder text and leaves the bottom
				// layout's visibility as it was last set on this reused holder.
				String statusStr = "T";
				// Each handled case sets whether the action bar shows. Only statuses 1 and 2 show
				// it: status 1 shows both buttons, and status 2 hides submit2.
				switch (item.getStatus()) {
					case 0:
						statusStr = "待发货";
						holder.setGone(R.id.order_bottom_layout, true);
						break;
					case 1:
						statusStr = "待收货";
						holder.setTextColor(R.id.order_status_tv, Color.parseColor("#FF60B0F9"));
						holder.setGone(R.id.order_bottom_layout, false);
						holder.setVisible(R.id.submit2, true);
						holder.setVisible(R.id.submit, true);
						holder.setText(R.id.submit2, "查看物流");
						holder.setText(R.id.submit, "确认收货");
						break;
					case 2:
						statusStr = "待提货";
						holder.setTextColor(R.id.order_status_tv, Color.parseColor("#FFF9BC60"));
						holder.setGone(R.id.order_bottom_layout, false);
						holder.setGone(R.id.submit2, true);
						holder.setVisible(R.id.submit, true);
						holder.setText(R.id.submit, "提货码");
						break;
					case 3:
						statusStr = "已完成";
						holder.setTextColor(R.id.order_status_tv, Color.parseColor("#FF3ECE66"));
						holder.setGone(R.id.order_bottom_layout, true);
						break;
				}
				holder.setText(R.id.order_status_tv, statusStr);
				GlideApp.with(getContext()).load(item.getImg()).centerCrop().into((ImageView) holder.getView(R.id.img));
				holder.setVisible(R.id.left_text_view, false);
			}
		};
		mRecyclerview.setAdapter(baseQuickAdapter);
		baseQuickAdapter.setEmptyView(R.layout.empty_view);
		mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
			@Override
			public Y_Divider getDivider(int itemPosition) {
				// Only the first item draws a top line, so each gap between rows gets a single
				// 12-wide line from the item above it, while every item keeps its side lines.
				Y_Divider divider = new Y_DividerBuilder()
						.setTopSideLine(itemPosition == 0 ? true:false, 0, 12, 0, 0)
						.setBottomSideLine(true, 0, 12, 0, 0)
						.setLeftSideLine(true, 0, 12, 0, 0)
						.setRightSideLine(true, 0, 12, 0, 0)
						.create();
				return divider;
			}
		});

		// Registering both buttons sends their taps to the child listener rather than to the
		// row-click listener.
		baseQuickAdapter.addChildClickViewIds(R.id.submit2,R.id.submit);
		baseQuickAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
				ScoreOrderEntity item = baseQuickAdapter.getItem(position);
				switch (view.getId()) {
					case R.id.submit2:
						Intent intent2 = new Intent(getContext(), OrderPostDetailActivity.class);
						intent2.putExtra("order_id", item.getId());
						startActivity(intent2);
						break;
					case R.id.submit:
						// The action is chosen from the status at tap time: 1 posts through
						// getOrder, 2 opens the pickup-code popup, and any other status does
						// nothing.
						if (item.getStatus()==1){
							getOrder(item.getId());
						}else if (item.getStatus()==2){
							showDoneBySelfQrCode(item.getId());
						}
						break;
				}
			}
		});

		baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {

				ScoreOrderEntity data = baseQuickAdapter.getItem(position);

				ScoreOrderDetailActivity.start(getContext(), data.getId());

			}
		});



	}


	/**
	 * Posts {"id": orderId} as JSON. The returned model is only passed to the proxy's super call,
	 * and success triggers a reload from page 1 so the row shows its new status.
	 */
	public void getOrder(String orderId) {

		HashMap<String, String> params = new HashMap<>();
		params.put("id", orderId);

		EasyHttp.post(this)
				.api("app/points/getReceiveGood")
				.json(params)
				.request(new HttpCallbackProxy<HttpDataT<OrderDetailModel>>(ScoreOrderListFragment.this) {

					@Override
					public void onHttpSuccess(HttpDataT<OrderDetailModel> result) {
						super.onHttpSuccess(result);
						mPage = 1;
						initData();
					}
				});
	}

	private void showDoneBySelfQrCode(String parce){
		DoneBySelfPopView bySelfPopView = new DoneBySelfPopView(getContext(), parce+"");
		new XPopup.Builder(getContext()).asCustom(bySelfPopView).toggle();
	}

	@Override
	protected void initData() {
		// The page size 20 here must stay equal to the row count checked below, or the end-of-list
		// detection goes wrong.
		EasyHttp.get(ScoreOrderListFragment.this)
				.api("app/points/getPointsOrderList?pageNum=" + mPage+"&pageSize=20")
				.request(new HttpCallbackProxy<HttpDataT<List<ScoreOrderEntity>>>(ScoreOrderListFragment.this) {

					// Each initData call creates a new callback, so this flag covers exactly one
					// request and tells onHttpEnd whether it succeeded.
					private boolean mSucceeded;

					@Override
					public void onHttpSuccess(HttpDataT<List<ScoreOrderEntity>> result) {
						super.onHttpSuccess(result);
						mSucceeded = true;
						// On page 1 the existing rows are dropped before the append, so a refresh
						// does not duplicate them.
						if (mPage == 1) {
							baseQuickAdapter.getData().clear();
							baseQuickAdapter.notifyDataSetChanged();
						}
						baseQuickAdapter.addData(result.getData());
						// A short page marks the end. For example, 7 rows turns load-more off,
						// while exactly 20 rows leaves it on, and the next request returning 0
						// rows then turns it off.
						if (result.getData().size() < 20) {
							mRefreshLayout.finishLoadMoreWithNoMoreData();
						}
					}

					@Override
					public void onHttpEnd(Call call) {
						super.onHttpEnd(call);
						// onHttpEnd runs after both success and failure. The page is rolled back
						// only for pages above 1, and both indicators are finished whichever one
						// started the request.
						if (!mSucceeded && mPage > 1) {
							mPage--;
						}
						mRefreshLayout.finishRefresh();
						mRefreshLayout.finishLoadMore();
					}
				});
	}

	@Override
	protected int getLayoutId() {
		// This layout must contain the refresh_layout and recyclerview ids that initView looks up.
		return R.layout.fragment_score_order_list;
	}
}

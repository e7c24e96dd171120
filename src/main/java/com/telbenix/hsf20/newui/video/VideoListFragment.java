/*
 * Video library screen with a row of category tabs above a two-column grid of video covers, plus
 * pull-to-refresh and load-more. initData fetches the tabs first, puts an extra tab in front,
 * selects it and loads page 1. After that, tab clicks, refresh and load-more each set mPage, with
 * tab clicks also setting currentTabBean, before they call loadData. loadData keeps the page and
 * tab it asked for so that a reply can be checked against the current state. Both requests stop
 * the refresh layout's indicators when they end, and tapping a cover opens the detail page for
 * that video.
 */
package com.telbenix.hsf20.newui.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.http.api.VideoListApi;
import com.telbenix.hsf20.http.api.VideoTabListApi;
import com.telbenix.hsf20.http.entity.VideoBean;
import com.telbenix.hsf20.http.entity.VideoTabBean;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.other.util.CornerTransform;
import com.telbenix.hsf20.widget.GreenConnerTitleView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.Call;

/**
 * 影像库
 *
 */
public class VideoListFragment extends AppFragment {
	private TitleBar mTitleBar;
	private RecyclerView mRecyclerview;
	/**
	 * Holds every page loaded so far for the current tab; page 1 replaces the contents and later
	 * pages are appended.
	 */
	private BaseQuickAdapter<VideoBean, BaseViewHolder> mAdapter;
	/**
	 * Page of the list request; reset to 1 on refresh or tab change and increased by one per
	 * load-more, taken back again when that load-more fails.
	 */
	private int mPage = 1;
	private MagicIndicator mIndicator;
	private CommonNavigatorAdapter commonNavigatorAdapter;
	/**
	 * The tab whose videos are shown, which stays null until the tabs have loaded; loadData
	 * compares it by reference to drop stale replies.
	 */
	private VideoTabBean currentTabBean;
	/**
	 * Filled by loadTabs, and the navigator adapter reads titles from it by index.
	 */
	private ArrayList<VideoTabBean> titles = new ArrayList<>();
	private SmartRefreshLayout mRefreshLayout;

	public static VideoListFragment newInstance() {
		return new VideoListFragment();
	}


	@Override
	protected void initView() {
		mRefreshLayout = findViewById(R.id.refresh_layout);
		mIndicator = findViewById(R.id.indicator);
		mRecyclerview = findViewById(R.id.recyclerview);


		CommonNavigator commonNavigator = new CommonNavigator(getContext());
		commonNavigator.setAdjustMode(false);
		commonNavigator.setAdapter(commonNavigatorAdapter = new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return titles == null ? 0 : titles.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				GreenConnerTitleView simplePagerTitleView = new GreenConnerTitleView(context);
				simplePagerTitleView.getTextView().setText(titles.get(index).getDictLabel());
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The click itself pushes the selected index to the indicator and
						// navigator. mPage is reset before loadData so the reply replaces the grid
						// instead of being appended to it.
						currentTabBean = titles.get(index);
						mIndicator.onPageSelected(index);
						mIndicator.getNavigator().onPageScrolled(index, 0, 0);
						mPage = 1;
						loadData();
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				// Returning null means no separate indicator view is drawn under the titles.
				return null;
			}


		});
		mIndicator.setNavigator(commonNavigator);

		mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 2));
		if (mRecyclerview.getItemDecorationCount() == 0) {
			mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {

				@Override
				public Y_Divider getDivider(int itemPosition) {
					// Positions count from 0, so (position + 1) % 2 == 0 picks the right-hand
					// column: position 1 gives 2 % 2 = 0, and position 0 gives 1. Right-column
					// cells get 6 on their left and 12 on their right, and left-column cells get
					// the mirror image. The two inner sides therefore add up to 12, the same as
					// each outer side.
					if ((itemPosition + 1) % 2 == 0) {
						return new Y_DividerBuilder()
								.setTopSideLine(true, 0, 12, 0, 0)
								.setLeftSideLine(true, 0, 6, 0, 0)
								.setRightSideLine(true, 0, 12, 0, 0)
								.create();
					}

					return new Y_DividerBuilder()
							.setTopSideLine(true, 0, 12, 0, 0)
							.setRightSideLine(true, 0, 6, 0, 0)
							.setLeftSideLine(true, 0, 12, 0, 0)
							.create();
				}
			});
		}

		mAdapter = new BaseQuickAdapter<VideoBean, BaseViewHolder>(R.layout.home_video_list_item_layout) {
			@Override
			protected void convert(@NonNull BaseViewHolder helper, VideoBean item) {
				// Covers are loaded as bitmaps and passed through CornerTransform, with 12dp
				// converted to pixels and all four corner flags set.
				Glide.with(getContext()).asBitmap().load(item.getVideoCover()).apply(new RequestOptions()
						.transform(new CornerTransform(getContext(), ConvertUtils.dp2px(12f)).setNeedCorner(true, true, true, true))).into((ImageView) helper.getView(R.id.img));
			}
		};
		mAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
				// The adapter's data at the tapped position is the VideoBean that is passed on to
				// the detail page.
				VideoDetailActivity.start(getContext(), mAdapter.getData().get(position));
			}
		});
		mRecyclerview.setAdapter(mAdapter);


		mRefreshLayout.setEnableRefresh(true);
		mRefreshLayout.setEnableLoadMore(true);
		mRefreshLayout.setOnRefreshListener(refreshLayout -> {
			// A refresh always starts again from page 1 of the current tab.
			mPage = 1;
			loadData();
		});
		mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
			// For example, with pages 1 and 2 shown, this asks for page 3. If a second load-more
			// fires before the reply comes back, mPage becomes 4, so the page-3 reply no longer
			// matches and is dropped.
			mPage++;
			loadData();
		});
	}

	private void loadData() {
		// A null class value stands for the "all" tab, also used before the tabs have loaded
		final int page = mPage;
		// Page and tab are copied into final locals so each callback can compare what it asked for
		// with the fields as they stand when the reply arrives.
		final VideoTabBean tab = currentTabBean;
		EasyHttp.get(this).api(new VideoListApi().setPage(page).setVideoClass(tab == null ? null : tab.getDictValue()))
				.request(new HttpCallbackProxy<HttpListData<VideoBean>>(this) {
					// Set only by a success that is accepted, so a reply dropped as stale also
					// leaves it false.
					private boolean mSucceeded;

					@Override
					public void onHttpSuccess(HttpListData<VideoBean> result) {
						// Replies for a page or tab that is no longer current are dropped.
						if (page != mPage || tab != currentTabBean) {
							return;
						}
						mSucceeded = true;
						// Page 1 replaces the whole list even when it has no rows, so a tab with
						// no videos shows an empty grid; later pages are appended only when they
						// return rows.
						if (page == 1) {
							mAdapter.setList(result.getRows());
						} else if (CollectionUtils.isNotEmpty(result.getRows())) {
							mAdapter.addData(result.getRows());
						}
					}

					@Override
					public void onHttpEnd(Call call) {
						super.onHttpEnd(call);
						// A failed load-more takes its page back so the next attempt asks again.
						if (!mSucceeded && page > 1 && page == mPage && tab == currentTabBean) {
							mPage--;
						}
						// Both indicators are finished because the same loadData serves both
						// refresh and load-more.
						mRefreshLayout.finishRefresh();
						mRefreshLayout.finishLoadMore();
					}
				});
	}

	@Override
	protected void initData() {
		// Tabs are loaded first, and the first video page is requested only from loadTabs' success
		// callback.
		loadTabs();
	}

	private void loadTabs() {
		EasyHttp.get(this).api(new VideoTabListApi())
				.request(new HttpCallbackProxy<HttpListData<VideoTabBean>>(this) {
					@Override
					public void onHttpSuccess(HttpListData<VideoTabBean> result) {
						List<VideoTabBean> rows = result.getRows();
						// This tab is inserted at index 0 so it is the first title shown and the
						// tab selected below.
						VideoTabBean videoAllTab = new VideoTabBean();
						videoAllTab.setDictLabel("全部");
						videoAllTab.setDictValue(null);
						rows.add(0, videoAllTab);
						titles.addAll(rows);
						// The navigator rebuilds its title views from titles after this call, so
						// titles has to be filled first.
						commonNavigatorAdapter.notifyDataSetChanged();
						currentTabBean = titles.get(0);
						mPage = 1;
						loadData();

					}

					@Override
					public void onHttpEnd(Call call) {
						super.onHttpEnd(call);
						// Only the refresh indicator is stopped here, so a failed tab request
						// leaves titles empty and loads no videos.
						mRefreshLayout.finishRefresh();
					}
				});
	}


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_home_video_list;
	}
}

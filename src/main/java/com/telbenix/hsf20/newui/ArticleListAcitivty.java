/*
 * Shows a paged list of articles whose kind comes from the "key" intent extra, which picks both
 * the row layout and the way each row is bound. initView sets up the title, adapter, divider and
 * pull-to-refresh. initData fetches page mPage, appends its rows and advances the page. A refresh
 * resets the page to 1, empties the adapter and calls initData again, and the end of each request
 * closes the indicators. Tapping a row opens its detail screen with the same kind.
 */
package com.telbenix.hsf20.newui;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.ArticleListApi;
import com.telbenix.hsf20.http.entity.ArticleNewBean;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.other.util.CornerTransform;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import okhttp3.Call;

public class ArticleListAcitivty extends AppActivity {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<ArticleNewBean, BaseViewHolder> mAdapter;
    /**
     * Next page to request, 1-based; it advances only when a page brings rows.
     */
    private int mPage = 1;
    /**
     * Article kind: 1 and 3 have their own layout and binding, while any other value leaves rows
     * unbound.
     */
    private int requestP;
    /**
     * Row layout handed to the adapter constructor; it stays the tips layout unless the kind
     * switch changes it.
     */
    private int layoutID = R.layout.home_tips_item_layout;


    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_list_with_header_layout;
    }

    @Override
    protected void initView() {
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecyclerview = findViewById(R.id.recyclerview);
        // Defaults to 1, the feed kind, when the extra is missing.
        requestP = getIntent().getIntExtra("key", 1);

        // This uses mAdapter, which is assigned further down; that works because the listener
        // fires only on a later pull, after initView has finished.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Reset before clearing so the reload asks for the first page and the list then holds
            // only its rows.
            mPage = 1;
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            initData();
        });
        String title = "";
        // Must run before the adapter is built, because the adapter takes layoutID in its
        // constructor. Kind 1 gets the feed layout and a title icon with empty title text. Kind 3
        // gets the tips layout and a text title. Any other kind keeps the default layout and an
        // empty title.
        switch (requestP) {
            case 1:
                layoutID = R.layout.home_feed_item_layout;
                getTitleBar().setTitleIcon(R.drawable.ic_home_feed_fire_title);
                break;
            case 3:
                layoutID = R.layout.home_tips_item_layout;
                title = "珠宝贴士";
                break;
            default:

        }
        getTitleBar().setTitle(title);
        // 12 dp padding on all four sides of the list.
        mRecyclerview.setPadding(ConvertUtils.dp2px(12), ConvertUtils.dp2px(12), ConvertUtils.dp2px(12), ConvertUtils.dp2px(12));
        mAdapter = new BaseQuickAdapter<ArticleNewBean, BaseViewHolder>(layoutID) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ArticleNewBean item) {
                // Branches on the same kind that chose the layout, so each case looks up only
                // views that exist in its layout.
                switch (requestP) {
                    case 1:

                        // Feed rows come in two forms in one layout: state 1 fills the views in
                        // layout2, and any other state fills those in layout1. Both visibilities
                        // are set on every bind because a holder can be recycled between items of
                        // either form.
                        if (item.getZixunState() == 1) {
                            ImageView img = baseViewHolder.getView(R.id.img_fake);
                            // The image is rounded on all four corners with a 6 dp radius.
                            CornerTransform transformation = new CornerTransform(getContext(), ConvertUtils.dp2px(6f));
                            transformation.setNeedCorner(true, true, true, true);
                            RequestOptions options = new RequestOptions().transform(transformation);
                            Glide.with(getContext()).asBitmap().load(item.getImgs()).apply(options).into(img);

                            baseViewHolder.setText(R.id.title_tv_fake, item.getTitle());
                            baseViewHolder.setText(R.id.time_tv_fake, item.getCreateTime());
                            baseViewHolder.setText(R.id.author_tv_fake, "明月阁资讯");
                            baseViewHolder.itemView.findViewById(R.id.layout1).setVisibility(View.GONE);
                            baseViewHolder.itemView.findViewById(R.id.layout2).setVisibility(View.VISIBLE);
                        } else {
                            CornerTransform transformation = new CornerTransform(getContext(), ConvertUtils.dp2px(6f));
                            transformation.setNeedCorner(true, true, true, true);
                            RequestOptions options = new RequestOptions().transform(transformation);
                            Glide.with(getContext()).asBitmap().load(item.getImgs()).apply(options).into((ImageView) baseViewHolder.getView(R.id.img));
                            baseViewHolder.setText(R.id.title_tv, item.getTitle());
                            baseViewHolder.setText(R.id.time_tv, item.getCreateTime());
                            baseViewHolder.setText(R.id.author_tv, "明月阁资讯");
                            baseViewHolder.itemView.findViewById(R.id.layout1).setVisibility(View.VISIBLE);
                            baseViewHolder.itemView.findViewById(R.id.layout2).setVisibility(View.GONE);
                        }

                        // The card background and 12 dp inner padding are reapplied on each bind,
                        // whichever form the row took.
                        baseViewHolder.itemView.setBackground(getDrawable(R.drawable.home_card_white_bg));
                        baseViewHolder.itemView.setPadding(ConvertUtils.dp2px(12), ConvertUtils.dp2px(12),
                                ConvertUtils.dp2px(12), ConvertUtils.dp2px(12));
                        break;
                    case 3:
                        // Wraps the issue number in a label; the row also gets the title, the
                        // content text and a fixed read label.
                        baseViewHolder.setText(R.id.tips_count_tv, "第" + item.getIssueNumber() + "期");
                        baseViewHolder.setText(R.id.tips_title_tv, item.getTitle());
                        baseViewHolder.setText(R.id.tips_content_tv, item.getZhenpinContentsInfo());
                        baseViewHolder.setText(R.id.to_detail_tv, "阅读");
                        // Three image slots are filled from the first three entries of the image
                        // list. Slot n loads only if the list has at least n entries; otherwise it
                        // is cleared, so a recycled row shows no stale picture. With two images,
                        // slots 1 and 2 load and slot 3 is cleared.
                        if (CollectionUtils.isNotEmpty(item.getGoodImagesArray()) && item.getGoodImagesArray().size() >= 1) {
                            // The first and third slots use complementary corner flags, and the
                            // middle slot rounds no corner.
                            Glide.with(getContext()).asBitmap().load(item.getGoodImagesArray().get(0))
                                    .apply(new RequestOptions().transform(new CornerTransform(getContext(), ConvertUtils.dp2px(6f)).setNeedCorner(true, false, true, false)))
                                    .into((ImageView) baseViewHolder.getView(R.id.home_tips_img1));
                        } else {
                            Glide.with(getContext()).clear((ImageView) baseViewHolder.getView(R.id.home_tips_img1));
                        }
                        if (CollectionUtils.isNotEmpty(item.getGoodImagesArray()) && item.getGoodImagesArray().size() >= 2) {
                            Glide.with(getContext()).asBitmap().load(item.getGoodImagesArray().get(1))
                                    .apply(new RequestOptions().transform(new CornerTransform(getContext(), ConvertUtils.dp2px(6f)).setNeedCorner(false, false, false, false)))
                                    .into((ImageView) baseViewHolder.getView(R.id.home_tips_img2));
                        } else {
                            Glide.with(getContext()).clear((ImageView) baseViewHolder.getView(R.id.home_tips_img2));
                        }
                        if (CollectionUtils.isNotEmpty(item.getGoodImagesArray()) && item.getGoodImagesArray().size() >= 3) {
                            Glide.with(getContext()).asBitmap().load(item.getGoodImagesArray().get(2))
                                    .apply(new RequestOptions().transform(new CornerTransform(getContext(), ConvertUtils.dp2px(6f)).setNeedCorner(false, true, false, true)))
                                    .into((ImageView) baseViewHolder.getView(R.id.home_tips_img3));
                        } else {
                            Glide.with(getContext()).clear((ImageView) baseViewHolder.getView(R.id.home_tips_img3));
                        }
                        baseViewHolder.itemView.setBackground(getDrawable(R.drawable.home_card_white_bg));
                        break;
                    default:
                        break;
                }
            }
        };
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.setAdapter(mAdapter);
        // The divider is added only when none is set, so running initView again does not stack
        // extra gaps.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    // A bottom line of color 0 with width 12 under every item, which leaves a
                    // transparent gap between cards.
                    Y_Divider divider = new Y_DividerBuilder()
                            .setBottomSideLine(true, 0, 12, 0, 0)
                            .create();
                    return divider;
                }
            });
        }

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Passes the id as a string and the list's kind as the detail screen's type, which
            // picks the header layout there.
            ArticleNewActivity.start(getContext(), "" + mAdapter.getItem(position).getId(), requestP);
        });
    }

    @Override
    protected void initData() {
        // The page number is sent as a string. When the response has rows, they are appended and
        // mPage advances. An empty or missing rows list leaves the page unchanged, so the next
        // call asks for the same page again.
        EasyHttp.get(this)
                .api(new ArticleListApi().setType(requestP).setPageNum("" + mPage))
                .request(new HttpCallbackProxy<HttpListData<ArticleNewBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpListData<ArticleNewBean> data) {
                        if (CollectionUtils.isNotEmpty(data.getRows())) {
                            mAdapter.addData(data.getRows());
                            mPage++;
                        }
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        // Called at the end of the request, so both the refresh and the load-more
                        // indicators are closed whichever of them started it.
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }
}

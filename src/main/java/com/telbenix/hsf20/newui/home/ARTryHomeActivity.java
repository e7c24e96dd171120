/*
 * Shows a two-column staggered grid of products from the AR goods endpoint, below a header that
 * holds a web view. initView builds the adapter and attaches the header, spacing and click handler
 * before initData requests the goods, whose list then replaces the adapter's data. Each cell binds
 * an image, name, series and part tags, and a price block whose layout depends on the discount
 * type. Items not flagged for display keep their slot but are made invisible.
 */
package com.telbenix.hsf20.newui.home;

import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.widget.SpaceBaseItemDecoration;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;

import java.util.List;

import okhttp3.Call;

import wendu.dsbridge.DWebView;

public class ARTryHomeActivity extends AppActivity {
    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder> productStaggeredGridQuickAdapter;
    /**
     * Kept as a field so initView can remove the earlier spacing decoration before adding a new
     * one, which avoids doubled gaps.
     */
    private SpaceBaseItemDecoration productBaseItemDecoration;

    @Override
    protected void initView() {
        mRecyclerview=findViewById(R.id.recyclerview);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(staggeredGridLayoutManager);
        productStaggeredGridQuickAdapter = new BaseQuickAdapter<HomeDataApi.Bean.GoodsBean, BaseViewHolder>(R.layout.product_list_new_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, HomeDataApi.Bean.GoodsBean bean) {
                // INVISIBLE rather than GONE keeps the hidden cell's space in the grid, and the
                // early return skips all other binding for it.
                if (!bean.isShowForST()){
                    baseViewHolder.itemView.setVisibility(View.INVISIBLE);
                    return;
                }
                // a recycled holder may have been hidden for an earlier item
                baseViewHolder.itemView.setVisibility(View.VISIBLE);
                // Only the first image in the list is loaded, and nothing is requested when the
                // list is empty.
                if (CollectionUtils.isNotEmpty(bean.getGoodImagesArray())) {
                    GlideApp.with(getContext()).load(bean.getGoodImagesArray().get(0)).into((ImageView) baseViewHolder.getView(R.id.img));

                }
                baseViewHolder.setText(R.id.title_tv, bean.getWebName());

                // The series tag block is dropped when there is no series name, and the part label
                // is hidden when there is no category name. setGone frees the tag's space, while
                // setVisible keeps the part label's space.
                baseViewHolder.setGone(R.id.tag_layout, StringUtils.isEmpty(bean.getDesignPatentName()));
                baseViewHolder.setText(R.id.series_tv, bean.getDesignPatentName());

                baseViewHolder.setVisible(R.id.part_tv, !StringUtils.isEmpty(bean.getCidName()));
                baseViewHolder.setText(R.id.part_tv, bean.getCidName());

                baseViewHolder.setText(R.id.price_tv, "¥" + bean.getPrice());
                baseViewHolder.setGone(R.id.same_city_tag_tv, !bean.isFlashDelivery());
                // With discount type 0, the sale tag and the crossed-out price are hidden, and
                // price_tv keeps the plain price set above. Any other type overwrites price_tv
                // with the discount price and shows the original struck through: price 99.0 with
                // discount price 79.0 gives ¥79.0 next to a crossed ¥99.0.
                if (bean.getDiscountType() == 0) {
                    baseViewHolder.setGone(R.id.sale_tag_tv, true);
                    baseViewHolder.setVisible(R.id.price_tv, true);
                    baseViewHolder.setVisible(R.id.sale_price_tv, false);
                    baseViewHolder.setVisible(R.id.tv_sale_1, false);
                } else {
                    baseViewHolder.setVisible(R.id.sale_tag_tv, true);
                    baseViewHolder.setVisible(R.id.price_tv, true);
                    baseViewHolder.setVisible(R.id.sale_price_tv, true);
                    baseViewHolder.setVisible(R.id.tv_sale_1, true);
                    baseViewHolder.setText(R.id.price_tv, "¥" + bean.getDiscountPrice());
                    baseViewHolder.setText(R.id.sale_price_tv, convertPriceText(bean.getPrice()));

                    if (bean.getDiscountType() == 1) {
                        baseViewHolder.setText(R.id.sale_tag_tv, "特惠商品");
                    }
                    if (bean.getDiscountType() == 2) {
                        baseViewHolder.setText(R.id.sale_tag_tv, "限时折扣");
                    }
                }


            }

        };
        // Passing the RecyclerView as parent without attaching gives the header suitable layout
        // params; addHeaderView attaches it later.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.ar_header_layout, mRecyclerview, false);
        DWebView webView = inflate.findViewById(R.id.webView);
        webView.loadUrl("https://arweb.example/#/appAr");
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Telling the parent not to intercept lets drags inside the web view scroll the
                // page instead of the grid. Returning false leaves the event to the web view's own
                // handling.
                if (v.getParent() != null) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        productStaggeredGridQuickAdapter.addHeaderView(inflate);
        mRecyclerview.removeItemDecoration(productBaseItemDecoration);
        // Converts 6 dp to pixels for the screen density; at density 3 this gives 18 px.
        int i = ConvertUtils.dp2px(6f);
        productBaseItemDecoration = new SpaceBaseItemDecoration(i);
        mRecyclerview.addItemDecoration(productBaseItemDecoration);
        mRecyclerview.setAdapter(productStaggeredGridQuickAdapter);
        productStaggeredGridQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The id is sent as a string, made by appending an empty string to it.
                ProductDetailActivity.start(getContext(), productStaggeredGridQuickAdapter.getData().get(position).getId() + "");
            }
        });
    }

    /**
     * The currency sign stays plain and the number goes in a span styled with line-through. The
     * double prints as Java formats it, so 99 becomes 99.0.
     */
    private Spanned convertPriceText(double price) {
        return Html.fromHtml("<span>¥</span><span style=\"text-decoration: line-through;\">"+price+"</span>");

    }

    @Override protected void initData()
    {
        EasyHttp.get(this)
                .api("hsfgoods/goods/getARGoodsPrefectureInfo")
                .request(new HttpCallbackProxy<HttpDataT<List<HomeDataApi.Bean.GoodsBean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<HomeDataApi.Bean.GoodsBean>> result) {
                        super.onHttpSuccess(result);
                        // setNewData replaces the whole list with the response, so a repeated load
                        // does not append duplicates.
                        productStaggeredGridQuickAdapter.setNewData(result.getData());
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ar_try_home;
    }
}

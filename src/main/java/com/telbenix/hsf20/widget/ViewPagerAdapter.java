/*
 * Turns a list of recommended goods into a pager that seems to loop without end. It reports a huge
 * item count and maps each position back onto the list with a modulo. Each page shows that entry's
 * image in a full-size, centre-cropped ImageView built in code, and a click opens the product
 * detail screen for the entry's id.
 */
package com.telbenix.hsf20.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.bumptech.glide.Glide;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

// 实现视图的无线循环
public class ViewPagerAdapter extends RecyclerView.Adapter<BannerImageHolder> {

    /**
     * Read by reference at bind and click time, so the modulo and the click target follow the
     * list's current contents.
     */
    private List<HomeDataApi.Bean.RecommendGoodsBean> list;

    public ViewPagerAdapter(List<HomeDataApi.Bean.RecommendGoodsBean> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public BannerImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        );
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The holder wraps the ImageView itself, which is why binding can cast itemView back to
        // ImageView.
        return new BannerImageHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerImageHolder holder, int position) {

        // 通过匹配处理，用相对的数值代表绝对的数值，从而实现无限循环播放

        final int index = position % list.size();

        ((ImageView)holder.itemView).setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With 3 entries, position 7 gives index 1, so pages cycle through entries 0, 1, 2, 0 and
        // so on.
        String goodsImgs=list.get(index).getGoodsImgs();

        // 加载图片

        Glide
                .with(((ImageView)holder.itemView))
                .load(goodsImgs)
                .into(holder.imageView);

        // 设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is captured per bind, so a click on a page opens the gid of the entry
                // shown on that page.
                ProductDetailActivity.start(holder.itemView.getContext(),list.get(index).getGid());

            }
        });
    }

    @Override
    public int getItemCount() {
        // 列表为空时不显示条目，避免取模时除以零
        if (list == null || list.isEmpty()) {
            return 0;
        }
        // Integer.MAX_VALUE pages put the end practically out of reach, but scrolling backwards
        // from position 0 still stops at the start.
        return Integer.MAX_VALUE;

    }
}

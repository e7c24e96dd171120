/*
 * Supplies pages for a ViewPager that loops over a list of art types with no end. It reports
 * Integer.MAX_VALUE as its count and maps each position back into the list by modulo. Each page is
 * a rounded image loaded with Glide, and tapping it opens the collection list for that type.
 */
package com.telbenix.hsf20.newui.art;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.ArtTypeBean;
import com.bumptech.glide.Glide;
import com.kproduce.roundcorners.RoundImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private List<ArtTypeBean> dataList;

    public ImagePagerAdapter(List<ArtTypeBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        RoundImageView itemView = (RoundImageView) LayoutInflater.from(container.getContext()).inflate(R.layout.image_normal_item, null);
        // The list must not be empty, because the index is the position modulo its size. For
        // example, with 3 items, position 7 maps to index 1.
        final int index = position % dataList.size();
        Glide.with(container.getContext()).load(dataList.get(index).getArtImg()).into(itemView);
        container.addView(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ArtTypeBean artTypeBean = dataList.get(index);
                //跳转画廊
                ArtCollectListActivity.start(container.getContext(),artTypeBean);
            }
        });
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that instantiateItem added. isViewFromObject relies on that same view
        // being the key it returned.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}

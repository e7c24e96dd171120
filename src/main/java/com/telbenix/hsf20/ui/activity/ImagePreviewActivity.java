/*
 * Full-screen image viewer. start() packs the URL list and a clamped start index into the intent,
 * and initView reads them back. The inner adapter fills a ViewPager2, loading each URL into a
 * PhotoView with Glide, and the indicator text follows the selected page. The indicator is hidden
 * when there is only one image.
 */
package com.telbenix.hsf20.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.github.chrisbanes.photoview.PhotoView;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.glide.GlideApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shows images full screen, one per page, zoomable, with a "current/total" indicator.
 */
public final class ImagePreviewActivity extends AppActivity {

    private static final String INTENT_KEY_IMAGES = "images";
    private static final String INTENT_KEY_INDEX = "index";

    private List<String> mImages;
    private TextView mIndicatorView;

    public static void start(Context context, String url) {
        // Wraps a single URL as a one-item list opened at index 0.
        start(context, Collections.singletonList(url), 0);
    }

    public static void start(Context context, List<String> urls, int position) {
        // A null or empty list opens nothing, so the activity always gets at least one URL through
        // these methods.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(INTENT_KEY_IMAGES, new ArrayList<>(urls));
        // The index is clamped into the list: position 7 with 3 URLs becomes 2, and -1 becomes 0.
        intent.putExtra(INTENT_KEY_INDEX, Math.max(0, Math.min(position, urls.size() - 1)));
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a non-activity context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_preview_activity;
    }

    @Override
    protected boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    protected void initView() {
        mIndicatorView = findViewById(R.id.tv_image_preview_indicator);
        ViewPager2 pager = findViewById(R.id.vp_image_preview_pager);
        mImages = getIntent().getStringArrayListExtra(INTENT_KEY_IMAGES);
        // Fallback for intents not built by start(), so the adapter never sees a null list.
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        pager.setAdapter(new ImageAdapter());
        // Registered before the first page is set; the text is also written directly below for the
        // starting index.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Positions count from 0, so the first of 4 images shows 1/4.
                mIndicatorView.setText((position + 1) + "/" + mImages.size());
            }
        });
        int index = getIntent().getIntExtra(INTENT_KEY_INDEX, 0);
        pager.setCurrentItem(index, false);
        mIndicatorView.setText((index + 1) + "/" + mImages.size());
        mIndicatorView.setVisibility(mImages.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
    }

    /** One zoomable image per page. */
    private final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_preview_item, parent, false);
            // An anonymous holder is enough, because binding looks up the PhotoView by id each
            // time.
            return new RecyclerView.ViewHolder(view) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PhotoView imageView = holder.itemView.findViewById(R.id.iv_image_preview_item);
            GlideApp.with(ImagePreviewActivity.this).load(mImages.get(position)).into(imageView);
        }

        @Override
        public int getItemCount() {
            return mImages.size();
        }
    }
}

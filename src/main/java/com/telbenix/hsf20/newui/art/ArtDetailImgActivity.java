/*
 * Shows the images named in a details string as a vertical stack of full-width pictures. start
 * passes the string through the intent. initView extracts the addresses with getImageUrls, adds
 * one ImageView per address to the list layout, and loads each through Glide. Everything is built
 * in initView; initData does nothing.
 */
package com.telbenix.hsf20.newui.art;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.StringUtils;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.glide.GlideApp;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail images of an art work, full width one below another. The details come as rich text
 * (its img sources are shown) or as comma-separated image addresses.
 */
public final class ArtDetailImgActivity extends AppActivity {

    private static final String INTENT_KEY_DETAILS = "details";

    public static void start(Context context, String artDetails) {
        Intent intent = new Intent(context, ArtDetailImgActivity.class);
        intent.putExtra(INTENT_KEY_DETAILS, artDetails);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.art_detail_img_activity;
    }

    @Override
    protected void initView() {
        LinearLayout listLayout = findViewById(R.id.ll_art_detail_img_list);
        for (String url : getImageUrls(getIntent().getStringExtra(INTENT_KEY_DETAILS))) {
            ImageView imageView = new ImageView(this);
            // With adjustViewBounds and a wrap-content height, each image keeps its aspect ratio
            // at full width instead of being boxed into a fixed height.
            imageView.setAdjustViewBounds(true);
            listLayout.addView(imageView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            GlideApp.with(this).load(url).into(imageView);
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * Null or empty input returns an empty list, and the screen then shows no images.
     */
    private static List<String> getImageUrls(String details) {
        List<String> urls = new ArrayList<>();
        if (StringUtils.isEmpty(details)) {
            return urls;
        }
        // The text is first read as HTML, collecting the src of every img in document order. The
        // comma split below runs only when no img was found. For example, "a.jpg, ,b.jpg" gives
        // [a.jpg, b.jpg], with blanks dropped and spaces trimmed.
        for (Element img : Jsoup.parse(details).select("img[src]")) {
            urls.add(img.attr("src"));
        }
        if (urls.isEmpty()) {
            for (String url : details.split(",")) {
                if (!StringUtils.isTrimEmpty(url)) {
                    urls.add(url.trim());
                }
            }
        }
        return urls;
    }
}

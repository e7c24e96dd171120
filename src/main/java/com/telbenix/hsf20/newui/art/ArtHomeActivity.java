/*
 * Fills the art home screen, four image tiles and a paging banner, from one request for the list
 * of art types. initData puts the images of up to four types into the tiles and stores each type
 * bean as its tile's tag. The click listeners set in initView read that tag back and open
 * ArtCollectListActivity for it. The banner gets an ImagePagerAdapter over the same list, a start
 * position far from zero, and AlphaAndScalePageTransformer.
 */
package com.telbenix.hsf20.newui.art;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.ArtTypeBean;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.ConvertUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;

import java.util.List;

public class ArtHomeActivity extends AppActivity{
    private ImageView mLayout1,mLayout2,mLayout3,mLayout4,mBottomLayout;
    private ViewPager mRecyclerview;
    private ImagePagerAdapter mAdapter;

    public static void start(Context context){
        Intent intent = new Intent(context,ArtHomeActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_art_home;
    }

    @Override
    protected void initView() {
        mLayout1 = findViewById(R.id.layout1);
        mLayout2 = findViewById(R.id.layout2);
        mLayout3 = findViewById(R.id.layout3);
        mLayout4 = findViewById(R.id.layout4);
        mBottomLayout = findViewById(R.id.bottom_layout);
        mRecyclerview = findViewById(R.id.banner);

        // Each tile reads its type from its tag at click time. A tile tapped before initData
        // succeeds, or one beyond the list size, passes null, and ArtCollectListActivity then
        // falls back to type id 1.
        mLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArtTypeBean tag = (ArtTypeBean)v.getTag();
                ArtCollectListActivity.start(getContext(),tag);
            }
        });
        mLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArtTypeBean tag = (ArtTypeBean)v.getTag();
                ArtCollectListActivity.start(getContext(),tag);
            }
        });
        mLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArtTypeBean tag = (ArtTypeBean)v.getTag();
                ArtCollectListActivity.start(getContext(),tag);
            }
        });
        mLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArtTypeBean tag = (ArtTypeBean)v.getTag();
                ArtCollectListActivity.start(getContext(),tag);
            }
        });
    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api("app/art/getArtType")
                .request(new HttpCallbackProxy<HttpDataT<List<ArtTypeBean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<ArtTypeBean>> result) {
                        super.onHttpSuccess(result);
                        // A null or empty list returns here, leaving the tiles without images or
                        // tags and the banner without an adapter.
                        if (result.getData() == null || result.getData().isEmpty()) {
                            return;
                        }
                        // Indices 0 to 3 are read only when present; tiles without a type keep
                        // a null tag.
                        String artImg = result.getData().get(0).getArtImg();
                        GlideApp.with(getContext()).load(artImg).into(mLayout1);
                        mLayout1.setTag(result.getData().get(0));
                        if (result.getData().size() > 1) {
                            artImg = result.getData().get(1).getArtImg();
                            GlideApp.with(getContext()).load(artImg).into(mLayout2);
                            mLayout2.setTag(result.getData().get(1));
                        }
                        if (result.getData().size() > 2) {
                            artImg = result.getData().get(2).getArtImg();
                            GlideApp.with(getContext()).load(artImg).into(mLayout3);
                            mLayout3.setTag(result.getData().get(2));
                        }
                        if (result.getData().size() > 3) {
                            artImg = result.getData().get(3).getArtImg();
                            GlideApp.with(getContext()).load(artImg).into(mLayout4);
                            mLayout4.setTag(result.getData().get(3));
                        }

                        // A new adapter is created on each successful response and replaces any
                        // earlier one.
                        mAdapter = new ImagePagerAdapter(result.getData());
                        // With reverse drawing order, the transformer shrinks a page at position
                        // ±1 to scale 0.8 and alpha 0.5. For example, position -0.5 gives scale
                        // 0.9 and alpha 0.75, pivoting on the page's right edge.
                        mRecyclerview.setAdapter(mAdapter);
                        // The adapter must be set first, because ViewPager ignores setCurrentItem
                        // without one. The start position is the list size times 10000, for
                        // example 40000 for four types.
                        mRecyclerview.setCurrentItem(result.getData().size() * 10000);
                        // 缓存
                        mRecyclerview.setOffscreenPageLimit(5);
                        // 间距，page左右边距
                        mRecyclerview.setPageMargin(ConvertUtils.dp2px(20));
                        // 用来计算缩小倍数和透明度
                        mRecyclerview.setPageTransformer(true,new AlphaAndScalePageTransformer());
                    }
                });
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                // 状态栏字体和导航栏内容自动变色，必须指定状态栏颜色和导航栏颜色才可以自动变色
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }
}

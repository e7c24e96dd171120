/*
 * Shows one article and lets the user collect it or remove it from their collection. The isZhenPin
 * extra changes the title, the banner ratio and the controls shown. initView reads the id and
 * flag, sets up the layout and wires the click handlers. initData then fetches the article, and
 * initArticle fills in the banner, detail images, title and collect state. The collect state is
 * stored as a Boolean tag on two views, the title bar's right view and the bottom collect layout.
 * The collect and uncollect calls update both tags and both icons together.
 */
package com.telbenix.hsf20.newui.article;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.AddCarApi;
import com.telbenix.hsf20.http.api.ArticleApi;
import com.telbenix.hsf20.http.api.CollectArticleApi;
import com.telbenix.hsf20.http.api.UnCollectArticleApi;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.MMKVUtils;
import com.telbenix.hsf20.newui.MainActivity;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.newui.home.tab.CarFragment;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.hjq.widget.layout.RatioFrameLayout;

import org.greenrobot.eventbus.EventBus;

public class ArticleActivity extends AppActivity {

    private ImageView mBanner;
    private RatioFrameLayout mRatioLayout;
    private LinearLayout mContentLayout;
    private TextView mTitle;
    private LinearLayout mCollectLayout;
    private ImageView mCollectView;
    private RelativeLayout mShopLayout;
    private TextView mToDetailTv;
    private TextView mAddToCar;
    private LinearLayout mToCarList;
    private String articleId;
    /**
     * Set from the isZhenPin extra. It picks the title, the banner ratio, which controls are
     * hidden, and which API variant is called.
     */
    private boolean isZhenPin;
    /**
     * Stays null until the article loads, so the detail and add-to-cart buttons do nothing before
     * then.
     */
    private ArticleApi.ArticleBean currentArticle;

    private ImageView mImg;
    private LinearLayout mNoLayout;
    private TextView mNoTv;
    private TextView mTimeTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article;
    }

    @Override
    protected void initView() {
        // getExtras() must not be null and "id" must hold a String, otherwise this line throws.
        articleId = (String) getIntent().getExtras().get("id");
        isZhenPin = getIntent().getBooleanExtra("isZhenPin", false);
        if (StringUtils.isEmpty(articleId)) {
            onBackPressed();
        }

        getTitleBar().setTitle(isZhenPin ? "臻品介绍" : "文章详情");
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override public void onTitleClick(View v) {

            }

            @Override public void onRightClick(View v) {
                // The tag stays null until initArticle sets it, so taps made before the article
                // loads are ignored. After that it holds the current collect state, and a tap
                // flips it through the matching API call.
                if (getTitleBar().getRightView().getTag() == null) {
                    return;
                }
                if (!((boolean) getTitleBar().getRightView().getTag())) {
                    collectArticle();
                } else {
                    unCollectArticle();
                }
            }
        });

        mRatioLayout = findViewById(R.id.ratio_layout);
        // isZhenPin pages use a 375:281 banner ratio; all other pages use a square 1:1 ratio.
        mRatioLayout.setSizeRatio(isZhenPin ? 375 : 1, isZhenPin ? 281: 1);
        mBanner = (ImageView) findViewById(R.id.banner);
        mContentLayout = findViewById(R.id.content_layout);
        mTitle = findViewById(R.id.title);
        mCollectLayout = findViewById(R.id.collect_layout);
        mCollectView = findViewById(R.id.collect_view);
        mAddToCar = findViewById(R.id.add_to_car);
        mToDetailTv = findViewById(R.id.to_detail_tv);
        mShopLayout = findViewById(R.id.shop_layout);
        mToCarList = findViewById(R.id.to_car_list);

        mToDetailTv.setOnClickListener(v -> {
            if (null != currentArticle) {
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                intent.putExtra("id", currentArticle.getGid());
                getContext().startActivity(intent);
            }
        });
        mAddToCar.setOnClickListener(v -> {
            if (null != currentArticle) {
                add2Car(currentArticle.getGid());
            }
        });
        mToCarList.setOnClickListener(v -> {
            MainActivity.start(getContext(), CarFragment.class);
        });
        mCollectLayout.setOnClickListener(v -> {
            if (mCollectLayout.getTag() == null) {
                return;
            }
            if (!(boolean) mCollectLayout.getTag()) {
                collectArticle();
            } else {
                unCollectArticle();
            }
        });

        // Non-isZhenPin pages hide the shop bar, and isZhenPin pages hide the title-bar collect
        // icon.
        if (!isZhenPin) {
            mShopLayout.setVisibility(View.GONE);
        } else {
            getTitleBar().getRightView().setVisibility(View.GONE);
        }
        mImg = findViewById(R.id.img);
        mNoLayout = findViewById(R.id.no_layout);
        mNoTv = findViewById(R.id.no_tv);
        mTimeTv = findViewById(R.id.time_tv);

        // Without privacy consent, both the shop bar and the title-bar icon are hidden, whichever
        // mode is active.
        if (!MMKVUtils.isAgreePrivacy()) {
            mShopLayout.setVisibility(View.GONE);
            getTitleBar().getRightView().setVisibility(View.GONE);
        }
    }

    private void refreshBootomLikeView() {
        // Casts the tag to boolean, so this must only run after initArticle or a collect call has
        // set the tag. A null tag would throw here.
        if ((boolean) mCollectLayout.getTag()) {
            mCollectView.setImageDrawable(getResources().getDrawable(R.drawable.ic_collect_list_tag_select));
        } else {
            mCollectView.setImageDrawable(getResources().getDrawable(R.drawable.ic_collect_list_tag_normal));

        }
    }

    private void add2Car(String gid) {
        // On success it only shows a toast and leaves the screen state as it was.
        EasyHttp.post(this).api(new AddCarApi().setProductId(gid)).request(new HttpCallbackProxy<HttpDataT>(this) {
            @Override public void onHttpSuccess(HttpDataT data) {
                toast("添加成功");
            }
        });
    }

    private void unCollectArticle() {
        UnCollectArticleApi api = isZhenPin ? new UnCollectArticleApi(isZhenPin).setIds(articleId) : new UnCollectArticleApi(isZhenPin).setIds(articleId);
        EasyHttp.post(this).api(api).request(new HttpCallbackProxy<HttpDataT<ArticleApi.ArticleBean>>(this) {
            @Override public void onHttpSuccess(HttpDataT<ArticleApi.ArticleBean> data) {
                super.onHttpSuccess(data);
                // Both tags are set before the refresh calls, because those calls read the tags
                // back to pick each icon.
                getTitleBar().getRightView().setTag(false);
                mCollectLayout.setTag(false);
                refreshLikeView();
                refreshBootomLikeView();

                EventAction mEventAction = new EventAction();
                Bundle bundle = new Bundle();
                bundle.putBoolean("boolean", (boolean) getTitleBar().getRightView().getTag());
                //将数据放置到bundle中
                bundle.putBoolean("id", (boolean) getTitleBar().getRightView().getTag());
                // After each change to the collect state, an event with the code REFRESH_COLLECT
                // is posted on the default EventBus.
                mEventAction.code = "REFRESH_COLLECT";
                EventBus.getDefault().post(mEventAction);
            }
        });
    }

    private void collectArticle() {
        // isZhenPin items send the id through setZhenPinId; all other items send it through setId.
        CollectArticleApi api = isZhenPin ? new CollectArticleApi(isZhenPin).setZhenPinId(articleId) : new CollectArticleApi(isZhenPin).setId(articleId);
        EasyHttp.post(this).api(api).request(new HttpCallbackProxy<HttpDataT<ArticleApi.ArticleBean>>(this) {
            @Override public void onHttpSuccess(HttpDataT<ArticleApi.ArticleBean> data) {
                super.onHttpSuccess(data);
                getTitleBar().getRightView().setTag(true);
                mCollectLayout.setTag(true);
                refreshLikeView();
                refreshBootomLikeView();

                EventAction mEventAction = new EventAction();
                Bundle bundle = new Bundle();
                bundle.putBoolean("boolean", (boolean) getTitleBar().getRightView().getTag());
                //将数据放置到bundle中
                bundle.putBoolean("id", (boolean) getTitleBar().getRightView().getTag());
                mEventAction.code = "REFRESH_COLLECT";
                EventBus.getDefault().post(mEventAction);
            }
        });
    }

    @Override
    protected void initData() {
        // Fetches the article for articleId using the API variant chosen by isZhenPin, and passes
        // the payload to initArticle on success.
        EasyHttp.get(this).api(new ArticleApi(isZhenPin).setId(articleId)).request(new HttpCallbackProxy<HttpDataT<ArticleApi.ArticleBean>>(this) {
            @Override public void onHttpSuccess(HttpDataT<ArticleApi.ArticleBean> data) {
                super.onHttpSuccess(data);

                initArticle(data.getData());
            }
        });
    }

    private void initArticle(ArticleApi.ArticleBean articleBean) {
        currentArticle = articleBean;
        GlideApp.with(getContext()).load(articleBean.getImgs()).into(mBanner);
        // Each detail image gets its own view, which is added in list order; its bitmap is set
        // when it arrives.
        for (int i = 0; i < articleBean.getDetailsImagesArray().size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            mContentLayout.addView(imageView);
            // The target captures imageView, so each bitmap lands in the view made for its own URL
            // even if the downloads finish out of order.
            GlideApp.with(getContext()).asBitmap().load(articleBean.getDetailsImagesArray().get(i)).centerCrop().into(new SimpleTarget<Bitmap>() {
                @Override public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    imageView.setImageBitmap(resource);
                }
            });
        }

        // An isCollect value of 1 counts as collected, and any other value counts as not
        // collected. Each tag is set just before the refresh call that reads it.
        getTitleBar().getRightView().setTag(articleBean.getIsCollect() == 1);
        refreshLikeView();
        mCollectLayout.setTag(articleBean.getIsCollect() == 1);
        refreshBootomLikeView();

        mImg.setImageResource(R.mipmap.launcher_ic);
        mTitle.setText(articleBean.getTitle());
        mTimeTv.setText("示例商店 "+articleBean.getCreateTime());
        // Shows the sort field as text in the number view; for example, 5 becomes "5".
        mNoTv.setText(String.valueOf(articleBean.getSort()));

    }

    private void refreshLikeView() {
        if ((boolean) getTitleBar().getRightView().getTag()) {
            getTitleBar().setRightIcon(getResources().getDrawable(R.drawable.ic_collect_list_tag_select));
        } else {
            getTitleBar().setRightIcon(getResources().getDrawable(R.drawable.ic_collect_list_tag_normal));

        }
    }

    @Override protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true,0.2f);
    }
}

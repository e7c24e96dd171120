/*
 * Shows a swipeable detail view of AI-generated custom images and lets the user favourite, save,
 * or request a price quote for the image on screen. The start methods pack the first item and the
 * browsable list into the intent, and initView reads them back. The shared field currentData
 * always follows the selected banner page and is read by every click handler. Each server reply
 * that changes an item writes it back into groupList and posts a REFRESH_GENERA event so other
 * screens can update their copy.
 */
package com.telbenix.hsf20.newui.aicustom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.http.entity.GeneraAICustomEntity;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.other.EnvironmentUtils;
import com.telbenix.hsf20.widget.videobanner.ImageAndVideoAdapter;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundConstraintLayout;
import com.kproduce.roundcorners.RoundImageView;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.option.IndicatorOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AiCustomDetailActivity extends AppActivity {

    /**
     * Wraps the single item in a one-element list, so the banner shows one page with swiping
     * disabled and the indicator hidden.
     */
    public static void start(Context context, GeneraAICustomEntity data) {
        start(context, data, CollectionUtils.newArrayList(data));
    }

    /**
     * 打开详情页
     *
     * @param data      初始显示的条目
     * @param groupList 可滑动浏览的条目列表
     */
    public static void start(Context context, GeneraAICustomEntity data, List<GeneraAICustomEntity> groupList) {
        // The extra keys "data" and "data2" must match the keys read in initView. The list is
        // copied into an ArrayList because putParcelableArrayListExtra only accepts that type.
        Intent intent = new Intent(context, AiCustomDetailActivity.class);
        intent.putExtra("data", data);
        intent.putParcelableArrayListExtra("data2", new ArrayList<>(groupList));
        context.startActivity(intent);
    }

    private ViewPager2 mBanner;
    private IndicatorView mIndicatorView;
    private RoundImageView mCollect;
    private RoundConstraintLayout mDownload;
    private RoundConstraintLayout mSubmit;
    private ImageAndVideoAdapter imageAndVideoAdapter;
    /**
     * The item the page was opened with, used only to choose the starting banner page.
     */
    private GeneraAICustomEntity startData;
    /**
     * The item on the selected banner page; replaced on each page change and by server replies.
     */
    private GeneraAICustomEntity currentData;
    private ArrayList<GeneraAICustomEntity> groupList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_custom_detail;
    }

    @Override
    protected void initView() {
        startData = getIntent().getParcelableExtra("data");
        groupList = getIntent().getParcelableArrayListExtra("data2");
        // Without a starting item there is nothing to show, so the page closes and returns before
        // any view lookup or listener setup.
        if (startData == null) {
            onBackPressed();
            return;
        }
        currentData = startData;
        mBanner = findViewById(R.id.banner);
        mIndicatorView = findViewById(R.id.banner_view);
        mCollect = findViewById(R.id.collect);
        mDownload = findViewById(R.id.download);
        initBanner();

        mCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the flag as it is now; collectAction flips it only after the server
                // confirms.
                collectAction(currentData.getAiCollect() == 1);
            }
        });

        mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadImg(null, null);
            }
        });
        // Sets the submit button text for the starting item. initBanner may already have done this
        // through onPageSelected, and running it again is harmless.
        switchState();
        mSubmit = findViewById(R.id.submit);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 asks for a quote. State 1 (being priced) does nothing on click. State 2
                // and any other value open the pre-pay screen for the current item.
                switch (currentData.getState()) {
                    case 0 -> submitData();
                    case 1 -> {
                    }
                    case 2 -> {
                        AICustomPrePayActivity.start(getContext(), currentData);
                    }
                    default -> AICustomPrePayActivity.start(getContext(), currentData);
                }
            }
        });
    }

    /**
     * Sends a quote request for the current item and replaces it with the server's updated copy,
     * which carries the new state.
     */
    private void submitData() {
        // The list slot is fixed before the request, so the reply overwrites the item that was
        // selected when the user tapped, even if the page changes meanwhile.
        int index = mBanner.getCurrentItem() % groupList.size();
        EasyHttp.get(this)
                .api("app/ai/customized/aiAppraise?id=" + currentData.getId())
                .request(new HttpCallbackProxy<HttpDataT<GeneraAICustomEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<GeneraAICustomEntity> result) {
                        super.onHttpSuccess(result);
                        currentData = result.getData();
                        groupList.set(index, currentData);
                        switchState();
                        notifyGeneraImageData();
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                    }
                });
    }

    /**
     * Sets the submit button label, the small tip text and the overlay from currentData's state: 0
     * shows the points cost, 1 shows the overlay with no tip, 2 shows a note that the price is
     * only a guide, and other values show a plain label.
     */
    private void switchState() {
        switch (currentData.getState()) {
            case 0 -> {
                ((TextView) findViewById(R.id.submit_tv)).setText("定制询价");
                ((TextView) findViewById(R.id.btn_tip)).setText("100积分/次");
                findViewById(R.id.btn_tip).setVisibility(View.VISIBLE);
                findViewById(R.id.submit_bg).setVisibility(View.GONE);
            }
            case 1 -> {
                ((TextView) findViewById(R.id.submit_tv)).setText("平台估价中");
                findViewById(R.id.btn_tip).setVisibility(View.GONE);
                findViewById(R.id.submit_bg).setVisibility(View.VISIBLE);
            }
            case 2 -> {
                ((TextView) findViewById(R.id.submit_tv)).setText("查看定制估价");
                ((TextView) findViewById(R.id.btn_tip)).setText("估价仅供参考");
                ((TextView) findViewById(R.id.btn_tip)).setVisibility(View.VISIBLE);
                findViewById(R.id.submit_bg).setVisibility(View.GONE);
            }
            default -> {
                ((TextView) findViewById(R.id.submit_tv)).setText("查看定制");
                ((TextView) findViewById(R.id.btn_tip)).setVisibility(View.GONE);
                findViewById(R.id.submit_bg).setVisibility(View.GONE);
            }
        }
    }

    private void collectAction(boolean isCollect) {
        // A one-element array lets the anonymous callback change the flag it captured.
        boolean[] finalIsCollect = {isCollect};
        EasyHttp.get(this)
                .api("app/ai/customized/aiPicCollect?id=" + currentData.getId())
                .request(new HttpCallbackProxy<HttpDataT<Object>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<Object> result) {
                        super.onHttpSuccess(result);
                        // Changes happen only in the success callback, so a failed request leaves
                        // the icon and data as they were.
                        finalIsCollect[0] = !finalIsCollect[0];
                        currentData.setAiCollect(finalIsCollect[0] ? 1 : 0);
                        mCollect.setImageResource(finalIsCollect[0] ? R.drawable.ic_ai_collect_select : R.drawable.ic_ai_collect_unselect);
                        notifyGeneraImageData();
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                    }
                });
    }

    /**
     * Listeners subscribed to EventBus receive the updated item under the bundle key "data" and
     * can match it by the code "REFRESH_GENERA".
     */
    private void notifyGeneraImageData() {
        EventAction eventAction = new EventAction();
        eventAction.code = "REFRESH_GENERA";
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", currentData);
        eventAction.setData(bundle);
        EventBus.getDefault().post(eventAction);
    }

    private void downloadImg(String watermark, String directoryPath) {

        // Glide loads the current picture as a Bitmap, and the callback saves it, reports the
        // download and shows a toast.
        Glide.with(getContext())
                .asBitmap()
                .load(currentData.getPic())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        try {
                            // On Android 10 (API 29) and later the PNG bytes go through
                            // EnvironmentUtils to public storage. Earlier versions write a file in
                            // the app cache directory and then scan that exact path.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // PNG is lossless, so the quality value 100 has no effect on the
                                // output.
                                resource.compress(Bitmap.CompressFormat.PNG, 100, baos);
                                byte[] bytes = baos.toByteArray();
                                EnvironmentUtils.saveImage2Public(getContext(), System.currentTimeMillis() + ".png", bytes, null);
                                MediaScannerConnection.scanFile(AppApplication.sInstance, new String[]{AppApplication.sInstance.getCacheDir().getAbsolutePath() + "/" + System.currentTimeMillis()}, new String[]{"image/png"}, null);
                            } else {
                                File file = new File(AppApplication.sInstance.getCacheDir(), System.currentTimeMillis() + ".png");
                                // A false result becomes an exception, so both branches report
                                // failure through the same catch block.
                                if (!ImageUtils.save(resource, file, Bitmap.CompressFormat.PNG)) {
                                    throw new Exception("save failed");
                                }
                                MediaScannerConnection.scanFile(AppApplication.sInstance, new String[]{file.getAbsolutePath()}, new String[]{"image/png"}, null);
                            }
                            // The download is reported to the server only after the save step
                            // completes without an exception.
                            downloadScore();
                            toast("保存成功");
                        } catch (Exception e) {
                            Toast.makeText(getContext(), "保存图片失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            Log.e("AiCustomDetailActivity", "Exception: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        Toast.makeText(getContext(), "下载图片失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Fetches the latest copy of the current item and stores it at the list slot captured before
     * the request. Unlike submitData, it does not refresh the button state.
     */
    private void refreshData() {
        int index = mBanner.getCurrentItem() % groupList.size();
        EasyHttp.get(this)
                .api("app/ai/customized/aiPicCustomizedInfo?id=" + currentData.getId())
                .request(new HttpCallbackProxy<HttpDataT<GeneraAICustomEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<GeneraAICustomEntity> result) {
                        super.onHttpSuccess(result);
                        currentData = result.getData();
                        groupList.set(index, currentData);
                        notifyGeneraImageData();
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                    }
                });
    }

    /**
     * Tells the server the current item was downloaded; the reply content is not used.
     */
    public void downloadScore() {
        EasyHttp.get(this)
                .api("app/ai/customized/aiPicDownload?id=" + currentData.getId())
                .request(new HttpCallbackProxy<HttpDataT<Object>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<Object> result) {
                        super.onHttpSuccess(result);
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                    }
                });
    }

    private void initBanner() {
        mCollect.setImageResource(currentData.getAiCollect() == 1 ? R.drawable.ic_ai_collect_select : R.drawable.ic_ai_collect_unselect);
        // The adapter receives only the picture URLs, in groupList order, so page index modulo
        // list size maps back to the matching entry.
        List<String> demoList = groupList.stream().map(GeneraAICustomEntity::getPic).collect(Collectors.toList());
        imageAndVideoAdapter = new ImageAndVideoAdapter(demoList);
        mBanner.setAdapter(imageAndVideoAdapter);
        // 页面切换时同步指示器、当前条目、收藏图标和按钮状态
        mBanner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Taking the position modulo the list size turns any page number into a list
                // index; for example, with 3 items, position 30001 gives 30001 % 3 = 1.
                int current = position % groupList.size();
                // 更新指示器的页面选择状态
                mIndicatorView.onPageSelected(current);
                currentData = groupList.get(current);
                mCollect.setImageResource(currentData.getAiCollect() == 1 ? R.drawable.ic_ai_collect_select : R.drawable.ic_ai_collect_unselect);
                switchState();
            }
        });

        IndicatorOptions indicatorOptions = new IndicatorOptions();
        indicatorOptions.setPageSize(groupList.size());
        indicatorOptions.setIndicatorStyle(0);
        indicatorOptions.setOrientation(0);
        indicatorOptions.setSliderColor(Color.parseColor("#80CCCCCC"), Color.parseColor("#FFCCCCCC"));
        indicatorOptions.setSliderWidth(ConvertUtils.dp2px(6));
        indicatorOptions.setSliderGap(ConvertUtils.dp2px(6));
        indicatorOptions.setSliderHeight(ConvertUtils.dp2px(6));
        mIndicatorView.setIndicatorOptions(indicatorOptions);
        mIndicatorView.notifyDataChanged();
        // A single item cannot be swiped and needs no indicator.
        if (groupList.size() == 1) {
            mBanner.setUserInputEnabled(false);
            mIndicatorView.setVisibility(View.GONE);
        }
        // Finds the starting item by picture URL and jumps, without animation, to size*10000 + i.
        // For 3 items with a match at i = 2, that is page 30002, and 30002 % 3 = 2. If several
        // entries share the URL, the last match wins.
        for (int i = 0; i < groupList.size(); i++) {
            if (groupList.get(i).getPic().equals(startData.getPic())) {
                mBanner.setCurrentItem(groupList.size() * 10000 + i, false);
            }
        }
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // 在BaseActivity里初始化沉浸式
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .statusBarColor("#FF2B2B2B")    // 指定状态栏背景颜色
                .navigationBarColor("#FF2B2B2B")
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    protected void initData() {

    }
}

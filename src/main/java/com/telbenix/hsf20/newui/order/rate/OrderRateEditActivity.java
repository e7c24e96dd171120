/*
 * Lets the user review an order with a star grade, text, an anonymity checkbox and a grid of
 * uploaded images, then posts them as JSON to the order-review endpoint. start passes the order id
 * and an image address as extras. initView reads them, shows the image, and wires the image grid,
 * the submit button and the text-length watcher. Adding an image opens a bottom list for camera or
 * gallery; the chosen file is uploaded and its returned URL is appended to mUploadImgUrlList. That
 * list is shared with PulishImgAdapter and sent as reviewImgArray, so the grid and the request
 * always hold the same URLs. publish reads every input at tap time and closes the screen once the
 * server accepts the review.
 */
package com.telbenix.hsf20.newui.order.rate;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.NotificationMsgPopup;
import com.telbenix.hsf20.newui.feed.PulishImgAdapter;
import com.telbenix.hsf20.other.util.UpLoadImageUtils;
import com.telbenix.hsf20.ui.activity.ImagePreviewActivity;
import com.telbenix.hsf20.widget.SimpleRatingBar;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundRelativeLayout;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderRateEditActivity extends AppActivity {

    /**
     * Order id from the "order_id" extra; publish parses it to a long.
     */
    private String orderId;

    private RoundRelativeLayout mRatingLayout;
    private RoundImageView mImg;
    private TextView mTip;
    private EditText mInputEt;
    private RecyclerView mImgRecycleView;
    private PulishImgAdapter mAdapter;
    /**
     * Holds remote URLs returned by the upload, not local file paths. The same instance backs the
     * adapter, so every add or remove must be followed by notifyDataSetChanged for the grid to
     * match.
     */
    private List<String> mUploadImgUrlList = new ArrayList<>();

    private CheckBox mRadioBtn;
    private SimpleRatingBar mRatingBar;
    private View mSubmit;


    /**
     * The third argument is stored under "string" and later loaded by Glide into the header image,
     * so it must be an image address or path that Glide can load.
     */
    public static void start(Context context, String orderId, String string) {
        Intent intent = new Intent(context, OrderRateEditActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("string", string);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_rate_edit;
    }



    @Override
    protected void initView() {
        orderId = getIntent().getStringExtra("order_id");

        String string = getIntent().getStringExtra("string");

        // finish() only schedules closing, so the rest of initView still runs even when the id is
        // null or empty.
        if (StringUtils.isEmpty(orderId)) {
            finish();
        }

        mRatingLayout = findViewById(R.id.rating_layout);
        mImg = findViewById(R.id.img);
        mTip = findViewById(R.id.tip);
        mInputEt = findViewById(R.id.input_et);
        mImgRecycleView = findViewById(R.id.img_recycle_view);
        mRadioBtn = findViewById(R.id.radio_btn);
        mRatingBar = findViewById(R.id.rating_bar);
        mSubmit = findViewById(R.id.submit);

        // Center-cropped into the header image view.
        GlideApp.with(getContext()).load(string).centerCrop().into(mImg);

        // Three cells per row; the adapter below reads from mUploadImgUrlList directly.
        mImgRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new PulishImgAdapter(mUploadImgUrlList, 9, true, true);
        mAdapter.setOnMyClickListener(new PulishImgAdapter.OnItemClickListener() {
            @Override
            public void onItemAddClick(int pos) {


                new XPopup.Builder(getContext())
                        .asBottomList(null, new String[]{"相机" , "选择相册"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // Positions follow the order of the string array: 0 opens
                                        // the camera and 1 opens the gallery.
                                        switch (position) {
                                            case 0:
                                                toCamera();
                                                break;

                                            case 1:
                                                selectImg();
                                                break;
                                        }
                                    }
                                })
                        .show();



            }

            @Override
            public void onItemDelClick(int pos) {
                // pos is the index of the tapped image in the shared list; removing it and
                // refreshing the whole grid keeps the cells matching the list.
                mUploadImgUrlList.remove(pos);
                mAdapter.notifyDataSetChanged();

            }

            //查看图片
            @Override
            public void onItemPicClick(int pos) {
                // The preview gets the whole URL list and the tapped index, so it can page through
                // every uploaded image.
                ImagePreviewActivity.start(getContext(), mUploadImgUrlList, pos);
            }
        });

        mImgRecycleView.setAdapter(mAdapter);
        // The decoration is added only when none is present, so repeated setup cannot stack
        // spacing on the grid.
        if (mImgRecycleView.getItemDecorationCount() == 0) {
            mImgRecycleView.addItemDecoration(new Y_DividerItemDecoration(getContext()) {

                @Override
                public Y_Divider getDivider(int itemPosition) {
                    // Every cell gets right and bottom lines of color 0, which as an ARGB int is
                    // fully transparent, so the lines act only as gaps between images.
                    Y_Divider divider = null;
                    //画分割线
                    Y_DividerBuilder builder = new Y_DividerBuilder()
                            .setRightSideLine(true, 0, 12f, 0, 0)
                            .setBottomSideLine(true, 0, 12f, 0, 0);
                    divider = builder.create();
                    return divider;
                }
            });
        }

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A toast appears on each edit while the length is 200 or more; the text itself is
                // not cut here.
                if (s.length() >= 200) {
                    toast("已超出最大字数限制");
                }
            }
        });


    }

    /**
     * Shared by the camera and gallery flows: it holds the explanation popup shown while
     * PictureSelector asks for permission, so onDismiss can close whichever popup is open.
     */
    private BasePopupView popupView;
    /**
     * Opens the camera for a photo. On a result it uploads the first item's real path through
     * UpLoadImageUtils, and on success appends the returned URL to the shared list.
     */
    private void toCamera() {
        PictureSelector.create(getContext())
                .openCamera(SelectMimeType.ofImage())
                .setPermissionDescriptionListener(new OnPermissionDescriptionListener() {
                    @Override
                    public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
                        popupView = new XPopup.Builder(getContext())
                                .hasShadowBg(false)
                                .isDestroyOnDismiss(true)
                                .popupAnimation(PopupAnimation.TranslateFromTop)
                                .asCustom(new NotificationMsgPopup(getContext()).setTitle("拍照权限说明").setContent("获取您相机的使用权限用于拍摄照片")).show();
                    }

                    @Override
                    public void onDismiss(Fragment fragment) {
                        if (popupView != null) popupView.dismiss();
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {

                        // Only the first returned item is used.
                        String path = result.get(0).getRealPath();

                        UpLoadImageUtils upLoadImageUtils = new UpLoadImageUtils();
                        upLoadImageUtils.setOnItemClickListener(path, new UpLoadImageUtils.OnItemClickListener() {
                            @Override
                            public void onSuccess(String oosUrl) {

                                // The list change and adapter refresh are posted to the main
                                // thread because RecyclerView updates must happen there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mUploadImgUrlList.add(oosUrl);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });

                            }

                            // A failed upload leaves the list and grid unchanged, with no message
                            // to the user.
                            @Override
                            public void onFail() {

                            }
                        });

                        // The path and listener are set before the upload starts, so the result
                        // always reaches the callbacks above.
                        upLoadImageUtils.upLoadImage();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 发布
     */
    private void publish() {

        // Built at tap time from the current inputs: the id as a long, the text, the URL list, the
        // star grade, and the checkbox as an int (checked gives 1, unchecked gives 0).
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderId", Long.parseLong(orderId));
        param.put("reviewText", mInputEt.getText().toString());
        param.put("reviewImgArray", mUploadImgUrlList);
        param.put("rating", mRatingBar.getCurrentGrade());
        param.put("isAnonymous", mRadioBtn.isChecked() ? 1 : 0);


        ((PostRequest) EasyHttp.post(this)
                .api("hsfOrderGoodsReviews/orderGoodsReviews/addOrderReviews")
                .json(param)
        )
                .request(new HttpCallbackProxy<HttpDataT<String>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<String> t) {
                        // The base class handles the response first; the success toast and
                        // finish() then run only on this path, so a failed request leaves the form
                        // open for another try.
                        super.onHttpSuccess(t);

                        toast("评价成功");
                        finish();


                    }

                    @Override
                    public void onHttpFail(Throwable t) {
                        super.onHttpFail(t);
                    }
                });
    }

    @Override
    protected void initData() {

    }

    //选择图片
    private void selectImg() {
        // Same flow as toCamera but through the system gallery with single selection; only the
        // first result is uploaded and its URL appended.
        PictureSelector.create(getContext())
                .openSystemGallery(SelectMimeType.ofImage())
                // 单选
                .setSelectionMode(1)
                .setPermissionDescriptionListener(new OnPermissionDescriptionListener() {
                    @Override
                    public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
                        popupView = new XPopup.Builder(getContext())
                                .hasShadowBg(false)
                                .isDestroyOnDismiss(true)
                                .popupAnimation(PopupAnimation.TranslateFromTop)
                                .asCustom(new NotificationMsgPopup(getContext()).setTitle("存储权限使用说明")
                                        .setContent("获取您相册的使用权限用于发布图片")).show();
                    }

                    @Override
                    public void onDismiss(Fragment fragment) {
                        if (popupView != null) popupView.dismiss();
                    }
                })
                .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Single selection mode, so the first item is the picked image.
                        String path = result.get(0).getRealPath();

                        UpLoadImageUtils upLoadImageUtils = new UpLoadImageUtils();
                        upLoadImageUtils.setOnItemClickListener(path, new UpLoadImageUtils.OnItemClickListener() {
                            @Override
                            public void onSuccess(String oosUrl) {

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mUploadImgUrlList.add(oosUrl);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });

                            }

                            @Override
                            public void onFail() {

                            }
                        });

                        upLoadImageUtils.upLoadImage();

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // The status bar is transparent and the navigation bar white; the dark-font setting starts
        // from isStatusBarDarkFont() and auto dark mode can then change it, using a 0.2 factor.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.transparent)
                // 状态栏字体和导航栏内容自动变色，必须指定状态栏颜色和导航栏颜色才可以自动变色
                .autoDarkModeEnable(true, 0.2f); // 自动状态栏字体变色必须指定状态栏颜色才可以自动变色
    }

    @Override
    protected boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return true;
    }
}

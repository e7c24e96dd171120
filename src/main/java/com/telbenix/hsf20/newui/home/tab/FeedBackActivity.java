/*
 * Lets the user write a new bug report or feedback item, or view an earlier one read-only,
 * depending on whether a FeedbackEntity arrived in the launching Intent. The two category buttons
 * set currentSelected, and the image grid is driven by mUploadImgUrlList. Gallery picks are
 * uploaded, and each returned URL is added to that list, which submitData later joins into the
 * posted JSON. In view mode, initView fills the same widgets from the entity, locks them, and
 * hides submission.
 */
package com.telbenix.hsf20.newui.home.tab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.FeedbackEntity;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.HsfCommonDialog;
import com.telbenix.hsf20.newui.feed.PulishImgAdapter;
import com.telbenix.hsf20.other.util.UpLoadImageUtils;
import com.telbenix.hsf20.ui.activity.ImagePreviewActivity;
import com.blankj.utilcode.util.GsonUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.XXPermissions;
import com.hjq.widget.view.RegexEditText;
import com.kproduce.roundcorners.RoundTextView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class FeedBackActivity extends AppActivity {

    private RoundTextView mBugTv;
    private RoundTextView mFeedBackTv;
    private RegexEditText mContentEt;
    private RoundTextView mSubmit;
    /**
     * Category sent as "category": 1 for the bug button and 2 for the feedback button. initView
     * always overwrites the initial value through performClick.
     */
    private int currentSelected = 1;
    private PulishImgAdapter mAdapter;

    /**
     * Uploaded image URLs in display order. Every change is made in place and followed by
     * notifyDataSetChanged so the grid stays in step.
     */
    private List<String> mUploadImgUrlList = new ArrayList<>();
    private RecyclerView      mRecyclerview;
    /**
     * Non-null only when the screen was opened with existing feedback, which switches initView
     * into read-only mode.
     */
    FeedbackEntity editEntity = null;


    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }

    /**
     * The "data" key must match the getParcelableExtra lookup in initView, or the screen opens in
     * compose mode.
     */
    public static void start(Context context, FeedbackEntity data) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        // Null when the activity was started through start(Context).
        editEntity = getIntent().getParcelableExtra("data");
        mBugTv = findViewById(R.id.bug_tv);
        mFeedBackTv = findViewById(R.id.feed_back_tv);
        mContentEt = findViewById(R.id.content_et);
        mRecyclerview = findViewById(R.id.recyclerview);
        mSubmit = findViewById(R.id.submit);

        getTitleBar().setOnTitleBarListener(new OnTitleBarListener(){
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {
                // The right title action opens the list of submitted issues, whose items reopen
                // this screen in view mode.
                Intent intent = new Intent(getContext(), FeedBackListActivity.class);
                startActivity(intent);
            }
        });

        mBugTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBugTv.setBackgroundColor(Color.parseColor("#FF29B848"));
                mFeedBackTv.setBackgroundColor(Color.WHITE);

                mBugTv.setTextColor(Color.WHITE);
                mFeedBackTv.setTextColor(Color.parseColor("#FF000000"));

                // Selecting a button repaints both buttons, so exactly one is highlighted at a
                // time.
                currentSelected = 1;
            }
        });
        mFeedBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFeedBackTv.setBackgroundColor(Color.parseColor("#FF29B848"));
                mBugTv.setBackgroundColor(Color.WHITE);

                mFeedBackTv.setTextColor(Color.WHITE);
                mBugTv.setTextColor(Color.parseColor("#FF000000"));

                currentSelected = 2;
            }
        });


        // Five columns per row in the image grid.
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mAdapter = new PulishImgAdapter(mUploadImgUrlList, 5, true, true);
        mAdapter.setDelImage(R.drawable.ic_feed_back_photo_del);
        mAdapter.setOnMyClickListener(new PulishImgAdapter.OnItemClickListener() {
            @Override
            public void onItemAddClick(int position) {
                // Without storage permission, a confirm dialog is shown first. Its confirm button
                // goes straight to selectImg, and cancel just closes it.
                if (!XXPermissions.isGranted(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    HsfCommonDialog dialog = new HsfCommonDialog(getContext());
                    dialog.setDialogConfig("提示", "选择图片需要访问您的相册，是否允许示例APP访问您设备上的照片、媒体内容和文件？",
                            "确认",
                            "取消",
                            v -> {
                                // 去选取照片
                                selectImg();
                                dialog.smartDismiss();
                            },
                            v -> {
                                dialog.smartDismiss();
                            },
                            false);
                    new XPopup.Builder(getContext())
                            .asCustom(dialog)
                            .toggle();
                } else {
                    selectImg();
                }

            }

            @Override
            public void onItemDelClick(int position) {
                // The position is an index into mUploadImgUrlList, so removing it there drops that
                // image from the submitted string.
                mUploadImgUrlList.remove(position);
                mAdapter.notifyDataSetChanged();
            }
            @Override
            public void onItemPicClick(int position) {
                // Preview receives the whole URL list and the tapped index, so it can start at
                // that image.
                ImagePreviewActivity.start(getContext(), mUploadImgUrlList, position);
            }
        });

        mRecyclerview.setAdapter(mAdapter);
        //绘制分割线
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                // Each cell gets a left and a bottom spacer line, so images in the grid do not
                // touch.
                Y_DividerBuilder builder = new Y_DividerBuilder()
                        .setLeftSideLine(true,0,12,0,0)
                        .setBottomSideLine(true,0,12,0,0);

                return builder.create();
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitData();
            }
        });

        // This must run after the click listeners are set, because performClick is what applies
        // colours and currentSelected. A new report defaults to the bug category.
        if (editEntity == null){
            mBugTv.performClick();
        }else {
            // Hides the link to the list, since this screen was reached from it.
            getTitleBar().getRightView().setVisibility(View.GONE);
            // Category 1 shows as bug, and any other value shows as feedback.
            if (editEntity.getCategory() == 1){
                mBugTv.performClick();
            }else {
                mFeedBackTv.performClick();
            }
            mBugTv.setEnabled(false);
            mFeedBackTv.setEnabled(false);
            mContentEt.setText(editEntity.getDescription());
            mContentEt.setEnabled(false);

            // String.split drops trailing empty strings, so a stored value such as "a.jpg,b.jpg,"
            // written by submitData yields just the two URLs.
            String[] split = editEntity.getImage().split(",");

            mUploadImgUrlList.addAll(Arrays.asList(split));
            mAdapter.setIsAdd(false);
            // Replaces the compose listener so add and delete clicks do nothing, while tapping a
            // picture still previews it.
            mAdapter.setOnMyClickListener(new PulishImgAdapter.OnItemClickListener() {
                @Override
                public void onItemAddClick(int position) {
                }

                @Override
                public void onItemDelClick(int position) {
                }

                @Override
                public void onItemPicClick(int position) {
                    ImagePreviewActivity.start(getContext(), mUploadImgUrlList, position);
                }
            });
            mAdapter.notifyDataSetChanged();
            // Both hidden and disabled, so submitData cannot run for an existing entry.
            mSubmit.setVisibility(View.GONE);
            mSubmit.setEnabled(false);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Appends a comma after every URL, so ["u1","u2"] becomes "u1,u2,". The map holds the builder
     * itself, and Gson serialises a StringBuilder as a JSON string. The activity closes only on a
     * successful response.
     */
    private void submitData() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0 ;i < mUploadImgUrlList.size() ; i ++){
            builder.append(mUploadImgUrlList.get(i));
            builder.append(",");
        }
        HashMap<Object, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("category", currentSelected);
        objectHashMap.put("image", builder);
        objectHashMap.put("description",mContentEt.getText().toString());
        EasyHttp.post(this)
                .api("hsfIssues/issues/appAddIssues")
                .json(GsonUtils.toJson(objectHashMap))
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        finish();
                    }
                });
    }

    /**
     * Opens the system gallery for images and uses only the first returned item. Its real path is
     * uploaded, and the URL is added only after the upload succeeds.
     */
    private void selectImg() {
        PictureSelector.create(getContext())
                .openSystemGallery(SelectMimeType.ofImage())
                .setSelectionMode(1)
                .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // 拿到路径上传服务器
                        String path = result.get(0).getRealPath();

                        UpLoadImageUtils mUpLoadImageUtils = new UpLoadImageUtils();
                        mUpLoadImageUtils.setOnItemClickListener(path, new UpLoadImageUtils.OnItemClickListener() {
                            @Override
                            public void onSuccess(final String imageUrl) {
                                // 上传成功加进集合，adapter就刷新了
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mUploadImgUrlList.add(imageUrl);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onFail() {
                                //失败
                            }
                        });
                        // The callback and path are registered before the upload starts, so the
                        // result is always delivered to this listener.
                        mUpLoadImageUtils.upLoadImage();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}

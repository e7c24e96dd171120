/*
 * Lets a user compose a feed post with text, images and an optional topic, then submits it. Images
 * come from the camera or the gallery, are uploaded one at a time through UpLoadImageUtils, and
 * the returned URLs are collected in mUploadImgUrlList, which the grid adapter displays and
 * publish sends. initData calls loadTopic, which fetches the topics and only then creates the
 * topic popup, so the topic button does nothing until that request succeeds. Choosing a topic sets
 * currentTopic and refreshTopic updates the label; publish reads currentTopic and the image list
 * at send time.
 */
package com.telbenix.hsf20.newui.feed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.droidlover.tagedittext.TagEditText;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.PublishContentApi;
import com.telbenix.hsf20.http.entity.TopicEntity;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.http.model.HttpListData;
import com.telbenix.hsf20.newui.NotificationMsgPopup;
import com.telbenix.hsf20.newui.topic.TopicListBottomPopView;
import com.telbenix.hsf20.other.util.UpLoadImageUtils;
import com.telbenix.hsf20.ui.activity.ImagePreviewActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundLinearLayout;
import com.kproduce.roundcorners.RoundTextView;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PublishFeedActivity extends AppActivity {
    private static final String TAG = "PublishFeedActivity";
    /**
     * Permission-explanation popup shared by toCamera and selectImg; the picker's onDismiss closes
     * whichever one was shown last.
     */
    private BasePopupView      popupView;
    /**
     * Topic chosen in the popup, or null for none; publish sends a null id and name when it is
     * null, and both the delete button and the watcher added in loadTopic reset it.
     */
    private TopicEntity        currentTopic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_feed;
    }

    private RecyclerView               mRecyclerview;
    private TagEditText                mEtContent;
    private ImageView                  mBack;
    private AppCompatTextView          mRightLayout;
    public  PulishImgAdapter           mAdapter;
    /**
     * Remote URLs of uploaded images, in upload order; the same list instance is handed to the
     * adapter, so changes made here appear after notifyDataSetChanged.
     */
    private List<String>               mUploadImgUrlList = new ArrayList<>();
    private RoundTextView mTopicTv;

    @Override
    protected void initView() {
        mRecyclerview = findViewById(R.id.recyclerview);
        // Three-column grid for the image thumbnails.
        mRecyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mEtContent = findViewById(R.id.et_content);
        mBack = findViewById(R.id.back);
        mRightLayout = findViewById(R.id.right_layout);
        mTopicTv = findViewById(R.id.topic_tv);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns at 200 or more characters; the text is not cut, so the toast repeats
                // on every edit past that length.
                if (s.length()>=200){
                    toast("已超出最大字数限制");
                }
            }
        });

        mAdapter = new PulishImgAdapter(mUploadImgUrlList, 9, true, true);
        mAdapter.setOnMyClickListener(new PulishImgAdapter.OnItemClickListener() {
            @Override
            public void onItemPicClick(int position) {
                // The preview opens at the tapped index over the full URL list.
                ImagePreviewActivity.start(getContext(), mUploadImgUrlList, position);
            }

            @Override
            public void onItemDelClick(int position) {
                // The adapter position is used directly as an index into the URL list.
                mUploadImgUrlList.remove(position);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemAddClick(int position) {
                // Bottom list choice 0 opens the camera and 1 the system gallery; any other
                // position does nothing.
                new XPopup.Builder(getContext())
                        .asBottomList(null, new String[]{"相机", "选择相册"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        switch (position) {
                                            case 0:
                                                toCamera();
                                                break;
                                            case 1:
                                                selectImg();
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                })
                        .show();
            }

        });
        mRecyclerview.setAdapter(mAdapter);
        // Adding the decoration only when none exists keeps a repeated setup from stacking
        // dividers and doubling the gaps.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    Y_DividerBuilder builder = new Y_DividerBuilder()
                            .setLeftSideLine(true, 0, 12, 0, 0)
                            .setBottomSideLine(true, 0, 12, 0, 0);
                    return builder.create();
                }
            });
        }
        mTopicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // topicListPopView is created only after loadTopic succeeds, so taps before then
                // are ignored.
                if (topicListPopView == null) {
                    return;
                }
                // toggle shows the popup when hidden and hides it when shown.
                new XPopup.Builder(getContext())
                        .asCustom(topicListPopView)
                        .toggle();
            }
        });
        // These views are bound last; refreshTopic uses them, so it may only run after initView.
        mTopicLayout = findViewById(R.id.topic_layout);
        mTopicDel = findViewById(R.id.topic_del);
    }
    /**
     * Captures one photo and uploads it; on success the URL is appended to the image list on the
     * UI thread.
     */
    private void toCamera() {
        PictureSelector.create(getContext())
                .openCamera(SelectMimeType.ofImage())
                .setPermissionDescriptionListener(new OnPermissionDescriptionListener() {
                    @Override
                    public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
                        // Shown while the system permission prompt is up to explain the camera
                        // use; isDestroyOnDismiss frees the popup once it is dismissed.
                        popupView = new XPopup.Builder(getContext())
                                .hasShadowBg(false)
                                .isDestroyOnDismiss(true)
                                .popupAnimation(PopupAnimation.TranslateFromTop)
                                .asCustom(new NotificationMsgPopup(getContext())
                                        .setTitle("拍照权限说明")
                                        .setContent("获取您相机的使用权限用于拍摄照片"));
                        popupView.show();
                    }

                    @Override
                    public void onDismiss(Fragment fragment) {
                        if (popupView != null) {
                            popupView.dismiss();
                        }
                    }
                })
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first captured item is used.
                        String realPath = result.get(0).getRealPath();
                        UpLoadImageUtils utils = new UpLoadImageUtils();
                        utils.setOnItemClickListener(realPath, new UpLoadImageUtils.OnItemClickListener() {
                            @Override
                            public void onSuccess(String url) {
                                // The list change and adapter notify are posted to the main thread
                                // because RecyclerView adapters must be updated there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mUploadImgUrlList.add(url);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                        // The path reaches the uploader only through setOnItemClickListener, so
                        // that call must come before upLoadImage.
                        utils.upLoadImage();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Sends the current text, the uploaded image URLs and the topic in one POST; nothing here
     * checks for empty text or an empty image list.
     */
    private void publish() {
        String content = mEtContent.getText().toString();
        EasyHttp.post(this)
                .api(new PublishContentApi()
                        .setImgs(mUploadImgUrlList)
                        .setTopicId(currentTopic==null?null:currentTopic.getId())
                        .setTopicName(currentTopic==null?null: currentTopic.getName())
                        .setContent(content))
                .request(new HttpCallbackProxy<HttpDataT>(PublishFeedActivity.this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        // On success a review notice opens with its cancel button hidden, so OK is
                        // its only button, and OK also closes this screen.
                        BaseDialog.Builder dialog1 = new BaseDialog.Builder(getContext())
                                .setContentView(R.layout.protocol_dialog)
                                .setAnimStyle(BaseDialog.ANIM_SCALE)
                                .setOnClickListener(R.id.btn_dialog_custom_ok, (baseDialog, v) -> {
                                    finish();
                                    baseDialog.dismiss();
                                })
                                .setOnClickListener(R.id.btn_dialog_custom_cancel, (baseDialog, v) -> {
                                    baseDialog.dismiss();
                                });
                        dialog1.getContentView().findViewById(R.id.btn_dialog_custom_cancel).setVisibility(View.GONE);
                        ((TextView) dialog1.getContentView().findViewById(R.id.title)).setText("发布审核中");
                        ((TextView) dialog1.getContentView().findViewById(R.id.message)).setText("为了确保安全绿色的网络环境，您发布的内容会经过后台审核后发布，审核成功状态可在【我的发布】中查看");
                        ((TextView) dialog1.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
                        ((TextView) dialog1.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");
                        dialog1.show();
                        // Posts a PUBLISH_COMMUNITY_FEED event on the default EventBus so
                        // subscribers elsewhere can react to the new post.
                        EventBus.getDefault().post(EventAction.eventBuild("PUBLISH_COMMUNITY_FEED"));
                    }
                });
    }

    /**
     * Same flow as toCamera, but it picks from the system gallery and explains storage permission
     * instead.
     */
    private void selectImg() {
        PictureSelector.create(getContext())
                .openSystemGallery(SelectMimeType.ofImage())
                .setSelectionMode(1)
                .setPermissionDescriptionListener(new OnPermissionDescriptionListener() {
                    @Override
                    public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
                        popupView = new XPopup.Builder(getContext())
                                .hasShadowBg(false)
                                .isDestroyOnDismiss(true)
                                .popupAnimation(PopupAnimation.TranslateFromTop)
                                .asCustom(new NotificationMsgPopup(getContext())
                                        .setTitle("存储权限使用说明")
                                        .setContent("获取您相册的使用权限用于发布图片"));
                        popupView.show();
                    }

                    @Override
                    public void onDismiss(Fragment fragment) {
                        if (popupView != null) {
                            popupView.dismiss();
                        }
                    }
                })
                .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first selected item is uploaded.
                        String realPath = result.get(0).getRealPath();
                        UpLoadImageUtils utils = new UpLoadImageUtils();
                        utils.setOnItemClickListener(realPath, new UpLoadImageUtils.OnItemClickListener() {
                            @Override
                            public void onSuccess(String url) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mUploadImgUrlList.add(url);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                        utils.upLoadImage();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @Override
    protected void initData() {
        // Topics are fetched once, when the data loads; this screen does not refresh the list
        // afterwards.
        loadTopic();
    }

    private TopicListBottomPopView topicListPopView;
    /**
     * Replaced wholesale by the response rows; the popup receives this list when it is created.
     */
    private List<TopicEntity>      topicList = new ArrayList<>();

    /**
     * Requests the topic list, builds the bottom popup from it on success, and attaches a second
     * text watcher; mEtContent must already be bound, so initView has to run first.
     */
    private void loadTopic() {
        EasyHttp.get(this)
                .api("app/topic/list")
                .request(new HttpCallbackProxy<HttpListData<TopicEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpListData<TopicEntity> result) {
                        topicList = result.getRows();
                        // Each success builds a fresh popup whose submit callback stores the
                        // chosen topic and refreshes the label.
                        topicListPopView = new TopicListBottomPopView(getContext(), topicList);
                        topicListPopView.setOnSubmitListener(new TopicListBottomPopView.OnSubmitClickListener() {
                            @Override
                            public void onSubmitTopic(TopicEntity topic) {
                                currentTopic = topic;
                                refreshTopic(currentTopic);
                            }
                        });
                    }
                });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d(TAG, "beforeTextChanged: " + s.toString().length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d(TAG, "afterTextChanged: " + s.toString().length());
                // The +2 on both sides cancels, so this fires once the text starts with the topic
                // name and is no longer than it. For example, with topic "ab", only the text "ab"
                // triggers it.
                if (currentTopic != null&&s.toString().startsWith(currentTopic.getName())&&s.toString().length()+2<=currentTopic.getName().length()+2) {
                    Log.d(TAG, "afterTextChanged: ==================");
                    // Asks the tag editor to remove the topic name plus a trailing space, then
                    // drops the topic and empties the field; the setText call fires this watcher
                    // again, but currentTopic is already null by then, so it stops.
                    mEtContent.removeText(currentTopic.getName()+" ");
                    currentTopic=null;
                    mEtContent.setText("");
                }


            }
        });
    }

    private RoundLinearLayout mTopicLayout;
    private ImageView         mTopicDel;

    /**
     * Shows the topic name and the delete button for a topic, or the placeholder label with no
     * delete button for null.
     */
    private void refreshTopic(TopicEntity topic) {
        if (topic == null) {
            mTopicTv.setText("添加话题");
            mTopicDel.setVisibility(View.GONE);
        } else {
            mTopicTv.setText(topic.getName());
            mTopicDel.setVisibility(View.VISIBLE);
        }
        // The delete listener is set again on every call; it clears currentTopic and restores the
        // placeholder without touching the text field.
        mTopicDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTopicTv.setText("添加话题");
                mTopicDel.setVisibility(View.GONE);
                currentTopic=null;
            }
        });
    }

    /**
     * White status and navigation bars with fitsSystemWindows, so the layout sits below the status
     * bar instead of padding itself as FeedHomeFragment does.
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        // 指定导航栏背景颜色
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true, 0.2f);
    }

}

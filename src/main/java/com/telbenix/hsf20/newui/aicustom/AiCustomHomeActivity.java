/*
 * Lets the user pick an AI model, optionally upload a reference picture and type a description,
 * then requests four generated images and lists past and pending results. initData loads the model
 * list, preselecting the first model, and the history list. The generate button or a history row's
 * rebuild action calls generaImg. generaImg posts the request, appends a placeholder group with
 * loading overlays, then reloads history on success or drops the placeholder on failure. A bottom
 * sheet holds the input, and its state drives a dimming scrim, the keyboard and input focus.
 * selectMoudelId and exampleImgUrl are the shared state that feeds generaImg, while eventBus
 * patches single results in place by id.
 */
package com.telbenix.hsf20.newui.aicustom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.CustomModelEntity;
import com.telbenix.hsf20.http.entity.GeneraAICustomEntity;
import com.telbenix.hsf20.http.entity.GeneraAICustomGroupEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.NotificationMsgPopup;
import com.telbenix.hsf20.other.util.UpLoadImageUtils;
import com.telbenix.hsf20.ui.activity.ImagePreviewActivity;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.hjq.widget.layout.RatioFrameLayout;
import com.kproduce.roundcorners.RoundConstraintLayout;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundLinearLayout;
import com.kproduce.roundcorners.RoundTextView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnPermissionDescriptionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import okhttp3.Call;

public class AiCustomHomeActivity extends AppActivity {
    private RoundConstraintLayout mAddImg;
    private LottieAnimationView mGeneraLoadingIv;
    private ImageView mCoin;
    private RoundTextView mGeneraTv;
    private ImageView realImgIv;
    private RoundLinearLayout mGeneraBtn;
    private ImageView mRealImgIv;
    private RecyclerView mRecyclerView;
    /**
     * Id of the chosen model. It is null until a card is tapped or the model list loads, and
     * generaImg refuses to send while it is null.
     */
    private String selectMoudelId = null;
    /**
     * URL returned by the reference image upload, sent as aiPicUrl. It is set back to null on
     * gallery cancel and at both the start and end of a generation request.
     */
    private String exampleImgUrl;
    private RecyclerView mModelRecyclerview;
    private BaseQuickAdapter<CustomModelEntity, BaseViewHolder> modelAdapter;
    private BottomSheetBehavior<View> bottomSheetBehavior;
    private RatioFrameLayout mPeekLayout;
    private EditText mInputEt;
    private FrameLayout mBottomSheet;
    private BaseQuickAdapter<GeneraAICustomGroupEntity, BaseViewHolder>
            mBaseQuickAdapter;
    /**
     * Storage permission explanation popup from selectImg, kept so the picker's onDismiss callback
     * can close it.
     */
    private BasePopupView popupView;
    /**
     * Label under the generate button that refreshFreeCount fills with either the remaining free
     * count or the points cost.
     */
    private TextView mEnd;

    /**
     * Needs no extras; the models and the history are both fetched from the server in initData.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AiCustomHomeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_custom_home;
    }

    /**
     * Dims the full-screen scrim behind the sheet in step with dragging, as a black colour whose
     * alpha follows the slide offset.
     */
    private void updateBackgroundColor(float slideOffset) {
        // 计算新的透明度值
        int alpha = (int) (128 * slideOffset); // 128 是中间透明度值
        // Worked values: slideOffset 0 gives alpha 0 (clear), 0.5 gives 64 and 1.0 (fully
        // expanded) gives 128, so the scrim never goes past about half opacity.
        Log.d("updateBackgroundColor", "updateBackgroundColor: alpha=" + alpha
                + "========progress=" + slideOffset);

        // 更新背景颜色
        findViewById(R.id.bg).setBackgroundColor(Color.argb(alpha, 0, 0, 0));
    }

    @Override
    protected void initView() {
        // Binds views, wires the bottom sheet and creates both adapters. The network callbacks
        // started in initData write into modelAdapter and mBaseQuickAdapter, so these must exist
        // first.
        mInputEt = findViewById(R.id.input_et);
        mAddImg = findViewById(R.id.add_img);
        mGeneraBtn = findViewById(R.id.genera_btn);
        realImgIv = findViewById(R.id.real_img_iv);
        // Sends the current model selection, the uploaded reference URL and the typed text; all
        // validation happens inside generaImg.
        mGeneraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generaImg(selectMoudelId, exampleImgUrl, mInputEt.getText().toString());
            }
        });
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View titleBar) {
                AiCustomHomeActivity.this.onBackPressed();
            }

            @Override
            public void onTitleClick(View titleBar) {

            }

            @Override
            public void onRightClick(View titleBar) {
                // The right title button opens the full generation list screen.
                GeneraListActivity.start(getContext());
            }
        });
        mRealImgIv = findViewById(R.id.real_img_iv);
        mCoin = findViewById(R.id.coin);
        mGeneraLoadingIv = findViewById(R.id.genera_loading_iv);
        mGeneraTv = findViewById(R.id.genera_tv);
        // The sheet starts collapsed and cannot be hidden, so it moves only between the peek strip
        // and the expanded state.
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        SizeUtils.getMeasuredHeight(findViewById(R.id.peek_layout));
        bottomSheetBehavior.setFitToContents(true);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setSkipCollapsed(true);
        bottomSheetBehavior.setHideable(false);
        // Scrim visibility follows the sheet. COLLAPSED hides the scrim and keyboard and drops
        // input focus, while any other state (dragging, settling, expanded) shows the scrim so the
        // dimming from onSlide is visible.
        bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    KeyboardUtils.hideSoftInput(AiCustomHomeActivity.this);
                    findViewById(R.id.bg).setVisibility(View.GONE);
                    // Clearing focus fires the focus listener below, whose collapse request
                    // matches the state the sheet is already in.
                    mInputEt.clearFocus();
                } else {
                    findViewById(R.id.bg).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                Log.d("onSlide", "onSlide: ===========" + slideOffset);
                updateBackgroundColor(slideOffset);
            }
        });
        // Focus and sheet move together: focusing the input expands the sheet, and losing focus
        // collapses it.
        mInputEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                } else {
                    bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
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
                // The counter is refreshed only up to 300 characters. Past that a toast appears
                // and the counter keeps its previous text; typing a 301st character leaves it at
                // "300/300". generaImg enforces the same limit.
                if (s.length() > 300) {
                    toast("已超出最大字数限制");
                } else {
                    TextView tip = findViewById(R.id.tip);
                    tip.setText(s.length() + "/300");
                }
            }
        });
        mAddImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImg();
            }
        });
        // A tap on the scrim closes the keyboard and collapses the sheet, and the state callback
        // then hides the scrim.
        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(AiCustomHomeActivity.this);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Posted so it runs after layout, when peek_layout has a real measured height; reading it
        // in initView directly would give 0.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The collapsed sheet shows exactly the peek strip.
                bottomSheetBehavior.setPeekHeight(findViewById(R.id.peek_layout).getHeight());
                // The expanded sheet is fixed at 55% of screen height; a 2000 px screen gives 1100
                // px.
                findViewById(R.id.bottom_sheet).getLayoutParams().height = (int) (ScreenUtils.getScreenHeight() * 0.55f);
                // Bottom padding equal to the peek height lets the newest history row scroll clear
                // of the collapsed sheet instead of sitting under it.
                mRecyclerView.setPadding(0, 0, 0, findViewById(R.id.peek_layout).getHeight());
            }
        });
        // Each history row is one generation request: its description, tag chips and four fixed
        // result slots.
        mBaseQuickAdapter = new BaseQuickAdapter<GeneraAICustomGroupEntity, BaseViewHolder>(R.layout.ai_custom_genera_group_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, GeneraAICustomGroupEntity customModelEntity) {
                holder.setText(R.id.title_tv, customModelEntity.getAiDescribe());
                TagFlowLayout mTagLayout = holder.itemView.findViewById(R.id.tag_layout);
                // Chips come from the group's tagList. Only the chip whose text equals "智能参考" also
                // shows the group's reference picture; every other chip hides its thumbnail.
                mTagLayout.setAdapter(new TagAdapter<String>(customModelEntity.getTagList()) {


                    @Override
                    public View getView(FlowLayout parent, int position, String s) {

                        View view =
                                LayoutInflater.from(getContext()).inflate(R.layout.ai_custom_tag_item_layout, null);
                        TextView mTagTv = view.findViewById(R.id.tag_tv);
                        mTagTv.setText(s);
                        RoundImageView mImg = view.findViewById(R.id.img);
                        if (s.equals("智能参考")) {
                            GlideApp.with(getContext()).load(customModelEntity.getAiPicUrl()).centerCrop().into(mImg);
                            mImg.setVisibility(View.VISIBLE);
                        } else {
                            mImg.setVisibility(View.GONE);
                        }
                        return view;
                    }
                });
                ImageView img1 = holder.itemView.findViewById(R.id.img1);
                ImageView img2 = holder.itemView.findViewById(R.id.img2);
                ImageView img3 = holder.itemView.findViewById(R.id.img3);
                ImageView img4 = holder.itemView.findViewById(R.id.img4);
                // All four slots are reset to the empty drawable first because holders are
                // recycled and could still show another row's pictures. A row with no results
                // stops here, leaving its loading overlays in whatever state the recycled holder
                // had.
                img1.setImageResource(R.drawable.ic_ai_no_img);
                img2.setImageResource(R.drawable.ic_ai_no_img);
                img3.setImageResource(R.drawable.ic_ai_no_img);
                img4.setImageResource(R.drawable.ic_ai_no_img);
                if (CollectionUtils.isEmpty(customModelEntity.getGeneraList())) {
                    return;
                }

                // Slot n loads the n-th result only when the list has at least n entries and that
                // entry's pic is non-empty. Entries beyond the fourth are never shown in the row.
                if (customModelEntity.getGeneraList().size() >= 1 && !StringUtils.isEmpty(customModelEntity.getGeneraList().get(0).getPic())) {
                    GlideApp.with(getContext()).load(customModelEntity.getGeneraList().get(0).getPic()).into(img1);
                }
                if (customModelEntity.getGeneraList().size() >= 2 && !StringUtils.isEmpty(customModelEntity.getGeneraList().get(1).getPic())) {
                    GlideApp.with(getContext()).load(customModelEntity.getGeneraList().get(1).getPic()).into(img2);
                }
                if (customModelEntity.getGeneraList().size() >= 3 && !StringUtils.isEmpty(customModelEntity.getGeneraList().get(2).getPic())) {
                    GlideApp.with(getContext()).load(customModelEntity.getGeneraList().get(2).getPic()).into(img3);
                }
                if (customModelEntity.getGeneraList().size() >= 4 && !StringUtils.isEmpty(customModelEntity.getGeneraList().get(3).getPic())) {
                    GlideApp.with(getContext()).load(customModelEntity.getGeneraList().get(3).getPic()).into(img4);
                }
                List<GeneraAICustomEntity> generaList = customModelEntity.getGeneraList();
                // An id of 0 marks a result not produced yet, as in the placeholders from
                // generaImg, so that slot shows its loading overlay; a real id hides it.
                if (customModelEntity.getGeneraList().size() >= 1 && generaList.get(0).getId() == 0) {
                    holder.itemView.findViewById(R.id.loading1).setVisibility(View.VISIBLE);
                } else {
                    holder.itemView.findViewById(R.id.loading1).setVisibility(View.GONE);
                }
                if (customModelEntity.getGeneraList().size() >= 2 && generaList.get(1).getId() == 0) {
                    holder.itemView.findViewById(R.id.loading2).setVisibility(View.VISIBLE);
                } else {
                    holder.itemView.findViewById(R.id.loading2).setVisibility(View.GONE);
                }
                if (customModelEntity.getGeneraList().size() >= 3 && generaList.get(2).getId() == 0) {
                    holder.itemView.findViewById(R.id.loading3).setVisibility(View.VISIBLE);
                } else {
                    holder.itemView.findViewById(R.id.loading3).setVisibility(View.GONE);
                }
                if (customModelEntity.getGeneraList().size() >= 4 && generaList.get(3).getId() == 0) {
                    holder.itemView.findViewById(R.id.loading4).setVisibility(View.VISIBLE);
                } else {
                    holder.itemView.findViewById(R.id.loading4).setVisibility(View.GONE);
                }
            }
        };
        // Registers rebuild, edit and the four image slots as clickable children; the shared
        // handler below tells them apart by view id.
        mBaseQuickAdapter.addChildClickViewIds(R.id.rebuild_tv, R.id.edit_tv, R.id.img1, R.id.img2, R.id.img3,
                R.id.img4);
        mBaseQuickAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,
                                         int position) {
                // Image taps act on isCustomized. A false value opens a full-screen preview of
                // every non-empty picture in the group, and a true value opens the detail screen
                // for the tapped entry.
                GeneraAICustomGroupEntity entity = mBaseQuickAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.img1:
                        // For the first slot the preview index is always 0, because the tapped
                        // picture is non-empty and therefore first in the filtered URL list.
                        if (!entity.isCustomized()) {
                            if (StringUtils.isEmpty(entity.getGeneraList().get(0).getPic())) {
                                break;
                            }
                            if (entity.getGeneraList().size() > 0 && !StringUtils.isEmpty(entity.getGeneraList().get(0).getPic())) {
                                ImagePreviewActivity.start(getContext(),
                                        entity.getGeneraList().stream().filter(entity1 -> !StringUtils.isEmpty(entity1.getPic()))
                                                .map(entity1 -> entity1.getPic()).collect(Collectors.toList()), (int) 0);
                            }
                        } else {
                            // The detail screen gets the tapped entry plus the whole list, and
                            // only when the entry exists and has a picture.
                            if (entity.getGeneraList().size() > 0 && entity.getGeneraList().get((int) 0) != null &&
                                    !StringUtils.isEmpty(entity.getGeneraList().get((int) 0).getPic())) {

                                AiCustomDetailActivity.start(getContext(),
                                        entity.getGeneraList().get((int) 0), entity.getGeneraList());
                            }
                        }
                        break;
                    // The preview index counts the non-empty pictures before the tapped slot,
                    // which maps a slot to its place in the filtered list. With pics [a, empty, c,
                    // d], tapping img2 gives index 0 of [a, c, d], but the empty pic there stops
                    // the tap before the preview opens.
                    case R.id.img2:
                        if (!entity.isCustomized()) {
                            if (entity.getGeneraList().size() <= 1 || StringUtils.isEmpty(entity.getGeneraList().get(1).getPic())) {
                                break;
                            }
                            if (entity.getGeneraList().size() > 0 && !StringUtils.isEmpty(entity.getGeneraList().get(1).getPic())) {
                                ImagePreviewActivity.start(getContext(),
                                        entity.getGeneraList().stream().filter(entity1 -> !StringUtils.isEmpty(entity1.getPic()))
                                                .map(entity1 -> entity1.getPic()).collect(Collectors.toList())
                                        , (int) entity.getGeneraList().subList(0, 1).stream().filter(entity1 -> !StringUtils.isEmpty(entity1.getPic())).count());
                            }
                        } else {
                            if (entity.getGeneraList().size() > 1 && entity.getGeneraList().get((int) 1) != null &&
                                    !StringUtils.isEmpty(entity.getGeneraList().get(1).getPic())) {
                                AiCustomDetailActivity.start(getContext(),
                                        entity.getGeneraList().get(1), entity.getGeneraList());
                            }
                        }
                        break;
                    // Same mapping for the third slot. With pics [a, empty, c, d], subList(0, 2)
                    // holds one non-empty pic, so the preview opens at index 1, which is c.
                    case R.id.img3:
                        if (!entity.isCustomized()) {
                            if (entity.getGeneraList().size() <= 2 || StringUtils.isEmpty(entity.getGeneraList().get(2).getPic())) {
                                break;
                            }
                            if (entity.getGeneraList().size() > 0 && !StringUtils.isEmpty(entity.getGeneraList().get(2).getPic())) {

                                ImagePreviewActivity.start(getContext(),
                                        entity.getGeneraList().stream().filter(entity1 -> !StringUtils.isEmpty(entity1.getPic()))
                                                .map(entity1 -> entity1.getPic()).collect(Collectors.toList())
                                        , (int) entity.getGeneraList().subList(0, 2).stream().filter(entity1 -> !StringUtils.isEmpty(entity1.getPic())).count());
                            }
                        } else {
                            if (entity.getGeneraList().size() > 2 && entity.getGeneraList().get((int) 2) != null &&
                                    !StringUtils.isEmpty(entity.getGeneraList().get(2).getPic())) {

                                AiCustomDetailActivity.start(getContext(),
                                        entity.getGeneraList().get(2), entity.getGeneraList());
                            }
                        }
                        break;
                    // The fourth slot counts over subList(0, 3). With pics [a, empty, c, d] that
                    // gives 2, which is d in [a, c, d].
                    case R.id.img4:
                        if (!entity.isCustomized()) {
                            if (entity.getGeneraList().size() <= 3 || StringUtils.isEmpty(entity.getGeneraList().get(3).getPic())) {
                                break;
                            }
                            if (entity.getGeneraList().size() > 0 && !StringUtils.isEmpty(entity.getGeneraList().get(3).getPic())) {

                                ImagePreviewActivity.start(getContext(),
                                        entity.getGeneraList().stream().filter(entity1 -> !StringUtils.isEmpty(entity1.getPic()))
                                                .map(entity1 -> entity1.getPic()).collect(Collectors.toList())
                                        , (int) entity.getGeneraList().subList(0, 3).stream().filter(entity1 -> !StringUtils.isEmpty(entity1.getPic())).count());
                            }
                        } else {
                            if (entity.getGeneraList().size() > 3 && entity.getGeneraList().get((int) 3) != null &&
                                    !StringUtils.isEmpty(entity.getGeneraList().get(3).getPic())) {

                                AiCustomDetailActivity.start(getContext(),
                                        entity.getGeneraList().get(3), entity.getGeneraList());
                            }
                        }
                        break;
                    // Rebuild resends the row's stored model id, reference URL and description.
                    // The "" + conversion never yields null, so the model check in generaImg never
                    // stops a rebuild.
                    case R.id.rebuild_tv:
                        generaImg("" + entity.getMoudleId(), entity.getAiPicUrl(), entity.getAiDescribe());
                        break;
                    // Edit only copies the description into the input; the sheet opens only if the
                    // user then focuses the field.
                    case R.id.edit_tv:
                        mInputEt.setText(entity.getAiDescribe());
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mBaseQuickAdapter);
        mModelRecyclerview = findViewById(R.id.model_recyclerview);
        mModelRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Model cards show the usage count, name, cover image and description, with a stroke
        // marking the selected card.
        modelAdapter = new BaseQuickAdapter<CustomModelEntity, BaseViewHolder>(R.layout.ai_custom_moudel_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, CustomModelEntity customModelEntity) {
                holder.setText(R.id.count_tv, "在线生成数：" + customModelEntity.getMoudleNum());
                holder.setText(R.id.title_tv, customModelEntity.getMoudleName());
                RoundConstraintLayout itemView = (RoundConstraintLayout) holder.itemView;
                GlideApp.with(getContext()).load(customModelEntity.getMoudlePic()).centerCrop().into((ImageView) holder.itemView.findViewById(R.id.img));
                holder.setText(R.id.tips_tv, customModelEntity.getMoudleDescribe());
                // A card whose id is == to selectMoudelId gets a 2-pixel green stroke, and every
                // other card gets a transparent zero-width stroke, so stale highlights are cleared
                // on rebind.
                if (selectMoudelId == customModelEntity.getMoudleId()) {
                    itemView.setStrokeColor(Color.parseColor("#FF2AD56F"));
                    itemView.setStrokeWidth(2f);
                } else {
                    itemView.setStrokeColor(Color.TRANSPARENT);
                    itemView.setStrokeWidth(0f);
                }
            }
        };
        // Stores the model id, updates the "selected model" label and redraws every card to move
        // the highlight. loadMoudelList also calls this directly with a null view, so the handler
        // must not use its view argument.
        modelAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                selectMoudelId = modelAdapter.getData().get(position).getMoudleId();
                TextView moudleName = findViewById(R.id.moudle_select_tv);
                moudleName.setText("选择模型：" + modelAdapter.getData().get(position).getMoudleName());
                modelAdapter.notifyDataSetChanged();
            }
        });
        // Adds a transparent 12-unit bottom line under every card as spacing between models.
        mModelRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder()
                        .setBottomSideLine(true, 0x00000000, 12F, 00f, 00f);
                return builder.create();
            }
        });
        mModelRecyclerview.setAdapter(modelAdapter);
        mEnd = findViewById(R.id.end);
        // Shows the free-count or cost label from the cached user before any request.
        refreshFreeCount();
    }

    /**
     * Reads free_times from the cached user. A positive value shows the remaining count, and zero
     * or below shows the points cost. generaImg lowers this cached value at each request start and
     * calls this method, so the label changes without a server reload.
     */
    private void refreshFreeCount() {
        if (UserManager.get().getUser().getFree_times() > 0) {
            mEnd.setText("本次生成免积分（" + UserManager.get().getUser().getFree_times() + "/3）");
        } else {
            mEnd.setText("本次生成消耗8积分");
        }
    }

    private void selectImg() {
        // Opens the system gallery for one image; the picked file is uploaded right away, and the
        // returned URL becomes exampleImgUrl.
        PictureSelector.create(getContext())
                .openSystemGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setPermissionDescriptionListener(new OnPermissionDescriptionListener() {
                    @Override
                    public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
                        // Explains the storage permission in a popup from the top while the system
                        // permission dialog is shown.
                        popupView = new XPopup.Builder(getContext())
                                .hasShadowBg(false)
                                .isDestroyOnDismiss(true)
                                .popupAnimation(PopupAnimation.TranslateFromTop)
                                .asCustom(new NotificationMsgPopup(getContext())
                                        .setTitle("存储权限使用说明")
                                        .setContent("获取您相册的使用权限用于发布图片"))
                                .show();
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
                        // Single selection mode, so only the first result is used; the real file
                        // path is handed to the uploader.
                        String path = result.get(0).getRealPath();
                        UpLoadImageUtils upLoadImageUtils = new UpLoadImageUtils();
                        upLoadImageUtils.setOnItemClickListener(path, new UpLoadImageUtils.OnItemClickListener() {
                            @Override
                            public void onSuccess(String url) {
                                // The field and the preview are updated on the UI thread.
                                // exampleImgUrl changes only on upload success, and onFail does
                                // nothing, so a failed upload keeps any earlier value.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        exampleImgUrl = url;
                                        realImgIv.setVisibility(View.VISIBLE);
                                        GlideApp.with(getContext()).load(url).into(realImgIv);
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
                        // Cancelling the gallery drops any earlier reference image, both the URL
                        // and its preview.
                        exampleImgUrl = null;
                        realImgIv.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void initData() {
        // The two requests are independent; each fills its own adapter when it returns.
        loadMoudelList();
        loadGeneraHistoryList();
    }

    /**
     * Replaces all history rows with the server list and scrolls to the last row, the newest.
     * generaImg also calls it after a successful request so the server data replaces the
     * placeholder row.
     */
    private void loadGeneraHistoryList() {
        EasyHttp.get(this).api("app/ai/customized/aiCustomizedList")
                .request(new HttpCallbackProxy<HttpDataT<List<GeneraAICustomGroupEntity>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<GeneraAICustomGroupEntity>> result) {
                        super.onHttpSuccess(result);
                        mBaseQuickAdapter.setNewData(result.getData());
                        mRecyclerView.scrollToPosition(mBaseQuickAdapter.getData().size() - 1);
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                    }
                });
    }

    private void loadMoudelList() {
        // Replaces the model cards, preselects the first model and fires the card click listener
        // for position 0. That reuses its label and highlight logic, so the screen opens with a
        // model already selected.
        EasyHttp.get(this).api("app/ai/customized/aiMoudleList").request(new HttpCallbackProxy<HttpDataT<List<CustomModelEntity>>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<List<CustomModelEntity>> result) {
                super.onHttpSuccess(result);
                modelAdapter.setNewData(result.getData());
                selectMoudelId = result.getData().get(0).getMoudleId();
                modelAdapter.getOnItemClickListener().onItemClick(modelAdapter, null, 0);
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                super.onHttpFail(throwable);
            }
        });
    }

    /**
     * Checks run in order: model id non-null, description at most 300 characters, description not
     * empty. A 301-character text gets the limit toast, and an empty one gets the "enter content"
     * toast. Each request asks for 4 pictures.
     */
    public void generaImg(String moudelId, String aiPicUrl, String aiDescribe) {
        if (moudelId == null) {
            toast("请选择模版");
            return;
        }
        if (aiDescribe.length() > 300) {
            toast("已超出最大字数限制");
            return;
        }
        if (aiDescribe.length() == 0) {
            toast("请输入内容");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("moudleId", moudelId);
        params.put("aiPicUrl", aiPicUrl);
        params.put("picNum", 4);
        params.put("aiDescribe", aiDescribe);
        // Callback roles: onHttpStart shows the pending row and busy state, onHttpSuccess reloads
        // history, onHttpFail drops the pending row, and onHttpEnd restores the idle button and
        // hint.
        EasyHttp.post(this).api("app/ai/customized/aICustomizedImage")
                .json(params)
                .request(new HttpCallbackProxy<HttpDataT<List<GeneraAICustomEntity>>>(null) {

                    @Override
                    public void onHttpStart(Call call) {
                        super.onHttpStart(call);
                        // The placeholder group has id 0 and four references to one entity with id
                        // 0, so the adapter draws four empty slots, each with its loading overlay
                        // visible.
                        GeneraAICustomGroupEntity entity = new GeneraAICustomGroupEntity();
                        entity.setId(0);
                        entity.setAiDescribe(aiDescribe);
                        GeneraAICustomEntity generaAICustomEntity = new GeneraAICustomEntity();
                        generaAICustomEntity.setId(0);
                        ArrayList<GeneraAICustomEntity> generaList = new ArrayList<>();
                        generaList.add(generaAICustomEntity);
                        generaList.add(generaAICustomEntity);
                        generaList.add(generaAICustomEntity);
                        generaList.add(generaAICustomEntity);
                        entity.setGeneraList(generaList);
                        // Appended as the last row and scrolled into view; onHttpFail relies on
                        // this position when it removes the last row.
                        mBaseQuickAdapter.addData(entity);
                        mRecyclerView.scrollToPosition(mBaseQuickAdapter.getData().size() - 1);
                        mGeneraBtn.setBackgroundColor(Color.parseColor("#FF55E374"));
                        mGeneraTv.setText("正在生成");
                        mGeneraLoadingIv.setVisibility(View.VISIBLE);
                        mCoin.setVisibility(View.GONE);
                        // Clears the reference image and the typed text and collapses the sheet,
                        // so the next request starts from an empty input.
                        exampleImgUrl = null;
                        realImgIv.setVisibility(View.GONE);
                        mInputEt.setHint("您的创意正在生成中，请稍等...");
                        mInputEt.setText("");
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                        // The free count is decremented locally on every request start and the
                        // label redrawn; the server value is not re-read here.
                        UserManager.get().getUser().setFree_times(UserManager.get().getUser().getFree_times() - 1);
                        refreshFreeCount();
                    }

                    @Override
                    public void onHttpSuccess(HttpDataT<List<GeneraAICustomEntity>> result) {
                        super.onHttpSuccess(result);
                        // Reloading history swaps the placeholder row for the server's stored
                        // result.
                        loadGeneraHistoryList();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        toast(throwable.getMessage());
                        // Shows the error message and removes the last row, where onHttpStart
                        // placed the placeholder.
                        mBaseQuickAdapter.removeAt(mBaseQuickAdapter.getData().size() - 1);
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        mGeneraTv.setText("立即生成");
                        mGeneraLoadingIv.setVisibility(View.GONE);
                        mCoin.setVisibility(View.VISIBLE);
                        exampleImgUrl = null;
                        mInputEt.setHint("描述您想定制珠宝的材质，雕刻方式，样式等信息，越详细效果越好。如：一个翡翠戒指，镶嵌着黄金的蝴蝶样装饰");
                    }
                });
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Dark status and navigation bars matching the screen background, with automatic dark-mode
        // font switching.
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .statusBarColor("#FF2B2B2B")
                .navigationBarColor("#FF2B2B2B")
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded sheet; only a collapsed sheet lets the screen close.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void eventBus(EventAction eventAction) {
        super.eventBus(eventAction);
        // For REFRESH_GENERA, every group's results are scanned, any entry with the same id as the
        // parcelled entity is replaced by it, and the whole list is then redrawn.
        if (eventAction.code.equals("REFRESH_GENERA")) {
            GeneraAICustomEntity generaAICustomEntity = eventAction.getData().getParcelable("data");
            for (int i = 0; i < mBaseQuickAdapter.getData().size(); i++) {
                GeneraAICustomGroupEntity entity = mBaseQuickAdapter.getData().get(i);
                for (int j = 0; j < entity.getGeneraList().size(); j++) {
                    if (entity.getGeneraList().get(j).getId() == generaAICustomEntity.getId()) {
                        entity.getGeneraList().set(j, generaAICustomEntity);
                    }
                }
            }
            mBaseQuickAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Loads, shows and edits a user profile: avatar, nickname, sex, birthday, constellation, city and
 * a set of preference tags, plus a button for claiming a completion coupon. initData sends two
 * independent GET requests. The profile response goes through bindView, which fills the views and
 * sets the completion bar, and only then attaches the click listeners, so editing and submitting
 * are reachable only after that response. The date, constellation and city pickers and the avatar
 * upload write their results back into the views, and the avatar URL is kept in the avatar view's
 * tag. submitData reads everything back from the views, posts it as JSON and on success calls
 * initData again to refresh the screen.
 */
package com.telbenix.hsf20.newui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.FilterEntity;
import com.telbenix.hsf20.http.entity.TabSelectEntity;
import com.telbenix.hsf20.http.entity.UserEditInfo;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.MMKVUtils;
import com.telbenix.hsf20.newui.NotificationMsgPopup;
import com.telbenix.hsf20.other.ColorUtils;
import com.telbenix.hsf20.other.util.UpLoadImageUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.ConstellationPicker;
import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.impl.SimpleDateFormatter;
import com.github.gzuliyujiang.wheelpicker.impl.UnitDateFormatter;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.kproduce.roundcorners.CircleImageView;
import com.kproduce.roundcorners.RoundFrameLayout;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserinfoActivity extends AppActivity {


    private ProgressBar mProgressHorizontal;
    private TextView mCompleteTv;
    /**
     * Besides showing the avatar, this view's tag holds the avatar URL that submitData sends;
     * bindView sets it from the server and a successful upload replaces it.
     */
    private CircleImageView mCoverIv;
    private EditText mNickNameEt;
    /**
     * A TextView rather than an input: it is filled by the date picker in onYearMonthDay as an
     * unpadded "year-month-day" string, or by bindView from the server.
     */
    private TextView mBirthdayEt;
    /**
     * Holds the constellation text, filled by onConstellation or by bindView.
     */
    private TextView mMonthAnimalEt;
    private TextView mCityEt;

    private RoundFrameLayout mSubmit;
    /**
     * Shows the image from the profile's top image URL; bindView gives it a click listener that
     * does nothing.
     */
    private ImageView mTipLayout;
    private RecyclerView mSelectRecyclerview;

    /**
     * Lists the currently chosen preference tags; bindView fills it from the profile, the tag
     * dialog replaces it, and submitData reads the selection flags from its data.
     */
    private BaseQuickAdapter<FilterEntity, BaseViewHolder> baseQuickAdapter;

    private RoundFrameLayout mManBtn;
    private RoundTextView mManTv;
    private RoundFrameLayout mWomenBtn;
    private RoundTextView mWomenTv;

    /**
     * Shared by selectImg and toCamera: holds the permission explanation popup so the library's
     * dismiss callback can close the same popup it opened.
     */
    private BasePopupView popupView;

    private RoundTextView mCouponTv;

    /**
     * Opens this screen from any Context with a plain explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UserinfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 全部可选标签
     */
    private List<FilterEntity> totalTagList = new ArrayList<>();

    /**
     * Supplies the layout that initView looks up all views in.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    /**
     * Binds the views and sets up the tag grid and the two sex buttons; the other click listeners
     * are attached later in bindView.
     */
    @Override
    protected void initView() {
        mProgressHorizontal = findViewById(R.id.progress_horizontal);
        mCompleteTv = findViewById(R.id.complete_tv);
        mCoverIv = findViewById(R.id.cover_iv);
        mNickNameEt = findViewById(R.id.nick_name_et);
        mBirthdayEt = findViewById(R.id.birthday_et);
        mMonthAnimalEt = findViewById(R.id.month_animal_et);
        mCityEt = findViewById(R.id.city_et);
        mSubmit = findViewById(R.id.submit);
        mTipLayout = findViewById(R.id.tip_layout);

        RecyclerView recyclerView = findViewById(R.id.select_recyclerview);
        this.mSelectRecyclerview = recyclerView;
        // Six tags per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 6));
        BaseQuickAdapter<FilterEntity, BaseViewHolder> mBaseQuickAdapter = new BaseQuickAdapter<FilterEntity, BaseViewHolder>(R.layout.item_user_like_base) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, FilterEntity filterEntity) {
                holder.setText(R.id.text, filterEntity.getGcName());
                holder.setTextColor(R.id.text, Color.WHITE);
                holder.setBackgroundColor(R.id.text, Color.parseColor("#FF29B848"));
            }
        };
        this.baseQuickAdapter = mBaseQuickAdapter;
        recyclerView.setAdapter(mBaseQuickAdapter);
        // The grid has no item clicks of its own; a touch on it opens the same tag dialog as the
        // surrounding tag area. The listener for that area is set in bindView, so before the
        // profile loads the forwarded click does nothing.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    findViewById(R.id.tag_layout).performClick();  // 按下时触发标签区域的点击
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still handles
                // scrolling and the rest of the gesture.
                return false;
            }
        });
        // Every item gets the same right-side divider whatever its position, which spaces the tags
        // apart horizontally.
        recyclerView.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_Divider divider = new Y_DividerBuilder().setRightSideLine(true, 0, 6, 0, 0).create();
                return divider;
            }
        });
        this.mManBtn = findViewById(R.id.man_btn);
        this.mManTv = findViewById(R.id.man_tv);
        this.mWomenBtn = findViewById(R.id.women_btn);
        this.mWomenTv = findViewById(R.id.women_tv);
        mManBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickManOrWomen(v);
            }
        });
        mWomenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickManOrWomen(v);
            }
        });
        this.mCouponTv = findViewById(R.id.coupon_tv);
    }

    /**
     * Styles the pressed button as selected and the other as unselected, by background, text
     * colour and trailing icon, then records the pressed view's id in currentSexView. Only the two
     * button ids are handled; any other view leaves the styling unchanged but is still recorded.
     */
    public void clickManOrWomen(View view) {
        switch (view.getId()) {
            case R.id.man_btn:
                mManBtn.setBackgroundColor(Color.parseColor("#FF16A9FA"));
                mWomenBtn.setBackgroundColor(Color.WHITE);
                mManTv.setTextColor(Color.WHITE);
                mWomenTv.setTextColor(Color.parseColor("#FF999999"));
                setDrawable(mManTv, R.drawable.ic_man_light);
                setDrawable(mWomenTv, R.drawable.ic_women_dark);
                break;
            case R.id.women_btn:
                mWomenBtn.setBackgroundColor(Color.parseColor("#FFFF7AF4"));
                mManBtn.setBackgroundColor(Color.WHITE);
                mWomenTv.setTextColor(Color.WHITE);
                mManTv.setTextColor(Color.parseColor("#FF999999"));
                setDrawable(mManTv, R.drawable.ic_man_dark);
                setDrawable(mWomenTv, R.drawable.ic_women_light);
                break;
        }
        currentSexView = view.getId();
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set to
     * the drawable's minimum size first. The icon goes in the right-hand slot.
     */
    private void setDrawable(TextView mManTv, int id) {
        Drawable icon = getContext().getDrawable(id);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        mManTv.setCompoundDrawables(null, null, icon, null);
    }

    /**
     * Stops with a toast when the nickname is empty. Otherwise it builds the request body from
     * what the views show now, so unsaved edits are sent as displayed. It is reached only through
     * the submit listener set in bindView, so by then the avatar tag holds a URL.
     */
    private void submitData() {
        Map<String, Object> map = new HashMap<>();
        if (mNickNameEt.getText().length() == 0) {
            toast("请输入昵称");
            return;
        }

        map.put("userPic", mCoverIv.getTag().toString());
        map.put("nickName", mNickNameEt.getText().toString());
        // "0" only when currentSexView is the male button's id, otherwise "1". bindView always
        // clicks one of the two buttons, so after loading this reflects the displayed choice.
        map.put("sex", mManBtn.getId() == currentSexView ? "0" : "1");
        // Turns the picker's unpadded date into a zero-padded one, e.g. "1990-3-7" becomes
        // "1990-03-07"; text that does not parse gives null for this key.
        map.put("birthday", formattedDate(mBirthdayEt.getText().toString()));
        map.put("constellation", mMonthAnimalEt.getText().toString());
        map.put("city", mCityEt.getText().toString());
        // Joins the ids of the selected tags, each followed by a comma, so ids 3 and 7 give "3,7,"
        // and no selection gives an empty string.
        String getGcId = "";
        for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
            FilterEntity filterEntity = baseQuickAdapter.getData().get(i);
            if (filterEntity.isSelect()) {
                getGcId += filterEntity.getGcId() + ",";
            }
        }
        map.put("jewelryPreference", getGcId);

        EasyHttp.post(this)
                .api("app/myUser/editUserCompleteInfo")
                .json(map)
                .request(new HttpCallbackProxy<HttpDataT<String>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<String> result) {
                        super.onHttpSuccess(result);
                        toast("保存成功");
                        // Reloads the profile and the tag list so the completion percentage and
                        // coupon state reflect the saved data.
                        initData();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                    }
                });
    }

    /**
     * Opens a year-month-day wheel limited to 1 January 1925 through today, starting on 1 January
     * 1990. The picked date is written to the birthday view without zero padding.
     */
    public void onYearMonthDay(View view) {
        DatePicker datePicker = new DatePicker(this);
        DateWheelLayout wheelLayout = datePicker.getWheelLayout();
        wheelLayout.setDateMode(0);
        wheelLayout.setDateFormatter(new SimpleDateFormatter());
        wheelLayout.setDateFormatter(new UnitDateFormatter());
        wheelLayout.setRange(DateEntity.target(1925, 1, 1), DateEntity.today());
        wheelLayout.setCurtainEnabled(true);
        wheelLayout.setDefaultValue(DateEntity.target(1990, 1, 1));
        wheelLayout.setIndicatorEnabled(true);
        // The indicator size and text size are given in pixels, so 2 and 14 are multiplied by the
        // display density and the scaled density to act as dp and sp.
        wheelLayout.setIndicatorSize(2 * view.getResources().getDisplayMetrics().density);
        wheelLayout.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        datePicker.setOnDatePickedListener(new OnDatePickedListener() {
            @Override
            public void onDatePicked(int year, int month, int day) {
                // Produces e.g. "1990-3-7"; formattedDate accepts this unpadded form when
                // submitting.
                mBirthdayEt.setText(String.format(Locale.CHINA, "%d-%d-%d", year, month, day));
            }
        });
        datePicker.getWheelLayout().setResetWhenLinkage(false);
        datePicker.show();
    }

    /**
     * Parses with single-letter month and day patterns, which also accept two-digit values, so
     * "1990-3-7" and "1990-03-07" both become "1990-03-07". A ParseException yields null rather
     * than an exception.
     */
    private String formattedDate(String inputDate) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-M-d");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = inputFormat.parse(inputDate);
            String formattedDate = outputFormat.format(date);
            System.out.println("Formatted Date: " + formattedDate);
            return formattedDate;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Shows a constellation wheel that includes an unlimited option. The title follows the wheel
     * while it scrolls, and only a confirmed pick is written to the constellation view.
     */
    public void onConstellation(View view) {
        ConstellationPicker picker = new ConstellationPicker(this);
        picker.setBodyWidth(140);
        // 不限
        picker.setIncludeUnlimited(true);
        // 根据日期计算星座
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so 11 is December: the wheel starts on the sign for 9
        // December 1991.
        calendar.set(1991, 11, 9);
        picker.setDefaultValueByDate(calendar.getTime());
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int position, Object item) {
                mMonthAnimalEt.setText(picker.getWheelView().formatItem(position));
            }
        });
        picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
                picker.getTitleView().setText(picker.getWheelView().formatItem(position));
            }
        });
        picker.show();
    }


    /**
     * Shows a two-level province and city wheel with preset starting codes. Only the city's text
     * is written to the city view, so province and county are dropped on pick.
     */
    public void onProvinceCity(View view) {
        AddressPicker picker = new AddressPicker(this);
        picker.setTitle("省市选择");
        // 只有省市二级联动
        picker.setAddressMode(1);
        picker.setDefaultValue("520000", "520100", "");
        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                mCityEt.setText(String.format(Locale.CHINA, "%s", city.provideText()));
            }
        });
        picker.getWheelLayout().setOnLinkageSelectedListener(new OnLinkageSelectedListener() {
            @Override
            public void onLinkageSelected(Object first, Object second, Object third) {
                // While the user scrolls, the title shows the current items of all three wheels
                // joined without separators.
                picker.getTitleView().setText(String.format("%s%s%s", picker.getFirstWheelView().formatItem(first), picker.getSecondWheelView().formatItem(second), picker.getThirdWheelView().formatItem(third)));
            }
        });
        picker.show();
    }

    /**
     * Sends two independent GET requests whose responses can arrive in either order. The profile
     * feeds bindView, and the tag response replaces totalTagList, which the tag area's click
     * handler needs. Failures go only to the proxy's default handling, so on failure the views and
     * the previous tag list stay as they were.
     */
    @Override
    protected void initData() {
        GetRequest api = EasyHttp.get(this).api("app/myUser/getMyCompleteInfo");
        api.request(
                new HttpCallbackProxy<HttpDataT<UserEditInfo>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<UserEditInfo> result) {
                        super.onHttpSuccess(result);
                        bindView(result.getData());
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                    }
                });

        GetRequest tagApi = EasyHttp.get(this).api("hsfGoodsClass/goodsClass/getCaiZhiNew");
        tagApi.request(
                new HttpCallbackProxy<HttpDataT<TabSelectEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<TabSelectEntity> result) {
                        super.onHttpSuccess(result);
                        // Replaces the list object as a whole, so selection flags set on the
                        // previous list by the tag click handler are not carried over.
                        totalTagList = result.getData().getCaiZhi().getChildren();
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                    }
                });
    }

    /**
     * Opens the system gallery for one image. While permission is requested, a top popup explains
     * why and is closed from onDismiss. The first result's real path is uploaded, and on success
     * the avatar view shows the uploaded path and stores it in its tag. Upload failure and
     * cancelling leave both unchanged.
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
                                        .setContent("获取您相册的使用权限用于发布图片"))
                                .show();
                    }

                    @Override
                    public void onDismiss(Fragment fragment) {
                        if (popupView != null)
                            popupView.dismiss();
                    }
                }).forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first selected item is used.
                        String realPath = result.get(0).getRealPath();
                        UpLoadImageUtils upLoadImageUtils = new UpLoadImageUtils();
                        upLoadImageUtils.setOnItemClickListener(realPath, new UpLoadImageUtils.OnItemClickListener() {
                            @Override
                            public void onSuccess(String path) {
                                // The upload callback is not assumed to run on the main thread,
                                // and view changes must happen there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        GlideApp.with(getContext())
                                                .load(path)
                                                .into(mCoverIv);
                                        // Storing the uploaded path in the tag is what makes the
                                        // next submit send the new avatar.
                                        mCoverIv.setTag(path);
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

    /**
     * Id of the last view passed to clickManOrWomen; submitData compares it against the male
     * button's id to choose the sex value.
     */
    private int currentSexView = R.id.man_tv;

    /**
     * Fills the views from the profile response and stores the coupon flag through MMKVUtils. Text
     * fields are overwritten only when the server value is non-empty, so a blank value keeps
     * whatever the view already shows. It then attaches every click listener; calling it again on
     * refresh replaces the earlier listeners rather than adding more.
     */
    private void bindView(UserEditInfo data) {
        GlideApp.with(getContext())
                .load(data.getUserPic())
                .centerCrop()
                .into(mCoverIv);
        mCoverIv.setTag(data.getUserPic());
        MMKVUtils.saveIsCompeletUserInfoNogetCoupon(data.isCouponType());
        if (!(StringUtils.isEmpty(data.getNickName()))) {
            this.mNickNameEt.setText(data.getNickName());
        }
        if (!(StringUtils.isEmpty(data.getBirthday()))) {
            this.mBirthdayEt.setText(data.getBirthday());
        }
        if (!(StringUtils.isEmpty(data.getConstellation()))) {
            this.mMonthAnimalEt.setText(data.getConstellation());
        }
        if (!(StringUtils.isEmpty(data.getCity()))) {
            this.mCityEt.setText(data.getCity());
        }
        // "0" selects the male button and any other non-empty value the female one; an empty value
        // falls back to male. performClick runs clickManOrWomen, which both styles the buttons and
        // sets currentSexView.
        if (!(StringUtils.isEmpty(data.getSex()))) {
            if (data.getSex().equals("0")) {
                this.mManBtn.performClick();
            } else {
                this.mWomenBtn.performClick();
            }
        } else {
            this.mManBtn.performClick();
        }
        baseQuickAdapter.setList(data.getGoodsClassList());
        // The percentage is shown as text and as bar progress, e.g. 60 gives a label ending in
        // "60%" and progress 60.
        mCompleteTv.setText("完成度" + data.getPercent() + "%");
        mProgressHorizontal.setProgress(data.getPercent());

        GlideApp.with(getContext())
                .load(data.getTopImgUrl())
                .into(mTipLayout);
        mCoverIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toChooseImg();
            }
        });
        mBirthdayEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onYearMonthDay(view);
            }
        });
        mMonthAnimalEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onConstellation(view);
            }
        });
        mCityEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onProvinceCity(view);
            }
        });
        // Does nothing until the tag list request has succeeded. Before opening the dialog, it
        // flags as selected every entry of the full list whose id matches a tag already shown, so
        // the dialog starts with the current choices checked. Nothing here clears flags; they last
        // until initData replaces the list.
        findViewById(R.id.tag_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CollectionUtils.isEmpty(totalTagList)) {
                    return;
                }
                if (CollectionUtils.isNotEmpty(baseQuickAdapter.getData())) {
                    for (int i = 0; i < baseQuickAdapter.getData().size(); i++) {
                        String gcId = baseQuickAdapter.getData().get(i).getGcId();
                        for (int j = 0; j < totalTagList.size(); j++) {
                            if (totalTagList.get(j).getGcId().equals(gcId)) {
                                totalTagList.get(j).setSelect(true);
                            }
                        }
                    }
                }
                UserLikeBaseDialog userLikeBaseDialog = new UserLikeBaseDialog(getContext(), totalTagList);
                userLikeBaseDialog.setOnSubmitListener(new UserLikeBaseDialog.OnSubmitListener() {
                    @Override
                    public void onSubmit(List<FilterEntity> list) {
                        // The dialog's submitted list replaces the grid's contents, and submitData
                        // later sends the ids of its entries flagged as selected.
                        baseQuickAdapter.setList(list);
                    }
                });
                // toggle shows the dialog if it is hidden and hides it if it is showing.
                new XPopup.Builder(getContext())
                        .asCustom(userLikeBaseDialog)
                        .toggle();
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitData();
            }
        });
        mTipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The coupon button is clickable only when the profile allows a reward. If the reward is
        // allowed but the coupon has already been received, the button is hidden. If it is allowed
        // and not yet received, it gets a red label on a white background; if not allowed, it gets
        // a lighter background and is disabled.
        if (data.isCanGetRewardType()) {
            mCouponTv.setEnabled(true);
            if (data.isCouponType()) {
                mCouponTv.setVisibility(View.GONE);
            } else {
                mCouponTv.setBackgroundColor(Color.parseColor(ColorUtils.getHexColorWithAlpha("#ffffff", 100)));
                mCouponTv.setTextColor(Color.parseColor("#FFFF5858"));
            }
        } else {
            mCouponTv.setBackgroundColor(Color.parseColor(ColorUtils.getHexColorWithAlpha("#ffffff", 50)));
            mCouponTv.setEnabled(false);
        }
        mCouponTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCoupon();
            }
        });
    }

    //拍照
    private void toCamera() {
        // Same flow as selectImg but opens the camera: a permission explanation popup, then upload
        // of the first result and, on success, display of the uploaded path and storing it in the
        // avatar tag.
        PictureSelector.create(getContext())
                .openCamera(SelectMimeType.ofImage())
                .setPermissionDescriptionListener(new OnPermissionDescriptionListener() {
                    @Override
                    public void onPermissionDescription(Fragment fragment, String[] permissionArray) {
                        popupView = new XPopup.Builder(getContext())
                                .hasShadowBg(false)
                                .isDestroyOnDismiss(true)
                                .popupAnimation(PopupAnimation.TranslateFromTop)
                                .asCustom(new NotificationMsgPopup(getContext())
                                        .setTitle("拍照权限说明")
                                        .setContent("获取您相机的使用权限用于拍摄照片"))
                                .show();
                    }

                    @Override
                    public void onDismiss(Fragment fragment) {
                        if (popupView != null)
                            popupView.dismiss();
                    }
                }).forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        String realPath = result.get(0).getRealPath();
                        UpLoadImageUtils upLoadImageUtils = new UpLoadImageUtils();
                        upLoadImageUtils.setOnItemClickListener(realPath, new UpLoadImageUtils.OnItemClickListener() {
                            @Override
                            public void onSuccess(String path) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        GlideApp.with(getContext())
                                                .load(path)
                                                .into(mCoverIv);
                                        mCoverIv.setTag(path);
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

    /**
     * Bottom list with two entries: position 0 opens the camera, position 1 the gallery.
     */
    private void toChooseImg() {
        new XPopup.Builder(getContext()).asBottomList(null, new String[]{"相机", "选择相册"}, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                switch (position) {
                    case 0:
                        toCamera();
                        break;
                    case 1:
                        selectImg();
                        break;
                }
            }
        }).show();
    }


    /**
     * Requests the completion coupon and on success shows a dialog with a single confirm button,
     * since the second button is hidden, and records in MMKVUtils that the coupon was received.
     * The coupon button's own state is not changed here; it updates the next time bindView runs.
     */
    private void getCoupon() {
        GetRequest api = EasyHttp.get(this).api("app/myUser/getMyCompleteInfoCoupon");
        api.request(
                new HttpCallbackProxy<HttpDataT<String>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<String> result) {
                        super.onHttpSuccess(result);
                        BaseDialog.Builder builder = new BaseDialog.Builder<>(getContext())
                                .setCancelable(true)
                                .setContentView(R.layout.protocol_dialog)
                                //设置 dialog 的显示动画
                                .setAnimStyle(BaseDialog.ANIM_SCALE)
                                .setText(R.id.btn_dialog_custom_ok, "我知道了")
                                .setText(R.id.btn_dialog_custom_cancel, "联系客服")
                                .setTextColor(R.id.btn_dialog_custom_cancel, Color.parseColor("#FF4F88DD"))
                                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, view1) -> {
                                    dialog.dismiss();
                                })
                                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, view1) -> {
                                    dialog.dismiss();
                                });
                        TextView title = builder.getContentView().findViewById(R.id.title);
                        title.setText("领取成功");
                        TextView message = builder.getContentView().findViewById(R.id.message);
                        TextView canBt = builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
                        canBt.setVisibility(View.GONE);
                        // The message is HTML so that its parts can carry different colours;
                        // compact mode keeps the spans on one line.
                        message.setText(HtmlCompat.fromHtml("<span style=\"color: #999999;\"> 您已成功领取优惠券，领取的优惠券可在</span> <span style=\"color: #29B848;\"> 【我的】-【优惠券】</span> <span style=\"color: #999999;\"> 中查看</span>", HtmlCompat.FROM_HTML_MODE_COMPACT));
                        builder.show();
                        MMKVUtils.saveIsCompeletUserInfoNogetCoupon(true);
                    }
                });
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Transparent status bar over the content, white navigation bar. With auto dark mode,
     * ImmersionBar switches the bar icons to dark when the bar colour is light, using 0.2 as its
     * threshold.
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.transparent)
                .autoDarkModeEnable(true, 0.2f);
    }

}

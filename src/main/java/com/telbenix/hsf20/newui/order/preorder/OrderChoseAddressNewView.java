/*
 * A compound Android view for an order-confirmation screen that lets the user pick a delivery mode
 * from a row of tab labels and shows the panel for that mode: a shipping address, a quick-delivery
 * address with its store, or a same-city pickup store. Each tab click handler stores the tab in
 * currentSelectTabTv, reports a position to mListener, swaps the tab-row background and toggles
 * panel visibility. getPostType and the address-area click handler later read currentSelectTabTv
 * to turn the selection into a number. The host fills the panels through the bind and show methods
 * and reads the chosen address, store and type back through the getters. noFast and
 * noFastWithSupport replace the three-tab handlers with two-tab ones, so in that mode the right
 * tab reports position 1 instead of 2 to both listeners.
 */
package com.telbenix.hsf20.newui.order.preorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.api.AddressListApi;
import com.telbenix.hsf20.http.entity.StoreModel;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.kproduce.roundcorners.RoundRelativeLayout;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Description:确认订单地址选择视图
 */

public class OrderChoseAddressNewView extends LinearLayout {


    /**
     * Tappable address area; its listener is replaced by noFast and noFastWithSupport and removed
     * by showNoExpressLayout.
     */
    private LinearLayout mClickLayout;
    private LinearLayout mAddressLayout;
    private TextView mName;
    private TextView mPhone;
    private TextView mAddressDetail;
    private ImageView mImgTag;
    private TextView mAddressHintLayout;
    /**
     * Receives the tab position on each tab click, and also from getDefaultView; may stay null,
     * since every call site checks it first.
     */
    private OnItemClickListener mListener;
    private TextView mLeftTabTv;
    private TextView mCenterTabTv;
    private TextView mRightTabTv;
    private CommonNavigator commonNavigator;
    private String[] titles = {"快递邮寄" ,"同城自提"};
    private LinearLayout mTabLayout;
    private View mNoStoreLayout;
    private RoundRelativeLayout mFastAddressLayout;
    private TextView mFastAddressTv;
    /**
     * The tab that is selected now. It starts as mLeftTabTv and is only ever set to one of the
     * three tab views, so it is never null once initView has run.
     */
    private TextView currentSelectTabTv;
    private RoundRelativeLayout mPostLayout;
    private FrameLayout mSameCityLayout;
    private ImageView mStoreImg;
    private TextView mStoreTitleTv;
    private TextView mAddressTv;
    private TextView mTimeTv;
    private TextView mArrowTemp;
    private TextView mNoStoreTv;
    /**
     * Set only by bindFastStore with a non-null store; a later null call leaves the old store
     * here.
     */
    private StoreModel currentFastStore;
    /**
     * Set to true only by setHasOtherFastStore and never set back; it decides which notice
     * showNoStoreLayout shows.
     */
    private boolean isHasOtherFastStore;
    private onFastAddressClickListener mFastAddressClickListener;
    /**
     * Set only when bindFastPostAddress gets a non-null address; a null call keeps the previous
     * value.
     */
    private AddressListApi.Bean mCurrentFastAddress;
    private StoreModel selectStore;
    private OnOtherStoreClickListener mOtherStoreClickListener;
    private OnStoreListClickListener mStoreListClickListener;
    /**
     * Set to true only by showNoExpressLayout. While it is true, every left-tab click shows the
     * no-delivery notice again and removes the address-area listener again.
     */
    private boolean isNoExpress;
    private LinearLayout mSameCitySelectLayout;
    private RoundRelativeLayout mNoSameCityLayout;
    private FrameLayout mSameCityTipLayout;
    /**
     * Receives taps on the address area as a position that is worked out from currentSelectTabTv,
     * not from the tab that was tapped.
     */
    private OnChooseAddressListener chooseListener;

    public boolean isNoFast() {
        return isNoFast;
    }

    /**
     * Set to true by noFast and noFastWithSupport to mark the two-tab mode; read through
     * isNoFast().
     */
    private boolean isNoFast = false;
    private TextView mSameCityTipLayoutTv;
    private TextView mOtherStore;
    private View mNoImg;

    public OrderChoseAddressNewView(Context context) {
        super(context);
        init();
    }

    public OrderChoseAddressNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderChoseAddressNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }



    /**
     * The address the view shows now. The bindData variants and bindDataAfterSale set it;
     * bindData(List) clears it to null when the list has no default entry.
     */
    private AddressListApi.Bean currentAddressBean;

    private void init() {
        // Inflates the layout with attachToRoot true, so the children become part of this view and
        // the findViewById lookups in initView can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.order_chose_address_new_layout, this, true);
        initView();
        // In the layout editor preview, measures once with unspecified size specs.
        if (isInEditMode()) {
            measure(0, 0);
        }
    }

    private void initView() {
        mClickLayout = findViewById(R.id.click_layout);
        mAddressLayout = findViewById(R.id.address_layout);
        mName = findViewById(R.id.name);
        mPhone = findViewById(R.id.phone);
        mAddressDetail = findViewById(R.id.address_detail);
        mAddressHintLayout = findViewById(R.id.address_hint_layout);
        mImgTag = findViewById(R.id.img_tag);
        mLeftTabTv = findViewById(R.id.left_tab_tv);
        mCenterTabTv = findViewById(R.id.center_tab_tv);
        mRightTabTv = findViewById(R.id.right_tab_tv);
        mTabLayout = findViewById(R.id.tab_layout);
        mNoStoreLayout = findViewById(R.id.no_store_layout);
        mFastAddressLayout = findViewById(R.id.fast_address_layout);
        mFastAddressTv = findViewById(R.id.fast_address_tv);
        mPostLayout = findViewById(R.id.post_layout);
        mSameCityLayout = findViewById(R.id.same_city_layout);
        mStoreTitleTv = findViewById(R.id.store_title_tv);
        mStoreImg = findViewById(R.id.img);
        mAddressTv = findViewById(R.id.address_tv);
        mTimeTv = findViewById(R.id.time_tv);
        mArrowTemp = findViewById(R.id.arrow_temp);
        mNoStoreTv = findViewById(R.id.no_store_tv);
        mOtherStore = findViewById(R.id.other_store);
        mSameCityTipLayoutTv = findViewById(R.id.same_city_tip_layout_tv);
        mNoImg = findViewById(R.id.no_img);
        // The default selection is the left tab, which matches the left-selected background set
        // next.
        currentSelectTabTv = mLeftTabTv;
        mTabLayout.setBackground(getResources().getDrawable(R.drawable.ic_pre_order_tab_select_left_3bg));
        // Handler for three-tab mode. The left tab reports position 0, shows only the post panel
        // and hides the no-store notice.
        mLeftTabTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSelectTabTv = mLeftTabTv;
                if (mListener != null) {
                    mListener.onItemClick(v, 0);
                }


                mTabLayout.setBackground(getResources().getDrawable(R.drawable.ic_pre_order_tab_select_left_3bg));
                mPostLayout.setVisibility(VISIBLE);
                mFastAddressLayout.setVisibility(GONE);
                mNoStoreLayout.setVisibility(GONE);
                mSameCityLayout.setVisibility(GONE);
                // mSameCityTipLayout is looked up further down in initView. That lookup still runs
                // before any click can reach this handler, so the field is set by the time it is
                // used.
                mSameCityTipLayout.setVisibility(GONE);

                // The no-delivery state outlives tab switches: the notice is shown again and the
                // address-area listener is removed again.
                if (isNoExpress) {
                    showNoExpressLayout();
                }

            }
        });

        // The center tab reports position 1 and shows the post panel and the quick-delivery
        // address together. It leaves mNoStoreLayout as it is, so a notice shown earlier stays
        // visible.
        mCenterTabTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSelectTabTv = mCenterTabTv;
                if (mListener != null) {
                    mListener.onItemClick(v, 1);
                }


                mTabLayout.setBackground(getResources().getDrawable(R.drawable.ic_pre_order_tab_select_center_3bg));
                mPostLayout.setVisibility(VISIBLE);
                mFastAddressLayout.setVisibility(VISIBLE);
                mSameCityLayout.setVisibility(GONE);
                mSameCityTipLayout.setVisibility(GONE);
            }
        });

        // The right tab reports position 2 and shows only the same-city panel and its tip, hiding
        // the post, quick-delivery and no-store panels.
        mRightTabTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSelectTabTv = mRightTabTv;
                if (mListener != null) {
                    mListener.onItemClick(v, 2);
                }
                mTabLayout.setBackground(getResources().getDrawable(R.drawable.ic_pre_order_tab_select_right_3bg));

                mPostLayout.setVisibility(GONE);
                mFastAddressLayout.setVisibility(GONE);
                mNoStoreLayout.setVisibility(GONE);
                mSameCityLayout.setVisibility(VISIBLE);
                mSameCityTipLayout.setVisibility(VISIBLE);



            }
        });

        // Forwards the tap with the selected tab's index in the three-tab order: left 0, center 1,
        // right 2.
        mClickLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseListener != null) {
                    // Switches on the view id and not on the view itself, so the same mapping
                    // works for the tab that getDefaultView selects.
                    switch (currentSelectTabTv.getId()) {
                        case R.id.left_tab_tv: {
                            chooseListener.onItemClick(v, 0);
                            break;
                        }
                        case R.id.center_tab_tv: {
                            chooseListener.onItemClick(v, 1);
                            break;
                        }
                        case R.id.right_tab_tv: {
                            chooseListener.onItemClick(v, 2);
                            break;
                        }
                    }
                }
            }
        });

        // The quick-delivery address text is its own tap target; it reports only the view, with no
        // position.
        mFastAddressTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFastAddressClickListener != null) {
                    mFastAddressClickListener.onItemClick(v);
                }
            }
        });


        mSameCitySelectLayout = findViewById(R.id.same_city_select_layout);
        mNoSameCityLayout = findViewById(R.id.no_same_city_layout);
        mSameCityTipLayout = findViewById(R.id.same_city_tip_layout);


        if (isNoFast) {
            mNoStoreLayout.setVisibility(GONE);
        }
    }

    /**
     * Switches to two tabs. It hides the center tab, sets the two-tab background and installs new
     * left, right and address-area handlers. currentSelectTabTv is not reset here, so it keeps
     * whatever tab was selected before the call.
     */
    public void noFast() {
        mCenterTabTv.setVisibility(GONE);
        mTabLayout.setBackground(getResources().getDrawable(R.drawable.ic_pre_order_tab_select_left_bg));
        isNoFast = true;
        mNoStoreLayout.setVisibility(GONE);
        // Like the three-tab left handler, except that it uses the two-tab background and does not
        // hide mNoStoreLayout.
        mLeftTabTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSelectTabTv = mLeftTabTv;
                if (mListener != null) {
                    mListener.onItemClick(v, 0);
                }


                mTabLayout.setBackground(getResources().getDrawable(R.drawable.ic_pre_order_tab_select_left_bg));
                mPostLayout.setVisibility(VISIBLE);
                mFastAddressLayout.setVisibility(GONE);
                mSameCityLayout.setVisibility(GONE);
                mSameCityTipLayout.setVisibility(GONE);

                if (isNoExpress) {
                    showNoExpressLayout();
                }

            }
        });

        // In two-tab mode the right tab reports position 1. getPostType still returns 2 for it,
        // because getPostType maps view ids, not positions.
        mRightTabTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSelectTabTv = mRightTabTv;
                if (mListener != null) {
                    mListener.onItemClick(v, 1);
                }
                mTabLayout.setBackground(getResources().getDrawable(R.drawable.ic_pre_order_tab_select_right_bg));

                mPostLayout.setVisibility(GONE);
                mFastAddressLayout.setVisibility(GONE);
                mSameCityLayout.setVisibility(VISIBLE);
                mSameCityTipLayout.setVisibility(VISIBLE);


            }
        });

        // Handles only the left and right ids (0 and 1). If currentSelectTabTv still holds the
        // hidden center tab, a tap reaches no callback.
        mClickLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseListener != null) {
                    switch (currentSelectTabTv.getId()) {
                        case R.id.left_tab_tv: {
                            chooseListener.onItemClick(v, 0);
                            break;
                        }
                        case R.id.right_tab_tv: {
                            chooseListener.onItemClick(v, 1);
                            break;
                        }
                    }
                }
            }
        });
    }


    public AddressListApi.Bean getmCurrentFastAddress() {
        return mCurrentFastAddress;
    }

    public StoreModel getCurrentFastStore() {
        return currentFastStore;
    }

    /**
     * Returns the selected tab view; its id is what getPostType maps to a post type.
     */
    public View getCurrentSelectView() {
        return currentSelectTabTv;
    }

    public TextView getSameCityArrowTextView(){
        return mArrowTemp;
    }

    /**
     * With null, only the hint shows and currentAddressBean keeps its previous value. Otherwise
     * the address fields are filled and the no-store notice is hidden.
     */
    public void bindData(AddressListApi.Bean data) {
        setVisibility(VISIBLE);
        if (data == null) {
            mAddressHintLayout.setVisibility(VISIBLE);
            mAddressLayout.setVisibility(GONE);
        } else {
            mAddressLayout.setVisibility(VISIBLE);
            mAddressHintLayout.setVisibility(GONE);
            mNoStoreLayout.setVisibility(GONE);
            mName.setText(data.getName());
            mPhone.setText(data.getPhone());

            // Joins the two address parts with no separator: "A" and "B" give "AB".
            mAddressDetail.setText(data.getAddressJson() + data.getDetailAddress());

            currentAddressBean = data;

            // An empty phone selects the location icon, and any other phone selects the order
            // icon. getPhone() must not return null, because isEmpty() is called on the result.
            if (data.getPhone().isEmpty()) {
                mImgTag.setImageResource(R.drawable.location_tag);
            } else {
                mImgTag.setImageResource(R.drawable.ic_address_order_tag);
            }

        }


    }

    /**
     * Selects the left tab, reports position 0 to mListener and uses the two-tab left background.
     * Unlike the left-tab handlers it does not check isNoExpress. It returns the left tab view.
     */
    public View getDefaultView() {
        currentSelectTabTv = mLeftTabTv;
        if (mListener != null) {
            mListener.onItemClick(currentSelectTabTv, 0);
        }




        mTabLayout.setBackground(getResources().getDrawable(R.drawable.ic_pre_order_tab_select_left_bg));
        mPostLayout.setVisibility(VISIBLE);
        mFastAddressLayout.setVisibility(GONE);
        mSameCityLayout.setVisibility(GONE);
        mSameCityTipLayout.setVisibility(GONE);

        return mLeftTabTv;
    }

    /**
     * The after-sale variant renames the tabs for returns, shows the address without the detail
     * part, always uses the order icon and hides the refund tips view. A null argument shows only
     * the hint.
     */
    public void bindDataAfterSale(AddressListApi.Bean data) {
        setVisibility(VISIBLE);
        if (data == null) {
            mAddressHintLayout.setVisibility(VISIBLE);
            mAddressLayout.setVisibility(GONE);
        } else {
            mAddressLayout.setVisibility(VISIBLE);
            mAddressHintLayout.setVisibility(GONE);
            mLeftTabTv.setText("快递邮寄");
            mRightTabTv.setText("同城退货");
            mName.setText(data.getName());
            mPhone.setText(data.getPhone());
            mAddressDetail.setText(data.getAddressJson());


            currentAddressBean = data;

            mImgTag.setImageResource(R.drawable.ic_address_order_tag);
            View tips = findViewById(R.id.refund_tips);
            tips.setVisibility(GONE);

        }


    }

    /**
     * An empty or null list shows both the address layout and the hint and leaves
     * currentAddressBean as it was.
     */
    public void bindData(List<AddressListApi.Bean> data) {
        setVisibility(VISIBLE);
        if (data == null || data.isEmpty()) {
            mAddressLayout.setVisibility(VISIBLE);
            mAddressHintLayout.setVisibility(VISIBLE);
            mNoStoreLayout.setVisibility(GONE);
        } else {
            mAddressLayout.setVisibility(VISIBLE);
            mAddressHintLayout.setVisibility(GONE);
            mNoStoreLayout.setVisibility(GONE);
            AddressListApi.Bean defaultBean = null;
            // The loop does not break, so the last entry whose isDefault is 1 wins. For example,
            // in a list of three where entries 0 and 2 are flagged, entry 2 is shown.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getIsDefault() == 1) {
                    defaultBean = data.get(i);
                }
            }

            // With no flagged entry, the hint replaces the address and the current address is
            // cleared.
            if (defaultBean == null) {
                mAddressLayout.setVisibility(GONE);
                mAddressHintLayout.setVisibility(VISIBLE);
                currentAddressBean = null;
            } else {
                mAddressHintLayout.setVisibility(GONE);
                mName.setText(defaultBean.getName());
                mPhone.setText(defaultBean.getPhone());
                mAddressDetail.setText(defaultBean.getAddressJson() + defaultBean.getDetailAddress());
                currentAddressBean = defaultBean;
            }


        }


    }

    /**
     * Shows the store's name, phone and address in the same fields that bindData uses, so it
     * overwrites any address shown there.
     */
    public void bindFastStore(StoreModel storeModel) {
        mAddressLayout.setVisibility(VISIBLE);
        mAddressHintLayout.setVisibility(GONE);
        if (storeModel == null) {
            mAddressHintLayout.setVisibility(VISIBLE);
            mAddressLayout.setVisibility(GONE);
        } else {
            mName.setText(storeModel.getWebName());
            mPhone.setText(storeModel.getPhone());
            mAddressDetail.setText(storeModel.getAddress());

            currentFastStore = storeModel;

        }
    }

    public AddressListApi.Bean getCurrentAddressBean() {
        return currentAddressBean;
    }

    // 1: post, 3: fast post, 2: same-city store
    public int getPostType() {
        // Any other id falls back to 1, but currentSelectTabTv only ever holds one of these three
        // tabs.
        switch (currentSelectTabTv.getId()) {
            case R.id.left_tab_tv: {
                return 1;
            }
            case R.id.center_tab_tv: {
                return 3;
            }
            case R.id.right_tab_tv: {
                return 2;
            }
            default: {
                return 1;
            }
        }
    }

    /**
     * storeModel must not be null. Glide loads the store image from getImgs() into mStoreImg, and
     * the label prefixes the opening hours.
     */
    public void binSameCityData(StoreModel storeModel) {
       mAddressTv.setText(storeModel.getAddress());
       mStoreTitleTv.setText(storeModel.getWebName());
       mTimeTv.setText("营业时间："+storeModel.getTradeTime());
        GlideApp.with(getContext())
                .load(storeModel.getImgs())
                .into(mStoreImg);

       selectStore = storeModel;

       // The arrow's listener is set again on each bind and reports taps to the store-list
       // listener, if one is set.
       mArrowTemp.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {
               if (mStoreListClickListener != null) {
                   mStoreListClickListener.onStoreListClick(v);
               }
           }
       });



    }

    /**
     * Swaps the same-city selection for the no-store panel; no method shown here switches it back.
     */
    public void bindNoSameCityData() {
        mSameCitySelectLayout.setVisibility(GONE);
        mNoSameCityLayout.setVisibility(VISIBLE);
    }

    public TextView getmArrowTemp() {
        return mArrowTemp;
    }

    public StoreModel getSelectStore() {
        return selectStore;
    }

    /**
     * A null address shows a prompt and leaves mCurrentFastAddress as it was; otherwise the text
     * joins the two address parts after the "送至：" prefix.
     */
    public void bindFastPostAddress(AddressListApi.Bean addressBean) {
        if (addressBean == null) {
            mFastAddressTv.setText("请填写默认地址");
        } else {
            mFastAddressTv.setText("送至：" + addressBean.getAddressJson() + addressBean.getDetailAddress());
            mCurrentFastAddress = addressBean;
        }
    }

    /**
     * Shows the no-delivery notice, sets the flag that the left-tab handlers check, and removes
     * the address-area listener so taps there do nothing. noFast and noFastWithSupport install a
     * listener again.
     */
    public void showNoExpressLayout() {
        mNoStoreLayout.setVisibility(VISIBLE);
        isNoExpress = true;
        mNoStoreTv.setText("抱歉商城当前暂时无法配送,请选择其他配送方式");
        mClickLayout.setOnClickListener(null);
    }

    /**
     * Which notice appears depends on isHasOtherFastStore, so setHasOtherFastStore has to be
     * called first for the other-store notice.
     */
    public void showNoStoreLayout() {
        mNoStoreLayout.setOnClickListener(null);

        if (isHasOtherFastStore) {
            showOtherStoreLayout();
        } else {
            mNoStoreLayout.setVisibility(VISIBLE);
            mNoStoreTv.setText("抱歉当前暂无可闪送AI首饰盒,请选择其他配送方式");
        }
    }

    /**
     * Hides the no-store image and shows the other-store button, which reports taps to
     * mOtherStoreClickListener. The no-store branch of showNoStoreLayout does not show the image
     * again.
     */
    public void showOtherStoreLayout() {
        mNoStoreLayout.setVisibility(VISIBLE);
        mNoStoreTv.setText("抱歉当前暂无可闪送方式");
        mNoImg.setVisibility(GONE);
        mOtherStore.setVisibility(VISIBLE);
        mOtherStore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOtherStoreClickListener != null) {
                    mOtherStoreClickListener.onOtherStoreClick(v);
                }
            }
        });
    }

    public void setHasOtherFastStore() {
        isHasOtherFastStore = true;
    }

    /**
     * Only hides the notice; it does not clear isNoExpress and does not restore the address-area
     * listener.
     */
    public void showExpressLayout() {
        mNoStoreLayout.setVisibility(GONE);
    }

    /**
     * Same two-tab switch as noFast, but the same-city tip stays visible on both tabs and shows a
     * return reminder.
     */
    public void noFastWithSupport() {
        mCenterTabTv.setVisibility(GONE);
        mTabLayout.setBackground(getResources().getDrawable(R.drawable.ic_pre_order_tab_select_left_bg));
        isNoFast = true;
        mNoStoreLayout.setVisibility(GONE);
        mSameCityTipLayout.setVisibility(VISIBLE);
        mSameCityTipLayoutTv.setText("退货请将证书以及珠宝一同退回");
        mLeftTabTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSelectTabTv = mLeftTabTv;
                if (mListener != null) {
                    mListener.onItemClick(v, 0);
                }


                mTabLayout.setBackground(getResources().getDrawable(R.drawable.ic_pre_order_tab_select_left_bg));
                mPostLayout.setVisibility(VISIBLE);
                mFastAddressLayout.setVisibility(GONE);
                mSameCityLayout.setVisibility(GONE);
                mSameCityTipLayout.setVisibility(VISIBLE);

                if (isNoExpress) {
                    showNoExpressLayout();
                }

            }
        });

        mRightTabTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSelectTabTv = mRightTabTv;
                if (mListener != null) {
                    mListener.onItemClick(v, 1);
                }
                mTabLayout.setBackground(getResources().getDrawable(R.drawable.ic_pre_order_tab_select_right_bg));

                mPostLayout.setVisibility(GONE);
                mFastAddressLayout.setVisibility(GONE);
                mSameCityLayout.setVisibility(VISIBLE);
                mSameCityTipLayout.setVisibility(VISIBLE);


            }
        });

        mClickLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseListener != null) {
                    switch (currentSelectTabTv.getId()) {
                        case R.id.left_tab_tv: {
                            chooseListener.onItemClick(v, 0);
                            break;
                        }
                        case R.id.right_tab_tv: {
                            chooseListener.onItemClick(v, 1);
                            break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Called when the other-store button in the no-store notice is tapped.
     */
    public interface OnOtherStoreClickListener {
        void onOtherStoreClick(View v);
    }

    /**
     * Called when the same-city arrow is tapped, so the host can offer a store list.
     */
    public interface OnStoreListClickListener{
        void onStoreListClick(View v);
    }


    public void setOnOtherStoreClickListener(OnOtherStoreClickListener l) {
        this.mOtherStoreClickListener = l;
    }

    public void setOnStoreListClickListener(OnStoreListClickListener l) {
        this.mStoreListClickListener = l;
    }

    /**
     * position is 0 to 2 in three-tab mode and 0 to 1 after noFast or noFastWithSupport.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Receives taps on the address area, with the position mapped from the selected tab.
     */
    public interface OnChooseAddressListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.mListener = l;
    }

    public void setOnChooseAddressListener(OnChooseAddressListener l) {
        this.chooseListener = l;
    }


    /**
     * Receives taps on the quick-delivery address text.
     */
    public interface onFastAddressClickListener {
        void onItemClick(View v);
    }

    public void setonFastAddressClickListener(onFastAddressClickListener l) {
        this.mFastAddressClickListener = l;
    }
}

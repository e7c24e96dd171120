/*
 * Shows a delivery-address card under a two-tab selector, and remembers the chosen tab and the
 * bound address. Tab titles come from the titles array through a CommonNavigator adapter. A tab
 * tap stores its index and reports it to mListener. Tapping the card reports the current tab index
 * to chooseListener. The bindData overloads fill the card from one address or from a list, or show
 * the hint when there is nothing to show. The caller reads the result through
 * getCurrentAddressBean and getPostType.
 */
package com.telbenix.hsf20.newui.order.preorder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.api.AddressListApi;
import com.telbenix.hsf20.widget.OrderTabPagerTitleView;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class OrderChoseAddressView extends LinearLayout {
    private RelativeLayout mClickLayout;
    private LinearLayout mAddressLayout;
    private TextView mName;
    private TextView mPhone;
    private TextView mAddressDetail;
    private TextView mAddressHintLayout;

    private MagicIndicator mIndicator;

    private ImageView mImg;

    /**
     * The navigator adapter reads this array for both the tab count and the titles.
     * bindDataAfterSale swaps in a different pair.
     */
    private String[] titles = {"快递邮寄", "同城自提"};

    private CommonNavigator commonNavigator;

    /**
     * This is the zero-based index of the selected tab, starting at 0. getPostType reports it plus
     * one.
     */
    private int currentSelectPostion = 0;

    /**
     * The address shown in the card, returned by getCurrentAddressBean. Only some bind paths
     * change or clear it.
     */
    private AddressListApi.Bean currentAddressBean;

    public OrderChoseAddressView(Context context) {
        super(context);
        init();
    }

    public OrderChoseAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrderChoseAddressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_chose_address_layout, this, true);
        initView();
        if (isInEditMode()) {
            measure(0,0);
        }
    }

    private void initView() {
        mClickLayout = findViewById(R.id.click_layout);
        mAddressLayout = findViewById(R.id.address_layout);
        mName = findViewById(R.id.name);
        mPhone = findViewById(R.id.phone);
        mAddressDetail = findViewById(R.id.address_detail);
        mAddressHintLayout = findViewById(R.id.address_hint_layout);
        mImg = findViewById(R.id.img);
        mClickLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current tab index is passed along with the view, so the receiver knows which
                // delivery mode the card belongs to.
                if (chooseListener != null) {
                    chooseListener.onItemClick(v, currentSelectPostion);
                }
            }
        });
        mIndicator = findViewById(R.id.indicator);
        commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the tabs evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                OrderTabPagerTitleView simplePagerTitleView = new OrderTabPagerTitleView(context);
                simplePagerTitleView.getTextView().setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole tab switch depends on mListener. Without one, a tap does not
                        // move the indicator or change currentSelectPostion.
                        if (mListener != null) {
                            mIndicator.onPageSelected(index);
                            setCurrentSelectPostion(index);
                            mListener.onItemClick(v, index);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under the titles.
                return null;
            }
        });
        mIndicator.setNavigator(commonNavigator);
    }

    public MagicIndicator getIndicator() {
        return mIndicator;
    }

    public void bindData(AddressListApi.Bean data) {
        setVisibility(VISIBLE);
        // A null address shows the hint but leaves currentAddressBean at its previous value.
        if (data == null) {
            mAddressHintLayout.setVisibility(VISIBLE);
            mAddressLayout.setVisibility(GONE);
        } else {
            mAddressLayout.setVisibility(VISIBLE);
            mAddressHintLayout.setVisibility(GONE);
            mName.setText(data.getName());
            mPhone.setText(data.getPhone());
            mAddressDetail.setText(data.getAddressJson() + data.getDetailAddress());
            currentAddressBean = data;
            // An empty phone picks the location icon, and any other phone picks the order icon.
            if (data.getPhone().isEmpty()) {
                mImg.setImageResource(R.drawable.location_tag);
            } else {
                mImg.setImageResource(R.drawable.ic_address_order_tag);
            }
        }
    }


    public void bindDataAfterSale(AddressListApi.Bean data) {
        setVisibility(VISIBLE);
        if (data == null) {
            mAddressHintLayout.setVisibility(VISIBLE);
            mAddressLayout.setVisibility(GONE);
        } else {
            mAddressLayout.setVisibility(VISIBLE);
            mAddressHintLayout.setVisibility(GONE);
            // The titles are replaced and the navigator is rebuilt. This happens only when data is
            // non-null, and the new titles remain for later binds.
            titles = new String[]{"快递邮寄","同城退货"};
            commonNavigator.notifyDataSetChanged();
            mName.setText(data.getName());
            mPhone.setText(data.getPhone());
            mAddressDetail.setText(data.getAddressJson() + data.getDetailAddress());
            currentAddressBean = data;
            // This path always uses the order icon, whatever the phone value.
            mImg.setImageResource(R.drawable.ic_address_order_tag);
        }
    }

    public void bindData(List<AddressListApi.Bean> list) {
        setVisibility(VISIBLE);
        if (list != null && !list.isEmpty()) {
            mAddressLayout.setVisibility(VISIBLE);
            mAddressHintLayout.setVisibility(GONE);
            AddressListApi.Bean bean = null;
            // The loop does not stop at the first match, so the last default entry wins. If
            // entries 1 and 3 both have isDefault 1, entry 3 is shown.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIsDefault() == 1) {
                    bean = list.get(i);
                }
            }

            // When no entry is marked default, the hint is shown and the stored address is
            // cleared.
            if (bean == null) {
                mAddressHintLayout.setVisibility(VISIBLE);
                mAddressLayout.setVisibility(GONE);
                currentAddressBean = null;
            } else {
                mName.setText(bean.getName());
                mPhone.setText(bean.getPhone());
                mAddressDetail.setText(bean.getAddressJson() + bean.getDetailAddress());
                currentAddressBean = bean;
            }
        } else {
            // A null or empty list shows the hint but does not clear currentAddressBean.
            mAddressHintLayout.setVisibility(VISIBLE);
            mAddressLayout.setVisibility(GONE);
        }
    }

    public AddressListApi.Bean getCurrentAddressBean() {
        return currentAddressBean;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }

    public int getPostType() {
        // Tab 0 gives post type 1, and tab 1 gives 2.
        return currentSelectPostion + 1;
    }


    public void setCurrentSelectPostion(int currentSelectPostion) {
        this.currentSelectPostion = currentSelectPostion;
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener ;
    }

    private OnItemClickListener mListener ;

    public interface OnChooseAddressListener {
        void onItemClick(View view, int position);
    }

    private OnChooseAddressListener chooseListener;

    public void setOnChooseAddressListener(OnChooseAddressListener listener) {
        this.chooseListener = listener;
    }
}

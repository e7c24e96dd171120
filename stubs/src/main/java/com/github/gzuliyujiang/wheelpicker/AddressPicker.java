/** Stand-in for the unserved AndroidPicker WheelPicker library: only the members the app calls. */
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.view.View;

import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.github.gzuliyujiang.wheelpicker.widget.AddressWheelLayout;
import com.github.gzuliyujiang.wheelpicker.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, city and (in mode 0) county on linked wheels. The wheels offer the areas in
 * mData; the app's callers hand in none and load no area file, so it is empty.
 */
public class AddressPicker extends PickerDialog {

    private final List<ProvinceEntity> mData = new ArrayList<>();
    private AddressWheelLayout mWheelLayout;
    private OnAddressPickedListener mListener;
    private int mAddressMode;
    private String[] mDefault = new String[3];

    public AddressPicker(Activity activity) {
        super(activity);
    }

    @Override
    protected View createBody(Activity activity) {
        mWheelLayout = new AddressWheelLayout(activity);
        return mWheelLayout;
    }

    /** 0: province, city and county; 1: province and city. */
    public void setAddressMode(int mode) {
        mAddressMode = mode;
        mWheelLayout.setCountyShown(mode == 0);
    }

    /** Areas (codes or names) the wheels open on. */
    public void setDefaultValue(String province, String city, String county) {
        mDefault = new String[]{province, city, county};
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        mListener = listener;
    }

    public AddressWheelLayout getWheelLayout() {
        return mWheelLayout;
    }

    public WheelView getFirstWheelView() {
        return mWheelLayout.getFirstWheelView();
    }

    public WheelView getSecondWheelView() {
        return mWheelLayout.getSecondWheelView();
    }

    public WheelView getThirdWheelView() {
        return mWheelLayout.getThirdWheelView();
    }

    @Override
    public void show() {
        mWheelLayout.setData(mData, mDefault[0], mDefault[1], mDefault[2]);
        super.show();
    }

    /** Answers only when every shown wheel has an area under it. */
    @Override
    protected void onOk() {
        ProvinceEntity province = (ProvinceEntity) getFirstWheelView().getCurrentItem();
        CityEntity city = (CityEntity) getSecondWheelView().getCurrentItem();
        CountyEntity county = mAddressMode == 0 ? (CountyEntity) getThirdWheelView().getCurrentItem() : null;
        if (mListener != null && province != null && city != null && (mAddressMode != 0 || county != null)) {
            mListener.onAddressPicked(province, city, county);
        }
    }
}

/** Stand-in for the unserved AndroidPicker WheelPicker library: only the members the app calls. */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.AddressEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.Collections;
import java.util.List;

/** Province, city and county wheels; turning one refills the ones after it. */
public class AddressWheelLayout extends LinearLayout {

    private final WheelView mFirstWheel;
    private final WheelView mSecondWheel;
    private final WheelView mThirdWheel;
    private List<ProvinceEntity> mData = Collections.emptyList();
    private OnLinkageSelectedListener mListener;

    public AddressWheelLayout(Context context) {
        super(context);
        mFirstWheel = addWheel(context, 0);
        mSecondWheel = addWheel(context, 1);
        mThirdWheel = addWheel(context, 2);
    }

    private WheelView addWheel(Context context, int level) {
        WheelView wheel = new WheelView(context);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        wheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (level == 0) {
                fillCities(null);
            }
            if (level < 2) {
                fillCounties(null);
            }
            if (mListener != null) {
                mListener.onLinkageSelected(mFirstWheel.getCurrentItem(), mSecondWheel.getCurrentItem(),
                        mThirdWheel.getCurrentItem());
            }
        });
        return wheel;
    }

    /** Fills the wheels and turns them to the areas of the given codes or names (first ones if absent). */
    public void setData(List<ProvinceEntity> data, String province, String city, String county) {
        mData = data == null ? Collections.<ProvinceEntity>emptyList() : data;
        mFirstWheel.setData(mData, indexOf(mData, province));
        fillCities(city);
        fillCounties(county);
    }

    /** Hides the county wheel when only province and city are picked. */
    public void setCountyShown(boolean shown) {
        mThirdWheel.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    private void fillCities(String city) {
        ProvinceEntity province = (ProvinceEntity) mFirstWheel.getCurrentItem();
        List<CityEntity> cities = province == null ? Collections.<CityEntity>emptyList() : province.getCityList();
        mSecondWheel.setData(cities, indexOf(cities, city));
    }

    private void fillCounties(String county) {
        CityEntity city = (CityEntity) mSecondWheel.getCurrentItem();
        List<CountyEntity> counties = city == null ? Collections.<CountyEntity>emptyList() : city.getCountyList();
        mThirdWheel.setData(counties, indexOf(counties, county));
    }

    private static int indexOf(List<? extends AddressEntity> list, String codeOrName) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).matches(codeOrName)) {
                return i;
            }
        }
        return 0;
    }

    public void setOnLinkageSelectedListener(OnLinkageSelectedListener listener) {
        mListener = listener;
    }

    public WheelView getFirstWheelView() {
        return mFirstWheel;
    }

    public WheelView getSecondWheelView() {
        return mSecondWheel;
    }

    public WheelView getThirdWheelView() {
        return mThirdWheel;
    }
}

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
 * Picks a province, city and (in mode 0) county on linked wheels, from the built-in areas below
 * (the app's callers hand in none).
 */
public class AddressPicker extends PickerDialog {

    private final List<ProvinceEntity> mData = new ArrayList<>();
    private AddressWheelLayout mWheelLayout;
    private OnAddressPickedListener mListener;
    private int mAddressMode;
    private String[] mDefault = new String[3];

    /** Province; city: county, county; city: … — with their administrative codes. */
    private static final String[] AREAS = {
            "110000 北京市; 110100 北京市: 110101 东城区, 110105 朝阳区",
            "310000 上海市; 310100 上海市: 310101 黄浦区, 310104 徐汇区",
            "330000 浙江省; 330100 杭州市: 330102 上城区, 330106 西湖区",
            "440000 广东省; 440100 广州市: 440104 越秀区, 440106 天河区; 440300 深圳市: 440304 福田区, 440305 南山区",
    };

    /**
     * Only these four provinces are offered; the library by default loads its full area list from
     * a JSON asset bundled with it.
     */
    public AddressPicker(Activity activity) {
        super(activity);
        for (String area : AREAS) {
            String[] parts = area.split("; ");
            String[] code = parts[0].split(" ");
            ProvinceEntity province = new ProvinceEntity(code[0], code[1]);
            for (int i = 1; i < parts.length; i++) {
                String[] cityAndCounties = parts[i].split(": ");
                code = cityAndCounties[0].split(" ");
                CityEntity city = new CityEntity(code[0], code[1]);
                for (String county : cityAndCounties[1].split(", ")) {
                    code = county.split(" ");
                    city.getCountyList().add(new CountyEntity(code[0], code[1]));
                }
                province.getCityList().add(city);
            }
            mData.add(province);
        }
    }

    @Override
    protected View createBody(Activity activity) {
        mWheelLayout = new AddressWheelLayout(activity);
        return mWheelLayout;
    }

    /** 0: province, city and county; 1: province and city. */
    public void setAddressMode(int mode) {
        // Any mode other than 0 shows province and city here; in the library mode 2 shows city and
        // county instead.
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

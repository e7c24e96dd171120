/*
 * Lets the user create a delivery address, or edit one passed in as the "data" extra, through four
 * fields: name, phone, a province/city/county line and a detail line. The province/city/county
 * line is filled by an AddressPicker or by server-side recognition of free text. With no bean
 * passed, onResume copies the clipboard into the recognition box and clicks the recognize button,
 * and a successful reply fills all four fields. The submit button sends a PUT when editData is set
 * and a validated POST otherwise, and both close the screen on success. initData wires listeners
 * onto mSubmit, mLocation, mPickView and picker, so it relies on initView having assigned them.
 */
package com.telbenix.hsf20.newui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.AddressAddApi;
import com.telbenix.hsf20.http.api.AddressListApi;
import com.telbenix.hsf20.http.api.AddressPutApi;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.github.gzuliyujiang.wheelpicker.AddressPicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnAddressPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnLinkageSelectedListener;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CountyEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.http.request.PutRequest;
import com.hjq.widget.view.RegexEditText;
import com.kproduce.roundcorners.RoundTextView;

import java.util.HashMap;
import java.util.Locale;

public class AddAddressActivity extends AppActivity {
    private RegexEditText mName;
    private RegexEditText mPhone;
    private TextView mLocation;
    private RegexEditText mAddressDetail;
    private TextView mSubmit;
    /**
     * Non-null only in edit mode; it decides both which request submit sends and whether onResume
     * pre-fills from the clipboard.
     */
    private AddressListApi.Bean editData;
    private AddressPicker picker;
    private ImageView mPickView;
    private EditText mAutoEt;
    private RoundTextView mAutoSubmitBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    protected void initView() {
        // Null when the screen is opened without the extra, as AddressListActivity's add button
        // does, which puts the screen in add mode.
        editData = getIntent().getParcelableExtra("data");
        mName = (RegexEditText) findViewById(R.id.name);
        mPhone = (RegexEditText) findViewById(R.id.phone);
        mLocation = (TextView) findViewById(R.id.location);
        mAddressDetail = (RegexEditText) findViewById(R.id.address_detail);
        mSubmit = (TextView) findViewById(R.id.submit);
        mPickView = (ImageView) findViewById(R.id.pick_view);
        mAutoEt = (EditText) findViewById(R.id.auto_et);
        mAutoSubmitBtn = (RoundTextView) findViewById(R.id.auto_submit_btn);
        // One picker instance is shared by the location text and the pick icon, so both reopen the
        // same dialog.
        picker = new AddressPicker(this);
        picker.setTitle("省市选择");
        picker.setAddressMode(0);
        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                // The three names are joined with no separator, for example "广东省" + "深圳市" + "南山区"
                // gives "广东省深圳市南山区"; this text later travels as addressJson.
                mLocation.setText(String.format(Locale.CHINA, "%s",
                        province.provideText() + (city.provideText() + county.provideText())));
            }
        });
        picker.getWheelLayout().setOnLinkageSelectedListener(
                new OnLinkageSelectedListener() {
                    @Override
                    public void onLinkageSelected(Object first, Object second, Object third) {
                        // Updates the dialog title with the three wheels' current items as they
                        // scroll, before the user confirms.
                        picker.getTitleView().setText(String.format("%s%s%s",
                                picker.getFirstWheelView().formatItem(first),
                                picker.getSecondWheelView().formatItem(second),
                                picker.getThirdWheelView().formatItem(third)));
                    }

                });
        if (editData != null) {
            mName.setText(editData.getName());
            mPhone.setText(editData.getPhone());
            mAddressDetail.setText(editData.getDetailAddress());
            // The stored addressJson goes into the location field unchanged, and editAddress sends
            // that field back as addressJson, so an untouched address keeps its server format.
            mLocation.setText(editData.getAddressJson());
            getTitleBar().setTitle("修改收货地址");
        }
        mAutoSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This check also covers the automatic click from onResume, so an empty clipboard
                // ends in a toast rather than a request.
                if (StringUtils.isEmpty(mAutoEt.getText().toString())) {
                    toast("请输入要识别的地址");
                    return;
                }
                submitAuto();
            }
        });
    }

    /**
     * 自动识别地址
     */
    private void submitAuto() {
        // The request body is a JSON object with the single key "text".
        HashMap<String, String> map = new HashMap<>();
        map.put("text", mAutoEt.getText().toString());
        ((PostRequest) EasyHttp.post(this)
                .api("app/member/address/extractExpress")
                .json(GsonUtils.toJson(map)))
                .request(new HttpCallbackProxy<HttpDataT<AddressListApi.Bean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<AddressListApi.Bean> result) {
                        // When data is null, the fields keep whatever they held before.
                        if (null != result.getData()) {
                            // A successful reply overwrites all four fields, including anything
                            // the user already typed.
                            mLocation.setText(result.getData().getAddressJson());
                            mAddressDetail.setText(result.getData().getDetailAddress());
                            mName.setText(result.getData().getName());
                            mPhone.setText(result.getData().getPhone());
                        } else {
                            toast("识别失败，请手动输入");
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // The base proxy's failure handling runs first, and the extra toast
                        // follows.
                        super.onHttpFail(throwable);
                        toast("识别失败，请手工输入");
                    }
                });
    }

    @Override
    protected void initData() {
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request type follows the mode: PUT for an existing bean, POST for a new
                // address.
                if (editData != null) {
                    editAddress();
                } else {
                    putData();
                }
            }
        });

        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.show();
            }
        });
        mPickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.show();
            }
        });

    }

    /**
     * Sends a PUT carrying the bean's id (turned into a string by concatenation) and the current
     * field values, then finishes on success without a toast.
     */
    private void editAddress() {
        ((PutRequest) EasyHttp.put(this).api(new AddressPutApi()
                .setId(editData.getId() + "")
                .setName(mName.getText().toString())
                .setPhone(mPhone.getText().toString())
                .setDetailAddress(mAddressDetail.getText().toString())
                .setAddressJson(mLocation.getText().toString())))
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        finish();
                    }
                });

    }

    /**
     * Checks name, phone, detail and location in that order and stops at the first empty one. For
     * example, if name is filled but phone is empty, only the phone toast shows and no request is
     * sent.
     */
    private void putData() {
        if (StringUtils.isEmpty(mName.getText().toString())) {
            toast("请输入收件人");
            return;
        }
        if (StringUtils.isEmpty(mPhone.getText().toString())) {
            toast("请输入联系方式");
            return;
        }
        if (StringUtils.isEmpty(mAddressDetail.getText().toString())) {
            toast("请输入详细地址");
            return;
        }
        if (StringUtils.isEmpty(mLocation.getText().toString())) {
            toast("请选择地址");
            return;
        }
        ((PostRequest) EasyHttp.post(this)
                .api(new AddressAddApi()
                        .setName(mName.getText().toString())
                        .setPhone(mPhone.getText().toString())
                        .setDetailAddress(mAddressDetail.getText().toString())
                        .setAddressJson(mLocation.getText().toString())))
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        toast("添加成功");
                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In add mode, every resume reads the clipboard again and fires the recognize button.
        // Coming back after copying text elsewhere therefore triggers a new recognition that
        // overwrites the fields.
        if (editData == null) {
            mAutoEt.setText(ClipboardUtils.getText());
            mAutoSubmitBtn.performClick();
        }
    }
}

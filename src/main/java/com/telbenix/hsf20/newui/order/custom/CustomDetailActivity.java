/*
 * Shows a saved customization plan and lets the user confirm or delete it. initData fetches the
 * plan by the "id" intent extra and stores it in currentData, and bindData fills the image, prices
 * and one labelled row per chosen spec, body part and color. Confirming is a two-request chain:
 * the pre-order call and then the address list, and only after both succeed does it open
 * PreCustomOrderDetailActivity. Deleting posts a list-refresh event and closes the screen. Every
 * request uses the same id read in initView.
 */
package com.telbenix.hsf20.newui.order.custom;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.AddressListApi;
import com.telbenix.hsf20.http.api.CustomChooseApi;
import com.telbenix.hsf20.http.api.CustomDetailApi;
import com.telbenix.hsf20.http.api.CustomOrderDeleteApi;
import com.telbenix.hsf20.http.api.PreCustomOrderApi;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.order.custom.ui.LableView;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class CustomDetailActivity extends AppActivity {


    private ImageView mImg;
    private TextView mTitle;
    private TextView mContent;
    private TextView mCustomPriceTv;
    private TextView mRawPriceTv;
    private TextView mWorkPriceTv;
    private TextView mOtherPriceTv;
    private LinearLayout mChangeLayout;
    private RelativeLayout mBottomLayout;
    /**
     * Plan id taken from the launching intent; the detail, pre-order and delete requests all send
     * it, and it is forwarded to the next screen.
     */
    private String id;
    private TextView mLeftTextView;
    private TextView mSubmit;
    private TextView mSubmit2;
    /**
     * Null until the detail request succeeds, so the submit click checks it and taps made before
     * loading are ignored.
     */
    private CustomDetailApi.Bean currentData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_detail;

    }

    @Override
    protected void initView() {
        mImg = findViewById(R.id.img);
        mTitle = findViewById(R.id.title);
        mContent = findViewById(R.id.content);
        mCustomPriceTv = findViewById(R.id.custom_price_tv);
        mRawPriceTv = findViewById(R.id.raw_price_tv);
        mWorkPriceTv = findViewById(R.id.work_price_tv);
        mOtherPriceTv = findViewById(R.id.other_price_tv);
        mChangeLayout = findViewById(R.id.change_layout);
        mBottomLayout = findViewById(R.id.bottom_layout);
        id = getIntent().getStringExtra("id");
        mLeftTextView = findViewById(R.id.left_text_view);

        mSubmit = findViewById(R.id.submit);
        mSubmit2 = findViewById(R.id.submit2);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only status 1 starts the confirm flow. For any other status the button shows
                // different text, but a tap does nothing here.
                if (currentData != null && currentData.getStatus() == 1) {
                    confirmOrder();
                }
            }
        });
        mSubmit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteOrder();
            }
        });

    }

    private void deleteOrder() {
        // The delete response body is not used: on success the screen shows a toast, broadcasts
        // the refresh action and finishes.
        EasyHttp.post(this).api(new CustomOrderDeleteApi().setId(id)).request(new HttpCallbackProxy<HttpDataT<CustomDetailApi.Bean>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<CustomDetailApi.Bean> result) {
                ToastUtils.showShort("删除成功");
                // Posted on the default EventBus before finish() so that a subscriber listening
                // for this action string can reload its list.
                EventBus.getDefault().post(EventAction.eventBuild("REFRESH_CUSTOM_ORDER_LIST"));
                finish();
            }
        });
    }

    private void confirmOrder() {
        // The bean returned by the pre-order call is handed to getAddress, so navigation happens
        // only if both requests succeed.
        EasyHttp.get(this).api(new PreCustomOrderApi().setId(id)).request(new HttpCallbackProxy<HttpDataT<CustomDetailApi.Bean>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<CustomDetailApi.Bean> result) {
                getAddress(result.getData());
            }
        });
    }

    private void getAddress(CustomDetailApi.Bean data) {
        EasyHttp.get(this).api(new AddressListApi())

                .request(new HttpCallbackProxy<HttpDataT<List<AddressListApi.Bean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<AddressListApi.Bean>> result) {
                        super.onHttpSuccess(result);
                        Intent intent = new Intent(getContext(), PreCustomOrderDetailActivity.class);
                        // PreCustomOrderDetailActivity loads the order by "id"; it reads neither
                        // the addresses under "data" nor the bean under "data2".
                        intent.putParcelableArrayListExtra("data", new ArrayList<>(result.getData()));
                        intent.putExtra("data2", data);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                });

    }

    @Override
    protected void initData() {
        EasyHttp.get(this).api(new CustomDetailApi().setId(id)).request(new HttpCallbackProxy<HttpDataT<CustomDetailApi.Bean>>(this){
            @Override
            public void onHttpSuccess(HttpDataT<CustomDetailApi.Bean> result) {
                // Stored before binding because bindData reads only this field, and the submit
                // click later checks its status.
                currentData = result.getData();
                bindData();
            }
        });
    }

    private void bindData() {
        GlideApp.with(getContext()).load(currentData.getCustomImgs()).into(mImg);
        mTitle.setText(currentData.getXilieName());
        mContent.setText(currentData.getXiDescribes());
        mCustomPriceTv.setText("¥" +currentData.getAllPrice());
        mRawPriceTv.setText("¥" +currentData.getRawMaterialCost());
        mWorkPriceTv.setText("¥" +currentData.getProcessingCharges());
        mOtherPriceTv.setText("¥" +currentData.getOtherExpenses());
        // checkMessage holds a JSON array of spec objects. Each spec becomes a row with its name
        // on the left and, on the right, the tag at index radio; for example, radio 2 over tags
        // [A, B, C] shows C.
        List<CustomChooseApi.Bean.CustomBean.SpecificationsBean> specificationsBeans = GsonUtils.fromJson(currentData.getCheckMessage(), new TypeToken<List<CustomChooseApi.Bean.CustomBean.SpecificationsBean>>() {
        }.getType());
        for (int i = 0; i < specificationsBeans.size(); i++) {
            CustomChooseApi.Bean.CustomBean.SpecificationsBean specificationsBean = specificationsBeans.get(i);
            LableView lableView = new LableView(getContext());
            lableView.getRightTextView().setText(specificationsBean.getTags().get(specificationsBean.getRadio()).getName());
            lableView.getmLeftTextView().setText(specificationsBean.getName());
            mChangeLayout.addView(lableView);
        }
        // One extra row after the specs shows the custom name under a fixed label.
        LableView lableView = new LableView(getContext());
        lableView.getRightTextView().setText(currentData.getCustomName());
        lableView.getmLeftTextView().setText("部位");
        mChangeLayout.addView(lableView);

        // colorLump is parsed with the same type, but each chosen tag name is a color string such
        // as "#FF0000" that becomes a swatch. Color.parseColor throws IllegalArgumentException on
        // a name it cannot parse.
        List<CustomChooseApi.Bean.CustomBean.SpecificationsBean> colorBeans = GsonUtils.fromJson(currentData.getColorLump(),  new TypeToken<List<CustomChooseApi.Bean.CustomBean.SpecificationsBean>>() {
        }.getType());
        for (int i = 0; i < colorBeans.size(); i++) {
            LableView lableView2 = new LableView(getContext());
            // The label's default right-hand content is cleared so that only the swatch appears.
            lableView2.getRightLayout().removeAllViews();
            CustomChooseApi.Bean.CustomBean.SpecificationsBean specificationsBean = colorBeans.get(i);
            lableView2.getmLeftTextView().setText(specificationsBean.getName());
            List<CustomChooseApi.Bean.CustomBean.SpecificationsBean.TagsBean> tags = specificationsBean.getTags();
            ImageView imageView = new ImageView(getContext());
            // A 16dp square swatch with a 5dp left margin; the width and height set below override
            // the WRAP_CONTENT values.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(ConvertUtils.dp2px(5), 0,0, 0);
            layoutParams.width = ConvertUtils.dp2px(16);
            layoutParams.height = ConvertUtils.dp2px(16);
            imageView.setLayoutParams(layoutParams);
            imageView.setImageDrawable(new ColorDrawable(Color.parseColor(tags.get(specificationsBean.getRadio()).getName())));
            lableView2.getRightLayout().addView(imageView);
            if (lableView2.getParent() != null) {
                ViewGroup parent = (ViewGroup) lableView2.getParent();
                if (parent != null) {
                    parent.removeView(lableView2);
                }
            }
            mChangeLayout.addView(lableView2);
        }


        // Both branches show the delete button with the same text; only the submit button's text
        // depends on status.
        if (currentData.getStatus() == 1) {
            mSubmit.setText("确认定制");
            mSubmit2.setText("删除方案");
            mSubmit2.setVisibility(View.VISIBLE);
        } else {
            mSubmit.setText("查看订单");
            mSubmit2.setVisibility(View.VISIBLE);
            mSubmit2.setText("删除方案");
        }

    }
}

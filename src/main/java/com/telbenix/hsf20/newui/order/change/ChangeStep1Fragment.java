/*
 * Runs the first exchange step: the user supplies up to three photos and an address, then sends
 * them to ChangeSubmitApi. Each UpLoadImageView keeps its uploaded image URL in its view tag;
 * onItemClick(View) fills that tag after a camera or gallery pick, and submitOrder reads it back.
 * initData loads an example image for each slot and the user's default address. The address view
 * switches between a personal address (tab 0) and a store (tab 1) through onItemClick(View, int),
 * and eventBus rebinds it when a "CHANGE_ADDRESS" or "SELECT_STORE" event arrives. A successful
 * submit asks the host ChangeOrderStepActivity to reload through its initData.
 */
package com.telbenix.hsf20.newui.order.change;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.http.api.AddressListApi;
import com.telbenix.hsf20.http.api.ChangeSubmitApi;
import com.telbenix.hsf20.http.entity.ChangeOrderDetailModel;
import com.telbenix.hsf20.http.entity.StoreModel;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.mine.AddressListActivity;
import com.telbenix.hsf20.newui.order.change.ui.StepView;
import com.telbenix.hsf20.newui.order.change.ui.UpLoadImageView;
import com.telbenix.hsf20.newui.order.preorder.OrderChoseAddressView;
import com.telbenix.hsf20.other.util.UpLoadImageUtils;
import com.telbenix.hsf20.widget.OrderTabPagerTitleView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.umeng.EventAction;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class ChangeStep1Fragment extends AppFragment<ChangeOrderStepActivity> implements
        UpLoadImageView.OnItemClickListener, OrderChoseAddressView.OnItemClickListener {

    private static final String TAG = "ChangeStep1Fragment";
    private UpLoadImageView mUploadView1;
    private UpLoadImageView mUploadView2;
    private UpLoadImageView mUploadView3;
    private OrderChoseAddressView mChooseAddressView;
    private String productName;
    private long productId;
    private long orderId;
    private StepView mStepView;
    private LinearLayout mGoToChange;

    /**
     * Only "data" is stored here, so initView reads a null name and 0 for both ids when the
     * fragment is built this way.
     */
    public static ChangeStep1Fragment newInstance(ChangeOrderDetailModel param1) {
        ChangeStep1Fragment fragment = new ChangeStep1Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // Filling the bundle after setArguments still works because the fragment keeps this same
        // Bundle object.
        args.putSerializable("data", param1);
        return fragment;
    }

    /**
     * Writes the three keys that initView reads back: "id" as the product id, "order_id", and
     * "string" as the product name.
     */
    public static Fragment newInstance(long orderId, long id, String name) {
        ChangeStep1Fragment fragment = new ChangeStep1Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putLong("id", id);
        args.putLong("order_id", orderId);
        args.putString("string", name);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_step_1;
    }

    @Override
    protected void initView() {
        productName = getArguments().getString("string");
        productId = getArguments().getLong("id", 0);
        orderId = getArguments().getLong("order_id", 0);
        mUploadView1 = findViewById(R.id.uploadView1);
        mUploadView2 = findViewById(R.id.uploadView2);
        mUploadView3 = findViewById(R.id.uploadView3);
        mChooseAddressView = findViewById(R.id.order_post_view);
        mStepView = findViewById(R.id.step_view);
        mGoToChange = findViewById(R.id.go_to_change);

        mUploadView1.setOnItemClickListener(this);
        // The method reference resolves to onItemClick(View), the same handler the other two
        // upload views get through this.
        mUploadView2.setOnItemClickListener(this::onItemClick);
        mUploadView3.setOnItemClickListener(this);

        mUploadView1.setTitleText("上传收据照片");
        mUploadView2.setTitleText("上传证书照片");
        mUploadView3.setTitleText("上传珠宝照片");

        mUploadView1.setUploadBtnText("上传\n收据照片");
        mUploadView2.setUploadBtnText("上传\n证书照片");
        mUploadView3.setUploadBtnText("上传\n珠宝照片");

        ((OrderTabPagerTitleView) ((CommonNavigator) mChooseAddressView.getIndicator().getNavigator())
                .getPagerTitleView(1)).getTextView().setText("同城送检");
        // Only position 0 reacts, opening the address list with "type" set to true; other
        // positions are ignored here.
        mChooseAddressView.setOnChooseAddressListener(new OrderChoseAddressView.OnChooseAddressListener() {
            @Override
            public void onItemClick(View ItemView, int postion) {
                if (postion == 0) {
                    Intent intent = new Intent(getContext(), AddressListActivity.class);
                    intent.putExtra("type", true);
                    getContext().startActivity(intent);
                }
            }
        });

        mGoToChange.setOnClickListener(v -> {
            submitOrder();
        });


        // Marks the step indicator as being on the first step.
        mStepView.step1();
    }

    /**
     * Checks the inputs in a fixed order (address, then certificate photo, then jewelry photo) and
     * returns with a toast at the first one missing, so nothing is sent until all are present.
     */
    private void submitOrder() {
        ChangeSubmitApi api = new ChangeSubmitApi();
        api.setOrderId(orderId);
        api.setGoodId(productId);
        api.setGoodName(productName);
        // The status is the post type minus one, e.g. post type 1 gives status 0; it is set before
        // the address check, but the api object is dropped if that check fails.
        api.setStatus(mChooseAddressView.getPostType() - 1);
        if (mChooseAddressView.getCurrentAddressBean() == null) {
            toast("请创建添加地址");
            return;
        }
        // Post type 1 sends the address id as the send address; any other type sends it as the
        // replace address.
        if (mChooseAddressView.getPostType() == 1) {
            api.setSendAddress(mChooseAddressView.getCurrentAddressBean().getId());
        } else {
            api.setReplaceAddress(mChooseAddressView.getCurrentAddressBean().getId());
        }

        // Only the second and third slots are required; the first slot's tag may still be null and
        // is sent as-is below.
        if (mUploadView2.getTag() == null) {
            toast("请上传证书图片");
            return;
        }

        if (mUploadView3.getTag() == null) {
            toast("请上传珠宝图片");
            return;
        }


        // Each tag holds the URL set by a successful upload in onItemClick(View), so the casts
        // read those strings back.
        api.setInvoiceImg((String) mUploadView1.getTag());
        api.setCertificateImg((String) mUploadView2.getTag());
        api.setJewelryImg((String) mUploadView3.getTag());


        EasyHttp.post(this)
                .api(api)
                .request(new OnHttpListener<HttpDataT<ChangeOrderDetailModel>>() {
                    @Override
                    public void onHttpStart(Call call) {
                        OnHttpListener.super.onHttpStart(call);
                    }

                    @Override
                    public void onHttpSuccess(HttpDataT<ChangeOrderDetailModel> result, boolean cache) {
                        OnHttpListener.super.onHttpSuccess(result, cache);

                    }

                    @Override
                    public void onHttpSuccess(HttpDataT<ChangeOrderDetailModel> result) {
                        ChangeOrderDetailModel data = result.getData();
                        ((ChangeOrderStepActivity)getActivity()).initData();
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        OnHttpListener.super.onHttpEnd(call);
                    }

                    // A failed submit is silently ignored, so the user stays on this step with the
                    // inputs unchanged.
                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });

    }

    @Override
    protected void initData() {
        // Two independent requests run here, one for the example images and one for the address
        // list, and either may finish first.
        EasyHttp.get(this)
                .api("app/replace/replaceCertificate")
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onHttpStart(Call call) {
                        OnHttpListener.super.onHttpStart(call);
                    }

                    @Override
                    public void onHttpSuccess(String result, boolean cache) {
                        OnHttpListener.super.onHttpSuccess(result, cache);

                    }

                    @Override
                    public void onHttpSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONObject data = jsonObject.optJSONObject("data");
                            // A response without a "data" object leaves the upload views without
                            // example images.
                            if (data == null) {
                                return;
                            }
                            String productImg = data.optString("sj");
                            String rollingImg = data.optString("zb");
                            String appointmentImg = data.optString("zs");

                            // The "sj" value goes to slot 1, "zs" to slot 2 and "zb" to slot 3;
                            // the variable names do not follow this mapping.
                            mUploadView1.setImageUrl(productImg);
                            mUploadView2.setImageUrl(appointmentImg);
                            mUploadView3.setImageUrl(rollingImg);

                        } catch (JSONException e) {

                        }
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        OnHttpListener.super.onHttpEnd(call);
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {

                    }
                });

        EasyHttp.get(this)
                .api(new AddressListApi())
                .request(new HttpCallbackProxy<HttpDataT<List<AddressListApi.Bean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<AddressListApi.Bean>> result) {
                        super.onHttpSuccess(result);
                        // A null result or null list leaves no default address, so
                        // defaultAddressData stays null.
                        if (result == null || result.getData() == null) {
                            return;
                        }
                        // Every entry with isDefault equal to 1 is bound in turn, so if several
                        // match, the last one wins.
                        for (int i = 0; i < result.getData().size(); i++) {
                            if (result.getData().get(i).getIsDefault()==1){
                                defaultAddressData = result.getData().get(i);
                                // The tab listener is attached only once a default address is
                                // found; with none, tab clicks never reach onItemClick(View, int).
                                mChooseAddressView.setOnItemClickListener(ChangeStep1Fragment.this);
                                mChooseAddressView.bindData(result.getData().get(i));
                            }
                        }
                    }
                });

    }

    /**
     * Holds the default address so that switching back to tab 0 can rebind it; it is null until
     * initData finds one.
     */
    private AddressListApi.Bean defaultAddressData;

    /**
     * Sheet entries in index order: 0 opens the camera and 1 opens the system gallery, matching
     * the switch in onItemClick(View).
     */
    private static final String[] CHANGE = {
            "拍照",
            "从相册获取",
    };

    /**
     * The clicked upload view is captured, so the URL and image land in the slot that opened the
     * sheet.
     */
    @Override
    public void onItemClick(View upLoadView) {
        new XPopup.Builder(getContext())
                .asBottomList(null, CHANGE, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0:
                                PictureSelector.create(getContext())
                                        .openCamera(SelectMimeType.ofImage())
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                // Only the first picked item is used.
                                                LocalMedia media = result.get(0);
                                                String path = media.getRealPath();

                                                UpLoadImageUtils upLoadImageUtils = new UpLoadImageUtils();
                                                upLoadImageUtils.setOnItemClickListener(path, new UpLoadImageUtils.OnItemClickListener() {
                                                    @Override
                                                    public void onSuccess(String url) {
                                                        // The upload callback can come after the fragment
                                                        // has left its activity, so both the activity and
                                                        // the context are checked before touching views.
                                                        FragmentActivity activity = getActivity();
                                                        if (activity == null) {
                                                            return;
                                                        }
                                                        // View and Glide work is posted to the UI thread
                                                        // because the upload result may arrive on another
                                                        // thread.
                                                        activity.runOnUiThread(() -> {
                                                            if (getContext() == null) {
                                                                return;
                                                            }
                                                            ImageView imageView = upLoadView.findViewById(R.id.img);
                                                            // The tag is how submitOrder later knows this slot
                                                            // has an uploaded image.
                                                            upLoadView.setTag(url);
                                                            GlideApp.with(getContext())
                                                                    .load(url)
                                                                    .into(imageView);
                                                        });
                                                    }

                                                    // A failed upload leaves the slot's tag as before,
                                                    // so a required slot still blocks submission.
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
                                break;
                            // Same flow as the camera branch, except that the image comes from the
                            // system gallery.
                            case 1:
                                PictureSelector.create(getContext())
                                        .openSystemGallery(SelectMimeType.ofImage())
                                        .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                LocalMedia media = result.get(0);
                                                String path = media.getRealPath();
                                                UpLoadImageUtils upLoadImageUtils = new UpLoadImageUtils();
                                                upLoadImageUtils.setOnItemClickListener(path, new UpLoadImageUtils.OnItemClickListener() {
                                                    @Override
                                                    public void onSuccess(String url) {
                                                        FragmentActivity activity = getActivity();
                                                        if (activity == null) {
                                                            return;
                                                        }
                                                        activity.runOnUiThread(() -> {
                                                            if (getContext() == null) {
                                                                return;
                                                            }
                                                            ImageView imageView = upLoadView.findViewById(R.id.img);
                                                            upLoadView.setTag(url);

                                                            GlideApp.with(getContext())
                                                                    .load(url)
                                                                    .into(imageView);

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
                                break;
                        }
                    }
                })
                .show();
    }

    @Override
    public void eventBus(EventAction action) {
        super.eventBus(action);
        // An address chosen elsewhere replaces the bound address without changing the selected
        // tab.
        if (Objects.equals(action.code, "CHANGE_ADDRESS")) {
            AddressListApi.Bean addressBean = action.getData().getParcelable("data");
            mChooseAddressView.bindData(addressBean);
        }

        // A chosen store is turned into an address bean with empty phone and detail fields so the
        // address view can show it.
        if (Objects.equals(action.code, "SELECT_STORE")) {
            StoreModel storeModel = (StoreModel) action.getData().getSerializable("data");

            AddressListApi.Bean addressBean = new AddressListApi.Bean();
            addressBean.setAddressJson(storeModel.getAddress());
            addressBean.setName(storeModel.getWebName());
            // The store id string must parse as a long, or Long.parseLong throws
            // NumberFormatException.
            addressBean.setId(Long.parseLong(storeModel.getId()));
            addressBean.setPhone("");
            addressBean.setDetailAddress("");
            mChooseAddressView.bindData(addressBean);
        }
    }


    @Override
    public void onItemClick(View itemView, int position) {
        // For the store tab, the tab is switched only after the default shop request returns data;
        // otherwise the previous tab stays selected.
        if (position == 1) {
            //上门网点

            EasyHttp.get(this)
                    .api("app/member/address/getShopDefault")
                    .request(new HttpCallbackProxy<HttpDataT<StoreModel>>(ChangeStep1Fragment.this) {
                        @Override
                        public void onHttpSuccess(HttpDataT<StoreModel> result) {
                            super.onHttpSuccess(result);
                            if (result.getData() != null){
                                StoreModel shopModel = result.getData();
                                AddressListApi.Bean addressBean = new AddressListApi.Bean();
                                addressBean.setAddressJson(shopModel.getAddress());
                                addressBean.setName(shopModel.getWebName());
                                addressBean.setPhone("");

                                addressBean.setId(Long.parseLong(shopModel.getId()));

                                addressBean.setDetailAddress("");
                                // The indicator, the view's own selected position and the bound
                                // data are updated together so getPostType and
                                // getCurrentAddressBean agree in submitOrder.
                                mChooseAddressView.getIndicator().onPageSelected(position);
                                mChooseAddressView.setCurrentSelectPostion(position);
                                mChooseAddressView.bindData(addressBean);
                            }
                        }
                    });


        }else if (position==0){
            //个人地址

            mChooseAddressView.getIndicator().onPageSelected(position);
            mChooseAddressView.setCurrentSelectPostion(position);
            // Tab 0 switches at once and rebinds the remembered default address, which may be null
            // if initData found none.
            mChooseAddressView.bindData(defaultAddressData);
        }
    }
}

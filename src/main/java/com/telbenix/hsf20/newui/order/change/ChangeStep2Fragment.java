/*
 * Shows the second step of a change-order flow from a ChangeOrderDetailModel passed as the "data"
 * argument. initView reads that model into currentData, marks step 2 in the step view and, by the
 * model's status, shows either the courier panel filled by showPost or the store panel filled by
 * showStore. showStore wires navigation through a choice of three map apps and a phone call gated
 * on the CALL_PHONE permission, both reading the store's fields only when tapped. The left button
 * cancels the order through cancelOrder, and the second submit button opens ServerAddActivity.
 */
package com.telbenix.hsf20.newui.order.change;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppFragment;
import com.telbenix.hsf20.http.api.CancelChangeOrderApi;
import com.telbenix.hsf20.http.entity.ChangeOrderDetailModel;
import com.telbenix.hsf20.http.entity.MapUtil;
import com.telbenix.hsf20.http.entity.StoreModel;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.mine.ServerAddActivity;
import com.telbenix.hsf20.newui.order.change.ui.ChangePostInfoView;
import com.telbenix.hsf20.newui.order.change.ui.StepView;
import com.telbenix.hsf20.other.PermissionCallback;
import com.blankj.utilcode.util.PhoneUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.List;

@Deprecated
public class ChangeStep2Fragment extends AppFragment<ChangeOrderStepActivity> {

    private StepView mStepView;
    private ChangePostInfoView mPostInfoView;
    private LinearLayout mVipStoreLayout;
    /**
     * Set once in initView; showPost, showStore and cancelOrder all read it, so they depend on
     * initView having run first.
     */
    private ChangeOrderDetailModel currentData;
    private LinearLayout mRoot;
    private ImageView mImg;
    private TextView mTitleTv;
    private TextView mContent;
    private TextView mTimeTv;
    private LinearLayout mNavigationLayout;
    private LinearLayout mPhoneLayout;
    private TextView mLeftTextView;
    private TextView mSubmit;
    private TextView mSubmit2;

    /**
     * Puts the whole detail model into the arguments under "data", the key initView reads back.
     */
    public static ChangeStep2Fragment newInstance(ChangeOrderDetailModel data) {
          ChangeStep2Fragment fragment=new ChangeStep2Fragment();
          Bundle bundle=new Bundle();
           bundle.putSerializable("data",data);
           fragment.setArguments(bundle);
          return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_step_2;
    }

    @Override
    protected void initData() {


    }

    @Override
    protected void initView() {
          // currentData is filled here before any view binding, because the status branch below
          // and both panels read it.
          currentData = (ChangeOrderDetailModel) getArguments().getParcelable("data");
          mStepView = (StepView) findViewById(R.id.step_view);
          mPostInfoView = (ChangePostInfoView) findViewById(R.id.post_info_view);
          mVipStoreLayout = (LinearLayout) findViewById(R.id.vip_store_layout);
          mRoot = (LinearLayout) findViewById(R.id.root);
          mImg = (ImageView) findViewById(R.id.img);
          mTitleTv = (TextView) findViewById(R.id.title_tv);
          mContent = (TextView) findViewById(R.id.content);
          mTimeTv = (TextView) findViewById(R.id.time_tv);
          mNavigationLayout = (LinearLayout) findViewById(R.id.navigation_layout);
          mPhoneLayout = (LinearLayout) findViewById(R.id.phone_layout);
          mLeftTextView = (TextView) findViewById(R.id.left_text_view);
          mSubmit = (TextView) findViewById(R.id.submit);
          mSubmit2 = (TextView) findViewById(R.id.submit2);

        mStepView.step2();
        // status 0: shipped by courier, otherwise handled at a store
        if (currentData.getStatus()==0){
            // The two panels are mutually exclusive: exactly one of the store layout and the
            // courier view is visible at a time.
            mVipStoreLayout.setVisibility(View.GONE);
            mPostInfoView.setVisibility(View.VISIBLE);
            showPost();
        }else {
            mVipStoreLayout.setVisibility(View.VISIBLE);
            mPostInfoView.setVisibility(View.GONE);
            showStore();
        }
        // The left button cancels this change order; the result is handled in cancelOrder.
        mLeftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                cancelOrder();

            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        mSubmit2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens ServerAddActivity with the fragment's context.
                ServerAddActivity.startServerActivity(getContext());
            }
        });

    }



    /**
     * Sends the cancel request for the current order; the model holds the id as a string, so it is
     * parsed to a long for the API.
     */
    private void cancelOrder() {
        EasyHttp.post(this)
                .api(new CancelChangeOrderApi().setId(Long.parseLong(currentData.getId())))
                .request(new HttpCallbackProxy<HttpDataT<ChangeOrderDetailModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<ChangeOrderDetailModel> result) {
                        // finish is called only on a successful response; on failure the screen
                        // stays as it is.
                        finish();
                    }
                });
    }

    private void showStore() {
           // The store shown is the one attached to the order detail, and every listener below
           // captures this same object.
           StoreModel data=currentData.getHsfAllShop();
           // The image is loaded only when the store has one; otherwise the image view keeps
           // whatever the layout gives it.
           if (data.getImgs()!=null){
               GlideApp.with(getContext()).load(data.getImgs()).into(mImg);
           }
           mTitleTv.setText(data.getWebName());
           mContent.setText(data.getAddress());
           // The time line is cleared, as the store model supplies no time to show here.
           mTimeTv.setText("");
           mNavigationLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // Offers a bottom list of three map apps; the selected index decides which
                   // MapUtil method opens the store's position.
                   new XPopup.Builder(getContext())
                           .asBottomList(null, new String[]{"腾讯地图","高德地图","百度地图"}, new OnSelectListener() {
                       @Override
                       public void onSelect(int i, String s) {
                           try {
                            // Index 0, 1 and 2 follow the order of the list entries; any other
                            // index opens nothing.
                            switch (i){
                                case 0:
                                    // Latitude and longitude are held as strings and parsed here,
                                    // which is why the call sits inside the try.
                                    MapUtil.openTencentMap(getContext(),Double.valueOf(Double.parseDouble(data.getLat())),Double.valueOf(Double.parseDouble(data.getLon())),data.getAddress() );
                                    break;
                                case 1:
                                    MapUtil.openGaoDeMap(getContext(),Double.parseDouble(data.getLat()),Double.parseDouble(data.getLon()),data.getAddress());
                                    break;
                                case 2:
                                    MapUtil.openBaiDuMap(getContext(),Double.parseDouble(data.getLat()),Double.parseDouble(data.getLon()),data.getAddress());
                                    break;
                            }
                           } catch (NumberFormatException | NullPointerException e) {
                               // Missing or non-numeric coordinates: no map is opened.
                           }
                       }
                   }).show();
               }
           });
           mPhoneLayout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   // Asks for CALL_PHONE each time the phone row is tapped, then dials the store's
                   // number from the callback.
                   XXPermissions.with(getActivity())
                           .permission(Manifest.permission.CALL_PHONE)
                           .request(new PermissionCallback() {
                               @Override
                               public void onGranted(List<String> permissions, boolean all) {
                                   // Dials only when every requested permission was granted, not
                                   // on a partial grant.
                                   if (all) {
                                       PhoneUtils.call(data.getTel());
                                   }

                               }
                           });
               }
           });
    }

    private void showPost() {
        // The courier panel gets a fixed notice on top, then the order detail is bound into it.
        mPostInfoView.setTopTagText("我们已收到您的珠宝换戴申请，正在为您安排快递上门邮寄服务，请您耐心等待");
        mPostInfoView.bindData(currentData);

    }
}

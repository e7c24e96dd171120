/*
 * Shows the result of a finished payment: it reads an order id from the launching intent, fetches
 * that order's details, and fills in the price, creation time and order number. initView wires the
 * two buttons and initData sends the detail request. Depending on the returned order type, it
 * either shows a dialog that offers a customer-service call or hides the view-order button and
 * posts a recharge event. Calls go through callPhone, which first shows an explanation dialog and
 * asks for the call permission if it is not yet granted. Every finish() call posts a REFRESH_ORDER
 * event.
 */
package com.telbenix.hsf20.newui.order.preorder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.OrderDetailApi;
import com.telbenix.hsf20.http.entity.OrderDetailModel;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.ActivityManager;
import com.telbenix.hsf20.newui.order.custom.PreCustomOrderDetailActivity;
import com.telbenix.hsf20.newui.order.detail.OrderDetailNewActivity;
import com.telbenix.hsf20.other.PermissionCallback;
import com.blankj.utilcode.util.PhoneUtils;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.hjq.permissions.XXPermissions;
import com.hjq.umeng.EventAction;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PaySucceedActivity extends AppActivity {

    private TextView mOrderSnTv;
    private TextView mOrderTimeTv;
    private TextView mPriceTv;

    private TextView mDone;
    private TextView mSubmit;
    /**
     * Order id taken from the "id" extra as a string; initData parses it to a long for the detail
     * request, and the submit button passes it on unchanged.
     */
    private String id;

    private String type;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_succeed;
    }

    @Override
    protected void initView() {
        // Read first so that both the detail request and the submit button's handler can use it.
        id = getIntent().getStringExtra("id");

        mPriceTv = (TextView) findViewById(R.id.price_tv);
        mOrderTimeTv = (TextView) findViewById(R.id.order_time_tv);
        mOrderSnTv = (TextView) findViewById(R.id.order_sn_tv);

        mDone = (TextView) findViewById(R.id.done);
        mSubmit = (TextView) findViewById(R.id.submit);

        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done closes this screen and also asks ActivityManager to close both pre-order
                // detail screens, so the user does not land back on a paid order's pre-order page.
                finish();
                ActivityManager.getInstance().finishActivity(PreOrderDetailActivity.class);
                ActivityManager.getInstance().finishActivity(PreCustomOrderDetailActivity.class);
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit closes the same two screens and this one, then opens the new order detail
                // for the same id. finish() only schedules destruction, so getContext() is still
                // usable on the next line.
                ActivityManager.getInstance().finishActivity(PreOrderDetailActivity.class);
                ActivityManager.getInstance().finishActivity(PreCustomOrderDetailActivity.class);
                finish();
                OrderDetailNewActivity.startOrderDetail(getContext(), id);
            }
        });

    }

    /**
     * With CALL_PHONE already granted it dials the fixed number straight away. Otherwise it shows
     * a non-cancelable explanation dialog: the OK button dismisses it and requests the permission,
     * and the cancel button only dismisses it.
     */
    private void callPhone() {

        if (!XXPermissions.isGranted(getActivity(), "android.permission.CALL_PHONE")) {
            BaseDialog.Builder protocol = new BaseDialog.Builder<>(getContext())
                    // 设置点击外部是否可以取消
                    .setCancelable(false)
                    .setContentView(R.layout.protocol_dialog)
                    .setAnimStyle(BaseDialog.ANIM_SCALE)
                    .setText(R.id.btn_dialog_custom_ok, "同意")
                    .setText(R.id.btn_dialog_custom_cancel, "取消")
                    .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                        dialog.dismiss();

                        XXPermissions.with(getActivity())
                                .permission("android.permission.CALL_PHONE")
                                .request(new PermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        // all is true only when every requested permission was
                                        // granted; here only CALL_PHONE is requested, so the call
                                        // happens only once that is allowed.
                                        if (all) {
                                            PhoneUtils.call("4000000000");
                                        }
                                    }
                                });
                    })
                    .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, button) -> {
                        dialog.dismiss();
                    });


            // Title and message of protocol_dialog are filled through the builder's content view
            // after the buttons are set and before show().
            TextView textView1 = (TextView) protocol.getContentView().findViewById(R.id.title);
            textView1.setText("温馨提示");

            TextView textView2 = (TextView) protocol.getContentView().findViewById(R.id.message);
            textView2.setText("需要访问你的拨打电话权限，请在“系统设置”或授权对话框中允许“拨打电话”权限");

            protocol.show();
        } else {
            PhoneUtils.call("4000000000");
        }
    }


    @Override
    protected void initData() {

        ((GetRequest) EasyHttp.get(this)
                .api(new OrderDetailApi().setOrderId(Long.parseLong(id)))).request(new HttpCallbackProxy<HttpDataT<OrderDetailModel>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<OrderDetailModel> t) {
                // With no data in the response nothing is filled in, no dialog is shown and no
                // event is posted.
                if (t.getData() != null) {
                    // payAmount is appended as returned after the currency sign, with no decimal
                    // formatting here.
                    mPriceTv.setText("¥" + t.getData().getPayAmount());
                    mOrderTimeTv.setText(t.getData().getCreateTime());
                    mOrderSnTv.setText(t.getData().getOrderSn());

                    // Order type 6 gets a cancelable notice. Its OK button only closes it; the
                    // other button, tinted #FF4F88DD, starts the call flow.
                    if (t.getData().getOrderType() == 6) {
                        BaseDialog.Builder protocol = new BaseDialog.Builder<>(getContext())
                                // 设置点击外部是否可以取消
                                .setCancelable(true)
                                .setContentView(R.layout.protocol_dialog)
                                .setAnimStyle(BaseDialog.ANIM_SCALE)
                                .setText(R.id.btn_dialog_custom_ok, "同意")
                                .setText(R.id.btn_dialog_custom_cancel, "联系客服")
                                .setTextColor(R.id.btn_dialog_custom_cancel, Color.parseColor("#FF4F88DD"))
                                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {

                                    dialog.dismiss();

                                })
                                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, button) -> {

                                    // callPhone runs before dismiss, so its own permission dialog
                                    // may already be open when this one closes.
                                    callPhone();
                                    dialog.dismiss();

                                });


                        TextView textView1 = (TextView) protocol.getContentView().findViewById(R.id.title);
                        textView1.setText("请等待出货");

                        TextView textView2 = (TextView) protocol.getContentView().findViewById(R.id.message);
                        textView2.setText("AI首饰盒正在出货中，请稍等，如遇到机器未出货的情况请您立即拨打客服电话联系工作人员，我们将以最快的速度解决您的问题");

                        protocol.show();
                    }

                    // This check is independent of the type-6 check. For type 9 the view-order
                    // button is hidden, leaving only Done, and PAY_RECHARGE_MONEY is posted to
                    // EventBus subscribers.
                    if(t.getData().getOrderType()==9){
                        mSubmit.setVisibility(View.GONE);

                        EventBus.getDefault().post(new EventAction("PAY_RECHARGE_MONEY", null));
                    }

                }


            }
        });

    }

    @Override
    public void finish() {
        super.finish();


        // Posted after super.finish() on every finish call, from either button or from any other
        // close, so listening screens can reload their order data.
        EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER"));
    }
}

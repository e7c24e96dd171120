/*
 * Shows the after-sale section of an order detail, built from the first after-sale record of an
 * OrderDetailModel. bindData picks a layout from that record's status. Read-only statuses build a
 * list of label/value pairs, which becomes OrderItemView rows and OrderItemLineView separators.
 * Status 1 instead shows the return-method chooser and the tracking-number form; the chosen method
 * is kept in refundPostType, broadcast over EventBus, and read later by the submit button, which
 * posts the tracking number and then broadcasts REFRESH_ORDER. Some statuses hide the whole view.
 */
package com.telbenix.hsf20.newui.order.aftersale;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.AddressListApi;
import com.telbenix.hsf20.http.api.OrderAfterSalePostSubmitApi;
import com.telbenix.hsf20.http.entity.OrderAfterSaleDetailModel;
import com.telbenix.hsf20.http.entity.OrderDetailModel;
import com.telbenix.hsf20.http.entity.StoreModel;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.ActivityManager;
import com.telbenix.hsf20.newui.order.detail.OrderItemLineView;
import com.telbenix.hsf20.newui.order.detail.OrderItemView;
import com.telbenix.hsf20.newui.order.preorder.OrderChoseAddressNewView;
import com.telbenix.hsf20.newui.order.preorder.OrderPostInfoView;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SupportTopView extends RoundLinearLayout {

    private static final String TAG = "SupportTopView";
    private OrderChoseAddressNewView mChooseAddressView;
    private LinearLayout mListLayout;
    private OrderPostInfoView mRefundPostInfoView;
    /**
     * Position of the return method last clicked in mChooseAddressView. It stays 0 until a click,
     * and the submit handler passes refundPostType == 0 into OrderAfterSalePostSubmitApi, so an
     * untouched chooser submits as position 0.
     */
    private int refundPostType;

    /**
     * All three constructors funnel into init, so the child lookups and vertical orientation are
     * the same however the view is created.
     */
    public SupportTopView(Context context) {
        super(context);
        init();
    }


    public SupportTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SupportTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflating with attachToRoot true makes the layout's children children of this view, which is
     * why initView can find them with findViewById on this. In the layout editor the view measures
     * itself once, unconstrained, so the preview gets a size.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.order_support_top_layout, this, true);
        initView();
        if (isInEditMode()) {
            measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            );
        }
        setOrientation(LinearLayout.VERTICAL);
    }

    private void initView() {
        mChooseAddressView = findViewById(R.id.choose_address_view);
        mRefundPostInfoView = findViewById(R.id.refund_post_info_view);
        mListLayout = findViewById(R.id.top_list_layout);
    }

    /**
     * Rebuilds the rows on every call, because removeAllViews drops the rows of any earlier bind
     * before new ones are added. A null after-sale list hides the view and returns. Otherwise the
     * list must hold at least one entry, and only index 0 is read.
     */
    public void bindData(OrderDetailModel orderModel) {

        if (null == orderModel.getAftersaleList()) {
            setVisibility(View.GONE);
            return;
        }
        List<Pair<String, String>> mList = new ArrayList<>();
        mList.clear();
        mListLayout.removeAllViews();
        OrderAfterSaleDetailModel supportModel = orderModel.getAftersaleList().get(0);

        int mSupportStatus = orderModel.getAftersaleList().get(0).getStatus();
        String mTempString = "";
        // Maps the record's type to the label shown in the first row; a type other than 1, 2 or 3
        // leaves the label as an empty string.
        switch (supportModel.getType()) {
            case 1:
                mTempString = "退款";
                break;
            case 2:
                mTempString = "退货退款";
                break;
            case 3:
                mTempString = "其他问题";
                break;
            default:
                break;
        }
        // A status not listed here adds no rows and changes no visibility, so the view keeps
        // whatever state an earlier bind left it in.
        switch (mSupportStatus) {
            case 0:
                mListLayout.setVisibility(View.VISIBLE);
                mList.add(new Pair<>("售后类型", mTempString));
                // A pair whose first value is "line" is a marker: the loop below turns it into a
                // separator view instead of a text row.
                mList.add(new Pair<>("line", "line"));
                mList.add(new Pair<>("售后备注", StringUtils.isEmpty(supportModel.getReason()) ? "无" : supportModel.getReason()));
                mList.add(new Pair<>("line", "line"));
                mList.add(new Pair<>("客服速递", "您已成功提交售后申请，我们将以最快速度处理，请您耐心等待"));
                // Text-only statuses hide the divider, the address chooser and the tracking-number
                // form, so only mListLayout's rows remain.
                findViewById(R.id.gray_line).setVisibility(View.GONE);
                findViewById(R.id.choose_address_view).setVisibility(View.GONE);
                findViewById(R.id.refund_post_info_view).setVisibility(View.GONE);
                break;
            case 1:
                mChooseAddressView.setVisibility(View.VISIBLE);
                mChooseAddressView.findViewById(R.id.refund_tips).setVisibility(View.VISIBLE);
                mRefundPostInfoView.setVisibility(View.VISIBLE);
                mChooseAddressView.noFastWithSupport();
                // A click stores the position for the submit handler and posts
                // REFRESH_SUPPORT_POST_TYPE with the position under "type". Position 0 keeps the
                // tracking-number form visible, and any other position hides it.
                mChooseAddressView.setOnItemClickListener(new OrderChoseAddressNewView.OnItemClickListener() {

                    @Override
                    public void onItemClick(View view, int position) {
                        refundPostType = position;
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", position);
                        EventBus.getDefault().post(new EventAction("REFRESH_SUPPORT_POST_TYPE", bundle));
                        if (position == 0) {
                            ((TextView) (mChooseAddressView.findViewById(R.id.refund_tips))).setText("退货请将证书以及珠宝一同退回");
                            mRefundPostInfoView.setVisibility(View.VISIBLE);
                        } else {
                            ((TextView) (mChooseAddressView.findViewById(R.id.refund_tips))).setText("退货请将证书以及珠宝一同退回");
                            mRefundPostInfoView.setVisibility(View.GONE);
                        }

                    }
                });
                mChooseAddressView.getmArrowTemp().setVisibility(View.GONE);
                // Fetches the shop default address with the top activity handed to EasyHttp. On
                // success the StoreModel is copied into an AddressListApi.Bean and given to the
                // chooser. The store id must parse as a long for Long.parseLong, and null data
                // leaves the chooser unchanged.
                EasyHttp.get((AppActivity) ActivityManager.getInstance().getTopActivity()).api("app/member/address/getShopDefault").request(new HttpCallbackProxy<HttpDataT<StoreModel>>(null) {
                    @Override
                    public void onHttpSuccess(HttpDataT<StoreModel> result) {

                        super.onHttpSuccess(result);
                        Log.d(TAG, "onHttpSuccess: ==============");
                        if (null != result.getData()) {
                            StoreModel model = result.getData();
                            AddressListApi.Bean addressModel = new AddressListApi.Bean();
                            addressModel.setAddressJson(model.getAddress());
                            addressModel.setName(model.getWebName());
                            addressModel.setPhone(model.getPhone());
                            addressModel.setId(Long.parseLong(model.getId()));
                            addressModel.setDetailAddress(result.getData().getAddress());
                            mChooseAddressView.binSameCityData(model);
                            mChooseAddressView.bindDataAfterSale(addressModel);
                        }

                    }
                });

                // The handler reads refundPostType and the form text when the button is clicked,
                // not when it is bound, so a method chosen after binding is still honoured. On
                // success it only broadcasts REFRESH_ORDER; redrawing is up to the listeners.
                mRefundPostInfoView.getSubmit().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EasyHttp.post((AppActivity) ActivityManager.getInstance().getTopActivity())
                                .api(new OrderAfterSalePostSubmitApi(refundPostType == 0)//是否是邮寄
                                        .setId(supportModel.getId() + "")
                                        .setReturnDeliverySn(mRefundPostInfoView.getPostText())
                                )

                                .request(new HttpCallbackProxy<HttpDataT>(null) {
                                    @Override
                                    public void onHttpSuccess(HttpDataT result) {
                                        EventBus.getDefault().post(EventAction.eventBuild("REFRESH_ORDER"));
                                    }
                                });
                    }
                });


                break;
            case 2:
            case 5:
                // Statuses 2 and 5 get text rows only when the type is 3; for types 1 and 2 the
                // whole view is hidden.
                if (supportModel.getType() == 3) {
                    mListLayout.setVisibility(View.VISIBLE);
                    mList.add(new Pair<>("售后类型", mTempString));
                    mList.add(new Pair<>("line", "line"));
                    mList.add(new Pair<>("售后备注", StringUtils.isEmpty(supportModel.getReason()) ? "无" : supportModel.getReason()));
                    mList.add(new Pair<>("line", "line"));
                    mList.add(new Pair<>("售后方案", supportModel.getHandleNote()));
                    findViewById(R.id.gray_line).setVisibility(View.GONE);
                    findViewById(R.id.choose_address_view).setVisibility(View.GONE);
                    findViewById(R.id.refund_post_info_view).setVisibility(View.GONE);
                } else {
                    setVisibility(View.GONE);
                }
                break;
            case 3:
                mListLayout.setVisibility(View.VISIBLE);
                mList.add(new Pair<>("售后类型", mTempString));
                mList.add(new Pair<>("line", "line"));
                mList.add(new Pair<>("售后备注", StringUtils.isEmpty(supportModel.getReason()) ? "无" : supportModel.getReason()));
                mList.add(new Pair<>("line", "line"));
                mList.add(new Pair<>("不可售后原因", supportModel.getHandleReason()));
                mList.add(new Pair<>("line", "line"));
                mList.add(new Pair<>("客服备注", supportModel.getHandleNote()));
                findViewById(R.id.gray_line).setVisibility(View.GONE);
                findViewById(R.id.choose_address_view).setVisibility(View.GONE);
                findViewById(R.id.refund_post_info_view).setVisibility(View.GONE);
                break;
            case 4:
                mListLayout.setVisibility(View.VISIBLE);
                // With returnGoodsType 1, the shop's return tracking number and its separator come
                // first. That pushes the reason row from child index 0 to 2, which the highlight
                // code below depends on.
                if (supportModel.getReturnGoodsType() == 1) {
                    mList.add(new Pair<>("售后退回单号", supportModel.getShopReturnDeliverySn()));
                    mList.add(new Pair<>("line", "line"));
                    mList.add(new Pair<>("不可售后原因", supportModel.getHandleReason()));
                    mList.add(new Pair<>("line", "line"));
                    mList.add(new Pair<>("客服备注", supportModel.getHandleNote()));
                } else {
                    mList.add(new Pair<>("不可售后原因", supportModel.getHandleReason()));
                    mList.add(new Pair<>("line", "line"));
                    mList.add(new Pair<>("客服备注", supportModel.getHandleNote()));
                }

                findViewById(R.id.gray_line).setVisibility(View.GONE);
                findViewById(R.id.choose_address_view).setVisibility(View.GONE);
                findViewById(R.id.refund_post_info_view).setVisibility(View.GONE);
                break;
            case 11:
            case 12:
                setVisibility(View.GONE);
                break;
        }
        // Each pair becomes one child of mListLayout in list order, so child index equals list
        // index. The highlight lookups below rely on that.
        for (int i = 0; i < mList.size(); i++) {
            Pair<String, String> pair = mList.get(i);
            if (pair.first.equals("line")) {
                mListLayout.addView(new OrderItemLineView(getContext()));
            } else {
                mListLayout.addView(new OrderItemView(getContext()).bindData(pair));
            }
        }
        // Highlights the reason value for status 3. The children are type, line, remark, line,
        // reason, line, note, so index 4 is the reason row.
        if (supportModel.getStatus() == 3) {
            TextView mTextTemp1 = mListLayout.getChildAt(4).findViewById(R.id.value_tv);
            mTextTemp1.setTextColor(Color.parseColor("#FFFF6060"));

        }
        // For status 4 the reason row is at index 2 (after the tracking-number row and its
        // separator) when returnGoodsType is 1, and at index 0 otherwise.
        if (supportModel.getStatus() == 4) {


            if (supportModel.getReturnGoodsType() == 1) {

                TextView mTextTemp1 = mListLayout.getChildAt(2).findViewById(R.id.value_tv);
                mTextTemp1.setTextColor(Color.parseColor("#FFFF6060"));
            } else {


                TextView mTextTemp1 = mListLayout.getChildAt(0).findViewById(R.id.value_tv);
                mTextTemp1.setTextColor(Color.parseColor("#FFFF6060"));
            }


        }

    }


}

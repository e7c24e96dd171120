/*
 * Displays the sender, receiver and tracking number of an exchange order taken from a
 * ChangeOrderDetailModel. The same layout serves both directions. bindData puts the model's
 * contact in the sender rows and fixed store details in the receiver rows, and bindDataBack swaps
 * the two sides and shows the return number instead. Views are looked up once during construction,
 * so the bind methods can be called any time afterwards. Each bind call overwrites every name,
 * phone, address and number row.
 */
package com.telbenix.hsf20.newui.order.change.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.ChangeOrderDetailModel;
import com.blankj.utilcode.util.StringUtils;

public class ChangePostInfoView extends LinearLayout {

    private TextView mTagTopTv;

    private ImageView mPostTag;
    private ImageView mShunfengTag;
    private ImageView mRecviceTag;
    // 地址信息
    private TextView mPostNameTv;
    private TextView mPostPhoneTv;
    private TextView mPostAddressTv;
    private TextView mRecNameTv;
    private TextView mRecPhoneTv;
    private TextView mRecAddressTv;
    // 物流信息
    private View mLine;
    private TextView mTag;
    private TextView mPostNo;

    public ChangePostInfoView(Context context) {
        super(context);
        initView();
    }

    public ChangePostInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ChangePostInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true makes this LinearLayout the parent of the inflated
        // views, so the findViewById calls below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.change_post_info_layout, this, true);

        // In the layout editor preview the view is measured at once with unspecified (zero)
        // measure specs.
        if (isInEditMode()) {
            measure(0, 0);
        }
        mTagTopTv = findViewById(R.id.tag_top_tv);
        mPostTag = findViewById(R.id.post_tag);
        mRecviceTag = findViewById(R.id.recvice_tag);
        // 地址信息
        mPostNameTv = findViewById(R.id.post_name_tv);
        mPostPhoneTv = findViewById(R.id.post_phone_tv);
        mPostAddressTv = findViewById(R.id.post_address_tv);
        mRecNameTv = findViewById(R.id.rec_name_tv);
        mRecPhoneTv = findViewById(R.id.rec_phone_tv);
        mRecAddressTv = findViewById(R.id.rec_address_tv);

        // 物流信息

        mLine = findViewById(R.id.line);
        mTag = findViewById(R.id.tag);
        mPostNo = findViewById(R.id.post_no);

        mShunfengTag = findViewById(R.id.shunfeng_tag);
    }

    /**
     * Forward shipment: the model's mail user, phone and send address fill the sender rows, and
     * the receiver rows get fixed store text. A null or empty tracking number shows a fallback
     * message instead of a blank row.
     */
    public void bindData(ChangeOrderDetailModel changeOrderInfoModel) {

        // 寄件人数据
        mPostNameTv.setText(changeOrderInfoModel.getMailUser());
        mPostPhoneTv.setText(changeOrderInfoModel.getMailPhone());
        mPostAddressTv.setText(changeOrderInfoModel.getSendAddress());
        // 默认收件人数据
        mRecPhoneTv.setText("4000000000");
        mRecNameTv.setText("示例门店");
        mRecAddressTv.setText("示例省示例市示例区示例路1号示例门店");
        if (StringUtils.isEmpty(changeOrderInfoModel.getTrackingNumber())) {
            mPostNo.setText("暂无物流单号信息");
        } else {
            mPostNo.setText(changeOrderInfoModel.getTrackingNumber());
        }


    }

    /**
     * Return shipment: the mirror of bindData. The model's contact becomes the receiver and the
     * store becomes the sender. The number comes from getReturnNumber, not getTrackingNumber, with
     * the same fallback message when it is null or empty.
     */
    public void bindDataBack(ChangeOrderDetailModel changeOrderInfoModel) {
        // 收件人数据
        mRecNameTv.setText(changeOrderInfoModel.getMailUser());
        mRecPhoneTv.setText(changeOrderInfoModel.getMailPhone());
        mRecAddressTv.setText(changeOrderInfoModel.getSendAddress());
        // 默认寄件人数据
        mPostPhoneTv.setText("4000000000");
        mPostNameTv.setText("示例门店");
        mPostAddressTv.setText("示例省示例市示例区示例路1号示例门店");
        if (StringUtils.isEmpty(changeOrderInfoModel.getReturnNumber())) {
            mPostNo.setText("暂无物流单号信息");
        } else {
            mPostNo.setText(changeOrderInfoModel.getReturnNumber());
        }
    }


    public void setTopTagText(String text) {
        mTagTopTv.setText(text);
    }

    /**
     * GONE rather than INVISIBLE, so the tag also frees its space in the layout.
     */
    public void setTopTagTextGone() {
        mTagTopTv.setVisibility(GONE);
    }
}

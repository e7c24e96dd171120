/*
 * A bottom sheet lists coupons, one row each, showing validity end time, name, value, type label
 * and a status button. Tapping a row passes that entity to the registered OnItemClickListener and
 * dismisses the popup. The adapter, divider and rows are built in onCreate through initView. The
 * click handler reads mListener at tap time, so setOnItemClickListener works whether it is called
 * before or after the popup is shown.
 */
package com.telbenix.hsf20.newui.order.at;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.ReductionEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.math.BigDecimal;
import java.util.List;

public class ReductionListPopView extends BottomPopupView {
    private BaseQuickAdapter<ReductionEntity, BaseViewHolder> baseQuickAdapter;
    private ReductionEntity defaultBean;
    private List<ReductionEntity> list;
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listner) {
        this.mListener = listner;
    }

    private ImageView mIvClose;
    private RecyclerView mRecyclerview;
    private RelativeLayout mTopLayout;
    private TextView mTitleTv;

    /**
     * This constructor leaves list null, so the sheet shows no rows.
     */
    public ReductionListPopView(@NonNull Context context, ReductionEntity reductionEntity) {
        super(context);
        this.defaultBean = reductionEntity;
    }

    /**
     * The list must hold at least one entry, because list.get(0) throws on an empty list; its
     * first element becomes defaultBean.
     */
    public ReductionListPopView(@NonNull Context context, List<ReductionEntity> list) {
        super(context);
        this.list = list;
        this.defaultBean = list.get(0);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        mIvClose.setOnClickListener(view -> smartDismiss());
        mTitleTv.setText("可用优惠劵");
    }

    private void initView() {
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mTopLayout = (RelativeLayout) findViewById(R.id.top_layout);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new BaseQuickAdapter<ReductionEntity, BaseViewHolder>(R.layout.reduction_list_item_layout_v1) {

            @Override
            protected void convert( BaseViewHolder holder, ReductionEntity reductionEntity) {
                holder.setText(R.id.time_tv, "有效期至" + reductionEntity.getUseEndTime());
                holder.setText(R.id.name_tv, reductionEntity.getCouponName());
                // stripTrailingZeros with toPlainString drops the zeros without scientific
                // notation: 10.50 shows as 10.5 and 20.00 as 20.
                holder.setText(R.id.price_tv, new BigDecimal(reductionEntity.getCouponValue()).stripTrailingZeros().toPlainString());
                // Type 1 is labelled as a full-reduction coupon and type 2 as an instant-reduction
                // coupon. Any other value leaves the label view's current text unchanged.
                if (reductionEntity.getCouponType() == 1) {
                    holder.setText(R.id.reduction_type_tv, "支付满减券");
                } else if (reductionEntity.getCouponType() == 2) {
                    holder.setText(R.id.reduction_type_tv, "支付立减券");
                }
                // Status "0" means usable, with a red gradient button. "1" (used) and "2"
                // (expired) get a grey background. Other values leave the button as it is.
                switch (reductionEntity.getStatus()) {
                    case "0":
                        holder.setText(R.id.go_shop, "去使用");
                        holder.setBackgroundResource(R.id.go_shop, R.drawable.gradient_red_btn_bg);
                        break;
                    case "1":
                        holder.setText(R.id.go_shop, "已使用");
                        holder.setBackgroundColor(R.id.go_shop, Color.parseColor("#E0E0E0"));
                        break;
                    case "2":
                        holder.setText(R.id.go_shop, "已失效");
                        holder.setBackgroundColor(R.id.go_shop, Color.parseColor("#E0E0E0"));
                        break;
                    default:
                        break;
                }
                GlideApp.with(getContext()).load(reductionEntity.getPic()).centerCrop().into((ImageView) holder.getView(R.id.img));
            }
        };
        mRecyclerview.setAdapter(baseQuickAdapter);
        // This guard keeps the divider from being added twice if the same RecyclerView is set up
        // again.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    Y_Divider divider;
                    // Each item gets 12 on its bottom, left and right. Only item 0 also gets a top
                    // line, so the gaps between rows are not doubled.
                    divider = new Y_DividerBuilder()
                            .setBottomSideLine(true, 0, 12, 0, 0)
                            .setTopSideLine(itemPosition == 0, 0, 12, 0, 0)
                            .setLeftSideLine(true, 0, 12, 0, 0)
                            .setRightSideLine(true, 0, 12, 0, 0)
                            .create();
                    return divider;
                }
            });
        }
        // isNotEmpty also covers a null list from the single-entity constructor.
        if (CollectionUtils.isNotEmpty(list)) {
            baseQuickAdapter.addData(list);
        }
        // The popup is dismissed after every tap, even when no listener is set.
        baseQuickAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mListener != null) {
                mListener.onSelectReductionItem(baseQuickAdapter.getItem(position));
            }
            smartDismiss();
        });
    }

    @Override
    protected int getMaxHeight() {
        // The sheet is capped at three quarters of the screen height; a 2400-pixel screen gives
        // 1800.
        return (int) (ScreenUtils.getScreenHeight() * .75);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.bottom_list_pop_dialog;
    }

    public interface OnItemClickListener {
        void onSelectReductionItem(ReductionEntity reductionEntity);
    }
}

/*
 * Bottom sheet listing the banks passed to the constructor; tapping a row hands that bank to the
 * registered OnItemClickListener, if any, and then closes the sheet, while the close icon closes
 * it without a selection. The list is kept at least half the screen tall and the sheet at most
 * 0.618 of it.
 */
package com.telbenix.hsf20.newui.agent;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.BankInfo;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

public class BankListPopupView extends BottomPopupView {

    /**
     * Optional; while null, a tap only dismisses the sheet.
     */
    private OnItemClickListener mListener;
    private ImageView mIvClose;
    private RecyclerView mRecyclerview;

    /**
     * Passed to the adapter as the row data in onCreate.
     */
    private final List<BankInfo> mList;

    public interface OnItemClickListener {
        void onSelectBankItem(BankInfo item);
    }

    public BankListPopupView(Context context, List<BankInfo> data) {
        super(context);
        this.mList = data;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mIvClose = findViewById(R.id.iv_close);
        mRecyclerview = findViewById(R.id.recyclerview);
        // Keeps the list tall even with few banks; on a 2400 px screen this gives 1200 px, against
        // the cap of (int)(2400 × 0.618) = 1483 px from getMaxHeight.
        mRecyclerview.setMinimumHeight(ScreenUtils.getScreenHeight() / 2);

        mIvClose.setOnClickListener(v -> smartDismiss());

        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        BaseQuickAdapter<BankInfo, BaseViewHolder> adapter = new BaseQuickAdapter<BankInfo, BaseViewHolder>(R.layout.agent_bank_bottom_list_item) {
            @Override
            protected void convert(BaseViewHolder helper, BankInfo item) {
                ImageView ImageView = helper.getView(R.id.iv_small_bank);
                Glide.with(getContext()).load(item.getBankPic()).into(ImageView);
                helper.setText(R.id.title_tv, item.getBankName());
            }
        };
        mRecyclerview.setAdapter(adapter);
        adapter.setNewData(mList);
        // The check keeps a repeated onCreate on this popup from stacking a second divider
        // decoration on the same RecyclerView.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    // Each row gets a 1-unit light grey bottom line.
                    Y_Divider divider = new Y_DividerBuilder()
                            .setBottomSideLine(true, Color.parseColor("#FFEEEEEE"), 1, 0f, 0f)
                            .create();
                    return divider;
                }
            });
        }

        // The listener receives the bank at the tapped position before the sheet starts
        // dismissing.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (mListener != null) {
                mListener.onSelectBankItem(adapter.getItem(position));
            }
            smartDismiss();
        });
    }

    @Override
    protected int getMaxHeight() {
        return (int) (ScreenUtils.getScreenHeight() * 0.618f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.agent_bank_bottom_list_dialog;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}

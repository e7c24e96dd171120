/*
 * A bottom popup listing the bid history of one auction product. The list and product are passed
 * in at construction and shown in a vertical RecyclerView. The first row gets a leading icon. If
 * the product's status is 2 and the logged-in user made that top bid, the row gets a won icon and
 * a green price. Each row marks the user's own bids and masks the bidder's nickname down to its
 * first character. The popup is at least half and at most 85% of the screen tall.
 */
package com.telbenix.hsf20.newui.auction.detail;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.AuctionActionHistory;
import com.telbenix.hsf20.http.entity.AuctionProductBean;
import com.telbenix.hsf20.manager.UserManager;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

public class HistoryPopupView extends BottomPopupView
{
    private RelativeLayout mTopLayout;
    private ImageView mIvClose;
    private RecyclerView mRecyclerview;

    /**
     * Shown in the order given: the adapter does not sort, so the caller decides which entry is
     * row 0.
     */
    private final List<AuctionActionHistory> mList;
    /**
     * Product the history belongs to. Only its auction status is read, to decide the won marker.
     */
    private final AuctionProductBean data;

    public HistoryPopupView(Context context, List<AuctionActionHistory> list, AuctionProductBean bean)
    {
        super(context);
        this.mList = list;
        this.data = bean;
    }

    @Override
    protected void onCreate()
    {
        super.onCreate();
        mTopLayout = (RelativeLayout)findViewById(R.id.top_layout);
        mIvClose = (ImageView)findViewById(R.id.iv_close);
        mRecyclerview = (RecyclerView)findViewById(R.id.recyclerview);

        // Keeps the list at least half the screen tall even with few or no bids. A 2000-pixel
        // screen gives a 1000-pixel minimum.
        mRecyclerview.setMinimumHeight(ScreenUtils.getScreenHeight() / 2);

        mIvClose.setOnClickListener((view) -> {
            smartDismiss();
        });

        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        BaseQuickAdapter<AuctionActionHistory, BaseViewHolder> adapter = new BaseQuickAdapter<AuctionActionHistory, BaseViewHolder>(
            R.layout.auction_history_item_layout)
        {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, AuctionActionHistory bean)
            {
                // Row 0 is treated as the top bid and gets the first-place icon. All other rows
                // get the normal icon.
                if (baseViewHolder.getAdapterPosition() == 0) {
                    baseViewHolder.setImageResource(R.id.img_tag, R.drawable.ic_auction_first);

                    // 状态为2且最高出价者是用户本人时，显示获拍标记
                    if (data.getAuctionStatus() == 2 && UserManager.get().isLogin() && bean.getUserId() == UserManager.get().getUser().getUserId()) {
                        baseViewHolder.setImageResource(R.id.img_tag, R.drawable.ic_auction_first_get);
                        baseViewHolder.setTextColor(R.id.price_tv, Color.parseColor("#FF15B926"));
                    }
                } else {
                    baseViewHolder.setImageResource(R.id.img_tag, R.drawable.ic_auction_first_normal);
                }

                // Marks every row bid by the logged-in user, not only the top one.
                baseViewHolder.setVisible(R.id.tag_mine, UserManager.get().isLogin() && bean.getUserId() == UserManager.get().getUser().getUserId());

                baseViewHolder.setText(R.id.name_tv, encryptName(bean.getNickName()));
                baseViewHolder.setText(R.id.time_tv, bean.getCreateTime());
                baseViewHolder.setText(R.id.price_tv, "¥" + bean.getAmount());
            }
        };

        mRecyclerview.setAdapter(adapter);

        // Hands the constructor's list straight to the adapter. Rows are bound from it when the
        // list lays out.
        adapter.setNewData(mList);
    }

    /**
     * 隐藏名字中除首字符外的所有字符
     */
    public static String encryptName(String name)
    {
        // A name of two or more characters keeps its first character and turns each remaining one
        // into '*', so "abcd" becomes "a***". Null, empty and one-character names come back
        // unchanged.
        if (name != null && name.length() >= 2) {
            char firstChar = name.charAt(0);
            StringBuilder sb = new StringBuilder();
            sb.append(firstChar);
            int length = name.length();
            for (int i = 1; i < length; i++) {
                sb.append('*');
            }
            return sb.toString();
        }
        return name;
    }

    @Override
    protected int getMaxHeight()
    {
        // Caps the popup at 85% of the screen height, so a 2000-pixel screen allows at most 1700
        // pixels.
        return (int)(ScreenUtils.getScreenHeight() * .85f);
    }

    @Override
    protected int getImplLayoutId()
    {
        return R.layout.recycler_popup_layout;
    }
}

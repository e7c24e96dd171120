/*
 * Feeds an endlessly scrolling banner in which every page shows two change-order records, one in
 * the plain-id views and one in the "_2" views. getItemCount reports Integer.MAX_VALUE, and
 * onBindViewHolder folds each page index back onto the list, pairing record 2p mod n with the
 * record after it. Each record's caption is built as a sentence and passed to getFormattedText,
 * which cuts out the applicant name, masks it with maskUsername and wraps the pieces in coloured
 * span tags that HtmlCompat then renders. ChangeHolder looks up both halves' views once, when a
 * page view is inflated.
 */
package com.telbenix.hsf20.widget.videobanner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.entity.ChangeOrderDetailModel;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.kproduce.roundcorners.RoundImageView;
import com.kproduce.roundcorners.RoundTextView;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ChangeAutoAdapter extends BaseQuickAdapter<ChangeOrderDetailModel, ChangeAutoAdapter.ChangeHolder> {

    private OnBannerClickListener mListener;

    /**
     * The layout id given to super is the same one onCreateViewHolder inflates itself, so page
     * views come from that override.
     */
    public ChangeAutoAdapter(List<ChangeOrderDetailModel> data) {
        super(R.layout.change_auto_order_item_layout);
        setNewData(data);
    }

    @NonNull
    @Override
    public ChangeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating here and wrapping the view in ChangeHolder means the constructor caches both
        // halves' views before any bind.
        View view = BannerUtils.getView(parent, R.layout.change_auto_order_item_layout);
        return new ChangeHolder(view);
    }


    /**
     * Example: userName "用户abcd通过换戴获得了50合适壁" and applyUserNmae "abcd" split into "用户", "abcd" and
     * "通过换戴获得了50合适壁". The result is the fixed prefix in black, "a***d" in green, a space, then the
     * rest in black. The prefix is always the literal "用户", whatever userName starts with.
     */
    public static String getFormattedText(String userName, String applyUserNmae) {
        String[] parts = extractParts(userName,applyUserNmae);
        String userPart = parts[0];
        String longPart = parts[1];
        String descriptionPart = parts[2];

        String maskedUser = maskUsername(longPart);

        String formatted = "<span style=\"color:#000000\">" + userPart + " </span>" +
                "<span style=\"color:#29B848\">" + maskedUser + "</span>" + " " +
                "<span style=\"color:#000000\">" + descriptionPart + "</span>";

        return formatted;
    }

    /**
     * The description is whatever follows the first match of userName in str, trimmed. If the name
     * is not found it stays empty. An empty name matches at 0, so the whole sentence becomes the
     * description, and a null name makes indexOf throw NullPointerException.
     */
    private static String[] extractParts(String str,String userName) {
        int longUsernameIndex = str.indexOf(userName);
        String longUsername = userName;

        String userPart = "用户";

        String description = "";
        if (longUsernameIndex != -1) {
            description = str.substring(longUsernameIndex + longUsername.length());
            description = description.trim();
        }

        return new String[] { userPart, longUsername, description };
    }

    // 脱敏函数
    private static String maskUsername(String username) {
        // Null or short names are hidden completely rather than partly: "ab" gives "***", while
        // "abc" gives "a***c".
        if (username == null || username.length() <= 2) {
            return "***";
        }
        char first = username.charAt(0);
        char last = username.charAt(username.length() - 1);
        return first + "***" + last;
    }


    @Override
    public void onBindViewHolder(@NonNull ChangeHolder holder, int position) {
        // Returning early keeps the modulo below from dividing by zero, since getItemCount still
        // reports items for an empty list.
        if (this.getData().size() == 0) {
            return;
        }
        // Example with 5 records: page 3 gives position1 = 6 % 5 = 1 and position2 = 2, and page 2
        // gives 4 and 0. With a single record, both halves show the same entry.
        int position1 = holder.getAdapterPosition() * 2 % this.getData().size();
        int position2 = (position1+1) % this.getData().size();
        // 取出每一个位置上的数据，填充到Item布局上
        ImageView ivIcon = holder.itemView.findViewById(R.id.img);
        GlideApp.with(getContext())
                .load(getData().get(position1).getPic())
                .centerCrop()
                .into(ivIcon);

        //设置用户名和时间

        String str = getFormattedText("用户" + getData().get(position1).getApplyUserName() + "通过换戴获得了" + ((int)getData().get(position1).getNewPrice())+ "合适壁", getData().get(position1).getApplyUserName());

        // Legacy HTML mode turns the span colour styles into coloured text.
        holder.mTitleTv.setText(HtmlCompat.fromHtml(str, HtmlCompat.FROM_HTML_MODE_LEGACY));
        holder.setText(R.id.time_tv, getData().get(position1).getCreateTime());

        //设置商品名称和价格
        holder.setText(R.id.product_name_tv, getData().get(position1).getGoodName());
        holder.setText(R.id.price_tv,(int) getData().get(position1).getNewPrice() + " 合适壁");



        // 取出每一个位置上的数据，填充到Item布局上
        ImageView ivIcon2 = holder.itemView.findViewById(R.id.img_2);
        // The second half mirrors the first, using the record at position2.
        GlideApp.with(getContext())
                .load(getData().get(position2).getPic())
                .centerCrop()
                .into(ivIcon2);

        //设置用户名和时间
        String str2 = getFormattedText("用户" + getData().get(position2).getApplyUserName() + "通过换戴获得了" + ((int)getData().get(position2).getNewPrice())+ "合适壁", getData().get(position2).getApplyUserName());
        holder.mTitleTv2.setText(HtmlCompat.fromHtml(str2, HtmlCompat.FROM_HTML_MODE_LEGACY));
        holder.setText(R.id.time_tv_2, getData().get(position2).getCreateTime());
        //设置商品名称和价格
        holder.setText(R.id.product_name_tv_2, getData().get(position2).getGoodName());
        holder.setText(R.id.price_tv_2, (int)getData().get(position2).getNewPrice() + " 合适壁");


    }

    /**
     * Left empty because the overridden onBindViewHolder does all of the binding.
     */
    @Override
    protected void convert(@NonNull ChangeHolder holder, ChangeOrderDetailModel model) {
    }

    @Override
    public int getItemCount() {
        // This count is reported even for an empty list; onBindViewHolder's size check covers that
        // case.
        return Integer.MAX_VALUE;
    }


    /**
     * Inner class with cached views for both halves. onBindViewHolder uses mTitleTv and mTitleTv2
     * directly and sets the other text views by id.
     */
    public class ChangeHolder extends BaseViewHolder {

        public TextView mTitleTv;
        public RoundTextView mTimeTv;
        public RoundImageView mImg;

        private TextView mProductNameTv;
        private TextView mPriceTv;

        private TextView mTitleTv2;
        private RoundTextView mTimeTv2;
        private RoundImageView mImg2;

        private TextView mProductNameTv2;
        private TextView mPriceTv2;

        public ChangeHolder(View view) {
            super(view);

            mTitleTv = view.findViewById(R.id.title_tv);
            mTimeTv = view.findViewById(R.id.time_tv);
            mImg = view.findViewById(R.id.img);
            mProductNameTv = view.findViewById(R.id.product_name_tv);
            mPriceTv = view.findViewById(R.id.price_tv);

            mTitleTv2 = view.findViewById(R.id.title_tv_2);
            mTimeTv2 = view.findViewById(R.id.time_tv_2);
            mImg2 = view.findViewById(R.id.img_2);
            mProductNameTv2 = view.findViewById(R.id.product_name_tv_2);
            mPriceTv2 = view.findViewById(R.id.price_tv_2);
        }

    }


    public void setOnBannerClickListener(OnBannerClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnBannerClickListener {
        void OnClick(View view, int index);
    }



}

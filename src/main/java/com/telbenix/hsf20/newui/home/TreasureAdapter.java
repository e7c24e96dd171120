/*
 * Binds article items to cards that show an image, title and content text, plus collect and cart
 * icons. onBindView stores each item's flags as Boolean tags on the two icons, and refreshLikeView
 * then reads those tags back to pick a selected or normal drawable. The tags must therefore be set
 * before that call. Both icons are hidden when privacy consent has not been given.
 */
package com.telbenix.hsf20.newui.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppAdapter;
import com.telbenix.hsf20.http.api.ArticleApi;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.newui.MMKVUtils;
import com.hjq.base.BaseAdapter;

public class TreasureAdapter extends AppAdapter<ArticleApi.ArticleBean> {

    public TreasureAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

        private ImageView mImage;

        private ImageView mCollect;
        private ImageView mGoShop;

        private TextView mDetail;
        private TextView mTitle;
        private TextView mContent;

        /**
         * Inflates the item layout, then looks up the child views once per holder so each bind
         * reuses them.
         */
        private ViewHolder() {
            super(R.layout.home_treasure_new_item_layout);
            initView();

        }

        @Override
        public void onBindView(int position) {
            GlideApp.with(getContext())
                    .asBitmap()
                    .load(getItem(position).getImgs())
                    .into(mImage);
            // isCollect and isCart equal to 1 mean selected; any other value counts as not
            // selected.
            mCollect.setTag(getItem(position).getIsCollect() == 1);
            mGoShop.setTag(getItem(position).getIsCart() == 1);
            mTitle.setText(getItem(position).getTitle());
            mContent.setText(getItem(position).getWenzhangContentsInfo());
            if (!MMKVUtils.isAgreePrivacy()) {
                mCollect.setVisibility(View.GONE);
                mGoShop.setVisibility(View.GONE);
            }
            refreshLikeView();
        }

        private void initView() {
            mImage = findViewById(R.id.image);


            mCollect = findViewById(R.id.collect);
            mGoShop = findViewById(R.id.go_shop);

            mDetail = findViewById(R.id.detail);
            mTitle = findViewById(R.id.title);
            mContent = findViewById(R.id.content);

        }

        /**
         * Picks each icon's drawable from its Boolean tag: true gives the selected drawable and
         * false the normal one.
         */
        private void refreshLikeView() {
            if ((Boolean) mCollect.getTag()) {
                mCollect.setImageDrawable(getResources().getDrawable(R.drawable.ic_collect_list_tag_select));
            } else {
                mCollect.setImageDrawable(getResources().getDrawable(R.drawable.ic_collect_list_tag_normal));

            }
            if ((Boolean) mGoShop.getTag()) {
                mGoShop.setImageDrawable(getResources().getDrawable(R.drawable.shop_state_selected));
            } else {
                mGoShop.setImageDrawable(getResources().getDrawable(R.drawable.shop_state_normal));
            }
        }
    }
}

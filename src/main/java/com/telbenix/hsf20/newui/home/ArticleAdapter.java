/*
 * Binds article beans to list rows, each showing an image, title and content text. Every
 * onCreateViewHolder call builds a holder that inflates the row layout and looks up its views
 * once. onBindView then fills those views from the item at the given position.
 */
package com.telbenix.hsf20.newui.home;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppAdapter;
import com.telbenix.hsf20.http.api.ArticleApi;
import com.telbenix.hsf20.http.glide.GlideApp;

public class ArticleAdapter extends AppAdapter<ArticleApi.ArticleBean> {

    public ArticleAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Only this adapter creates these holders, through the private constructor.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private ImageView mImage;
        private TextView mTitle;
        private TextView mContent;
        private TextView mSubmit;

        private ViewHolder() {
            super(R.layout.home_article_item_layout);
            initView();
        }

        @Override
        public void onBindView(int position) {
            ArticleApi.ArticleBean item = getItem(position);
            // asBitmap decodes the image as a still bitmap, so an animated source shows only one
            // frame.
            GlideApp.with(getContext()).asBitmap().load(item.getImgs()).into(mImage);
            mTitle.setText(item.getTitle());
            mContent.setText(item.getWenzhangContentsInfo());
        }

        private void initView() {
            mImage = findViewById(R.id.image);
            mTitle = findViewById(R.id.title);
            mContent = findViewById(R.id.content);
            mSubmit = findViewById(R.id.submit);
        }
    }
}

/*
 * Adapter over strings whose holders inflate the product list item layout. Each holder gives its
 * image a random background color once, when it is created, so the color belongs to the holder and
 * stays the same when the holder is reused for another position.
 */
package com.telbenix.hsf20.newui.order.custom;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppAdapter;
import com.telbenix.hsf20.other.util.CodeUtil;

/**
 *    desc   : 示例适配器
 */
public class CustomHomeAdapter extends AppAdapter<String> {

    public CustomHomeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A new holder is built for every request, whatever the viewType.
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private ImageView mImg;
        private TextView mTitle;

        private ViewHolder() {
            super(R.layout.custom_list_item_layout);
            initView();
        }

        private void initView(){
            mImg = (ImageView) findViewById(R.id.img);
            mImg.setBackgroundColor(CodeUtil.getRandomColor());
            mTitle = (TextView) findViewById(R.id.title);
        }
        @Override
        public void onBindView(int position) {
        }
    }
}

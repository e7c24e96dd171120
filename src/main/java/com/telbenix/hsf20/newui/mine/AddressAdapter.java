/*
 * Binds each AddressListApi.Bean to an address_item row showing name, phone and the region joined
 * with the detail text, and switches between a default badge and a set-default button; the owning
 * screen attaches the row's button clicks by child view id.
 */
package com.telbenix.hsf20.newui.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppAdapter;
import com.telbenix.hsf20.http.api.AddressListApi;
import com.hjq.base.BaseAdapter;

public class AddressAdapter extends AppAdapter<AddressListApi.Bean> {

    public AddressAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Inflates address_item when constructed and looks up its child views once, so binding only
     * sets text and visibility.
     */
    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private ImageView mImg;
        private TextView mDelTv;
        private TextView mName;
        private TextView mPhone;
        private TextView mDefaultTag;
        private TextView mAddressDetail;
        private TextView mDefaultTv;
        private TextView mEditTv;

        private ViewHolder() {
            super(R.layout.address_item);
            initView();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            AddressListApi.Bean item = getItem(position);
            mName.setText(item.getName());
            mPhone.setText(item.getPhone());
            // This visibility and the one for default_tv are opposites: isDefault == 1 shows the
            // badge and hides the set-default button, and any other value does the reverse.
            mDefaultTag.setVisibility(item.getIsDefault() == 1 ? View.VISIBLE : View.GONE);
            // The region and detail are concatenated with no separator, matching how
            // AddAddressActivity builds the region text.
            mAddressDetail.setText(item.getAddressJson() + item.getDetailAddress());
            mDefaultTv.setVisibility(item.getIsDefault() == 1 ? View.GONE : View.VISIBLE);
        }

        private void initView() {
            mImg = (ImageView) findViewById(R.id.img);
            mName = (TextView) findViewById(R.id.name);
            mPhone = (TextView) findViewById(R.id.phone);
            mDefaultTag = (TextView) findViewById(R.id.default_tag);
            mAddressDetail = (TextView) findViewById(R.id.address_detail);
            mDelTv = (TextView) findViewById(R.id.del_tv);
            mDefaultTv = (TextView) findViewById(R.id.default_tv);
            mEditTv = (TextView) findViewById(R.id.edit_tv);
        }
    }
}

/*
 * Shows the exchange history of one product. initView reads the product id from the "id" long
 * extra, which defaults to 0 when absent, and sets up a list with dividers. initData requests the
 * history for that id and hands the returned records to the adapter. Each row shows the record's
 * result label, creation time and tracking number.
 */
package com.telbenix.hsf20.newui.order.change;

import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.ChangeHistoryApi;
import com.telbenix.hsf20.http.entity.ChangeOrderDetailModel;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

public class ChangeHistoryActivity extends AppActivity {

    private RecyclerView mRecyclerview;
    /**
     * A quick adapter bound to change_history_item_layout; convert fills in each row.
     */
    private BaseQuickAdapter<ChangeOrderDetailModel , BaseViewHolder> mAdapter;
    /**
     * The product whose history is requested, read from the launching intent.
     */
    private long productId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_history;
    }

    @Override
    protected void initView() {
        productId = getIntent().getLongExtra("id" , 0);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_DividerBuilder builder = new Y_DividerBuilder()
                        .setBottomSideLine(true, 0, 12, 0, 0);
                return builder.create();
            }
        });
        mAdapter = new BaseQuickAdapter<ChangeOrderDetailModel , BaseViewHolder>(R.layout.change_history_item_layout){

            @Override
            protected void convert(BaseViewHolder helper, ChangeOrderDetailModel item) {
                // Maps the record's state code to a result label and color. Code 5 uses its own
                // color, while 3, 4, 6, 7 and 8 share another. Codes 3 and 7 show the same label,
                // as do 6 and 8. Any other code leaves result_tv as it is.
                switch (item.getCurrentState()){
                    case 3:
                        helper.setText(R.id.result_tv , "无法回收");
                        helper.setTextColor(R.id.result_tv , Color.parseColor("#FFDD6B4F"));
                        break;
                    case 5:
                        helper.setText(R.id.result_tv , "换戴成功");
                        helper.setTextColor(R.id.result_tv , Color.parseColor("#FF56BA68"));
                        break;
                    case 6:
                        helper.setText(R.id.result_tv , "已拒绝报价");
                        helper.setTextColor(R.id.result_tv , Color.parseColor("#FFDD6B4F"));
                        break;
                    case 4:
                        helper.setText(R.id.result_tv , "已取消");
                        helper.setTextColor(R.id.result_tv , Color.parseColor("#FFDD6B4F"));
                        break;
                    case 7:
                        helper.setText(R.id.result_tv , "无法回收");
                        helper.setTextColor(R.id.result_tv , Color.parseColor("#FFDD6B4F"));
                        break;
                    case 8:
                        helper.setText(R.id.result_tv , "已拒绝报价");
                        helper.setTextColor(R.id.result_tv , Color.parseColor("#FFDD6B4F"));
                        break;
                }
                helper.setText(R.id.time_tv , item.getCreateTime());
                // A missing tracking number is shown as empty text.
                helper.setText(R.id.sn_tv , item.getTrackingNumber() == null ? "" : item.getTrackingNumber());
            }
        };
        mRecyclerview.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new ChangeHistoryApi().setId(productId))
                .request(new HttpCallbackProxy<HttpDataT<List<ChangeOrderDetailModel>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<ChangeOrderDetailModel>> data) {
                        // Replaces the whole list with the response data.
                        mAdapter.setNewData(data.getData());
                    }
                });
    }
}

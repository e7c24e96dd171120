/*
 * Shows the user's invoice titles for one order and lets them pick one, delete one, add one
 * through AddInvoiceActivity, or attach the picked one to the order. initView reads orderId from
 * the intent, and initData fetches the list for it, closing the screen if it is missing.
 * selectPosition marks the checked row: convert draws it, a row tap changes it, and a deletion
 * sets it back to 0. An ADD_INVOICE event, posted by AddInvoiceActivity after a save, triggers a
 * reload.
 */
package com.telbenix.hsf20.newui.order.invoce;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.InvoiceEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundTextView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceHomeActivity extends AppActivity {
    private RecyclerView mRecyclerview;
    private LinearLayout mBottomLayout;
    private RoundTextView mSubmit;
    private RoundTextView mAddInvoice;

    private BaseQuickAdapter<InvoiceEntity, BaseViewHolder> baseQuickAdapter;
    /**
     * The adapter index of the checked row, defaulting to the first row. A reload after an add
     * does not change it.
     */
    private int selectPosition = 0;
    private String orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invoice_home;
    }

    @Override
    protected void initView() {
        // The order id comes from the "string" extra. If it is absent, orderId is null and
        // initData finishes the screen.
        orderId = getIntent().getStringExtra("string");
        mRecyclerview = findViewById(R.id.recyclerview);
        mBottomLayout = findViewById(R.id.bottom_layout);
        mSubmit = findViewById(R.id.submit);
        mAddInvoice = findViewById(R.id.add_invoice);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        (baseQuickAdapter = new BaseQuickAdapter<InvoiceEntity, BaseViewHolder>(R.layout.invoice_item_layout) {
            @Override
            protected void convert(BaseViewHolder helper, InvoiceEntity item) {
                // Type 0 gets the personal label and any other type gets the company label,
                // followed by the invoice name.
                helper.setText(R.id.title_tv, "[普通发票]-" + (item.getInvoiceType() == 0 ? "个人" : "企业") + "-" + item.getInvoiceName());
                ImageView imageView = helper.getView(R.id.iv_check);
                // Only the row whose adapter position equals selectPosition gets the checked icon.
                // A tap rebinds every row through notifyDataSetChanged, so the old row loses its
                // check.
                if (selectPosition == helper.getAdapterPosition()) {
                    GlideApp.with(getContext()).load(R.drawable.ic_agent_checked_view).into(imageView);
                } else {
                    GlideApp.with(getContext()).load(R.drawable.ic_agent_normal_checked_view).into(imageView);
                }
            }
        }).addChildClickViewIds(R.id.iv_del);
        baseQuickAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (view.getId() == R.id.iv_del) {
                    // The tapped position indexes the adapter's current data to find the invoice
                    // to delete.
                    delInvoice(baseQuickAdapter.getData().get(position));
                }
            }
        });
        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                selectPosition = position;
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
        mRecyclerview.setAdapter(baseQuickAdapter);
        // The guard stops a second divider being stacked if initView runs again on the same
        // RecyclerView.
        if (mRecyclerview.getItemDecorationCount() == 0) {
            mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                @Override
                public Y_Divider getDivider(int itemPosition) {
                    // Every row gets the same divider: 12 on the top, 12 on the left and 6 on the
                    // right, with no bottom line.
                    Y_DividerBuilder builder = new Y_DividerBuilder().setTopSideLine(true, 0, 12f,0,0).setRightSideLine(true, 0, 6, 0, 0).setLeftSideLine(true, 0, 12, 0, 0);
                    return builder.create();
                }
            });
        }
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list shows a toast instead of submitting, so submitInvoiceToOrder never
                // calls get(selectPosition) on empty data.
                if (baseQuickAdapter.getData().size() == 0) {
                    toast("请添加发票");
                } else {
                    submitInvoiceToOrder();
                }
            }
        });

        mAddInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AddInvoiceActivity.class);
                startActivity(intent);
            }
        });
    }

    private void delInvoice(InvoiceEntity invoiceEntity) {
        Map map = new HashMap();
        // The id is turned into a string by concatenation before it is serialized.
        map.put("id", invoiceEntity.getId() + "");
        EasyHttp.post(this)
                .api("hsfinvoice/invoice/deleteInvoice")
                .json(GsonUtils.toJson(map))
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT data) {
                        toast("删除成功");
                        // Resets the check to the first row and refetches the whole list from the
                        // server rather than removing the row locally.
                        selectPosition = 0;
                        initData();
                    }
                });
    }

    private void submitInvoiceToOrder() {
        Map map = new HashMap();
        map.put("orderId", orderId + "");
        // Example: with three invoices and the second one tapped, selectPosition is 1, so the
        // second entry's id is sent with the order id.
        map.put("id", baseQuickAdapter.getData().get(selectPosition).getId() + "");
        EasyHttp.post(this)
                .api("hsfinvoice/invoice/submitInvoice")
                .json(GsonUtils.toJson(map))
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT data) {
                        toast("提交成功");
                        finish();
                    }
                });
    }


    @Override
    protected void initData() {
        // A null or empty order id closes the screen without a request.
        if (StringUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        EasyHttp.get(this)
                .api("hsfinvoice/invoice/getInvoiceList?id=" + orderId)
                .request(new HttpCallbackProxy<HttpDataT<List<InvoiceEntity>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<InvoiceEntity>> data) {
                        // setList replaces the adapter data and redraws the rows, applying the
                        // current selectPosition.
                        baseQuickAdapter.setList(data.getData());
                    }
                });
    }

    @Override
    public void eventBus(EventAction eventAction) {
        super.eventBus(eventAction);
        // Only ADD_INVOICE causes a reload; every event still passes through the parent handler
        // first.
        if (eventAction.code.equals("ADD_INVOICE")) {
            initData();
        }
    }
}

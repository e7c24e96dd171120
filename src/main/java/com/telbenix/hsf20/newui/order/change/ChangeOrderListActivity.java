/*
 * Shows the user's exchange ("换戴") orders as a pull-to-refresh card list and routes each card's
 * buttons to the order's step screen, its exchange history or a delete flow. initView builds the
 * list, its divider, the refresh hook, the row binder and the click handlers. initData then fills
 * the adapter from a GET request, so it relies on the views and adapter set up in initView. Each
 * card's status text, colours and button visibility come from the order's current state. A
 * confirmed delete posts a removal request and reloads the list through initData.
 */
package com.telbenix.hsf20.newui.order.change;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.RemoveChangeOrderApi;
import com.telbenix.hsf20.http.entity.ChangeOrderDetailModel;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.order.OrderMenuPopupView;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.classic.common.MultipleStatusView;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * The layout returned by getLayoutId must contain the refresh_layout, multiple_status_view and
 * recyclerview ids that initView looks up.
 */
public class ChangeOrderListActivity extends AppActivity {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerview;
    /**
     * Binds each ChangeOrderDetailModel to one card; initData replaces its whole data set on every
     * successful load.
     */
    private BaseQuickAdapter<ChangeOrderDetailModel, BaseViewHolder> mAdapter;
    /**
     * Switches between the empty view and the list content, depending on whether the last load
     * returned any rows.
     */
    private MultipleStatusView mMultipleStatusView;


    @Override
    protected void initView() {
        // Only the left title-bar button does anything; it behaves like the system back key.
        getTitleBar().setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mMultipleStatusView = findViewById(R.id.multiple_status_view);
        mRecyclerview = findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every item, whatever its position, gets a transparent 12-unit bottom line, so the line
        // acts only as a gap between cards.
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                Y_Divider divider = new Y_DividerBuilder()
                        .setBottomSideLine(true, 0x00000000, 12f, 0, 0)
                        .create();
                return divider;
            }
        });
        // The list is loaded in one request with no paging, so only pull-to-refresh is kept.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Re-runs the full load; initData's onHttpEnd ends the refresh spinner whether or
                // not the request succeeds.
                initData();
            }
        });

        // The row layout is shared with other order lists, so convert hides or relabels the parts
        // this screen does not use.
        mAdapter = new BaseQuickAdapter<ChangeOrderDetailModel, BaseViewHolder>(R.layout.home_order_list_item_layout) {
            @Override
            protected void convert(@NonNull BaseViewHolder holder, ChangeOrderDetailModel data) {
                // These defaults are set on every bind because rows are recycled; each state
                // branch below then changes only what differs from them.
                holder.setText(R.id.order_type_tv, "皇石坊换戴订单");
                holder.setVisible(R.id.img_tag_tv, false);
                holder.setVisible(R.id.price_tag, false);
                holder.setVisible(R.id.price_tv, false);
                holder.setTextColor(R.id.order_status_tv, Color.parseColor("#FFF96060"));
                holder.setText(R.id.submit, "重新换戴");
                holder.setText(R.id.submit2, "换戴记录");
                holder.setVisible(R.id.submit2, true);
                holder.setVisible(R.id.left_text_view, false);
                // Restores the submit width and the submit2 right margin on every bind, since
                // state 7 shrinks them and a recycled row would otherwise keep that layout.
                holder.getView(R.id.submit).getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((ViewGroup.MarginLayoutParams)holder.getView(R.id.submit2).getLayoutParams()).setMargins(0,0, ConvertUtils.dp2px(12),0);
                String orderStatus = "";
                // States 1, 2, 3 and 6 show "in progress" in blue with a progress button, and
                // state 5 shows "completed" in green with the price and the menu. Every other
                // state, 7 included, keeps the red colour and shows the unsuccessful label.
                switch (data.getCurrentState()) {
                    case 1:
                    case 2:
                    case 3:
                        holder.setTextColor(R.id.order_status_tv, Color.parseColor("#FF60B0F9"));
                        holder.setText(R.id.submit, "换戴进度");
                        holder.setVisible(R.id.left_text_view, false);
                        holder.setVisible(R.id.submit2, false);
                        holder.setVisible(R.id.price_tag, false);
                        holder.setVisible(R.id.price_tv, false);
                        orderStatus = "进行中";
                        break;
                    case 5:
                        holder.setTextColor(R.id.order_status_tv, Color.parseColor("#FF3ECE66"));
                        holder.setVisible(R.id.left_text_view, true);
                        holder.setVisible(R.id.submit2, false);
                        holder.setText(R.id.submit, "换戴记录");
                        holder.setVisible(R.id.price_tag, true);
                        holder.setVisible(R.id.price_tv, true);
                        // The price is shown with an "HST" prefix, for example a price of 200
                        // displays as "HST200".
                        holder.setText(R.id.price_tv, "HST" + data.getPrice());
                        holder.setText(R.id.price_tag, "返还合适壁");
                        orderStatus = "已完成";
                        break;
                    case 6:
                        holder.setTextColor(R.id.order_status_tv, Color.parseColor("#FF60B0F9"));
                        holder.setText(R.id.submit, "换戴进度");
                        holder.setVisible(R.id.left_text_view, false);
                        holder.setVisible(R.id.submit2, false);
                        holder.setVisible(R.id.price_tag, false);
                        holder.setVisible(R.id.price_tv, false);
                        orderStatus = "进行中";
                        break;
                    case 7:
                        // State 7 collapses submit to zero width and drops the margin on submit2,
                        // so only the history button stays visible before falling into the default
                        // label.
                        holder.getView(R.id.submit).getLayoutParams().width = 0;
                        ((ViewGroup.MarginLayoutParams)holder.getView(R.id.submit2).getLayoutParams()).setMargins(0,0,0,0);
                        // falls through: state 7 also shows the unsuccessful status
                    default:
                        orderStatus = "换戴未成功";
                        break;
                }
                holder.setText(R.id.order_status_tv, orderStatus);
                // When there are two or more images the second one (index 1) is shown, otherwise
                // the first. For example, [a, b, c] shows b and [a] shows a. An empty list loads
                // nothing.
                if (CollectionUtils.isNotEmpty(data.getGoodImagesArray())) {
                    if (data.getGoodImagesArray().size() >= 2) {
                        GlideApp.with(getContext())
                                .load(data.getGoodImagesArray().get(1))
                                .into(((ImageView) holder.getView(R.id.img)));
                    } else {
                        GlideApp.with(getContext())
                                .load(data.getGoodImagesArray().get(0))
                                .into(((ImageView) holder.getView(R.id.img)));
                    }
                }

                holder.setText(R.id.title_tv, data.getGoodName());
                // Always shows the status-detail area below the title.
                holder.setGone(R.id.post_layout, false);
                TextView postDetailTv = (TextView) holder.getView(R.id.post_detail_tv);
                TextView postDetailTimeTv = (TextView) holder.getView(R.id.post_detail_time_tv);
                String postStatus = "";
                // The "done" icon is the fallback for state 5 and for any state the next switch
                // does not list.
                int drawableId = R.drawable.ic_change_order_status_done;
                // This switch sets the icon and the detail line. States not listed, such as 0 or
                // 4, keep the "done" icon and an empty line.
                switch (data.getCurrentState()) {
                    case 1:
                        drawableId = R.drawable.ic_change_order_status_changing;

                        postStatus = "已申请换戴，待平台检验";
                        break;
                    case 2:
                        drawableId = R.drawable.ic_change_order_status_check_done;
                        postStatus = "平台检验完成，已出示报价";
                        break;
                    // States 3 and 7 set their own "cannot exchange" text and fall through to pick
                    // up the refuse icon.
                    case 3:
                    case 7:
                        postStatus = "平台检验完成，当前珠宝无法换戴";
                    case 6:
                    case 8:
                        drawableId = R.drawable.ic_change_order_status_refuse;
                        // The ternary keeps the text from states 3 and 7. Only states 6 and 8
                        // arrive here with an empty string and get the "declined quote" text.
                        postStatus = postStatus.equals("") ? "您已拒绝当前换戴报价" : postStatus;
                        break;
                    case 5:
                        postStatus = "合适璧已发放至您当前帐户";
                        break;
                }
                postDetailTv.setText(postStatus);
                Drawable drawable= getResources().getDrawable(drawableId);
                // setCompoundDrawables draws nothing without bounds, so they are set to the
                // drawable's own minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                postDetailTv.setCompoundDrawables(drawable, null, null, null);
                postDetailTv.setCompoundDrawablePadding(ConvertUtils.dp2px(6));
                postDetailTimeTv.setText(data.getUpdateTime());
            }
        };
        mRecyclerview.setAdapter(mAdapter);
        // Only views registered here fire the child click listener below. left_text_view is
        // visible only in state 5, and submit2 only in the default states.
        mAdapter.addChildClickViewIds(R.id.root, R.id.submit, R.id.submit2, R.id.left_text_view);
        mAdapter.setOnItemChildClickListener((adapter, view, position) ->  {
            // The row's model is looked up by adapter position at click time rather than captured
            // during binding.
            ChangeOrderDetailModel data = (ChangeOrderDetailModel) adapter.getData().get(position);
            switch (view.getId()) {
                case R.id.left_text_view:
                    ArrayList<String> subTitleList = new ArrayList<>();
                    subTitleList.add("删除订单");
                    // The popup offers a single "delete order" entry, and choosing it starts the
                    // confirm-and-remove flow for this row.
                    OrderMenuPopupView orderMenuPopupView = new OrderMenuPopupView(getContext(), subTitleList, new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            String title = (String) adapter.getItem(position);
                            if (title.equals("删除订单")) {
                                removeOrder(data);
                            }
                        }
                    });
                    new XPopup.Builder(getContext())
                            .isCenterHorizontal(false)
                            .atView(view)
                            .hasShadowBg(false)
                            .asCustom(orderMenuPopupView)
                            .toggle();
                    break;
                case R.id.root:
                    // The extra keys "id", "order_id" and "string" are the ones
                    // ChangeOrderStepActivity.initView reads back. The ids must be decimal
                    // strings, because Long.parseLong throws on anything else.
                    Intent intent = new Intent(getContext(), ChangeOrderStepActivity.class);
                    intent.putExtra("id", Long.parseLong(data.getGoodId()));
                    intent.putExtra("order_id", Long.parseLong(data.getOrderId()));
                    intent.putExtra("string", data.getGoodName());
                    startActivity(intent);
                    break;
                case R.id.submit:
                    // In state 5 the main button is labelled as the history button, so it opens
                    // ChangeHistoryActivity instead of the step screen.
                    if (data.getCurrentState() == 5) {
                        Intent intent1 = new Intent(getContext(), ChangeHistoryActivity.class);
                        intent1.putExtra("id", Long.parseLong(data.getGoodId()));
                        getContext().startActivity(intent1);
                        return;
                    }
                    Intent intent2 = new Intent(getContext(), ChangeOrderStepActivity.class);
                    intent2.putExtra("id", Long.parseLong(data.getGoodId()));
                    intent2.putExtra("order_id", Long.parseLong(data.getOrderId()));
                    intent2.putExtra("string", data.getGoodName());
                    // Sets the "boolean" flag that ChangeOrderStepActivity reads as reChange,
                    // which sends a state-8 order back to the first step.
                    intent2.putExtra("boolean", true);
                    startActivity(intent2);
                    break;
                case R.id.submit2:
                    // Opens the history for this good, keyed only by the good id.
                    Intent intent3 = new Intent(getContext(), ChangeHistoryActivity.class);
                    intent3.putExtra("id", Long.parseLong(data.getGoodId()));
                    getContext().startActivity(intent3);
                    break;
            }
        });
    }

    /**
     * Asks for confirmation in a dialog and, once confirmed, deletes the change-order record by
     * its own id (getId, not the order id).
     */
    private void removeOrder(ChangeOrderDetailModel data) {
        BaseDialog.Builder dialog = new BaseDialog.Builder<>(getContext())
                .setContentView(R.layout.protocol_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog1, view) -> {
                    // The dialog is dismissed before the request starts, so a second tap on the
                    // confirm button cannot fire a second request from the same dialog.
                    dialog1.dismiss();
                    EasyHttp.post(this)
                            .api(new RemoveChangeOrderApi().setId(Long.parseLong(data.getId())))
                            .request(new HttpCallbackProxy<HttpDataT<ChangeOrderDetailModel>>(this) {
                                @Override
                                public void onHttpSuccess(HttpDataT<ChangeOrderDetailModel> result) {
                                    // Reloads the whole list after a successful delete, so the
                                    // removed card disappears.
                                    initData();
                                }
                            });
                })
                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog1, view) -> {
                    dialog1.dismiss();
                });
        // The dialog reuses a generic layout, so its title, message and button labels are
        // overwritten after it is built and before it is shown.
        TextView cancelView = dialog.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        ((TextView)dialog.getContentView().findViewById(R.id.title)).setText("您确定删除订单吗？");
        ((TextView)dialog.getContentView().findViewById(R.id.message)).setText("删除订单后不可恢复");
        ((TextView)dialog.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");
        ((TextView)dialog.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setText("取消");
        dialog.show();
    }

    @Override
    protected void initData() {
        // Fetches every exchange order in one request. It is called for the first load, on
        // pull-to-refresh and after a delete.
        EasyHttp.get(this)
                .api("app/replace/selectGoodGroup")
                .request(new HttpCallbackProxy<HttpDataT<List<ChangeOrderDetailModel>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<ChangeOrderDetailModel>> result) {
                        // A null response or an empty list switches to the empty view, and the
                        // adapter is left untouched.
                        if (result == null || result.getData().isEmpty()) {
                            mMultipleStatusView.showEmpty();
                            return;
                        }
                        mMultipleStatusView.showContent();
                        // Replaces the adapter contents with the new list rather than appending to
                        // it.
                        mAdapter.setNewData(result.getData());
                    }

                    @Override
                    public void onHttpEnd(@NonNull Call call) {
                        super.onHttpEnd(call);
                        // Called at the end of every request, so the refresh indicator stops on
                        // both success and failure.
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_order_list;
    }
}

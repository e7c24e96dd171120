/*
 * Bottom sheet that lets the user pick a date and then a time slot loaded from the server, and
 * broadcasts the choice over EventBus. onCreate builds the two lists first and then requests data.
 * On success the date list is filled, the first date's slots are shown, and the whole response is
 * kept in totalList. Tapping a date swaps in that date's slots and records its index. Tapping a
 * slot reads both choices from totalList, posts a "select_time" event tagged with the opening
 * view's id, and closes the sheet.
 */
package com.telbenix.hsf20.newui.order.change.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.ChangeTimeModel;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChangeSelectTimePopView extends BottomPopupView {

    private OnSubmitClickListener mListener;
    private RecyclerView mDateRecyclerView;
    private RecyclerView mTimeRecyclerView;

    private BaseQuickAdapter<ChangeTimeModel, BaseViewHolder> dateAdapter;
    private BaseQuickAdapter<ChangeTimeModel.TimeListBean, BaseViewHolder> timeAdapter;
    private final AppActivity activity;
    /**
     * Id of the view that opened the popup. It chooses the endpoint and is sent back in the event
     * so the receiver knows which field the time belongs to.
     */
    private final int viewID;
    /**
     * Holds the full server response. Both click handlers index into it, so its order must match
     * the data shown in the adapters.
     */
    private List<ChangeTimeModel> totalList = new ArrayList<>();
    /**
     * Index into totalList of the date whose slots are shown. It starts at 0 to match the first
     * date's slots loaded on success.
     */
    private int currentSelectDatePosition = 0;

    public ChangeSelectTimePopView(AppActivity activity, int viewId) {
        super(activity);
        this.activity = activity;
        this.viewID = viewId;
    }


    public void setOnSubmitListener(OnSubmitClickListener listener) {
        mListener = listener;
    }


    @Override
    protected void onCreate() {
        super.onCreate();

        // initView must run before initData because the success callback writes into the adapters
        // that initView creates.
        initView();
        initData();

    }

    private void initData() {

        // The seven-day endpoint is the default. Opening from same_city_time_tv switches to the
        // three-day one.
        String url = "app/replace/getSevenData";
        if (viewID == R.id.same_city_time_tv) {
            url = "app/replace/getThreeData";
        }

        EasyHttp.get(this)
                .api(url)
                .request(new HttpCallbackProxy<HttpDataT<List<ChangeTimeModel>>>(activity) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<ChangeTimeModel>> result) {
                        dateAdapter.setNewData(result.getData());
                        // The first date's slots are shown immediately, matching the initial
                        // currentSelectDatePosition of 0.
                        timeAdapter.setNewData(result.getData().get(0).getTimeList());
                        totalList = result.getData();
                    }
                });
    }

    @Override
    public void toggle() {
        super.toggle();
    }

    private void initView() {
        mDateRecyclerView = findViewById(R.id.date_recyclerView);
        mTimeRecyclerView = findViewById(R.id.time_recyclerView);

        mDateRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mTimeRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Both lists use the platform one-line item layout, whose root is a TextView with id
        // text1. That is why itemView is cast directly here and rows are looked up by
        // android.R.id.text1 in the click handler.
        dateAdapter = new BaseQuickAdapter<ChangeTimeModel, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, ChangeTimeModel item) {
                TextView tv = (TextView) helper.itemView;
                tv.setText(item.getName());

            }
        };

        timeAdapter = new BaseQuickAdapter<ChangeTimeModel.TimeListBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, ChangeTimeModel.TimeListBean item) {
                TextView tv = (TextView) helper.itemView;
                tv.setText(item.getNode());
            }
        };

        mDateRecyclerView.setAdapter(dateAdapter);
        mTimeRecyclerView.setAdapter(timeAdapter);

        dateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The slot list is replaced first, then every date row is reset to black and the
                // tapped row turned red. getViewByPosition returns null for rows that have no
                // bound view, and those rows are skipped.
                timeAdapter.setNewData(totalList.get(position).getTimeList());
                // 重置布局颜色
                for (int i = 0; i < dateAdapter.getData().size(); i++) {
                    TextView viewByPosition = (TextView) dateAdapter.getViewByPosition(i, android.R.id.text1);
                    if (viewByPosition != null) {
                        viewByPosition.setTextColor(Color.BLACK);
                    }
                }
                // 设置被选中的颜色
                TextView viewByPosition = (TextView) dateAdapter.getViewByPosition(position, android.R.id.text1);
                if (viewByPosition != null) {
                    viewByPosition.setTextColor(Color.RED);
                }

                currentSelectDatePosition = position;
            }
        });

        timeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

                Bundle bundle = new Bundle();

                // The text is the date name, a space, then the slot node. For example, date "Mon"
                // and slot "9:00-11:00" give "Mon 9:00-11:00". The id lets the subscriber route
                // the text to the right field.
                bundle.putString("string", totalList.get(currentSelectDatePosition).getName() + " " + totalList.get(currentSelectDatePosition).getTimeList().get(position).getNode());
                bundle.putInt("id", viewID);

                EventBus.getDefault().post(EventAction.eventBuild("select_time", bundle));

                dismiss();
            }
        });

    }


    @Override
    protected int getMaxHeight() {
        // The sheet is capped at a third of the screen height using integer division. For example,
        // a 2400 px screen gives 800 px.
        return ScreenUtils.getScreenHeight() / 3;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.change_time_bottom_dialog;
    }

    public interface OnSubmitClickListener {
        void onSubmitPrice(double price);
    }
}

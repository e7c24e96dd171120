/*
 * A dropdown popup lets the user narrow a listing by a price range and by one choice in each of
 * three tag groups, then hands that choice to FilterActivity. bindData or reBindData fills
 * currentToTalDataList before the popup is created, so that onCreate and initView can build the
 * outer list from it. Index 0 is the price group and indices 1 to 3 are the tag groups. Each tap
 * in a tag group selects one child and calls flushTab, which sends the selected ids to
 * FlashFilterTabApi; reloadData then rebuilds the groups from the reply, keeps the old selections
 * and resets the adapter.
 */
package com.telbenix.hsf20.newui.home.tab;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.api.FlashFilterTabApi;
import com.telbenix.hsf20.http.entity.FilterEntity;
import com.telbenix.hsf20.http.entity.TabSelectEntity;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.ActivityManager;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundTextView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FilterPopView extends PartShadowPopupView {
    private RecyclerView mRecyclerview;
    private TextView mCancel;
    private TextView mSubmit;
    private int priceSelectPosition = 0;
    private int group1Position = 0;
    private int group2Position = 0;
    /**
     * Latest text typed into the low and high price boxes, written by the price row's text
     * watchers and sent unchanged on submit; both stay null until the user edits a box.
     */
    private String lowPrice;
    private String highPrice;
    /**
     * Four filter groups in fixed order: price, then the three tag groups. Each group's children
     * start with a synthetic entry whose id is "0". The field is an ArrayList because submit
     * passes it to Bundle.putParcelableArrayList and FilterActivity.start.
     */
    private ArrayList<FilterEntity> currentToTalDataList = new ArrayList<>();
    private BaseQuickAdapter<FilterEntity, BaseViewHolder> baseQuickAdapter;

    public FilterPopView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Expects at least four entries, since get(3) is read unconditionally; a null group gets no
     * extra entry but stays in the list. Each non-null group gets an entry with id "0" and name
     * "全部" inserted at child index 0, so index 0 always means no restriction and findSelect skips
     * it. Called before the popup is created, initView builds from currentToTalDataList; called
     * later, the existing adapter is reset directly.
     */
    public void bindData(List<FilterEntity> filterEntities) {
        if (filterEntities.get(0) != null) {
            for (int i = 0; i < filterEntities.get(0).getChildren().size(); i++) {
                if (!StringUtils.isEmpty(filterEntities.get(0).getChildren().get(i).getGcName())) {
                    filterEntities.get(0).getChildren().get(i).setGcName(filterEntities.get(0).getChildren().get(i).getGcName());
                }
            }
            FilterEntity filterEntity = new FilterEntity();
            filterEntity.setGcId("0");
            filterEntity.setGcName("全部");
            filterEntities.get(0).getChildren().add(0, filterEntity);
        }

        if (filterEntities.get(1) != null) {
            FilterEntity filterEntity = new FilterEntity();
            filterEntity.setGcId("0");
            filterEntity.setGcName("全部");
            filterEntities.get(1).getChildren().add(0, filterEntity);
        }
        if (filterEntities.get(2) != null) {
            FilterEntity filterEntity = new FilterEntity();
            filterEntity.setGcId("0");
            filterEntity.setGcName("全部");
            filterEntities.get(2).getChildren().add(0, filterEntity);
        }

        if (filterEntities.get(3) != null) {
            FilterEntity filterEntity = new FilterEntity();
            filterEntity.setGcId("0");
            filterEntity.setGcName("全部");
            filterEntities.get(3).getChildren().add(0, filterEntity);
        }

        // The ArrayList copy constructor copies only references, so both lists hold the same
        // FilterEntity objects and a selection flag set through either list is seen by both.
        currentToTalDataList = new ArrayList<>(filterEntities);
        for (int i = 0; i < currentToTalDataList.size(); i++) {
            if (currentToTalDataList.get(i) == null) {
                continue;
            }
            for (int j = 0; j < currentToTalDataList.get(i).getChildren().size(); j++) {
                if (currentToTalDataList.get(i).getChildren().get(j).isSelect()){
                    filterEntities.get(i).getChildren().get(j).setSelect(true);
                }
            }
        }

        if (baseQuickAdapter != null) {
            baseQuickAdapter.setNewData(filterEntities);
        }
    }

    /**
     * Takes a list that already has its "全部" entries and asks the server to recompute which
     * children are available for its current selection; the adapter is updated later, in
     * reloadData.
     */
    public void reBindData(List<FilterEntity> filterEntities) {
        currentToTalDataList = new ArrayList<>(filterEntities);

        flushTab();
    }

    @Override
    protected int getMaxHeight() {
        // Lets the popup grow as tall as the screen, so all four groups can be shown.
        return ScreenUtils.getScreenHeight();
    }

    @Override
    public BasePopupView show() {
        // Rebinds every row before showing, so selection changes made while the popup was hidden
        // are drawn.
        if (baseQuickAdapter != null) {
            baseQuickAdapter.notifyDataSetChanged();
        }
        return super.show();
    }

    private void initView() {
        mRecyclerview = findViewById(R.id.recyclerview);
        mCancel = findViewById(R.id.cancel);
        mSubmit = findViewById(R.id.submit);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));

        // Sets up the selections before the adapter exists. In each group, a selected child other
        // than index 0 clears the "全部" entry, and a group with no selection gets index 0 selected.
        // Example: children [全部, A, B] with only B selected end as [false, false, true].
        for (int i = 0; i < currentToTalDataList.size(); i++) {
            boolean isNoneSelect = true;
            for (int j = 0; j < currentToTalDataList.get(i).getChildren().size(); j++) {
                if (currentToTalDataList.get(i).getChildren().get(j).isSelect()) {
                    currentToTalDataList.get(i).getChildren().get(j).setSelect(true);
                    isNoneSelect = false;
                    if (j != 0) {
                        currentToTalDataList.get(i).getChildren().get(0).setSelect(false);
                        currentToTalDataList.get(i).getChildren().get(0).setGoodsExistenceStatus(false);
                    }
                }
                if (isNoneSelect) {
                    currentToTalDataList.get(i).getChildren().get(0).setSelect(true);
                }

            }
        }

        // Outer adapter with one row per group; each row hosts its own three-column grid bound to
        // that group's children list.
        baseQuickAdapter = new BaseQuickAdapter<FilterEntity, BaseViewHolder>(R.layout.filter_tag_group, currentToTalDataList) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, FilterEntity filterEntity) {
                baseViewHolder.setText(R.id.title_tv, filterEntity.getGcName());

                RecyclerView recyclerview = baseViewHolder.getView(R.id.child_recyclerview);
                // Row 0 is the price group, so its price inputs are shown (setGone false) and its
                // grid is hidden; the other rows do the opposite.
                if (baseViewHolder.getAdapterPosition() == 0) {
                    baseViewHolder.setGone(R.id.price_layout, false);
                    recyclerview.setVisibility(GONE);
                    EditText lowTv = baseViewHolder.itemView.findViewById(R.id.low_price_tv);
                    TextWatcher textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Only afterTextChanged does work, so lowPrice tracks the box after
                            // every edit; the high-price watcher below does the same for
                            // highPrice.
                            lowPrice = s.toString();
                        }
                    };
                    lowTv.addTextChangedListener(textWatcher);
                    EditText highTv = baseViewHolder.itemView.findViewById(R.id.high_price_tv);
                    TextWatcher textWatcher1 = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            highPrice = s.toString();
                        }
                    };
                    highTv.addTextChangedListener(textWatcher1);


                } else {
                    baseViewHolder.setGone(R.id.price_layout, true);
                    recyclerview.setVisibility(VISIBLE);

                }

                recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 3));

                // Each child is drawn in one of three styles: selected, plain, or greyed when
                // isCanClick is false. The "全部" entry at index 0 is never greyed.
                BaseQuickAdapter<FilterEntity, BaseViewHolder> filterAdapter = new BaseQuickAdapter<FilterEntity, BaseViewHolder>(R.layout.filter_item, filterEntity.getChildren()) {

                    @Override
                    protected void convert(BaseViewHolder baseViewHolder, FilterEntity filterEntity) {
                        baseViewHolder.setText(R.id.name_tv, filterEntity.getGcName());
                        RoundTextView roundTextView = baseViewHolder.itemView.findViewById(R.id.name_tv);
                        if (filterEntity.isSelect()) {
                            roundTextView.setTextColor(Color.parseColor("#FF29B848"));
                            roundTextView.setStrokeColor(Color.parseColor("#FFB2EEBF"));
                            roundTextView.setBackgroundColor(Color.parseColor("#FFB2EEBF"));
                        } else {
                            if (baseViewHolder.getAdapterPosition() == 0) {
                                roundTextView.setBackgroundColor(Color.WHITE);
                                roundTextView.setStrokeColor(Color.parseColor("#FFF1F1F1"));
                                roundTextView.setTextColor(Color.parseColor("#FF333333"));
                            } else {
                                if (!filterEntity.isCanClick()) {
                                    roundTextView.setBackgroundColor(Color.parseColor("#FFF1F1F1"));
                                    roundTextView.setStrokeColor(Color.parseColor("#FFF1F1F1"));
                                    roundTextView.setTextColor(Color.parseColor("#FFCCCCCC"));
                                } else {
                                    roundTextView.setBackgroundColor(Color.WHITE);
                                    roundTextView.setStrokeColor(Color.parseColor("#FFF1F1F1"));
                                    roundTextView.setTextColor(Color.parseColor("#FF333333"));
                                }
                            }


                        }
                    }
                };
                recyclerview.setAdapter(filterAdapter);
                filterAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int j) {
                        FilterEntity clicked = filterAdapter.getItem(j);
                        // Taps on greyed children are ignored. Index 0 and an already selected
                        // child still go through, so a selection can be tapped again even after
                        // the server marks it unavailable.
                        if (j != 0 && !clicked.isSelect() && !clicked.isCanClick()) {
                            return;
                        }
                        // One choice per group: every child in this row is drawn plain and marked
                        // unselected before the tapped one is selected. The flags are written
                        // through currentToTalDataList at this row's adapter position, so flushTab
                        // and submit both see them.
                        for (int i = 0; i < baseQuickAdapter.getItemCount(); i++) {
                            RoundTextView roundTextView = (RoundTextView) filterAdapter.getViewByPosition(i, R.id.name_tv);
                            roundTextView.setBackgroundColor(Color.WHITE);
                            roundTextView.setStrokeColor(Color.parseColor("#FFF1F1F1"));
                            roundTextView.setTextColor(Color.parseColor("#FF333333"));

                            currentToTalDataList.get(baseViewHolder.getAdapterPosition()).getChildren().get(i).setSelect(false);
                        }

                        RoundTextView roundTextView = view.findViewById(R.id.name_tv);
                        roundTextView.setTextColor(Color.parseColor("#FF29B848"));
                        roundTextView.setStrokeColor(Color.parseColor("#FFB2EEBF"));
                        roundTextView.setBackgroundColor(Color.parseColor("#FFB2EEBF"));

                        currentToTalDataList.get(baseViewHolder.getAdapterPosition()).getChildren().get(j).setSelect(true);

                        // Asks the server to refresh availability for the new choice; the redraw
                        // happens in reloadData when the reply arrives.
                        flushTab();
                    }
                });

                // Row holders are recycled, so the same child RecyclerView can be bound again. The
                // top and right 12-unit gaps are added only when no decoration exists, which keeps
                // them from stacking.
                if (recyclerview.getItemDecorationCount() == 0) {
                    recyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
                        @Override
                        public Y_Divider getDivider(int i) {
                            Y_Divider y_divider = null;
                            y_divider = new Y_DividerBuilder()
                                    .setTopSideLine(true, 0, 12f, 0f, 0f)
                                    .setRightSideLine(true, 0, 12f, 0f, 0f)
                                    .create();

                            return y_divider;
                        }
                    });
                }

            }
        };

        mRecyclerview.setAdapter(baseQuickAdapter);
        baseQuickAdapter.setNewData(currentToTalDataList);

        mCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                smartDismiss();
            }
        });

        mSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                smartDismiss();
                // After dismissing, the selection goes one of two ways. If FilterActivity is
                // already on top, it receives a "FILTER_DATA" EventBus event whose bundle holds
                // the keys "data", "low_price" and "high_price". Otherwise a new FilterActivity is
                // started with the same three values.
                if (ActivityManager.getInstance().getTopActivity() instanceof FilterActivity) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("data", currentToTalDataList);
                    bundle.putString("low_price", lowPrice);
                    bundle.putString("high_price", highPrice);

                    EventBus.getDefault().post(EventAction.eventBuild("FILTER_DATA", bundle));
                } else {
                    FilterActivity.start(getContext(), currentToTalDataList, lowPrice, highPrice);
                }


            }
        });
    }

    /**
     * Returns the first selected child with a non-empty id other than "0". It returns null when
     * only the "全部" entry is selected or nothing is, and flushTab turns that null into a null
     * request parameter.
     */
    private FilterEntity findSelect(FilterEntity filterEntity) {
        for (int i = 0; i < filterEntity.getChildren().size(); i++) {
            if (filterEntity.getChildren().get(i).isSelect()) {
                if (!StringUtils.isEmpty(filterEntity.getChildren().get(i).getGcId()) && !filterEntity.getChildren().get(i).getGcId().equals("0")) {
                    return filterEntity.getChildren().get(i);
                }
            }
        }

        return null;
    }

    private void flushTab() {
        // Groups do not map to parameters in list order: group 1 feeds GcIdOne, group 3 feeds
        // GcIdTwo and group 2 feeds GcIdThree.
        FilterEntity tab1 = findSelect(currentToTalDataList.get(1));
        FilterEntity tab2 = findSelect(currentToTalDataList.get(3));
        FilterEntity tab3 = findSelect(currentToTalDataList.get(2));

        EasyHttp.get(this)
                .api(new FlashFilterTabApi()
                        .setGcIdOne(tab1 == null ? null : tab1.getGcId())
                        .setGcIdTwo(tab2 == null ? null : tab2.getGcId())
                        .setGcIdThree(tab3 == null ? null : tab3.getGcId())
                )
                .request(new HttpCallbackProxy<HttpDataT<TabSelectEntity>>(null) {
                    @Override
                    public void onHttpSuccess(HttpDataT<TabSelectEntity> result) {
                        super.onHttpSuccess(result);
                        // The reply's four groups are added in the same order as
                        // currentToTalDataList, price first, because reloadData carries selections
                        // across by index.
                        ArrayList<FilterEntity> filterEntityList = new ArrayList<>();
                        filterEntityList.add(result.getData().getJiaGeQuJian());
                        filterEntityList.add(result.getData().getZhuBaoXiLie());
                        filterEntityList.add(result.getData().getCaiZhi());
                        filterEntityList.add(result.getData().getZhuBaoShuXing());

                        reloadData(filterEntityList);
                    }
                });
    }

    /**
     * Rebuilds the groups from a server reply the same way bindData does. It then copies selection
     * flags from the old list by group and child position, not by id, so a selection lands on
     * whichever child now sits at the same index.
     */
    private void reloadData(ArrayList<FilterEntity> filterEntities) {
        if (filterEntities.get(0) != null) {
            for (int i = 0; i < filterEntities.get(0).getChildren().size(); i++) {
                if (!StringUtils.isEmpty(filterEntities.get(0).getChildren().get(i).getGcName())) {
                    filterEntities.get(0).getChildren().get(i).setGcName(filterEntities.get(0).getChildren().get(i).getGcName());
                }
            }

            FilterEntity filterEntity = new FilterEntity();
            filterEntity.setGcId("0");
            filterEntity.setGcName("全部");
            filterEntities.get(0).getChildren().add(0, filterEntity);
        }

        if (filterEntities.get(1) != null) {
            FilterEntity filterEntity = new FilterEntity();
            filterEntity.setGcId("0");
            filterEntity.setGcName("全部");
            filterEntities.get(1).getChildren().add(0, filterEntity);
        }

        if (filterEntities.get(2) != null) {
            FilterEntity filterEntity = new FilterEntity();
            filterEntity.setGcId("0");
            filterEntity.setGcName("全部");
            filterEntities.get(2).getChildren().add(0, filterEntity);
        }

        if (filterEntities.get(3) != null) {
            FilterEntity filterEntity = new FilterEntity();
            filterEntity.setGcId("0");
            filterEntity.setGcName("全部");
            filterEntities.get(3).getChildren().add(0, filterEntity);
        }

        // Carry the previous selection over to the refreshed tabs
        for (int i = 0; i < currentToTalDataList.size(); i++) {
            boolean isNoneSelect = true;
            // Follows the same steps as initView, except the flags are read from the old list and
            // written into the new one. Unselecting the "全部" entry also clears its
            // goodsExistenceStatus.
            for (int j = 0; j < currentToTalDataList.get(i).getChildren().size(); j++) {
                if (currentToTalDataList.get(i).getChildren().get(j).isSelect()) {
                    filterEntities.get(i).getChildren().get(j).setSelect(true);
                    isNoneSelect = false;
                    if (j != 0) {
                        filterEntities.get(i).getChildren().get(0).setSelect(false);
                        filterEntities.get(i).getChildren().get(0).setGoodsExistenceStatus(false);
                    }
                }
                if (isNoneSelect) {
                    filterEntities.get(i).getChildren().get(0).setSelect(true);
                }

            }
        }
        // The new list replaces the old one as a whole. The row click handlers look up
        // currentToTalDataList at click time, so they then act on the fresh objects.
        currentToTalDataList = filterEntities;

        if (baseQuickAdapter != null) {
            baseQuickAdapter.setNewData(currentToTalDataList);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.filter_layout;
    }
}

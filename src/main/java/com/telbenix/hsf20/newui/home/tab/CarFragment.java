/*
 * Shows the user's cart as a checkable list and keeps a set of selected goods in step with each
 * row's selected flag. After every change it recomputes the total and the controls. initView wires
 * the row checkbox, select-all, delete, submit and VIP badge, and onResume calls initData each
 * time to fetch the cart, replace the rows and clear the selection. Delete sends the selected row
 * ids as one comma-joined string; on success it drops those rows locally, clears the selection and
 * posts a "REFRESH_SHOP" event. Submit sends every selected product with quantity 1 to an order
 * check request, and refreshUI alone derives what the screen shows.
 */
package com.telbenix.hsf20.newui.home.tab;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.TitleBarFragment;
import com.telbenix.hsf20.http.api.CarListApi;
import com.telbenix.hsf20.http.api.DeleteCarApi;
import com.telbenix.hsf20.http.api.HomeDataApi;
import com.telbenix.hsf20.http.api.OrderCheckApi;
import com.telbenix.hsf20.http.entity.PreOrderDetailModel;
import com.telbenix.hsf20.http.entity.ProductUpLoadModel;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.MainActivity;
import com.telbenix.hsf20.newui.car.CarListAdapter;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.newui.vip.VipBuyActivity;
import com.blankj.utilcode.util.CollectionUtils;
import com.classic.common.MultipleStatusView;
import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.umeng.EventAction;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class CarFragment extends TitleBarFragment<MainActivity> {

    public static CarFragment newInstance() {
        return new CarFragment();
    }

    private RelativeLayout mTitle;
    private RecyclerView mRecyclerview;
    private LinearLayout mBottomLayout;
    private TextView mSubmit;
    private TextView mTotalPrice;
    private CarListAdapter productListAdapter;
    private AppCompatCheckBox mAllSelectCheckBox;
    private TextView mDeleteTv;
    /**
     * Rebuilt from zero on each refreshUI call by summing the prices of flagged rows.
     */
    private Double totalPrice=0D;
    private MultipleStatusView mMultipleStatusView;
    private ImageView mVipFlagIv;

    @Override
    protected void initView() {
        mTitle = (RelativeLayout)findViewById(R.id.title);
        mRecyclerview = (RecyclerView)findViewById(R.id.recyclerview);
        mBottomLayout = (LinearLayout)findViewById(R.id.bottom_layout);
        mSubmit = (TextView)findViewById(R.id.submit);
        mTotalPrice = (TextView)findViewById(R.id.total_price);
        mDeleteTv = (TextView)findViewById(R.id.delete_tv);
        mAllSelectCheckBox = (AppCompatCheckBox) findViewById(R.id.all_select_check_box);
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.multiple_status_view);
        mVipFlagIv = (ImageView) findViewById(R.id.vip_flag_iv);

        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        productListAdapter = new CarListAdapter(getContext());

        productListAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Intent intent = new Intent(getContext(), ProductDetailActivity.class);
                // The detail screen gets the product id, while deletion uses the cart row id from
                // getId, so the two ids must not be swapped.
                intent.putExtra("id", productListAdapter.getItem(position).getProductId());
                getContext().startActivity(intent);
            }
        });
        // 分割线
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {

                Y_DividerBuilder builder = new Y_DividerBuilder()
                        .setBottomSideLine(true, 0x00000000, 12f, 0, 0);
                return builder.create();
            }
        });
        productListAdapter.setOnChildClickListener(R.id.checkbox, new BaseAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(RecyclerView recyclerView, View childView, int position) {
                CheckBox checkBox = (CheckBox) childView;
                HomeDataApi.Bean.GoodsBean item = productListAdapter.getData().get(position);
                // The checkbox has already toggled by the time this runs, so isChecked gives the
                // new state.
                boolean checked = checkBox.isChecked();
                item.setSelected(checked);

                // Being a HashSet, the selection ignores a repeated add, and remove matches by the
                // item's equals and hashCode.
                if (checked) {
                    mSelectList.add(productListAdapter.getData().get(position));
                } else {
                    mSelectList.remove(productListAdapter.getData().get(position));
                }
                refreshUI();

            }
        });
        mRecyclerview.setAdapter(productListAdapter);

        mAllSelectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box's state after the click decides the action; selecting marks every row
                // and adds each one, and repeats in the set are ignored.
                if (((CheckBox) (v)).isChecked()) {
                    for (HomeDataApi.Bean.GoodsBean datum : productListAdapter.getData()) {
                        datum.setSelected(true);
                        mSelectList.add(datum);
                    }
                } else {
                    for (HomeDataApi.Bean.GoodsBean datum : productListAdapter.getData()) {
                        datum.setSelected(false);

                    }
                    // One clear empties the set, matching the loop that has just unflagged every
                    // row.
                    mSelectList.clear();

                }

                refreshUI();
            }
        });
        mDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local list collects cart row ids from the rows' selected flags, and within
                // this method it hides the field of the same name.
                List<String> mSelectList = new ArrayList<>();
                for (HomeDataApi.Bean.GoodsBean datum : productListAdapter.getData()) {
                    if (datum.isSelected()) {
                        mSelectList.add(datum.getId());
                    }
                }
                deleteCar(mSelectList);
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOrder();
            }
        });
        mVipFlagIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               VipBuyActivity.start(getContext());
            }
        });
    }
    private void checkOrder(){
        // With nothing selected, a prompt is shown and no request is sent.
        if (CollectionUtils.isEmpty(mSelectList)) {
            toast("请选择商品");
            return;
        }
        List<ProductUpLoadModel> skuList=new ArrayList();
        for (HomeDataApi.Bean.GoodsBean goodsBean : mSelectList) {
            // Every selected product goes with a fixed quantity of 1.
            ProductUpLoadModel model=new ProductUpLoadModel(goodsBean.getProductId(),1);
            skuList.add(model);
        }

        ((PostRequest) EasyHttp.post(this)
                .api(new OrderCheckApi().setSkuList(skuList)))
                .request(new HttpCallbackProxy<HttpDataT<PreOrderDetailModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<PreOrderDetailModel> result) {
                        PreOrderDetailModel data = result.getData();

                    }
                });
    }
    /**
     * Must hold exactly the rows whose selected flag is set; every reload and every successful
     * delete clears it, and refreshUI reads its emptiness.
     */
    private   HashSet<HomeDataApi.Bean.GoodsBean> mSelectList=new HashSet<>();
    private  void deleteCar(List<String> list){
        // Joins ids with commas but none after the last, so ["a","b","c"] becomes "a,b,c".
        StringBuilder ids=new StringBuilder();
        for (int i=0;i<list.size();i++) {
            ids.append( list.get(i));
            if (i!=list.size()-1){
                ids.append(",");
            }
        }
        ((PostRequest) EasyHttp.post(this)
                .api(new DeleteCarApi().setIds(ids.toString())))
                .request(new HttpCallbackProxy<HttpDataT<List<HomeDataApi.Bean.GoodsBean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<HomeDataApi.Bean.GoodsBean>> result) {
                        super.onHttpSuccess(result);

                        // Walks backwards so removing index i never shifts rows not yet checked;
                        // for rows [A,B,C] and ids A and C, i=2 removes C, i=1 keeps B and i=0
                        // removes A, leaving [B].
                        for (int i=productListAdapter.getData().size()-1;i>=0;i--){
                            for (int j=0;j<list.size();j++){
                                if (  productListAdapter.getData().get(i).getId().equals(list.get(j))){
                                    productListAdapter.getData().remove(i);
                                    break;
                                }
                            }
                        }
                        // The removed rows are gone, so the selection is cleared before refreshUI
                        // recomputes the total and controls.
                        mSelectList.clear();
                        refreshUI();

                        // Tells other subscribers on the default EventBus that the cart changed.
                        EventAction eventAction = new EventAction();
                        eventAction.code = "REFRESH_SHOP";
                        EventBus.getDefault().post(eventAction);

                    }
                });
    }
    private void refreshUI() {
        // Reset first because the loop below only adds to it.
        totalPrice=0D;
        // Starts true and any unflagged row turns it false; with no rows it stays true, which the
        // empty-set check below overrides.
        boolean allSelected=true;
        for (HomeDataApi.Bean.GoodsBean datum : productListAdapter.getData()) {
            if (datum.isSelected()){
                // For flagged prices 10.5 and 20 the total becomes 30.5, shown as "¥30.5".
                totalPrice+=datum.getPrice();
            }else {
                allSelected=false;
            }
        }
        //展示数据
        mTotalPrice.setText("¥"+ totalPrice);
        // Select-all is checked only when something is selected and every row is flagged; with 3
        // rows and 2 flagged it stays unchecked.
        if (mSelectList.isEmpty()){
            mAllSelectCheckBox.setChecked(false);
        }else{
            mAllSelectCheckBox.setChecked(allSelected);
        }
        List<String> selectedIds = new ArrayList<>();
        for (HomeDataApi.Bean.GoodsBean datum : productListAdapter.getData()) {
            if (datum.isSelected()) {
                selectedIds.add(datum.getProductId());
            }
        }

        // Redraws every row so checkboxes follow flags changed by select-all or a reload.
        productListAdapter.notifyDataSetChanged();

        // The empty view replaces the list when no rows remain, after a fetch or a delete.
        if (productListAdapter.getData().isEmpty()) {
            mMultipleStatusView.showEmpty();
        } else {
            mMultipleStatusView.showContent();
        }

        // Delete is offered only while at least one row is in the selection set.
        if (mSelectList.isEmpty()) {
            mDeleteTv.setVisibility(View.GONE);
        } else {
            mDeleteTv.setVisibility(View.VISIBLE);
        }

    }
    @Override
    protected void initData() {
        ((GetRequest) EasyHttp.get(this)
                .api(new CarListApi()))
                .request(new HttpCallbackProxy<HttpDataT<List<HomeDataApi.Bean.GoodsBean>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<HomeDataApi.Bean.GoodsBean>> result) {
                        super.onHttpSuccess(result);
                        List<HomeDataApi.Bean.GoodsBean> data = result.getData();
                        // The fetched rows replace the old ones and the set is emptied, so earlier
                        // choices are dropped.
                        productListAdapter.setData(data);
                        mSelectList.clear();
                        refreshUI();

                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_car;
    }


    @Override
    protected void onFragmentResume(boolean first) {
        super.onFragmentResume(first);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart reloads on every resume, so changes made on other screens appear when the user
        // returns.
        initData();
        // The badge is changed only when both the user and the level info exist; otherwise it
        // keeps its current visibility.
        if (UserManager.get().getUser()!=null&&UserManager.get().getUser().getHsfLevlCommon()!=null){

        // A level below 1 shows the badge, whose click opens the VIP purchase screen.
        if (UserManager.get().getUser().getHsfLevlCommon().getLevel()<1){
            mVipFlagIv.setVisibility(View.VISIBLE);
        }else {
            mVipFlagIv.setVisibility(View.GONE);
        }
        }
    }


}

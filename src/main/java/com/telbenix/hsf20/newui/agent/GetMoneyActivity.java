/*
 * Lets the user pick monthly income entries and withdraw their sum to a bound bank card. initData
 * fetches the month list and the bound card in two separate GET requests. Rows draw their check
 * state from selectEnityList; item clicks toggle that list, and calculMoney sums it into mMoneyEt.
 * currentBankInfo is set or cleared by the card callback, and submitData needs both a non-empty
 * selection and a card before it posts the selected ids. A successful withdrawal clears the
 * selection and reloads both, as does every resume after the first.
 */
package com.telbenix.hsf20.newui.agent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.BankInfo;
import com.telbenix.hsf20.http.entity.GetMoneyEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.widget.layout.RatioFrameLayout;
import com.kproduce.roundcorners.RoundConstraintLayout;
import com.kproduce.roundcorners.RoundTextView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GetMoneyActivity extends AppActivity  {


    private static final String TAG = "GetMoneyActivity";

    /**
     * Opens this screen from any Context with no extras, so all content comes from initData's
     * requests.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GetMoneyActivity.class);

        context.startActivity(intent);
    }

    private RecyclerView mRecyclerview;
    private BaseQuickAdapter<GetMoneyEntity, BaseViewHolder> baseQuickAdapter;
    private RatioFrameLayout mTopLayout;
    private TextView mMoneyEt;
    private RoundTextView mSubmit;
    /**
     * Card used for payouts; null means none is bound, and then submitData refuses to send. Only
     * showBankCardInfo sets it and showEditBankCardInfo clears it.
     */
    private BankInfo currentBankInfo;
    private ImageView mBankIv;
    private TextView mBankTitleTv;
    private RoundConstraintLayout mBindBankLayout;
    private TextView mTips;
    private TextView mTips1;
    /**
     * Months picked for withdrawal. Rows and clicks compare entries by getId, so after a reload
     * brings new objects with the same ids, those rows still draw as checked.
     */
    private List<GetMoneyEntity> selectEnityList=new ArrayList<>();



    /**
     * True until the first onResume finishes, so that call skips reloading.
     */
    private boolean isFirst=true;
    @Override
    protected void initView() {


        mTopLayout = (RatioFrameLayout) findViewById(R.id.top_layout);
        mMoneyEt = (TextView) findViewById(R.id.money_et);
        mSubmit = (RoundTextView) findViewById(R.id.submit);
        mBankIv = (ImageView) findViewById(R.id.bank_iv);
        mBankTitleTv = (TextView) findViewById(R.id.bank_title_tv);
        mRecyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mBindBankLayout = (RoundConstraintLayout) findViewById(R.id.bind_bank_layout);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        baseQuickAdapter = new BaseQuickAdapter<GetMoneyEntity, BaseViewHolder>(R.layout.get_money_list_item) {
            @Override
            protected void convert(BaseViewHolder holder, GetMoneyEntity item) {

                holder.setText(R.id.date_tv, item.getYear()+"年"+item.getMonth()+"月收益（元）");
                holder.setText(R.id.money_tv, item.getTotalMoney()+"");


                // Only status 0 rows are selectable: their badge is hidden and the check icon
                // shows whether the row's id is in selectEnityList. Status 1 shows a settled badge
                // and status 9 a pending one, both with a fixed unchecked icon; no other status
                // value is handled.
                switch (item.getStatus()){
                    case 0:{
                        holder.setVisible(R.id.status_tv,false);
                        holder.setBackgroundColor(R.id.status_tv,Color.parseColor("#FFFFA51D"));
                        boolean selected = selectEnityList.stream().map(GetMoneyEntity::getId).collect(Collectors.toList()).contains(item.getId());
                        holder.setImageResource(R.id.check_view,selected?R.drawable.ic_agent_checked_view:R.drawable.ic_agent_normal_checked_view);
                    }break;
                    case 1:{
                        holder.setVisible(R.id.status_tv,true);
                        holder.setText(R.id.status_tv,"已结算");
                        holder.setBackgroundColor(R.id.status_tv,Color.parseColor("#FF2AD56F"));
                        holder.setImageResource(R.id.check_view,R.drawable.ic_agent_unchecked_view);
                    }break;
                    case 9:{
                        holder.setVisible(R.id.status_tv,true);
                        holder.setText(R.id.status_tv,"待结算");
                        holder.setBackgroundColor(R.id.status_tv,Color.parseColor("#FFFFA51D"));
                        holder.setImageResource(R.id.check_view,R.drawable.ic_agent_unchecked_view);
                    }break;
                }

            }
        };

        baseQuickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view1, int position) {
                // Clicks on rows whose status is not 0 do nothing; for status 0 the row's id
                // decides whether the entry is removed from or added to the selection.
                GetMoneyEntity data = (GetMoneyEntity)adapter.getData().get(position);
                if (data.getStatus()==0){
                    //选中
                    List<String> collect = selectEnityList.stream().map(GetMoneyEntity::getId).collect(Collectors.toList());
                    // The icon is swapped directly on the clicked view rather than by rebinding
                    // the row, and calculMoney then recomputes the total from the whole selection.
                    ImageView viewById =  view1.findViewById(R.id.check_view);

                    if (collect.contains(data.getId())){
                        selectEnityList.remove(data);
                        viewById.setImageResource(R.drawable.ic_agent_normal_checked_view);
                    }else{
                        selectEnityList.add(data);
                        viewById.setImageResource(R.drawable.ic_agent_checked_view);
                    }
                    calculMoney();

                }
            }
        });

        mRecyclerview.setAdapter(baseQuickAdapter);
        // Color 0 gives transparent gaps 12 wide. Only the first row gets a top gap, so rows sit
        // 12 apart rather than 24 where a top and a bottom gap would meet.
        mRecyclerview.addItemDecoration(new Y_DividerItemDecoration(getContext()) {
            @Override
            public Y_Divider getDivider(int itemPosition) {
                if (itemPosition == 0) {
                    return new Y_DividerBuilder()
                            .setLeftSideLine(true, 0, 12f, 0f, 0f)
                            .setRightSideLine(true, 0, 12f, 0f, 0f)
                            .setTopSideLine(true, 0, 12f, 0f, 0f)
                            .setBottomSideLine(true, 0, 12f, 0f, 0f)
                            .create();
                } else {
                    return new Y_DividerBuilder()
                            .setLeftSideLine(true, 0, 12f, 0f, 0f)
                            .setRightSideLine(true, 0, 12f, 0f, 0f)

                            .setBottomSideLine(true, 0, 12f, 0f, 0f)
                            .create();
                }

            }
        });
        mSubmit.setOnClickListener(view -> {
            submitData();
        });

    }

    private void submitData() {
        // Both checks run before any request; when both fail, only the empty-selection message is
        // shown.
        if (selectEnityList.size()==0){
            toast("请选择要提现的月份");
            return;
        }  if (currentBankInfo==null){
            toast("请绑定到账银行卡");
            return;
        }


        // The JSON body carries the bound card's five fields plus "items", the selected month ids;
        // the summed amount is not sent.
        Map<String, Object> params1 = new HashMap<>();
        params1.put("bankName", currentBankInfo.getBankName());
        params1.put("bankNumber", currentBankInfo.getBankNumber());
        params1.put("bankUserName", currentBankInfo.getBankUserName());
        params1.put("bankPic", currentBankInfo.getBankPic());
        params1.put("bankBackgroundPic", currentBankInfo.getBankBackgroundPic());

        List<String> collect = selectEnityList.stream().map(GetMoneyEntity::getId).collect(Collectors.toList());
        params1.put("items", collect);


        EasyHttp.post(this).api("app/wallet/withdraw")
                .json(params1)
                .request(new HttpCallbackProxy<HttpDataT>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT result) {
                        // Clearing before calculMoney resets the shown total to "0.0", and
                        // initData then reloads both the months and the card.
                        toast("提现成功");
                        selectEnityList.clear();
                        calculMoney();
                        initData();
                    }
                });
    }

    /**
     * Sums getTotalMoney over the selection into a double, so entries of 120.5 and 80 show "200.5"
     * and an empty selection shows "0.0".
     */
    private void calculMoney() {
        double total = 0;
        for (int ii=0;ii<selectEnityList.size();ii++){
            total=total+selectEnityList.get(ii).getTotalMoney();
        }
        mMoneyEt.setText(total+"");
    }

    @Override
    protected void initData() {
        /**获取可提现的月度收益 */
        EasyHttp.get(this).api("app/wallet/settle")
                .request(new HttpCallbackProxy<HttpDataT<List<GetMoneyEntity>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<GetMoneyEntity>> result) {
                        // A null or empty month list leaves the rows already shown in place
                        // instead of clearing them.
                        if (CollectionUtils.isNotEmpty(result.getData())) {
                            baseQuickAdapter.setNewData(result.getData());

                        }

                    }
                });

        /**获取绑定的银行卡信息 */
        EasyHttp.get(this).api("app/user_bank/info")
                .request(new HttpCallbackProxy<HttpDataT<BankInfo>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<BankInfo> result) {
                        // A missing body or a card with no bank number counts as unbound.
                        if (result.getData() == null || result.getData().getBankNumber() == null) {
                            showEditBankCardInfo(null);
                        } else {
                            showBankCardInfo(result.getData());
                        }
                    }
                });
    }

    private void showBankCardInfo(BankInfo data) {
        currentBankInfo = data;
        mBankIv.setVisibility(View.VISIBLE);
        GlideApp.with(getContext()).load(data.getBankPic())
                .circleCrop().
                into(mBankIv);

        mBankTitleTv.setPadding(ConvertUtils.dp2px(12), 0, 0, 0);
        // Shows only the last four characters of the number, so "12345678" appears as "5678". A
        // number shorter than four characters makes subSequence throw.
        mBankTitleTv.setText(data.getBankName() + "（" + data.getBankNumber().subSequence(data.getBankNumber().length() - 4, data.getBankNumber().length()) + ")");

        // The row opens AgentBankActivity whether a card is bound or not; on return, onResume
        // reloads the card through initData.
        mBindBankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentBankActivity.start(getContext());
            }
        });

    }

    private void showEditBankCardInfo(Object data) {
        // With currentBankInfo cleared, submitData refuses to withdraw until a card loads again.
        currentBankInfo = null;
        mBankIv.setVisibility(View.GONE);
        mBankTitleTv.setPadding(0, ConvertUtils.dp2px(0), 0, 0);
        mBankTitleTv.setText("暂未绑定银行卡");
        mBindBankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AgentBankActivity.start(getContext());
            }
        });
    }




    @Override
    protected int getLayoutId() {
        return R.layout.activity_get_money;
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定导航栏背景颜色
                .navigationBarColor("#FF2A2C2E")
                // 状态栏字体和导航栏内容自动变色
                .autoDarkModeEnable(true, 0.2f);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only clears isFirst. Every later resume, such as returning from
        // AgentBankActivity, reloads months and card while keeping the current selection.
        if (!isFirst){
            initData();
        }
        isFirst=false;
    }

}

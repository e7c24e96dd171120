/*
 * Hosts the steps of a single exchange order, swapping one fragment into the container according
 * to the order's current state. initView reads the order id, product id, product name and
 * re-exchange flag from the intent extras that the start helpers and ChangeOrderListActivity
 * write. initData fetches the order detail with those ids, stores it in currentData and hands
 * control to checkOrder, which chooses a step. The step methods build their fragments from
 * currentData, from the ids, or from a list of tags passed in by the caller.
 */
package com.telbenix.hsf20.newui.order.change;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.api.ChangeOrderDetailApi;
import com.telbenix.hsf20.http.entity.ChangeOrderDetailModel;
import com.telbenix.hsf20.http.entity.ChangeTagsModel;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.mine.ServerAddActivity;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;

import java.util.List;

public class ChangeOrderStepActivity extends AppActivity {

    private static final String TAG = "ChangeOrderStepActivity";
    private FrameLayout mContainer;
    /**
     * Read from the "id" extra; it is 0 when the caller passed only an order id.
     */
    private long productId;
    private long orderId;
    /**
     * Set only by a successful detail request, so step builders that use it must run after
     * initData's response.
     */
    private ChangeOrderDetailModel currentData;
    /**
     * Only affects state 8, where it picks step 1 instead of the quote step.
     */
    private boolean reChange;
    private LinearLayout mGoToChange;
    private String productName;

    /**
     * Passes only the order id, so productId stays 0 and productName stays null in initView.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, ChangeOrderStepActivity.class);
        intent.putExtra("order_id", Long.parseLong(orderId));
        context.startActivity(intent);
    }

    public static void start(Context context, String orderId, String productId, String productName) {
        Intent intent = new Intent(context, ChangeOrderStepActivity.class);
        intent.putExtra("order_id", Long.parseLong(orderId));
        intent.putExtra("id", Long.parseLong(productId));
        intent.putExtra("string", productName);
        context.startActivity(intent);
    }

    /**
     * The ids must be decimal strings, since Long.parseLong throws on anything else.
     */
    public static void start(Context context, String orderId, String productId, String productName, boolean reChange) {
        Intent intent = new Intent(context, ChangeOrderStepActivity.class);
        intent.putExtra("order_id", Long.parseLong(orderId));
        intent.putExtra("id", Long.parseLong(productId));
        intent.putExtra("string", productName);
        intent.putExtra("boolean", reChange);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mContainer = findViewById(R.id.container);
        // The defaults apply when an extra is missing: 0 for the ids, null for the name and false
        // for reChange.
        productId = getIntent().getLongExtra("id", 0);
        orderId = getIntent().getLongExtra("order_id", 0);
        productName = getIntent().getStringExtra("string");
        reChange = getIntent().getBooleanExtra("boolean", false);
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
                // The right title-bar button opens ServerAddActivity.
                ServerAddActivity.startServerActivity(getContext());
            }
        });
    }

    @Override
    protected boolean isStatusBarEnabled() {
        // The step screens make the title bar transparent over the bg view instead of using the
        // normal status bar handling.
        return false;
    }

    @Override
    protected void initData() {
        Log.d(TAG, "initData: ");
        // The detail is requested by both the order id and the good id taken from the intent.
        EasyHttp.get(this)
                .api(new ChangeOrderDetailApi().setOrderId(orderId).setGoodId(productId))
                .request(new HttpCallbackProxy<HttpDataT<ChangeOrderDetailModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<ChangeOrderDetailModel> result) {
                        currentData = result.getData();
                        checkOrder();
                    }
                });
    }

    /**
     * States 0 and 4 open step 1, state 1 the new step 3, and states 2, 3, 5, 6 and 7 the quote
     * step; state 8 depends on reChange. Any other state leaves the container empty.
     */
    private void checkOrder() {
        try {
            switch (currentData.getCurrentState()) {
                case 0:
                    initStep1();
                    break;
                
                case 1:  //已提交申请
                    initStepNew3();
                    break;
                case 2:
                    initStep4();
                    break;
                case 3: //珠宝无法更换
                    initStep4();
                    break;
                case 4:
                    initStep1();
                    break;
                case 5:
                    initStep4();
                    break;
                case 6:
                    initStep4();
                    break;
                case 7:
                    initStep4();
                    break;
                case 8:
                    if (reChange) {
                        initStep1();
                    } else {
                        initStep4();
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception while choosing a step, for example a null currentData, falls back to
            // step 1, which needs only the intent values.
            initStep1();
        }
    }

    /**
     * Besides the fragment, the quote step makes the title bar transparent, sets its title and
     * shows the bg view.
     */
    private void initStep4() {
        getTitleBar().setBackgroundColor(getColor(R.color.transparent));
        getTitleBar().setTitle("换戴报价");
        findViewById(R.id.bg).setVisibility(View.VISIBLE);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.container, ChangeStep4NewFragment.newInstance(currentData));
        // commitAllowingStateLoss lets the swap happen even when the network response arrives
        // after the activity has saved its state, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    private void initStep3() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.container, ChangeStep3Fragment.newInstance(currentData));
        transaction.commitAllowingStateLoss();
    }

    public void initStep2() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.container, ChangeStep2Fragment.newInstance(currentData));
        transaction.commitAllowingStateLoss();
    }

    /**
     * Builds the step-2 fragment from the tags passed in by the caller instead of from
     * currentData.
     */
    public void initStep2(List<ChangeTagsModel.TagBean> selectedList) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.container, ChangeStep2NewFragment.newInstance(selectedList));
        transaction.commitAllowingStateLoss();
    }

    /**
     * Uses only orderId, productId and productName, so it works even before any detail has loaded.
     */
    public void initStep1() {
        getTitleBar().setTitle("申请换戴");
        getTitleBar().setBackgroundColor(getColor(R.color.transparent));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.container, ChangeStep1NewFragment.newInstance(orderId, productId, productName));
        transaction.commitAllowingStateLoss();
    }

    public void initStepNew3() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.container, ChangeStep3NewFragment.newInstance(currentData));
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns the order id read from the intent, or 0 when it was missing.
     */
    public long getOrderId() {
        return orderId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_step;
    }
}

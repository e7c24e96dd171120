/*
 * Shows the estimated or final price of an AI jewelry customization request and drives its next
 * step. The entry passed in the launching intent supplies the id and picture. initData fetches the
 * full record by that id, republishes it on EventBus and lets switchState fill the title, price,
 * tips and submit button for the record's state. In state 2, confirming the dialog calls the
 * intention endpoint. Its result replaces the record and starts a fresh initData, so the screen
 * and its click listeners are rebuilt from the server's new state. currentData is the one record
 * shared by every handler, and each successful response replaces it.
 */
package com.telbenix.hsf20.newui.aicustom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.http.entity.GeneraAICustomEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.mine.ServerAddActivity;
import com.blankj.utilcode.util.ConvertUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundConstraintLayout;
import com.kproduce.roundcorners.RoundView;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AICustomPrePayActivity extends AppActivity {


    private ImageView mImg;
    private TextView mTitle;
    private TextView mPriceTv;
    private TextView mPriceTipTv;
    private RoundConstraintLayout mSubmit;
    private TextView mSubmitTv;
    private TextView mSubmitTip;
    private RoundView mSubmitBg;
    /**
     * The record on screen. It starts as the intent extra, and each successful response replaces
     * it. Click handlers read it when they run, so they always see the latest response rather than
     * the values from when the listener was attached.
     */
    private GeneraAICustomEntity currentData;
    /**
     * Read from the "boolean" extra, and false when the activity was started without it.
     */
    private boolean isExample;

    /**
     * Puts only the "data" extra, so isExample reads as false in initView.
     */
    public static void start(Context context, GeneraAICustomEntity customEntity) {
        Intent intent = new Intent(context, AICustomPrePayActivity.class);
        intent.putExtra("data", customEntity);
        context.startActivity(intent);
    }

    /**
     * The flag goes under the key "boolean", which initView reads back; both extra keys must stay
     * in step with initView.
     */
    public static void start(Context context, GeneraAICustomEntity customEntity, boolean isExample) {
        Intent intent = new Intent(context, AICustomPrePayActivity.class);
        intent.putExtra("data", customEntity);
        intent.putExtra("boolean", isExample);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_pre_pay;
    }

    @Override
    protected void initView() {
        currentData = getIntent().getParcelableExtra("data");
        isExample = getIntent().getBooleanExtra("boolean", false);
        // Without a record there is no id for the requests and no picture, so the screen leaves
        // before binding any views.
        if (currentData == null) {
            onBackPressed();
            return;
        }
        mImg = findViewById(R.id.img);
        mTitle = findViewById(R.id.title);
        mPriceTv = findViewById(R.id.price_tv);
        mPriceTipTv = findViewById(R.id.price_tip_tv);
        mSubmit = findViewById(R.id.submit);
        mSubmitTv = findViewById(R.id.submit_tv);
        mSubmitTip = findViewById(R.id.submit_tip);
        mSubmitBg = findViewById(R.id.submit_bg);
        // The picture comes from the intent's entry, so it shows before any request completes and
        // is not reloaded when later responses replace currentData.
        GlideApp.with(getContext()).load(currentData.getPic()).centerCrop().into(mImg);
    }

    private void gotoCustom() {
        // The id is appended to the query string. On success the response becomes the current
        // record, and initData then fetches the full info again for the updated state.
        EasyHttp.get(this).api("app/ai/customized/aiIntention?id=" + currentData.getId()).request(new HttpCallbackProxy<HttpDataT<GeneraAICustomEntity>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<GeneraAICustomEntity> result) {
                super.onHttpSuccess(result);
                currentData = result.getData();
                initData();
                // This broadcast carries the intention response at once. When the info request
                // started by initData returns, it broadcasts again with the newer record, so
                // subscribers receive two events per confirmation.
                notifyGeneraImageData();
            }

            @Override
            public void onHttpEnd(Call call) {
                super.onHttpEnd(call);
            }
        });
    }

    /**
     * Wraps currentData in a Bundle under the key "data" and tags the event with the code
     * REFRESH_GENERA, so EventBus subscribers that match on that code get the latest record.
     */
    private void notifyGeneraImageData() {
        EventAction event = new EventAction();
        event.code = "REFRESH_GENERA";
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", currentData);
        event.setData(bundle);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void initData() {
        // Loads the record for currentData's id. On success the record is replaced, broadcast, and
        // then rendered by switchState, in that order, so the views and the event always describe
        // the same data.
        EasyHttp.get(this).api("app/ai/customized/aiPicCustomizedInfo?id=" + currentData.getId()).
                request(new HttpCallbackProxy<HttpDataT<GeneraAICustomEntity>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<GeneraAICustomEntity> result) {
                        super.onHttpSuccess(result);
                        currentData = result.getData();
                        notifyGeneraImageData();
                        switchState();
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                    }
                });
    }

    /**
     * Every listed state replaces the submit listener, either with a new one or with null, so a
     * click action from an earlier state never survives a re-render. A state outside 2 to 9
     * matches no case and leaves all views and the old listener as they were.
     */
    private void switchState() {
        switch (currentData.getState()) {
            case 2://预估完成待确定定制意向
                mTitle.setText("预估定制价格");
                // The price is the appraisal prefixed with a yuan sign: for example, an appraisal
                // of 1200 shows as "¥1200". The tip text repeats the score, such as 50 points.
                mPriceTv.setText("¥" + currentData.getAiAppraise());
                mPriceTipTv.setText("价格浮动包含料石品质，珠宝大小，镶嵌金属种类，镶嵌工艺等");
                mSubmitTv.setText("确定定制意向");
                mSubmitTip.setText("需消耗" + currentData.getScore() + "积分，如因平台原因未能定制成功可返还");
                mSubmitTip.setVisibility(View.VISIBLE);
                mSubmitBg.setVisibility(View.GONE);
                mSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog is built on every click. OK starts the intention request
                        // and then dismisses, while cancel only dismisses.
                        BaseDialog.Builder<?> builder = new BaseDialog.Builder<>(getContext()).setContentView(R.layout.protocol_dialog)
                                .setAnimStyle(BaseDialog.ANIM_SCALE).setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, v1) -> {
                                    gotoCustom();
                                    dialog.dismiss();
                                }).setOnClickListener(R.id.btn_dialog_custom_cancel, ((dialog, v12) -> {
                                            dialog.dismiss();
                                        }));
                        // The title, message and button text are looked up in the builder's
                        // content view after setContentView, so the layout's views exist. The
                        // score is read at click time, so the dialog shows the value from the
                        // latest response.
                        TextView title = builder.getContentView().findViewById(R.id.title);
                        title.setText("确定定制意向");
                        TextView content = builder.getContentView().findViewById(R.id.message);
                        content.setText("确认定制意向将消耗" + currentData.getScore() + "积分，待平台确认此次AI定制是否能满足定制要求后，将在此页面返还是否可以定制的结果，如不能定制将返还" + currentData.getScore() + "积分");
                        TextView okTv = builder.getContentView().findViewById(R.id.btn_dialog_custom_ok);
                        okTv.setText("确定");
                        ViewGroup vg = (ViewGroup) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok).getParent();
                        // Gives the OK button's parent 24 dp of padding on the left, top and right
                        // and none at the bottom, converted to pixels for the device's density.
                        vg.setPadding(ConvertUtils.dp2px(24), ConvertUtils.dp2px(24), ConvertUtils.dp2px(24), 0);
                        builder.show();
                    }
                });
                break;
            // A waiting state: the background overlay is shown and the button has no listener, so
            // taps do nothing until a later render changes the state.
            case 3://平台评估待定
                mTitle.setText("预估定制价格");
                mSubmitTv.setText("待平台评估是否满足定制要求");
                mSubmitTip.setText("如此次AI定制未满足定制要求将返还" + currentData.getScore() + "积分");
                mSubmitTip.setVisibility(View.VISIBLE);

                mPriceTv.setText("¥" + currentData.getAiAppraise());
                mPriceTipTv.setText("价格浮动包含料石品质，珠宝大小，镶嵌金属种类，镶嵌工艺等");
                mSubmitBg.setVisibility(View.VISIBLE);
                mSubmit.setOnClickListener(null);
                break;
            // The approved state does not set the title or the price tip, so they keep their text
            // from the layout or from an earlier render.
            case 4:
                mSubmitTv.setText("恭喜您，经评估此次定制满足定制要求");
                mPriceTv.setText("¥" + currentData.getAiAppraise());
                mSubmitTip.setText("点击按钮联系专属定制客服");
                mSubmitTip.setVisibility(View.VISIBLE);
                mSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseDialog.Builder<?> builder = new BaseDialog.Builder<>(getContext()).setContentView(R.layout.protocol_dialog)
                                .setAnimStyle(BaseDialog.ANIM_SCALE).setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, v1) -> {
                                    // Opens the customer service screen with the current record
                                    // once the user agrees to be contacted.
                                    gotoServer();
                                    dialog.dismiss();
                                }).setOnClickListener(R.id.btn_dialog_custom_cancel, ((dialog, v12) -> {
                                            dialog.dismiss();
                                        }));
                        View cancel = builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
                        TextView title = builder.getContentView().findViewById(R.id.title);
                        title.setText("联系定制客服");
                        TextView content = builder.getContentView().findViewById(R.id.message);
                        content.setText("恭喜您，您的AI定制经平台评估满足定制要求，点击下方【去联系】会有专属定制客服与您对接，后续的定制准确价格经沟通后将在此页面展示");
                        TextView okTv = builder.getContentView().findViewById(R.id.btn_dialog_custom_ok);
                        okTv.setText("去联系");
                        ViewGroup vg = (ViewGroup) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok).getParent();
                        vg.setPadding(ConvertUtils.dp2px(24), ConvertUtils.dp2px(24), ConvertUtils.dp2px(24), 0);
                        builder.show();
                    }
                });
                break;
            // From this state on, the price shows the negotiated getAiPrice instead of the
            // appraisal.
            case 5:
                mTitle.setText("沟通后定制价格");
                mPriceTv.setText("¥" + currentData.getAiPrice());
                mPriceTipTv.setText("沟通后定制价格为您与定制客服确认后的最终评估价，支付代表您已再三确认");
                mSubmitTv.setText("支付并定制");
                mSubmitTip.setVisibility(View.GONE);
                mSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), PreAICustomOrderDetailActivity.class);
                        // The id is passed as a string extra: for example, id 37 becomes "37".
                        intent.putExtra("id", "" + currentData.getId());
                        startActivity(intent);
                    }
                });
                break;
            // States 6 and 8 render identically: the final price, the tip shown, the overlay
            // hidden and no click action.
            case 6://平台定制中
                mSubmitTv.setText("平台定制中，请耐心等待");
                mPriceTv.setText("¥" + currentData.getAiPrice());
                mPriceTipTv.setText("沟通后定制价格为您与定制客服确认后的最终评估价，支付代表您已再三确认");
                mPriceTipTv.setVisibility(View.VISIBLE);
                mSubmitTip.setVisibility(View.GONE);
                mSubmitBg.setVisibility(View.GONE);
                mSubmit.setOnClickListener(null);
                break;
            // The rejected state shows the appraisal again and says the score, for example 50, has
            // been refunded. The button stays inert under the visible overlay.
            case 7://AI评估不满足定制要求
                mSubmitTv.setText("抱歉，此AI定制经评估未满足定制要求");
                mPriceTv.setText("¥" + currentData.getAiAppraise());
                mSubmitTip.setText("" + currentData.getScore() + "积分已返还您的积分账户");
                mSubmitTip.setVisibility(View.VISIBLE);
                mSubmitBg.setVisibility(View.VISIBLE);
                mSubmit.setOnClickListener(null);
                break;
            case 8:
                mSubmitTv.setText("平台定制中，请耐心等待");
                mPriceTv.setText("¥" + currentData.getAiPrice());
                mPriceTipTv.setText("沟通后定制价格为您与定制客服确认后的最终评估价，支付代表您已再三确认");
                mPriceTipTv.setVisibility(View.VISIBLE);
                mSubmitTip.setVisibility(View.GONE);
                mSubmitBg.setVisibility(View.GONE);
                mSubmit.setOnClickListener(null);
                break;
            // The finished state keeps the final price and tip and leaves the button without an
            // action.
            case 9://定制完成
                mSubmitTv.setText("您的珠宝已定制完成，感谢您的支持");
                mPriceTv.setText("¥" + currentData.getAiPrice());
                mPriceTipTv.setText("沟通后定制价格为您与定制客服确认后的最终评估价，支付代表您已再三确认");
                mPriceTipTv.setVisibility(View.VISIBLE);
                mSubmitTip.setVisibility(View.GONE);
                mSubmitBg.setVisibility(View.GONE);
                mSubmit.setOnClickListener(null);
                break;
        }
    }

    /**
     * Hands the whole current record to the service screen rather than just its id.
     */
    private void gotoServer() {
        ServerAddActivity.startServerActivityWithCustom(getContext(), currentData);
    }

    /**
     * The status bar and the navigation bar both use the same dark color. Dark status bar font is
     * taken from isStatusBarDarkFont, and ImmersionBar's automatic dark mode is enabled with 0.2f
     * as its parameter.
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                // 状态栏字体是否为深色
                .statusBarDarkFont(isStatusBarDarkFont())
                // 指定状态栏颜色
                .statusBarColor("#FF2B2B2B")
                .navigationBarColor("#FF2B2B2B")
                .autoDarkModeEnable(true, 0.2f);
    }
}

/*
 * Shows one points-mall product and lets the user redeem it for points. initData fetches the
 * product by the intent's id and stores it in currentData. Physical goods first load the address
 * list and store data and bind the page when the address list arrives; other goods hide the
 * delivery picker and bind at once. The buy button either posts a redemption through submitData or
 * shows an "already redeemed" dialog. Every finished redemption request calls initData again, and
 * addresses or stores picked on other screens come back through eventBus into the delivery picker.
 */
package com.telbenix.hsf20.newui.mine.score;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.enumm.OrderType;
import com.telbenix.hsf20.http.api.AddressListApi;
import com.telbenix.hsf20.http.entity.ScoreProductEntity;
import com.telbenix.hsf20.http.entity.StoreModel;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.mine.AddressListActivity;
import com.telbenix.hsf20.newui.order.change.ChangeStoreListActivity;
import com.telbenix.hsf20.newui.order.preorder.OrderChoseAddressNewView;
import com.telbenix.hsf20.widget.videobanner.ImageAndVideoAdapter;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.umeng.EventAction;
import com.kproduce.roundcorners.RoundTextView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.zhpan.indicator.IndicatorView;
import com.zhpan.indicator.option.IndicatorOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import wendu.dsbridge.DWebView;

public class ScoreProductDetailActivity extends AppActivity implements UMShareListener {

    /**
     * Puts productId under the "id" extra, which is the key initView reads back.
     */
    public static void startActivity(Context content, String productId) {
        Intent intent = new Intent(content, ScoreProductDetailActivity.class);
        intent.putExtra("id", productId);
        content.startActivity(intent);
    }

    /**
     * Product id from the launching intent; initData appends it unencoded to the detail query
     * string.
     */
    private String id;

    /**
     * Delivery picker; submitData treats its post type 1 as delivery to an address and 2 as pickup
     * at a store.
     */
    private OrderChoseAddressNewView mChooseAddressView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_product_detail;
    }

    /**
     * Filled only by getAddress, so it stays null for non-physical goods and whenever the response
     * carries no data.
     */
    private List<AddressListApi.Bean> addressList;
    private ViewPager2 mBanner;
    private IndicatorView mBannerView;
    private TextView mPriceTv;
    private TextView mTipTv;

    private DWebView mX5WebViewNotice;
    private DWebView mX5WebView;

    private RoundTextView mBuy;
    private TextView mTitleTv;

    @Override
    protected void initView() {

        id = (getIntent().getStringExtra("id"));

        if (id == null) {
            finish();
        }

        mChooseAddressView = findViewById(R.id.address_layout);
        mChooseAddressView.noFast();
        mBanner = findViewById(R.id.banner);
        mBannerView = findViewById(R.id.banner_view);
        mPriceTv = findViewById(R.id.price_tv);
        mTipTv = findViewById(R.id.tip_tv);
        mX5WebViewNotice = findViewById(R.id.x5_web_view_notice);
        mX5WebView = findViewById(R.id.x5_web_view);
        mBuy = findViewById(R.id.buy);
        mTitleTv = findViewById(R.id.title_tv);

        // Clicks before the first successful load do nothing because currentData is still null. An
        // isExchange of 0 sends the redemption; any other value shows a failure dialog saying the
        // item was already redeemed, without any request.
        mBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentData == null) {
                    return;
                }
                if (currentData.getIsExchange() == 0){

                    submitData();
                }else{
                    // Both dialog buttons only dismiss, and the cancel button is hidden below, so
                    // the user sees a single confirm button.
                    BaseDialog.Builder builder = new BaseDialog.Builder(getContext())
                            .setContentView(R.layout.protocol_dialog)
                            .setAnimStyle(BaseDialog.ANIM_SCALE)
                            .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {dialog.dismiss();})
                            .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, button) -> {dialog.dismiss();});

                    builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
                    ((TextView) builder.getContentView().findViewById(R.id.title)).setText("兑换失败");

                    ((TextView) builder.getContentView().findViewById(R.id.title)).setTextColor(Color.parseColor("#FFFF7554"));

                    ((TextView) builder.getContentView().findViewById(R.id.message)).setText("您已经兑换过此物品，当前物品不能重复兑换，请您选择其他物品进行兑换");

                    ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");

                    ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setVisibility(View.GONE);

                    builder.show();
                }
            }
        });


        // Left button goes back; right button shares the product as a WeChat mini-program card,
        // ignored until the product has loaded.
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
                if (currentData == null) {
                    return;
                }
                // The mini-program path carries the product id so the shared card opens this same
                // item; the thumbnail gets the whole getImgs value, which bindView splits on
                // commas for the banner.
                UMMin umMin = new UMMin("示例商城");
                umMin.setThumb(new UMImage(getContext(), currentData.getImgs()));
                umMin.setTitle(currentData.getGoodsName());
                umMin.setDescription("");
                umMin.setPath("pages/PointsMall/goodsInfo?id="+currentData.getId());
                umMin.setUserName("YOUR_MINI_PROGRAM_ID");
                new ShareAction(getActivity())
                        .withMedia(umMin)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(ScoreProductDetailActivity.this)
                        .share();
            }
        });

    }

    /**
     * All four share callbacks are empty; the activity is registered as the share callback in
     * onRightClick but reacts to no outcome.
     */
    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {

    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {

    }

    /**
     * Only physical goods check the delivery choice and add goodsDespatch and storeId; other goods
     * send just goodId.
     */
    private void submitData() {
        HashMap<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("goodId", currentData.getId());
        if (currentData.getIsReal()) {
            if (mChooseAddressView.getPostType() == 1 && mChooseAddressView.getCurrentAddressBean() == null) {
                toast("请选择收货地址");
                return;
            }

            if (mChooseAddressView.getPostType() == 2 && mChooseAddressView.getSelectStore() == null) {
                toast("请选择换戴中心");
                return;
            }
            stringObjectHashMap.put("goodsDespatch", mChooseAddressView.getPostType());
            // storeId carries the chosen address id, converted with Long.valueOf, when post type
            // is 1, and the selected store's id otherwise, so goodsDespatch tells the server which
            // kind it is. Example: post type 1 with address id 12 sends goodsDespatch 1 and
            // storeId 12.
            stringObjectHashMap.put("storeId", mChooseAddressView.getPostType() == 1 ? Long.valueOf(mChooseAddressView.getCurrentAddressBean().getId()) : mChooseAddressView.getSelectStore().getId());
        }

        PostRequest search = EasyHttp.post(this)
                .api("app/points/getPointsAdd")
                .json(stringObjectHashMap);
        // The response is read as a raw string and parsed by hand: data.type "0" shows the success
        // dialog, "1" shows the not-enough-points dialog, and any other value, a missing data
        // object or unparsable JSON all end in the same failure toast.
        search.request(new HttpCallbackProxy<String>(this) {
            @Override
            public void onHttpSuccess(String o) {
                super.onHttpSuccess(o);
                try {
                    JSONObject data = new JSONObject(o);
                    JSONObject optJSONObject = data.optJSONObject("data");
                    String type = optJSONObject == null ? "" : optJSONObject.optString("type");
                    if ("0".equals(type)) {

                        BaseDialog.Builder builder = new BaseDialog.Builder(getContext())
                                .setContentView(R.layout.protocol_dialog)
                                .setAnimStyle(BaseDialog.ANIM_SCALE)
                                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                                    dialog.dismiss();
                                })
                                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, button) -> {
                                    dialog.dismiss();
                                });
                        ((TextView) builder.getContentView().findViewById(R.id.title)).setText("兑换成功");

                        ((TextView) builder.getContentView().findViewById(R.id.title)).setTextColor(Color.parseColor("#FF2AD56F"));

                        ((TextView) builder.getContentView().findViewById(R.id.message)).setText("恭喜您兑换成功，您的兑换记录请在【积分商城】中的【兑换明细】中查看");

                        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");

                        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setVisibility(View.GONE);

                        builder.show();
                    } else if("1".equals(type)){
                        BaseDialog.Builder builder = new BaseDialog.Builder(getContext())
                                .setContentView(R.layout.protocol_dialog)
                                .setAnimStyle(BaseDialog.ANIM_SCALE)
                                .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                                    dialog.dismiss();
                                })
                                .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, button) -> {
                                    dialog.dismiss();
                                });
                        builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
                        ((TextView) builder.getContentView().findViewById(R.id.title)).setText("兑换失败");

                        ((TextView) builder.getContentView().findViewById(R.id.title)).setTextColor(Color.parseColor("#FFFF7554"));

                        ((TextView) builder.getContentView().findViewById(R.id.message)).setText("您的积分余额不足，兑换当前物品失败，请您积累够足够积分时再来兑换");

                        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_ok)).setText("确定");

                        ((TextView) builder.getContentView().findViewById(R.id.btn_dialog_custom_cancel)).setVisibility(View.GONE);

                        builder.show();
                    }else{
                        toast("兑换失败");
                    }
                } catch (JSONException e) {
                    toast("兑换失败");
                }
            }

            // onHttpEnd runs after the request finishes whether or not it succeeded, so the
            // product is always reloaded and isExchange and the redeemed count reflect the
            // attempt.
            @Override
            public void onHttpEnd(Call call) {
                super.onHttpEnd(call);
                initData();
            }
        });
    }

    /**
     * An empty or null list returns early and leaves the banner without an adapter; a single image
     * turns off swiping.
     */
    private void initBanner(List<String> list) {
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        if (list.size() == 1) {
            mBanner.setUserInputEnabled(false);
        }
        ImageAndVideoAdapter recordPagerAdapter = new ImageAndVideoAdapter(list);
        mBanner.setAdapter(recordPagerAdapter);
        mBanner.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Maps the pager position to an indicator index. Example: 3 images and position
                // 30004 give 30004 % 3 = 1, the second dot.
                int currentPosition = position % list.size();
                mBannerView.onPageSelected(currentPosition);
            }
        });
        // size × 10000 is a multiple of size, so the modulo above maps the start to index 0.
        // Example: 3 images start at 30000, shown as the first dot.
        mBanner.setCurrentItem(list.size() * 10000, false);
        //指示器
        IndicatorOptions options = new IndicatorOptions();
        // One indicator slot per image; slots are 30dp wide and 2dp high with 4dp gaps,
        // half-transparent white when unchecked and solid white when checked.
        options.setPageSize(list.size());
        options.setIndicatorStyle(4);
        options.setOrientation(0);
        options.setSliderColor(Color.parseColor("#80FFFFFF"), Color.parseColor("#FFFFFFFF"));
        options.setSliderWidth(ConvertUtils.dp2px(30));
        options.setSliderGap(ConvertUtils.dp2px(4));
        options.setSliderHeight(ConvertUtils.dp2px(2));
        mBannerView.setIndicatorOptions(options);
        mBannerView.notifyDataChanged();
    }

    /**
     * Null until the first detail response with data; replaced on every reload, and read by the
     * buy, share and submit paths.
     */
    private ScoreProductEntity currentData;

    @Override
    protected void initData() {
        GetRequest api = EasyHttp.get(this).api("app/points/getPointsInfo?id=" + id);
        api.request(new HttpCallbackProxy<HttpDataT<ScoreProductEntity>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<ScoreProductEntity> result) {
                super.onHttpSuccess(result);
                // A response without data closes the screen instead of showing an empty page.
                if (result.getData() == null) {
                    finish();
                    return;
                }
                currentData = result.getData();
                // For physical goods the page is bound only once the address list request
                // succeeds, since bindView passes addressList to the picker.
                if (currentData.getIsReal()) {
                    getAddress();
                } else {
                    mChooseAddressView.setVisibility(View.GONE);
                    bindView();
                }
            }
        });
    }

    /**
     * Starts three independent requests. Only the address list calls bindView; the two store
     * requests update the picker whenever they return, before or after binding.
     */
    private void getAddress() {
        EasyHttp.get(this).api(new AddressListApi()).request(new HttpCallbackProxy<HttpDataT<List<AddressListApi.Bean>>>(this) {
            @Override
            public void onHttpSuccess(HttpDataT<List<AddressListApi.Bean>> result) {
                super.onHttpSuccess(result);
                addressList = result.getData();
                bindView();
            }
        });
        EasyHttp.get(this).api("app/replace/getOneShop")
                .request(new HttpCallbackProxy<HttpDataT<StoreModel>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<StoreModel> result) {
                        // The single store from getOneShop is handed to the picker, the same call
                        // eventBus uses for a store picked on another screen.
                        mChooseAddressView.binSameCityData(result.getData());
                    }
                });
        EasyHttp.get(this).api("app/replace/getMoreShop")
                .request(new HttpCallbackProxy<HttpDataT<List<StoreModel>>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<List<StoreModel>> result) {
                        if (result.getData() != null) {
                            // Shows how many stores getMoreShop returned, for example 5 gives
                            // "共有5家换戴中心"; a null list leaves the label unchanged.
                            mChooseAddressView.getSameCityArrowTextView().setText("共有" + result.getData().size() + "家换戴中心");
                        }
                    }
                });
    }

    /**
     * Runs after each successful reload, so picker listeners are set again and the banner adapter
     * is replaced each time.
     */
    private void bindView() {
        if (currentData.getIsReal()) {
            mChooseAddressView.bindData(addressList);
            mChooseAddressView.setOnItemClickListener(new OrderChoseAddressNewView.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Position 1 is ignored and position 0 rebinds the loaded address list; no
                    // other position does anything.
                    if (position == 1) {
                        return;
                    }
                    if (position == 0) {
                        mChooseAddressView.bindData(addressList);
                    }

                }
            });
            // Position 0 opens the address list with "type" true; eventBus handles a
            // CHANGE_ADDRESS event carrying an address under "data".
            mChooseAddressView.setOnChooseAddressListener((view, position) -> {
                if (position == 0) {
                    Intent it = new Intent(getContext(), AddressListActivity.class);
                    it.putExtra("type", true);
                    getContext().startActivity(it);
                }
            });
            mChooseAddressView.setOnStoreListClickListener(new OrderChoseAddressNewView.OnStoreListClickListener() {
                @Override
                public void onStoreListClick(View view) {
                    // Opens the store list; eventBus handles a SELECT_STORE event by passing its
                    // StoreModel to the picker.
                    ChangeStoreListActivity.start(getContext(), null, "" + OrderType.ORDER_BY_AI_CUSTOM.getRequestStr(), true);
                }
            });
        }
        // getImgs is a comma-separated string, for example "a.jpg,b.jpg" becomes a two-page
        // banner.
        initBanner(CollectionUtils.newArrayList(currentData.getImgs().split(",")));
        mPriceTv.setText(currentData.getPrice() + "");
        // The notice block is hidden entirely when there is no usage text; otherwise the HTML goes
        // through getNewData before loading.
        if (StringUtils.isEmpty(currentData.getUseInfo())) {
            findViewById(R.id.x5_web_view_notice_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.x5_web_view_notice_layout).setVisibility(View.VISIBLE);
            mX5WebViewNotice.loadDataWithBaseURL(null, getNewData(currentData.getUseInfo()), "text/html", "UTF-8", null);
        }
        // Without body content only the web view is hidden, unlike the notice, which hides its
        // whole surrounding layout.
        if (StringUtils.isEmpty(currentData.getBodyContent())) {
            mX5WebView.setVisibility(View.GONE);
        } else {
            mX5WebView.loadDataWithBaseURL(null, getNewData(currentData.getBodyContent()), "text/html", "UTF-8", null);
        }
        mTitleTv.setText(currentData.getGoodsName());
        // Shows the redeemed count, for example 12 becomes "12人已兑换".
        mTipTv.setText(currentData.getExchangeNum() + "人已兑换");
    }

    /**
     * CHANGE_ADDRESS carries a Parcelable address and SELECT_STORE a Serializable StoreModel, each
     * under "data"; each replaces the current choice in the picker.
     */
    @Override
    public void eventBus(EventAction event) {
        super.eventBus(event);
        if (Objects.equals(event.code, "CHANGE_ADDRESS")) {
            AddressListApi.Bean bean = event.getData().getParcelable("data");
            mChooseAddressView.bindData(bean);
        }
        if (StringUtils.equals("SELECT_STORE", event.code)) {
            StoreModel model = (StoreModel) event.getData().getSerializable("data");
            mChooseAddressView.binSameCityData(model);
        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * Dark status bar text follows isStatusBarDarkFont, with a white navigation bar and automatic
     * dark mode enabled.
     */
    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white)
                .autoDarkModeEnable(true, 0.2f);
    }

    /**
     * Wraps a server HTML fragment for display in a web view. Null is returned unchanged.
     * Jsoup.parse builds a full document with head and body, so the appended head is only a
     * fallback.
     */
    private String getNewData(String str) {
        if (str == null) {
            return str;
        }
        Document doc = Jsoup.parse(str);
        Element head = doc.head();
        if (head == null) {
            head = doc.appendElement("head");
        }
        // The viewport meta makes the page lay out at device width with zoom disabled, so the
        // fragment is not drawn as a shrunken desktop page.
        head.appendElement("meta")
                .attr("name", "viewport")
                .attr("content", "width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no");
        // Paragraphs holding images are centred; attr replaces any existing style on them rather
        // than adding to it.
        Elements list = doc.select("p:has(img)");
        for (Element ele : list) {
            ele.attr("style", "text-align:center");
            // The max-width attribute uses the screen width in pixels, for example "1080px" on a
            // 1080-pixel-wide screen.
            ele.attr("max-width", ScreenUtils.getScreenWidth() + "px")
                    .attr("height", "auto");
        }
        // Every image gets an inline style limiting it to the container width with proportional
        // height, overwriting any style it had; the max-width and height attributes are set as
        // well.
        list = doc.select("img");
        for (Element ele : list) {
            ele.attr("max-width", "100%")
                    .attr("height", "auto");
            ele.attr("style", "max-width:100%;height:auto");
        }
        // toString returns the whole document including the html, head and body wrappers, which
        // loadDataWithBaseURL then renders.
        String string = doc.toString();
        return string;

    }
}

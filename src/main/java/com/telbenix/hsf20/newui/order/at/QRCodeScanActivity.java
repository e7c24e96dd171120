/*
 * Scans QR codes from the camera or from one gallery image and sends the decoded text to the next
 * screen. On the camera path, initUI first shows an explanation dialog when camera access is not
 * granted, and only after the user agrees does it run the base initUI and initView. The analyzer
 * from createAnalyzer then reports each result to onScanResultCallback, which stops analysis and
 * passes the text to paxller. The gallery path in selectImg decodes the chosen bitmap and feeds
 * the same paxller. That one dispatcher opens a web page, an order screen, a payment or card
 * activation, depending on the content.
 */
package com.telbenix.hsf20.newui.order.at;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.enumm.OrderType;
import com.telbenix.hsf20.http.api.BuyVipApi;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.newui.HsfCommonDialog;
import com.telbenix.hsf20.newui.WebViewActivity;
import com.telbenix.hsf20.newui.home.tab.CardActiveActivity;
import com.telbenix.hsf20.newui.order.preorder.PreOrderDetailActivity;
import com.telbenix.hsf20.wxapi.PayHelper;
import com.telbenix.hsf20.wxapi.WxPayModel;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.zxing.Result;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.hjq.umeng.EventAction;
import com.king.camera.scan.AnalyzeResult;
import com.king.camera.scan.CameraScan;
import com.king.camera.scan.analyze.Analyzer;
import com.king.view.viewfinderview.ViewfinderView;
import com.king.zxing.BarcodeCameraScanActivity;
import com.king.zxing.DecodeConfig;
import com.king.zxing.DecodeFormatManager;
import com.king.zxing.analyze.QRCodeAnalyzer;
import com.king.zxing.util.CodeUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeScanActivity extends BarcodeCameraScanActivity {
    private static final String TAG = "QRCodeScanActivity";

    /**
     * These view fields are filled only by initView, so they stay null until the camera dialog is
     * accepted or the permission was already granted.
     */
    private PreviewView mPreviewView;
    private ViewfinderView mViewfinderView;
    private ImageView mIvFlashlight;
    private TitleBar mTitleBar;
    private TextView albumTV;

    @Override
    public void initCameraScan(@NonNull CameraScan<Result> cameraScan) {
        super.initCameraScan(cameraScan);
        // 识别后播放音效
        cameraScan.setPlayBeep(true);
    }

    @Override
    public Analyzer<Result> createAnalyzer() {
        DecodeConfig config = new DecodeConfig();
        // Only QR hints are used, and full-area scanning is off so that the 0.8 area ratio
        // applies; the zero offsets keep that region centred.
        config.setHints(DecodeFormatManager.QR_CODE_HINTS)//只识别二维码
                .setFullAreaScan(false)//设置是否全区域识别
                .setAreaRectRatio(0.8f)//设置识别区域比例
                .setAreaRectVerticalOffset(0)//设置识别区域垂直方向偏移量
                .setAreaRectHorizontalOffset(0);//设置识别区域水平方向偏移量

        return new QRCodeAnalyzer(config);
    }

    @Override
    public void initUI() {
        // While the permission is missing, the scanner UI is held back. The dialog cannot be
        // cancelled, so the user must press agree (which builds the scanner) or cancel (which
        // closes the activity).
        if (!XXPermissions.isGranted(this, Permission.CAMERA)) {
            //相机权限说明弹框
            final BaseDialog.Builder mBuilder = new BaseDialog.Builder(QRCodeScanActivity.this)
                    .setCancelable(false)
                    .setContentView(R.layout.protocol_dialog)
                    .setAnimStyle(BaseDialog.ANIM_SCALE)
                    .setText(R.id.btn_dialog_custom_ok, "同意")
                    .setText(R.id.btn_dialog_custom_cancel, "取消")
                    .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                        dialog.dismiss();
                        // Inside the lambda, super.initUI() calls the base class method rather
                        // than this override, so the dialog is not shown a second time.
                        super.initUI();
                        initView();
                    })
                    .setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, button) -> {
                        dialog.dismiss();
                        finish();
                    });
            // The title and message are set on the content view before show(), so the dialog opens
            // with them already filled in.
            TextView tvTitle = mBuilder.getContentView().findViewById(R.id.title);
            tvTitle.setText("温馨提示");
            TextView tvMsg = mBuilder.getContentView().findViewById(R.id.message);
            tvMsg.setText("需要访问你的相机来拍照，请在“系统设置”或授权对话框中允许“使用相机”权限");
            mBuilder.show();
        } else {
            super.initUI();
            initView();
        }

    }

    @Override
    public void onScanResultCallback(@NonNull AnalyzeResult<Result> result) {
        // 停止继续识别
        getCameraScan().setAnalyzeImage(false);
        Log.d(TAG, "==================onScanResultCallback");
        paxller(result.getResult().getText());
    }

    /**
     * Text that matches Patterns.WEB_URL opens WebViewActivity. Any other text is parsed as a JSON
     * object whose type field picks the branch. Text that is neither a URL nor valid JSON ends in
     * the catch block below. For example, {"type":"ar","url":"…"} opens that url in the web view.
     */
    private void paxller(String s) {
        if (Patterns.WEB_URL.matcher(s).matches()) {
            //这里判断是否为打开页面
            WebViewActivity.startActivity(this, s);
            finish();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(s);
                // optString returns an empty string for a missing key, so the equals calls cannot
                // throw, and a code with no type falls through to the card branch.
                String type = jsonObject.optString("type");
                if (type.equals("machine")) {
                    Intent intent = new Intent(this, PreATOrderDetailActivity.class);
                    // The raw scanned text is passed on under CameraScan.SCAN_RESULT, so the
                    // detail screen reads its own fields from it.
                    intent.putExtra(CameraScan.SCAN_RESULT, s);
                    startActivity(intent);
                    finish();
                } else if (type.equals("store")) {
                    //商家预支付
                    String preOrderId = jsonObject.optString("pre_order_id");
                    String sign = jsonObject.optString("sign");
                    // The store branch hands pre_order_id and sign to the pre-pay order screen and
                    // does not call finish, so the scanner stays underneath.
                    PreOrderDetailActivity.startPrePayOrderAT(this, preOrderId, sign,false);
                }else if (type.equals("buy_vip")){
                    //购买会员
                    String id = jsonObject.optString("id");
                    // This posts a VIP purchase with the card order type and pay type 1 for the
                    // scanned id and sign. On success, the returned prepay id, nonce, timestamp
                    // and sign go to PayHelper.wxPayCard to start WeChat Pay. This activity is not
                    // finished here.
                    String sign = jsonObject.optString("sign");
                    ((PostRequest) EasyHttp.post(this).api(new BuyVipApi().setCustomizedId("" + id).setOrderType(OrderType
                            .ORDER_BY_CARD.getRequestStr()).setSign(sign).setPayType(1)))
                            .request(new HttpCallbackProxy<HttpDataT<WxPayModel>>(null) {
                                @Override
                                public void onHttpSuccess(HttpDataT<WxPayModel> wxPayModelHttpDataT) {
                                    WxPayModel data = wxPayModelHttpDataT.getData();
                                    PayHelper.createPayHelper(QRCodeScanActivity.this)
                                            .wxPayCard("YOUR_WX_APP_ID", "YOUR_WX_PARTNER_ID", data.getPrepayId(), data.getNonceStr(), data.getTimeStamp(), data.getPaySign(), "PAY_CARD");
                                }
                            });
                } else if (type.equals("ar")) {
                    WebViewActivity.startActivity(this, jsonObject.optString("url"));
                    finish();
                } else {
                    // Every other type, including a missing one, is treated as card activation.
                    // The number and password go out in two ways: as an ACTIVE_CARD EventBus event
                    // and as the data and data2 extras of CardActiveActivity.
                    String cardNo = jsonObject.optString("cardNo");
                    String cardPwd = jsonObject.optString("cardPwd");
                    if (cardNo != null && cardPwd != null) {
                        Bundle b = new Bundle();
                        b.putString("data", cardNo);
                        b.putString("data2", cardPwd);
                        EventBus.getDefault().post(new EventAction("ACTIVE_CARD", b));
                        Intent intent = new Intent(this, CardActiveActivity.class);
                        intent.putExtra("data", cardNo);
                        intent.putExtra("data2", cardPwd);
                        startActivity(intent);
                        finish();
                    }
                }
            } catch (JSONException e) {
                // Text that is not valid JSON shows a parse-failure toast and closes the scanner.
                ToastUtils.show("解析失败");
                finish();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void onScanResultFailure() {
        // This only delegates to the base class; a failure gets no extra handling here.
        super.onScanResultFailure();
    }

    /**
     * The title bar's left button closes the scanner. The album label opens the gallery, showing
     * an explanation dialog first when storage permission is missing.
     */
    private void initView() {
        mPreviewView = findViewById(R.id.previewView);
        mViewfinderView = findViewById(R.id.viewfinderView);
        mIvFlashlight = findViewById(R.id.ivFlashlight);
        mTitleBar = (TitleBar) findViewById(R.id.title_bar);
        albumTV = findViewById(R.id.album_tv);
        mTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }
        });
        albumTV.setOnClickListener(v -> {
            // In the XPopup dialog, confirm runs selectImg and then dismisses, while cancel only
            // dismisses. With the permission already granted, the gallery opens at once.
            if (!XXPermissions.isGranted(QRCodeScanActivity.this, Permission.WRITE_EXTERNAL_STORAGE)) {
                HsfCommonDialog hsfCommonDialog = new HsfCommonDialog(QRCodeScanActivity.this);
                hsfCommonDialog.setDialogConfig("提示", "选择图片需要访问您的相册，是否允许示例APP访问您设备上的照片、媒体内容和文件？", "确认", "取消", view -> {
                    selectImg();
                    hsfCommonDialog.smartDismiss();
                }, view -> {
                    hsfCommonDialog.smartDismiss();
                }, false);
                new XPopup.Builder(QRCodeScanActivity.this).asCustom(hsfCommonDialog).toggle();
            } else {
                selectImg();
            }
        });
    }

    private void selectImg(){
        PictureSelector.create(QRCodeScanActivity.this)
                .openSystemGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Only the first item is read, which matches SINGLE selection mode. The
                        // image at its real path is loaded as a bitmap and decoded. An empty
                        // result shows a toast but leaves the scanner open, whereas the JSON
                        // failure in paxller closes it.
                        String result1 = CodeUtils.parseQRCode(ImageUtils.getBitmap((result.get(0).getRealPath())));
                        if (!StringUtils.isEmpty(result1)) {
                            paxller(result1);
                        } else {
                            ToastUtils.show("解析失败");
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

}

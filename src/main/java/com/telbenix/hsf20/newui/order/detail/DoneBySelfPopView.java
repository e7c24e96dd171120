/*
 * Bottom popup that shows a QR code encoding the string given to its constructor, with the
 * launcher icon drawn as a logo, and closes through a close icon. onCreate binds the views of
 * done_by_self_qr_dialog, wires the close button and then renders the code.
 */
package com.telbenix.hsf20.newui.order.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.blankj.utilcode.util.ImageUtils;
import com.hjq.widget.layout.RatioFrameLayout;
import com.king.zxing.util.CodeUtils;
import com.lxj.xpopup.core.BottomPopupView;

public class DoneBySelfPopView extends BottomPopupView {
    private ImageView mBg;
    private RatioFrameLayout mLayout;
    private ImageView mQrIv;
    private ImageView mIvClose;
    private TextView mPriceTv;
    private TextView mTips;
    private TextView mTv1;
    private OnSubmitClickListener mListener;
    /**
     * Set in the constructor, which runs before the popup's onCreate reads it to build the bitmap.
     */
    private final String mCode;

    public void setOnSubmitListener(OnSubmitClickListener listener) {
        mListener = listener;
    }

    public DoneBySelfPopView(Context context, String code) {
        super(context);
        mCode = code;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        mIvClose.setOnClickListener(v -> {
                smartDismiss();
        });
        // A new bitmap of size 500 is generated every time the popup is created; the layout must
        // supply qr_iv and iv_close, or the calls here fail.
        Bitmap qrcode = CodeUtils.createQRCode(mCode, 500,ImageUtils.getBitmap(R.mipmap.launcher_ic));
        mQrIv.setImageBitmap(qrcode);
    }

    private void initView() {
        mBg = (ImageView) findViewById(R.id.bg);
        mLayout = (RatioFrameLayout) findViewById(R.id.layout);
        mQrIv = (ImageView) findViewById(R.id.qr_iv);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.done_by_self_qr_dialog;
    }

    public interface OnSubmitClickListener{
        void onSubmitPrice(double price);
    }
}

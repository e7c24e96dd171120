/*
 * Shows a centred promotional popup whose image is loaded from a URL and framed at the image's own
 * aspect ratio. Tapping the image does one of two things. For a web address, it opens the page
 * with the user's token appended. For the sign-in route, it opens sign-in when logged in and the
 * one-key login otherwise. Closing the popup reports its business type to the server through
 * closePopInfo and dismisses it at once, without waiting for the reply.
 */
package com.telbenix.hsf20.newui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.ActivityManager;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.mine.SignInActivity;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.widget.layout.RatioFrameLayout;
import com.lxj.xpopup.core.CenterPopupView;

import okhttp3.Call;

public class SplashDialog extends CenterPopupView {

    private ImageView mClose;
    private ImageView mImg;
    private RatioFrameLayout mRatioLayout;
    /**
     * Image address loaded by Glide in initView.
     */
    private final String pic;
    /**
     * Business type sent to closePopInfo when the user closes the popup.
     */
    private final String typeName;
    /**
     * Tap target for the image. When it is null or empty, tapping the image does nothing.
     */
    private String router;

    public SplashDialog(@NonNull Context context,String pic,String router,String typeName) {
        super(context);
        this.pic = pic;
        this.router = router;
        this.typeName = typeName;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        mClose = findViewById(R.id.close);
        mImg = findViewById(R.id.img);
        mRatioLayout = findViewById(R.id.ratio_layout);
        GlideApp.with(this).asBitmap().load(pic).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The frame takes the bitmap's pixel size as its ratio so it keeps the picture's
                // proportions; for example, 750 by 1000 gives a 3:4 frame.
                int width = resource.getWidth();
                int height = resource.getHeight();
                mRatioLayout.setSizeRatio(width,height);
                mImg.setImageBitmap(resource);
            }
        });

        mImg.setOnClickListener(view -> {
            if (StringUtils.isEmpty(router)) {
                return;
            }
            // The "http" prefix test already matches "https" addresses. The user's token is
            // appended as the d query parameter before the page opens in WebViewActivity.
            if (router.startsWith("http")||router.startsWith("https")) {
                String url = router + "?d=" + UserManager.get().getUser().getToken();
                WebViewActivity.startActivity(getContext(),url);
            } else if (router.equals("pages/user/newQiandao/newQiandao")) {
                if (UserManager.get().isLogin()) {
                    SignInActivity.start(getContext());
                } else {
                    AppApplication.sInstance.reloadOneKeyLogin();
                }
            }
        });
        mClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close report is sent first and the popup is dismissed immediately, with no
                // wait for the response.
                closePopup();
                smartDismiss();
            }
        });
    }

    private void closePopup() {
        // The current top activity acts as the host for the callback proxy.
        AppActivity activity = (AppActivity) ActivityManager.getInstance().getTopActivity();
        EasyHttp.post(this)
                .api("hsfHome/closePopInfo")
                .json("{\"businessType\":\""+typeName+"\"}")
                .request(new HttpCallbackProxy<HttpDataT<String>>(activity) {
                    // Both overrides only delegate to the proxy, so the response is not used here.
                    @Override
                    public void onHttpSuccess(HttpDataT<String> result) {
                        super.onHttpSuccess(result);
                    }
                    @Override
                    public void onHttpEnd(@NonNull Call call) {
                        super.onHttpEnd(call);
                    }
                });
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.splash_dialog;
    }
}

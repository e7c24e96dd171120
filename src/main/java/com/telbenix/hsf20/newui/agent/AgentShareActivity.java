/*
 * Shows the current user's invite card (name, avatar, invite code and a QR code of an invite URL
 * fetched from the server) and lets the user save the card as a PNG or share it to WeChat.
 * initData requests the URL, and its success callback stores it in inviteUrl before calling
 * bindView, which in this class is only called from there. The save and share buttons both render
 * the save_layout view into a bitmap at click time, so they capture whatever the card shows at
 * that moment.
 */
package com.telbenix.hsf20.newui.agent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.other.EnvironmentUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.king.zxing.util.CodeUtils;
import com.kproduce.roundcorners.RoundTextView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class AgentShareActivity  extends AppActivity implements UMShareListener {

    private TextView mNameTv;
    private ImageView mQrIv;
    private TextView mInviteCodeTv;
    private ImageView mCover;
    private RoundTextView mSaveImg;
    private RoundTextView mShareIv;
    private TextView mText1;
    private TextView mText2;
    /**
     * Invite link returned by app/relationship/url; null until that request succeeds, then encoded
     * into the QR code by bindView.
     */
    private String inviteUrl;

    public static void start(Context context) {
        Intent intent = new Intent(context, AgentShareActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        mNameTv = findViewById(R.id.name_tv);
        mQrIv = findViewById(R.id.qr_iv);
        mInviteCodeTv = findViewById(R.id.invite_code_tv);
        mCover = findViewById(R.id.cover);
        mSaveImg = findViewById(R.id.save_img);
        mShareIv = findViewById(R.id.share_iv);

        // Saving writes a PNG named after the current millisecond timestamp; the toast only
        // appears if no step threw, and any exception is printed and otherwise dropped, so the
        // user then sees nothing.
        mSaveImg.setOnClickListener(v -> {
            Bitmap bitmap= ImageUtils.view2Bitmap(findViewById(R.id.save_layout));
            try {
                // From Android Q the bitmap is encoded in memory and the bytes are handed to
                // EnvironmentUtils.saveImage2Public; earlier versions write a file to the app
                // cache directory instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] imageData  = baos.toByteArray();
                    EnvironmentUtils.saveImage2Public(getContext(),System.currentTimeMillis()+".png",imageData,null);
                }else{
                    File file = new File(AppApplication.sInstance.getCacheDir(), System.currentTimeMillis()+".png");
                    // ImageUtils.save reports failure by returning false; turning that into an
                    // IOException jumps to the catch block, skipping both the media scan and the
                    // success toast.
                    if (!ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)) {
                        throw new IOException("Image not saved: " + file.getAbsolutePath());
                    }
                    // Asks the media scanner to index the new file as image/png so it can be found
                    // outside the app.
                    MediaScannerConnection.scanFile(AppApplication.sInstance,new String[]{file.getAbsolutePath()}, new String[]{"image/png"},null);
                }
                toast("保存成功");
            }catch (Exception e){
                e.printStackTrace();
            }
        });


        // Sharing captures the same save_layout view as saving does and sends it to WeChat, with
        // this activity as the callback target.
        mShareIv.setOnClickListener(v -> {
            Bitmap bitmap= ImageUtils.view2Bitmap(findViewById(R.id.save_layout));

            UMImage image = new UMImage(getContext(), bitmap);//bitmap文件
            image.compressFormat = Bitmap.CompressFormat.PNG;

            new ShareAction(getActivity())
                    .withMedia(image)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(this)
                    .share();
        });
    }

    /**
     * Fills the card from UserManager's current user and turns inviteUrl into an 800 by 800 pixel
     * QR bitmap, so inviteUrl must be set first.
     */
    public void bindView() {
        mNameTv.setText(UserManager.get().getUsername());
        Bitmap qrCode = CodeUtils.createQRCode(inviteUrl, 800);
        mQrIv.setImageBitmap(qrCode);
        mInviteCodeTv.setText(UserManager.get().getUser().getCode());
        GlideApp.with(getContext()).load(UserManager.get().getUser().getUserPic()).circleCrop().into(mCover);
    }

    @Override
    protected void initData() {
        // Fetches the invite URL when the screen loads; only success is handled here, so on
        // failure the card keeps its layout defaults.
        EasyHttp.get(this)
                .api("app/relationship/url")
                .request(new HttpCallbackProxy<HttpDataT<String>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<String> data) {
                        inviteUrl = data.getData();
                        bindView();
                    }
                });
    }

    /**
     * The share listener methods are empty, so start, success, error and cancel of a share cause
     * no reaction in this screen.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result to the Umeng share SDK
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this).statusBarDarkFont(isStatusBarDarkFont()).
                navigationBarColor(R.color.common_window_background_color).
                autoDarkModeEnable(true,0.2f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agent_share;
    }


    /**
     * Renders a view into a new bitmap, or returns null for a null view; it switches the drawing
     * cache on, takes the image, and restores both caching flags so the view's own settings end up
     * unchanged.
     */
    public static Bitmap view2Bitmap(View view) {
        if (view == null) {
            return null;
        } else {
            boolean drawingCacheEnabled = view.isDrawingCacheEnabled();
            boolean willNotCacheDrawing = view.willNotCacheDrawing();
            view.setDrawingCacheEnabled(true);
            view.setWillNotCacheDrawing(false);
            Bitmap drawingCache = view.getDrawingCache();
            Bitmap bitmap;
            // The cache is copied with createBitmap so the result does not depend on the view's
            // cache after the flags are restored.
            if (drawingCache != null && !drawingCache.isRecycled()) {
                bitmap = Bitmap.createBitmap(drawingCache);
            } else {
                // No cache suggests the view has no size yet; measuring with mode 0 (UNSPECIFIED)
                // lets it take its preferred size, and layout at 0,0 gives it those bounds before
                // the cache is built again.
                view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                view.buildDrawingCache();
                bitmap = view.getDrawingCache();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap = Bitmap.createBitmap(bitmap);
                } else {
                    // Last resort: draw the view directly onto an RGB_565 bitmap, which has no
                    // alpha channel, so the canvas is filled white first to give transparent areas
                    // a defined colour.
                    bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawColor(Color.WHITE);
                    view.draw(canvas);
                }
            }

            view.setWillNotCacheDrawing(willNotCacheDrawing);
            view.setDrawingCacheEnabled(drawingCacheEnabled);
            return bitmap;
        }
    }

}

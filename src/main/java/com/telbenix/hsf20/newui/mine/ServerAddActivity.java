/*
 * Opens a customer-service chat screen through the chat SDK's intent builder in three ways: plain,
 * with a downloaded product image and its id queued as messages, or with a product card. The
 * activity itself shows an image fetched from ServerApi in initData. Tapping the bottom bar saves
 * a snapshot of the save_layout view as a JPEG that the device gallery can see.
 */
package com.telbenix.hsf20.newui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.http.api.ServerApi;
import com.telbenix.hsf20.http.entity.GeneraAICustomEntity;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.other.EnvironmentUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class ServerAddActivity extends AppActivity {

    private ImageView mImg;
    private LinearLayout mSaveLayout;
    private FrameLayout mBottomLayout;

    public static void startServerActivity(Context context) {
        // Opens the chat with nothing queued to send.
        context.startActivity(new MQIntentBuilder(context).build());
    }

    public static void startServerActivityWithCustom(Context context, GeneraAICustomEntity productEntity) {
        // Downloads the picture to a local file first because the queued image message takes a
        // File. The chat only starts inside onResourceReady, and this target handles no failure,
        // so a failed load opens nothing.
        Glide.with(context)
                .asFile()
                .load(productEntity.getPic())
                .into(new CustomTarget<File>() {
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(File resource, Transition<? super File> transition) {

                        // Appending an empty string turns the id into the text of the queued
                        // message.
                        Intent intent = new MQIntentBuilder(context).setPreSendTextMessage(productEntity.getId() + "")
                                .setPreSendImageMessage(resource)
                                .build();
                        context.startActivity(intent);

                    }
                });

    }

    public static void startServerActivityByProduct(Context context, String productId, String money, String title, String pic) {

        // Builds the bundle for the product-card message: the title, a fixed description, the
        // picture link, a product link made of a fixed prefix plus productId, and the money string
        // parsed as a double under sales_count.
        Bundle productCardMessage = new Bundle();
        productCardMessage.putString("title", title);
        productCardMessage.putString("description", "我是描述文字");
        productCardMessage.putString("pic_url", pic);
        productCardMessage.putString("product_url", "https://gimg2.baidu.com/image_search?id=" + productId);
        // A money string that is not a number makes parseDouble throw NumberFormatException before
        // any chat opens.
        productCardMessage.putDouble("sales_count", Double.parseDouble(money));


        context.startActivity(new MQIntentBuilder(context).setPreSendProductCardMessage(productCardMessage).build());
    }

    @Override
    protected void initView() {
        mImg = findViewById(R.id.img);
        mBottomLayout = findViewById(R.id.bottom_layout);
        mBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renders the save_layout view, not the tapped bar, into a bitmap, so the saved
                // picture is that panel's content.
                Bitmap bitmap = ImageUtils.view2Bitmap(findViewById(R.id.save_layout));
                try {
                    // From Android 10 on, the JPEG bytes go to EnvironmentUtils for public
                    // storage. Older versions write a file in the app cache and then media-scan it
                    // so the gallery indexes it. Both paths name the file with a millisecond
                    // timestamp, so repeated saves get distinct names.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        byte[] bytes = baos.toByteArray();
                        EnvironmentUtils.saveImage2Public(getContext(), System.currentTimeMillis() + ".jpg", bytes, null);
                    } else {

                        File file = new File(AppApplication.sInstance.getCacheDir(), System.currentTimeMillis() + ".jpg");
                        // A failed save is raised as an IOException, so the success toast below is
                        // skipped.
                        if (!ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG)) {
                            throw new IOException("Could not save " + file.getAbsolutePath());
                        }
                        MediaScannerConnection.scanFile(AppApplication.sInstance,
                                new String[]{
                                        file.getAbsolutePath()},
                                new String[]{"image/jpeg"}, null);
                    }
                    toast("保存成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new ServerApi())
                .request(new HttpCallbackProxy<HttpDataT<ServerApi.Bean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<ServerApi.Bean> result) {
                        // Loads the image link returned by the server into the image view.
                        GlideApp.with(getContext()).load(result.getData().getImages()).into(mImg);
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_server_add;
    }
}

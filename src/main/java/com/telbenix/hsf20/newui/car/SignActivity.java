/*
 * Shows a product record passed in through intent extras (an image URL plus number, time and name)
 * and lets the user save a picture of part of the screen to the device's pictures. initView reads
 * the extras, fills the views and wires the save button. The click renders the save_layout view to
 * a bitmap and writes it as a JPEG, taking a different storage route depending on the Android
 * version.
 */
package com.telbenix.hsf20.newui.car;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.other.EnvironmentUtils;
import com.blankj.utilcode.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class SignActivity extends AppActivity {
    private TextView mClassNameTv;
    private TextView mHostNameTv;
    private ImageView mImg;
    private TextView mProductNameTv;
    private TextView mProductNoTv;
    private TextView mProductTimeTv;
    private TextView mSaveImg;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initView() {
        // Any of these extras may be missing; getStringExtra then returns null, which
        // TextView.setText shows as empty text.
        String img=getIntent().getStringExtra("img");
        String time=getIntent().getStringExtra("time");
        String no=getIntent().getStringExtra("no");
        String name=getIntent().getStringExtra("name");
        mImg = (ImageView)findViewById(R.id.img);
        mProductNameTv = (TextView)findViewById(R.id.product_name_tv);
        mClassNameTv = (TextView)findViewById(R.id.class_name_tv);
        mProductNoTv = (TextView)findViewById(R.id.product_no_tv);
        mProductTimeTv = (TextView)findViewById(R.id.product_time_tv);
        mHostNameTv = (TextView)findViewById(R.id.host_name_tv);

        GlideApp.with(getContext()).load(img).into(mImg);
        // The class and host labels are fixed strings, not taken from the intent.
        mClassNameTv.setText("\u5546\u54c1");
        mProductNoTv.setText(no);
        mProductTimeTv.setText(time);
        mHostNameTv.setText("示例商号");
        mProductNameTv.setText(name);
        mSaveImg = (TextView) findViewById(R.id.save_img);
        mSaveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is drawn from save_layout as it is rendered at the moment of the
                // click, so it holds whatever image and texts are showing then.
                Bitmap bitmap= ImageUtils.view2Bitmap(findViewById(R.id.save_layout));
                try {

                    // From Android 10 (Q) on, the JPEG bytes go through
                    // EnvironmentUtils.saveImage2Public; older versions write a file into the public
                    // pictures folder and ask the media scanner to index it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality 100 is the highest JPEG quality; the whole encoded image is held
                        // in memory as a byte array before it is handed over.
                        bitmap.compress(Bitmap.CompressFormat.JPEG,100,baos);
                        byte[] bytes = baos.toByteArray();

                        // The file name is the current time in milliseconds plus .jpg, e.g. a
                        // clock value of 123456789 gives 123456789.jpg.
                        EnvironmentUtils.saveImage2Public(getContext(), System.currentTimeMillis() + ".jpg", bytes, null);
                    } else {
                        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".jpg");
                        if (!ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG)) {
                            // A failed write returns here, so the scanner is not called.
                            return;
                        }
                        // The MIME type matches the JPEG format used for the file; scanning makes
                        // the new file show up in gallery apps.
                        MediaScannerConnection.scanFile(AppApplication.sInstance, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
                    }
                    // The toast appears only when nothing above threw and the file save did not
                    // fail; any exception is only printed.
                    toast("\u4fdd\u5b58\u6210\u529f");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }
}

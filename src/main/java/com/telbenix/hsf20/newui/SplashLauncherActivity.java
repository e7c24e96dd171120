/*
 * Runs the launch screen and holds every route out of it: without stored privacy consent it shows
 * the consent dialogs, and with consent it starts push and sends two parallel GET requests, one
 * for the latest version and one for a home advert. A newer server version code opens an update
 * dialog whose accept button downloads an APK and hands it to InstallApkController. Every other
 * outcome ends in a runnable posted with daleyTime on the img view, which opens MainActivity and
 * finishes the splash. The fields updateApkDialog and timer link the callbacks: the advert timer
 * will not navigate while the update dialog is on screen, and a download cancels the timer.
 */
package com.telbenix.hsf20.newui;

import android.content.Intent;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.app.AppActivity;
import com.telbenix.hsf20.app.AppApplication;
import com.telbenix.hsf20.http.entity.Advert;
import com.telbenix.hsf20.http.entity.VersionBean;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.other.AppConfig;
import com.telbenix.hsf20.other.InstallApkController;
import com.telbenix.hsf20.other.util.AdHomeTimer;
import com.blankj.utilcode.util.SpanUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.hjq.umeng.UmengClient;
import com.hjq.widget.view.SlantedTextView;
import com.umeng.message.PushAgent;

import java.io.File;

import okhttp3.Call;

/**
 *    desc   : 启动页
 */

public final class SplashLauncherActivity extends AppActivity {

    /**
     * Log tag, read only by onActivityResult.
     */
    private static final String TAG = "SplashLauncherActivity";

    /**
     * Corner label that shows the upper-cased build type; it is visible only when AppConfig
     * reports a debug build.
     */
    private SlantedTextView mDebugView;
    /**
     * Delay in milliseconds for every postDelayed hand-off to MainActivity, so 3000 means a
     * three-second wait; the advert timer is built with the same value.
     */
    public static final int  daleyTime = 3000;

    /**
     * Shown when a download starts, fed the listener's progress value, and hidden again when the
     * download ends, whether it succeeded or failed.
     */
    private ProgressBar mProgressBar;

    private ImageView mAdImageView;
    private TextView mSkipTv;
    /**
     * Kept as a field so the advert timer can check whether it is showing and so a failed download
     * can show it again.
     */
    private BaseDialog.Builder<?> updateApkDialog;
    /**
     * Created only when an advert is shown and left null otherwise, which is why every start and
     * cancel call checks for null first.
     */
    private AdHomeTimer timer;
    /**
     * Set to the absolute path of the APK when a download succeeds.
     */
    private String path;
    private boolean isRefuse;

    @Override
    protected int getLayoutId() {
        return R.layout.splash_launcher_activity;
    }

    @Override
    protected void initView() {
        mDebugView = (SlantedTextView) findViewById(R.id.iv_splash_debug);
        mProgressBar = findViewById(R.id.progress_bar);
        mAdImageView = findViewById(R.id.ad_image_view);
        mSkipTv = findViewById(R.id.skip_tv);
        // The skip button opens MainActivity at once, without waiting for the advert timer, and
        // finishes the splash.
        mSkipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.start(getContext());
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The label text is the build type upper-cased, so "debug" becomes "DEBUG"; INVISIBLE
        // keeps the label's layout space, while GONE would give it up.
        mDebugView.setText(AppConfig.getBuildType().toUpperCase());
        if (AppConfig.isDebug()) {
            mDebugView.setVisibility(View.VISIBLE);
        }else {
            mDebugView.setVisibility(View.INVISIBLE);

        }
        // Stored consent is the gate: push start, the version check and the advert request only
        // run once it exists. Otherwise the consent dialog decides what happens next.
        if (MMKVUtils.isAgreePrivacy()) {
            PushAgent.getInstance(this).onAppStart();

            getUpdateVersion();
        }else {
            showPrivaceDialog();
        }
    }

    /**
     * Sends the version and advert requests one after the other without waiting, so their
     * callbacks can arrive in either order and the advert timer may finish before the update
     * dialog appears.
     */
    private void getUpdateVersion() {
        EasyHttp.get(this)
                .api("hsfversion/version/getVersion")
                .request(new HttpCallbackProxy<HttpDataT<VersionBean>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<VersionBean> result) {
                        super.onHttpSuccess(result);
                        VersionBean data = result.getData();
                        // The server sends the version code as a string, which is parsed and
                        // compared with the installed code. For example, "12" against an installed
                        // 11 opens the dialog, while an equal or lower code takes the delayed
                        // route to MainActivity. A non-numeric string makes parseInt throw
                        // NumberFormatException.
                        if (Integer.parseInt(data.getAndroidVersionCode()) >AppConfig.getVersionCode()){
                            // The dialog cannot be cancelled, so the user must press one of its
                            // two buttons; it reuses the protocol_dialog layout and is relabelled
                            // after it is built.
                            updateApkDialog = new BaseDialog.Builder<>(getContext())
                                    .setCancelable(false)
                                    .setContentView(R.layout.protocol_dialog)
                                    .setAnimStyle(BaseDialog.ANIM_SCALE)
                                    .setOnClickListener(R.id.btn_dialog_custom_ok, (dialog, button) -> {
                                        // downloadApk cancels the advert timer first, so the timer
                                        // cannot move on to MainActivity during the download.
                                        downloadApk(data.getUrl());
                                        dialog.dismiss();
                                    }).setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog, button) -> {
                                        // When isForce is 1, declining closes the splash without
                                        // opening MainActivity. When it is 0, startup continues
                                        // after the delay. Any other value only dismisses the
                                        // dialog, which leaves the screen with no pending
                                        // hand-off.
                                        if (data.getIsForce()==1) {
                                            finish();

                                        }
                                        if (data.getIsForce()==0){
                                            (findViewById(R.id.img)).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // UmengClient is initialised here, just before
                                                    // MainActivity opens, on each delayed route that
                                                    // follows the version check.
                                                    UmengClient.init(AppApplication.sInstance, AppConfig.isLogEnable());
                                                    MainActivity.start(getContext());
                                                    finish();
                                                }

                                            }, daleyTime);
                                        }
                                        dialog.dismiss();
                                    });
                            // The title, message and button texts are set after building because
                            // the layout is shared with the privacy dialogs.
                            TextView textView = updateApkDialog.getContentView().findViewById(R.id.title);
                            textView.setText("版本更新");
                            TextView message = updateApkDialog.getContentView().findViewById(R.id.message);
                            message.setText(result.getData().getUpdateText());
                            TextView okBtn = updateApkDialog.getContentView().findViewById(R.id.btn_dialog_custom_ok);
                            okBtn.setText("立即更新");
                            TextView cancelBtn = updateApkDialog.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
                            cancelBtn.setText("暂不更新");
                            updateApkDialog.show();
                        }else{
                            (findViewById(R.id.img)).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    UmengClient.init(AppApplication.sInstance, AppConfig.isLogEnable());
                                    MainActivity.start(getContext());
                                    finish();
                                }

                            }, daleyTime);
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        // A failed version request does not block startup; it takes the same
                        // delayed hand-off.
                        super.onHttpFail(throwable);
                        (findViewById(R.id.img)).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                UmengClient.init(AppApplication.sInstance, AppConfig.isLogEnable());
                                MainActivity.start(getContext());
                                finish();
                            }

                        }, daleyTime);
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                    }
                });
        EasyHttp.get(this)
                .api("app/advert/home")
                .request(new HttpCallbackProxy<HttpDataT<Advert>>(this) {
                    @Override
                    public void onHttpSuccess(HttpDataT<Advert> result) {
                        // If the data is null or isShow is anything but 1, no timer is created, so
                        // onHttpEnd starts nothing and navigation depends on the version-check
                        // callbacks alone.
                        if (result.getData() != null ){
                            if (result.getData().isShow == 1){
                                GlideApp.with(getContext())
                                        .load(result.getData().url)
                                        .centerCrop()
                                        .into(mAdImageView);
                                mAdImageView.setVisibility(View.VISIBLE);
                                mAdImageView.setVisibility(View.VISIBLE);
                                mSkipTv.setVisibility(View.VISIBLE);

                                // The countdown is as long as the hand-off delay; its listener
                                // acts only on the final call, where end is true.
                                timer = new AdHomeTimer(daleyTime);
                                timer.setOnCountDownListener(new AdHomeTimer.OnCountDownListener() {
                                    @Override
                                    public void print(boolean end, String msg) {
                                        if (end){
                                                // While the update dialog exists and is showing, the
                                                // end of the countdown does nothing, so the user's
                                                // choice in that dialog decides where navigation
                                                // goes.
                                                if (updateApkDialog ==null || !updateApkDialog.isShowing()){
                                                    MainActivity.start(getContext());
                                                    finish();
                                                }
                                        }
                                    }
                                });
                            }else{
                                mAdImageView.setVisibility(View.GONE);
                            }

                        }
                    }

                    @Override
                    public void onHttpEnd(Call call) {
                        super.onHttpEnd(call);
                        // onHttpEnd runs after both success and failure, and timer is non-null
                        // only when an advert was shown, so the countdown starts only in that
                        // case.
                        if (timer != null){
                            timer.start();
                        }
                    }
                });
    }
   /**
    * Gives the app cache directory plus "/app/audio/" as the download folder on every SDK level.
    */
   private String getSavePath(){
       return Build.VERSION.SDK_INT > 29? getContext().getCacheDir().getAbsolutePath() + "/app/audio/" : getContext().getCacheDir().getAbsolutePath() + "/app/audio/";
   }

    /**
     * Downloads the APK at the given URL with a GET request. Progress drives the progress bar, and
     * on success the file goes to InstallApkController.
     */
    private void downloadApk(String url) {
        //下载文件并且设置成文件下载监听器
        if (timer != null){
            timer.cancel();
        }
        EasyHttp.download(this)
                .method(HttpMethod.GET)
                .url(url)
                .file(new File(getSavePath(), "hsf"+ System.currentTimeMillis() +".apk"))
                .listener(new OnDownloadListener() {

                    @Override
                    public void onDownloadStart(File file) {
                        //开始下载
                        mProgressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onDownloadProgressChange(File file, int progress) {
                        //下载中
                        mProgressBar.setProgress(progress);
                    }

                    @Override
                    public void onDownloadSuccess(File file) {
                        //下载完成
                        toast("下载完成：" + file.getPath());
                            path = file.getAbsolutePath();
                        // All three branches build an InstallApkController with this activity and
                        // the downloaded file, and then call install.
                        if (Build.VERSION.SDK_INT >= 30){
                            // 系统版本在30及以上
                            if (!isRefuse){
                                new InstallApkController(SplashLauncherActivity.this,file).install();
                            }else {
                                new InstallApkController(SplashLauncherActivity.this,file).install();
                            }

                        }else{
                            // 系统版本在30以下
                            new InstallApkController(SplashLauncherActivity.this,file).install();
                        }
                    }

                    @Override
                    public void onDownloadFail(File file, Throwable throwable) {
                        //下载失败
                            toast("下载失败：" + throwable.getMessage());
                            // The non-cancellable update dialog comes back after a failure, so the
                            // user can retry or decline; its buttons keep their original listeners
                            // and the same version data.
                            if (updateApkDialog != null) {
                                updateApkDialog.show();
                            }

                    }

                    @Override
                    public void onDownloadEnd(File file) {
                        //下载结束
                        mProgressBar.setVisibility(View.GONE);
                    }
                }).start();
    }


    /**
     * First consent dialog. Agreeing stores consent, initialises the third-party SDKs and opens
     * MainActivity after the delay. Declining opens the second-chance dialog from showliulan.
     */
    private void showPrivaceDialog() {
        BaseDialog.Builder<?> dialog = new BaseDialog.Builder<>(getContext())
                .setCancelable(false)
                .setContentView(R.layout.protocol_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dl, button) -> {
                    dl.dismiss();
                    // Consent is stored before initThirdSdk runs. This route skips the version
                    // check and the advert request and goes straight to the delayed hand-off.
                    MMKVUtils.AgreePrivacy();
                    AppApplication.sInstance.initThirdSdk();
                    (findViewById(R.id.img)).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.start(getContext());
                            finish();
                        }

                    }, daleyTime);
                }).setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog1, button) -> {
                    // Declining does not exit; it replaces this dialog with the browse-mode
                    // choice.
                    showliulan();
                    dialog1.dismiss();
                });

        TextView textView = dialog.getContentView().findViewById(R.id.title);
        textView.setText("温馨提示");
        TextView message = dialog.getContentView().findViewById(R.id.message);
        // SpanUtils builds the message as separate segments. Each underlined segment is followed
        // by its own ClickableSpan, which opens a policy page in WebViewActivity, and create
        // returns the joined text.
        SpannableStringBuilder clickableSpan = SpanUtils
                .with(message)
                .append("我们依据个保法及最新监管要求对示例商城隐私政策击用户协议进行了更新，且本次更新我们作出了诸多有利于保护用户个人信息的调整，您可以查阅")
                .append("《示例商城隐私政策》")
                .setUnderline()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {

                        WebViewActivity.startActivity(getContext(), "https://h5.shop.example/#/mall/ysxy2");

                    }

                }).append("了解我们如何收集、处理和保护您的个人信息 \n \n 为了方便您的查阅，在您同意")
                .append("《示例商城隐私政策》")
                .setUnderline()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        WebViewActivity.startActivity(getContext(), "https://h5.shop.example/#/mall/ysxy2");

                    }
                }).append("后可在app“我的-设置-隐私政策”中再行查看相应内容。请您了解，您需要注册成为示例商城用户后方可使用本软件的网上购物功能(关于注册，您可以参考").append("《示例商城用户服务协议》)")
                .setUnderline()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        WebViewActivity.startActivity(getContext(), "https://h5.shop.example/#/mall/yhxy");
                    }
                })
                .create();

        message.setText(clickableSpan);
        TextView ok = dialog.getContentView().findViewById(R.id.btn_dialog_custom_ok);
        ok.setText("同意");
        TextView cancel = dialog.getContentView().findViewById(R.id.btn_dialog_custom_cancel);
        cancel.setText("不同意");
        dialog.show();
    }

    /**
     * Second-chance dialog: both buttons open MainActivity after the delay, but only the agree
     * button stores consent and initialises the third-party SDKs, so the browse-mode button
     * continues without recording consent.
     */
    private void showliulan() {
        BaseDialog.Builder<?> dialog = new BaseDialog.Builder<>(getContext())
                .setCancelable(false)
                .setContentView(R.layout.protocol_dialog)
                .setAnimStyle(BaseDialog.ANIM_SCALE)
                .setText(R.id.btn_dialog_custom_ok, "同意")
                .setText(R.id.btn_dialog_custom_cancel, "进入浏览模式")
                .setOnClickListener(R.id.btn_dialog_custom_ok, (dl, button) -> {
                    dl.dismiss();
                    MMKVUtils.AgreePrivacy();
                    AppApplication.sInstance.initThirdSdk();
                    (findViewById(R.id.img)).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.start(getContext());
                            finish();
                        }

                    }, daleyTime);
                }).setOnClickListener(R.id.btn_dialog_custom_cancel, (dialog1, button) -> {
                    (findViewById(R.id.img)).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MainActivity.start(getContext());
                            finish();
                        }

                    }, daleyTime);
                    dialog1.dismiss();
                });

        TextView textView = dialog.getContentView().findViewById(R.id.title);
        textView.setText("温馨提示");
        TextView message = dialog.getContentView().findViewById(R.id.message);

        SpannableStringBuilder spannableStringBuilder = SpanUtils.with(message)
                .append("如您不同意")
                .append("《示例商城隐私政策及用户协议》")
                .setUnderline()
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        WebViewActivity.startActivity(getContext(), "https://h5.shop.example/#/mall/ysxy2");
                    }
                }).append("我们将无法为您提供App的完整功能，您可以选择使用仅浏览模式或直接手动退出程序")
                .create();

        // Only this one span is clickable; the surrounding text is plain.
        message.setText(spannableStringBuilder);
        dialog.show();

    }
    @Override
    protected ImmersionBar createStatusBarConfig() {
        // The splash runs full screen, with both the status bar and the navigation bar hidden.
        return super.createStatusBarConfig()
                // 隐藏状态栏和导航栏
                .hideBar(BarHide.FLAG_HIDE_BAR);
    }

    /**
     * When the splash is not the task root and was started from the launcher with ACTION_MAIN, the
     * app is already running. It then finishes and returns before super.initActivity runs, so the
     * rest of the splash setup is skipped.
     */
    @Override
    protected void initActivity() {
        // 判断当前 Activity 是不是任务栈的根 Activity
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                // 如果当前 Activity 是从桌面启动的
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                        Intent.ACTION_MAIN.equals(intent.getAction())) {
                    // 然后判断当前是不是正常启动的，而不是从 MainActivity 杀死后重新启动的
                    // 则结束当前 SplashActivity，后续初始化应用的逻辑操作可以放在 MainActivity 中完成
                    finish();
                    return;
                }
            }
        }
        super.initActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the countdown stops its listener from opening MainActivity after the splash
        // is gone, and clearing the field drops the reference.
        if (timer != null){
            timer.cancel();
        }
        timer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * The empty body ignores the back button, so the splash can only be left through the dialogs,
     * the skip button or a delayed hand-off.
     */
    @Deprecated @Override
    public void onBackPressed() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: "+requestCode);
         // Only request code 2098 is acted on: it shows a toast saying the user left the
         // installer, then runs the usual delayed hand-off to MainActivity. Other request codes
         // are only logged.
         if (requestCode == 2098){
            toast("用户退出安装");
            (findViewById(R.id.img)).postDelayed(new Runnable() {
                @Override
                public void run() {
                    MainActivity.start(getContext());
                    finish();
                }

            }, daleyTime);
        }
    }


}

/*
 * Sets up the app when the process starts. onCreate stores the instance in sInstance before
 * initSdk runs, because the request handler and header interceptor built there read it. initSdk
 * configures UI defaults, toasts, crash capture, the video player, activity tracking, MMKV and
 * EasyHttp on every start. The analytics client, the one-key phone login SDK and the
 * customer-service chat start only after privacy consent. The login flow runs sdkInit, then
 * reloadOneKeyLogin, oneKeyLogin and getLoginToken; results come back through the token listener,
 * which hands a token to getResultWithToken or opens the regular login screen.
 */
package com.telbenix.hsf20.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.telbenix.hsf20.R;
import com.telbenix.hsf20.http.api.LoginApi;
import com.telbenix.hsf20.http.entity.UserInfo;
import com.telbenix.hsf20.http.glide.GlideApp;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.http.model.RequestHandler;
import com.telbenix.hsf20.http.model.RequestServer;
import com.telbenix.hsf20.manager.ActivityManager;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.MMKVUtils;
import com.telbenix.hsf20.newui.car.ProductDetailActivity;
import com.telbenix.hsf20.newui.login.LoginNewActivity;
import com.telbenix.hsf20.other.AppConfig;
import com.telbenix.hsf20.other.CrashHandler;
import com.telbenix.hsf20.other.DebugLoggerTree;
import com.telbenix.hsf20.other.MaterialHeader;
import com.telbenix.hsf20.other.SmartBallPulseFooter;
import com.telbenix.hsf20.other.TitleBarStyle;
import com.telbenix.hsf20.other.ToastLogInterceptor;
import com.telbenix.hsf20.other.ToastStyle;
import com.telbenix.hsf20.other.onekey.ExecutorManager;
import com.telbenix.hsf20.other.onekey.config.BaseUIConfig;
import com.blankj.utilcode.util.ImageUtils;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.request.HttpRequest;
import com.hjq.toast.ToastUtils;
import com.hjq.umeng.UmengClient;
import com.meiqia.core.callback.OnInitCallback;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;
import com.meiqia.meiqiasdk.callback.OnLinkClickCallback;
import com.meiqia.meiqiasdk.util.MQConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.tencent.mmkv.MMKV;
import com.umeng.message.PushAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import timber.log.Timber;

/**
 * desc   : 应用入口
 */
public final class AppApplication extends Application {
    private static final String TAG = "AppApplication";
    /**
     * Must be assigned before initSdk, because RequestHandler and the header interceptor created
     * there dereference it.
     */
    public static AppApplication sInstance;
    /**
     * One-key login helper, replaced by sdkInit and again by reloadOneKeyLogin; the token listener
     * and getResultWithToken use it to close the auth page, so those paths need one of those two
     * methods to have run first.
     */
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * Token listener built in sdkInit; its callbacks hide the main activity's dialog, then either
     * send the token to the server or open the regular login screen.
     */
    private TokenResultListener mTokenResultListener;
    /**
     * Auth page styling built for the main activity; BaseUIConfig.init may return null, in which
     * case configAuthPage is skipped.
     */
    private BaseUIConfig mUIConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code run during initSdk reads this instance through sInstance.
        sInstance = this;
        // 初始化 SDK
        initSdk(this);
        // Consent-gated SDKs come last; this method is public, so it can be invoked again once the
        // user agrees, and on a run without consent it does nothing.
        initThirdSdk();
    }

    /**
     * Copies each file listed directly under assetsPath into targetPath, creating the directory
     * when missing. If listing fails it returns without copying. A failure on one file is logged,
     * and the loop moves to the next file, with both streams closed in finally. FileOutputStream
     * truncates, so an existing file of the same name is overwritten.
     */
    public static void copyAssetsToSDCard(Context context, String assetsPath, String targetPath) {
        String[] filenames = null;
        AssetManager am = context.getAssets();
        try {
            filenames = am.list(assetsPath);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File targetDir = new File(targetPath);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        for (String filename : filenames) {
            InputStream is = null;
            OutputStream os = null;
            try {
                is = am.open(assetsPath + "/" + filename);
                // The file keeps its asset name inside targetDir: with assetsPath "fonts" and
                // filename "a.ttf", it reads fonts/a.ttf and writes targetPath/a.ttf.
                File file = new File(targetDir, filename);
                os = new FileOutputStream(file);

                Log.i("Qbsdk", "copy 开始");
                copyFile(is, os);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, and writes only the count actually read, so
     * a final partial chunk is not padded. It neither flushes nor closes; the caller owns both
     * streams. Errors while copying are logged here rather than thrown.
     */
    private static void copyFile(InputStream in, OutputStream out)
            throws IOException {
        try {
            int read;
            byte[] buffer = new byte[1024];
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the SDKs that are allowed only after privacy consent: one-key login, the
     * analytics/push client, and the customer-service chat.
     */
    public void initThirdSdk() {
        //初始化友盟等
        if (MMKVUtils.isAgreePrivacy()) {
            // 注意第一个参数：这个参数是你在阿里云一键登录申请的秘钥
            sdkInit("YOUR_AUTH_SDK_INFO");
            UmengClient.init(
                    AppApplication.sInstance,
                    AppConfig.isLogEnable());
            // The chat UI settings are applied inside onSuccess, so they take effect only after
            // initialization succeeds; on failure a short toast is shown instead.
            MQConfig.init(this, "YOUR_MEIQIA_APP_KEY", new OnInitCallback() {
                @Override
                public void onSuccess(String schedulingAgent) {
                    // A link tapped in a conversation opens the product detail page, with the link
                    // passed through unchanged.
                    MQConfig.setOnLinkClickCallback(new OnLinkClickCallback() {
                        @Override
                        public void onClick(MQConversationActivity conversationActivity, Intent intent, String link) {
                            ProductDetailActivity.start(conversationActivity, link);
                        }
                    });
                    MQConfig.isVoiceSwitchOpen = false;
                    MQConfig.ui.backNavIcon = ImageUtils.getBitmap(R.drawable.ic_back);
                    MQConfig.isEmojiSendOpen = false;
                    MQConfig.isSoundSwitchOpen = false;
                    // Colors are ARGB hex strings: received messages get black text on white
                    // bubbles, and sent messages get white text on the same green used for the
                    // refresh header.
                    MQConfig.ui.leftChatTextColor = "#FF000000";

                    MQConfig.ui.rightChatTextColor = "#FFFFFFFF";
                    MQConfig.ui.leftChatBubbleColor = "#FFFFFFFF";
                    MQConfig.ui.rightChatBubbleColor = "#FF29B848";

                }

                @Override
                public void onFailure(int code, String message) {
                    Toast.makeText(getApplicationContext(), "客服初始化失败", Toast.LENGTH_SHORT).show();
                }
            });

        }

    }

    /**
     * Above API 29 it uses the app-specific external files directory; at 29 and below it uses the
     * shared external storage root. Both paths end in /app/audio/.
     */
    private String getSavePath() {
        if (Build.VERSION.SDK_INT > 29) {
            return getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/app/audio/";
        } else {
            return Environment.getExternalStorageDirectory().getPath() + "/app/audio/";
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Forwards memory pressure to Glide so it can release cached images.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GlideApp.get(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the trim level through so Glide can scale how much it releases.
        GlideApp.get(this).onTrimMemory(level);
    }


    /**
     * Static and handed the application explicitly, yet the request handler and interceptor still
     * read sInstance, so onCreate assigns it first. Nothing here depends on privacy consent; the
     * analytics client is only pre-initialized at this stage.
     */
    public static void initSdk(Application application) {
        // 设置标题栏的全局样式
        TitleBar.setDefaultStyle(new TitleBarStyle());
        // 设置全局的下拉刷新
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) ->
                new MaterialHeader(application).setColorSchemeColors(Color.parseColor("#FF29B848")));

        // 设置全局的上拉加载更多
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) ->
                new SmartBallPulseFooter(application));

        // Each SmartRefreshLayout starts with header and footer moving the content and the footer
        // following when no more data remains. Load-more is off while content does not fill the
        // view, and over-scroll drag is disabled.
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) ->
                layout.setEnableHeaderTranslationContent(true)
                        .setEnableFooterTranslationContent(true)
                        .setEnableFooterFollowWhenNoMoreData(true)
                        .setEnableLoadMoreWhenContentNotFull(false)
                        .setEnableOverScrollDrag(false));
        // 吐司框架
        ToastUtils.init(application, new ToastStyle());
        ToastUtils.setDebugMode(AppConfig.isDebug());
        ToastUtils.setInterceptor(new ToastLogInterceptor());

        // 全局捕捉异常
        CrashHandler.register(application);

        // Video playback uses the IJK player backend, with the player library's debug logging
        // turned off.
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        Debuger.disable();
        // 友盟预初始化
        UmengClient.preInit(application,
                AppConfig.isLogEnable());

        //初始化activity管理类

        ActivityManager.getInstance().init(application);

        //初始化全局缓存

        MMKV.initialize(application);

        // Connect, read and write timeouts are each 100 seconds. A failing request is retried once
        // after the configured retry time of 2000.
        EasyConfig.with(new OkHttpClient.Builder()

                .connectTimeout(100, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(100, TimeUnit.SECONDS)
                .build())
                // 是否打印日志
                .setLogEnabled(AppConfig.isLogEnable())
                // 设置服务器配置（必须设置）
                .setServer(new RequestServer())
                // 设置请求处理策略（必须设置）
                .setHandler(new RequestHandler(sInstance))
                // 设置请求参数拦截器
                .setInterceptor(new IRequestInterceptor() {

                    @Override
                    public void interceptArguments(HttpRequest<?> httpRequest, HttpParams params, HttpHeaders headers) {
                        headers.put("timestamp", String.valueOf(System.currentTimeMillis()));
                        // Evaluated on every request, so a token saved after login is sent from
                        // the next request on without reconfiguring EasyHttp; while logged out, an
                        // empty string is sent.
                        headers.put("AppAuthorization", UserManager.get().isLogin() ? UserManager.get().getToken() : "");
                        headers.put("deviceCode", UmengClient.getDeviceOaid());
                        headers.put("platform", "Android " );
                        headers.put("versionName", AppConfig.getVersionName());

                        headers.put("versionCode", String.valueOf(AppConfig.getVersionCode()));
                        // Reads sInstance, which is one reason onCreate sets it before calling
                        // initSdk.
                        headers.put("devicePushToken", PushAgent.getInstance(sInstance.getApplicationContext()).getDeviceToken());


                    }

                })
                // 设置请求重试次数
                .setRetryCount(1)
                // 设置请求重试时间
                .setRetryTime(2000)
                // 启用配置
                .into();

        // Timber receives a tree only when logging is enabled; otherwise its log calls go nowhere.
        if (AppConfig.isLogEnable()) {
            Timber.plant(new DebugLoggerTree());
        }

        ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
        // registerDefaultNetworkCallback requires API 24 (N), so older devices get no network-loss
        // toast.
        if (connectivityManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onLost(Network network) {
                    // The toast shows only if the top tracked activity is a LifecycleOwner in the
                    // RESUMED state, so nothing appears while the app is in the background or the
                    // activity is paused.
                    Activity activity = ActivityManager.getInstance().getTopActivity();
                    if (!(activity instanceof LifecycleOwner)) {
                        return;
                    }
                    if (((LifecycleOwner) activity).getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                        return;
                    }
                     ToastUtils.show(R.string.common_network_error);

                }
            });
        }
    }

    /**
     * 重新加载阿里一键登陆控件
     */
    public void reloadOneKeyLogin() {
        // Rebuilds the helper and checks the environment, then styles the auth page for the main
        // activity and sets the page options. It requests the token last, so the page opens with
        // those settings.
        int screenOrientation = 11;
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
//开始之前可以先检测当前环境是否支持
        mPhoneNumberAuthHelper.checkEnvAvailable();
        mUIConfig = BaseUIConfig.init(screenOrientation, ActivityManager.getInstance().getMainActivityInstance(), mPhoneNumberAuthHelper);
        if (mUIConfig != null) {
            mUIConfig.configAuthPage();
        }
        mPhoneNumberAuthHelper.userControlAuthPageCancel();
//异形屏全面屏设置
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true);
//扩大授权页面复选框可点击范围
        mPhoneNumberAuthHelper.expandAuthPageCheckedScope(true);

        oneKeyLogin();
    }

    /**
     * 执行接口并显示一键登录页面
     */
    public void oneKeyLogin() {
        // Fixed timeout of 3000. The result arrives asynchronously at mTokenResultListener, not as
        // a return value.
        getLoginToken(3000);
    }

    /**
     * 获取登陆的token
     */
    public void getLoginToken(int timeOut) {
        // Needs mPhoneNumberAuthHelper to have been set by sdkInit or reloadOneKeyLogin.
        mPhoneNumberAuthHelper.getLoginToken(this, timeOut);
    }


    /**
     * Fetches the helper, enables SDK logging and sets the secret, then builds the token listener.
     * It registers the listener with setAuthListener only at the end, so all token callbacks go
     * through the handlers defined here.
     */
    public void sdkInit(String secretInfo) {
        //获取一键登录实例
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
//设置秘钥，注意此秘钥是在阿里云一键登录中申请得到的秘钥
        mPhoneNumberAuthHelper.setAuthSDKInfo(secretInfo);
        //初始化回调listener。
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                // Each success callback first hides the main activity's loading dialog, so
                // getMainActivityInstance must return an activity by then.
                ActivityManager.getInstance().getMainActivityInstance().hideDialog();
                Log.e(TAG, "获取token成功");
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Code 600001 is only logged. Code 600000 carries the token, which is sent to
                    // the server, and then the listener is detached so no further callbacks
                    // arrive. Any other code does nothing beyond hiding the dialog.
                    if ("600001".equals(tokenRet.getCode())) {
                        Log.i(TAG, "唤起授权页成功：" + s);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        Log.i(TAG, "获取token成功");
                        getResultWithToken(tokenRet.getToken());
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                Log.e(TAG, "获取token失败：" + s);
                ActivityManager.getInstance().getMainActivityInstance().hideDialog();
                // Hides the SDK's own loading indicator as well as the activity dialog.
                mPhoneNumberAuthHelper.hideLoginLoading();

                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    "700000".equals(tokenRet.getCode());
                    // 任何失败都转到普通登录页
                    Intent intent = new Intent(ActivityManager.getInstance().getTopActivity(), LoginNewActivity.class);
                    ActivityManager.getInstance().getTopActivity().startActivity(intent);
                } catch (Exception e) {
                    Log.e(TAG, "onTokenFailed: =============================================");
                    e.printStackTrace();
                }

                // Runs even when parsing the result failed and the regular login screen was not
                // opened: the auth page is still closed and the listener detached.
                mPhoneNumberAuthHelper.quitLoginPage();
                mPhoneNumberAuthHelper.setAuthListener(null);
            }



        };
        mPhoneNumberAuthHelper.setAuthListener(mTokenResultListener);
    }

    /**
     * 触发登录获取token
     */
    public void getResultWithToken(String token) {
        // Goes through ExecutorManager and then straight back to the top activity's UI thread,
        // where it posts the login request with login type 4 and the token; the main activity is
        // passed as the request owner.
        ExecutorManager.run(new Runnable() {
            @Override
            public void run() {
                ActivityManager.getInstance().getTopActivity().runOnUiThread(() -> {
                    EasyHttp.post(ActivityManager.getInstance().getMainActivityInstance())
                            .api(new LoginApi().setLoginType(4).setAliToken(token))
                            .request(new HttpCallbackProxy<HttpDataT<UserInfo>>(ActivityManager.getInstance().getMainActivityInstance()) {

                                @Override
                                public void onHttpSuccess(HttpDataT<UserInfo> result) {
                                    super.onHttpSuccess(result);
                                    Timber.tag("AppApplication").d("onHttpSuccess: "+result.getData().getPhonenumber());
                                    UserInfo userInfo = new UserInfo();
                                    // Only the token is copied into a fresh UserInfo and saved;
                                    // the phone number is logged but not stored. loadUser is then
                                    // called with the main activity, and the auth page is closed
                                    // last.
                                    userInfo.token = result.getData().getToken();

                                    UserManager.get().saveUser(userInfo);
                                    UserManager.get().loadUser(ActivityManager.getInstance().getMainActivityInstance());

                                    mPhoneNumberAuthHelper.quitLoginPage();

                                }

                                @Override
                                public void onHttpFail(Throwable throwable) {
                                    super.onHttpFail(throwable);
                                }
                            });
                });

            }
        });



    }

}

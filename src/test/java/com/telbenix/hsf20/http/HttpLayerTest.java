/*
 * Tests the app's HTTP layer against a real HTTP server on localhost. Each test sets the JSON the
 * server answers with and sends one UserInfoApi request through EasyHttp, then waits for the
 * callback. It then checks the request path, the AppAuthorization header, and how the response
 * code becomes typed data, a TokenException or a ResultException. The test class is its own
 * LifecycleOwner, held RESUMED, so EasyHttp has a live owner to bind the request to.
 */
package com.telbenix.hsf20.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.sun.net.httpserver.HttpServer;
import com.telbenix.hsf20.http.api.UserInfoApi;
import com.telbenix.hsf20.http.entity.UserInfo;
import com.telbenix.hsf20.http.model.HttpDataT;
import com.telbenix.hsf20.http.model.ResultException;
import com.telbenix.hsf20.http.model.TokenException;
import com.telbenix.hsf20.manager.UserManager;
import com.telbenix.hsf20.newui.MMKVUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** A request of an http/api class through EasyHttp, RequestServer and RequestHandler. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest implements LifecycleOwner {

    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);
    private HttpServer mServer;
    /**
     * The server handler runs on the server's thread, while the test thread writes mAnswer and
     * reads mPath and mToken afterwards.
     */
    private volatile String mAnswer;
    private volatile String mPath;
    private volatile String mToken;
    /**
     * The callback sets this to the parsed HttpDataT on success or to the Throwable on failure.
     * Null means no answer has arrived yet.
     */
    private Object mResult;

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    @Before
    public void setUp() throws Exception {
        mLifecycle.setCurrentState(Lifecycle.State.RESUMED);
        // Port 0 lets the OS pick a free port, which is read back below to build the host URL. A
        // backlog of 0 uses the system default.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            mPath = exchange.getRequestURI().getPath();
            mToken = exchange.getRequestHeaders().getFirst("AppAuthorization");
            byte[] body = mAnswer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
        MMKVUtils.putDebugHostUrl("http://127.0.0.1:" + mServer.getAddress().getPort() + "/");
        UserInfo user = new UserInfo();
        user.setToken("token-1");
        // A saved user with a token counts as logged in. This is why requests carry token-1 and
        // why the 401 test has a login to end.
        UserManager.get().saveUser(user);
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    /**
     * Sends one request and waits for its outcome. The loop sleeps 10 ms, then drains the main
     * looper so that callbacks posted there run. It repeats up to 500 times, about 5 s, before
     * failing with "no answer". mResult is cleared first so that an earlier test's result cannot
     * pass.
     */
    private void requestUser(String answer) throws InterruptedException {
        mAnswer = answer;
        mResult = null;
        EasyHttp.get(this).api(new UserInfoApi()).request(new HttpCallbackProxy<HttpDataT<UserInfo>>(null) {
            @Override
            public void onHttpSuccess(HttpDataT<UserInfo> result) {
                mResult = result;
            }

            @Override
            public void onHttpFail(Throwable throwable) {
                mResult = throwable;
            }
        });
        for (int i = 0; i < 500 && mResult == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer", mResult);
    }

    @Test
    public void successIsParsedIntoTheTypedData() throws Exception {
        requestUser("{\"code\":200,\"msg\":\"ok\",\"data\":{\"nickName\":\"Ann\",\"userId\":7}}");
        // The path comes from UserInfoApi, and the host part comes from the debug URL set in
        // setUp.
        assertEquals("/app/myUser/getUser", mPath);
        assertEquals("token-1", mToken);
        HttpDataT<?> result = (HttpDataT<?>) mResult;
        assertEquals("Ann", ((UserInfo) result.getData()).getNickName());
        assertEquals(7, ((UserInfo) result.getData()).getUserId());
    }

    @Test
    public void code401EndsTheLogin() throws Exception {
        assertTrue(UserManager.get().isLogin());
        requestUser("{\"code\":401,\"msg\":\"expired\"}");
        assertTrue(mResult instanceof TokenException);
        // A 401 reply both fails the request with a TokenException and clears the stored login.
        assertFalse(UserManager.get().isLogin());
    }

    @Test
    public void otherCodeFailsWithTheServersMessage() throws Exception {
        requestUser("{\"code\":500,\"msg\":\"库存不足\"}");
        assertTrue(mResult instanceof ResultException);
        assertEquals("库存不足", ((Throwable) mResult).getMessage());
        // Any other failing code carries the server's msg as the exception message and leaves the
        // login in place.
        assertTrue(UserManager.get().isLogin());
    }
}

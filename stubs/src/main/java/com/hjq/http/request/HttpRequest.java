/*
 * Stand-in for the EasyHttp library (com.hjq.http), which no registry serves: only the members
 * this app calls, sending its requests over OkHttp.
 */
package com.hjq.http.request;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpMethod;
import com.hjq.http.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request: the API object's instance fields are its parameters (null fields are left out),
 * the configured interceptor adds headers, and the configured handler turns the response into
 * the type that the listener declares.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class HttpRequest<T extends HttpRequest<?>> {

    private static final String TAG = "EasyHttp";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final LifecycleOwner mOwner;
    private IRequestApi mApi;

    protected HttpRequest(LifecycleOwner owner) {
        mOwner = owner;
    }

    public T api(IRequestApi api) {
        mApi = api;
        return (T) this;
    }

    /** A path (with its own query, if any) and no other parameters. */
    public T api(String path) {
        return api(() -> path);
    }

    public abstract HttpMethod getRequestMethod();

    /** The request that OkHttp sends, for the given URL, parameters and headers. */
    protected abstract Request.Builder createRequest(HttpUrl url, HttpParams params);

    public void request(OnHttpListener<?> listener) {
        EasyConfig config = EasyConfig.getInstance();
        HttpParams params = new HttpParams();
        // Parameter names are the raw field names: this stub reads no @HttpRename or @HttpIgnore
        // annotations, which EasyHttp uses to rename a field or leave it out.
        for (Class<?> c = mApi.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || params.getParams().containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    params.put(field.getName(), field.get(mApi));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        HttpHeaders headers = new HttpHeaders();
        if (config.getInterceptor() != null) {
            config.getInterceptor().interceptArguments(this, params, headers);
        }
        // The host always comes from the configured server, whereas in EasyHttp an API object that
        // implements IRequestServer can name its own host.
        HttpUrl url = HttpUrl.get(config.getServer().getHost() + mApi.getApi());
        Request.Builder builder = createRequest(url, params);
        for (Map.Entry<String, String> header : headers.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        Request request = builder.build();
        if (config.isLogEnabled()) {
            Log.d(TAG, getRequestMethod() + " " + request.url());
        }
        Call call = config.getClient().newCall(request);
        Type type = resultType(listener);
        OnHttpListener<Object> callback = (OnHttpListener<Object>) listener;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onHttpStart(call);
        } else {
            post(() -> callback.onHttpStart(call));
        }
        send(call, config, type, callback, 0);
    }

    private void send(Call call, EasyConfig config, Type type, OnHttpListener<Object> listener, int attempt) {
        cancelWithOwner(call);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call c, Response response) {
                Object result;
                try {
                    result = config.getHandler().requestSuccess(HttpRequest.this, response, type);
                } catch (Throwable e) {
                    fail(c, e);
                    return;
                } finally {
                    response.close();
                }
                post(() -> {
                    listener.onHttpSuccess(result, false);
                    listener.onHttpEnd(c);
                });
            }

            @Override
            public void onFailure(Call c, IOException e) {
                if (!c.isCanceled() && attempt < config.getRetryCount()) {
                    MAIN.postDelayed(() -> send(c.clone(), config, type, listener, attempt + 1), config.getRetryTime());
                    return;
                }
                fail(c, e);
            }

            private void fail(Call c, Throwable e) {
                Throwable error = config.getHandler().requestFail(HttpRequest.this, e);
                post(() -> {
                    listener.onHttpFail(error);
                    listener.onHttpEnd(c);
                });
            }
        });
    }

    /** Callbacks run on the main thread, and not at all before the owner is created or once it is destroyed. */
    private void post(Runnable runnable) {
        MAIN.post(() -> {
            if (mOwner == null || mOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
                runnable.run();
            }
        });
    }

    private void cancelWithOwner(Call call) {
        if (mOwner == null) {
            return;
        }
        MAIN.post(() -> mOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                call.cancel();
            }
        }));
    }

    /** The T of the listener's OnHttpListener&lt;T&gt;, as its class declares it. */
    private static Type resultType(Object listener) {
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && OnHttpListener.class.isAssignableFrom((Class<?>) ((ParameterizedType) superType).getRawType())) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
            for (Type i : c.getGenericInterfaces()) {
                if (i instanceof ParameterizedType && ((ParameterizedType) i).getRawType() == OnHttpListener.class) {
                    return ((ParameterizedType) i).getActualTypeArguments()[0];
                }
            }
        }
        return Object.class;
    }
}

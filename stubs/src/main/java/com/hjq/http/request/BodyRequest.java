/*
 * Stand-in for the EasyHttp library (com.hjq.http), which no registry serves: only the members
 * this app calls, sending its requests over OkHttp.
 */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.hjq.http.EasyConfig;
import com.hjq.http.model.HttpParams;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request with a body: the parameters, in the server's body type, unless {@link #json} gives
 * the whole body.
 */
public abstract class BodyRequest<T extends BodyRequest<?>> extends HttpRequest<T> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String mJson;

    protected BodyRequest(LifecycleOwner owner) {
        super(owner);
    }

    @SuppressWarnings("unchecked")
    public T json(Map<?, ?> map) {
        return json(new Gson().toJson(map));
    }

    @SuppressWarnings("unchecked")
    public T json(String json) {
        mJson = json;
        return (T) this;
    }

    @Override
    protected Request.Builder createRequest(HttpUrl url, HttpParams params) {
        RequestBody body = mJson != null ? RequestBody.create(JSON, mJson)
                : EasyConfig.getInstance().getServer().getBodyType().createBody(params.getParams());
        return new Request.Builder().url(url).method(getRequestMethod().name(), body);
    }
}

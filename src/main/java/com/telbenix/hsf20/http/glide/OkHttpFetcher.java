/*
 * A Glide data fetcher that turns one GlideUrl into an OkHttp request and delivers the response
 * body as an InputStream. loadData builds the call and enqueues it. OkHttp then calls onResponse
 * or onFailure on its own thread, which passes the stream or the error to Glide's callback. Glide
 * calls cleanup after it has used the data, which closes the stream and body. Glide may call
 * cancel at any time to stop the call in flight.
 */
package com.telbenix.hsf20.http.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches one image URL with an OkHttp call.
 */
public final class OkHttpFetcher implements DataFetcher<InputStream>, Callback {

    private final Call.Factory mFactory;
    private final GlideUrl mUrl;
    private DataCallback<? super InputStream> mCallback;
    private ResponseBody mBody;
    private InputStream mStream;
    /**
     * volatile because cancel can run on a different thread from loadData and must see the call it
     * just created.
     */
    private volatile Call mCall;

    public OkHttpFetcher(Call.Factory factory, GlideUrl url) {
        mFactory = factory;
        mUrl = url;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        Request.Builder builder = new Request.Builder().url(mUrl.toStringUrl());
        // Copies every header of the GlideUrl onto the request, so per-image headers reach the
        // server.
        for (Map.Entry<String, String> header : mUrl.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        // The callback is stored before enqueue, so even a response that arrives at once finds it.
        mCallback = callback;
        mCall = mFactory.newCall(builder.build());
        mCall.enqueue(this);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        DataCallback<? super InputStream> callback = mCallback;
        if (callback != null) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        DataCallback<? super InputStream> callback = mCallback;
        // A null callback means cleanup has already run, so the response is closed here to release
        // its connection.
        if (callback == null) {
            response.close();
            return;
        }
        mBody = response.body();
        if (response.isSuccessful() && mBody != null) {
            // Wraps the body stream with its declared length, letting Glide notice when fewer
            // bytes arrive than announced.
            mStream = ContentLengthInputStream.obtain(mBody.byteStream(), mBody.contentLength());
            callback.onDataReady(mStream);
        } else {
            // A non-2xx status or a missing body becomes an HttpException carrying the status
            // message and code.
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }

    @Override
    public void cleanup() {
        // A failure to close the stream is ignored, so the body below is still closed.
        try {
            if (mStream != null) {
                mStream.close();
            }
        } catch (IOException ignored) {
        }
        if (mBody != null) {
            mBody.close();
        }
        // Clearing the callback makes any late onResponse close its response instead of delivering
        // it.
        mCallback = null;
    }

    @Override
    public void cancel() {
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the data came from the network, which its disk-cache strategy takes
        // into account.
        return DataSource.REMOTE;
    }
}

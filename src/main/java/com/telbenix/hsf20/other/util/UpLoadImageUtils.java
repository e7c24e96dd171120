/*
 * Sends one file as a multipart POST using the shared EasyHttp configuration's OkHttp client and
 * host. It skips EasyHttp's request pipeline but reuses its interceptor to collect headers.
 * Callers set the path and listener first, then call upLoadImage. Every outcome, including a
 * missing file, a network failure or an unexpected body, goes through deliver(), which posts
 * onSuccess or onFail to the main thread.
 */
package com.telbenix.hsf20.other.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.telbenix.hsf20.http.api.UploadImageApi;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads one local image to the backend ({@code common/ossUploadFile} on the configured host,
 * with the app's usual request headers) as a multipart form with the part "file". The server
 * answers {@code {"code":200, "data":"<image url>"}}; that URL is what the caller stores.
 * The listener is called on the main thread.
 */
public class UpLoadImageUtils {

    /**
     * One shared main-thread handler, so callbacks from OkHttp's worker threads reach the UI
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private String mPath;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {

        void onSuccess(String url);

        void onFail();
    }

    /** The image file's path and who hears the outcome; call before {@link #upLoadImage()}. */
    public void setOnItemClickListener(String path, OnItemClickListener listener) {
        mPath = path;
        mListener = listener;
    }

    public void upLoadImage() {
        File file = mPath == null ? null : new File(mPath);
        // A null path, a missing file or a directory fails at once, without any request.
        if (file == null || !file.isFile()) {
            deliver(null);
            return;
        }
        EasyConfig config = EasyConfig.getInstance();
        IRequestApi api = new UploadImageApi();
        HttpHeaders headers = new HttpHeaders();
        if (config.getInterceptor() != null) {
            // The configured interceptor fills in headers for a throwaway request built from the
            // same api. Only the headers are used afterwards; the params are discarded.
            config.getInterceptor().interceptArguments(EasyHttp.post(null).api(api), new HttpParams(), headers);
        }
        // MIME type is guessed from the file extension, falling back to application/octet-stream
        // when it is unknown.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file))
                .build();
        Request.Builder request = new Request.Builder().url(config.getServer().getHost() + api.getApi()).post(body);
        for (Map.Entry<String, String> header : headers.getHeaders().entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        config.getClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String url = null;
                try {
                    JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                    JsonElement data = json.get("data");
                    // A non-200 code, or a missing or non-primitive data field, leaves url null. A
                    // missing code field throws, which lands in the catch.
                    if (json.get("code").getAsInt() == 200 && data != null && data.isJsonPrimitive()) {
                        url = data.getAsString();
                    }
                } catch (Exception ignored) {
                    // Not the expected envelope: reported as a failure below.
                } finally {
                    // Closed in finally, so the response is released whether parsing succeeded or
                    // not.
                    response.close();
                }
                deliver(url);
            }
        });
    }

    private void deliver(String url) {
        // Read into a local before posting, so the posted task uses the listener that was set at
        // delivery time, even if it is replaced later.
        OnItemClickListener listener = mListener;
        if (listener == null) {
            return;
        }
        MAIN.post(() -> {
            // An empty URL also counts as a failure.
            if (url == null || url.isEmpty()) {
                listener.onFail();
            } else {
                listener.onSuccess(url);
            }
        });
    }
}

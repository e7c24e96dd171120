/*
 * Turns each raw OkHttp response into the object the request's callback expects, and maps every
 * failure to an exception with a readable message. requestSuccess hands Response and String types
 * through untouched. For any other type it parses the body with Gson and then checks the envelope
 * codes, so a callback only receives an HttpDataT or HttpListData whose code was 200. requestFail
 * turns any other thrown error into an HttpException. A 401 in either envelope type logs the user
 * out through UserManager before the exception leaves.
 */
package com.telbenix.hsf20.http.model;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.HttpException;
import com.hjq.http.request.HttpRequest;
import com.telbenix.hsf20.R;
import com.telbenix.hsf20.manager.UserManager;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Parses every response into the callback's type. A 401 ends the login (TokenException), any other
 * code but 200 fails with the server's message (ResultException).
 */
public final class RequestHandler implements IRequestHandler {

    private final Application mApplication;
    private final Gson mGson = new Gson();

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSuccess(HttpRequest<?> httpRequest, Response response, Type type) throws Exception {
        if (Response.class.equals(type)) {
            return response;
        }
        ResponseBody body = response.body();
        // Reading the body consumes it, so it is read once here and reused by both the String path
        // and the Gson path. A missing body becomes an empty string.
        String text = body != null ? body.string() : "";
        if (String.class.equals(type)) {
            return text;
        }
        Object result;
        try {
            result = mGson.fromJson(text, type);
        } catch (JsonSyntaxException e) {
            throw new HttpException(mApplication.getString(R.string.http_data_explain_error), e);
        }
        // Gson gives null for an empty body. That is reported with the HTTP status code appended
        // to the message, e.g. the message text followed by 500.
        if (result == null) {
            throw new HttpException(mApplication.getString(R.string.http_response_error) + response.code());
        }
        // Envelope codes are checked only after a successful parse, and 401 is tested before
        // anything else. Any code but 200 becomes a ResultException carrying the server's msg; for
        // HttpDataT it also carries the parsed object, so callers can still read its data.
        if (result instanceof HttpDataT) {
            HttpDataT<?> data = (HttpDataT<?>) result;
            if (data.isTokenInvalidation()) {
                throw tokenExpired();
            }
            if (!data.isRequestSuccess()) {
                throw new ResultException(data.getMessage(), data);
            }
        } else if (result instanceof HttpListData) {
            HttpListData<?> data = (HttpListData<?>) result;
            // The list result gets the response headers attached before the code checks. Unlike
            // HttpDataT, its ResultException carries no data object.
            data.setResponseHeaders(response.headers());
            if (data.isTokenInvalidation()) {
                throw tokenExpired();
            }
            if (!data.isRequestSuccess()) {
                throw new ResultException(data.getMessage(), null);
            }
        }
        return result;
    }

    @Override
    public Throwable requestFail(HttpRequest<?> httpRequest, Throwable throwable) {
        // HttpExceptions, such as the parse errors thrown by requestSuccess, pass through
        // unchanged. IO failures such as no network or a socket timeout get the generic network
        // message, and anything else keeps its own message.
        if (throwable instanceof HttpException) {
            return throwable;
        }
        if (throwable instanceof IOException) {
            return new HttpException(mApplication.getString(R.string.http_network_error), throwable);
        }
        return new HttpException(throwable.getMessage(), throwable);
    }

    /**
     * Logging out happens here as a side effect before the exception is returned, so each caller
     * only has to throw it. The local session ends whichever envelope type carried the 401.
     */
    private TokenException tokenExpired() {
        UserManager.get().logOut();
        return new TokenException(mApplication.getString(R.string.http_token_error));
    }
}

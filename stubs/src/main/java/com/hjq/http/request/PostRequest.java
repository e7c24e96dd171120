/*
 * Stand-in for the EasyHttp library (com.hjq.http), which no registry serves: only the members
 * this app calls, sending its requests over OkHttp.
 */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import com.hjq.http.model.HttpMethod;

public final class PostRequest extends BodyRequest<PostRequest> {

    public PostRequest(LifecycleOwner owner) {
        super(owner);
    }

    @Override
    public HttpMethod getRequestMethod() {
        return HttpMethod.POST;
    }
}

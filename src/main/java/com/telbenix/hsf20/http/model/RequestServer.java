/*
 * Gives the HTTP library its base host and declares that request bodies are sent as JSON. The host
 * is read from AppConfig on every call rather than stored here.
 */
package com.telbenix.hsf20.http.model;

import com.telbenix.hsf20.other.AppConfig;
import com.hjq.http.config.IRequestBodyStrategy;
import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.RequestBodyType;

// 服务器请求域名
public class RequestServer implements IRequestServer {
    /**
     * 返回域名
     */
    @Override
    public String getHost() {
       return AppConfig.getHostUrl();

    }

    /**
     * 设置请求的数据类型
     */
    @Override
    public IRequestBodyStrategy getBodyType() {
        //请求的数据类型的 JSON
        return RequestBodyType.JSON;
    }
}

/*
 * Names the parameterless customer-service endpoint. Bean holds the chat link in serverUrl and the
 * QR image in images, both as plain strings left unparsed.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Loads the customer-service settings: the chat link and the service QR image.
 */
public class ServerApi implements IRequestApi {

    @Override
    public String getApi() {
        return "hsfHome/getCustomerService";
    }

    public static class Bean {
        private String serverUrl;
        private String images;

        public String getServerUrl() {
            return serverUrl;
        }

        public String getImages() {
            return images;
        }
    }
}

/*
 * Targets the same replaceSave path as ChangeSubmitApi but declares no parameter fields.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class ChangeSubmitNewApi implements IRequestApi {

    @Override
    public String getApi() {
        return "app/replace/replaceSave";
    }
}

/*
 * Sends bank account details to either the update or the add endpoint, picked by the constructor
 * flag.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class AddBankApi implements IRequestApi {

    public AddBankApi(boolean isEdit){
        this.isEdit = isEdit;
    }

    /**
     * Field initializers run before the constructor body, so the constructor's value always
     * replaces this false.
     */
    private boolean isEdit = false;

    public String getApi() {
        if(isEdit){
            return "app/user_bank/update";
        }
        return "app/user_bank/add";
    }

}

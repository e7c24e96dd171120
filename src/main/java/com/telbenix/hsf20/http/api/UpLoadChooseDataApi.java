/*
 * Holds five String values for a save request. They are filled through void setters, so calls
 * cannot be chained, and getApi names the endpoint path.
 */
package com.telbenix.hsf20.http.api;

import com.hjq.http.config.IRequestApi;

public class UpLoadChooseDataApi implements IRequestApi {

    /**
     * Each field stays null until its setter runs, and nothing here requires that all five are set
     * before use.
     */
    private String checkMessage;

    private String customId;

    private String customSeriesId;

    private String colorLump;

    private String status;

    public void setCustomSeriesId(String customSeriesId) {
        this.customSeriesId = customSeriesId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setColorLump(String colorLump) {
        this.colorLump = colorLump;
    }

    public void setCustomId(String customId) {
        this.customId = customId;
    }

    public void setCheckMessage(String checkMessage) {
        this.checkMessage = checkMessage;
    }

    @Override
    public String getApi() {
        return "app/customized/customSave";
    }
}

/*
 * Holds the reply of getAppCategory as Gson maps it from the message, status and result keys.
 * AppAdsActivity builds its tabs only when status equals DWIConst.SUCEESS, and result stays null
 * if the reply lacks that key.
 */
package com.brilezo.lib.models;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryList {

    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("result")
    private List<Category> result = null;

    public String getMessage() {
        return message;
    }

    public List<Category> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(List<Category> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}

/*
 * Holds one category entry as Gson reads it from the app_cat_id and category_name keys;
 * AppAdsActivity compares the id against DWIConst's excluded ids and uses the name as a tab title.
 */
package com.brilezo.lib.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {

    @Expose
    @SerializedName("app_cat_id")
    private String appCatId;
    @Expose
    @SerializedName("category_name")
    private String categoryName;

    public String getAppCatId() {
        return appCatId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setAppCatId(String appCatId) {
        this.appCatId = appCatId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

}

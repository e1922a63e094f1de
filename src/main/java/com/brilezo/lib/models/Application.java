/*
 * Gson model of one catalog app: the JSON keys app_name, app_icon and package_name fill the three
 * fields. GridLayoutAdapter shows the name, loads the icon URL and builds store links from the
 * package name.
 */
package com.brilezo.lib.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Application {

    @Expose
    @SerializedName("app_name")
    private String appName;
    @Expose
    @SerializedName("app_icon")
    private String appIcon;
    @Expose
    @SerializedName("package_name")
    private String packageName;

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

}

/*
 * Declares the catalog server calls that Retrofit turns into HTTP requests relative to the
 * client's base URL: two GETs with no parameters, and two form-encoded POSTs whose arguments are
 * sent as the named form fields. Replies are parsed by the client's converter into the declared
 * types.
 */
package com.brilezo.lib.utils;

import com.brilezo.lib.models.AppCount;
import com.brilezo.lib.models.ApplicationList;
import com.brilezo.lib.models.CategoryList;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {

    @GET("Admin/api/getAppCategory.php")
    Call<CategoryList> getAppCategory();

    @GET("darkshadowservice/image_fetch.php")
    Call<String> getAppList();

    @FormUrlEncoded
    @POST("Admin/api/AppDownloadInfo.php")
    Call<AppCount> postApplicationCount(@Field("app_name") String app_name,
                                        @Field("app_icon") String app_icon,
                                        @Field("package_name") String packageName,
                                        @Field("app_acc_id") String app_acc_id);

    @FormUrlEncoded
    @POST("Admin/api/getAppListByCategoryId.php")
    Call<ApplicationList> getAppListByCatId(@Field("cat_id") String cat_id,
                                            @Field("app_acc_id") String app_acc_id);

}

package com.brilezo.lib.utils;

import be.c_2;
import be.e_2;
import be.f_2;
import be.o_2;

import com.brilezo.lib.models.AppCount;
import com.brilezo.lib.models.ApplicationList;
import com.brilezo.lib.models.CategoryList;

import retrofit2.Call;

public interface ApiInterface {

    @f_2("Admin/api/getAppCategory.php")
    Call<CategoryList> getAppCategory();

    @f_2("darkshadowservice/image_fetch.php")
    Call<String> getAppList();

    @e_2
    @o_2("Admin/api/AppDownloadInfo.php")
    Call<AppCount> postApplicationCount(@c_2("app_name") String app_name,
                                        @c_2("app_icon") String app_icon,
                                        @c_2("package_name") String packageName,
                                        @c_2("app_acc_id") String app_acc_id);

    @e_2
    @o_2("Admin/api/getAppListByCategoryId.php")
    Call<ApplicationList> getAppListByCatId(@c_2("cat_id") String cat_id,
                                            @c_2("app_acc_id") String app_acc_id);

}

/*
 * Retrofit calls that ask the update server whether a newer app version exists.
 */
package com.manager.shisandb.interf;

import com.manager.shisandb.bean.CheckNewVersionApk;
import com.manager.shisandb.bean.CheckVersionBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CheckNetApi {
    @GET("checkVersion.jhtml")
    Call<CheckVersionBean> getCheckVersion(@Query("type") String type, @Query("appVersion") String appVersion);

    /**
     * Same checkVersion.jhtml path as getCheckVersion, but keyed by appName instead of type, and
     * parsed into CheckNewVersionApk.
     */
    @GET("checkVersion.jhtml")
    Call<CheckNewVersionApk> checkVersion(@Query("appName") String appName,
                                          @Query("appVersion") String appVersion);
}

/*
 * Declares Retrofit GET endpoints that each return an RxJava Observable of a wrapped Result. They
 * fetch routes, groups, version info and ad config.
 */
package com.valtavo.hot.network

import com.valtavo.hot.data.entity.AdConfigBean
import com.valtavo.hot.data.entity.GroupBean
import com.valtavo.hot.data.entity.Result
import com.valtavo.hot.data.entity.RouteBean
import com.valtavo.hot.data.entity.VersionBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiInterface {

    /**
     * Retrofit leaves out a query parameter whose value is null, so noway is sent only when a
     * caller passes it.
     */
    @GET("api/v1/qaco/")
    fun getServerLink(@Query("cnwPk") cnwPk: String,@Query("noway") noway: String?=null): Observable<Result<RouteBean>>

    @GET("api/v1/qasm/")
    fun getSmartLink(@Query("noway") noway: String?=null): Observable<Result<List<RouteBean>>>

    @GET("api/v1/qass/")
    fun getVpnGroupList(): Observable<Result<List<GroupBean>>>

    @GET("api/v1/ccupup/")
    fun getVersionInfo(): Observable<Result<VersionBean>>

    @GET("api/v1/qaaadd/")
    fun getAdConfig(): Observable<Result<AdConfigBean>>
}

package com.valtavo.hot.network

import android.content.Context
import com.free.fast.hot.vpn.R
import com.valtavo.hot.data.entity.AdConfigBean
import com.valtavo.hot.data.entity.GroupBean
import com.valtavo.hot.data.entity.RouteBean
import com.valtavo.hot.data.entity.VersionBean
import com.valtavo.hot.util.PreferencesUtil
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * The API calls, each unwrapped by ApiUtil.flatResult and answered on the main thread. The base
 * URL is the "api_base_url" preference when set, else the string resource; it is read once, when
 * the application's instance is built.
 */
class NetApi private constructor(private val context: Context) {

    companion object {

        @Volatile
        private var instance: NetApi? = null

        fun getInstance(context: Context): NetApi {
            val app = context.applicationContext
            return instance?.takeIf { it.context === app } ?: synchronized(this) {
                instance?.takeIf { it.context === app } ?: NetApi(app).also { instance = it }
            }
        }
    }

    private val api: ApiInterface = HttpManager.getInstance(context, 10, TimeUnit.SECONDS)!!.createApi(
        PreferencesUtil.getData(context, "api_base_url", context.getString(R.string.api_base_url)) as String
    )

    fun checkVersion(): Observable<VersionBean> =
        api.getVersionInfo().flatMap(ApiUtil::flatResult).compose(ApiSchedulers())

    val smartLink: Observable<List<RouteBean>>
        get() = api.getSmartLink().flatMap(ApiUtil::flatResult).compose(ApiSchedulers())

    fun getServerLink(id: String): Observable<RouteBean> =
        api.getServerLink(id).flatMap(ApiUtil::flatResult).compose(ApiSchedulers())

    val vpnGroupList: Observable<List<GroupBean>>
        get() = api.getVpnGroupList().flatMap(ApiUtil::flatResult).compose(ApiSchedulers())

    fun getAdConfig(): Observable<AdConfigBean> =
        api.getAdConfig().flatMap(ApiUtil::flatResult).compose(ApiSchedulers())
}

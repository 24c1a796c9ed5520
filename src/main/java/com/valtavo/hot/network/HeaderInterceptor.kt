/*
 * OkHttp interceptor that adds two headers to every request, a fixed package name and the device
 * id, before passing it on.
 */
package com.valtavo.hot.network

import android.content.Context
import com.valtavo.hot.util.PackageUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(mContext: Context) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        builder.addHeader("pkpc", "com.free.fast.hot.vpn")
        builder.addHeader("dd", PackageUtil.getDeviceId())
        return chain.proceed(builder.build())
    }

}

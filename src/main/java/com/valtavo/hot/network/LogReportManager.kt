/*
 * Sends one JSON event report describing the app and device to a reporting host, and keeps
 * re-sending it every 10 seconds until a host answers with HTTP 200. A single shared instance,
 * created on first use, owns the HTTP client, the host list and a host index. eventReport waits
 * for PackageUtil.getGoogleId to deliver an id, builds the body and enqueues the call. Each failed
 * or non-200 result logs a Firebase event and posts eventReport(true) on the main thread, which
 * moves the index on to the next host.
 */
package com.valtavo.hot.network

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.Core
import com.valtavo.hot.util.PackageUtil
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

class LogReportManager private constructor(private val context: Context) {
    private val mediaType: MediaType? =
        "application/json; charset=UTF-8".toMediaTypeOrNull()
    /**
     * Built by HttpManager with a 10-second connect timeout; it can be null, and then eventReport
     * builds the request but sends nothing and schedules no retry.
     */
    private val okHttpClient = HttpManager.getInstance(context, connectTimeOut = 10, TimeUnit.SECONDS)?.createEventHttpClient()
    private val hostList = arrayListOf<String>()

    init {
        hostList.add("https://report-one.example/")
        hostList.add("https://report-two.example/")
    }

    private var index = 0

    // Retries switch to the next host; a fresh report starts at the first one.
    private fun getHost(isRetry: Boolean): String {
        index = if (isRetry) index + 1 else 0
        // Example with two hosts: a fresh call sets index 0 and picks the first host, two retries
        // give 1 and then 2, and 2 % 2 picks the first host again.
        return hostList[index % hostList.size]
    }

    fun eventReport(isRetry: Boolean? = false) {
        PackageUtil.getGoogleId { googleId ->
            val host = getHost(isRetry!!)
            val url = String.format("%sevets/e1/", host)
            val jsonArray = JSONArray()
            val eventBean = JSONObject()
                .put("pkg", "com.free.fast.hot.vpn")
                .put("appvvv", "1.1.3")
                .put("os", "android")
                .put("osv", Build.VERSION.RELEASE)
                .put("d_id", PackageUtil.getDeviceId())
                .put("ad_id", "")
                .put("tk_id", googleId)
                .put("lat", 0)
                .put("model", Build.MODEL)
                .put("locale", Locale.getDefault().toString())
                .put("build", String.format("Build/%s", Build.VERSION.SDK_INT))
            // The body is a one-element array whose object also holds a nested one-element array
            // and the local send time in milliseconds.
            val jsonArray2 = JSONArray()
            val jsonObject2 = JSONObject().put("pve", "winwin")
            jsonArray2.put(0, jsonObject2)
            jsonArray.put(
                0,
                eventBean.put("sysss", jsonArray2).put("local_ts", System.currentTimeMillis())
            )
            val request = Request.Builder()
                .url(url)
                .post(jsonArray.toString().toRequestBody(mediaType))
                .build()
            Timber.d("deviceId: ${PackageUtil.getDeviceId()}")
            Timber.d("googleId: $googleId")
            Timber.d("evets/e1>url: ${request.url}")
            Timber.d("evets/e1>body: $jsonArray")
            okHttpClient?.newCall(request)
                ?.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        Timber.d("onFailure: ${e.message}")
                        EventReport.logEventFireBase("ht_platform_open_report_failed")
                        // The retry runs on the main looper after 10000 ms and calls
                        // eventReport(true), which fetches the id again and advances to the next
                        // host; retries go on until a 200 response arrives.
                        Handler(Looper.getMainLooper()).postDelayed({
                            eventReport(true)
                        }, 10000)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        Timber.d("onResponse: ${request.url}>>response:$response")
                        // Closing releases the body, while the status code read below stays
                        // available on the Response object.
                        response.close()
                        // Any status other than 200, including other 2xx codes, counts as a
                        // failure and takes the same retry path as onFailure.
                        if (response.code == 200) {
                            EventReport.logEventFireBase("ht_platform_open_report_success")
                        } else {
                            EventReport.logEventFireBase("ht_platform_open_report_failed")
                            Handler(Looper.getMainLooper()).postDelayed({
                                eventReport(true)
                            }, 10000)
                        }
                    }

                })
        }
    }

    companion object {

        /**
         * Volatile lets a thread that sees a non-null instance outside the lock also see the
         * finished object, and the second null check inside synchronized stops two racing first
         * callers from each creating one.
         */
        @Volatile
        private var instance: LogReportManager? = null

        fun getInstance(): LogReportManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        // Always built from Core.app, since getInstance takes no context from its
                        // caller.
                        instance = LogReportManager(Core.app)
                    }
                }
            }
            return instance!!
        }
    }

}

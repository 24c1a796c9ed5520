package com.valtavo.hot.network

import android.content.Context
import com.google.gson.Gson
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Builds the HTTP clients. One instance per application: its first getInstance call fixes the
 * connect timeout.
 */
class HttpManager private constructor(
    private val context: Context,
    private val connectTimeOut: Long,
    private val unit: TimeUnit
) {

    /**
     * A plain client for the open report, which sends its own JSON without the API interceptors.
     */
    fun createEventHttpClient(): OkHttpClient =
        OkHttpClient.Builder().connectTimeout(connectTimeOut, unit).build()

    /**
     * The API client: headers first, then body encryption, and every response type is parsed by
     * ResponseConverter. baseUrl must end in "/".
     */
    fun createApi(baseUrl: String): ApiInterface {
        val client = OkHttpClient.Builder()
            .connectTimeout(connectTimeOut, unit)
            .addInterceptor(HeaderInterceptor(context))
            .addInterceptor(DataEncryptInterceptor(context))
            .build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ResponseConverterFactory(Gson()))
            .build()
            .create(ApiInterface::class.java)
    }

    private class ResponseConverterFactory(private val gson: Gson) : Converter.Factory() {
        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *> = ResponseConverter<Any>(gson, type)
    }

    companion object {

        @Volatile
        private var instance: HttpManager? = null

        fun getInstance(context: Context, connectTimeOut: Long, unit: TimeUnit): HttpManager? {
            val app = context.applicationContext
            return instance?.takeIf { it.context === app } ?: synchronized(this) {
                instance?.takeIf { it.context === app } ?: HttpManager(app, connectTimeOut, unit).also { instance = it }
            }
        }
    }
}

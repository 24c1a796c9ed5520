/*
 * OkHttp interceptor that encodes POST bodies and decodes 200 responses, saving a response header
 * on the way. Both directions use the same byte transform, which undoes itself, together with
 * Base64. Outgoing bytes are transformed and then Base64-encoded. Incoming text is Base64-decoded
 * and then transformed.
 */
package com.valtavo.hot.network

import android.content.Context
import android.util.Base64
import com.valtavo.hot.util.PreferencesUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

/**
 * 请求与响应数据加解密
 **/
class DataEncryptInterceptor(private val mContext: Context) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request: Request = chain.request()
        val type = "text/plain; charset=utf-8".toMediaType()

        if ("POST" == request.method) {//加密请求数据
            val buffer = Buffer()
            request.body?.writeTo(buffer)
            val body = buffer.readUtf8()
            buffer.close()
            val bodyEncryptByte = Base64.encode(encrypt(body.toByteArray()), Base64.DEFAULT)
            request = request.newBuilder().method(request.method, bodyEncryptByte.toRequestBody(type)).build()
        }

        val response = chain.proceed(request)
        val country = response.header("ctxt","")
        // The ctxt header, or an empty string when it is absent, is saved under country on every
        // response, whatever its status.
        PreferencesUtil.saveData(mContext,"country","$country")
        val bodyDecrypt: ByteArray
        if (response.code == 200) {
            val responseBody = response.body
            val string = responseBody?.string()
            //解密数据
            bodyDecrypt = encrypt(Base64.decode(string?.toByteArray(), Base64.DEFAULT))
            responseBody?.close()
            return response.newBuilder().body( bodyDecrypt.toResponseBody(type)).build()
        }
        // Any other status is passed on with its body unread, copied before the original closes.
        val errorBody = response.peekBody(Long.MAX_VALUE)
        response.close()
        return response.newBuilder().body(errorBody).build()

    }

    /**
     * 加解密
     */
    private fun encrypt(b: ByteArray): ByteArray {
        val de = ByteArray(b.size)
        for (i in b.indices) {
            val bit = b[i].toInt()
            // Bytes 11 to 126 swap with their neighbour: odd values go up and even values go down.
            // For example, 65 becomes 66 and 66 becomes 65, so two passes return the input. Other
            // bytes, including negative ones, stay as they are.
            if (bit in 11..126) {
                if (bit % 2 == 1) {
                    de[i] = bit.plus(1).toByte()
                } else {
                    de[i] = bit.minus(1).toByte()
                }
            } else {
                de[i] = bit.toByte()
            }
        }
        return de
    }

}

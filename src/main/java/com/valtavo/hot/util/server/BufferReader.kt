/*
 * Reads a text stream line by line on a coroutine, picks an average time out of a summary line and
 * stores it on the given RouteBean. start launches run in GlobalScope, so the consumer is called
 * off the caller's thread, once for each line that parses.
 */
package com.valtavo.hot.util.server

import android.text.TextUtils
import android.util.Log
import com.valtavo.hot.data.entity.RouteBean
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BufferReader(
    private val inputStream: InputStream?,
    private val type: String,
    private val routeBean: RouteBean
) {
    private var needLog: Boolean = false

    fun start(consumer: ((ret: RouteBean) -> Unit)? = null) {
        GlobalScope.launch { run(consumer) }
    }

    private fun run(consumer: ((ret: RouteBean) -> Unit)?) {
        var br: BufferedReader? = null
        var logString = if (needLog) StringBuffer().apply { append("StreamReader ").append(type).append("::\n") } else null
        try {

            br = BufferedReader(InputStreamReader(inputStream))
            var line: String?
            while (br.readLine().also { line = it } != null) {
                if (line!!.contains("avg")) {
                    //示例。round-trip min/avg/max/stddev = 627.408/627.408/627.408/0.000 ms
                    val startIndex = line!!.indexOf("/", 20)
                    val endIndex = line!!.indexOf(".", startIndex)
                    val avg = line!!.substring(startIndex + 1, endIndex)
                    if (TextUtils.isDigitsOnly(avg)) {
                        // The same RouteBean is changed and passed on each time, so the consumer
                        // always sees the latest value.
                        routeBean.pingTime = avg.toLong()
                        consumer?.invoke(routeBean)
                    }
                }
                logString?.append(line)?.append("\n")
            }

        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            if (needLog && logString != null) Log.d("testIog", "$logString")
            // Closing runs whether reading finished or failed; an IOException here is only
            // printed.
            try {
                inputStream?.close()
                br?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

}

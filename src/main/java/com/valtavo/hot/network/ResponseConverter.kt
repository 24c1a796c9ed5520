/*
 * Retrofit converter that reads the whole response body as text, looks inside its "final" object
 * and turns the body into the requested type with Gson. When "final" has err 157 with a non-null
 * "f", that "f" part is parsed as a VersionBean, posted on the default EventBus, and null is
 * returned. When "f" is absent or null, a default value is written into a copy of "final", which
 * is put back into the envelope before parsing. Any exception during this work is printed and
 * yields null.
 */
package com.valtavo.hot.network

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.valtavo.hot.data.entity.VersionBean
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Converter
import timber.log.Timber

class ResponseConverter<T> constructor(private val gson: Gson, private val type: Type) :
    Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody?): T? {

        // string() consumes the body, so it can only be read this once; the same text is reused
        // for logging and for parsing.
        val resultJson = value?.string()

        resultJson?.let {
            Timber.d("OkHttp: resultJson:$it")
        }

        try {
            val json = JSON.parseObject(resultJson)
            val finalJson = json.getJSONObject("final")

            // Re-parsing from a string gives a separate object, so edits to parseJSON in the
            // fill-in branch do not reach json until fluentPut puts it back.
            val parseJSON = JSON.parseObject(finalJson.toJSONString())

            // Error 157 carries version info in "f"; it is broadcast instead of returned
            val t: T? = if (parseJSON.containsKey("err") &&
                parseJSON.getIntValue("err") == 157 &&
                parseJSON.containsKey("f") &&
                parseJSON["f"] != null
            ) {
                val versionBean: VersionBean = gson.fromJson(
                    parseJSON.getString("f"),
                    VersionBean::class.java
                )
                EventBus.getDefault().post(versionBean)
                return null
            } else if (parseJSON.containsKey("f") && parseJSON["f"] != null) {
                // The original text is parsed as a whole here, so type describes the full envelope
                // and not just "f".
                gson.fromJson<T>(resultJson, type)
            } else {
                // Missing "f": fill in an empty value matching the expected type
                // Only a parameterized type gets a default; otherwise "f" stays absent before
                // parsing.
                if (type is ParameterizedType) {
                    // Only the first type argument of the envelope type decides which default is
                    // written.
                    val ps = type.actualTypeArguments
                    if (ps[0] is Class<*>) {
                        val types = ps[0] as Class<*>
                        when {
                            String::class.java.isAssignableFrom(types) -> {
                                parseJSON["f"] = ""
                            }
                            java.lang.Boolean.TYPE.isAssignableFrom(types) -> {
                                parseJSON["f"] = false
                            }
                            Integer.TYPE.isAssignableFrom(types) -> {
                                parseJSON["f"] = 0
                            }
                            java.lang.Long.TYPE.isAssignableFrom(types) -> {
                                parseJSON["f"] = 0L
                            }
                            else -> {
                                parseJSON["f"] = Any()
                            }
                        }
                    } else {
                        // A nested parameterized argument whose raw type is a List gets an empty
                        // JSON array, and any other such argument leaves "f" unset; for example,
                        // an argument of List<Foo> yields "f": [].
                        val pType = ps[0] as ParameterizedType
                        if (List::class.java.isAssignableFrom(pType.rawType as Class<*>)) {
                            parseJSON["f"] = JSON.parse("[]")
                        }
                    }
                }
                // The patched "final" object goes back into the response before parsing.
                gson.fromJson(json.fluentPut("final", parseJSON).toJSONString(), type)
            }
            return t
        } catch (e: Exception) {
            // Errors such as a missing body or a missing "final" object end here and fall through
            // to the null return.
            e.printStackTrace()
        }
        return null
    }
}

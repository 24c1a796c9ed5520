/*
 * Stores and reads simple values in the private "hot_sp" SharedPreferences file. It chooses the
 * typed put or get call from the runtime class name of the value or the default.
 */
package com.valtavo.hot.util

import android.content.Context
import java.math.BigDecimal

/**
 * SharedPreferences工具类
 */
object PreferencesUtil {
    /**
     * 保存数据
     */
    fun saveData(context: Context, key: String?, data: Any?) {
        // Null data is not saved. Types outside the listed names are skipped too, though apply
        // still runs.
        data ?: return
        // The simple names are boxed Java class names, so a Kotlin Int matches "Integer". Doubles
        // are saved as floats, so 0.1 comes back as about 0.10000000149.
        val type = data.javaClass.simpleName
        val sharedPreferences = context.getSharedPreferences("hot_sp", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        when (type) {
            "String" -> editor.putString(key, data as String?)
            "Integer" -> editor.putInt(key, (data as Int?)!!)
            "Long" -> editor.putLong(key, (data as Long?)!!)
            "Float" -> editor.putFloat(key, (data as Float?)!!)
            "Boolean" -> editor.putBoolean(key, (data as Boolean?)!!)
            "Double" -> editor.putFloat(key, BigDecimal(data as Double).toFloat())
        }
        editor.apply()
    }

    /**
     * 获取保存的数据
     */
    fun getData(context: Context, key: String?, defaultObject: Any?): Any? {
        // A null default returns null without reading. The default's type picks the getter, and a
        // key saved under a different type makes SharedPreferences throw ClassCastException.
        defaultObject ?: return null
        var data: Any? = null
        val type = defaultObject.javaClass.simpleName
        val sharedPreferences = context.getSharedPreferences("hot_sp", Context.MODE_PRIVATE)

        when (type) {
            "String" -> data = sharedPreferences.getString(key, defaultObject as String?)
            "Integer" -> data = sharedPreferences.getInt(key, (defaultObject as Int?)!!)
            "Long" -> data = sharedPreferences.getLong(key, (defaultObject as Long?)!!)
            "Float" -> data = sharedPreferences.getFloat(key, (defaultObject as Float?)!!)
            "Boolean" -> data = sharedPreferences.getBoolean(key, (defaultObject as Boolean?)!!)
            // Doubles are stored as floats by saveData
            "Double" -> data =
                sharedPreferences.getFloat(key, (defaultObject as Double).toFloat()).toDouble()
        }
        return data
    }
}

/*
 * Keeps daily counts of ad shows and clicks in preferences and decides whether an ad placement has
 * hit its limits. Each counter is a string "count#date" stored under a key built from the
 * placement name, or "Total", plus "Show" or "Click". saveAdvertEventCount increments a counter
 * and its Total twin, restarting at 1 on a new day, and getAdvertTime reads a counter back as 0
 * when it is missing or from another day. checkAdCountByType compares the total and per-type
 * counts with limits from AdConfigManager and returns true once any limit is reached.
 */
package com.valtavo.hot.util.advert

import android.content.Context
import com.valtavo.hot.data.AdConfigManager
import com.valtavo.hot.util.PreferencesUtil
import java.text.SimpleDateFormat
import java.util.Date
import timber.log.Timber

object AdCountUtil {

    /**
     * Day-level pattern: comparing formatted strings is how the counters tell today from an
     * earlier day. It is lazy, so it is built on first use.
     */
    private val simpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd")
    }

    fun saveAdvertEventCount(
        context: Context,
        type: AdLocType? = null,
        isShow: Boolean? = false,
        withTotal: Boolean? = true
    ) {
        val strType = type?.name ?: "Total"
        // For example, HomeAds with isShow true gives "HomeAdsShow", and no type with isShow false
        // gives "TotalClick".
        val keyStr = "${strType}${if (isShow!!) "Show" else "Click"}"
        val showStr = PreferencesUtil.getData(context, keyStr, "") as String
        if (showStr.isEmpty()) {
            PreferencesUtil.saveData(
                context,
                keyStr,
                "1#${simpleDateFormat.format(Date(System.currentTimeMillis()))}"
            )
        } else {
            val splitStrArr = showStr.split("#")
            // A matching date means today's counter continues, so "3#<today>" becomes "4#<today>";
            // any other date restarts the count at 1.
            if (splitStrArr.isNotEmpty()
                && simpleDateFormat.format(Date(System.currentTimeMillis()))
                == splitStrArr[1]
            ) {
                PreferencesUtil.saveData(
                    context,
                    keyStr,
                    "${splitStrArr[0].toInt() + 1}#${simpleDateFormat.format(Date(System.currentTimeMillis()))}"
                )
            } else {
                PreferencesUtil.saveData(
                    context,
                    keyStr,
                    "1#${simpleDateFormat.format(Date(System.currentTimeMillis()))}"
                )
            }
        }
        Timber.d("MobileAds save advert $keyStr count:${PreferencesUtil.getData(context, keyStr, "")}")
        // Each per-type event also bumps the matching Total key; an event without a type has just
        // bumped it. The nested call passes withTotal = false, so recursion stops after one level.
        if (withTotal!! && type != null) {
            saveAdvertEventCount(context, null, isShow = isShow, withTotal = false)
        }
    }

    private fun getAdvertTime(
        context: Context,
        type: AdLocType? = null,
        isShow: Boolean? = false
    ): Int {
        val strType = type?.name ?: "Total"
        val keyStr = "$strType${if (isShow!!) "Show" else "Click"}"
        val showStr = PreferencesUtil.getData(context, keyStr, "") as String
        Timber.d("MobileAds get advert $keyStr count:$showStr")
        if (showStr.isEmpty()) {
            return 0
        }
        val splitStrArr = showStr.split("#")
        // A count stored on an earlier day reads as 0, so the limits apply per calendar day.
        return if (splitStrArr.isNotEmpty()
            && simpleDateFormat.format(Date(System.currentTimeMillis()))
            == splitStrArr[1]
        ) {
            splitStrArr[0].toInt()
        } else {
            0
        }
    }

    private fun checkTotalTime(context: Context): Boolean {
        val allShowTime = getAdvertTime(context, isShow = true)
        val allShowTimes = AdConfigManager.getInstance(context).getAllShowTimes()
        val allClickTime = getAdvertTime(context)
        val allClickTimes = AdConfigManager.getInstance(context).getAllClickTimes()
        Timber.d("MobileAds allShowTime:$allShowTimes >> allClickTime:$allClickTimes")
        // True when either today's total shows or today's total clicks has reached its configured
        // cap.
        return allShowTime >= allShowTimes || allClickTime >= allClickTimes
    }

    fun checkAdCountByType(context: Context, adType: AdLocType): Boolean {
        //总次数已达上限时直接返回
        if (checkTotalTime(context)) {
            return true
        }
        val showTime = getAdvertTime(context, adType, true)
        val clickTime = getAdvertTime(context, adType)
        val showTimes = AdConfigManager.getInstance(context).getShowTimesByType(adType)
        val clickTimes = AdConfigManager.getInstance(context).getClickTimesByType(adType)
        Timber.d("MobileAds ${adType.name}ShowTime:$showTimes >> ${adType.name}ClickTime:$clickTimes")
        // True means this placement's show or click count has reached its cap; false means both
        // are still below their caps.
        return showTime >= showTimes || clickTime >= clickTimes
    }

}

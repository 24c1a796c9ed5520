/*
 * Base RxJava observer for network calls: subclasses supply onNext, while onError logs the message
 * and, when an ApiException carries code 2015, shows a dialog bound to the activity given at
 * construction. Subscription and completion are ignored.
 */
package com.valtavo.hot.network

import androidx.appcompat.app.AppCompatActivity
import com.free.fast.hot.vpn.R
import com.github.shadowsocks.plugin.showAllowingStateLoss
import com.google.gson.JsonIOException
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.valtavo.hot.ui.GeneralDialog
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlin.system.exitProcess
import retrofit2.HttpException
import timber.log.Timber

abstract class NetSubscriber<T> : Observer<T> {

    private var mContext: AppCompatActivity
    /**
     * Kept across onError calls, so a value set by one ApiException stays until another
     * ApiException replaces it; other errors leave it unchanged.
     */
    private var code: Int = 0

    constructor(mContext: AppCompatActivity) {
        this.mContext = mContext
    }


    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
        e.message?.let {
            Timber.d("OkHttp Result Error:$it")
        }

        // Only the ApiException branch acts; every other listed type matches and does nothing,
        // just like an unlisted type.
        if (e is TimeoutException) {
        } else if (e is SocketTimeoutException) {
        } else if (e is ConnectException) {
        } else if (e is UnknownHostException) {
        } else if (e is NoRouteToHostException) {
        } else if (e is HttpException) {
        } else if (e is JsonSyntaxException) {
        } else if (e is JsonIOException) {
        } else if (e is JsonParseException) {
        } else if (e is ApiException) {
            // A missing content or code yields 0, which shows no dialog.
            code = e.result!!.content?.code ?: 0
        }

        // 2015: service refused in the user's region, the app exits
        if (code == 2015) {
            val dialog = GeneralDialog(
                mContext.getString(R.string.refuse_area),
                btnText = "OK",
                btnAction = {
                    exitProcess(0)
                }
            )
            // Shown through the activity's support fragment manager with an empty tag.
            dialog.showAllowingStateLoss(mContext.supportFragmentManager, "")
        }
    }
}

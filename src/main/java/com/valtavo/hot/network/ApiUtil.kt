/*
 * Turns a Result envelope into an Observable, so it can follow an ApiInterface call in flatMap.
 */
package com.valtavo.hot.network

import com.valtavo.hot.data.entity.Result
import io.reactivex.Observable

abstract class ApiUtil {
    companion object {

        @JvmStatic
        fun <T> flatResult(result: Result<T>): Observable<T> {
            return Observable.create { subscriber ->
                if (result.content?.code == 0) {
                    if (result.content?.data == null) {
                        subscriber.onComplete()
                        return@create
                    } else {
                        subscriber.onNext(result.content!!.data!!)
                    }
                } else {
                    subscriber.onError(ApiException(result))
                }
                subscriber.onComplete()
            }
        }
    }
}

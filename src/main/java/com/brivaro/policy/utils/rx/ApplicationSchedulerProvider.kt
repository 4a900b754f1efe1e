/*
 * Binds SchedulerProvider to RxJava's io pool for requests and Android's main thread for results.
 */
package com.brivaro.policy.utils.rx

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ApplicationSchedulerProvider : SchedulerProvider {
    override fun io() = Schedulers.io()

    override fun ui() = AndroidSchedulers.mainThread()
}

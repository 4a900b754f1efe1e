package com.brivaro.policy.utils.rx

import io.reactivex.Single

/**
 * Runs the request on the io scheduler and delivers its result on the ui scheduler.
 */
fun <T> Single<T>.with(schedulerProvider: SchedulerProvider): Single<T> =
    subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())

package com.brivaro.policy.utils.rx

import io.reactivex.Single
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs the request on the io scheduler and delivers its result on the ui scheduler; an HTTP error
 * response arrives as the HttpException the callers' error handlers read.
 */
fun <T> Single<T>.with(schedulerProvider: SchedulerProvider): Single<T> =
    map { if (it is Response<*> && !it.isSuccessful) throw HttpException(it) else it }
        .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())

package com.brivaro.policy.utils.rx

import io.reactivex.Single
import retrofit2.HttpException
import retrofit2.Response

/**
 * Runs the request on the io scheduler and delivers its result on the ui scheduler; a response
 * other than 200, the only code the callers' success handlers take, arrives as the HttpException
 * their error handlers read.
 */
fun <T> Single<T>.with(schedulerProvider: SchedulerProvider): Single<T> =
    map { if (it is Response<*> && it.code() != 200) throw HttpException(it) else it }
        .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())

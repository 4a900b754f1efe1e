package com.brivaro.policy.utils.rx

import io.reactivex.Scheduler

/**
 * Schedulers a presenter's requests run on (io) and report back on (ui).
 */
interface SchedulerProvider {
    fun io(): Scheduler

    fun ui(): Scheduler
}

/*
 * Presenter for the agent home screen. It receives a web service and a scheduler provider but only
 * keeps the subscribed view.
 */
package com.brivaro.policy.page.agen.home

import com.brivaro.policy.base.mvp.RxPresenter
import com.brivaro.policy.data.network.AgaWebServices
import com.brivaro.policy.utils.rx.SchedulerProvider

class AgenHomePresenter (
    private val webService: AgaWebServices,
    private val schedulerProvider: SchedulerProvider
): RxPresenter<AgenHomeContract.View>(), AgenHomeContract.Presenter {
    override var view: AgenHomeContract.View? = null
}

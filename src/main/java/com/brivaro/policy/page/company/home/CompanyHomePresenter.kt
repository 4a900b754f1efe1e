/*
 * Presenter for the company home screen. It keeps the injected web service and scheduler provider
 * and holds its view in the overridden view property, which starts as null, but it declares no
 * requests of its own.
 */
package com.brivaro.policy.page.company.home

import com.brivaro.policy.base.mvp.RxPresenter
import com.brivaro.policy.data.network.AgaWebServices
import com.brivaro.policy.utils.rx.SchedulerProvider

class CompanyHomePresenter(
    private val webService : AgaWebServices,
    private val schedulerProvider: SchedulerProvider
) : RxPresenter<CompanyHomeContract.View>(), CompanyHomeContract.Presenter
{
    override var view: CompanyHomeContract.View? = null
}

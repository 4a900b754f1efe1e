/*
 * Declares the view and presenter interfaces through which the company policy list screen and its
 * presenter call each other.
 */
package com.brivaro.policy.page.company

import com.brivaro.policy.base.mvp.BaseMvpView
import com.brivaro.policy.base.mvp.BasePresenter
import com.brivaro.policy.data.model.CompanyPolisResponse

class CompanyPolisContract {
    interface View: BaseMvpView<Presenter> {
        fun showListPolis(data: List<CompanyPolisResponse.Data>)
        fun setOnRefresh()
        fun showSucces(message: String)
    }
    interface Presenter: BasePresenter<View> {
        fun getListPolis()
    }
}

/*
 * Declares the view and presenter interfaces for the company home screen. The presenter adds
 * nothing to BasePresenter.
 */
package com.brivaro.policy.page.company.home

import com.brivaro.policy.base.mvp.BaseMvpView
import com.brivaro.policy.base.mvp.BasePresenter

class CompanyHomeContract {
    interface View : BaseMvpView<Presenter> {
        fun showSucces(message: String)
        fun setProfile()
        fun setMenuItem()
    }

    interface Presenter : BasePresenter<View>

}

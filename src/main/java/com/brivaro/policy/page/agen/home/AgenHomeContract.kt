/*
 * Defines the agent home screen's MVP pair. The view fills its menu and profile and shows
 * messages; the presenter adds nothing.
 */
package com.brivaro.policy.page.agen.home

import com.brivaro.policy.base.mvp.BaseMvpView
import com.brivaro.policy.base.mvp.BasePresenter

interface AgenHomeContract {

    interface View : BaseMvpView<Presenter> {
        fun setMenuItem()
        fun setProfile()
        fun showSucces(message: String)
    }


    interface Presenter : BasePresenter<View>{

    }
}

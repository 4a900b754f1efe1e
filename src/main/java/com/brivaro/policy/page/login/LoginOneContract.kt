/*
 * Pairs the login screen's input, navigation and click-wiring methods with a presenter that logs
 * in using an email and password.
 */
package com.brivaro.policy.page.login

import com.brivaro.policy.base.mvp.BaseMvpView
import com.brivaro.policy.base.mvp.BasePresenter

interface LoginOneContract {
    interface View: BaseMvpView<Presenter> {
        fun validateInput()

        fun openMainPage()

        fun setOnClick()

    }
    interface Presenter: BasePresenter<View> {
        fun loginUserOne(email:String,password:String)

    }
}

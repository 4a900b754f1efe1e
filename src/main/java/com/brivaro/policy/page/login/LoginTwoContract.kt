/*
 * Contract pairing the second login screen with a presenter that takes the entered email and
 * password and performs the login.
 */
package com.brivaro.policy.page.login

import com.brivaro.policy.base.mvp.BaseMvpView
import com.brivaro.policy.base.mvp.BasePresenter

interface LoginTwoContract {
    interface View : BaseMvpView<Presenter> {
        fun validateInput()
        fun openMainPage()
        fun setOnClick()
    }

    interface Presenter : BasePresenter<View> {
        fun loginUserTwo(email: String, password: String)
    }
}

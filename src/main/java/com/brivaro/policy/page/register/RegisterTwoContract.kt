/*
 * Pairs the registration form's view, which wires clicks and validates input, with a presenter
 * that submits the three fields as EditText views.
 */
package com.brivaro.policy.page.register

import android.widget.EditText
import com.brivaro.policy.base.mvp.BaseMvpView
import com.brivaro.policy.base.mvp.BasePresenter

interface RegisterTwoContract {
    interface View: BaseMvpView<RegisterTwoContract.Presenter> {
        fun setOnClick()
        fun validateInput()
    }

    interface Presenter: BasePresenter<RegisterTwoContract.View>{
        fun doRegisterTwo(email: EditText, tgl_lahir: EditText, agen_code: EditText)
    }

}

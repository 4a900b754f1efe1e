/*
 * Declares the presenter and view roles for the first registration step, so the activity and
 * presenter talk only through these two interfaces.
 */
package com.brivaro.policy.page.register

import android.widget.EditText
import com.brivaro.policy.base.mvp.BaseMvpView
import com.brivaro.policy.base.mvp.BasePresenter

interface RegisterOneContract {

    interface Presenter : BasePresenter<View>{
        fun doRegisterOne(email: EditText, tgl_lahir: EditText,
                           policy_no: EditText)
    }

    interface View : BaseMvpView<Presenter> {
        fun setOnClick()
        fun validateInput()
    }

}

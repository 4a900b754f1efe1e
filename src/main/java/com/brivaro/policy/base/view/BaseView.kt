package com.brivaro.policy.base.view

interface BaseView {
    /**
     * Shared toolbar and feedback helpers every BaseActivity screen provides.
     */
    fun setToolbar(tittle: String)

    fun showMessageSucces(message:String)

    fun showDialogMessageSuccess(message:String)

    fun showMessageError(message: String)
}

/*
 * Contract for a screen bound to a presenter of type T, covering progress, toast and dialog
 * messages.
 */
package com.brivaro.policy.base.mvp

interface BaseMvpView<T : BasePresenter<*>> {
    fun showProgress()

    fun dismissProgress()

    fun showMessageSucces(message: String)

    fun showError(message: String)

    fun showDialogMessageSuccess(message: String)

    val presenter: T
}

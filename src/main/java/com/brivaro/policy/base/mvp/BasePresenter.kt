/*
 * Presenter contract where subscribe attaches a view of type V and unSubscribe detaches it.
 */
package com.brivaro.policy.base.mvp

interface BasePresenter<V> {
    fun subscribe(view: V)

    fun unSubscribe()

    var view: V?
}

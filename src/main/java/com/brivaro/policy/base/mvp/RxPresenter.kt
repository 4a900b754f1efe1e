/*
 * Base presenter that keeps every Rx job started through launch alive until unSubscribe disposes
 * it and detaches the view.
 */
package com.brivaro.policy.base.mvp

import androidx.annotation.CallSuper
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class RxPresenter<V> : BasePresenter<V> {
    private val disposables = CompositeDisposable()

    /**
     * The job runs at once, and its returned Disposable is held in disposables.
     */
    fun launch(job: () -> Disposable) {
        disposables.add(job.invoke())
    }

    override fun subscribe(view: V) {
        this.view = view
    }

    @CallSuper
    override fun unSubscribe() {
        // clear disposes held jobs but leaves the container usable, so the presenter can subscribe
        // again and launch new work.
        disposables.clear()
        view = null
    }
}

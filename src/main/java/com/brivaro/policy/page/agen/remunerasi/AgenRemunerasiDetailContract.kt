/*
 * Pairs the view and presenter interfaces: the view adds refresh wiring and list display to the
 * base view, and the presenter adds one fetch keyed by slip code and slip id.
 */
package com.brivaro.policy.page.agen.remunerasi

import com.brivaro.policy.base.mvp.BaseMvpView
import com.brivaro.policy.base.mvp.BasePresenter
import com.brivaro.policy.data.model.AgenRemunerasiDetailResponse

class AgenRemunerasiDetailContract {
    interface View : BaseMvpView<Presenter> {
        fun setOnRefresh()
        fun showList(data: List<AgenRemunerasiDetailResponse.Data>)
    }

    interface Presenter : BasePresenter<View> {
        fun getListRemunerasiDetailAgen(slip_code:String, id_slip:String)
    }
}

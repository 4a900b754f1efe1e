/*
 * Pairs the production screen's view and presenter: the presenter takes a month name and a year
 * string, and the view shows the list and wires its refresh controls.
 */
package com.brivaro.policy.page.agen.produksi

import com.brivaro.policy.base.mvp.BaseMvpView
import com.brivaro.policy.base.mvp.BasePresenter
import com.brivaro.policy.data.model.AgenProduksiResponse

class AgenProduksiContract {
    interface Presenter : BasePresenter<View> {
        fun getListProduksiAgen(bulan: String, tahun: String)
    }

    interface View : BaseMvpView<Presenter> {
        fun showList(data: List<AgenProduksiResponse.Data>)
        fun setOnRefresh()
    }
}

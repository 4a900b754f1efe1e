/*
 * Defines the view and presenter pair for the remuneration list. The presenter takes month and
 * year as strings and answers through showList.
 */
package com.brivaro.policy.page.agen.remunerasi

import com.brivaro.policy.base.mvp.BaseMvpView
import com.brivaro.policy.base.mvp.BasePresenter
import com.brivaro.policy.data.model.AgenRemunerasiResponse

class AgenRemunerasiContract {
    interface View : BaseMvpView<Presenter> {
        fun showList(data: List<AgenRemunerasiResponse.Data>)
        fun setOnRefresh()
    }

    interface Presenter : BasePresenter<View> {
        fun getListRemunerasiAgen(bulan:String,tahun:String)
    }

}

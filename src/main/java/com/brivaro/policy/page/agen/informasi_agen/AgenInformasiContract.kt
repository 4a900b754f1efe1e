/*
 * Pairs the agent information view, which shows the list and wires up refresh, with a presenter
 * whose one call loads that list.
 */
package com.brivaro.policy.page.agen.informasi_agen

import com.brivaro.policy.base.mvp.BaseMvpView
import com.brivaro.policy.base.mvp.BasePresenter
import com.brivaro.policy.data.model.AgenInformasiResponse

class AgenInformasiContract {

    interface View : BaseMvpView<Presenter> {
        fun setOnRefresh()
        fun showList(data: List<AgenInformasiResponse.Data>)
    }

    interface Presenter : BasePresenter<View> {
        fun getListInformasiAgen()
    }
}

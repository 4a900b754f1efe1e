/*
 * Defines the MVP pair for the policy information screen. The view receives either a list of
 * entries or a single entry and wires refresh, and the presenter loads the data.
 */
package com.brivaro.policy.page.company.informasi_polis

import com.brivaro.policy.base.mvp.BaseMvpView
import com.brivaro.policy.base.mvp.BasePresenter
import com.brivaro.policy.data.model.CompanyInformasiPolisResponse
import com.brivaro.policy.data.model.CompanyInformasiPolisResponse1

class CompanyInformasiPolisContract {

    interface View : BaseMvpView<Presenter> {

        fun showList(data: List<CompanyInformasiPolisResponse.Data>)

        fun showList1(data: CompanyInformasiPolisResponse1.Data)

        fun setOnRefresh()


    }

    interface Presenter : BasePresenter<View> {

        fun getListInformasiPolis()

    }

}

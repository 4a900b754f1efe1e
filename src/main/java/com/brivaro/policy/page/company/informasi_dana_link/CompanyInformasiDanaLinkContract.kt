/*
 * Declares the contract between the list screen and its presenter. The presenter loads rows for a
 * row-count string, and the view shows them and wires its refresh controls.
 */
package com.brivaro.policy.page.company.informasi_dana_link

import com.brivaro.policy.base.mvp.BaseMvpView
import com.brivaro.policy.base.mvp.BasePresenter
import com.brivaro.policy.data.model.CompanyInformasiDanaLinkResponse

class CompanyInformasiDanaLinkContract {
    interface View: BaseMvpView<Presenter> {
        fun showList(data: List<CompanyInformasiDanaLinkResponse.Data>)
        fun setOnRefresh()
    }

    interface Presenter: BasePresenter<View> {
        fun getListInformasiDanaLink(row_numbers: String)
    }
}

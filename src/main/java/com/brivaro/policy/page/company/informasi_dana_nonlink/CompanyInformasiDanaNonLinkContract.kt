/*
 * Pairs a view that can show the fetched fund records and offers a refresh hook with a presenter
 * that loads them for a chosen row-count label.
 */
package com.brivaro.policy.page.company.informasi_dana_nonlink

import com.brivaro.policy.base.mvp.BaseMvpView
import com.brivaro.policy.base.mvp.BasePresenter
import com.brivaro.policy.data.model.CompanyInformasiDanaNonLinkResponse

class CompanyInformasiDanaNonLinkContract {

    interface View : BaseMvpView<Presenter> {
        fun setOnRefresh()
        fun showList(data: List<CompanyInformasiDanaNonLinkResponse.Data>)
    }

    interface Presenter : BasePresenter<View>{
        fun getListInformasiDanaNonLink(row_numbers: String)
    }
}

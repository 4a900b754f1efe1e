/*
 * Defines the MVP pair for the payment screen. The presenter takes the spinner's row-count text,
 * and the view gets results as a list or as a single object. setOnRefresh wires the reload
 * triggers.
 */
package com.brivaro.policy.page.company.pembayaran

import com.brivaro.policy.base.mvp.BaseMvpView
import com.brivaro.policy.base.mvp.BasePresenter
import com.brivaro.policy.data.model.CompanyPembayaranResponse
import com.brivaro.policy.data.model.CompanyPembayaranResponse1

class CompanyPembayaranContract {
    interface Presenter : BasePresenter<View>{
        fun getListPembayaran(
            row_numbers: String
        )
    }

    interface View : BaseMvpView<Presenter> {
        fun showList(data: List<CompanyPembayaranResponse.Data>)

        fun showList1(data: CompanyPembayaranResponse1.Data)

        fun setOnRefresh()
    }
}

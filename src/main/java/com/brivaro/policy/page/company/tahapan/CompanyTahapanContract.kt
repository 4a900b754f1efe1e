/*
 * Defines the view and presenter for the tahapan screen. The view takes the loaded list and wires
 * its refresh controls, and the presenter loads rows given a row-count label.
 */
package com.brivaro.policy.page.company.tahapan

import com.brivaro.policy.base.mvp.BaseMvpView
import com.brivaro.policy.base.mvp.BasePresenter
import com.brivaro.policy.data.model.CompanyTahapanResponse

class CompanyTahapanContract {

    interface View : BaseMvpView<Presenter> {
        fun showList(data: List<CompanyTahapanResponse.Data>)

        fun setOnRefresh()
    }

    interface Presenter : BasePresenter<View> {
        fun getListTahapan(row_numbers: String)
    }

}

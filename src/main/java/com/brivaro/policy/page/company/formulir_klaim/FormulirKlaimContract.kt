/*
 * Pairs a view that receives the form through showFormulirKlaim with a presenter that fetches it.
 */
package com.brivaro.policy.page.company.formulir_klaim

import com.brivaro.policy.base.mvp.BaseMvpView
import com.brivaro.policy.base.mvp.BasePresenter

interface FormulirKlaimContract {
    interface View : BaseMvpView<Presenter> {
        fun showFormulirKlaim(html:String)
    }

    interface Presenter:BasePresenter<View>{
        fun getFormulirKlaim()
    }
}

/*
 * Shows a company's policy information in a single-column list with pull-to-refresh. On start the
 * screen sets its toolbar, subscribes itself to the injected presenter, asks it for the list and
 * attaches the refresh listener. The presenter then calls back into showList or showError, and
 * toggles the refresh spinner through showProgress and dismissProgress. Each delivery builds a new
 * adapter, and the presenter is unsubscribed when the activity is destroyed.
 */
package com.brivaro.policy.page.company.informasi_polis

import androidx.recyclerview.widget.GridLayoutManager
import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.data.model.CompanyInformasiPolisResponse
import com.brivaro.policy.data.model.CompanyInformasiPolisResponse1
import kotlinx.android.synthetic.main.activity_company_informasi_polis.*
import org.koin.android.ext.android.inject

class CompanyInformasiPolisActivity : BaseActivity(), CompanyInformasiPolisContract.View {

    override val presenter: CompanyInformasiPolisContract.Presenter by inject()

    override fun codeHere() {
        setToolbar("Informasi Polis")
        // The presenter reports only through its nullable view field, so subscribing comes before
        // the first request.
        presenter.subscribe(this)
        presenter.getListInformasiPolis()

        setOnRefresh()
    }



    override fun setLayout() = R.layout.activity_company_informasi_polis

    override fun showList(data: List<CompanyInformasiPolisResponse.Data>) {
        rv_list.setHasFixedSize(true)
        rv_list.layoutManager = GridLayoutManager(this, 1)
        // Every delivery swaps in a fresh adapter rather than updating the old one.
        rv_list.adapter = CompanyInformasiPolisAdapter(data)
    }

    override fun showList1(data: CompanyInformasiPolisResponse1.Data) {
        rv_list.setHasFixedSize(true)
        rv_list.layoutManager = GridLayoutManager(this, 1)
        val list :  MutableList<CompanyInformasiPolisResponse1.Data> = mutableListOf()
        list.add(data)
        rv_list.adapter = CompanyInformasiPolisAdapter1(list)
    }

    override fun setOnRefresh() {
        srl_list.setOnRefreshListener {
            presenter.getListInformasiPolis()
        }
    }

    override fun showProgress() {
        srl_list.isRefreshing = true
    }

    override fun dismissProgress() {
        srl_list.isRefreshing = false
    }

    override fun showError(message: String) {
        showMessageError(message)
    }

    override fun onDestroyAcitivity() {
        presenter.unSubscribe()
    }
}

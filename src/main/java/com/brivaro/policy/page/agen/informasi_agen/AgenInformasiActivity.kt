/*
 * Shows agent information records in a single-column list with pull-to-refresh. codeHere sets the
 * toolbar, attaches itself to the injected presenter, requests the list and hooks the swipe
 * gesture to request it again. The presenter answers through the progress, list and error
 * callbacks, which drive the refresh spinner, and onDestroyAcitivity detaches it.
 */
package com.brivaro.policy.page.agen.informasi_agen

import androidx.recyclerview.widget.GridLayoutManager
import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.data.model.AgenInformasiResponse
import kotlinx.android.synthetic.main.activity_company_informasi_polis.*
import org.koin.android.ext.android.inject

class AgenInformasiActivity : BaseActivity(), AgenInformasiContract.View {

    override val presenter : AgenInformasiContract.Presenter by inject()

    override fun codeHere() {
        setToolbar("Data Agen")
        presenter.subscribe(this)
        presenter.getListInformasiAgen()
        setOnRefresh()
    }

    /**
     * Each result replaces the adapter with a new one built over the given list.
     */
    override fun showList(data: List<AgenInformasiResponse.Data>) {
        rv_list.setHasFixedSize(true)
        rv_list.layoutManager = GridLayoutManager(this,1)
        rv_list.adapter = AgenInformasiAdapter(data)
    }

    override fun setOnRefresh() {
        srl_list.setOnRefreshListener {
            presenter.getListInformasiAgen()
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

    override fun setLayout(): Int {
        return R.layout.activity_company_informasi_polis
    }
}

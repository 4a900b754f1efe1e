/*
 * Shows an agent's production list for a chosen month and year on a swipe-refresh screen. Startup
 * attaches the presenter, sets up the filter controls and runs the first fetch. Each fetch reads
 * the month spinner's text and the year field and passes both to the presenter. The presenter then
 * calls back into showList, the progress methods or showError.
 */
package com.brivaro.policy.page.agen.produksi

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.data.model.AgenProduksiResponse
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_agen_produksi.*
import org.koin.android.ext.android.inject

class AgenProduksiActivity : BaseActivity(), AgenProduksiContract.View {
    override fun codeHere() {
        setToolbar("Produksi Agen")
        // The view is attached before the first fetch so the presenter has a target for its
        // callbacks.
        presenter.subscribe(this)
        // This runs before refreshme because it fills the year field, so the first request uses
        // the current calendar year.
        setOnRefresh()
        refreshme()
    }

    override val presenter: AgenProduksiContract.Presenter by inject()

    override fun showList(data: List<AgenProduksiResponse.Data>) {
        // Each result replaces the adapter with a new one, so the list shown always matches the
        // latest response.
        rv_list.setHasFixedSize(true)
        rv_list.layoutManager = GridLayoutManager(this, 1)
        rv_list.adapter = AgenProduksiAdapter(data)

        // An empty result shows the no-result view instead of a blank list.
        if (data.isEmpty()) {
            noresult.visibility = View.VISIBLE
            rv_list.visibility = View.GONE
        } else {
            noresult.visibility = View.GONE
            rv_list.visibility = View.VISIBLE
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_agen_produksi
    }

    fun refreshme(){
        // The month is sent as the spinner's display text. The presenter turns it into a number by
        // matching the name.
        var vbulan = mbulan.selectedItem.toString()
        var vtahun = mtahun.text.toString()

        Log.v("vbulan", vbulan)
        Log.v("vtahun", vtahun)

        presenter.getListProduksiAgen(vbulan, vtahun)
    }

    override fun setOnRefresh() {
        var c = Calendar.getInstance()
        var year = c[Calendar.YEAR]

        mtahun.setText(year.toString())

        // A button click does not start the swipe indicator on its own, so it is switched on here
        // before fetching.
        btnfilter.setOnClickListener{
            srl_list.isRefreshing=true
            refreshme()
        }

        srl_list.setOnRefreshListener {
            refreshme()
        }
    }

    override fun showProgress() {
        srl_list.isRefreshing=true
    }

    override fun dismissProgress() {
        srl_list.isRefreshing=false
    }

    override fun showError(message: String) {
        showMessageError(message)
    }

    override fun onDestroyAcitivity() {
        // Calls presenter.unSubscribe when the activity is torn down.
        presenter.unSubscribe()
    }
}

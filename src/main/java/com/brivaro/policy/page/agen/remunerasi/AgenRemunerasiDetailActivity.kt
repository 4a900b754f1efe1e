/*
 * Shows the remuneration detail rows of one slip, named by the slip_code and id_slip intent
 * extras. codeHere attaches the screen to the injected presenter, wires pull-to-refresh and starts
 * the first fetch. The presenter then drives the screen through showProgress, showList or
 * showError and dismissProgress, and onDestroyAcitivity detaches it again.
 */
package com.brivaro.policy.page.agen.remunerasi

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.data.model.AgenRemunerasiDetailResponse
import kotlinx.android.synthetic.main.activity_agen_remunerasi_detail.*
import org.koin.android.ext.android.inject

class AgenRemunerasiDetailActivity : BaseActivity(), AgenRemunerasiDetailContract.View {

    override val presenter: AgenRemunerasiDetailContract.Presenter by inject()

    override fun codeHere() {
        setToolbar("Remunerasi Agen Detail")
        // Attached before the first fetch so that the presenter's progress and result callbacks
        // have this screen to reach.
        presenter.subscribe(this)

        setOnRefresh()

        refreshme()
    }

    override fun showList(data: List<AgenRemunerasiDetailResponse.Data>) {
        rv_list.setHasFixedSize(true)
        rv_list.layoutManager = GridLayoutManager(this, 1)
        // Each call builds a new adapter, so every refresh replaces the whole list rather than
        // adding to it.
        rv_list.adapter = AgenRemunerasiDetailAdapter(data)
        if (data.isEmpty()){
            noresult.visibility = View.VISIBLE
            rv_list.visibility = View.GONE

        }else{
            noresult.visibility = View.GONE
            rv_list.visibility = View.VISIBLE
        }
    }

    fun refreshme(){
        val slip_code = intent.getStringExtra("slip_code")
        val id_slip = intent.getStringExtra("id_slip")
        // Both extras are required: if the launching intent lacks either one, the non-null
        // assertion throws before any request is made.
        presenter.getListRemunerasiDetailAgen(slip_code!!, id_slip!!)
    }

    override fun setOnRefresh() {
        srl_list.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                refreshme()
            }
        })
    }

    override fun showProgress() {
        // The swipe layout's own spinner serves as the progress indicator for both the first load
        // and manual pulls.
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
        return R.layout.activity_agen_remunerasi_detail
    }
}

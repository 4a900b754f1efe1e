/*
 * Shows an agent's remuneration slips for a chosen month and year, loading them through an
 * injected presenter that answers with showProgress, showList, dismissProgress or showError.
 * codeHere subscribes the presenter before wiring the refresh controls and firing the first
 * request, so the presenter has its view before any callback. The year field is set to the current
 * year before that first request. Tapping a row opens the detail screen for that slip.
 */
package com.brivaro.policy.page.agen.remunerasi

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.data.model.AgenRemunerasiResponse
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_agen_remunerasi.*
import org.koin.android.ext.android.inject

class AgenRemunerasiActivity : BaseActivity(), AgenRemunerasiContract.View,
    AgenRemunerasiAdapter.onItemClick {

    override val presenter: AgenRemunerasiContract.Presenter by inject()

    /**
     * The order matters: subscribe first so presenter callbacks have a view, then setOnRefresh so
     * the year field is filled before refreshme reads it.
     */
    override fun codeHere() {

        setToolbar("Remunerasi Agen")

        presenter.subscribe(this)
        setOnRefresh()

        refreshme()

    }

    override fun setLayout(): Int {
        return R.layout.activity_agen_remunerasi
    }


    override fun showProgress() {
        srl_list.isRefreshing = true
    }

    override fun dismissProgress() {
        srl_list.isRefreshing = false
    }

    /**
     * Each call builds a new adapter around the given list, so the rows shown always match the
     * latest result.
     */
    override fun showList(data: List<AgenRemunerasiResponse.Data>) {
        rv_list.setHasFixedSize(true)
        rv_list.layoutManager = GridLayoutManager(this@AgenRemunerasiActivity, 1)
        rv_list.adapter = AgenRemunerasiAdapter(data, this@AgenRemunerasiActivity)
        // An empty result hides the list and shows the no-result view instead, and a non-empty one
        // does the reverse.
        if (data.isEmpty()) {
            noresult.visibility = View.VISIBLE
            rv_list.visibility = View.GONE
        } else {
            noresult.visibility = View.GONE
            rv_list.visibility = View.VISIBLE
        }

    }

    /**
     * Sends the spinner's selected item and the year text as raw strings, with no check, so an
     * empty or non-numeric year still reaches the presenter.
     */
    fun refreshme() {
        val vbulan = mbulan.selectedItem.toString()
        val vtahun = mtahun.text.toString()
        Log.v("vbulan",vbulan)
        Log.v("vtahun",vtahun)
        presenter.getListRemunerasiAgen(vbulan, vtahun)
    }

    override fun setOnRefresh() {


        val date = Calendar.getInstance()
        var year = date.get(Calendar.YEAR)



        mtahun.setText(year.toString())

        btnfilter.setOnClickListener {


            // Setting isRefreshing in code does not run the swipe listener, so the button turns on
            // the indicator itself before loading.
            srl_list.isRefreshing = true
            refreshme()
        }


        srl_list.setOnRefreshListener {
            refreshme()
        }
    }

    override fun showError(message: String) {
        showMessageError(message)
    }


    /**
     * Unsubscribing here stops the presenter from calling back into a destroyed activity.
     */
    override fun onDestroyAcitivity() {
        presenter.unSubscribe()
    }

    /**
     * Passes the slip's code and id as extras named "slip_code" and "id_slip".
     */
    override fun ItemClick(data: AgenRemunerasiResponse.Data) {
        val slip_code = data.slip_code
        val id_slip = data.id_slip
        val intent = Intent(this, AgenRemunerasiDetailActivity::class.java)
        intent.putExtra("slip_code", slip_code)
        intent.putExtra("id_slip", id_slip)
        startActivity(intent)
    }


}

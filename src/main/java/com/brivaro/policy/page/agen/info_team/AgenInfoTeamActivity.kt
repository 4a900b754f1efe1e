/*
 * Shows the signed-in agent's team as a scrollable list, with the presenter doing the fetching. At
 * start the screen subscribes to the injected presenter, asks for the list and hooks
 * pull-to-refresh to ask again. The presenter answers through showProgress and dismissProgress,
 * which drive the swipe-refresh spinner, and through showList or showError.
 */
package com.brivaro.policy.page.agen.info_team

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.data.model.AgenInfoTeamResponse

import kotlinx.android.synthetic.main.activity_agen_info_team.*

import org.koin.android.ext.android.inject

class AgenInfoTeamActivity : BaseActivity(),
    AgenInfoTeamContract.View {

    override val presenter: AgenInfoTeamContract.Presenter by inject()

    override fun setLayout(): Int {
        return R.layout.activity_agen_info_team
    }

    override fun codeHere() {
        setToolbar("Info Team")

        // The presenter reports only through its nullable view, so this subscribe comes before the
        // first request.
        presenter.subscribe(this)
        presenter.getListInfoTeamAgen()
        setOnRefresh()
    }

    /**
     * A new adapter is built on every call, so each refresh fully replaces the old rows. An empty
     * list hides the list and shows the no-result view instead.
     */
    override fun showList(data: List<AgenInfoTeamResponse.Data>) {
        rv_list.setHasFixedSize(true)
        rv_list.layoutManager = GridLayoutManager(this, 1)
        rv_list.adapter = AgenInfoTeamAdapter(data)
        if (data.isEmpty()) {
            noresult.visibility = View.VISIBLE
            rv_list.visibility = View.GONE
        } else {
            noresult.visibility = View.GONE
            rv_list.visibility = View.VISIBLE
        }
    }

    override fun setOnRefresh() {
        srl_list.setOnRefreshListener {
            presenter.getListInfoTeamAgen()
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

    /**
     * Detaching here stops a late response from reaching a destroyed screen.
     */
    override fun onDestroyAcitivity() {
        presenter.unSubscribe()
    }

}

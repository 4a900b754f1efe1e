/*
 * Screen that asks its presenter for a list of CompanyInformasiDanaLinkResponse.Data rows and
 * shows them, with the row count chosen from the row_numbers spinner. codeHere subscribes the
 * presenter to this view and makes a first request with a fixed count string. It then wires the
 * spinner and swipe-to-refresh listeners, and both of these re-request using the spinner's current
 * text. The presenter drives the srl_list indicator through showProgress and dismissProgress and
 * sends results to showList or showError. onDestroyAcitivity unsubscribes it.
 */
package com.brivaro.policy.page.company.informasi_dana_link

import android.util.Log
import android.view.View
import android.widget.AdapterView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.data.model.CompanyInformasiDanaLinkResponse

import kotlinx.android.synthetic.main.activity_company_informasi_dana_link.*

import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

class CompanyInformasiDanaLinkActivity : BaseActivity(), CompanyInformasiDanaLinkContract.View {

    /**
     * Resolved lazily from Koin's instance registry by type, with no parameters, the first time
     * presenter is read.
     */
    override val presenter: CompanyInformasiDanaLinkContract.Presenter by lazy {
        getKoin().instanceRegistry.resolve<CompanyInformasiDanaLinkContract.Presenter>(
            InstanceRequest(
                "",
                CompanyInformasiDanaLinkContract.Presenter::class,
                null,
                emptyParameterDefinition()
            )
        )
    }

    override fun codeHere() {
        setToolbar("Informasi Dana")
        // Subscribing first hands the presenter this view before any request is made.
        presenter.subscribe(this)

        presenter.getListInformasiDanaLink("5 Data")
        setOnRefresh()
    }


    override fun showList(data: List<CompanyInformasiDanaLinkResponse.Data>) {
        rv_list.setHasFixedSize(true)
        rv_list.layoutManager = GridLayoutManager(this, 1)
        // A new adapter is built for every result, so the old list is replaced rather than
        // updated.
        rv_list.adapter = CompanyInformasiDanaLinkAdapter(data)

        // An empty result hides the list and shows noresult instead, and any later non-empty
        // result swaps them back.
        if(data.isEmpty()) {
            noresult.visibility = View.VISIBLE
            rv_list.visibility = View.GONE
        } else {
            noresult.visibility = View.GONE
            rv_list.visibility = View.VISIBLE
        }
    }

    override fun setOnRefresh() {
        row_numbers.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Turns the refresh indicator on by hand, because a spinner change does not go
                // through the swipe gesture that would show it.
                srl_list.isRefreshing = true

                val vRowNumbers = row_numbers.selectedItem.toString()
                Log.v("vrow_numbers", vRowNumbers)
                presenter.getListInformasiDanaLink(vRowNumbers)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        srl_list.setOnRefreshListener(object: SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {

                val vRowNumbers = row_numbers.selectedItem.toString()
                presenter.getListInformasiDanaLink(vRowNumbers)
            }
        })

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
        return R.layout.activity_company_informasi_dana_link
    }
}

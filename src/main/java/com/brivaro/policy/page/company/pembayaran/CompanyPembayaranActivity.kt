/*
 * Shows a company's payment records in a RecyclerView, driven by a Koin-injected presenter through
 * the contract's View callbacks. Setup subscribes the presenter, requests the list with the fixed
 * text "5 Data", then attaches spinner and pull-to-refresh listeners that request again with the
 * spinner's current entry. Results arrive either as a list through showList, which also toggles
 * the empty-state view, or as one object through showList1, which wraps it for a second adapter.
 * showProgress and dismissProgress drive the swipe-refresh indicator, and the presenter is
 * unsubscribed in onDestroyAcitivity.
 */
package com.brivaro.policy.page.company.pembayaran

import android.util.Log
import android.view.View
import android.widget.AdapterView

import androidx.recyclerview.widget.GridLayoutManager

import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.data.model.CompanyPembayaranResponse
import com.brivaro.policy.data.model.CompanyPembayaranResponse1

import kotlinx.android.synthetic.main.activity_company_pembayaran.*

import org.koin.android.ext.android.inject

class CompanyPembayaranActivity: BaseActivity(), CompanyPembayaranContract.View {
    /**
     * Releases the subscription made in codeHere.
     */
    override fun onDestroyAcitivity() {
        presenter.unSubscribe()
    }

    override fun setLayout(): Int {
        return R.layout.activity_company_pembayaran
    }

    override val presenter by inject<CompanyPembayaranContract.Presenter>()

    override fun codeHere() {

        setToolbar("Pembayaran")

        // Subscribes before the first request, so every later getListPembayaran call comes after
        // the view is attached.
        presenter.subscribe(this)

        // The first load passes a literal in the same form as a spinner entry's text.
        presenter.getListPembayaran("5 Data")
        setOnRefresh()
    }

    override fun showList(data: List<CompanyPembayaranResponse.Data>) {
        // A new layout manager and adapter are built on every call, so each result replaces the
        // whole list; a span count of 1 stacks rows like a vertical list.
        rv_list.setHasFixedSize(true)
        rv_list.layoutManager = GridLayoutManager(this, 1)
        rv_list.adapter = CompanyPembayaranAdapter(data)
        // An empty result hides the list and shows noresult; any other size does the reverse.
        if (data.size ==0){
            noresult.visibility = View.VISIBLE
            rv_list.visibility = View.GONE
        }else{
            noresult.visibility = View.GONE
            rv_list.visibility = View.VISIBLE
        }
    }

    /**
     * Wraps the single object in a one-element list so it can reuse the row layout; noresult
     * visibility is left as it was.
     */
    override fun showList1(data: CompanyPembayaranResponse1.Data) {
        rv_list.setHasFixedSize(true)
        rv_list.layoutManager = GridLayoutManager(this, 1)
        val list = ArrayList<CompanyPembayaranResponse1.Data>()
        list.add(data)
        rv_list.adapter = CompanyPembayaranAdapter1(list)
    }

    override fun setOnRefresh() {
        // Reloads the list with the number of rows picked in the spinner
        row_numbers.onItemSelectedListener =  object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Turns the indicator on at once; it is turned off only through dismissProgress.
                srl_list.isRefreshing = true
                // selectedItem.toString() yields the entry's text, for example "5 Data", which is
                // passed to the presenter unchanged.
                val row_numbers_selected = row_numbers.selectedItem.toString()
                Log.v("vrow_numbers", row_numbers_selected)
                presenter.getListPembayaran(row_numbers_selected)
            }

        }

        // Pull-to-refresh reuses the spinner's current entry, not the initial "5 Data".
        srl_list.setOnRefreshListener {
            val row_numbers_selected = row_numbers.selectedItem.toString()
            presenter.getListPembayaran(row_numbers_selected)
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
}

/*
 * Screen that lists tahapan entries through its presenter. codeHere attaches the activity to the
 * presenter and requests the "5 Data" page. It then wires the row-count spinner and
 * pull-to-refresh so that each one reloads using the spinner's current label. The presenter's
 * callbacks toggle the refresh indicator and either show the list or show the empty placeholder.
 * The activity detaches from the presenter when it is destroyed.
 */
package com.brivaro.policy.page.company.tahapan

import android.util.Log
import android.view.View
import android.widget.AdapterView

import androidx.recyclerview.widget.GridLayoutManager

import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.data.model.CompanyTahapanResponse

import kotlinx.android.synthetic.main.activity_company_tahapan.*

import org.koin.android.ext.android.inject

class CompanyTahapanActivity : BaseActivity(), CompanyTahapanContract.View {

    override val presenter: CompanyTahapanContract.Presenter by inject()

    override fun codeHere() {
        setToolbar("Tahapan")
        presenter.subscribe(this)
        // The label is passed through unchanged. Turning it into a row count is left to the
        // presenter.
        presenter.getListTahapan("5 Data")
        setOnRefresh()
    }

    override fun showList(data: List<CompanyTahapanResponse.Data>) {
        rv_list.setHasFixedSize(true)
        // A span count of 1 makes the grid a single-column list.
        rv_list.layoutManager = GridLayoutManager(this, 1)
        // Each response builds a new adapter, which replaces the previously shown rows.
        rv_list.adapter = CompanyTahapanAdapter(data)
        // An empty result hides the list and shows the noresult placeholder instead.
        if (data.isEmpty()) {
            noresult.visibility = View.VISIBLE
            rv_list.visibility = View.GONE
        } else {
            noresult.visibility = View.GONE
            rv_list.visibility = View.VISIBLE
        }
    }

    override fun setOnRefresh() {
        row_numbers.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos:Int, id: Long){
               // The spinner turns the indicator on itself, before the request starts.
               srl_list.isRefreshing = true
               val row_numbers_selected = row_numbers.getSelectedItem().toString()
               Log.v("vrow_numbers",row_numbers_selected)
               presenter.getListTahapan(row_numbers_selected)
            }
        }
        // A pull-to-refresh reloads with whatever label the spinner currently shows.
        srl_list.setOnRefreshListener {
            val row_numbers_selected = row_numbers.getSelectedItem().toString()
            presenter.getListTahapan(row_numbers_selected)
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
     * Detaches from the presenter when the activity is destroyed.
     */
    override fun onDestroyAcitivity() {
        presenter.unSubscribe()
    }

    override fun setLayout(): Int = R.layout.activity_company_tahapan

}

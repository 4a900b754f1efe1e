/*
 * Shows the non-link fund information list and reloads it through the injected presenter, which
 * calls back into showProgress, showList, showError and dismissProgress. codeHere attaches the
 * view with subscribe, requests the "5 Data" page, then wires the spinner and swipe listeners, so
 * later reloads send the label currently selected. The presenter is unsubscribed in the destroy
 * hook.
 */
package com.brivaro.policy.page.company.informasi_dana_nonlink

import android.util.Log
import android.view.View
import android.widget.AdapterView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.data.model.CompanyInformasiDanaNonLinkResponse
import kotlinx.android.synthetic.main.activity_company_informasi_dana_nonlink.*
import org.koin.android.ext.android.inject

class CompanyInformasiDanaNonLinkActivity : BaseActivity(), CompanyInformasiDanaNonLinkContract.View {

    override val presenter: CompanyInformasiDanaNonLinkContract.Presenter  by inject()
    override fun showList(data: List<CompanyInformasiDanaNonLinkResponse.Data>) {
        rv_list.setHasFixedSize(true)
        rv_list.layoutManager = GridLayoutManager(this, 1)
        // A new adapter is set on each call, so the list holds only the latest response's rows.
        rv_list.adapter = CompanyInformasiDanaNonLinkAdapter(data)
        // An empty result hides the list and shows the noresult view instead.
        if (data.isEmpty()){
            noresult.visibility = View.VISIBLE
            rv_list.visibility = View.GONE
        } else {
            noresult.visibility = View.GONE
            rv_list.visibility = View.VISIBLE
        }
    }

    override fun setOnRefresh() {
        row_numbers.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Setting isRefreshing in code does not fire the refresh listener, so the
                // indicator is switched on here and the load is requested directly.
                srl_list.isRefreshing = true
                val row_numbers_selected = row_numbers.selectedItem.toString()
                Log.v("vrow_numbers",row_numbers_selected)
                presenter.getListInformasiDanaNonLink(row_numbers_selected)
            }
        }

        srl_list.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                // A swipe reloads with the spinner's current label, which keeps the chosen row
                // count.
                val row_numbers_selected = row_numbers.selectedItem.toString()
                presenter.getListInformasiDanaNonLink(row_numbers_selected)
            }
        })
    }

    override fun setLayout(): Int {
        return R.layout.activity_company_informasi_dana_nonlink
    }

    override fun codeHere() {
        setToolbar("Informasi Dana")
        presenter.subscribe(this)
        presenter.getListInformasiDanaNonLink("5 Data")
        setOnRefresh()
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

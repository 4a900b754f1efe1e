/*
 * Shows a company's policies in a pull-to-refresh list and opens the policy home screen for the
 * chosen one. codeHere first subscribes the presenter, then starts the load, then wires the
 * refresh gesture. The presenter reports back through showProgress, dismissProgress, showListPolis
 * and showError. When a policy is chosen, its number is saved in preferences and sent, with the
 * product name, as extras to CompanyHomeActivity. The presenter is unsubscribed in
 * onDestroyAcitivity.
 */
package com.brivaro.policy.page.company

import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.model.CompanyPolisResponse
import com.brivaro.policy.page.company.home.CompanyHomeActivity
import kotlinx.android.synthetic.main.activity_company_listpolis.*
import org.koin.android.ext.android.inject

class CompanyPolisActivity:BaseActivity(),CompanyPolisContract.View,CompanyPolisAdapter.onItemClick{

    override val presenter: CompanyPolisContract.Presenter by inject()
    private val mPref: PreferenceHelper by inject()

    override fun codeHere() {
        presenter.subscribe(this)
        presenter.getListPolis()
        setOnRefresh()
    }

    override fun setLayout(): Int =R.layout.activity_company_listpolis

    override fun showListPolis(data: List<CompanyPolisResponse.Data>) {
        //Set Adapter
        this.rv_list.setHasFixedSize(true)
        // A one-column grid lays the items out as a plain vertical list.
        this.rv_list.layoutManager= GridLayoutManager(this, 1)
        // Each load replaces the adapter with a new one over the new data instead of updating the
        // old adapter.
        val polisAdapter = CompanyPolisAdapter(data,this)
        this.rv_list.adapter=polisAdapter
    }

    override fun ItemClick(informasi: CompanyPolisResponse.Data) {
        val policyNo = informasi.policy_no
        val product_name=informasi.product_name
        // The policy number is stored in preferences as a string and also passed in the intent
        // below.
        mPref.policyNo=policyNo.toString()

        val intent=Intent(this,CompanyHomeActivity::class.java)
        intent.putExtra("policy_no",policyNo)
        intent.putExtra("product_name",product_name)
        startActivity(intent)
    }

    override fun setOnRefresh() {
        // A swipe repeats the same request. showProgress and dismissProgress drive this same
        // refresh indicator.
        this.srl_list.setOnRefreshListener {
            presenter.getListPolis()
        }
    }

    override fun showProgress() {
        this.srl_list.isRefreshing=true
    }

    override fun dismissProgress() {
        this.srl_list.isRefreshing=false
    }

    override fun showSucces(message: String) {
        showMessageSucces(message)
    }

    override fun showError(message: String) {
        showMessageError(message)
    }

    override fun onDestroyAcitivity() {
        presenter.unSubscribe()
    }
}

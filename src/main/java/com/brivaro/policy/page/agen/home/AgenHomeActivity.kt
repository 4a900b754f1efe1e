/*
 * Agent home screen: on start it subscribes the presenter, shows the stored name and agent code
 * (or "-"), wires the logout button and builds a one-column menu of four entries. Menu taps come
 * back through onMenuSelected as list positions, so the order items are added in setMenuItem must
 * match its when branches. Logout asks for confirmation, clears the login flag and restarts at the
 * login screen with the task cleared. The presenter is unsubscribed when the activity is
 * destroyed.
 */
package com.brivaro.policy.page.agen.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brivaro.policy.LoginActivity
import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.model.MenuItem
import com.brivaro.policy.page.agen.info_team.AgenInfoTeamActivity
import com.brivaro.policy.page.agen.informasi_agen.AgenInformasiActivity
import com.brivaro.policy.page.agen.produksi.AgenProduksiActivity
import com.brivaro.policy.page.agen.remunerasi.AgenRemunerasiActivity
import org.koin.android.ext.android.inject

class AgenHomeActivity : BaseActivity(),
    AgenHomeContract.View,
    AgenHomeAdapter.CompanyHomeAdapterListener {
    override val presenter: AgenHomeContract.Presenter by inject()
    private val mPref: PreferenceHelper by inject()

    override fun setLayout(): Int {
        return R.layout.activity_agen_home
    }

    override fun codeHere() {
        presenter.subscribe(this)
        setProfile()
        setOnClick()
        setMenuItem()
    }

    override fun setProfile() {
        findViewById<TextView>(R.id.fullName).text=mPref.get("FULLNAME","-")
        findViewById<TextView>(R.id.agenCode).text=mPref.get("AGENCODE","-")
    }

    fun setOnClick() {
        findViewById<LinearLayout>(R.id.btnLogout).setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                dialogLogout()
            }

        })
    }

    override fun setMenuItem() {
        // Item order is the contract with onMenuSelected: for example "Produksi" is added third,
        // has index 2, and opens AgenProduksiActivity.
        val list: MutableList<MenuItem> = ArrayList()
        list.add(MenuItem(R.drawable.ic_book,"Data Agen"))
        list.add(MenuItem(R.drawable.ic_peoples,"Team"))
        list.add(MenuItem(R.drawable.ic_data_usage,"Produksi"))
        list.add(MenuItem(R.drawable.ic_attach_money,"Remunerasi"))

        findViewById<RecyclerView>(R.id.rvMenu).setHasFixedSize(true)
        // A span count of 1 makes the grid a single vertical column.
        findViewById<RecyclerView>(R.id.rvMenu).layoutManager = GridLayoutManager(
            this, 1)
        val mAdapter = AgenHomeAdapter(list, this)
        findViewById<RecyclerView>(R.id.rvMenu).adapter = mAdapter
    }

    private fun dialogLogout() {
        val builder = AlertDialog.Builder(this)
        // Only "Ya" logs out; "Tidak" just closes the dialog.
        val dialogClickListener =
            DialogInterface.OnClickListener { dialog, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    logoutUser()
                }
            }

        builder.setMessage("Keluar dari akun ini ?")
            .setNegativeButton("Tidak", dialogClickListener)
            .setPositiveButton("Ya", dialogClickListener)
            .show()
    }

    /**
     * Any position outside 0..3, including RecyclerView.NO_POSITION (-1), matches no branch and
     * does nothing.
     */
    override fun onMenuSelected(position: Int) {
        when (position) {
            0 -> openPage(AgenInformasiActivity::class.java)
            1 -> openPage(AgenInfoTeamActivity::class.java)
            2 -> openPage(AgenProduksiActivity::class.java)
            3 -> openPage(AgenRemunerasiActivity::class.java)
        }
    }

    private fun openPage(page: Class<*>?) {
        startActivity(Intent(this, page))
        // Replaces the default transition with a slide from the right for every menu page.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun logoutUser() {
        // The flag is cleared before leaving, so the stored state already says logged out when
        // LoginActivity starts.
        mPref.setLogin(false)

        val intent = Intent(this, LoginActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so Back
        // cannot return to this screen after logout.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        // NO_HISTORY keeps LoginActivity out of the back stack once the user navigates away from
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivity(intent)
        finish()
    }

    override fun showProgress() {
        // Progress is shown through the SwipeRefreshLayout spinner, not a separate dialog.
        findViewById<SwipeRefreshLayout>(R.id.srl_list).isRefreshing = true
    }

    override fun dismissProgress() {
        findViewById<SwipeRefreshLayout>(R.id.srl_list).isRefreshing = false
    }

    override fun showSucces(message: String) {
        showMessageSucces(message)
    }

    override fun showError(message: String) {
        showMessageError(message)
    }

    override fun onDestroyAcitivity() {
        // Pairs with presenter.subscribe(this) in codeHere.
        presenter.unSubscribe()
    }
}

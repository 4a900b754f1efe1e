/*
 * Shows the company home screen once a policy is chosen, with the user's name, the policy and
 * product line, and a one-column menu of five entries. codeHere attaches the presenter, fills the
 * header, wires logout and builds the menu. A tapped row comes back from CompanyHomeAdapter as a
 * position, and onMenuSelected maps it to a page. Logout clears the login flag and restarts at
 * LoginActivity. The presenter is detached again in onDestroyAcitivity.
 */
package com.brivaro.policy.page.company.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.brivaro.policy.LoginActivity
import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.data.PreferenceHelper
import com.brivaro.policy.data.model.MenuItem
import com.brivaro.policy.page.company.formulir_klaim.FormulirKlaimActivity
import com.brivaro.policy.page.company.informasi_dana_link.CompanyInformasiDanaLinkActivity
import com.brivaro.policy.page.company.informasi_dana_nonlink.CompanyInformasiDanaNonLinkActivity
import com.brivaro.policy.page.company.informasi_polis.CompanyInformasiPolisActivity
import com.brivaro.policy.page.company.pembayaran.CompanyPembayaranActivity
import com.brivaro.policy.page.company.tahapan.CompanyTahapanActivity
import kotlinx.android.synthetic.main.activity_company_home.*
import org.koin.android.ext.android.inject

class CompanyHomeActivity : BaseActivity(), CompanyHomeContract.View, CompanyHomeAdapter.CompanyHomeAdapterListener {

    override val presenter: CompanyHomeContract.Presenter by inject()
    private val mPref: PreferenceHelper by inject()

    override fun setLayout(): Int {
        return R.layout.activity_company_home
    }

    override fun codeHere() {
        // Attaches this activity as the presenter's view, which unSubscribe in onDestroyAcitivity
        // undoes.
        presenter.subscribe(this)

        setProfile()
        setOnClick()

        setMenuItem()
    }

    override fun setProfile() {
        // Both extras may be null, and the template then prints the text null; for example, policy
        // 123 with no product shows "123 - null".
        val policyNo = intent.getStringExtra("policy_no")
        val productName = intent.getStringExtra("product_name")

        // A dash is shown when no FULLNAME has been stored.
        fullName.text = mPref.get("FULLNAME", "-")
        policyContract.text = "$policyNo - $productName"
    }

    fun setOnClick() {
        btnLogout.setOnClickListener {
            dialogLogout()
        }
    }

    override fun setMenuItem() {
        // The order of insertion is the menu position used by onMenuSelected, so Informasi Polis
        // is 0 and Tahapan is 4; reordering this list needs the same change there.
        val list: MutableList<MenuItem> = ArrayList()
        list.add(
            MenuItem(
                R.drawable.ic_book,
                "Informasi Polis"
            )
        )
        list.add(
            MenuItem(
                R.drawable.ic_attach_money,
                "History Pembayaran"
            )
        )

        list.add(
            MenuItem(
                R.drawable.ic_data_usage,
                "Transaksi Dana"
            )
        )
        list.add(
            MenuItem(
                R.drawable.ic_help,
                "Formulir Klaim"
            )
        )

        list.add(
            MenuItem(
                R.drawable.ic_subject,
                "Tahapan"
            )
        )

        rvMenu.setHasFixedSize(true)
        // A span count of 1 makes the grid a single vertical column.
        rvMenu.layoutManager = GridLayoutManager(this, 1)
        rvMenu.adapter = CompanyHomeAdapter(list, this)
    }

    private fun dialogLogout() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this@CompanyHomeActivity)
        // One listener serves both buttons, and only the positive one logs out; Tidak just closes
        // the dialog.
        val onClickListener = DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                logoutUser()
            }
        }
        builder.setMessage("Keluar dari akun ini ?")
            .setNegativeButton("Tidak", onClickListener)
            .setPositiveButton("Ya", onClickListener)
            .show()
    }

    override fun onMenuSelected(position: Int) {
        // A position outside 0 to 4 opens nothing.
        when (position){
            0 -> {
                openPage(CompanyInformasiPolisActivity::class.java)
            }
            1 -> {
                openPage(CompanyPembayaranActivity::class.java)
            }
            2 -> {
                // Transaksi Dana opens the unit-link fund page or the non-link one, depending on
                // the stored unitLink flag.
                if (mPref.unitLink){
                    openPage(CompanyInformasiDanaLinkActivity::class.java)
                } else {
                    openPage(CompanyInformasiDanaNonLinkActivity::class.java)
                }
            }
            3 -> {
                openPage(FormulirKlaimActivity::class.java)
            }
            4 -> {
                openPage(CompanyTahapanActivity::class.java)
            }
        }
    }

    private fun openPage(page : Class<*>) {
        startActivity(Intent(this, page))
        // The new page slides in from the right while this one slides out to the left.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
    }

    private fun logoutUser() {
        // The stored login state is cleared before the login screen is started.
        mPref.setLogin(false)
        val intent = Intent(this, LoginActivity::class.java)
        // NEW_TASK with CLEAR_TASK drops every activity in the task and makes LoginActivity the
        // new root, so Back cannot return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // NO_HISTORY removes LoginActivity from the stack as soon as the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        startActivity(intent)
        finish()
    }

    override fun showProgress() {
        // Progress is shown through the swipe-refresh indicator; dismissProgress turns it off.
        srl_list.isRefreshing = true
    }

    override fun dismissProgress() {
        srl_list.isRefreshing = false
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

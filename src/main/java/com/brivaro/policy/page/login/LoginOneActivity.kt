/*
 * Login screen that checks that email and password are filled, passes them to the injected
 * presenter and, when the presenter calls openMainPage, opens CompanyPolisActivity and closes
 * itself. codeHere attaches this view to the presenter before wiring the buttons, and
 * onDestroyAcitivity detaches it again. The presenter and a loading dialog built with the
 * message_dialog string come from Koin.
 */
package com.brivaro.policy.page.login

import android.content.Intent
import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.dialog.LoadingDialog
import com.brivaro.policy.page.company.CompanyPolisActivity
import com.brivaro.policy.page.register.RegisterOneActivity
import kotlinx.android.synthetic.main.activity_login_one.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class LoginOneActivity : BaseActivity(), LoginOneContract.View {

    private val loadingDialog: LoadingDialog by inject { parametersOf(getString(R.string.message_dialog)) }

    override val presenter: LoginOneContract.Presenter by inject()

    override fun codeHere() {
        presenter.subscribe(this)

        setOnClick()
    }

    override fun setLayout() = R.layout.activity_login_one

    /**
     * Only the first empty field gets an error: with both fields empty, only the email field is
     * flagged. The presenter is called only when both are non-empty.
     */
    override fun validateInput() {
        val mail = inputEmail.text.toString()
        val pswd = inputPassword.text.toString()
        if (mail.isEmpty()) {
            inputEmail.error = getString(R.string.required)
        } else if (pswd.isEmpty()) {
            inputPassword.error = getString(R.string.required)
        } else {
            presenter.loginUserOne(mail, pswd)
        }
    }

    override fun openMainPage() {
        startActivity(Intent(this, CompanyPolisActivity::class.java))
        // Finishing removes the login screen from the back stack, so pressing back on the main
        // page does not return here.
        finish()
    }

    override fun setOnClick() {
        btnLogin.setOnClickListener {
            validateInput()
        }
        btnRegister.setOnClickListener {
            val intent = Intent(this, RegisterOneActivity::class.java)
            startActivity(intent)
        }
    }

    override fun showProgress() = loadingDialog.showDialog(supportFragmentManager)

    override fun dismissProgress() = loadingDialog.dismiss()

    override fun showError(message: String) {
        showMessageError(message)
    }

    override fun onDestroyAcitivity() {
        presenter.unSubscribe()
    }
}

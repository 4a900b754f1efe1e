/*
 * Login screen for the second user type: it reads email and password, checks that neither is
 * empty, and hands them to LoginTwoContract.Presenter. codeHere subscribes the presenter to this
 * view before wiring the buttons, and onDestroyAcitivity unsubscribes it. The presenter then
 * reports back through showProgress, dismissProgress, showError and openMainPage.
 */
package com.brivaro.policy.page.login

import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.dialog.LoadingDialog
import com.brivaro.policy.page.agen.home.AgenHomeActivity
import com.brivaro.policy.page.register.RegisterTwoActivity
import com.google.android.material.textfield.TextInputEditText
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class LoginTwoActivity : BaseActivity(), LoginTwoContract.View {

    /**
     * Koin injects lazily, so getString runs on first use, once the activity has a context.
     */
    private val loadingDialog: LoadingDialog by inject { parametersOf(getString(R.string.message_dialog)) }
    override val presenter: LoginTwoContract.Presenter by inject()

    override fun setLayout(): Int = R.layout.activity_login_two

    override fun codeHere() {
        presenter.subscribe(this)
        setOnClick()
    }

    /**
     * Fields are checked in order and only the first empty one is flagged; with both empty, only
     * the email field shows the error.
     */
    override fun validateInput() {

        val email = findViewById<TextInputEditText>(R.id.inputEmail).text.toString()
        val password = findViewById<TextInputEditText>(R.id.inputPassword).text.toString()

        if (email.isEmpty()) {
            findViewById<TextInputEditText>(R.id.inputEmail).error = getString(R.string.required)
        } else if (password.isEmpty()) {
            findViewById<TextInputEditText>(R.id.inputPassword).error = getString(R.string.required)
        } else {
            presenter.loginUserTwo(email, password)
        }

    }

    /**
     * finish() removes the login screen, so pressing back from AgenHomeActivity does not return
     * here.
     */
    override fun openMainPage() {
        startActivity(Intent(this@LoginTwoActivity, AgenHomeActivity::class.java))
        this@LoginTwoActivity.finish()
    }

    override fun setOnClick() {
        findViewById<Button>(R.id.btnLogin).setOnClickListener {
            validateInput()
        }

        // Registration opens on top without finishing, so back returns to this login screen.
        findViewById<TextView>(R.id.btnRegister).setOnClickListener {
            startActivity(Intent(this, RegisterTwoActivity::class.java))
        }
    }

    override fun showProgress() {
        loadingDialog.showDialog(supportFragmentManager)
    }

    override fun dismissProgress() {
        loadingDialog.dismiss()
    }

    override fun showError(message: String) {
        showMessageError(message)
    }

    override fun onDestroyAcitivity() {
        presenter.unSubscribe()
    }

}

/*
 * Collects an email, a birth date and a policy number, checks them on submit, then hands the three
 * input views to the presenter, which runs the request and calls back for progress, errors and
 * success. The presenter is subscribed in codeHere before the click listeners are set, and
 * unsubscribed in onDestroyAcitivity. Clicking the birth-date field opens a date picker that
 * writes the chosen day into that field as yyyy-MM-dd.
 */
package com.brivaro.policy.page.register

import android.view.View
import android.widget.EditText
import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.dialog.LoadingDialog
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.android.synthetic.main.activity_register_one.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class RegisterOneActivity : BaseActivity(), RegisterOneContract.View{

    /**
     * Koin resolves the dialog lazily on first use and passes the string resource as its
     * parameter.
     */
    private val loadingDialog: LoadingDialog by inject { parametersOf(getString(R.string.message_dialog)) }
    override val presenter: RegisterOneContract.Presenter by inject()

    override fun codeHere() {
        setToolbar("Register Pemegang Polis")
        // Subscribing first means the presenter already holds this view when the first submit can
        // fire.
        presenter.subscribe(this)

        setOnClick()

    }

    /**
     * Checks the fields in order and stops at the first empty one, so one tap marks only one
     * field; with both email and date empty, only email gets the error. Whitespace is not trimmed,
     * so a blank space passes.
     */
    override fun validateInput() {
        val email = inputEmail.text.toString()
        val tgllahir = inputTglLahir.text.toString()
        val policyno = inputPolicyNo.text.toString()

        if (email.isEmpty()){
            inputEmail.error = getString(R.string.required)
        }else if (tgllahir.isEmpty()){
            inputTglLahir.error = getString(R.string.required)
        }else if (policyno.isEmpty()){
            inputPolicyNo.error = getString(R.string.required)
        }else {
            // The views themselves are passed, not their text, so the presenter can clear them
            // after a successful registration.
            presenter.doRegisterOne(inputEmail,
                    inputTglLahir, inputPolicyNo)
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_register_one
    }

    private fun dialogDatePickerLight(v: View) {
        val cal = Calendar.getInstance()
        val dpd = DatePickerDialog.newInstance(
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    val mcurrentTime = Calendar.getInstance()
                    // Starts from the current time and overwrites only the date parts; monthOfYear
                    // is zero-based like Calendar.MONTH, so it is set unchanged.
                    mcurrentTime.set(Calendar.YEAR, year)
                    mcurrentTime.set(Calendar.MONTH, monthOfYear)
                    mcurrentTime.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    val ls = mcurrentTime.timeInMillis
                    // For 5 March 1990 this writes "1990-03-05".
                    val df = SimpleDateFormat("yyyy-MM-dd")
                    (v as EditText).setText(df.format(Date(ls)))

                },
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH)
        )
        dpd.setThemeDark(false)
        dpd.accentColor = resources.getColor(R.color.colorPrimary)
        // Capping at today keeps future birth dates out; the picker also opens on today.
        dpd.maxDate = cal
        dpd.show(supportFragmentManager, "Expiration Date")
    }


    override fun setOnClick() {
        btnSubmit.setOnClickListener {
            validateInput()
        }

        inputTglLahir.setOnClickListener {
            dialogDatePickerLight(it)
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

    /**
     * Releases the presenter when the screen is destroyed, pairing with subscribe in codeHere.
     */
    override fun onDestroyAcitivity() {
        presenter.unSubscribe()
    }

}

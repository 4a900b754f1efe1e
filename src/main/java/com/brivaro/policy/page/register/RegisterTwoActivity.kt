/*
 * Collects an agent's email, birth date and agent code, then hands the three fields to the
 * injected presenter once none is empty. The presenter is subscribed in codeHere before click
 * handlers are wired, and unsubscribed in onDestroyAcitivity. While subscribed, it drives the
 * loading dialog and error messages through the View callbacks. The birth-date field is filled
 * from a date picker.
 */
package com.brivaro.policy.page.register

import android.view.View
import android.widget.EditText
import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.dialog.LoadingDialog
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import kotlinx.android.synthetic.main.activity_register_two.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class RegisterTwoActivity :BaseActivity(), RegisterTwoContract.View {
    /**
     * Resolved lazily on the first show or dismiss, and built with the dialog message string as
     * its parameter.
     */
    private val loadingDialog: LoadingDialog by inject { parametersOf(getString(R.string.message_dialog)) }

    override fun setLayout(): Int = R.layout.activity_register_two

    override fun codeHere() {
        setToolbar("Register Agen")
        presenter.subscribe(this)
        setOnClick()
    }

    override val presenter: RegisterTwoContract.Presenter by inject()

    override fun setOnClick() {
        btnSubmit.setOnClickListener {
            validateInput()
        }

        inputTglLahir.setOnClickListener {
            dialogDatePickerLight(it)
        }
    }

    /**
     * Checks fields top to bottom and marks only the first empty one, so a form with both email
     * and code blank flags just the email. The presenter receives the EditText views themselves,
     * not their text.
     */
    override fun validateInput() {
        val email : String = inputEmail.text.toString()
        val tglLahir : String = inputTglLahir.text.toString()

        val agenCode : String = inputAgenCode.text.toString()

        if (email.isEmpty()) {
            inputEmail.error = getString(R.string.required)
        } else if (tglLahir.isEmpty()) {
            inputTglLahir.error = getString(R.string.required)
        }else if (agenCode.isEmpty()) {
            inputAgenCode.error = getString(R.string.required)
        }
        else {
            presenter.doRegisterTwo(inputEmail, inputTglLahir, inputAgenCode)
        }
    }


    private fun dialogDatePickerLight(v: View) {
        val cal = Calendar.getInstance()

        // monthOfYear is zero-based like Calendar.MONTH, so picking 7 May 1990 arrives as 1990, 4,
        // 7 and is written as "1990-05-07".
        val dpd = DatePickerDialog.newInstance({ view, year, monthOfYear, dayOfMonth ->
            val pickedDate: Calendar = Calendar.getInstance()
            pickedDate.set(Calendar.YEAR, year)
            pickedDate.set(Calendar.MONTH, monthOfYear)
            pickedDate.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val milisec: Long = pickedDate.getTimeInMillis()
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            (v as EditText).setText(dateFormat.format(Date(milisec)))

        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
        dpd.setThemeDark(false)
        dpd.setAccentColor(resources.getColor(R.color.colorPrimary))
        // The picker opens on today, and the same instant caps the selectable range, so no future
        // birth date can be chosen.
        dpd.setMaxDate(cal)
        dpd.show(supportFragmentManager, "Expiration Date")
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

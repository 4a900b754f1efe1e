/*
 * Drives the holder and agent registration screens as a user would and checks what each shows
 * afterwards. The fill helper types the e-mail, picks a birth date through the date picker dialog,
 * enters the policy number or agent code, and taps submit. texts reads fields back, and
 * successText waits for the success dialog and returns its message. The tests cover a successful
 * registration, a repeated one that is refused, the generic error with the loading dialog gone,
 * and the required-field errors that empty forms produce.
 */
package com.brivaro.policy

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.brivaro.policy.component.dialog.DialogSuccessFragment
import com.brivaro.policy.page.register.RegisterOneActivity
import com.brivaro.policy.page.register.RegisterTwoActivity
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

class RegisterTest : AppTest() {
    /**
     * A null year skips the date picker, so the birth-date field stays empty. The month is passed
     * as the picker takes it: 7 shows as 08.
     */
    private fun AppCompatActivity.fill(email: String, year: Int?, month: Int, day: Int, number: String) {
        findViewById<EditText>(R.id.inputEmail).setText(email)
        if (year != null) {
            findViewById<View>(R.id.inputTglLahir).performClick()
            // The picker is attached only after pending transactions run. single() fails the test
            // unless exactly one picker is showing.
            supportFragmentManager.executePendingTransactions()
            val dpd = supportFragmentManager.fragments.filterIsInstance<DatePickerDialog>().single()
            dpd.onDayOfMonthSelected(year, month, day)
            // Choosing the day does not fill the field; pressing the picker's OK button commits
            // the date.
            dpd.dialog!!.findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
            supportFragmentManager.executePendingTransactions()
        }
        // The third field depends on the screen: the policy number on the holder form, the agent
        // code on any other.
        findViewById<EditText>(if (this is RegisterOneActivity) R.id.inputPolicyNo else R.id.inputAgenCode).setText(number)
        findViewById<View>(R.id.btnSubmit).performClick()
    }

    private fun Activity.texts(vararg ids: Int) = ids.map { findViewById<EditText>(it).text.toString() }

    private fun AppCompatActivity.success() =
        supportFragmentManager.fragments.filterIsInstance<DialogSuccessFragment>().singleOrNull()

    private fun AppCompatActivity.successText(): String? {
        // Polls until the success dialog is present, then reads its message view; the !! fails the
        // test if the dialog has no view.
        waitUntil { success() != null }
        return success()!!.view!!.findViewById<TextView>(R.id.tv_message).text.toString()
    }

    @Test
    fun holderRegistersOnceThenIsRefused() {
        val a = start(RegisterOneActivity::class.java)
        a.fill("dewi@contoh.id", 1990, 7, 21, "1002600301")
        assertEquals("1990-08-21", a.texts(R.id.inputTglLahir).single())
        assertEquals("Registrasi berhasil, silakan login dengan dewi@contoh.id", a.successText())
        // The success dialog adds one back-stack entry. That is why the back press below pops the
        // dialog and leaves the activity open.
        assertEquals(1, a.supportFragmentManager.backStackEntryCount)
        // After success the e-mail, date and policy fields are all cleared.
        assertEquals(listOf("", "", ""), a.texts(R.id.inputEmail, R.id.inputTglLahir, R.id.inputPolicyNo))
        a.onBackPressed()
        a.supportFragmentManager.executePendingTransactions()
        assertNull(a.success())
        assertFalse(a.isFinishing)
        a.fill("dewi@contoh.id", 1990, 7, 21, "1002600301")
        // Sending the same data again is refused with a toast, and the form keeps what was typed.
        waitUntil { toastText() == "Nomor polis sudah terdaftar" }
        assertEquals(listOf("dewi@contoh.id", "1990-08-21", "1002600301"), a.texts(R.id.inputEmail, R.id.inputTglLahir, R.id.inputPolicyNo))
    }

    @Test
    fun agentRegisters() {
        val a = start(RegisterTwoActivity::class.java)
        a.fill("joko@contoh.id", 1992, 11, 5, "AGN003")
        assertEquals("Registrasi berhasil, silakan login dengan joko@contoh.id", a.successText())
        assertEquals(listOf("", "", ""), a.texts(R.id.inputEmail, R.id.inputTglLahir, R.id.inputAgenCode))
    }

    @Test
    fun gatewayPageOrOtherCodeShowsGenericErrorAndEndsLoading() {
        underOddReplies(listOf(RegisterOneActivity::class.java, RegisterTwoActivity::class.java),
            { start(it).apply { fill("dewi@contoh.id", 1990, 7, 21, "1002600301") } }) { _, a ->
            toastText() == generic && a.supportFragmentManager.findFragmentByTag("LoadingDialog") == null
        }
    }

    @Test
    fun emptyRegistrationFieldsGetRequiredInOrder() {
        for (type in listOf(RegisterOneActivity::class.java, RegisterTwoActivity::class.java)) {
            val ids = listOf(R.id.inputEmail, R.id.inputTglLahir, if (type == RegisterOneActivity::class.java) R.id.inputPolicyNo else R.id.inputAgenCode)
            // The steps fill more fields each time, so step i leaves field i as the first empty
            // one. Step 2 sets e-mail and date (1990, month 0, day 1) but no number.
            listOf<AppCompatActivity.() -> Unit>({ fill("", null, 0, 0, "") }, { fill("a@contoh.id", null, 0, 0, "") },
                { fill("a@contoh.id", 1990, 0, 1, "") }).forEachIndexed { i, step ->
                val a = start(type).apply(step)
                val required = a.getString(R.string.required)
                // Only the first empty field gets the required error. For step 0 the expected list
                // is [required, null, null], and no success dialog may appear.
                assertEquals(ids.indices.map { if (it == i) required else null }, ids.map { a.findViewById<EditText>(it).error?.toString() })
                assertNull(a.success())
            }
        }
    }
}

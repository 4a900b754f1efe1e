/*
 * Robolectric tests of the login flow: the menu's four buttons, holder and agent login,
 * required-field errors, wrong passwords, odd server replies and timeouts. login fills both fields
 * and presses the button. opened then polls until an activity start is queued and returns its
 * class name. Each success is checked three ways: the screen started, the single user row stored
 * through UserDao, and the session preferences that AgenTest and CompanyTest set by hand.
 */
package com.brivaro.policy

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.brivaro.policy.data.db.UserDao
import com.brivaro.policy.page.agen.home.AgenHomeActivity
import com.brivaro.policy.page.company.CompanyPolisActivity
import com.brivaro.policy.page.login.LoginOneActivity
import com.brivaro.policy.page.login.LoginTwoActivity
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.net.SocketTimeoutException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {
    /**
     * Returns as soon as the button is clicked, so the request may still be running and callers
     * wait for its outcome.
     */
    private fun <T : Activity> login(type: Class<T>, email: String, password: String): T = start(type).apply {
        findViewById<EditText>(R.id.inputEmail).setText(email)
        findViewById<EditText>(R.id.inputPassword).setText(password)
        findViewById<View>(R.id.btnLogin).performClick()
    }

    /**
     * peekNextStartedActivity leaves the intent queued during the wait, and nextStartedActivity
     * then takes it.
     */
    private fun opened(a: Activity): String? {
        waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        return shadowOf(a).nextStartedActivity.component?.className
    }

    /**
     * Subscribes the UserDao query on the io scheduler and blocks on it, so the database is read
     * off the main thread.
     */
    private fun users() = GlobalContext.get().get<UserDao>().getAll().subscribeOn(Schedulers.io()).blockingGet()

    @Test
    fun loginMenuOpensBothLoginsAndTheTwoWebPages() {
        val menu = start(LoginActivity::class.java)
        // The two login buttons pass no url extra. The web company and contact buttons both open
        // CustomWebView, each with its own url extra.
        val pages = listOf(R.id.btnPemegangPolis, R.id.btnTenagaPemasar, R.id.btnWebPerusahaan, R.id.btnContactUS).map {
            menu.findViewById<View>(it).performClick()
            shadowOf(menu).nextStartedActivity.let { i -> i.component!!.shortClassName to i.getStringExtra("url") }
        }
        assertEquals(listOf(".page.login.LoginOneActivity" to null, ".page.login.LoginTwoActivity" to null,
            ".CustomWebView" to "https://203.0.113.10", ".CustomWebView" to "https://203.0.113.10/kontak-perusahaan"), pages)
    }

    @Test
    fun holderLoginSavesUserAndSessionThenOpensPolicyList() {
        val a = login(LoginOneActivity::class.java, "bambang@contoh.id", "bambang2026")
        assertEquals(CompanyPolisActivity::class.java.name, opened(a))
        assertTrue(a.isFinishing)
        with(users().single()) { assertEquals(listOf("1", "bambang@contoh.id", "Bambang Prasetyo", "2002600201"), listOf(tipe, alamat_email, full_name, policy_no)) }
        // A holder login also sets unitLink, and here the policy is a unit-link one. The activity
        // finishes so Back does not return to the login.
        assertTrue(pref.isLoggedIn() && pref.unitLink)
        assertEquals(listOf("1", "2002600201", "bambang@contoh.id", "Bambang Prasetyo"),
            listOf(pref.tipe, pref.policyNo, pref.get("PREF_EMAIL", ""), pref.get("FULLNAME", "")))
    }

    @Test
    fun agentLoginSavesUserAndSessionThenOpensAgentHome() {
        val a = login(LoginTwoActivity::class.java, "maya@contoh.id", "maya2026")
        assertEquals(AgenHomeActivity::class.java.name, opened(a))
        with(users().single()) { assertEquals(listOf("maya@contoh.id", "Maya Sari", "AGN002"), listOf(alamat_email, full_name, agen_code)) }
        assertTrue(pref.isLoggedIn())
        assertEquals(listOf("2", "AGN002", "maya@contoh.id", "Maya Sari"),
            listOf(pref.tipe, pref.get("AGENCODE", ""), pref.get("PREF_EMAIL", ""), pref.get("FULLNAME", "")))
    }

    @Test
    fun emptyLoginFieldsGetRequiredInOrder() {
        val required = start(LoginActivity::class.java).getString(R.string.required)
        for (type in listOf(LoginOneActivity::class.java, LoginTwoActivity::class.java)) {
            val a = login(type, "", "")
            // With both fields empty only email gets the error, so checking stops at the first
            // empty field. With email filled, password gets the error and no activity starts.
            assertEquals(listOf(required, null), listOf(R.id.inputEmail, R.id.inputPassword).map { a.findViewById<EditText>(it).error?.toString() })
            val b = login(type, "sari@contoh.id", "")
            assertEquals(listOf(null, required), listOf(R.id.inputEmail, R.id.inputPassword).map { b.findViewById<EditText>(it).error?.toString() })
            assertNull(shadowOf(b).peekNextStartedActivity())
        }
    }

    @Test
    fun wrongPasswordShowsServerMessageWhileLoadingDialogComesAndGoes() {
        for (type in listOf(LoginOneActivity::class.java, LoginTwoActivity::class.java)) {
            ShadowToast.reset()
            val a = login(type, "sari@contoh.id", "salah")
            // Commits pending fragment transactions so the loading dialog is attached before its
            // tag is looked up.
            a.supportFragmentManager.executePendingTransactions()
            assertNotNull(a.supportFragmentManager.findFragmentByTag("LoadingDialog"))
            waitUntil { toastText() == "Email atau kata kunci salah" }
            // The server's message appears as a toast, and the loading dialog is removed
            // afterwards.
            waitUntil { a.supportFragmentManager.findFragmentByTag("LoadingDialog") == null }
        }
        // Failed logins leave no user row in the database.
        assertTrue(users().isEmpty())
    }

    @Test
    fun gatewayPageOrOtherCodeShowsGenericErrorAndEndsLoading() {
        // Both logins must show the generic toast and dismiss the loading dialog, for the 502 page
        // and for the 202 alike.
        underOddReplies(listOf(LoginOneActivity::class.java, LoginTwoActivity::class.java), { login(it, "sari@contoh.id", "sari2026") }) { _, a ->
            toastText() == generic && a.supportFragmentManager.findFragmentByTag("LoadingDialog") == null
        }
    }

    @Test
    fun timeoutShowsKoneksiTimeout() {
        // Every request fails with a socket timeout, which shows its own message instead of the
        // generic one.
        serverAnswers { Single.error<Any>(SocketTimeoutException()) }
        for (type in listOf(LoginOneActivity::class.java, LoginTwoActivity::class.java)) {
            ShadowToast.reset()
            login(type, "sari@contoh.id", "sari2026")
            waitUntil { toastText() == "Koneksi Timeout" }
        }
    }
}

/*
 * Robolectric tests of the agent screens against the stub server: home with its menu, logout,
 * agent data, team, production, remuneration and its slip detail. Each test first writes a
 * logged-in agent session into preferences. It then starts a screen, waits on the main looper
 * until the list stops refreshing, and compares the text views of the bound rows. Error cases
 * replace the web service through the serverAnswers helpers of AppTest, so every request gets a
 * chosen reply.
 */
package com.brivaro.policy

import android.app.Activity
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brivaro.policy.page.agen.home.AgenHomeActivity
import com.brivaro.policy.page.agen.info_team.AgenInfoTeamActivity
import com.brivaro.policy.page.agen.informasi_agen.AgenInformasiActivity
import com.brivaro.policy.page.agen.produksi.AgenProduksiActivity
import com.brivaro.policy.page.agen.remunerasi.AgenRemunerasiActivity
import com.brivaro.policy.page.agen.remunerasi.AgenRemunerasiDetailActivity
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class AgenTest : AppTest() {
    /**
     * Fills the same preferences that a successful agent login leaves, with type "2" and the keys
     * LoginTest checks. Tests can then open agent screens directly without driving the login
     * screen.
     */
    private fun loginAs(email: String, name: String, code: String) {
        pref.setLogin(true)
        pref.tipe = "2"
        pref.email = email
        pref.save("FULLNAME", name)
        pref.save("AGENCODE", code)
    }

    private fun rudi() = loginAs("rudi@contoh.id", "Rudi Hartono", "AGN001")

    /**
     * These are the extras that tapping a remuneration slip passes on, as the remuneration test
     * asserts. The detail tests therefore start the page as if from that tap.
     */
    private fun slip() = Intent().putExtra("slip_code", "SLP202603AGN001").putExtra("id_slip", "2")

    /**
     * Treats the end of the SwipeRefreshLayout spinner as the sign that the screen's request has
     * answered. waitUntil gives up after 500 rounds of idle plus a 20 ms sleep, which is roughly
     * ten seconds.
     */
    private fun <T : Activity> loaded(a: T): T = a.also {
        waitUntil { !it.findViewById<SwipeRefreshLayout>(R.id.srl_list).isRefreshing }
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null) = loaded(start(type, intent))

    /**
     * Reads the same text view from each row in adapter order, so a whole column can be compared
     * with one listOf.
     */
    private fun List<View>.texts(id: Int) = map { it.findViewById<TextView>(id).text.toString() }

    private fun noresult(a: Activity) = a.findViewById<View>(R.id.noresult).visibility == View.VISIBLE

    /**
     * Clicks a button of the most recent AlertDialog. It then idles the main looper so the click's
     * handler, and any activity start it posts, have run before the assertions.
     */
    private fun answer(button: Int) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Spinner position month is sent as month number month + 1, as the filter sweep checks. The
     * year is typed, then the filter is pressed and the reload awaited.
     */
    private fun filter(a: Activity, month: Int) {
        a.findViewById<Spinner>(R.id.mbulan).setSelection(month)
        a.findViewById<EditText>(R.id.mtahun).setText("2026")
        a.findViewById<Button>(R.id.btnfilter).performClick()
        loaded(a)
    }

    @Test
    fun agentHomeShowsProfileAndOpensMenuPages() {
        rudi()
        val home = start(AgenHomeActivity::class.java)
        assertEquals("Rudi Hartono", home.findViewById<TextView>(R.id.fullName).text.toString())
        assertEquals("AGN001", home.findViewById<TextView>(R.id.agenCode).text.toString())
        // The menu has its own RecyclerView, so rows is given rvMenu instead of the default list
        // id.
        val menu = rows(home, R.id.rvMenu)
        assertEquals(listOf("Data Agen", "Team", "Produksi", "Remunerasi"), menu.texts(R.id.txt_menu))
        val pages = listOf(AgenInformasiActivity::class, AgenInfoTeamActivity::class,
            AgenProduksiActivity::class, AgenRemunerasiActivity::class)
        // nextStartedActivity removes the intent it returns, so each row's check sees only the
        // start caused by its own click.
        menu.zip(pages).forEach { (row, page) ->
            row.performClick()
            assertEquals(page.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun agentLogoutAsksThenClearsLoginAndReturnsToLogin() {
        rudi()
        val home = start(AgenHomeActivity::class.java)
        home.findViewById<View>(R.id.btnLogout).performClick()
        // Negative comes first: the session must survive and the activity stay open, which shows
        // that only the positive button logs out.
        answer(BUTTON_NEGATIVE)
        assertTrue(pref.isLoggedIn())
        assertFalse(home.isFinishing)
        home.findViewById<View>(R.id.btnLogout).performClick()
        answer(BUTTON_POSITIVE)
        assertFalse(pref.isLoggedIn())
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertTrue(home.isFinishing)
    }

    @Test
    fun agentDataListsTheAgentsRecord() {
        rudi()
        val r = rows(open(AgenInformasiActivity::class.java))
        // Pairs each subject label with its description, so fields are found by label and row
        // order does not matter.
        val data = r.texts(R.id.txt_subject).zip(r.texts(R.id.txt_description)).toMap()
        assertEquals("AGN001", data["Kode Agen"])
        assertEquals("Rudi Hartono", data["Nama"])
        assertEquals("Unit Manager", data["Level"])
        assertEquals("rudi@contoh.id", data["Email"])
    }

    @Test
    fun teamListsMembersAndEmptyTeamShowsNoresult() {
        rudi()
        val team = open(AgenInfoTeamActivity::class.java)
        assertFalse(noresult(team))
        val r = rows(team)
        assertEquals(listOf("AGN002", "AGN003"), r.texts(R.id.agen_code))
        assertEquals(listOf("Maya Sari", "Joko Susilo"), r.texts(R.id.agen_name))
        assertEquals(listOf("Aktif", "Tidak Aktif"), r.texts(R.id.status))
        // Logging in again as an agent who has no team of their own only overwrites preferences.
        // The newly started screen must hide the list and show noresult.
        loginAs("maya@contoh.id", "Maya Sari", "AGN002")
        val empty = open(AgenInfoTeamActivity::class.java)
        assertTrue(noresult(empty))
        assertEquals(View.GONE, empty.findViewById<View>(R.id.rv_list).visibility)
    }

    @Test
    fun productionListsTheChosenMonth() {
        rudi()
        val page = open(AgenProduksiActivity::class.java)
        // Position 2 is the third month. Its two policies show their closer with a prefix and
        // their contribution grouped with dots.
        filter(page, 2)
        val r = rows(page)
        assertEquals(listOf("Rina Kusuma", "Hendra Wijaya"), r.texts(R.id.policy_holder))
        assertEquals(listOf("Penutup : Maya Sari", "Penutup : Rudi Hartono"), r.texts(R.id.penutup))
        assertEquals(listOf("1.500.000", "450.000"), r.texts(R.id.kontribusi))
        // Position 11, the last month, has no production, so the list is hidden behind noresult.
        filter(page, 11)
        assertTrue(noresult(page))
        assertEquals(View.GONE, page.findViewById<View>(R.id.rv_list).visibility)
    }

    @Test
    fun remunerationListsSlipsAndTappingOneOpensItsDetail() {
        rudi()
        val page = open(AgenRemunerasiActivity::class.java)
        // The second month has no slips and the third has exactly one, which single enforces.
        filter(page, 1)
        assertTrue(noresult(page))
        filter(page, 2)
        val slip = rows(page).single()
        assertEquals("Kode Slip : SLP202603AGN001", slip.findViewById<TextView>(R.id.slip_code).text.toString())
        assertEquals("Netto : 209.000", slip.findViewById<TextView>(R.id.remunerasi_netto).text.toString())
        // The slip's code and id travel to the detail as extras, and the detail test reuses them
        // through slip().
        slip.performClick()
        val next = shadowOf(page).nextStartedActivity
        assertEquals(AgenRemunerasiDetailActivity::class.java.name, next.component!!.className)
        assertEquals("SLP202603AGN001", next.getStringExtra("slip_code"))
        assertEquals("2", next.getStringExtra("id_slip"))
    }

    @Test
    fun remunerationDetailListsTheSlipsRows() {
        // No session is set here, yet the slip extras alone are enough for the detail to list both
        // rows.
        val r = rows(open(AgenRemunerasiDetailActivity::class.java, slip()))
        assertEquals(listOf("1002600401", "2002600402"), r.texts(R.id.policy_no))
        assertEquals(listOf("Topup : 500.000", "Topup : 0"), r.texts(R.id.kontribusi_topup))
        assertEquals(listOf("Dasar : 135.000", "Dasar : 75.000"), r.texts(R.id.remunerasi_dasar))
    }

    @Test
    fun filterSendsMonthLabelsAsNumbersAndYearStartsAtThisYear() {
        rudi()
        // The year field starts at the device's current year, read the same way through Calendar.
        val year = Calendar.getInstance().get(Calendar.YEAR).toString()
        val production = open(AgenProduksiActivity::class.java)
        val remuneration = open(AgenRemunerasiActivity::class.java)
        for (page in listOf(production, remuneration))
            assertEquals(year, page.findViewById<EditText>(R.id.mtahun).text.toString())
        // Sweeps all twelve positions. Position m must filter on month m + 1 zero-padded, so
        // position 0 gives -01. Production has dated rows only for the first six months, and
        // remuneration only at positions 0 and 2.
        for (m in 0..11) {
            val month = "2026-%02d".format(m + 1)
            filter(production, m)
            if (m < 6) assertTrue(rows(production).texts(R.id.accepted_date).run { isNotEmpty() && all { it.startsWith(month) } })
            else assertTrue(noresult(production))
            filter(remuneration, m)
            if (m == 0 || m == 2) assertEquals(listOf("Periode : $month"), rows(remuneration).texts(R.id.periode_remunerasi))
            else assertTrue(noresult(remuneration))
        }
    }

    @Test
    fun emailTheServerDoesNotKnowShowsAnError() {
        // An agent the server does not know gets the generic error toast instead of an empty team
        // list.
        loginAs("hilang@contoh.id", "Hilang", "AGN009")
        open(AgenInfoTeamActivity::class.java)
        assertEquals(generic, toastText())
    }

    @Test
    fun gatewayPageOrOtherCodeShowsGenericError() {
        rudi()
        // Every agent page, including the detail opened with slip extras, must show the generic
        // toast twice: once for a 502 HTML page and once for a bodiless 202. The 202 case shows
        // that any code other than 200 counts as an error.
        underOddReplies(listOf(AgenInformasiActivity::class.java, AgenInfoTeamActivity::class.java, AgenProduksiActivity::class.java,
            AgenRemunerasiActivity::class.java, AgenRemunerasiDetailActivity::class.java), { open(it, slip()) }) { _, _ -> toastText() == generic }
    }

    @Test
    fun rowsWithoutAmountsShowZero() {
        rudi()
        // From here every request returns one row with no fields. Each amount must then print as 0
        // rather than fail or show null.
        oneEmptyRow()
        assertEquals(listOf("0"), rows(open(AgenProduksiActivity::class.java)).texts(R.id.kontribusi))
        assertEquals(listOf("Netto : 0"), rows(open(AgenRemunerasiActivity::class.java)).texts(R.id.remunerasi_netto))
        assertEquals(listOf("Topup : 0"), rows(open(AgenRemunerasiDetailActivity::class.java, slip())).texts(R.id.kontribusi_topup))
    }
}

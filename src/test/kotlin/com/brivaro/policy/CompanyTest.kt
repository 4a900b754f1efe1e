/*
 * Robolectric tests of the policyholder screens: the policy list, home menu and logout, policy
 * information, payments, unit-link and non-link funds, the claim form web page and stages. holder
 * writes a logged-in holder session of type "1" for a chosen policy. Most tests start a screen,
 * poll until the adapter reaches an expected row count, then read row text and colours. listPages
 * drives the shared checks for server messages, empty rows and empty results, and its order must
 * match the texts zipped against it.
 */
package com.brivaro.policy

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.brivaro.policy.page.company.CompanyPolisActivity
import com.brivaro.policy.page.company.formulir_klaim.FormulirKlaimActivity
import com.brivaro.policy.page.company.home.CompanyHomeActivity
import com.brivaro.policy.page.company.informasi_dana_link.CompanyInformasiDanaLinkActivity
import com.brivaro.policy.page.company.informasi_dana_nonlink.CompanyInformasiDanaNonLinkActivity
import com.brivaro.policy.page.company.informasi_polis.CompanyInformasiPolisActivity
import com.brivaro.policy.page.company.pembayaran.CompanyPembayaranActivity
import com.brivaro.policy.page.company.tahapan.CompanyTahapanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

class CompanyTest : AppTest() {
    /**
     * The order is payments, link funds, non-link funds, stages. rowsWithoutAmountsShowZero pairs
     * its expected texts by this position.
     */
    private val listPages = listOf<Class<out Activity>>(CompanyPembayaranActivity::class.java, CompanyInformasiDanaLinkActivity::class.java,
        CompanyInformasiDanaNonLinkActivity::class.java, CompanyTahapanActivity::class.java)

    /**
     * An empty policyNo makes the server reject the list requests. unitLink picks which funds page
     * the home menu opens.
     */
    private fun holder(policyNo: String, unitLink: Boolean = false) {
        pref.setLogin(true)
        pref.tipe = "1"
        pref.email = "sari@contoh.id"
        pref.policyNo = policyNo
        pref.unitLink = unitLink
        pref.save("FULLNAME", "Sari Wulandari")
    }

    private fun Activity.list(id: Int = R.id.rv_list) = findViewById<RecyclerView>(id)

    /**
     * Gives -1 while no adapter is set, so a wait on a row count never passes before the first
     * response binds one.
     */
    private fun Activity.count() = list().adapter?.itemCount ?: -1

    private fun Activity.row(i: Int, id: Int = R.id.rv_list) = rows(this, id)[i]

    private fun Activity.text(i: Int, id: Int) = row(i).findViewById<TextView>(id)

    /**
     * Resolves a colour resource to the int that currentTextColor returns, so text colours compare
     * directly.
     */
    private fun Activity.colour(name: Int) = resources.getColor(name)

    @Test
    fun policyListRefreshesAndOpensTappedPolicy() {
        holder("")
        val polis = start(CompanyPolisActivity::class.java)
        waitUntil { polis.count() == 2 }
        val shown = polis.list().adapter
        // The refresh listener is held in the private field mListener. The next statement reads it
        // by reflection and calls onRefresh, as a pull gesture would.
        val srl = polis.findViewById<SwipeRefreshLayout>(R.id.srl_list)
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The refresh counts as done only once a new adapter has replaced the captured one and the
        // spinner has stopped. A count check alone would already pass on the old adapter.
        waitUntil { polis.list().adapter !== shown && !srl.isRefreshing }
        assertEquals("Aga Proteksi Keluarga", polis.text(1, R.id.product_name).text)
        // Continuing stores the tapped policy's number in preferences and starts home, which shows
        // that number joined to the product name.
        polis.row(1).findViewById<View>(R.id.btnContinue).performClick()
        assertEquals("1002600102", pref.policyNo)
        val home = started(polis)
        assertEquals("1002600102 - Aga Proteksi Keluarga", home.findViewById<TextView>(R.id.policyContract).text)
    }

    @Test
    fun homeOpensMenuPagesAndLogsOut() {
        holder("1002600101")
        val home = start(CompanyHomeActivity::class.java,
            Intent().putExtra("policy_no", "1002600101").putExtra("product_name", "Aga Pendidikan Anak"))
        assertEquals("Sari Wulandari", home.findViewById<TextView>(R.id.fullName).text)
        assertEquals("1002600101 - Aga Pendidikan Anak", home.findViewById<TextView>(R.id.policyContract).text)
        // Menu positions 0 to 4 are clicked in order. With unitLink false, position 2 opens the
        // non-link funds page.
        val opened = (0..4).map {
            home.row(it, R.id.rvMenu).performClick()
            shadowOf(home).nextStartedActivity.component!!.className
        }
        assertEquals(listOf(CompanyInformasiPolisActivity::class.java, CompanyPembayaranActivity::class.java,
            CompanyInformasiDanaNonLinkActivity::class.java, FormulirKlaimActivity::class.java,
            CompanyTahapanActivity::class.java).map { it.name }, opened)
        // Changing the preference after the menu is built still changes the target, so the choice
        // is read on each click.
        pref.unitLink = true
        home.row(2, R.id.rvMenu).performClick()
        assertEquals(CompanyInformasiDanaLinkActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        home.findViewById<View>(R.id.btnLogout).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The test polls for finishing instead of checking right after the click, then expects a
        // cleared session and the login screen.
        waitUntil { home.isFinishing }
        assertFalse(pref.isLoggedIn())
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun policyInformationListsItsSubjects() {
        holder("1002600101")
        val info = start(CompanyInformasiPolisActivity::class.java)
        // Policy information comes back as eight subject and description rows, with the holder's
        // name in row 3.
        waitUntil { info.count() == 8 }
        assertEquals("1002600101", info.text(0, R.id.txt_description).text)
        assertEquals("Pemegang Polis", info.text(3, R.id.txt_subject).text)
        assertEquals("Sari Wulandari", info.text(3, R.id.txt_description).text)
    }

    @Test
    fun paymentsShowPickedRowCountWithGroupedAmounts() {
        holder("1002600101")
        val pay = start(CompanyPembayaranActivity::class.java)
        waitUntil { pay.count() == 5 }
        assertEquals("2026-07-15", pay.text(0, R.id.due_date).text)
        assertEquals("500.000", pay.text(0, R.id.kontribusi).text)
        // Picking position 1 of row_numbers reloads payments with more rows, 5 growing to 7 here.
        pay.findViewById<Spinner>(R.id.row_numbers).setSelection(1)
        waitUntil { pay.count() == 7 }
    }

    @Test
    fun unitLinkFundsHaveFourDecimalsGreenForC() {
        holder("2002600201", true)
        val dana = start(CompanyInformasiDanaLinkActivity::class.java)
        waitUntil { dana.count() == 5 }
        // Units use dot grouping and a decimal comma with four places, so 1603.208 shows as
        // 1.603,2080. Row 0 is green and row 1 red, which per the test name follows the C
        // transaction type.
        assertEquals("Transaksi Unit : 820,0040", dana.text(0, R.id.unit).text)
        assertEquals("Saldo Unit : 1.603,2080", dana.text(0, R.id.saldo).text)
        assertEquals(dana.colour(R.color.green_900), dana.text(0, R.id.saldo).currentTextColor)
        assertEquals("Saldo Unit : 150,1000", dana.text(1, R.id.saldo).text)
        assertEquals(dana.colour(R.color.red_900), dana.text(1, R.id.unit).currentTextColor)
        // Position 2 of row_numbers reloads the link funds, 5 growing to 6 rows.
        dana.findViewById<Spinner>(R.id.row_numbers).setSelection(2)
        waitUntil { dana.count() == 6 }
    }

    @Test
    fun nonLinkFundsShowAmountsAndBalance() {
        holder("1002600101")
        val dana = start(CompanyInformasiDanaNonLinkActivity::class.java)
        waitUntil { dana.count() == 5 }
        assertEquals("Nominal : 500.000", dana.text(0, R.id.amount).text)
        assertEquals("Saldo : 1.350.000", dana.text(0, R.id.saldo).text)
        // Non-link amounts are coloured the same way, green on row 0 and red on row 1, with
        // grouped rupiah figures.
        assertEquals(dana.colour(R.color.green_900), dana.text(0, R.id.amount).currentTextColor)
        assertEquals("Biaya Asuransi", dana.text(1, R.id.description).text)
        assertEquals(dana.colour(R.color.red_900), dana.text(1, R.id.amount).currentTextColor)
    }

    @Test
    fun claimFormOpensFormPageOnceFetchedAsksStorageAndOpensNoScriptWindow() {
        holder("1002600101")
        val form = start(FormulirKlaimActivity::class.java)
        val web = shadowOf(form.findViewById<WebView>(R.id.webview))
        // The claim form page loads only after its address is fetched, so the wait is on
        // lastLoadedUrl and not on a list.
        waitUntil { web.lastLoadedUrl != null }
        assertEquals("https://203.0.113.10/formulir", web.lastLoadedUrl)
        // Opening the form also requests write storage permission, and that permission alone.
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            shadowOf(form).lastRequestedPermission.requestedPermissions.toList())
        // Clears starts queued earlier, so the later null check covers only what the window
        // requests cause.
        shadowOf(form).clearNextStartedActivities()
        val view = form.findViewById<WebView>(R.id.webview)
        assertFalse(web.webChromeClient.onCreateWindow(view, false, false, null))
        web.setHitTestResult(ShadowWebView.createHitTestResult(SRC_ANCHOR_TYPE, "https://203.0.113.10/panduan"))
        // Whether the hit test is empty or points at an anchor link, onCreateWindow returns false
        // and starts no activity.
        assertFalse(web.webChromeClient.onCreateWindow(view, false, false, null))
        assertNull(shadowOf(form).nextStartedActivity)
    }

    @Test
    fun stagesShowBlankRealisasiAsZero() {
        holder("1002600101")
        val stages = start(CompanyTahapanActivity::class.java)
        waitUntil { stages.count() == 3 }
        assertEquals("Nominal: 30.000.000", stages.text(0, R.id.nominal).text)
        // A blank realisasi from the server shows as 0, while row 2 shows a grouped amount.
        assertEquals("Realisasi : 0", stages.text(0, R.id.realisasi).text)
        assertEquals("Realisasi : 10.000.000", stages.text(2, R.id.realisasi).text)
    }

    @Test
    fun httpErrorShowsServerMessage() {
        holder("")
        (listPages + CompanyInformasiPolisActivity::class.java).forEach {
            ShadowToast.reset()
            start(it)
            waitUntil { toastText() == "Field policy_no wajib diisi" }
        }
        // The policy list is keyed by email instead, so emptying it brings the server's message
        // about the email field.
        pref.email = ""
        start(CompanyPolisActivity::class.java)
        waitUntil { toastText() == "Field alamat_email wajib diisi" }
    }

    @Test
    fun gatewayPageOrOtherCodeShowsAnError() {
        holder("1002600101")
        // The claim form shows its own server-error text, and every other page shows the generic
        // message.
        underOddReplies(listPages + CompanyInformasiPolisActivity::class.java + CompanyPolisActivity::class.java + FormulirKlaimActivity::class.java,
            { start(it) }) { page, _ -> toastText() == if (page == FormulirKlaimActivity::class.java) "Terjadi Kesalahan Pada Server" else generic }
    }

    @Test
    fun rowsWithoutAmountsShowZero() {
        holder("1002600101")
        oneEmptyRow()
        // These texts are in listPages order: payment contribution, link unit with four decimals,
        // non-link amount, stage nominal. Each must show zero for the empty row.
        val shown = listOf(R.id.kontribusi to "0", R.id.unit to "Transaksi Unit : 0,0000", R.id.amount to "Nominal : 0", R.id.nominal to "Nominal: 0")
        listPages.zip(shown).forEach { (page, idText) ->
            val a = start(page)
            waitUntil { a.count() == 1 }
            assertEquals(idText.second, a.text(0, idText.first).text)
        }
    }

    @Test
    fun knownPolicyWithoutRowsShowsNoResult() {
        holder("1002600102")
        listPages.forEach {
            val page = start(it)
            // A known policy with no rows hides the list and shows noresult on every list page.
            waitUntil { page.findViewById<View>(R.id.noresult).visibility == View.VISIBLE }
            assertEquals(View.GONE, page.list().visibility)
        }
    }
}

/*
 * Tests the web view screen opened with a "url" extra. It checks that the page loads that URL and
 * that back steps through web history before the screen finishes. It also checks that new-window
 * requests open only tapped links in another app. Finally it checks that the storage permission
 * asked at start shows "Permission(s) denied." only when it is refused.
 */
package com.brivaro.policy

import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.webkit.WebView
import android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView

class WebViewTest : AppTest() {
    private val url = "http://127.0.0.1/kontak-perusahaan"

    private fun open() = start(CustomWebView::class.java, Intent().putExtra("url", url))

    @Test
    fun loadsTheUrlAndBackGoesBackInItsHistoryFirst() {
        val page = open()
        val web = shadowOf(page.findViewById<WebView>(R.id.webview))
        assertEquals(url, web.lastLoadedUrl)
        // While the view can go back, back calls goBack once and the screen stays. Once it cannot,
        // the count stays at 1 and the screen finishes.
        web.setCanGoBack(true)
        page.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(page.isFinishing)
        web.setCanGoBack(false)
        page.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertTrue(page.isFinishing)
    }

    @Test
    fun newWindowOpensOnlyATappedLinkThatAnAppTakes() {
        val page = open()
        val view = page.findViewById<WebView>(R.id.webview)
        val chrome = shadowOf(view).webChromeClient
        // Without a user gesture, onCreateWindow returns false and starts nothing.
        assertFalse(chrome.onCreateWindow(view, false, false, null))
        shadowOf(view).setHitTestResult(ShadowWebView.createHitTestResult(SRC_ANCHOR_TYPE, "https://127.0.0.1/brosur"))
        // With a gesture, the anchor URL from the hit test becomes the data of the started
        // activity.
        chrome.onCreateWindow(view, false, true, null)
        assertEquals("https://127.0.0.1/brosur", shadowOf(page).nextStartedActivity.dataString)
        // Robolectric now throws ActivityNotFoundException when no activity resolves. The next
        // call must cope with that without crashing or finishing the page.
        shadowOf(page.application).checkActivities(true)
        chrome.onCreateWindow(view, false, true, null)
        assertFalse(page.isFinishing)
    }

    @Test
    fun deniedStoragePermissionShowsPermissionsDenied() {
        val page = open()
        // Opening the page asks only for WRITE_EXTERNAL_STORAGE. A grant shows no toast; a denial
        // shows the toast.
        val asked = shadowOf(page).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        assertNull(ShadowToast.getTextOfLatestToast())
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PERMISSION_DENIED))
        assertEquals("Permission(s) denied.", ShadowToast.getTextOfLatestToast())
    }
}

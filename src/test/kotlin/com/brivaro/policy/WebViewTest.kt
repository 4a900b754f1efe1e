package com.brivaro.policy

import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class WebViewTest : AppTest() {
    private val url = "http://127.0.0.1/kontak-perusahaan"

    private fun open() = start(CustomWebView::class.java, Intent().putExtra("url", url))

    @Test
    fun loadsTheUrlAndBackGoesBackInItsHistoryFirst() {
        val page = open()
        val web = shadowOf(page.findViewById<WebView>(R.id.webview))
        assertEquals(url, web.lastLoadedUrl)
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
    fun deniedStoragePermissionShowsPermissionsDenied() {
        val page = open()
        val asked = shadowOf(page).lastRequestedPermission
        assertEquals(listOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        assertNull(ShadowToast.getTextOfLatestToast())
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PERMISSION_DENIED))
        assertEquals("Permission(s) denied.", ShadowToast.getTextOfLatestToast())
    }
}

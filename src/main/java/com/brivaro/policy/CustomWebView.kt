/*
 * Shows the page whose address arrives in the "url" intent extra inside a WebView with JavaScript,
 * DOM storage, zoom and multiple windows turned on and file-URL access turned off. A WebViewClient
 * shows and hides the pb_load progress bar around each page load. A WebChromeClient hands links
 * the user taps that ask for a new window to another app. A download listener passes files to the
 * system DownloadManager along with the page's cookies and user agent. Write-storage permission
 * goes through ManagePermissions, whose answer returns in onRequestPermissionsResult under the
 * same request code, and Back walks the WebView history before leaving.
 */
package com.brivaro.policy

import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Message
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast

import com.brivaro.policy.base.view.BaseActivity
import com.brivaro.policy.page.company.formulir_klaim.ManagePermissions

import kotlinx.android.synthetic.main.activity_custom_webview.*

class CustomWebView : BaseActivity() {

    // Shared by the ManagePermissions instance and onRequestPermissionsResult, so only answers
    // carrying 123 are treated as this screen's permission result.
    private val PermissionsRequestCode = 123
    private lateinit var managePermissions: ManagePermissions

    override fun codeHere() {
        val list = listOf<String>(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        managePermissions = ManagePermissions(this, list, PermissionsRequestCode)
        // Runtime permissions exist only from API 23; below that the check is skipped and the
        // manifest grant is all there is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            managePermissions.checkPermissions()
        }
        webview.settings.apply {
            javaScriptEnabled = true
            setAppCacheEnabled(true)
            cacheMode = WebSettings.LOAD_DEFAULT
            setAppCachePath(cacheDir.path)
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = true
            textZoom = 100
            blockNetworkImage = false
            loadsImagesAutomatically = true
            // The safe-browsing setter exists only from API 26, so older devices skip it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                safeBrowsingEnabled = true  // api 26
            }

            // Together with overview mode, the page is laid out at its own declared width and then
            // zoomed out to fit the screen.
            useWideViewPort = true
            loadWithOverviewMode = true

            javaScriptCanOpenWindowsAutomatically = true

            mediaPlaybackRequiresUserGesture = false

            domStorageEnabled = true

            // With multiple windows on, target="_blank" links and window.open reach onCreateWindow
            // below instead of loading in this view.
            setSupportMultipleWindows(true)

            allowContentAccess = true
            setGeolocationEnabled(true)
            // File URLs get no access at all, neither to other files nor to other origins.
            allowUniversalAccessFromFileURLs = false
            allowFileAccessFromFileURLs = false
            allowFileAccess = false
        }
        webview.apply {
            setFitsSystemWindows(true)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    // The safe call means a layout without a pb_load view just shows no progress
                    // bar.
                    this@CustomWebView.findViewById<ProgressBar>(R.id.pb_load)?.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    this@CustomWebView.findViewById<ProgressBar>(R.id.pb_load)?.visibility = View.GONE
                    super.onPageFinished(view, url)
                }
            }

            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {

                }

                // Links the user taps that ask for a new window are handed to an external app, if
                // one takes them; a script's own window opens nothing
                override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?): Boolean {
                    val result = view?.hitTestResult
                    val data = result?.extra?.takeIf { isUserGesture } ?: return false
                    val context = view?.context
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(data))
                    try {
                        context?.startActivity(browserIntent)
                    } catch (e: ActivityNotFoundException) {
                        // No app takes the link; the page stays as it is.
                    }
                    // False tells the WebView no window was made, so resultMsg is never sent and
                    // the current page keeps showing.
                    return false
                }
            }

            // The fifth argument, the content length, is not used.
            setDownloadListener { url, userAgent, contentDisposition, mimetype, _ ->
                val request = DownloadManager.Request(Uri.parse(url))
                request.apply {
                    // DownloadManager makes its own request outside the WebView, so the cookies
                    // and user agent are copied to let the server see the same session.
                    addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url))
                    addRequestHeader("User-Agent", userAgent)
                    setDescription("Downloading requested file....")
                    setMimeType(mimetype)
                    allowScanningByMediaScanner()
                    setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    // guessFileName runs twice on the same inputs, so the saved file and the
                    // notification title match. A URL ending in /report.pdf with no
                    // Content-Disposition gives "report.pdf".
                    setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                            URLUtil.guessFileName(url, contentDisposition, mimetype))
                    setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype))
                    setAllowedOverMetered(true)
                    setAllowedOverRoaming(false)
                    // The charging and idle setters exist only from API 24.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        setRequiresCharging(false)
                        setRequiresDeviceIdle(false)
                    }

                    setVisibleInDownloadsUi(true)
                }
                val dm = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // The returned download id is not kept, so the only trace is the system
                // notification and the Downloads list.
                dm.enqueue(request)
            }
        }

        val url = intent.getStringExtra("url")
        Log.v("url:", url)
        webview?.apply {
            loadUrl(url)
        }
    }

    override fun onDestroyAcitivity() {
    }

    override fun setLayout() = R.layout.activity_custom_webview

    // Back steps through pages visited in the WebView first and closes the activity only when
    // there is no history left.
    override fun onBackPressed() {
        if (webview.canGoBack()) {
            webview.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            PermissionsRequestCode -> {
                val isPermissionsGranted = managePermissions
                        .processPermissionsResult(requestCode, permissions, grantResults)

                // A denial only shows a toast; the page stays loaded either way.
                if (!isPermissionsGranted) {
                    toast(this, "Permission(s) denied.")
                }
            }
        }
    }

    fun toast(context: Context, message: String){
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

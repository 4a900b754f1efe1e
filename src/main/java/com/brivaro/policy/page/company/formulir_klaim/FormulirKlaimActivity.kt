/*
 * Shows the Formulir Klaim page in a WebView once the presenter calls back, and hands tapped
 * pop-up links and file downloads to the system. codeHere subscribes the activity to the presenter
 * and then asks for the form. showFormulirKlaim requests storage write permission on Android 6 and
 * later, configures the WebView and its clients, installs a download listener, and loads a fixed
 * page. The permission answer returns through onRequestPermissionsResult under the same request
 * code. Back presses walk the WebView history before leaving, and onDestroyAcitivity unsubscribes
 * from the presenter.
 */
package com.brivaro.policy.page.company.formulir_klaim

import android.Manifest
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Message
import android.view.View
import android.webkit.CookieManager
import android.webkit.DownloadListener
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.brivaro.policy.R
import com.brivaro.policy.base.view.BaseActivity
import kotlinx.android.synthetic.main.activity_company_formulir_klaim.*
import org.koin.android.ext.android.inject

/**
 * The presenter comes from Koin injection, and subscribe(this) runs before getFormulirKlaim so the
 * callback can reach this activity.
 */
class FormulirKlaimActivity : BaseActivity(), FormulirKlaimContract.View {
    override val presenter: FormulirKlaimContract.Presenter by inject()
    /**
     * This is assigned in showFormulirKlaim and read in onRequestPermissionsResult, so it must be
     * set before a permission result arrives.
     */
    private lateinit var managePermissions: ManagePermissions
    /**
     * onRequestPermissionsResult matches this code to recognise the storage request, and it
     * ignores any other code.
     */
    private val PermissionsRequestCode = 123

    override fun codeHere() {
        presenter.subscribe(this)
        presenter.getFormulirKlaim()
    }

    override fun showFormulirKlaim(html: String) {

        // Only external-storage write is requested, because the download listener saves into the
        // public Downloads folder.
        val list = listOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        managePermissions = ManagePermissions(this,list,PermissionsRequestCode)

        // Below Android 6, permissions are granted at install, so the runtime check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            managePermissions.checkPermissions()
        }

        // The progress bar follows page loads: it is shown when a load starts and hidden when it
        // finishes.
        webview?.setWebViewClient(object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                pb_load?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                pb_load?.visibility = View.GONE
                super.onPageFinished(view, url)
            }
        })

        webview.run {
            settings.run {
                // JavaScript, DOM storage and multiple windows are enabled so the page's scripts
                // can run and open windows through onCreateWindow, while file access stays off.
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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    safeBrowsingEnabled = true
                }
                // A wide viewport with overview mode lays the page out at its declared width and
                // zooms out to fit the screen.
                useWideViewPort = true
                loadWithOverviewMode = true
                javaScriptCanOpenWindowsAutomatically = true
                mediaPlaybackRequiresUserGesture = false
                domStorageEnabled = true
                setSupportMultipleWindows(true)
                allowContentAccess = true
                setGeolocationEnabled(true)
                allowUniversalAccessFromFileURLs = false
                allowFileAccess = false
            }
        }

        webview.fitsSystemWindows = true
        webview.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        webview.webChromeClient = object : WebChromeClient() {
            // This returns false in every case, so the WebView never builds the new window itself;
            // a link the user tapped is opened with an ACTION_VIEW intent instead. For example,
            // tapping a link that opens a new window puts its URL in hitTestResult.extra, and that
            // URL goes to whichever app handles it.
            override fun onCreateWindow(
                view: WebView?,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message?
            ): Boolean {
                val context = view?.context
                val result = view?.hitTestResult
                // Only a link the user tapped is handed on; a script's own window opens nothing.
                val url = result?.extra?.takeIf { isUserGesture } ?: return false
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                try {
                    context?.startActivity(browserIntent)
                } catch (e: ActivityNotFoundException) {
                    // No app takes the link; the page stays as it is.
                }
                return false
            }


            override fun onProgressChanged(view: WebView, newProgress: Int) {
            }
        }

        // Each download goes through DownloadManager with the page's cookies and user agent, so
        // the server sees the same session. The file name is guessed from the URL,
        // Content-Disposition and MIME type, and it is used both for the saved file and for the
        // notification title.
        webview.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimeType, _ ->
            val request = DownloadManager.Request(Uri.parse(url))
            request.addRequestHeader("Cookie", CookieManager.getInstance().getCookie(url))
            request.addRequestHeader("User-Agent", userAgent)
            request.setDescription("Downloading requested file....")
            request.setMimeType(mimeType)
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            request.setDestinationInExternalPublicDir(
                Environment.DIRECTORY_DOWNLOADS,
                URLUtil.guessFileName(url, contentDisposition, mimeType)
            )
            request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimeType))
            // Downloads may use metered networks but not roaming.
            request.setAllowedOverMetered(true)
            request.setAllowedOverRoaming(false)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                request.setRequiresCharging(false)
                request.setRequiresDeviceIdle(false)
            }
            request.setVisibleInDownloadsUi(true)
            val downloadManager = this.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            downloadManager.enqueue(request)
        })
        webview?.loadUrl("https://203.0.113.10/formulir")
    }

    /**
     * Only the storage request code is handled, and a denial just shows a toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            PermissionsRequestCode -> {
                val isPermissionsGranted = managePermissions
                    .processPermissionsResult(requestCode, permissions, grantResults)
                if (!isPermissionsGranted) {
                    toast("Permission(s) denied.")
                }
                return
            }
        }
    }

    /**
     * Back moves through the WebView's history first, and leaves the activity only when there is
     * no earlier page.
     */
    override fun onBackPressed() {
        if (webview.canGoBack()) webview.goBack()
        else super.onBackPressed()
    }

    override fun setLayout() = R.layout.activity_company_formulir_klaim

    override fun showProgress() {
        pb_load?.visibility = View.VISIBLE
    }

    override fun dismissProgress() {
        pb_load?.visibility = View.GONE
    }

    override fun showError(message: String) {
        showMessageError(message)
    }

    override fun onDestroyAcitivity() {
        presenter.unSubscribe()
    }

}

/**
 * This shows a short toast from any Context, and here it is used for the permission-denied notice.
 */
fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

package web

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

/** The browser screen's page client: links open inside the screen, and its progress bar shows while a page loads. */
class BrowserWebViewClient(private val activity: BrowserActivity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean = false

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        (activity.binding.buttonView as ProgressBar).visibility = View.VISIBLE
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        (activity.binding.buttonView as ProgressBar).visibility = View.GONE
    }
}

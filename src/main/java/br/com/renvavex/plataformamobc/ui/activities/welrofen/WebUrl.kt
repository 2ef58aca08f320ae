package br.com.renvavex.plataformamobc.ui.activities.welrofen

import android.content.Context
import android.content.Intent
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

/** Opens [url] in the app's browser screen (the card list's help link). */
fun loadWebUrl(url: String, context: Context) {
    context.startActivity(Intent(context, BrowserActivity::class.java).putExtra("url", url))
}

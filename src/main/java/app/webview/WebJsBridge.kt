/*
 * Gives page JavaScript one entry point. It stores the passed message in
 * BrowserActivity.infoMessage, gathers the KML dates, image version, Firebase token and a user
 * token from the activity's preferences into SessionTokens, and passes them to the info presenter.
 */
package app.webview

import android.webkit.JavascriptInterface
import br.com.renvavex.plataformamobc.data.models.Kml
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import app.data.SessionTokens

class WebJsBridge(// A reference to the main activity
    private val activity: BrowserActivity, mContext: BrowserActivity
) {

    @JavascriptInterface
    fun showToast(message: String) {
        BrowserActivity.infoMessage = message
        var kmlDate = ""
        var kmlVersionZAE = ""
        // A missing KML, ZAE KML or user, or a null field inside one, leaves the matching value as
        // an empty string.
        val kml: Kml? = activity.appPreferenceHelper.getKml()
        if (kml != null) kmlDate = kml.kmlDate ?: ""
        val kmlZAE: Kml? = activity.appPreferenceHelper.getKmlZae()
        if (kmlZAE != null) kmlVersionZAE = kmlZAE.kmlDateZae ?: ""
        var imageVersion = ""
        val user: User? = activity.appPreferenceHelper.getUser()
        if (user != null) imageVersion = user.imageVersion ?: ""
        // The last argument uses the access token, or an empty string if that is null, only when
        // the stored user token is exactly empty.
        val sessionTokens = SessionTokens(
            kmlDate,
            kmlVersionZAE,
            activity.appPreferenceHelper.getFirebaseToken(),
            imageVersion,
            if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken().orEmpty() else activity.appPreferenceHelper.getUserToken()
        )
        activity.presenterInfo.loadInfo(sessionTokens)
    }
}

/*
 * Handles clicks on the problems screen; the action code fixed at construction decides what a
 * click does. For the report action it bundles the configured problems URL, a permission flag and
 * a localized title. It then asks the hosting ProblemsActivity to start BrowserActivity for a
 * result under IntentKeys.BROWSER.
 */
package app.report

import android.os.Bundle
import android.view.View
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.problems.ProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

class ProblemsClickListener(private val activity : ProblemsActivity, private val action : Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // 0 opens the problem report page in the browser; any other action closes the screen
        when (action) {
            0 -> {
                // A new bundle is built on every click, so the URL reflects the configuration at
                // the moment of the click.
                val bundle = Bundle()
                bundle.putString(
                    "url",
                    activity.appPreferenceHelper.configuration().problemsUrl()
                )
                bundle.putBoolean("needPermission", true)
                bundle.putString("title", activity.getString(R.string.comunicar_problema))
                activity.launchForResultWithExtras(
                    BrowserActivity::class.java,
                    IntentKeys.BROWSER,
                    bundle
                )
            }
            else -> {
                activity.finish()
            }
        }
    }
}

/*
 * Carries out the project home screen's actions, just as the main home listener does, but reads
 * the configuration's project-prefixed fields. Its subject line comes from a string resource, and
 * it catches a missing dialer as well as a missing mail app. Each click reads
 * HomeProjectFragment's appPreferenceHelper configuration at that moment. Browser branches hand a
 * Bundle with the link under "url", together with BrowserActivity, to the fragment's
 * startImplicitActivity. Selectors 0 to 7 are fixed by HomeProjectFragment's wiring, so the two
 * must change together.
 */
package app.home

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

/**
 * fragment.appPreferenceHelper must already be assigned, which onCreateView does before
 * onViewCreated attaches these listeners.
 */
internal class HomeProjectClickListener(
    private val fragment: HomeProjectFragment, val which: Int
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (which) {

            0 -> {
                val bundle = Bundle()
                // Same "url" key as every browser branch; only the projectInstagram field differs
                // from branch 1 onward.
                bundle.putString("url", fragment.appPreferenceHelper.configuration.projectInstagram)
                fragment.startImplicitActivity(
                    bundle, BrowserActivity::class.java
                )
            }

            1 -> {
                val bundle1 = Bundle()
                bundle1.putString("url", fragment.appPreferenceHelper.configuration.projectUrl)
                fragment.startImplicitActivity(bundle1, BrowserActivity::class.java)
            }

            2 -> {
                val bundle2 = Bundle()
                bundle2.putString("url", fragment.appPreferenceHelper.configuration.projectFacebook)
                fragment.startImplicitActivity(bundle2, BrowserActivity::class.java)
            }

            3 -> {
                val bundle3 = Bundle()
                bundle3.putString("url", fragment.appPreferenceHelper.configuration.projectTwitter)
                fragment.startImplicitActivity(bundle3, BrowserActivity::class.java)
            }

            4 -> {
                val phone = fragment.appPreferenceHelper.configuration.projectPhone
                // ACTION_DIAL fills in the number without placing a call; btnPhone is hidden when
                // projectPhone is null or empty.
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$phone")
                // With no app to handle the dial intent, startActivity throws
                // ActivityNotFoundException, and the user gets a toast instead of a crash.
                try {
                    fragment.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(
                        fragment.context,
                        "There is no phone app installed.", Toast.LENGTH_SHORT
                    ).show()
                }
            }

            5 -> {
                // EXTRA_EMAIL takes a String array, so the single project address is wrapped.
                val mailAddresses = arrayOf(fragment.appPreferenceHelper.configuration.projectEmail)

                val emailIntent = Intent(Intent.ACTION_SEND)

                emailIntent.type = "message/rfc822"
                emailIntent.putExtra(Intent.EXTRA_EMAIL, mailAddresses)
                // The subject is read through the fragment, so it needs the fragment to be
                // attached to a context when clicked; otherwise getString throws.
                emailIntent.putExtra(
                    Intent.EXTRA_SUBJECT, fragment.getString(
                        R.string.subject_contact_us
                    )
                )
                emailIntent.putExtra(Intent.EXTRA_TEXT, "")

                try {
                    // The chooser asks for an app every time; if none matches, the exception turns
                    // into a toast.
                    val intent = Intent.createChooser(emailIntent, "Send mail...")
                    fragment.startActivity(intent)
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(
                        fragment.context,
                        "There are no email clients installed.", Toast.LENGTH_SHORT
                    ).show()
                }
            }

            6 -> {
                val bundle6 = Bundle()
                bundle6.putString("url", fragment.appPreferenceHelper.configuration.projectWebsite)
                fragment.startImplicitActivity(bundle6, BrowserActivity::class.java)
            }

            else -> {
                // About link
                val bundle8 = Bundle()
                // Selector 7 from tvAbout, and any other unknown value, opens aboutUrl, the same
                // non-project field the main home listener uses.
                bundle8.putString("url", fragment.appPreferenceHelper.configuration.aboutUrl)
                fragment.startImplicitActivity(bundle8, BrowserActivity::class.java)
            }
        }
    }
}

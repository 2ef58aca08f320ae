/*
 * Handles taps on the registration screen. The action code fixed at construction picks the
 * behavior: toggle terms acceptance, open the configured website, submit the account, go back, or,
 * for any other code, show a choice dialog guarded by camera and storage permissions. All state is
 * read from or written to the given activity.
 */
package app.addressregister

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import ui.listeners.DialogClickListener
import app.util2.AppUtils
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

/**
 * Click handler of the register screen, selected by [action].
 */
class RegisterClickListener(
    @JvmField val activity: RegisterAccountActivity,
    @JvmField val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The flag is flipped before the refresh, so the activity redraws from the new
                // value.
                activity.termsAccepted = !activity.termsAccepted
                activity.updateTermsState()
            }
            1 -> {
                val bundle = Bundle()
                // The browser screen gets the site address under the "url" key, read from the
                // stored settings at tap time.
                bundle.putString("url", activity.getAppPreferenceHelper().getSettings().urlWebsite)
                activity.launchWithExtras(bundle, BrowserActivity::class.java)
            }
            // Account creation needs all three flags. An invalid form takes precedence for the
            // first message. The second message covers unaccepted terms or an invalid photo, for
            // example a valid form with terms off.
            2 -> if (activity.termsAccepted && activity.formValid && activity.photoValid) {
                activity.createAccount()
            } else if (!activity.formValid) {
                AppUtils.showMessage(activity, activity.getString(2131952455))
            } else {
                AppUtils.showMessage(activity, activity.getString(2131952628))
            }
            3 -> activity.onBackPressed()
            else -> {
                val permissions = arrayListOf(
                    "android.permission.CAMERA",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                )
                val cameraGranted = AppUtils.hasPermissions(activity, permissions[0])
                val storageGranted = AppUtils.hasPermissions(activity, permissions[1])
                // The dialog opens only when both permissions are already held. Otherwise both are
                // requested together under the activity's request code, and this tap shows no
                // dialog.
                if (cameraGranted && storageGranted) {
                    val builder = AlertDialog.Builder(activity)
                    builder.setTitle(activity.getString(2131952564))
                    builder.setItems(
                        arrayOf<CharSequence>(activity.getString(2131952568), activity.getString(2131951786)),
                        DialogClickListener(activity, 1)
                    )
                    builder.show()
                } else {
                    AppUtils.requestPermissionsFromActivity(
                        activity,
                        activity.getString(2131952480),
                        activity.permissionRequestCode,
                        permissions[0],
                        permissions[1]
                    )
                }
            }
        }
    }
}

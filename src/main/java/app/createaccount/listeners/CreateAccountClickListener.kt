/*
 * Handles clicks on the account-creation screen, picking the behaviour by the action code given at
 * construction. Every branch works on the shared CreateAccountActivity. It can open the country
 * picker, check camera and storage permissions before offering a photo dialog, go back, toggle the
 * policy flag or submit the form when its flags allow. Any unlisted code opens the terms URL in
 * BrowserActivity. The isPolicyChecked value toggled by PICTURE_NOT_PERTINENT is read back by the
 * CREATE_PROFILE branch, together with flags that other listeners set.
 */
package app.createaccount.listeners

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.base.BaseActivity.Companion.showToast
import app.util2.AppUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.createaccount.FlagActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import ui.listeners.DialogClickListener

class CreateAccountClickListener(
    private val activity: CreateAccountActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            CHANGE_COUNTRY -> {
                // The picked country returns through the activity's onActivityResult, tagged with
                // REQUEST_CODE (3).
                activity.startActivityForResult(
                    Intent(activity, FlagActivity::class.java),
                    Companion.REQUEST_CODE
                )
            }
            OPEN_CAMERA -> {
                val permissions = arrayListOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                // Each permission is checked on its own. The options dialog appears only when both
                // are granted; otherwise one request asks for both, with the
                // no_permission_to_pick_image message.
                val hasCameraPermission = AppUtils.hasPermissions(activity,permissions[0])
                val hasStoragePermission = AppUtils.hasPermissions(activity, permissions[1])

                if (hasCameraPermission && hasStoragePermission) {
                    val optionsDialog =
                        AlertDialog.Builder(activity).apply {
                            setTitle(activity.getString(R.string.select_one))
                            // The dialog shows two items, take_new_photo first and cancel second,
                            // and item taps go to DialogClickListener.
                            setItems(
                                arrayOf(
                                    activity.getString(R.string.take_new_photo),
                                    activity.getString(R.string.cancel)
                                ),
                                DialogClickListener(activity, 7)
                            )
                        }
                    optionsDialog.show()
                } else {
                    AppUtils.requestPermissionsFromActivity(
                        activity,
                        activity.getString(R.string.no_permission_to_pick_image),
                        activity.MIN_LENGTH,
                        permissions[0],
                        permissions[1]
                    )
                }
            }
            BACK_BUTTON -> activity.onBackPressed()
            PICTURE_NOT_PERTINENT -> {
                // Each click flips isPolicyChecked, so two clicks bring back the starting value;
                // the login button is refreshed after every flip.
                activity.isPolicyChecked = !activity.isPolicyChecked
                activity.updateLoginButton()
            }
            CREATE_PROFILE -> {
                // Submitting needs all three flags to be true. A disabled form is reported first.
                // Every other failing case gets the policy_not_accepted toast, for example
                // isPolicyChecked true and isFormEnabled true but isImageUnset false.
                if(activity.isPolicyChecked && activity.isFormEnabled && activity.isImageUnset){
                    activity.submitCreateAccount()
                } else if(!activity.isFormEnabled) {
                    activity.showToast(activity.getString(R.string.invalid_form))
                } else {
                    activity.showToast(activity.getString(R.string.policy_not_accepted))
                }
            }
            else -> {
                // Any action outside 0 to 4 ends here and opens BrowserActivity with the stored
                // app config's urlTerm under the "url" extra key.
                activity.launchWithExtras(
                    Bundle().apply {
                        putString(
                            WEB_URL,
                            activity.appPreferenceHelper.getAppConfig().urlTerm
                        )
                    },
                    BrowserActivity::class.java
                )
            }
        }
    }

    companion object {
        // Action types:
        private const val CHANGE_COUNTRY                = 0
        private const val OPEN_CAMERA                   = 1
        private const val BACK_BUTTON                   = 2
        private const val PICTURE_NOT_PERTINENT         = 3
        private const val CREATE_PROFILE                = 4
        // Strings and action-specific constants:
        private const val REQUEST_CODE                  = 3
        // Extra key-values:
        private const val WEB_URL                       = "url"
    }
}

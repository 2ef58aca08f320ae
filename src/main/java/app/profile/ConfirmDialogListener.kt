/*
 * Handles the yes button of a confirmation dialog, with the integer given at construction choosing
 * the step. Actions 0 and 1 each build a map of the chosen token and the fragment's globalId,
 * store the request on the fragment and pass it to the login presenter, for SMS or email
 * validation. Any other action opens the profile edit screen for a result. Every branch dismisses
 * the dialog first, because the dialogs built in ProfileOptionClickListener set autoDismiss to
 * false.
 */
package app.profile

import android.os.Bundle
import api.request.ValidateEmailRequest
import api.request.ValidateSMSRequest
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import dialogs.ErrorDialog
import dialogs.DialogButtonListener
import dialogs.DialogButtonType

class ConfirmDialogListener(private val fragment: ProfileFragment, private val action: Int) : DialogButtonListener {
    override fun onClick(dialog: ErrorDialog, buttonType: DialogButtonType) {
        when (action) {
            0 -> {
                dialog.dismiss()
                val accessToken = fragment.appPreferenceHelper.accessToken
                val storedUserToken = fragment.appPreferenceHelper.userToken
                // The access token is used unless it equals ""; only then is the stored user token
                // taken. Example: an empty access token and a user token of "abc" send "abc".
                val userToken =
                    if (accessToken == "") {
                        storedUserToken
                    } else {
                        accessToken
                    }
                // The request is assigned to the fragment before the call, so the fragment holds
                // the same object that the presenter receives.
                fragment.validateSMSRequest = ValidateSMSRequest(
                    map = mutableMapOf<String, String>(

                        "userToken" to userToken.orEmpty(),

                        "globalid" to fragment.globalId
                    )
                )

                fragment.presenterLogin.validateSms(fragment.validateSMSRequest)
            }
            1 -> {
                dialog.dismiss()
                val accessToken = fragment.appPreferenceHelper.accessToken
                val storedUserToken = fragment.appPreferenceHelper.userToken
                val userToken =
                    if (accessToken == "") {
                        storedUserToken
                    } else {
                        accessToken
                    }
                // The map has the same two keys as the SMS branch. Only the presenter method
                // called differs.
                fragment.validateEmailRequest = ValidateEmailRequest(
                    map = mutableMapOf<String, String>(

                        "userToken" to userToken.orEmpty(),

                        "globalid" to fragment.globalId
                    )
                )

                fragment.presenterLogin.validateEmail(fragment.validateEmailRequest)
            }
            else -> {
                dialog.dismiss()
                // The request code is used both as the result request code and as the value under
                // extraKey in the extras, so the started screen receives it in both forms.
                fragment.startImplicitActivityForResult(
                    ProfileEditActivity::class.java,
                    IntentKeys.requestCode,
                    Bundle().apply {
                        putInt(
                            IntentKeys.extraKey,
                            IntentKeys.requestCode
                        )
                    })
            }
        }
    }
}

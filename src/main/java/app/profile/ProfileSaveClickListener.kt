/*
 * Handles the save button on the profile edit screen. It hides the keyboard, disables the update
 * button, then sends one of two requests through the login presenter. When the activity is not
 * editing and the mode is not editRequest, the whole form is sent as an UpdateUserRequest.
 * Otherwise only the photo path is sent as a profile picture update. Both paths first refresh the
 * activity's globalId from the stored user and choose the access token, falling back to the stored
 * user token when the access token is empty.
 */
package app.profile

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import api.request.UpdateProfilePictureRequest
import api.request.UpdateUserRequest
import app.ui.helpers.IntentKeys
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import views.ViewUtils

class ProfileSaveClickListener(val activity: ProfileEditActivity, val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The local v shadows the clicked view; only its window token is used, to close the
        // keyboard.
        val v = activity.binding.edtDobProfile
        val imm: InputMethodManager =
            activity.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)

        // The button stays disabled after this method returns, because nothing here enables it
        // again.
        ViewUtils.setButtonEnabled(activity.binding.btUpdateEdit, false)
        // editing is force-unwrapped, so a null value throws here. Example: editing false with any
        // mode other than editRequest sends the profile update; editing true, or a mode equal to
        // editRequest, sends the picture update.
        if (!activity.editing!! && mode != IntentKeys.editRequest) {
            activity.globalId = if (activity.appPreferenceHelper.user != null &&
                activity.appPreferenceHelper.user?.globalId != null
            ) {
                activity.appPreferenceHelper.user?.globalId!!
            } else {
                activity.globalId
            }
            // Only an empty access token falls back to the stored user token. A null one passes
            // through and becomes empty through orEmpty.
            val userToken =
                if (activity.appPreferenceHelper.accessToken == "") {
                    activity.appPreferenceHelper.userToken
                } else {
                    activity.appPreferenceHelper.accessToken
                }
            // The imei comes from preferences, not from a form field. Every other value is read
            // from the form as typed.
            val request = UpdateUserRequest(
                userToken = userToken.orEmpty(),
                globalid = activity.globalId,
                email = activity.binding.edEmailProfile.text.toString(),
                name = activity.binding.edProfileName.text.toString(),
                cnpj = activity.binding.edCnpjProfile.text.toString(),
                phone = activity.binding.edPhoneProfile.text.toString(),
                dob = activity.binding.edtDobProfile.text.toString(),
                imei = activity.appPreferenceHelper.imei.orEmpty(),
                cpf = activity.binding.edCpfProfile.text.toString(),
                gender = activity.genderCode
            )
            activity.presenterLogin.updateUser(request)
        }
        else {
            activity.globalId = if (activity.appPreferenceHelper.user != null &&
                activity.appPreferenceHelper.user?.globalId != null
            ) {
                activity.appPreferenceHelper.user?.globalId!!
            } else {
                activity.globalId
            }
            val userToken =
                if (activity.appPreferenceHelper.accessToken == "") {
                    activity.appPreferenceHelper.userToken
                } else {
                    activity.appPreferenceHelper.accessToken
                }
            // This branch reads no form fields. It sends only the token, globalId and photoPath.
            val request = UpdateProfilePictureRequest(
                map = mapOf("userToken" to userToken.orEmpty(), "globalid" to activity.globalId, "profilePicture" to activity.photoPath)
            )
            activity.presenterLogin.updateProfilePicture(request)
        }
    }
}

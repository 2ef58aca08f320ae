/*
 * Dispatches clicks on profile screen options by the integer given at construction. Action 0 shows
 * an update or validate choice dialog when ProfileFragment.hasAnyFeatureEnabled is true, and
 * otherwise opens the edit screen. Actions 1 to 3 request camera permissions. Actions 4, 5 and 6
 * show a confirmation ErrorDialog whose yes button is a ConfirmDialogListener for email
 * validation, SMS validation or profile editing. Action 7 and any unlisted value open the
 * delete-account dialog. Action 5 also rebinds the profile image click and reloads the picture.
 */
package app.profile

import androidx.appcompat.app.AlertDialog
import android.net.Uri
import android.text.Html
import android.util.Base64
import android.view.View
import app.ui.dialog.DialogClickListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.fragments.profile.ProfileEditActivity
import com.squareup.picasso.Picasso
import java.nio.charset.Charset
import kotlin.jvm.internal.Ref
import dialogs.ErrorDialog
import ui.listeners.IntRefSelectListener

class ProfileOptionClickListener(val fragment: ProfileFragment, val action: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                if (ProfileFragment.hasAnyFeatureEnabled()) {
                    // The same IntRef goes to the selection listener and to the OK button's
                    // DialogClickListener with code 7. Its start value of -1 matches the -1
                    // checked item passed to setSingleChoiceItems.
                    val singleChoiceItem = Ref.IntRef()
                    singleChoiceItem.element = -1
                    val items = listOf(fragment.getString(R.string.update), fragment.getString(R.string.validate_register))
                    val dialogBuilderMulti: AlertDialog.Builder =
                        AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialogTheme)
                            .setTitle(fragment.getString(R.string.validate_dialog_title))
                            .setPositiveButton(
                                fragment.getString(R.string.ok),
                                DialogClickListener(7, singleChoiceItem, fragment)
                            )
                            .setSingleChoiceItems(items.toTypedArray(), -1, IntRefSelectListener(singleChoiceItem, 1))

                    dialogBuilderMulti.show()
                } else {
                    fragment.startActivityWithTransition(ProfileEditActivity::class.java)
                }
            }
            1 -> {
                fragment.requestCameraPermissions()
            }
            2 -> {
                fragment.requestCameraPermissions()
            }
            3 -> {
                fragment.requestCameraPermissions()
            }
            4 -> {
                // The globalId of the stored user is used when present; otherwise the fragment
                // keeps its current value. ConfirmDialogListener later puts that value into the
                // validation request.
                fragment.globalId = if (fragment.appPreferenceHelper.user != null &&
                    fragment.appPreferenceHelper.user?.globalId != null
                ) {
                    fragment.appPreferenceHelper.user?.globalId!!
                } else {
                    fragment.globalId
                }
                // When the fragment has no context, the click throws instead of showing the
                // dialog.
                val context = fragment.context
                    ?: throw IllegalArgumentException("The context cannot be null.")
                val title = fragment.getString(R.string.update_email)
                val message = fragment.getString(R.string.update_email_message)
                val positiveText = fragment.getString(R.string.generic_yes)
                val negativeText = fragment.getString(R.string.no)
                // autoDismiss is set to false below, so the no listener dismisses the dialog
                // itself, and ConfirmDialogListener does the same on yes.
                val negativeListener = dialogs.DialogButtonListener { dialog, _ -> dialog.dismiss() }
                // Yes here runs ConfirmDialogListener action 1, the email validation.
                val positiveListener = ConfirmDialogListener(fragment, 1)
                val dialog = ErrorDialog(context)
                dialog.initialize()
                dialog.resetContent()
                dialog.title = title
                // Html.fromHtml renders any markup in the string resource, so the message can
                // contain formatting.
                dialog.message = Html.fromHtml(message)
                dialog.positiveText = positiveText
                dialog.negativeText = negativeText
                dialog.prepareButtons()
                dialog.prepareLayout()
                dialog.onPositive = positiveListener
                dialog.onNegative = negativeListener
                dialog.cancelable = false
                dialog.autoDismiss = false
                dialog.show()
            }
            5 -> {
                fragment.globalId = if (fragment.appPreferenceHelper.user != null &&
                    fragment.appPreferenceHelper.user?.globalId != null
                ) {
                    fragment.appPreferenceHelper.user?.globalId!!
                } else {
                    fragment.globalId
                }
                val context = fragment.context
                    ?: throw IllegalArgumentException("The context cannot be null.")
                val title = fragment.getString(R.string.update_email)
                val message = fragment.getString(R.string.update_cellphone_message)
                val positiveText = fragment.getString(R.string.generic_yes)
                val negativeText = fragment.getString(R.string.no)
                val negativeListener = dialogs.DialogButtonListener { dialog, _ -> dialog.dismiss() }
                // Yes here runs ConfirmDialogListener action 0, the SMS validation.
                val positiveListener = ConfirmDialogListener(fragment, 0)
                val dialog = ErrorDialog(context)
                dialog.initialize()
                dialog.resetContent()
                dialog.title = title
                dialog.message = Html.fromHtml(message)
                dialog.positiveText = positiveText
                dialog.negativeText = negativeText
                dialog.prepareButtons()
                dialog.prepareLayout()
                dialog.onPositive = positiveListener
                dialog.onNegative = negativeListener
                dialog.cancelable = false
                dialog.autoDismiss = false
                dialog.show()
                // After the dialog is shown, taps on the profile image are rebound to action 1,
                // which requests camera permissions.
                fragment.binding!!.profileImage.setOnClickListener(
                    ProfileOptionClickListener(
                        fragment,
                        1
                    )
                )
                // The stored profileImage is Base64 text. It is decoded to bytes, turned back into
                // a UTF-8 string and parsed as a Uri. A null or empty decode result skips loading.
                if (fragment.user.profileImage.isNullOrEmpty().not()) {
                    fragment.requireContext().let { context ->
                        val decodedImage =
                            fragment.user.profileImage?.toByteArray(Charset.forName("UTF-8"))
                                ?.let { Base64.decode(it, Base64.DEFAULT) }
                        if (decodedImage != null) {
                            if (decodedImage.isNotEmpty()) {
                                val imageUrl =
                                    Uri.parse(String(decodedImage, Charset.forName("UTF-8")))
                                val profileImageView = fragment.binding!!.profileImage
                                // Picasso loads the Uri into the profile image, resized to 300 by
                                // 300 pixels, and shows img_user until the image arrives.
                                val request = Picasso.get().load(imageUrl)
                                request.resize(300, 300)
                                request.placeholder(R.drawable.img_user)
                                request.into(profileImageView)
                            }
                        }
                    }
                }
            }
            6 -> {
                val context = fragment.context
                    ?: throw IllegalArgumentException("The context cannot be null.")
                val title = fragment.getString(R.string.update_email)
                val message = fragment.getString(R.string.update_document_message)
                val positiveText = fragment.getString(R.string.generic_yes)
                val negativeText = fragment.getString(R.string.no)
                val negativeListener = dialogs.DialogButtonListener { dialog, _ -> dialog.dismiss() }
                // Yes here runs ConfirmDialogListener's default branch, which opens
                // ProfileEditActivity for a result.
                val positiveListener = ConfirmDialogListener(fragment, 2)
                val dialog = ErrorDialog(context)
                dialog.initialize()
                dialog.resetContent()
                dialog.title = title
                dialog.message = Html.fromHtml(message)
                dialog.positiveText = positiveText
                dialog.negativeText = negativeText
                dialog.prepareButtons()
                dialog.prepareLayout()
                dialog.onPositive = positiveListener
                dialog.onNegative = negativeListener
                dialog.cancelable = false
                dialog.autoDismiss = false
                dialog.show()
            }
            7 -> {
                // Code 7 and every unlisted code both open the delete-account dialog.
                fragment.showDeleteAccountDialog()
            }
            else -> {

                fragment.showDeleteAccountDialog()
            }
        }
    }

}

/*
 * Dispatches view clicks from many screens through one listener: an integer code picks the action,
 * and two untyped slots carry the screen, adapter, dialog or model that action needs. onClick
 * casts those slots to the types its branch expects. It then edits the screen's own state and
 * views, opens another activity with extras, shows an AlertDialog, returns a result, or hands work
 * to the screen's presenter or callback. Callers must pair each code with matching target and
 * argument objects, since a mismatch fails at the cast when the click arrives. The listener holds
 * no state beyond its three constructor values.
 */
package app.presenter

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import androidx.appcompat.app.AlertDialog

import androidx.recyclerview.widget.RecyclerView

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.CytaDor
import br.com.renvavex.plataformamobc.data.models.BuyPopupScreen
import br.com.renvavex.plataformamobc.data.models.WelroFen
import br.com.renvavex.plataformamobc.data.models.Chat
import br.com.renvavex.plataformamobc.data.models.CheckTokenPopup
import br.com.renvavex.plataformamobc.data.models.ForgotPassword
import br.com.renvavex.plataformamobc.data.models.IrregularityHistory
import br.com.renvavex.plataformamobc.data.models.IrregularityNew
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.LayoutCPF
import br.com.renvavex.plataformamobc.data.models.LegalAgreement
import br.com.renvavex.plataformamobc.data.models.OpenRate
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.Position
import br.com.renvavex.plataformamobc.data.models.Project
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.bike.ChooseBikeActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ZaeRateActivity
import br.com.renvavex.plataformamobc.ui.activities.welrofen.ListWelroFenActivity
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryDetailActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewActivity
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewDetailActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import br.com.renvavex.plataformamobc.ui.activities.obmerix.ObmeRixActivity
import br.com.renvavex.plataformamobc.ui.activities.pix.PixActivity
import br.com.renvavex.plataformamobc.ui.activities.status.StatusBlockActivity
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity
import br.com.renvavex.plataformamobc.ui.activities.video.VideoActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

import com.google.android.material.textfield.TextInputLayout


import app.adapters.MixedListAdapter
import app.adapters.MultiViewAdapter
import app.base.BaseActivity
import enums.LanguageKey
import enuns.PaymentMethodsEnum
import app.map.MapFragment
import app.parcel3.StationViewState
import app.problems.ForgotPasswordDialog
import app.problems.PopupDialog
import app.problems.TermsDialogFragment
import app.problems.TokenValidationDialog
import app.problems.VehicleDetailFragment
import app.tabs.RateListFragment
import app.ui.helpers.AppUiHelper
import app.ui.helpers.IntentKeys
import app.ui.helpers.MaskedTextWatcher
import app.userdata.UserData
import app.http2.task.ActionTask as PendingAction
import ui.adapter.BuyRateAdapter
import ui.listeners.DialogClickListener
import ui.listeners.DismissDialogListener

/**
 * Click listener shared by several screens; [type] selects the action, [target] and
 * [argument] carry the objects that action works on.
 */
class ActionClickListener(val type: Int, val target: Any?, val argument: Any?) : View.OnClickListener {

    // The position argument is accepted but not used.
    constructor(adapter: RecyclerView.Adapter<*>, index: Int, item: Parcelable, type: Int) : this(type, adapter, item)

    /**
     * Each branch reads target and argument with `as` casts, so a wrong pairing throws
     * ClassCastException on the click. Codes 0 and 10 run to the end of the method, and every
     * other branch ends with return. Any code outside 0 to 28 falls into the else branch, which
     * expects a StationViewState and a CytaDor.
     */
    override fun onClick(view: View?) {
        when (this.type) {
            0 -> {
                // Code 0 sets up the new-password form for the recovery channel the user picked.
                // The tapped view decides which of three entries in forgotPassword.types is used.
                val newPasswordActivity = this.target as NewPasswordActivity
                val forgotPassword = this.argument as ForgotPassword
                // This value is read before anything changes, and the same activity formValid
                // value is passed into every mask watcher built below.
                val isValid = newPasswordActivity.formValid
                // A view that matches none of the three radio buttons leaves selectedTypeIndex as
                // it was, so the label and type below come from the previous choice. If no choice
                // was ever made, the !! on the index throws.
                if (view == newPasswordActivity.binding.rbFirst) {
                    newPasswordActivity.selectedTypeIndex = 0
                } else if (view == newPasswordActivity.binding.rbSecond) {
                    newPasswordActivity.selectedTypeIndex = 1
                } else if (view == newPasswordActivity.binding.rbThird) {
                    newPasswordActivity.selectedTypeIndex = 2
                }
                newPasswordActivity.binding.tvLabel.visibility = View.VISIBLE
                // Index 1, for example, shows the description of the second entry in types. Both
                // types and the index must be non-null.
                newPasswordActivity.binding.tvLabel.text = forgotPassword.types!![newPasswordActivity.selectedTypeIndex!!].description
                val editText = (newPasswordActivity.binding.tilInput as TextInputLayout).editText
                // The field is cleared before a new input type or mask is applied, so text typed
                // for one channel never stays under another channel's format.
                editText?.text?.clear()
                // selectedType holds the entry's type as text and drives the when below. Any value
                // other than CPF, EMAIL or CELULAR only changes the label and clears the field.
                newPasswordActivity.selectedType = forgotPassword.types!![newPasswordActivity.selectedTypeIndex!!].type.toString()
                when (newPasswordActivity.selectedType) {
                    "CPF" -> {
                        newPasswordActivity.binding.ivFlag.visibility = View.GONE
                        (newPasswordActivity.binding.tilInput as TextInputLayout).hint = "CPF"
                        var editText1 = (newPasswordActivity.binding.tilInput as TextInputLayout).editText
                        editText1?.setInputType(InputType.TYPE_CLASS_NUMBER)
                        editText1 = (newPasswordActivity.binding.tilInput as TextInputLayout).editText
                        // The previous watcher is removed before the new one is added, so only one
                        // mask rewrites the text. Removing a listener that is not attached has no
                        // effect.
                        editText1?.removeTextChangedListener(newPasswordActivity.maskWatcher)
                        val editText2 = (newPasswordActivity.binding.tilInput as TextInputLayout).editText
                        val maskedTextWatcher: MaskedTextWatcher?
                        maskedTextWatcher = if (editText2 != null) {
                            MaskedTextWatcher("###.###.###-##", editText2, isValid, newPasswordActivity)
                        } else null
                        newPasswordActivity.maskWatcher = maskedTextWatcher
                        val editText3 = (newPasswordActivity.binding.tilInput as TextInputLayout).editText
                        editText3?.addTextChangedListener(newPasswordActivity.maskWatcher)
                    }
                    "EMAIL" -> {
                        newPasswordActivity.binding.ivFlag.visibility = View.GONE
                        (newPasswordActivity.binding.tilInput as TextInputLayout).hint = "E-mail"
                        val editText4 = (newPasswordActivity.binding.tilInput as TextInputLayout).editText
                        editText4?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                        val editText5 = (newPasswordActivity.binding.tilInput as TextInputLayout).editText
                        // E-mail gets no mask, but maskWatcher still points at the removed
                        // watcher. The next switch removes it again before installing a new one.
                        editText5?.removeTextChangedListener(newPasswordActivity.maskWatcher)
                    }
                    "CELULAR" -> {
                        newPasswordActivity.binding.ivFlag.visibility = View.VISIBLE
                        (newPasswordActivity.binding.tilInput as TextInputLayout).hint = "Telefone"
                        val editText6 = (newPasswordActivity.binding.tilInput as TextInputLayout).editText
                        editText6?.setInputType(InputType.TYPE_CLASS_PHONE)
                        val editText7 = (newPasswordActivity.binding.tilInput as TextInputLayout).editText
                        editText7?.removeTextChangedListener(newPasswordActivity.maskWatcher)
                        // The phone mask comes from the currently selected country. A country
                        // without a mask leaves the field unmasked, with maskWatcher null.
                        val mask = newPasswordActivity.selectedCountry.mask
                        val maskedTextWatcher: MaskedTextWatcher?
                        if (mask != null) {
                            val editText8 = (newPasswordActivity.binding.tilInput as TextInputLayout).editText
                            if (editText8 != null) {
                                maskedTextWatcher = MaskedTextWatcher(mask, editText8, isValid, newPasswordActivity)
                            } else {
                                maskedTextWatcher = null
                            }
                        } else {
                            maskedTextWatcher = null
                        }
                        newPasswordActivity.maskWatcher = maskedTextWatcher
                        val editText9 = (newPasswordActivity.binding.tilInput as TextInputLayout).editText
                        editText9?.addTextChangedListener(newPasswordActivity.maskWatcher)
                    }
                }
                (newPasswordActivity.binding.tilInput as TextInputLayout).editText?.visibility = View.VISIBLE
                (newPasswordActivity.binding.tilInput as TextInputLayout).editText?.requestFocus()
                // The input and the confirm button appear only after a channel is picked, and the
                // keyboard opens on the focused field.
                newPasswordActivity.showKeyboardOnInput()
                newPasswordActivity.binding.btConfirm.visibility = View.VISIBLE
            }
            1 -> {
                // Codes 1 and 3 share one flow. The bitmap is saved through AppUiHelper, and the
                // returned stream is offered as image/png through a chooser titled by
                // R.string.share.
                val obmeRixActivity = this.target as ObmeRixActivity
                val bitmap = this.argument as Bitmap
                val intent3 = Intent()
                intent3.setAction("android.intent.action.SEND")
                intent3.putExtra("android.intent.extra.STREAM", AppUiHelper.saveBitmapForSharing(view!!.context, bitmap))
                // The read grant lets the app picked in the chooser read the saved image. view must
                // be non-null for the context lookup.
                intent3.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent3.setType("image/png")
                obmeRixActivity.startActivity(Intent.createChooser(intent3, obmeRixActivity.resources.getText(R.string.share)))
                return
            }
            2 -> {
                // Code 2 copies the text argument to the system clipboard. A null argument is
                // handed to ClipData as it is.
                val context: Context = this.target as PixActivity
                val charSequence = this.argument as String?
                val clipboardManager = context.getSystemService("clipboard") as ClipboardManager
                clipboardManager.setPrimaryClip(ClipData.newPlainText("C\u00f3digo copiado!", charSequence))
                // The clip label and the toast share the same text.
                Toast.makeText(context, "C\u00f3digo copiado!", Toast.LENGTH_SHORT).show()
                return
            }
            3 -> {
                // Same share flow as code 1, started from PixActivity. Here too, view must be
                // non-null.
                val pixActivity = this.target as PixActivity
                val bitmap2 = this.argument as Bitmap
                val intent4 = Intent()
                intent4.setAction("android.intent.action.SEND")
                intent4.putExtra("android.intent.extra.STREAM", AppUiHelper.saveBitmapForSharing(view!!.context, bitmap2))
                intent4.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent4.setType("image/png")
                pixActivity.startActivity(Intent.createChooser(intent4, pixActivity.resources.getText(R.string.share)))
                return
            }
            4 -> {
                // A null popup screen or a null footer gives a null url. That null is still put
                // into the bundle and passed on.
                val footerText = (this.target as BuyPopupScreen?)?.footerText
                val s = if (footerText == null) null else footerText.url
                val bundle = Bundle()
                bundle.putString("url", s)
                (this.argument as StatusBlockActivity).launchBrowser(BrowserActivity::class.java, IntentKeys.REQUEST_CODE_BROWSER, bundle)
                return
            }
            5 -> {
                val turnCardActivity = this.target as TurnCardActivity
                turnCardActivity.getIntent().putExtra(IntentKeys.EXTRA_CREDIT_CARD, (this.argument as User?)?.creditCad)
                val intent5 = turnCardActivity.getIntent()
                val bonus = PaymentMethodsEnum.BONUS
                intent5.putExtra(IntentKeys.EXTRA_PAYMENT_TYPE, bonus)
                // The activity's own launch intent is extended and returned as the result with
                // RESULT_OK. The payment type is always BONUS, and the card extra is null
                // when no user was passed.
                turnCardActivity.setResult(Activity.RESULT_OK, turnCardActivity.getIntent())
                turnCardActivity.finish()
                return
            }
            6 -> {
                // Code 6 opens VideoActivity with the layout's video URL under name_video. It asks
                // for a result with the activity's own requestCode, and a null layout sends a null
                // URL.
                val videoActivity = this.target as RegistrationInstructionsVideoActivity
                val layout = this.argument as Layout?
                val intent = Intent(videoActivity, VideoActivity::class.java)
                intent.putExtra("name_video", layout?.urlVideo)
                videoActivity.startActivityForResult(intent, videoActivity.requestCode)
                return
            }
            7 -> {
                // The adapter's callback must be the IrregularityActivity. A vehicle without a
                // cancelToken makes the tap do nothing.
                val irregularityActivity = (this.target as MixedListAdapter).callback as IrregularityActivity
                val vehicle = this.argument as Vehicle
                val cancelToken = vehicle.cancelToken
                if (cancelToken != null) {
                    irregularityActivity.payWithToken(cancelToken)
                }
                return
            }
            8 -> {
                // Code 8 opens ConfirmBuyActivity for an open rate, titled from the localized text
                // for the fares payment button.
                val rate = this.argument as OpenRate
                val rateListFragment = (this.target as MultiViewAdapter).listener as RateListFragment
                val list = AppUiHelper.findScreenLanguage(
                    rateListFragment.getAppPreferenceHelper(),
                    LanguageKey.BUTTON_PAYMENT_FARES
                )
                var screenLanguages: ScreenLanguages? = null
                // This is a linear scan for the first entry named BUTTON_PAYMENT_FARES, and null
                // entries are passed over by the safe call. If the list is null or has no match,
                // the title extra is null.
                if (list != null) {
                    var i = 0
                    val n = list.size
                    while (i < n) {
                        val item = list[i] as ScreenLanguages?
                        if (item?.name == "BUTTON_PAYMENT_FARES") {
                            screenLanguages = item
                            break
                        }
                        i++
                    }
                }
                val bundle2 = Bundle()
                bundle2.putParcelable(IntentKeys.EXTRA_OPEN_RATE, rate)
                bundle2.putInt(IntentKeys.EXTRA_SCREEN_TYPE, IntentKeys.SCREEN_TYPE_FARES)
                bundle2.putString(IntentKeys.EXTRA_TITLE, screenLanguages?.title)
                rateListFragment.startImplicitActivity(bundle2, ConfirmBuyActivity::class.java)
                return
            }
            9 -> {
                // Code 9 makes the tapped ticket the current one and moves it to the front of the
                // list shown on the map.
                val ticket = this.argument as Ticket
                val activity = (this.target as MultiViewAdapter).listener as SubTabTicketActivity
                activity.ticket = ticket
                activity.updateTicketView()
                // The list is reloaded from preferences on each tap, so the reordering always
                // starts from the stored order. ticketList must not be null.
                activity.bikeList = activity.getAppPreferenceHelper().ticketList!!
                // indexOf compares with equals. For a list A, B, C with C tapped, C at index 2 is
                // removed and reinserted at 0, giving C, A, B. If the ticket is not found, the
                // list keeps its order and the stations are not redrawn.
                val indexOf = activity.bikeList.indexOf(ticket)
                if (indexOf != -1) {
                    activity.bikeList.removeAt(indexOf)
                    activity.bikeList.add(0, ticket)
                    activity.showBikeStations(activity.bikeList)
                }
                return
            }
            10 -> {
                // Code 10 is the dialog form of code 0, with two options, and only EMAIL and
                // CELULAR are handled. Any other type just updates the description and clears the
                // field, and binding must be non-null throughout.
                val forgotPasswordDialog = this.target as ForgotPasswordDialog
                val layoutCPF = this.argument as LayoutCPF
                // A view other than the two radio buttons keeps the earlier selectedIndex. With no
                // earlier choice, the !! below throws.
                if (view == forgotPasswordDialog.binding!!.radioFirstOption) {
                    forgotPasswordDialog.selectedIndex = 0
                } else if (view == forgotPasswordDialog.binding!!.radioSecondOption) {
                    forgotPasswordDialog.selectedIndex = 1
                }
                forgotPasswordDialog.binding!!.tvTypeDescription.visibility = View.VISIBLE
                forgotPasswordDialog.binding!!.tvTypeDescription.text = layoutCPF.types!![forgotPasswordDialog.selectedIndex!!].description
                val editText10 = forgotPasswordDialog.binding!!.tilInput.editText
                editText10?.text?.clear()
                forgotPasswordDialog.lastInput = layoutCPF.types!![forgotPasswordDialog.selectedIndex!!].type.toString()
                if (forgotPasswordDialog.lastInput == "EMAIL") {
                    forgotPasswordDialog.binding!!.btnCountry.visibility = View.GONE
                    forgotPasswordDialog.binding!!.tilInput.hint = "E-mail"
                    val editText11 = forgotPasswordDialog.binding!!.tilInput.editText
                    editText11?.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                    val editText12 = forgotPasswordDialog.binding!!.tilInput.editText
                    // As in code 0, the e-mail case drops the mask without clearing maskWatcher.
                    editText12?.removeTextChangedListener(forgotPasswordDialog.maskWatcher)
                } else if (forgotPasswordDialog.lastInput == "CELULAR") {
                    forgotPasswordDialog.binding!!.btnCountry.visibility = View.VISIBLE
                    forgotPasswordDialog.binding!!.tilInput.hint = "Telefone"
                    val editText13 = forgotPasswordDialog.binding!!.tilInput.editText
                    editText13?.setInputType(InputType.TYPE_CLASS_PHONE)
                    val editText14 = forgotPasswordDialog.binding!!.tilInput.editText
                    editText14?.removeTextChangedListener(forgotPasswordDialog.maskWatcher)
                    // The phone mask follows the dialog's selectedCountry. The watcher is built
                    // with the dialog's isValid value at the time of the click.
                    val mask = forgotPasswordDialog.selectedCountry.mask
                    val maskedTextWatcher: MaskedTextWatcher?
                    if (mask != null) {
                        val editText15 = forgotPasswordDialog.binding!!.tilInput.editText
                        if (editText15 != null) {
                            maskedTextWatcher = MaskedTextWatcher(mask, editText15, forgotPasswordDialog.isValid, forgotPasswordDialog)
                        } else {
                            maskedTextWatcher = null
                        }
                    } else {
                        maskedTextWatcher = null
                    }
                    forgotPasswordDialog.maskWatcher = maskedTextWatcher
                    val editText16 = forgotPasswordDialog.binding!!.tilInput.editText
                    editText16?.addTextChangedListener(forgotPasswordDialog.maskWatcher)
                }
                forgotPasswordDialog.binding!!.tilInput.editText?.visibility = View.VISIBLE
                forgotPasswordDialog.binding!!.tilInput.editText?.requestFocus()
                // The field, the keyboard and the continue button appear only once an option is
                // chosen.
                forgotPasswordDialog.showKeyboard()
                forgotPasswordDialog.binding!!.btnContinue.visibility = View.VISIBLE
            }
            11 -> {
                // Code 11 opens the popup's redirect URL in BrowserActivity with an empty title. A
                // passed popup without urlRedirect opens nothing.
                val popup = this.target as Popup?
                val popupDialog0 = this.argument as PopupDialog
                val intent6: Intent
                if (popup != null) {
                    if (popup.urlRedirect != null) {
                        intent6 = Intent(popupDialog0.context, BrowserActivity::class.java)
                        intent6.putExtra("title", "")
                        intent6.putExtra("url", popup.urlRedirect)
                        popupDialog0.startActivity(intent6)
                    }
                } else {
                    // With no popup passed, the popup stored in preferences is used instead. The
                    // browser opens only when that redirect URL has at least one character.
                    if (popupDialog0.appPreferenceHelper.popup?.urlRedirect!!.length > 0) {
                        intent6 = Intent(popupDialog0.context, BrowserActivity::class.java)
                        intent6.putExtra("title", "")
                        intent6.putExtra("url", popupDialog0.appPreferenceHelper.popup?.urlRedirect)
                        popupDialog0.startActivity(intent6)
                    }
                }
                return
            }
            12 -> {
                // Code 12 sends the chosen vehicle, which may be null, back under EXTRA_VEHICLE.
                val vehicle2 = this.target as Vehicle?
                val vehicleDetailFragment = this.argument as VehicleDetailFragment
                val intent7 = Intent()
                intent7.putExtra(IntentKeys.EXTRA_VEHICLE, vehicle2)
                // The result is delivered straight to the target fragment with RESULT_OK
                // before the dialog closes. targetFragment must be set, or the !! throws.
                vehicleDetailFragment.targetFragment!!.onActivityResult(vehicleDetailFragment.targetRequestCode, Activity.RESULT_OK, intent7)
                vehicleDetailFragment.dismiss()
                return
            }
            13 -> {
                // Code 13 opens the legal agreement URL in BrowserActivity with an empty title. A
                // null agreement sends a null URL.
                val termsDialogFragment = this.target as TermsDialogFragment
                val legalAgreement = this.argument as LegalAgreement?
                val intent8 = Intent(termsDialogFragment.context, BrowserActivity::class.java)
                intent8.putExtra("title", "")
                intent8.putExtra("url", legalAgreement?.url)
                termsDialogFragment.startActivity(intent8)
                return
            }
            14 -> {
                // Code 14 follows the same browser flow as code 13, with the URL taken from the
                // token popup.
                val checkTokenPopup = this.argument as CheckTokenPopup?
                val tokenValidationDialog = this.target as TokenValidationDialog
                val intent9 = Intent(tokenValidationDialog.context, BrowserActivity::class.java)
                intent9.putExtra("title", "")
                intent9.putExtra("url", checkTokenPopup?.url)
                tokenValidationDialog.startActivity(intent9)
                return
            }
            15 -> {
                // Code 15 adds a marker for the tapped position. The adapter's listener must be
                // ChooseBikeActivity.
                val position = this.argument as Position
                ((this.target as MultiViewAdapter).listener as ChooseBikeActivity).addMarker(position)
                return
            }
            16 -> {
                // Code 16 asks for confirmation before the removal runs. The message includes the
                // item's number.
                val listWelroFenActivity = (this.target as MultiViewAdapter).listener as ListWelroFenActivity
                val billet = this.argument as WelroFen
                val string = listWelroFenActivity.getString(R.string.cb_removed_question)
                val string3 = listWelroFenActivity.getString(R.string.mensagem_welroFen, billet.number.toString())
                // The action is only built here. DialogClickListener runs it when the yes button
                // is tapped, and the no button only dismisses the dialog.
                val deleteAction = PendingAction(15, billet, listWelroFenActivity)
                val builder = AlertDialog.Builder(listWelroFenActivity)
                builder.setTitle(string)
                builder.setMessage(string3)
                builder.setIcon(null as android.graphics.drawable.Drawable?)
                builder.setNegativeButton(listWelroFenActivity.getText(R.string.no_semzero), DismissDialogListener(21))
                builder.setPositiveButton(listWelroFenActivity.getString(R.string.yes), DialogClickListener(deleteAction, 6))
                // Without window focus the dialog is not shown and the tap has no effect; nothing
                // is queued for later.
                if (listWelroFenActivity.hasWindowFocus()) {
                    builder.show()
                }
                return
            }
            17 -> {
                // Code 17 is handled by the adapter's onClickListener, used here as the purchase
                // screen. It shows the project name as the city and requests that project's rates.
                val project = this.argument as Project
                val confirmNewBuyBikesActivity = (this.target as BuyRateAdapter).onClickListener
                // selectedProject is set before getRate so the request already sees the
                // new project.
                confirmNewBuyBikesActivity.selectedProject = project
                confirmNewBuyBikesActivity.binding.cityNameText.setText(project.name)
                confirmNewBuyBikesActivity.getRate(project)
                return
            }
            18 -> {
                // Code 18 opens the detail screen for a new irregularity, passed under the
                // irregularityNew key.
                val irregularityNew = this.argument as IrregularityNew
                val irregularityNewActivity = (this.target as MultiViewAdapter).listener as IrregularityNewActivity
                val intent10 = Intent(irregularityNewActivity, IrregularityNewDetailActivity::class.java)
                intent10.putExtra("irregularityNew", irregularityNew)
                irregularityNewActivity.startActivity(intent10)
                return
            }
            19 -> {
                // Code 19 opens the history detail and reuses the list screen's toolbar title for
                // it.
                val irregularityHistory = this.argument as IrregularityHistory
                val irregularityHistoryActivity = (this.target as MultiViewAdapter).listener as IrregularityHistoryActivity
                val intent11 = Intent(irregularityHistoryActivity, IrregularityHistoryDetailActivity::class.java)
                intent11.putExtra("IrregularityHistoryExtra", irregularityHistory)
                intent11.putExtra("titleExtra", irregularityHistoryActivity.toolbar.title)
                irregularityHistoryActivity.startActivity(intent11)
                return
            }
            20 -> {
                val paymentOption = this.argument as PaymentOption
                val baseActivity = (this.target as MultiViewAdapter).context as BaseActivity
                val builder = AlertDialog.Builder(baseActivity)
                builder.setTitle(baseActivity.getString(R.string.help))
                // The help text comes from the tapped option, and each help dialog passes its own
                // DismissDialogListener code.
                builder.setMessage(paymentOption.help)
                builder.setPositiveButton(baseActivity.getString(R.string.buy_ok), DismissDialogListener(9))
                builder.show()
                return
            }
            21 -> {
                // Same help dialog as code 20, but the adapter context must be PaymentsActivity,
                // and it uses dismiss code 10.
                val paymentOption2 = this.argument as PaymentOption
                val paymentsActivity = (this.target as MultiViewAdapter).context as PaymentsActivity
                val builder = AlertDialog.Builder(paymentsActivity)
                builder.setTitle(paymentsActivity.getString(R.string.help))
                builder.setMessage(paymentOption2.help)
                builder.setPositiveButton(paymentsActivity.getString(R.string.buy_ok), DismissDialogListener(10))
                builder.show()
                return
            }
            22 -> {
                // Codes 22 and 23 show a rate's help text. Code 23 requires the adapter context to
                // be ZaeRateActivity.
                val rate2 = this.argument as Rate
                val baseActivity2 = (this.target as MultiViewAdapter).context as BaseActivity
                val builder = AlertDialog.Builder(baseActivity2)
                builder.setTitle(baseActivity2.getString(R.string.help))
                builder.setMessage(rate2.help)
                builder.setPositiveButton(baseActivity2.getString(R.string.buy_ok), DismissDialogListener(11))
                builder.show()
                return
            }
            23 -> {
                val zaeRateActivity = (this.target as MultiViewAdapter).context as ZaeRateActivity
                val rate3 = this.argument as Rate
                val builder = AlertDialog.Builder(zaeRateActivity)
                builder.setTitle(zaeRateActivity.getString(R.string.help))
                builder.setMessage(rate3.help)
                builder.setPositiveButton(zaeRateActivity.getString(R.string.buy_ok), DismissDialogListener(12))
                builder.show()
                return
            }
            24 -> {
                // Code 24 changes the bundle passed as target in place, then starts
                // TurnCardActivity with request code 1. EXTRA_TURN is set to 1, and valueTag comes
                // from the purchase screen.
                val bundle3 = this.target as Bundle
                val activity2 = this.argument as ConfirmBuyCreditsActivity
                bundle3.putInt("EXTRA_TURN", 1)
                bundle3.putParcelable("valueTag", activity2.valueTag)
                activity2.launchForResultWithExtras(TurnCardActivity::class.java, 1, bundle3)
                return
            }
            25 -> {
                // Codes 25, 26 and 27 show the screen-language title and description in a dialog.
                // A null argument gives a dialog with no title or message, and each code passes
                // its own dismiss code.
                val zaeActivity = this.target as ConfirmBuyZaeActivity
                val screenLanguages2 = this.argument as ScreenLanguages?
                val builder = AlertDialog.Builder(zaeActivity)
                builder.setTitle(screenLanguages2?.title)
                builder.setMessage(screenLanguages2?.description)
                builder.setPositiveButton(zaeActivity.getString(R.string.buy_ok), DismissDialogListener(15))
                builder.show()
                return
            }
            26 -> {
                val confirmNewBuyZaeActivity = this.target as ConfirmNewBuyZaeActivity
                val screenLanguages3 = this.argument as ScreenLanguages?
                val builder = AlertDialog.Builder(confirmNewBuyZaeActivity)
                builder.setTitle(screenLanguages3?.title)
                builder.setMessage(screenLanguages3?.description)
                builder.setPositiveButton(confirmNewBuyZaeActivity.getString(R.string.buy_ok), DismissDialogListener(17))
                builder.show()
                return
            }
            27 -> {
                val confirmNewBuyZaeMapActivity = this.target as ConfirmNewBuyZaeMapActivity
                val screenLanguages4 = this.argument as ScreenLanguages?
                val builder = AlertDialog.Builder(confirmNewBuyZaeMapActivity)
                builder.setTitle(screenLanguages4?.title)
                builder.setMessage(screenLanguages4?.description)
                builder.setPositiveButton(confirmNewBuyZaeMapActivity.getString(R.string.buy_ok), DismissDialogListener(20))
                builder.show()
                return
            }
            28 -> {
                // Code 28 sends the text typed in the chat field as a user message. The message is
                // added to the local list first, then sent through the presenter.
                val chatBotActivity = this.target as ChatBotActivity
                val recyclerView = this.argument as RecyclerView
                // The binding field named imageView is cast to EditText and holds the typed
                // message.
                val obj2 = (chatBotActivity.binding.imageView as EditText).getText().toString()
                // The message is stamped with the current local time as hours and minutes, for
                // example 14:05.
                val chat = Chat(SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date()), obj2, 1, false, 0)
                chatBotActivity.messages.add(chat)
                chatBotActivity.adapter.notifyDataSetChanged()
                val user = chatBotActivity.appPreferenceHelper.user
                // A missing user sends an empty globalid.
                val str = user?.globalId ?: ""
                // The stored user token is sent when present, otherwise the access token.
                val map = mapOf(
                    "usertext" to obj2,
                    "imei" to chatBotActivity.appPreferenceHelper.imei.orEmpty(),
                    "userToken" to (if (chatBotActivity.appPreferenceHelper.userToken == "") chatBotActivity.appPreferenceHelper.accessToken else chatBotActivity.appPreferenceHelper.userToken).orEmpty(),
                    "globalid" to str
                )
                (chatBotActivity.binding.imageView as EditText).setText("")
                // The field is cleared before sending. The scroll target is the last index, for
                // example position 4 after the fifth message was added.
                recyclerView.scrollToPosition(chatBotActivity.messages.size - 1)
                // The map is wrapped in UserData and sent only after the list is updated, so the
                // message is already shown when the request is made.
                chatBotActivity.presenter.sendChatMessage(UserData(map))
                return
            }
            else -> {
                // Any code outside 0 to 28 lands here. The station state's buttonCallback must be
                // the MapFragment.
                val stationViewState = this.target as StationViewState
                val cytaDor = this.argument as CytaDor
                val buttonCallback = stationViewState.buttonCallback
                // binding must be non-null, i.e. the bottom sheet view must still exist when the
                // click arrives. The kids card has no favourite box: the click asks the opposite of
                // the station's current favourite state, as the other station cards' star does.
                val bottomSheet = stationViewState.binding!!
                (buttonCallback as MapFragment).reportStation(cytaDor.isFavoriteStation != true, cytaDor)
                return
            }
        }
    }
}

package app.animation

import android.content.Intent
import android.os.Build
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import analytics.AnalyticsEvent

import api.request.PasswordRequest

import br.com.renvavex.plataformamobc.data.models.Popup
import br.com.renvavex.plataformamobc.data.models.response.ValidateCodeResponse
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import br.com.renvavex.plataformamobc.ui.activities.problems.SendReportProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.NoDocumentActivity
import br.com.renvavex.plataformamobc.ui.activities.status.StatusBlockActivity
import br.com.renvavex.plataformamobc.ui.activities.streetview.StreetViewActivity
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity
import br.com.renvavex.plataformamobc.ui.activities.wallet.SaldoRenvavexActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import app.payment2.PaymentConfirmFragment
import app.payment2.PaymentConfirmationFragment
import app.tabs.RateListFragment
import app.problems.CardDetailFragment
import app.problems.CodeEntryFragment
import br.com.renvavex.plataformamobc.ui.fragments.ticket.DialogActionListener
import app.problems.ProgressDialogFragment
import app.problems.PopupDialog
import app.problems.ProblemListFragment
import app.problems.VehicleDetailFragment
import ticketrequest.TicketsFragment
import ui.player.VideoFragment
import app.creditcard2.CreditCardsFragment
import app.creditcard2.TabsFragment
import app.creditcard2.TabWalletFragment

import com.google.gson.reflect.TypeToken
/* library half
import com.jallelor.sdk.core.defaults.else_
*/

import holders.DataStore as ValueHolder

/* library half
import document.DocumentUploadFragment
*/

import io.caf.sdk.caffaceliveness.CafFaceLivenessRetryActivity
import io.caf.sdk.caffaceliveness.ui.CafFaceLivenessInstructionFragment
import io.caf.sdk.common.analytics.CafAnalytics
import io.caf.sdk.commons.CafLogLevel
import io.caf.sdk.designsystem.components.button.CafPrimaryButtonView

import app.ui.helpers.IntentKeys
import app.ui.helpers.NetworkUtils

/**
 * Click listener shared by several screens; [type] selects which action runs for [target].
 */
public class ClickDispatcher(val target: Any, val type: Int) : android.view.View.OnClickListener {
  /**
   * Each type expects one target class, and every type above 28 falls to the else branch, which
   * expects a TabWalletFragment. A target of any other class throws ClassCastException.
   */
  public override fun onClick(v: View?) {
    when(type) {
      /* library half (copied Material TextInputLayout end-icon delegates: clear text, dropdown, password toggle; the served library does this work): kept out of compilation
      0 -> {
        val delegate = target as ClearTextIconDelegate
        val editText = delegate.editText
        if (editText != null) {
          editText.text?.clear()
          delegate.refreshIconState()
        }
      }
      1 -> {
        (target as DropdownIconDelegate).toggleDropdown()
      }
      2 -> {
        val delegate = target as PasswordToggleIconDelegate
        val editText = delegate.editText
        if (editText != null) {
          // Keep the cursor where it was while switching between hidden and visible text
          val selectionEnd = editText.selectionEnd
          if (editText.transformationMethod is PasswordTransformationMethod) {
            editText.transformationMethod = null
          } else {
            editText.transformationMethod = PasswordTransformationMethod.getInstance()
          }
          // selectionEnd is -1 when the field has no selection, and setSelection would reject that
          // value.
          if (selectionEnd >= 0) {
            editText.setSelection(selectionEnd)
          }
          delegate.refreshIconState()
        }
      }
      */
      /* SDK half (the identity SDK's retry and instruction screens and its document upload; no caller passes these kinds, those screens set their own listeners): kept out of compilation
      3 -> {
        val activity = target as CafFaceLivenessRetryActivity
        activity.r0()?.log("[CafFaceLivenessRetryActivity] - Retry button pressed")
        activity.s0()
        activity.finish()
      }
      4 -> {
        (target as PaymentsActivity).finish()
      }
      5 -> {
        val fragment = target as DocumentUploadFragment
        fragment.log(CafLogLevel.USAGE, 2131952551)
        val permission = if (fragment.isUploadMode()) "android.permission.READ_EXTERNAL_STORAGE" else "android.permission.CAMERA"
        // A result of 0 is PackageManager.PERMISSION_GRANTED, so a permission granted earlier
        // skips the request entirely.
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == 0) {
          fragment.onPermissionGranted()
        } else if (fragment.isUploadMode()) {
          // Storage permission is only requested below API 33
          if (Build.VERSION.SDK_INT < 33) {
            fragment.storagePermissionLauncher.launch("android.permission.READ_EXTERNAL_STORAGE")
            fragment.log(CafLogLevel.DEBUG, fragment.defaultContent.permissionRequestedLog)
          } else {
            // From API 33 the platform no longer grants READ_EXTERNAL_STORAGE, so asking would
            // never succeed and the flow goes on without it.
            fragment.onPermissionGranted()
          }
        } else {
          fragment.requestCameraPermission()
        }
      }
      */
      6 -> {
        (target as SendReportProblemsActivity).finish()
      }
      7 -> {
        (target as NoDocumentActivity).finish()
      }
      8 -> {
        val activity = target as StatusBlockActivity
        // Bike-sharing apps confirm the purchase in their own screen
        if ("ufjf" != "bikes" && "ufjf" != "bikesjc" && "ufjf" != "bicicletar" && "ufjf" != "bikesantos") {
          // The left-hand literal equals none of the four names, so this ConfirmBuyActivity branch
          // is the one taken. The result returns with REQUEST_CODE_BUY.
          activity.startActivityForResult(Intent(activity, ConfirmBuyActivity::class.java), IntentKeys.REQUEST_CODE_BUY_PASS)
        } else {
          activity.startActivityForResult(Intent(activity, ConfirmNewBuyBikesActivity::class.java), IntentKeys.REQUEST_CODE_BUY_PASS)
        }
      }
      9 -> {
        (target as StreetViewActivity).onBackPressed()
      }
      10 -> {
        val activity = target as RegistrationInstructionsVideoActivity
        // The stored code must be set before finish() so the caller receives it.
        activity.setResult(activity.requestCode)
        activity.finish()
      }
      11 -> {
        (target as SaldoRenvavexActivity).finish()
      }
      12 -> {
        (target as BrowserActivity).onBackPressed()
      }
      13 -> {
        (target as PaymentConfirmationFragment).dismiss()
      }
      14 -> {
        (target as PaymentConfirmFragment).dismiss()
      }
      15 -> {
        val fragment = target as CodeEntryFragment
        // binding!! throws if the view is already destroyed, so this only works while the
        // fragment's view exists.
        val password = fragment.binding!!.passwordInput.text.toString()
        val confirmation = fragment.binding!!.confirmPasswordLayout.editText?.text
        if (password == confirmation.toString()) {
          val helper = fragment.appPreferenceHelper
          // A missing entry falls back to an empty JSON object, which parses to a response with no
          // data.
          val json = helper.prefs.getString("PREF_KEY_VALIDATE_CODE", "{}")
          val response = helper.gson.fromJson(json, TypeToken.get(ValidateCodeResponse::class.java))
          // The null-safe chain stops a missing response or layout from throwing. toString() then
          // yields the text "null".
          val requestToken = response?.response?.layoutEnterPassword?.requestToken.toString()
          val newPassword = fragment.binding!!.passwordInput.text.toString()
          val activity = fragment.activity
          // When the host is any other activity, matching passwords trigger no request.
          if (activity is NewPasswordActivity) {
            // Failures from the presenter call are caught here, logged, and shown as a generic
            // error rather than crashing the click.
            try {
              if (NetworkUtils.isNetworkConnected(activity)) {
                val request = PasswordRequest(requestToken, newPassword)
                activity.presenterNewPassword.changePassword(request)
              } else {
                activity.showError(NetworkUtils.createErrorMessage(activity))
              }
            } catch (e: Exception) {
              Log.e("Plataforma", "Error: ", e)
              activity.showError(NetworkUtils.createEmptyErrorMessage(activity))
            }
          }
        } else {
          // Mismatched fields only show a message, and no request is sent.
          val message = fragment.getString(2131952414)
          Toast.makeText(fragment.activity, message, Toast.LENGTH_LONG).show()
        }
      }
      16 -> {
        (target as CardDetailFragment).dismiss()
      }
      17 -> {
        val popupDialog = target as PopupDialog
        // The stored popup is replaced by a default Popup before the dialog closes.
        popupDialog.appPreferenceHelper.savePopup(Popup())
        // The callback holds (kind, popup, screen holder); the holder's first value is the screen.
        val callback = popupDialog.callback as ValueHolder?
        // The activity is told the popup closed only when a callback exists and its popup does
        // not block the next view. A null callback just dismisses.
        if (callback != null && (callback.second as Popup).blockNextView == false) {
          ((callback.third as ValueHolder).first as SubTabTicketActivity).onPopupClosed()
        }
        popupDialog.dialog?.dismiss()
      }
      18 -> {
        (target as ProblemListFragment).dismiss()
      }
      19 -> {
        (target as VehicleDetailFragment).dismiss()
      }
      20 -> {
        val fragment = target as ProgressDialogFragment
        val activity = fragment.activity
        // Hosts that do not implement DialogActionListener get no notification, but the dialog is
        // still dismissed.
        if (activity is DialogActionListener) {
          activity.onDialogAction()
        }
        fragment.dialog?.dismiss()
      }
      /* SDK and library halves (the identity SDK's instruction screen, which sets its own listener; copied Material date picker and streaming SDK internals; the served libraries do this work): kept out of compilation
      21 -> {
        val fragment = target as CafFaceLivenessInstructionFragment
        fragment.Y(CafLogLevel.USAGE, 2131952551)
        (fragment.a!!.primaryButton as CafPrimaryButtonView).b(true)
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.CAMERA") == 0) {
          fragment.Z()
        } else {
          (fragment.a!!.primaryButton as CafPrimaryButtonView).b(false)
          // The outcome arrives later through launcher c. The log and analytics event here record
          // only that the request was made.
          fragment.c.launch("android.permission.CAMERA")
          fragment.Y(CafLogLevel.DEBUG, 2131951782)
          CafAnalytics.logEvent(AnalyticsEvent.CAMERA_PERMISSION_REQUESTED)
        }
      }
      22 -> {
        (target as com.google.android.material.datepicker.m_2).q0()
        throw NullPointerException()
      }
      23 -> {
        else_.t0(target as else_, v)
      }
      */
      24 -> {
        val fragment = target as RateListFragment
        // As in the status screen, the literal matches none of the names, so ConfirmBuyActivity
        // opens.
        if ("ufjf" != "bikes" && "ufjf" != "bikesjc" && "ufjf" != "bicicletar" && "ufjf" != "bikesantos") {
          fragment.startActivity(Intent(fragment.requireContext(), ConfirmBuyActivity::class.java))
        } else {
          fragment.startActivity(Intent(fragment.requireContext(), ConfirmNewBuyBikesActivity::class.java))
        }
      }
      25 -> {
        val fragment = target as TicketsFragment
        // Same check as above, so ConfirmBuyActivity is the screen started.
        if ("ufjf" != "bikes" && "ufjf" != "bikesjc" && "ufjf" != "bicicletar" && "ufjf" != "bikesantos") {
          fragment.startActivity(Intent(fragment.requireContext(), ConfirmBuyActivity::class.java))
        } else {
          fragment.startActivity(Intent(fragment.requireContext(), ConfirmNewBuyBikesActivity::class.java))
        }
      }
      26 -> {
        (target as VideoFragment).activity?.finish()
      }
      27 -> {
        val fragment = target as CreditCardsFragment
        // Request code 2 is what the fragment's result handler receives when RegisterCardActivity
        // returns.
        fragment.startActivityForResult(Intent(fragment.context, RegisterCardActivity::class.java), 2)
      }
      28 -> {
        (target as TabsFragment).activity?.onBackPressed()
      }
      else -> {
        (target as TabWalletFragment).activity?.onBackPressed()
      }
    }
  }
}

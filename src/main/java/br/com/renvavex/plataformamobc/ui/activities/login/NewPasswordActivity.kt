/*
 * Shows a password-recovery form built from the stored configuration's forgotPassword section.
 * onCreate binds the layout and fills the titles. It reveals one radio button per configured type
 * and wires the click and text listeners. A country returned to onActivityResult under request
 * code 3 replaces selectedCountry and swaps the input's MaskedTextWatcher, which shares formValid
 * with updateLoginButton. sendNewPassword checks connectivity, then hands a LoginRequest to the
 * presenter, which receives this activity as both view and context. Failures reach the user
 * through showError's dialog.
 */
package br.com.renvavex.plataformamobc.ui.activities.login

import views.ViewFinder

import app.presenter.ActionClickListener
import app.presenter.FieldTextWatcher
import app.presenter.NewPasswordClickListener
import app.presenter.NewPasswordPresenter

import api.request.LoginRequest

import ui.ViewUtils

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import app.base.BaseActivity
import bindings.LoadingBinding
import app.ui.binding.NewPasswordBinding
import callbacks.PresenterCallback
import app.ui.helpers.CardFormListener
import app.ui.helpers.MaskedTextWatcher
import app.ui.helpers.TimerUtils.Companion.createEmptyErrorMessage
import app.ui.helpers.AppUiHelper.createDefaultErrorDialog as createErrorDialog
import app.ui.helpers.TimerUtils.Companion.createErrorMessage
import app.ui.helpers.TimerUtils.Companion.isNetworkConnected
import app.json.types.PreferenceStore

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout

import f2.di.AppComponentBuilder

import modules.ActivityModule

import java.util.concurrent.atomic.AtomicBoolean

import com.squareup.picasso.Picasso

/**
 * Acts as the CardFormListener for the mask watchers it creates, answering through
 * updateLoginButton.
 */
class NewPasswordActivity : BaseActivity(), CardFormListener {

  /**
   * Assigned in onCreate from the component; it supplies the configuration and the country list
   * read here and in updateSelectedType.
   */
  lateinit var appPreferenceHelper: PreferenceStore
  lateinit var binding: NewPasswordBinding
  /**
   * Holds an empty Country only until onCreate replaces it with the active country;
   * onActivityResult later replaces it with a picked one.
   */
  var selectedCountry: Country = Country()
  /**
   * Kept so the previous watcher can be removed before a new one is added; otherwise two masks
   * would format the same text.
   */
  var maskWatcher: MaskedTextWatcher? = null
  /**
   * This flag is shared with each MaskedTextWatcher created for the input. updateLoginButton
   * reads it to enable the confirm button.
   */
  val formValid = AtomicBoolean(false)
  /**
   * Stays null until updateSelectedType sees a checked button; if none is checked, it keeps its
   * previous value.
   */
  var selectedTypeIndex: Int? = null
  var selectedType: String = ""
  lateinit var presenterNewPassword: NewPasswordPresenter

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Inflated without a parent and not attached; setContentView attaches it once every required
    // child has been found.
    val view = layoutInflater.inflate(2131558479, null, false)
    // Every required child is looked up in turn; the first missing one is reported by its id
    var viewId = 2131361888
    // The labelled run lets any missing view end the block with null, while viewId still holds the
    // id that failed, for the message below.
    val inflatedBinding = run bind@{
      if (ViewFinder.findChildViewById(view, viewId) as AppBarLayout? == null) return@bind null
      viewId = 2131361938
      val btConfirm = ViewFinder.findChildViewById(view, viewId) as MaterialButton? ?: return@bind null
      viewId = 2131362659
      val ivFlag = ViewFinder.findChildViewById(view, viewId) as AppCompatImageButton? ?: return@bind null
      viewId = 2131362743
      val loadingView = ViewFinder.findChildViewById<View>(view, viewId) ?: return@bind null
      val layoutLoading = LoadingBinding.bind(loadingView)
      viewId = 2131362781
      if (ViewFinder.findChildViewById(view, viewId) as LinearLayout? == null) return@bind null
      viewId = 2131362992
      val rbFirst = ViewFinder.findChildViewById(view, viewId) as RadioButton? ?: return@bind null
      viewId = 2131362993
      val rbSecond = ViewFinder.findChildViewById(view, viewId) as RadioButton? ?: return@bind null
      viewId = 2131362994
      val rbThird = ViewFinder.findChildViewById(view, viewId) as RadioButton? ?: return@bind null
      viewId = 2131363015
      val rgType = ViewFinder.findChildViewById(view, viewId) as RadioGroup? ?: return@bind null
      viewId = 2131363134
      val svContent = ViewFinder.findChildViewById(view, viewId) as ScrollView? ?: return@bind null
      viewId = 2131363249
      val tilInput = ViewFinder.findChildViewById(view, viewId) as TextInputLayout? ?: return@bind null
      viewId = 2131363297
      val toolbar = ViewFinder.findChildViewById(view, viewId) as Toolbar? ?: return@bind null
      viewId = 2131363380
      val tvDescription = ViewFinder.findChildViewById(view, viewId) as TextView? ?: return@bind null
      viewId = 2131363453
      val tvLabel = ViewFinder.findChildViewById(view, viewId) as TextView? ?: return@bind null
      viewId = 2131363559
      val tvSubtitle = ViewFinder.findChildViewById(view, viewId) as TextView? ?: return@bind null
      viewId = 2131363671
      val tvTitle = ViewFinder.findChildViewById(view, viewId) as TextView? ?: return@bind null
      viewId = 2131363741
      val vLoading = ViewFinder.findChildViewById<View>(view, viewId) ?: return@bind null
      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      NewPasswordBinding(
          view as ConstraintLayout, btConfirm, ivFlag, layoutLoading, rbFirst, rbSecond, rbThird,
          rgType, svContent, tilInput, toolbar, tvDescription, tvLabel, tvSubtitle, tvTitle, vLoading,
      )
    }
    binding = inflatedBinding
        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
    setContentView(view)

    val componentBuilder = AppComponentBuilder()
    // The module must be set before build is called.
    componentBuilder.appModule = ActivityModule(this)
    val component = componentBuilder.build()
    appPreferenceHelper = component.provideContext()
    // The component cannot work without its application module
    component.appModule!!
    presenterNewPassword = NewPasswordPresenter()
    // This presenter, not the one created on the line above, is used from here on.
    val newPasswordPresenter = NewPasswordPresenter(PresenterCallback(1))
    newPasswordPresenter.appPreferenceHelper = component.provideContext()
    presenterNewPassword = newPasswordPresenter
    presenterNewPassword.view = this
    presenterNewPassword.context = this

    // May be null; every later use goes through ?., so labels and title are then set to null and
    // show nothing.
    val forgotPassword = appPreferenceHelper.retrieveConfiguration().layout?.forgotPassword

    setSupportActionBar(binding.toolbar)
    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(true)
      show()
      title = forgotPassword?.backButtonLabel
    }

    binding.tvTitle.text = forgotPassword?.title
    binding.tvDescription.text = forgotPassword?.description
    binding.tvSubtitle.text = forgotPassword?.subtitle
    // Requires a stored country list with at least one active entry: a null list fails at !!, and
    // first throws NoSuchElementException when no entry matches.
    selectedCountry = appPreferenceHelper.retrieveCountries()?.first { country -> country.active == true }!!
    // The flag is loaded only for a non-empty URL; Picasso fills ivFlag later.
    selectedCountry.flag?.let { url ->
      if (url.isNotEmpty()) {
        try {
          Picasso.get().load(url).into(binding.ivFlag)
        } catch (e: Exception) {
          // The flag image is optional
        }
      }
    }
    binding.ivFlag.setOnClickListener(NewPasswordClickListener(this, 0))
    // The flag button and all three type buttons start gone; the loop reveals only as many buttons
    // as there are configured types.
    binding.ivFlag.visibility = View.GONE
    binding.rbFirst.visibility = View.GONE
    binding.rbSecond.visibility = View.GONE
    binding.rbThird.visibility = View.GONE

    // With two types, the array has size 2, rbFirst and rbSecond become visible and rbThird stays
    // gone; null or empty types give an empty array and no buttons.
    val radioButtons = arrayOfNulls<RadioButton>(forgotPassword?.types?.size ?: 0)
    if (radioButtons.isNotEmpty()) {
      for (radioButtonIndex in radioButtons.indices) {
        radioButtons[radioButtonIndex] = when (radioButtonIndex) {
          0 -> binding.rbFirst
          1 -> binding.rbSecond
          2 -> binding.rbThird
          else -> null
        }
        // A fourth type maps to null, so the configuration must hold at most three types or this
        // !! throws.
        radioButtons[radioButtonIndex]!!.visibility = View.VISIBLE
        radioButtons[radioButtonIndex]!!.text = forgotPassword?.types!![radioButtonIndex].text
        // The second drawable argument is the top one; any other type string leaves the button
        // without an icon.
        when (forgotPassword?.types!![radioButtonIndex].type.toString()) {
          "CPF" -> radioButtons[radioButtonIndex]!!.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_document, 0, 0)
          "EMAIL" -> radioButtons[radioButtonIndex]!!.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_receive, 0, 0)
          "CELULAR" -> radioButtons[radioButtonIndex]!!.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_phone, 0, 0)
        }
        // Each button gets its own listener carrying the whole forgotPassword configuration.
        radioButtons[radioButtonIndex]!!.setOnClickListener(ActionClickListener(0, this, forgotPassword))
      }
    }

    binding.vLoading.visibility = View.INVISIBLE
    // The input and confirm button start hidden, and confirm stays disabled until
    // updateLoginButton sees formValid true.
    binding.tilInput.editText?.visibility = View.INVISIBLE
    // This watcher stays for the activity's lifetime, unlike the mask watchers swapped in
    // onActivityResult.
    binding.tilInput.editText?.addTextChangedListener(FieldTextWatcher(this, 0))
    binding.btConfirm.text = forgotPassword?.buttonLabel
    binding.btConfirm.visibility = View.INVISIBLE
    binding.btConfirm.isEnabled = false
    binding.btConfirm.setOnClickListener(NewPasswordClickListener(this, 1))
  }



  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    when (requestCode) {
      3 -> {

        // A null intent or a missing extra leaves country null, so nothing below changes.
        val country: Country? = data?.getParcelableExtra("country")
        country?.flag?.let { url ->
          if (url.isNotEmpty()) {
            try {
              Picasso.get().load(url).into(binding.ivFlag)
            } catch (e: Exception) {
              // The flag image is optional
            }
          }
        }

        country?.apply {
          selectedCountry = this
          // The text is cleared while the old watcher is still attached, so the old watcher sees
          // this edit and the new watcher starts from empty input.
          binding.tilInput.editText?.setText("")
          binding.tilInput.editText?.removeTextChangedListener(maskWatcher)
          // A country without a mask leaves no mask watcher, and formValid keeps its last value.
          maskWatcher = this.mask?.let {
            binding.tilInput.editText?.let { editText ->
              MaskedTextWatcher(it, editText, formValid, this@NewPasswordActivity)
            }
          }
          maskWatcher?.let { watcher -> binding.tilInput.editText?.addTextChangedListener(watcher) }
          binding.tilInput.editText?.requestFocus()
          showKeyboardOnInput()
        }
      }
    }
  }

  override fun onPause() {
    super.onPause()
    // This runs on every pause, not only when finishing, so the presenter's disposables are
    // cleared each time the screen leaves the foreground.
    presenterNewPassword.disposables.clear()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        onBackPressed() // Desempilha a trajetória
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  /**
   * When offline, no request is built and the connection error dialog shows; any exception is
   * logged and replaced by a generic error dialog.
   */
  fun sendNewPassword(login: String, password: String) {
    try {
      if (isNetworkConnected(this)) {

        val request = LoginRequest(login, password)
        this.presenterNewPassword.newPassword(request)
      } else {

        val error: ErrorMessage = createErrorMessage(this)
        showError(error)
      }
    } catch (e: Exception) {
      Log.e("Plataforma", "Error: ", e)
      showError(createEmptyErrorMessage(this))
    }
  }

  fun updateSelectedType() {
    // A checked button maps to its position among the types: rbSecond gives 1, and the else branch
    // keeps the previous index.
    selectedTypeIndex = when (binding.rgType.checkedRadioButtonId) {
      binding.rbFirst.id -> 0
      binding.rbSecond.id -> 1
      binding.rbThird.id -> 2
      else -> selectedTypeIndex
    }

    // With index 1 this reads types[1].type as a string; a null index fails at !!, and toString
    // turns a missing value into "null".
    selectedType = appPreferenceHelper.retrieveConfiguration().layout?.forgotPassword?.types?.get(selectedTypeIndex!!)?.type.toString()
  }

  fun showKeyboardOnInput() {
    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
    val et = binding.tilInput.editText
    if (et != null) {
      imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
    }

    // The scroll runs 400 ms later and uses tilInput.bottom as measured at that time.
    binding.svContent.postDelayed({
      binding.svContent.smoothScrollTo(0, binding.tilInput.bottom)
    }, 400)
  }

  fun showError(error: ErrorMessage) {
    createErrorDialog(this, error).show()
  }

  fun showProgress(isLoading: Boolean) {
    // The included loading layout is toggled here, not vLoading, which onCreate only hides.
    binding.layoutLoading.container.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
  }

  /**
   * Both clickability and the enabled state follow formValid, and ViewUtils applies the matching
   * style.
   */
  override fun updateLoginButton() {

    if (formValid.get()) {

      binding.btConfirm.isClickable = true
      binding.btConfirm.isEnabled = true
      ViewUtils.setButtonEnabled(binding.btConfirm, true)
    } else {

      binding.btConfirm.isClickable = false
      binding.btConfirm.isEnabled = false
      ViewUtils.setButtonEnabled(binding.btConfirm, false)
    }
  }

  companion object {
    /** Request code of the country picker (FlagActivity) whose result onActivityResult reads. */
    const val requestCode = 3
  }
}

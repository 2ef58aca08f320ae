/*
 * Lets the user submit an elderly code, typed into the code field or returned by a QR-code scan,
 * and sends it through the presenter as a request built from stored user, device and location
 * data. onCreate checks and binds the views, builds a per-activity component, points the presenter
 * and session at this activity, and attaches the close, send and scan listeners. submitCode
 * disables send, hides the keyboard, builds the request and registers it only when the network is
 * connected; showError turns send back on. After a session refresh the stored request is sent
 * again, so submitCode must have run first.
 */
package br.com.renvavex.plataformamobc.ui.activities.elderly

import androidx.viewbinding.ViewBindings

import app.presenter.RequestPresenter
import app.presenter.FieldTextWatcher
import app.api.ElderlyRequestParams

import session.PresenterSession

import app.analytics.CameraSupport

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage

import app.json.types.PreferenceStore

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.jallelor.sdk.core.camera.SwitchRunnable as d_2

import app.base.BaseActivity
import app.irregularity.contract.SessionListener

import app.ui.helpers.TimerUtils
import app.ui.helpers.IntentKeys

import app.elderly.ElderlyClickListener

import app.scanner.support.ScannerUtils

import utils.ViewUtils

import modules.ActivityModule
import f2.di.AppComponentBuilder

import bindings.ActivityStatusBlockBinding

import dialogs.ErrorDialog

/**
 * Serves as the SessionListener for presenterSession, which receives this activity as view and
 * context in onCreate.
 */
class ElderlyActivity : BaseActivity(), SessionListener {
    /**
     * Created from the component's reminderFactory in onCreate and renewed with the imei whenever
     * a session error arrives.
     */
    lateinit var presenterSession: PresenterSession
    /**
     * Supplies the user, imei and tokens copied into every request built by submitCode.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Ends up as the CameraSupport-based presenter after onCreate; its view and context are this
     * activity.
     */
    lateinit var presenter: RequestPresenter
    /**
     * Last request built by submitCode, kept so onSessionRefreshed can send the same parameters
     * again; reading it before the first submitCode throws UninitializedPropertyAccessException.
     */
    lateinit var request: ElderlyRequestParams
    var errorDialog: ErrorDialog? = null

    // Flag para controlar o estado do botão de envio
    var sendEnabled = false // Desabilitado inicialmente

    /**
     * Holds the root plus six child views; the other required views are only checked for presence
     * in onCreate.
     */
    lateinit var binding: ActivityStatusBlockBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent so the root can be cast and handed to setContentView only
        // after every required child has been found.
        val view = layoutInflater.inflate(R.layout.activity_elderly, null, false)
        // Localiza as views obrigatórias do layout; guarda o ID da que faltar
        var missingId = R.id.bt_scan
        // Each lookup stores its ID in missingId before searching, so a null result leaves
        // missingId naming the first absent view; for example, if tie_code is missing, eight
        // lookups succeed and missingId ends as R.id.tie_code.
        val inflated = run {
            val btScan = ViewBindings.findChildViewById(view, missingId) as MaterialButton? ?: return@run null
            missingId = R.id.bt_send
            val btSend = ViewBindings.findChildViewById(view, missingId) as MaterialButton? ?: return@run null
            missingId = R.id.cl_content
            // Checked for presence only; the found view is not kept.
            ViewBindings.findChildViewById(view, missingId) as ConstraintLayout? ?: return@run null
            missingId = R.id.iv_logo
            val ivLogo = ViewBindings.findChildViewById(view, missingId) as ImageView? ?: return@run null
            missingId = R.id.ib_close
            val ibClose = ViewBindings.findChildViewById(view, missingId) as ImageButton? ?: return@run null
            missingId = R.id.progress_bar
            val progressBar = ViewBindings.findChildViewById(view, missingId) as ProgressBar? ?: return@run null
            missingId = R.id.scroll_view
            ViewBindings.findChildViewById(view, missingId) as ScrollView? ?: return@run null
            missingId = R.id.til_code
            ViewBindings.findChildViewById(view, missingId) as TextInputLayout? ?: return@run null
            missingId = R.id.tie_code
            val tieCode = ViewBindings.findChildViewById(view, missingId) as TextInputEditText? ?: return@run null
            missingId = R.id.tv_title
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@run null
            missingId = R.id.tv_description
            ViewBindings.findChildViewById(view, missingId) as TextView? ?: return@run null
            // The root is cast to ConstraintLayout, so a layout with another root type fails here
            // with ClassCastException instead of the missing-view error.
            ActivityStatusBlockBinding(view as ConstraintLayout, btScan, btSend, ivLogo, ibClose, progressBar, tieCode)
        }
        // Fails at once with the resource name of the absent view rather than leaving binding
        // uninitialized.
        binding = inflated ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
        setContentView(view)

        val appComponentBuilder = AppComponentBuilder()
        appComponentBuilder.appModule = ActivityModule(this)
        val appComponent = appComponentBuilder.build()
        // The !! throws NullPointerException if the component has no reminderFactory.
        presenterSession = ScannerUtils.createHelper(appComponent.reminderFactory!!)
        appPreferenceHelper = appComponent.provideContext()

        presenter = RequestPresenter(23)
        val elderlyPresenter = RequestPresenter(CameraSupport())
        elderlyPresenter.preferences = appComponent.provideContext()
        presenter = elderlyPresenter
        // Presenter and session both get this activity as view and context before any click
        // listener is attached.
        elderlyPresenter.view = this
        presenter.context = this
        presenterSession.view = this
        presenterSession.context = this

        // Logo específico de um flavor do aplicativo
        if ("flavor_a" == "flavor_b") {
            binding.ivLogo.setImageResource(R.drawable.pet_logo)
        }

        binding.ibClose.setOnClickListener(ElderlyClickListener(this, 0))

        // Configuração do botão de envio (inicialmente desabilitado)
        binding.btSend.let {
            // Applies the initial sendEnabled value of false, so send starts disabled.
            ViewUtils.setButtonEnabled(it, sendEnabled)
        }

        // Listener para o campo de código
        binding.tieCode.addTextChangedListener(FieldTextWatcher(this, 10))

        // Listener para o botão de envio
        binding.btSend.setOnClickListener(ElderlyClickListener(this, 1))

        binding.btScan.setOnClickListener(ElderlyClickListener(this, 2))
    }

    // Método para enviar o código do Idoso
    fun submitCode(elderlyCode: String) {
        ViewUtils.setButtonEnabled(binding.btSend, false)

        // Oculta o teclado
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.tieCode.windowToken, 0)

        // With no stored user, globalid is sent as an empty string instead of failing.
        val globalId = appPreferenceHelper.getUser()?.globalId ?: ""
        // Every value is a string; when defaultLocation is null, latitude and longitude become the
        // text "null" because toString is called on a null Double?.
        val params = mapOf(
            "elderlyCode" to elderlyCode,
            "imei" to appPreferenceHelper.imei.orEmpty(),
            "globalid" to globalId,
            "latitude" to PlataformaMobcApplication.defaultLocation?.latitude.toString(),
            "longitude" to PlataformaMobcApplication.defaultLocation?.longitude.toString(),
            "userToken" to if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken.orEmpty() else appPreferenceHelper.userToken.orEmpty()
        )

        // Stored before the network check so onSessionRefreshed has the same parameters to resend.
        request = ElderlyRequestParams(params)

        try {
            // Offline, no request is made and showError shows the connection message, which also
            // re-enables send.
            if (TimerUtils.isNetworkConnected(this)) {
                presenter.registerElderly(request)
            } else {
                showError(TimerUtils.createErrorMessage(this))
            }
        } catch (e: Exception) {
            // Any exception thrown while checking the network or starting registration is logged
            // and shown as the generic message.
            Log.e("Plataforma", "Error: ", e)
            showError(TimerUtils.createEmptyErrorMessage(this))
        }
    }

    /**
     * Exibe uma mensagem de erro ao usuário.
     */
    fun showError(error: ErrorMessage) {
        // Re-enables send before the message is handed to runOnUiThread, which runs at once on the
        // main thread and otherwise posts it there.
        ViewUtils.setButtonEnabled(binding.btSend, true)
        runOnUiThread(d_2(29, this, error))
    }

    /**
     * Exibe ou oculta o indicador de carregamento.
     */
    fun showLoading(shouldShow: Boolean) {
        // Swaps the send label for the progress bar and back; the button's enabled state is left
        // unchanged.
        if (shouldShow) {
            binding.progressBar.visibility = View.VISIBLE
            binding.btSend.text = ""
        } else {
            binding.progressBar.visibility = View.GONE
            binding.btSend.text = getString(R.string.button_ok)
        }
    }

    /**
     * Handler de Eventos
     */

    override fun onSessionError(throwable: String) {
        // Renews the session with the imei; no message is shown and the send button is
        // not re-enabled here.
        presenterSession.renew(appPreferenceHelper.imei)
    }

    /**
     * Resends the exact parameters of the last submitCode without re-checking the network.
     */
    override fun onSessionRefreshed(requestType: Boolean) {
        presenter.registerElderly(request)
    }

    /**
     * Sobrescrita
     */

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the QR-code request is handled here; every other request code goes to the
        // superclass.
        if (requestCode == IntentKeys.QR_CODE_REQUEST) {
            if (resultCode == RESULT_OK) {
                // A cancelled scan, a null intent or a missing qrcode extra submits nothing.
                val elderlyCode = data?.getStringExtra("qrcode")
                elderlyCode?.let {
                    submitCode(it)
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val initialValue = 0
    }
}

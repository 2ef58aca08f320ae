package br.com.renvavex.plataformamobc.ui.activities.promotionalcode

import android.app.Activity
import app.ui.helpers.AppUiHelper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.api.CodeRequestParams
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import com.google.android.gms.maps.model.LatLng
import app.irregularity.contract.SessionListener
import f2.di.AppComponentBuilder
import dialogs.ErrorDialog
import enums.LanguageKey
import app.ui.helpers.IntentKeys
import app.ui.helpers.TimerUtils
import app.login.LoginModel
import modules.ActivityModule
import app.json.types.PreferenceStore
import app.presenter.RequestPresenter
import session.PresenterSession
import ui.ViewUtils
import inject.ProviderUtils
import app.ui.binding.PromotionalCodeBinding
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeCupomActivity

/**
 * Lets the user type or scan a promotional code and send it for redemption. A session error
 * restarts the session, and a refreshed session resends the last request.
 */
class PromotionalCodeActivity : BaseActivity(), SessionListener {

    // Vari√°veis para controle de estado
    var sendEnabled: Boolean = false

    // Objetos para o controle de mensagens de erro
    var resultHelper: ErrorDialog? = null
    /**
     * Restarts the session after a session error; its view and context are set in onCreate.
     */
    private lateinit var presenterSession: PresenterSession

    // Classe de models, apresenter e helper
    lateinit var request: CodeRequestParams
    lateinit var presenter: RequestPresenter

    lateinit var appPreferenceHelper: PreferenceStore

    lateinit var binding: PromotionalCodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PromotionalCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Chamar o metodo responsavel por injetar os componentes
        val componentBuilder = AppComponentBuilder()
        componentBuilder.appModule = ActivityModule(this)
        val componentArray = componentBuilder.build()

        // Instancia de PresenterSession
        this.presenterSession = ProviderUtils.provide(componentArray.reminderFactory)

        // Instancia de PreferenceStore
        this.appPreferenceHelper = componentArray.provideContext()

        // Importar o Job para vari√°vel
        val jobFactory = componentArray.jobFactory

        // Instancia da classe responsavel por gerenciar as requisi√ß√µes
        presenter = RequestPresenter(6)

        val loginModel = LoginModel(6)

        // Instancia da classe que controla os objetos da classe responsavel pelas chamadas
        var promotionalCodePresenter = RequestPresenter(loginModel, 0.toByte())
        promotionalCodePresenter.preferences = componentArray.provideContext()

        // From here on presenter is the instance built with LoginModel, with this activity as its
        // view.
        presenter = promotionalCodePresenter
        promotionalCodePresenter.view = this
        presenter.interactor = this

        // Classe View - Por enquanto ser√° a pr√≥pria classe
        this.presenterSession.view = this
        this.presenterSession.context = this

        binding.btBack.setOnClickListener {
            // Fecha a classe
            finish()
        }

        // Send starts disabled and becomes enabled on the first change to the code field.
        ViewUtils.setButtonEnabled(binding.btSend, sendEnabled)
        binding.tieCode.addTextChangedListener(FieldTextWatcher())

        binding.btSend.setOnClickListener {

            // Recupera a vari√°vel EditText que cont√©m o c√≥digo promocional
            val tieCode = binding.tieCode.text.toString()

            // Chama o m√©todo que envia o c√≥digo promocional
            submitPromotionalCode(tieCode)
        }

        // Textos da tela para a chave informada
        val languages: ScreenLanguages? = AppUiHelper.findScreenLanguage(appPreferenceHelper, LanguageKey.BUTTON_PROMOTIONALL_CODE)?.find {
            // Entries are matched by enum name, and the list may hold null entries, hence
            // it?.name.
            it?.name == LanguageKey.BUTTON_PROMOTIONALL_CODE.name
        }

        // If no entry matches the key, languages is null and the title is cleared.
        binding.tvTitle.text = languages?.title

        binding.btAction.setOnClickListener {

            // A QR_CODE_REQUEST result in onActivityResult sends the scanned text through
            // submitPromotionalCode, just like typed text.
            launchForResult(QrCodeCupomActivity::class.java, IntentKeys.QR_CODE_REQUEST)
        }

    }

    // Reenvia a requisi√ß√£o do c√≥digo promocional
    override fun onSessionRefreshed(isRefreshed: Boolean) {
        // Resends the last request built in submitPromotionalCode, which holds the code the user
        // entered.
        presenter.applyPromotionalCode(request)
    }

    override fun onSessionError(throwable: String) {
        // Reinicia a sess√£o com o IMEI do aparelho
        presenterSession.startSession(appPreferenceHelper.imei)
    }

    /**
     * M√©todo responsavel por enviar o c√≥digo promocional
     *
     * @param promotionalCode Vari√°vel que cont√©m o c√≥digo promocional a ser enviado
     */
    fun submitPromotionalCode(promotionalCode: String) {

        // Desativar o bot√£o enviar se tiver sendo clicado
        ViewUtils.setButtonEnabled(binding.btSend, false)

        // Fecha o teclado
        val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.tieCode.windowToken, 0)

        // Recuperar o usu√°rio gravado em prefer√™ncia
        val user = appPreferenceHelper.user

        // Recuperar o Global ID do objeto recuperado
        var globalId = user?.globalId ?: ""

        // Recuperar a localiza√ß√£o padr√£o do usu√°rio
        var location: LatLng? = PlataformaMobcApplication.defaultLocation

        // Cria o objeto contendo os dados que seram utilizados na requisi√ß√£o
        request = CodeRequestParams(mapOf(
                "code" to promotionalCode,
                "imei" to appPreferenceHelper.imei.orEmpty(),
                "globalid" to globalId,
                "latitude" to location?.latitude.toString(),
                "longitude" to location?.longitude.toString(),
                "userToken" to (if (appPreferenceHelper.userToken == "") appPreferenceHelper.accessToken.orEmpty() else appPreferenceHelper.userToken.orEmpty())))

        // The request above uses "" as globalid when no user is stored. A null default location
        // gives the strings "null" for latitude and longitude. An empty userToken falls back to
        // accessToken.
        try {
            // When offline nothing is sent, and showError enables Send again so the user can
            // retry.
            if (TimerUtils.isNetworkConnected(this)) {
                presenter.applyPromotionalCode(request)
            } else {
                // Exibe mensagem de erro ao usuario
                showError(TimerUtils.createErrorMessage(this))
            }

        } catch (e: Exception) {
            // Any exception while sending is logged and shown as a generic error, and showError
            // enables Send again.
            Log.e("Plataforma", "Error: ", e)
            // Exibe mensagem de erro ao usuario
            showError(TimerUtils.createEmptyErrorMessage(this))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Other result codes are ignored, and a result without a qrcode extra sends nothing.
            IntentKeys.QR_CODE_REQUEST -> if (resultCode == Activity.RESULT_OK) {
                val qrCode = data?.getStringExtra("qrcode")

                // found text
                if (qrCode != null) {
                    submitPromotionalCode(qrCode)
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /*****************************************************************
     *  UTIL ERROR METHODS
     *****************************************************************/
    /**
     * M√©todo responsavel por exibir a mensagem de erro para o usu√°rio
     *
     * @param errorMsg Vari√°vel que cont√©m a mensagem de erro a ser exibida ao usu√°rio.
     */
    fun showError(errorMsg: ErrorMessage) {

        // Ativar o bot√£o enviar apos o processo finalizar
        ViewUtils.setButtonEnabled(binding.btSend, true)
        // Exibe a mensagem de erro em tela
        runOnUiThread { AppUiHelper.createDefaultErrorDialog(this, errorMsg).show() }
    }

    /**
     * M√©todo responsavel por exibir ou ocultar o carregamento no bot√£o enviar
     *
     * @param isLoading Indica se o carregamento deve ser exibido
     */
    fun showLoading(isLoading: Boolean) {
        // While loading, the button text is cleared so that only the progress bar shows.
        // Afterwards the text goes back to R.string.send.
        if (isLoading) {
            // Get started
            binding.progressBar.visibility = View.VISIBLE
            binding.btSend.text = ""
        } else {
            // Stop and disappear
            binding.progressBar.visibility = View.GONE
            binding.btSend.text = getString(R.string.send)
        }
    }

    /**
     * M√©todo responsavel por receber as altera√ß√µes realizadas no EditText e alterar os estados do
     * bot√£o de enviar.
     */
    internal inner class FieldTextWatcher : TextWatcher {

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Any change enables Send, even one that empties the field, because the text length is
            // not checked here.
            sendEnabled = true
            // Verifica o estado do bot√£o
            ViewUtils.setButtonEnabled(binding.btSend, sendEnabled)
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /*****************************************************************
     *  END UTIL ERROR METHODS
     *****************************************************************/
}

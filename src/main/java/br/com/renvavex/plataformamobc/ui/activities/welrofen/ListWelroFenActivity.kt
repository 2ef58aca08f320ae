package br.com.renvavex.plataformamobc.ui.activities.welrofen

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.cardbillet.ListCardBilletRequest
import api.request.UserUpdateRequest
import app.adapters.MultiViewAdapter
import app.adapters.SpacingItemDecoration
import app.base.BaseActivity
import f2.di.AppComponentBuilder
import modules.ActivityModule
import dialogs.ErrorDialog
import app.extensions.ViewUtils
import app.json.types.WelroFenListToken
import app.json.types.PreferenceStore
import enums.LanguageKey
import app.presenter.NewPasswordListener
import app.presenter.UserUpdatePresenter
import app.error2.ImageHelpers
import app.ui.binding.CardListBinding
import app.ui.helpers.AppUiHelper
import app.ui.helpers.TimerUtils
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.WelroFen
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.WelroFenResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.selfie.SelfieActivity
import welrofen.WelroFenClickListener
import welrofen.WelroFenInteractor
import welrofen.WelroFenPresenter
import welrofen.WelroFenView

/**
 * Lists the saved billing cards after refreshing the user. Card loading runs in a chain: onResume
 * updates the user, onUserLoaded requests the card list, and onWelroFenLoaded stores and shows
 * it.
 */
class ListWelroFenActivity : BaseActivity(),
    WelroFenView,
    NewPasswordListener {

    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * **presenter**
     * Gerencia a lógica de negócios relacionada às operações de cartão de cobrança.
     *
     * **adapter**
     * Adapta os itens de cartão de cobrança para serem exibidos na `RecyclerView`.
     *
     * **recyclerView**
     * Componente `RecyclerView` utilizado para exibir a lista de cartões de cobrança.
     *
     * **errorDialog**
     * Diálogo de erro para exibir mensagens de falha ao usuário.
     *
     * **presenterUserUpdate**
     * Gerencia a lógica de atualização dos dados do usuário.
     *
     * **binding**
     * Variável para vincular e acessar os componentes da interface de usuário.
     * `CardListBinding` Gerado automaticamente a partir do layout XML.
     *
     * **billetTitle**
     * Título do cartão a ser cadastrado.
     *
     * **billetSubtitle**
     *  Subtítulo do cartão a ser cadastrado.
     *
     * **newCardLabel**
     * Rótulo de botão para cadastrar um novo cartão.
     *
     * **billetDescription**
     * Descrição sobre o cadastro do cartão.
     *
     * **billetMessage**
     * Mensagem associada ao cartão de cobrança.
     *
     * **urlText**
     * URL associada ao cartão de cobrança.
     *
     */
    lateinit var presenter: WelroFenPresenter
    lateinit var adapter: MultiViewAdapter
    lateinit var recyclerView: RecyclerView
    private var errorDialog: ErrorDialog? = null
    lateinit var presenterUserUpdate: UserUpdatePresenter
    lateinit var binding: CardListBinding
    var billetTitle = ""
    var billetSubtitle = ""
    var newCardLabel = ""
    var billetDescription = ""
    var billetMessage = ""
    var urlText = ""

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Inicializa a atividade.
     *
     * @param savedInstanceState Estado salvo da instância (Caso precise recriar-se).
     * Irá definir o layout da atividade, Aplica as configurações necessárias.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CardListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The preference helper and the user update presenter both come from this component, so it
        // must be built before either is used.
        val component = AppComponentBuilder().apply {
            activityModule = ActivityModule(this@ListWelroFenActivity)
        }.build()
        appPreferenceHelper = component.appPreferenceHelper()
        presenter = WelroFenPresenter()
        presenterUserUpdate = component.userUpdatePresenterProvider.userUpdatePresenter()
        presenter = WelroFenPresenter(WelroFenInteractor()).apply {
            this.appPreferenceHelper = component.appPreferenceHelper()
        }
        presenterUserUpdate = component.userUpdatePresenter()
        presenter.view = this
        presenter.context = this
        presenterUserUpdate.apply {
            attachView(this@ListWelroFenActivity)
            context = this@ListWelroFenActivity
        }

        // The "title" extra sets the subtitle. If that extra holds null, R.string.title is used
        // instead.
        if (intent.hasExtra("title"))
            binding.subtitleText.text = intent.getStringExtra("title") ?: getString(R.string.title)

        binding.scannerView.setOnClickListener {
            // Clicks do nothing until a card response has filled billetMessage.
            if (billetMessage.isNotEmpty()) {
                loadWebUrl(billetMessage, this)
            }
        }
        binding.statusView.setOnClickListener {
            onBackPressed()
        }
        recyclerView = binding.contentGroup

        ImageHelpers.setNoItemAnimator(recyclerView)
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = MultiViewAdapter(ArrayList(), this, this)
        recyclerView.adapter = adapter
        recyclerView.run {
            addItemDecoration(SpacingItemDecoration(10))
        }

        binding.titleText.text =
            AppUiHelper.findScreenLanguage(
                appPreferenceHelper,
                LanguageKey.ADD_CARD_DESCRIPTION
            )?.firstOrNull {
                // Takes the first entry keyed ADD_CARD_DESCRIPTION. If there is none, the title
                // text is set to null.
                it?.key == "ADD_CARD_DESCRIPTION"
            }?.run {
                title
            }
        binding.actionButton.text = getText(R.string.add_card_billet)
        // The add button imports the CPF's cards or opens the registration, as the server's actionButtonAdd says.
        binding.actionButton.setOnClickListener(WelroFenClickListener(this, 2))
    }

    /**
     * Chamado quando a atividade está prestes a ficar visível.
     * Solicita a atualização dos dados do usuário e oculta o botão de ação da UI.
     */
    override fun onResume() {
        super.onResume()

        // The add button stays hidden until a card response arrives. onResume runs again after
        // returning from AppWelroFenActivity, so the list is refreshed each time.
        ViewUtils.setVisible(binding.actionButton, false)
        val message = appPreferenceHelper.user
        val request = UserUpdateRequest(
            globalid = message?.globalId ?: "",
            userToken = if (appPreferenceHelper.getUserToken().isEmpty()) {
                appPreferenceHelper.getAccessToken().orEmpty()
            } else {
                appPreferenceHelper.getUserToken()
            }
        )
        try {
            if (TimerUtils.isNetworkConnected(this)) {
                // The result arrives in onUserLoaded, which then requests the card list.
                presenterUserUpdate.updateUser(request, 1)
            } else {
                val errorMessage = TimerUtils.createErrorMessage(this)
                onError2(errorMessage)
            }
        } catch (e: Exception) {
            // Any failure while starting the update shows a generic error instead of crashing the
            // screen.
            Log.e("Plataforma", "Error: ", e)
            val errorMessage = TimerUtils.createEmptyErrorMessage(this)
            onError2(errorMessage)
        }

    }

    // The user update and card calls still running are dropped with the screen.
    override fun onDestroy() {
        presenterUserUpdate.disposables.clear()
        presenter.dispose()
        super.onDestroy()
    }

    /**
     * Carrega e exibe a lista de cartões de cobrança.
     * Recupera a lista de cartões armazenados e atualiza o adapter.
     */
    fun loadCardBillets() {
        val prefs = appPreferenceHelper
        // Reads back the list written by saveCardBillets, so callers must save before calling
        // this.
        val pref = prefs.prefs.getString("PREF_KEY_CARD_BILLET", "")
        val oType = WelroFenListToken().type
        val response: ArrayList<WelroFen>? = prefs.gson.fromJson<ArrayList<WelroFen>>(pref, oType)
        // Clearing first keeps repeated loads from duplicating items.
        (adapter.items as MutableList<Any?>).clear()
        adapter.notifyDataSetChanged()

        // A null or empty list hides the list and shows the footer group instead.
        if (response != null && response.isNotEmpty()) {
            binding.rootLayout.visibility = View.VISIBLE
            binding.footerGroup.visibility = View.GONE
            response.forEach { result ->
                (adapter.items as MutableList<Any?>).add(result)
                adapter.notifyDataSetChanged()
            }
        } else {
            binding.rootLayout.visibility = View.GONE
            binding.footerGroup.visibility = View.VISIBLE
        }
    }

    override fun onError2(error: ErrorMessage) {
        errorDialog = AppUiHelper.createDefaultErrorDialog(this, error)
        // Without window focus the dialog is created but never shown, and the error is not
        // displayed.
        if (hasWindowFocus())
            errorDialog?.show()
    }

    override fun setLoading(show: Boolean) {
        binding.panelBinding.content.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setButtonEnabled(enabled: Boolean) {
        binding.panelBinding.content.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    /**
     * Atualiza a UI com os dados de cartão de cobrança carregados da API.
     * Salva e exibe os dados na UI e exibe o botão de novo cartão.
     */
    override fun onWelroFenLoaded(response: WelroFenResponse) {
        appPreferenceHelper.saveCardBillets(response.response?.cards)
        billetTitle = response.response?.urlCardExample ?: ""
        billetSubtitle = response.response?.textCardExample ?: ""
        newCardLabel = response.response?.textButtonAdd ?: ""
        billetDescription = response.response?.actionButtonAdd ?: ""
        binding.actionButton.text = this.newCardLabel
        billetMessage = response.response?.urlHelp ?: ""
        urlText = response.response?.textHelp ?: ""
        // Must run after saveCardBillets above, because it reads the stored list rather than the
        // response.
        loadCardBillets()

        ViewUtils.setVisible(binding.actionButton, true)
        binding.scannerView.apply {
            if (urlText.isNotEmpty()) {
                visibility = View.VISIBLE
                text = urlText
            } else {
                visibility = View.GONE
            }
        }

    }

    override fun onUserLoaded(response: UserResponse) {
        response.response?.user?.let {
            appPreferenceHelper.saveUser(it)
        }
        // Card listing continues only when a saved user has selfieCAF and hasSelfie is not true.
        // With no user or no selfieCAF, nothing is requested.
        appPreferenceHelper.user?.let { response ->
            val selfieCaf = response.selfieCAF ?: return
            if (selfieCaf.hasSelfie == true) {
                // Request code 111 must match the check in onActivityResult.
                launchForResult(SelfieActivity::class.java, 111)
                return
            } else {
                ViewUtils.setVisible(binding.actionButton, false)
            }
        } ?: return

        val globalId = appPreferenceHelper.user?.globalId ?: ""
        val message = ListCardBilletRequest(
            token = if (appPreferenceHelper.getUserToken().isEmpty()) {
                appPreferenceHelper.getAccessToken().orEmpty()
            } else {
                appPreferenceHelper.getUserToken()
            },
            globalId = globalId
        )

        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // Without an active connected network, the no_connection message is shown and no request
        // is made.
        if (networkInfo != null && networkInfo.isConnected) presenter.listCards(
            message,
        )
        else {
            val error = ErrorMessage().apply { this.message.userMessage = getString(R.string.no_connection) }
            onError2(error)
        }
    }

    /**
     * Lida com o resultado de uma atividade iniciada para resultado.
     *
     * @param requestCode Código da solicitação.
     * @param resultCode Código de resultado.
     * @param data Dados do resultado.
     *
     * Fecha a atividade atual se a tela de selfie (código 111) for cancelada.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelling the selfie screen closes this list as well. Any other result leaves it open
        // without reloading the cards.
        if (requestCode == 111 && resultCode == RESULT_CANCELED) {
            finish()
        }
    }

    override fun onWelroFenResponseWithError(response: WelroFenResponse) {
        // An error response still saves its cards and labels and refreshes the list before the
        // error dialog is shown.
        appPreferenceHelper.saveCardBillets(response.response?.cards)
        billetTitle = response.response?.urlCardExample ?: ""
        billetSubtitle = response.response?.textCardExample ?: ""
        newCardLabel = response.response?.textButtonAdd ?: ""
        billetDescription = response.response?.actionButtonAdd ?: ""
        binding.actionButton.text = this.newCardLabel
        billetMessage = response.response?.urlHelp ?: ""
        urlText = response.response?.textHelp ?: ""
        loadCardBillets()
        ViewUtils.setVisible(binding.actionButton, true)
        binding.scannerView.apply {
            if (urlText.isNotEmpty()) {
                visibility = View.VISIBLE
                text = urlText
            } else {
                visibility = View.GONE
            }
        }
        // The dialog appears only when the response carries an error object and the window has
        // focus.
        response.response?.let {
            it.error?.let { error ->
                errorDialog = AppUiHelper.createDefaultErrorDialog(this, error)
                if (hasWindowFocus())
                    errorDialog?.show()
            }
        }
    }

}

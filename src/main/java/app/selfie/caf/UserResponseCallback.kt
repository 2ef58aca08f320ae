/*
 * Handles a user-data reply. On success it stores the user, builds capture steps from the layout's
 * document types, sets colors, screens and liveness options, and launches the CAF SDK on the
 * activity's lifecycle scope. A gateway code, any other erro value or a failed status is shown
 * through the presenter. For thrown failures of the listed types, the stored message first gets
 * the generic internal-error text, and the presenter then shows it. Every branch reads state from
 * the presenter's view, so that view must be a live DorleMexActivity.
 */
package app.selfie.caf

import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import app.callback.BaseCallback
import app.priveto.Crlv
import app.priveto.CnhFront
import app.priveto.CtpsBack
import app.priveto.CtpsFront
import app.priveto.PriveToConfig
import app.priveto.PriveToScreens
import app.priveto.DocumentSelectionScreen
import app.priveto.CnhBack
import app.priveto.CnhFull
import app.priveto.Other
import app.priveto.Passport
import app.priveto.RGBack
import app.priveto.RGFront
import app.priveto.RGFull
import app.priveto.RneBack
import app.priveto.RneFront
import app.caf.CafEventHolder
import com.google.gson.JsonSyntaxException
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.commons.CafEnvironment
import io.caf.sdk.commons.CafModuleType
import io.caf.sdk.commons.CafSdkConfiguration
import io.caf.sdk.commons.CafSdkProvider
import kotlinx.coroutines.launch
import app.liveness2.FaceLivenessConfig
import app.liveness2.FaceLivenessScreenConfig
import app.login.LoginModel
import navigation.NavigationHelper
import app.presenter.RequestPresenter
import java.net.SocketTimeoutException
import org.json.JSONException
import retrofit2.HttpException

class UserResponseCallback(
    private val model: LoginModel,
    private val presenter: RequestPresenter,
    activity: DorleMexActivity,
    private val message: ErrorMessage
) : BaseCallback() {
    private val context = activity
    override fun onSuccess(t: Any?) {
        val response = t as UserResponse
        val errorResponse = response.erro

        // A null or empty erro means the server reply can be read. The gateway code and any other
        // erro value are handled at the end.
        if (errorResponse.isNullOrEmpty()) {
            val root = response.response
            val error = root?.error ?: ErrorMessage()

            // The !! throws if the error block has no message.
            if (!error.isError && error.message!!.errorCode == 200) {
                val view = presenter.view!! as DorleMexActivity
                view.setLoadingVisible(false)

                val view2 = presenter.view!! as DorleMexActivity
                // The user is saved only when the reply carries one.
                response.response?.user?.let { view2.appPreferenceHelper.saveUser(it) }

                view2.loadUserData()

                // If the layout has no document type list, the flow stops here, after the user is
                // saved, and no capture starts.
                val documentTypeConfig = view2.layoutCaf?.layoutSc2?.documentTypeConfig ?: return

                view2.loadUserData()
                val mobileToken = view2.cafCode
                val personId = view2.userName

                // cafCode and userName identify the SDK run below, so nothing is launched if
                // either is blank.
                if (mobileToken.isBlank() || personId.isBlank()) {
                    Log.e("CAF", "mobileToken ou personId estão vazios. Verificação cancelada.")
                    return
                }

                if (view2.isFinishing || view2.isDestroyed) {
                    Log.e("CAF", "Contexto inválido. Activity foi finalizada.")
                    return
                }

                val primary = ContextCompat.getColor(view2, R.color.colorPrimary)
                val accent = ContextCompat.getColor(view2, R.color.colorAccent)

                // Masks off the alpha byte and prints the 24-bit RGB as six hex digits, so
                // 0xFF3366CC becomes #3366CC.
                val primaryHex = String.format("#%06X", 0xFFFFFF and primary)
                val accentHex = String.format("#%06X", 0xFFFFFF and accent)

                // Capture steps for each document type the layout may request
                val docMap = mapOf(
                    "RG_FRONT" to listOf(RGFront(null, null, null, null)),
                    "RG_BACK" to listOf(RGBack(null, null, null, null)),
                    "RG" to listOf(RGFront(null, null, null, null), RGBack(null, null, null, null)),
                    "RG_FULL" to listOf(RGFull(null, null, null, null)),
                    "RNE" to listOf(RneFront(null, null, null, null), RneBack(null, null, null, null)),
                    "RNE_FRONT" to listOf(RneFront(null, null, null, null)),
                    "RNE_BACK" to listOf(RneBack(null, null, null, null)),
                    "CNH" to listOf(CnhFront(null, null, null, null), CnhBack(null, null, null, null)),
                    "CNH_FRONT" to listOf(CnhFront(null, null, null, null)),
                    "CNH_BACK" to listOf(CnhBack(null, null, null, null)),
                    "CNH_FULL" to listOf(CnhFull(null, null, null, null)),
                    "CRLV" to listOf(Crlv(null, null, null, null)),
                    "PASSPORT" to listOf(Passport(null, null, null, null)),
                    "CTPS" to listOf(CtpsFront(null, null, null, null), CtpsBack(null, null, null, null)),
                    "CTPS_FRONT" to listOf(CtpsFront(null, null, null, null)),
                    "CTPS_BACK" to listOf(CtpsBack(null, null, null, null)),
                    "ANY" to listOf(Other(null, null, null, null))
                )

                // Each configured name is looked up in docMap and unknown names are dropped.
                // Combined names add both sides, so ["RG", "CNH_FRONT"] yields RGFront, RGBack,
                // CnhFront in that order. Duplicates are kept.
                val documentTypes = documentTypeConfig
                    .mapNotNull { docMap[it] }
                    .flatten()

                // The list order sets presentationOrder: document capture comes before face
                // liveness.
                val modulesToUse = listOf(
                    CafModuleType.DOCUMENT_DETECTOR_UI,
                    CafModuleType.FACE_LIVENESS_UI
                )

                val cafColor = CafColorConfiguration(
                    primaryColor = primaryHex,
                    secondaryColor = accentHex,
                    dialogBorderColor = accentHex,
                    contentColor = "#000000",
                    mediumColor = "#D1D1D1"
                )

                val config = CafSdkConfiguration(
                    presentationOrder = modulesToUse,
                    colorConfig = cafColor
                )

                val documentSelectionScreen = DocumentSelectionScreen(documentTypes)
                // Creates the shared PriveToScreens singleton on first use, then replaces its
                // selection screen on every call.
                if (PriveToScreens.instance == null) {
                    PriveToScreens.instance = PriveToScreens()
                }
                PriveToScreens.instance!!.documentSelectionScreen = documentSelectionScreen

                // Called with the same SDK configuration and an empty PriveToConfig list before
                // the provider is built.
                NavigationHelper.startPriveTo(config, PriveToConfig(emptyList()))

                val faceLivenessScreenConfig = FaceLivenessScreenConfig(false, null, true, false, null, null, null)
                // The shared liveness config is created the same lazy way, and its screen settings
                // are replaced on every call.
                if (FaceLivenessConfig.instance == null) {
                    FaceLivenessConfig.instance = FaceLivenessConfig(null, null, null, null, null)
                }
                FaceLivenessConfig.instance!!.faceLivenessConfig = faceLivenessScreenConfig

                // Runs in the activity's lifecycle scope, so the work is cancelled if the activity
                // is destroyed first.
                view2.lifecycleScope.launch {
                    // cafCode and userName are read again inside the coroutine instead of reusing
                    // the values checked above.
                    val provider = CafSdkProvider.Builder(
                        mobileToken = view2.cafCode,
                        personId = view2.userName,
                        environment = CafEnvironment.PROD,
                        configuration = config,
                        callback = CafEventHandler(view2, 0)
                    )

                    // A false result is only logged, and the provider is not retried.
                    val started = CafEventHolder.startExecution(view2, provider)
                    if (!started) {
                        Log.w("CAF", "Já existe uma execução ativa. Aguarde terminar para iniciar outra.")
                    }
                }

                // Clears the holder's listener and running flag as soon as launch returns, without
                // waiting for the SDK run to finish.
                CafEventHolder.currentListener.set(null)
                CafEventHolder.isRunning.set(false)

            } else {
                // A reply with an error status, or with a code other than 200, is shown as the
                // server returned it.
                presenter.handleError(error)
            }

        } else if (errorResponse == "WSGATEWAY-REQUEST-FAIL") {
            // This is the same session-failure alert as ErrorDispatcher.showGatewayFailure, built
            // here with positional arguments.
            val error = ErrorMessage(
                true, true,
                Message(
                    "Falha de Sessão",
                    "Não foi possível se comunicar com o servidor. Por favor, tente novamente.",
                    "Erro de gateway.",
                    503,
                    errorResponse,
                    false
                )
            )
            presenter.handleError(error)
        } else {
            // Any other erro value shows the stored caller message unchanged.
            presenter.handleError(message)
        }
    }

    override fun onError(e: Throwable) {
        Log.d("LoginModel", "Error $e")

        when (e) {
            is RuntimeException,
            is SocketTimeoutException,
            is HttpException,
            is IllegalStateException,
            is JSONException,
            is JsonSyntaxException -> {
                // Same rule as ErrorDispatcher.handleError: the stored message is changed in
                // place, so later uses keep the internal-error text.
                message.message!!.userMessage = context.getString(R.string.erro_interno)
            }
        }
        presenter.handleError(message)
    }
    override fun onComplete() {}
}

/*
 * Shows a screen for an ObmeRix payment: it reads a saved JSON response from shared preferences,
 * fills the header, labels, expiration and a QR code image decoded from a Base64 string, and wires
 * the navigation and button listeners. onCreate does everything in order: it checks the inflated
 * layout for each required view, builds the binding, sets the content view, gets the preference
 * helper from a freshly built component, and then copies fields from the parsed data into the
 * views. Any missing level of the parsed data leaves those texts null.
 */
package br.com.renvavex.plataformamobc.ui.activities.obmerix

import app.presenter.ActionClickListener
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.response.ObmeRixResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.button.MaterialButton
import app.ui.binding.LoadingBinding
import app.ui.binding.ObmeRixBinding
import f2.di.AppComponentBuilder
import com.squareup.picasso.Picasso
import modules.ActivityModule
import obmerix.ObmeRixClickListener
import views.ViewFinder

/**
 * Holds the binding built in onCreate; every later step reads views through it, so it must be
 * assigned before any view is touched.
 */
class ObmeRixActivity : BaseActivity() {

    /***************************************************************************************************
     * Data
     ***************************************************************************************************/
    lateinit var binding: ObmeRixBinding

    /***************************************************************************************************
     * Lifecycle
     ***************************************************************************************************/
    override fun onBackPressed() {
        // MainActivity is launched before the default back handling runs.
        launchNewTask(MainActivity::class.java)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ## Localizando as views obrigatórias do layout
        val rootView = layoutInflater.inflate(2131558483, null, false)
        // Returning Nothing lets each `?:` below end in a throw, so the found views are typed as
        // non-null; the message uses the resource name, not the raw ID.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))

        // Each lookup fails if the view is absent. Results that are not kept are still checked
        // only for presence, and a view of another type throws a ClassCastException from the cast.
        val buttonView = ViewFinder.findChildViewById(rootView, 2131361956) as MaterialButton? ?: missingView(2131361956)
        ViewFinder.findChildViewById(rootView, 2131362167) as ConstraintLayout? ?: missingView(2131362167)
        ViewFinder.findChildViewById(rootView, 2131362168) as ConstraintLayout? ?: missingView(2131362168)
        ViewFinder.findChildViewById(rootView, 2131362169) as ConstraintLayout? ?: missingView(2131362169)
        ViewFinder.findChildViewById(rootView, 2131362189) as ConstraintLayout? ?: missingView(2131362189)
        val obmerixLogo = ViewFinder.findChildViewById(rootView, 2131362687) as ImageView? ?: missingView(2131362687)
        val qrCodeView = ViewFinder.findChildViewById(rootView, 2131362697) as ImageView? ?: missingView(2131362697)
        val appBarView = ViewFinder.findChildViewById(rootView, 2131362743) as View? ?: missingView(2131362743)
        // The binding returned here is not kept.
        LoadingBinding.bind(appBarView)
        ViewFinder.findChildViewById(rootView, 2131362788) as LinearLayout? ?: missingView(2131362788)
        ViewFinder.findChildViewById(rootView, 2131362984) as ProgressBar? ?: missingView(2131362984)
        ViewFinder.findChildViewById(rootView, 2131363133) as ScrollView? ?: missingView(2131363133)
        val backLabel = ViewFinder.findChildViewById(rootView, 2131363353) as TextView? ?: missingView(2131363353)
        val historyLabel = ViewFinder.findChildViewById(rootView, 2131363561) as TextView? ?: missingView(2131363561)
        val valueLabel = ViewFinder.findChildViewById(rootView, 2131363576) as TextView? ?: missingView(2131363576)
        ViewFinder.findChildViewById(rootView, 2131363577) as TextView? ?: missingView(2131363577)
        val descriptionView = ViewFinder.findChildViewById(rootView, 2131363578) as TextView? ?: missingView(2131363578)
        val expirationValue = ViewFinder.findChildViewById(rootView, 2131363579) as TextView? ?: missingView(2131363579)
        val expirationLabel = ViewFinder.findChildViewById(rootView, 2131363580) as TextView? ?: missingView(2131363580)
        val subtitleView = ViewFinder.findChildViewById(rootView, 2131363586) as TextView? ?: missingView(2131363586)
        val titleView = ViewFinder.findChildViewById(rootView, 2131363632) as TextView? ?: missingView(2131363632)

        // The layout root must be a ConstraintLayout, as the binding takes it as its root.
        val rootLayout = rootView as ConstraintLayout
        binding = ObmeRixBinding(
            rootLayout, buttonView, obmerixLogo, qrCodeView, backLabel, historyLabel,
            valueLabel, descriptionView, expirationValue, expirationLabel, subtitleView, titleView
        )
        setContentView(rootLayout)

        // ## Obtendo referencia do helper
        val componentBuilder = AppComponentBuilder()
        // The module has to be set before build(), because the helper comes from the built
        // component.
        componentBuilder.appModule = ActivityModule(this)
        val preferenceHelper = componentBuilder.build().preferenceHelper()

        // ## Obtendo dados do ObmeRix salvos nas preferências
        val gson = preferenceHelper.gson
        // When the key is absent, "{}" parses to a response whose nested fields are null, so data
        // ends up null and the texts below become null.
        val json = preferenceHelper.prefs.getString("PREF_KEY_OBMERIX", "{}")
        val response: ObmeRixResponse? = gson.fromJson(json, ObmeRixResponse::class.java)
        val data = response?.response?.obmeRix

        // ## Obtendo textos do laytout e configurando textview de navegação
        binding.backLabel.text = data?.layout?.backButtonLabel
        // Both text links use ObmeRixClickListener, told apart by the index: 0 here and 1 for
        // history.
        binding.backLabel.setOnClickListener(
            ObmeRixClickListener(
                this,
                defaultIndex
            )
        )

        // ## Configurando título do cabeçalho
        binding.titleView.text = data?.layout?.title

        // ## Obtendo URL da imagem do cabeçalho
        val logoURL = data?.layout?.imgURL ?: ""
        // A blank or missing URL skips Picasso. Exceptions thrown by the load call are swallowed,
        // leaving the logo view as it is.
        if (logoURL.isNotEmpty()) {
            try {
                Picasso.get().load(logoURL).into(binding.obmerixLogo)
            } catch (ex: Exception) {
            }
        }

        // ## Definindo dimensões corretas do símbolo da app obmerix
        binding.obmerixLogo.layoutParams.width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 129F,
            resources.displayMetrics
        ).toInt()
        // dp values are converted to pixels for the current density. At density 2.0, 129 dp gives
        // 258 px wide and 44 dp gives 88 px high; toInt truncates any fraction.
        binding.obmerixLogo.layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 44F,
            resources.displayMetrics
        ).toInt()
        // Changing the fields of layoutParams in place does not by itself trigger a new layout
        // pass.
        binding.obmerixLogo.requestLayout()

        // ## Configurando subtítulo
        binding.subtitleView.text = data?.layout?.subtitle

        // ## Convertendo um qr code em uma imagem
        val qrCode = data?.qrCodeImage.toString()
            .replace("data:image/png;base64,", "")
            .replace("data:image/jpeg;base64,", "")
            .replace("data:image/jpg;base64,", "")
        // This strips any other data-URI prefix by keeping what follows the first comma.
        // "data:image/gif;base64,AAAA" becomes "AAAA". With no comma, indexOf gives -1, so the
        // whole string is kept. A null qrCodeImage reaches here as the text "null".
        val extractedQrCode = qrCode.substring(qrCode.indexOf(",") + 1)
        // Flag 0 is Base64.DEFAULT.
        val decodedBytes = Base64.decode(extractedQrCode, 0)
        // BitmapFactory returns null when the bytes are not a decodable image, and setImageBitmap
        // then shows no image.
        val bitmap: Bitmap? = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        binding.qrCodeView.setImageBitmap(bitmap)

        // ## Configurando layout do texto de descrição
        binding.descriptionView.text = data?.layout?.description

        // ## Configurando layout do texto de valor
        binding.valueLabel.text = data?.layout?.valueLabel
        binding.valueLabel.text = data?.value

        // ## Configurando layout do texto de validade
        binding.expirationLabel.text = data?.layout?.expirationLabel
        // The expiration text comes straight from the data, with no formatting.
        binding.expirationValue.text = data?.expiration

        // ## Configurando botão com a imagem do qr code
        binding.buttonView.text = data?.layout?.buttonLabel
        // The button keeps its label but gets no click action when the QR code could not be
        // decoded.
        if (bitmap != null) {
            binding.buttonView.setOnClickListener(
                ActionClickListener(defaultIndex + 1, this, bitmap)
            )
        }

        // ## Configurando botão de histórico de pagamentos
        binding.historyLabel.text = data?.layout?.paymentHistoryLabel
        // Index defaultIndex + 1, which is 1, tells this listener apart from the back link's 0.
        binding.historyLabel.setOnClickListener(
            ObmeRixClickListener(
                this,
                defaultIndex + 1
            )
        )
    }

    /***************************************************************************************************
     * Class
     ***************************************************************************************************/
    companion object {
        /**
         * The base index for the listeners: the back link gets 0, and the QR button and history
         * link get 1.
         */
        const val defaultIndex = 0
    }
}

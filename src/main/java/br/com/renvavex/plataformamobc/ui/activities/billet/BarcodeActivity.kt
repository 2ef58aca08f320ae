/*
 * Shows a payment-slip screen. It inflates a layout and checks that each listed child id exists,
 * wraps the root and eleven of those views in BarcodeBinding, and sets the root as the content
 * view. It then builds a component from an ActivityModule tied to this activity to get the
 * PreferenceStore. It reads the JSON stored under "PREF_KEY_BOLETO" and, when that JSON holds a
 * boleto, copies its five text fields into the binding. Three views get BarcodeClickListener
 * instances, told apart only by the integers 0, 1 and 2.
 */
package br.com.renvavex.plataformamobc.ui.activities.billet

import views.ViewFinder
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import app.json.types.PreferenceStore
import app.ui.binding.BarcodeBinding
import br.com.renvavex.plataformamobc.data.models.Boleto
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import f2.di.AppComponentBuilder
import modules.ActivityModule
import ui.barcode.BarcodeClickListener

class BarcodeActivity : BaseActivity() {

      lateinit var  appPreferenceHelper: PreferenceStore
    var boleto = Boleto()
    lateinit var binding: BarcodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Localiza as views do layout; lança exceção se alguma estiver ausente
        val rootView = layoutInflater.inflate(2131558433, null, false)
        // Returns the child cast to T, or throws a NullPointerException that names the missing
        // resource. Any absent id therefore stops onCreate before setContentView.
        fun <T : View> requireView(id: Int): T = ViewFinder.findChildViewById<T>(rootView, id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        val firstButton = requireView<MaterialButton>(2131361963)
        val secondButton = requireView<MaterialButton>(2131361989)
        // Views requested without keeping the result are only checked for presence and are not
        // bound.
        requireView<MaterialCardView>(2131362057)
        requireView<MaterialCardView>(2131362060)
        requireView<ConstraintLayout>(2131362201)
        requireView<ImageView>(2131362545)
        val firstText = requireView<TextView>(2131362639)
        requireView<ScrollView>(2131363129)
        val secondText = requireView<TextView>(2131363387)
        val thirdText = requireView<TextView>(2131363409)
        val fourthText = requireView<TextView>(2131363632)
        val fifthText = requireView<TextView>(2131363675)
        val sixthText = requireView<TextView>(2131363677)
        val firstView = requireView<View>(2131363722)
        val secondView = requireView<View>(2131363723)
        // The root must itself be a ConstraintLayout, or this cast throws a ClassCastException.
        val layout = rootView as ConstraintLayout

        binding = BarcodeBinding(
            layout, firstButton, secondButton, firstText, secondText, thirdText,
            fourthText, fifthText, sixthText, firstView, secondView
        )
        setContentView(layout)

        val appComponentBuilder = AppComponentBuilder()
        appComponentBuilder.appModule = ActivityModule(this)
        val  appComponent = appComponentBuilder.build()

        appPreferenceHelper = appComponent.providePreferenceStore()

        var screenLanguages = appPreferenceHelper.screenLanguages?.firstOrNull { it.name == "PAYMENT_SLIP_SCREEN" }


        binding.primaryButton.setOnClickListener(BarcodeClickListener(this, STATE_INITIAL))

        // If nothing is stored under this key, the literal "{}" is parsed instead.
        val boletoJson = appPreferenceHelper.prefs.getString("PREF_KEY_BOLETO", "{}")
        val boletoResponse: BoletoResponse = appPreferenceHelper.gson.fromJson(boletoJson, BoletoResponse::class.java)

        val savedBoleto = boletoResponse.response?.boleto
        // Without a saved boleto, the field keeps its default Boleto() and the text views keep the
        // text set by the layout.
        if (savedBoleto != null) {
            boleto = savedBoleto

            binding.apply {
                caption.text = boleto.caption
                label.text = boleto.label
                summary.text = boleto.summary
                hint.text = boleto.hint
                subtitle.text = boleto.subtitle
            }
        }

        binding.secondaryButton.setOnClickListener(BarcodeClickListener(this, STATE_ACCESS_LOCATION))

        // The literal 2 is passed here, while the other two listeners use the named constants 0
        // and 1.
        binding.title.setOnClickListener(BarcodeClickListener(this, 2))



    }

    companion object {
        private const val STATE_INITIAL = 0
        private const val STATE_ACCESS_LOCATION = 1
    }

}

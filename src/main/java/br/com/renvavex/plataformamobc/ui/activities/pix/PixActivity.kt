/*
 * Shows a Pix payment screen built from a Pix response cached as JSON in preferences. onCreate
 * inflates the layout, checks that every required view exists and binds them into PixBinding, then
 * fills labels, a remote logo and a QR code decoded from Base64 text. Click handlers are wired
 * with fixed codes: ClickListener gets 0 and 1, and ActionClickListener gets 2 with the copy text
 * and 3 with the decoded bitmap. Pressing back starts MainActivity before the default back
 * handling runs.
 */
package br.com.renvavex.plataformamobc.ui.activities.pix

import app.base.BaseActivity
import app.ui.binding.LoadingBinding
import app.ui.binding.PixBinding
import f2.di.AppComponentBuilder
import com.squareup.picasso.Picasso
import listeners.ClickListener
import modules.ActivityModule
import app.presenter.ActionClickListener
import views.ViewFinder
import android.graphics.Bitmap
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import com.google.android.material.button.MaterialButton

/**
 * Tela do Código Pix.
 */
class PixActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any other use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PixBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent, so the root view is attached only later, by setContentView.
        val rootView = layoutInflater.inflate(2131558484, null, false)

        // Localiza uma view obrigatória do layout ou falha informando o recurso ausente
        fun <T : View> requireView(id: Int): T =
            ViewFinder.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        val firstButton = requireView<MaterialButton>(2131361940)
        val secondButton = requireView<MaterialButton>(2131361956)
        // These lookups only check that the views exist; their results are discarded.
        requireView<ConstraintLayout>(2131362167)
        requireView<ConstraintLayout>(2131362168)
        requireView<ConstraintLayout>(2131362169)
        requireView<ConstraintLayout>(2131362189)
        val firstImage = requireView<ImageView>(2131362693)
        val secondImage = requireView<ImageView>(2131362697)
        LoadingBinding.bind(requireView<View>(2131362743))
        requireView<LinearLayout>(2131362788)
        requireView<ProgressBar>(2131362984)
        requireView<ScrollView>(2131363133)
        // The cast fails with ClassCastException unless the layout's root is a ConstraintLayout.
        val rootLayout = rootView as ConstraintLayout
        binding = PixBinding(
            rootLayout,
            firstButton,
            secondButton,
            firstImage,
            secondImage,
            requireView<TextView>(2131363353),
            requireView<TextView>(2131363561),
            requireView<TextView>(2131363576),
            requireView<TextView>(2131363577),
            requireView<TextView>(2131363578),
            requireView<TextView>(2131363579),
            requireView<TextView>(2131363580),
            requireView<TextView>(2131363586),
            requireView<TextView>(2131363632),
        )
        setContentView(rootLayout)

        // activityModule must be set before build() so the component is tied to this activity.
        val componentBuilder = AppComponentBuilder()
        componentBuilder.activityModule = ActivityModule(this)

        val prefStore = componentBuilder.build().preferenceStore()
        // If the key is absent, "{}" parses to a PixResponse whose fields are all null, so every
        // pix?. read below yields null and the views are left without text.
        val pixResponse = prefStore.gson.fromJson<PixResponse>(
            prefStore.prefs.getString("PREF_KEY_PIX", "{}"),
            PixResponse::class.java,
        )

        val pix = pixResponse?.response?.pix

        binding.buttonLabel.text = pix?.layout?.backButtonLabel
        binding.buttonLabel.setOnClickListener(ClickListener(this, 0))

        binding.btnSavePixBinding.text = pix?.layout?.title
        // A missing URL skips Picasso; the catch swallows exceptions raised while starting the
        // load, leaving the image unset.
        val imgUrl = pix?.layout?.imgURL.orEmpty()
        if (imgUrl.isNotEmpty()) {
            try {
                Picasso.get().load(imgUrl).into(binding.ivPixBinding)
            } catch (ignored: Exception) {
            }
        }
        // applyDimension multiplies dp by the screen density and toInt truncates; at density 2.625
        // the width is 129 × 2.625 = 338.625, which becomes 338 px.
        val px = 129
        binding.ivPixBinding.layoutParams.width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, px.toFloat(), resources.displayMetrics
        ).toInt()
        // At density 2.625 the height is 44 × 2.625 = 115.5, which becomes 115 px.
        val px2 = 44
        binding.ivPixBinding.layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, px2.toFloat(), resources.displayMetrics
        ).toInt()

        // Needed so the changed width and height take effect on the next layout pass.
        binding.ivPixBinding.requestLayout()

        binding.scanLayoutBinding.text = pix?.layout?.subtitle

        // Remove o prefixo data URI e decodifica a imagem do QR Code a partir do Base64
        val base64Raw = pix?.qrCodeImage.orEmpty()
            .replace("data:image/png;base64,", "")
            .replace("data:image/jpeg;base64,", "")
            .replace("data:image/jpg;base64,", "")
        // Handles any other data URI prefix: "data:image/gif;base64,AAAA" becomes "AAAA". With no
        // comma, indexOf gives -1, so the whole string is kept.
        val base64 = base64Raw.substring(base64Raw.indexOf(",") + 1)
        // When no qrCodeImage is present the string is empty and decodes to zero bytes.
        val decodedBytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT)
        // A decode that yields no image gives null, which leaves the QR code view empty.
        val imgBitmap: Bitmap? = android.graphics.BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
        // A null bitmap clears the image view.
        binding.ivCodePixBinding.setImageBitmap(imgBitmap)

        binding.tvInstructionsBinding.text = pix?.layout?.description
        binding.tvValueLabelBinding.text = pix?.layout?.valueLabel
        binding.tvValuePlaceholderBinding.text = pix?.value
        binding.tvExpirationLabelBinding.text = pix?.layout?.expirationLabel
        // Unlike the other fields, a missing expiration is shown as empty text rather than null.
        binding.tvExpirationValueBinding.text = pix?.expiration.orEmpty()
        binding.btnCopyPixBinding.text = pix?.layout?.copyButtonPixLabel
        // Passes an empty string when qrCodeLocation is absent.
        binding.btnCopyPixBinding.setOnClickListener(
            ActionClickListener(2, this, pix?.qrCodeLocation.orEmpty())
        )
        binding.btnCopyBinding.text = pix?.layout?.buttonLabel
        // When no bitmap was decoded, this button gets no click listener.
        imgBitmap?.let {
            binding.btnCopyBinding.setOnClickListener(
                ActionClickListener(3, this, it)
            )
        }
        binding.paymentHistoryLabelBinding.text = pix?.layout?.paymentHistoryLabel
        binding.paymentHistoryLabelBinding.setOnClickListener(
            ClickListener(this, 1)
        )
    }

    override fun onBackPressed() {
        // Runs before super so the new activity is started before this one finishes.
        launchNewTask(MainActivity::class.java)
        super.onBackPressed()
    }
}

/*
 * Shows an instructions screen whose header image, description and two button labels come from the
 * current user's video popup layout, read through a freshly built app component. The layout is
 * inflated and its four required children are looked up before being wrapped in a binding. The
 * accept button hands the layout to an ActionClickListener, while the denied text only closes the
 * screen. When a result comes back for request code 1, this activity returns that same code as its
 * own result and finishes.
 */
package br.com.renvavex.plataformamobc.ui.activities.video

import app.video.binding.FragmentTabsBinding
import app.base.BaseActivity
import app.presenter.ActionClickListener
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton
import f2.di.AppComponentBuilder
import modules.ActivityModule
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.picasso.Picasso

class RegistrationInstructionsVideoActivity : BaseActivity() {

    private lateinit var binding: FragmentTabsBinding

    val requestCode: Int = 1

    /**
     * Any other request code gets only the base class handling and leaves the screen open.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            setResult(this.requestCode)
            finish()
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The root is cast to LinearLayout below, so the layout's top-level view must be one or
        // the cast throws.
        val view = layoutInflater.inflate(R.layout.activity_registration_instructions_video, null, false)
        // Inflation fails when a required child view is missing from the layout
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        val acceptButton = ViewBindings.findChildViewById(view, R.id.accept_button) as MaterialButton?
            ?: missingView(R.id.accept_button)
        val ivHeaderImage = ViewBindings.findChildViewById(view, R.id.iv_header_image) as ImageView?
            ?: missingView(R.id.iv_header_image)
        val deniedText = ViewBindings.findChildViewById(view, R.id.denied_text) as TextView?
            ?: missingView(R.id.denied_text)
        val description = ViewBindings.findChildViewById(view, R.id.description) as TextView?
            ?: missingView(R.id.description)
        binding = FragmentTabsBinding(view as LinearLayout, acceptButton, ivHeaderImage, deniedText, description)

        setContentView(binding.root)

        val componentBuilder = AppComponentBuilder()
        componentBuilder.appModule = ActivityModule(this)
        val applicationComponent = componentBuilder.build()
        // A null user, videoPopup or layout leaves the texts null and the image URL empty rather
        // than failing.
        val user = applicationComponent.provideContext().getUser()
        val tutorial = user?.videoPopup
        val layout = tutorial?.layout

        val headline = layout?.urlImage ?: ""
        val headerImage = binding.ivHeaderImage
        // An empty URL skips Picasso entirely. The catch only covers errors thrown while the
        // request is being started, not a later download failure.
        if (headline.isNotEmpty()) {
            try {
                Picasso.get().load(headline).into(headerImage)
            } catch (ex: Exception) {
                // A failed image load leaves the header image empty
            }
        }

        binding.description.text = layout?.description
        binding.acceptButton.text = layout?.buttonAccepted
        binding.deniedText.text = layout?.buttonDenied

        binding.acceptButton.setOnClickListener(ActionClickListener(6, this, layout))
        binding.deniedText.setOnClickListener { finish() }
    }

    private companion object {
        const val defaultValue: Int = 0
    }
}

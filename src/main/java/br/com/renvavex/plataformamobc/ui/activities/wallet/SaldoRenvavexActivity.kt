/*
 * Shows the user's wallet value on a compact screen with a close button. The layout is inflated
 * and eight named children are checked to exist, but only the close button and title text are kept
 * in the binding. The others are looked up only so that a missing view fails at once. The
 * displayed text is the wallet's string value, read from the user provided by an app component
 * built with a NetworkHelper and an ActivityModule.
 */
package br.com.renvavex.plataformamobc.ui.activities.wallet

import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.NetworkHelper
import app.base.BaseActivity
import app.ui.binding.CompactHeaderBinding
import androidx.viewbinding.ViewBindings
import br.com.renvavex.plataformamobc.R
import f2.di.AppComponentBuilder
import modules.ActivityModule

class SaldoRenvavexActivity : BaseActivity() {
    private lateinit var binding: CompactHeaderBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The root is cast to ConstraintLayout below, so the layout's top-level view must be one.
        val view = layoutInflater.inflate(R.layout.activity_saldo_renvavex, null, false)
        // Inflation fails when a required child view is missing from the layout
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        ViewBindings.findChildViewById(view, R.id.header_layout) as ConstraintLayout?
            ?: missingView(R.id.header_layout)
        ViewBindings.findChildViewById(view, R.id.content_layout) as ConstraintLayout?
            ?: missingView(R.id.content_layout)
        val closeButton = ViewBindings.findChildViewById(view, R.id.close_button) as ImageButton?
            ?: missingView(R.id.close_button)
        ViewBindings.findChildViewById(view, R.id.logo_image) as ImageView?
            ?: missingView(R.id.logo_image)
        val root = view as ConstraintLayout
        ViewBindings.findChildViewById(view, R.id.scroll_view) as ScrollView?
            ?: missingView(R.id.scroll_view)
        val titleText = ViewBindings.findChildViewById(view, R.id.title_text) as TextView?
            ?: missingView(R.id.title_text)
        ViewBindings.findChildViewById(view, R.id.subtitle_text) as TextView?
            ?: missingView(R.id.subtitle_text)
        ViewBindings.findChildViewById(view, R.id.value_text) as TextView?
            ?: missingView(R.id.value_text)
        // subtitle_text and value_text are checked but not bound, and the value is written into
        // title_text.
        binding = CompactHeaderBinding(root, closeButton, titleText)
        setContentView(binding.root)

        val componentBuilder = AppComponentBuilder()
        componentBuilder.reminderFactory = NetworkHelper()
        componentBuilder.appModule = ActivityModule(this)
        val applicationComponent = componentBuilder.build()
        
        // A missing user or wallet leaves the title text null, which a TextView shows as empty.
        val user = applicationComponent.provideContext().getUser()
        val walletRenvavex = user?.walletRenvavex
        val content = walletRenvavex?.stringValue
        binding.titleText.text = content

        // Closing only finishes and returns nothing to the caller.
        binding.closeButton.setOnClickListener { finish() }
    }

    private companion object {
        const val defaultValue: Int = 0
    }
}

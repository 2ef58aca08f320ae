/*
 * Shows a screen whose content comes from a Layout passed in the intent under "NO_DOCUMENT": a
 * header image, a title, a description and a button labelled with buttonDenied. onCreate inflates
 * the view tree and checks that each required child is present. It then builds
 * ActivityNoDocumentBinding and makes the toolbar the action bar, with an up arrow. When the
 * Layout carries a non-empty urlWebview, BrowserActivity starts at once for a result under
 * IntentKeys.SPLASH_DELAY; the up arrow just finishes the screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.selfie

import views.ViewFinder

import app.binding.ActivityNoDocumentBinding

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton

import app.ui.helpers.IntentKeys

import com.squareup.picasso.Picasso

import app.base.BaseActivity
import app.animation.ClickDispatcher
import app.ui.binding.LoadingBinding
import f2.di.AppComponentBuilder
import modules.ActivityModule

class NoDocumentActivity : BaseActivity() {

    lateinit var binding: ActivityNoDocumentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent (attachToRoot false); the root is cast to ConstraintLayout below
        // and becomes the content view, so a root of another type would throw ClassCastException
        // there.
        val rootView = layoutInflater.inflate(2131558480, null, false)

        // Reports a required child view that is missing from the inflated layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        // Some views, such as this one, are only checked for presence and not kept in the binding;
        // a missing one still aborts onCreate with the NullPointerException from missingView.
        if ((ViewFinder.findChildViewById(rootView, 2131361888) as AppBarLayout?) == null) throw missingView(2131361888)
        val button = ViewFinder.findChildViewById(rootView, 2131361949) as MaterialButton?
            ?: throw missingView(2131361949)
        if ((ViewFinder.findChildViewById(rootView, 2131362128) as ConstraintLayout?) == null) throw missingView(2131362128)
        val headerImage = ViewFinder.findChildViewById(rootView, 2131362660) as ImageView?
            ?: throw missingView(2131362660)
        if ((ViewFinder.findChildViewById(rootView, 2131362984) as ProgressBar?) == null) throw missingView(2131362984)
        val appBarView = ViewFinder.findChildViewById<View>(rootView, 2131362986)
            ?: throw missingView(2131362986)
        LoadingBinding.bind(appBarView)
        if ((ViewFinder.findChildViewById(rootView, 2131363051) as ScrollView?) == null) throw missingView(2131363051)
        val toolbar = ViewFinder.findChildViewById(rootView, 2131363297) as Toolbar?
            ?: throw missingView(2131363297)
        val firstTextView = ViewFinder.findChildViewById(rootView, 2131363445) as TextView?
            ?: throw missingView(2131363445)
        val secondTextView = ViewFinder.findChildViewById(rootView, 2131363446) as TextView?
            ?: throw missingView(2131363446)

        val layout = rootView as ConstraintLayout
        // The fields used below (cardView, recyclerView, titleView, rootLayout) are reached
        // through this binding, so the order of these arguments must match its constructor.
        binding = ActivityNoDocumentBinding(layout, button, headerImage, toolbar, firstTextView, secondTextView)
        setContentView(layout)

        // The component is built with this activity in its ActivityModule; nothing it provides is
        // read in this method.
        val componentBuilder = AppComponentBuilder()
        componentBuilder.activityModule = ActivityModule(this)
        componentBuilder.build()

        // The toolbar has to be installed before supportActionBar is read; without it
        // supportActionBar is null and the two calls below do nothing.
        setSupportActionBar(binding.cardView)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        // An empty Layout is used both when the extra is absent and when it reads as null, so the
        // code below never sees a null Layout; its null fields then become empty strings.
        val noDocument: Layout = if (intent.hasExtra("NO_DOCUMENT")) {
            intent.extras?.getParcelable("NO_DOCUMENT") ?: Layout()
        } else {
            Layout()
        }

        // A null urlImage becomes "" and skips Picasso, so the image view keeps whatever the
        // layout gives it.
        val imageUrl = noDocument.urlImage ?: ""

        // Image loading failures are ignored
        try {
            if (imageUrl.isNotEmpty()) {
                Picasso.get().load(imageUrl).into(binding.imageView)
            }
        } catch (e: Exception) { }

        binding.recyclerView.text = noDocument.title ?: ""
        binding.titleView.text = noDocument.description ?: ""
        binding.rootLayout.text = noDocument.buttonDenied ?: ""

        // This class does not override onActivityResult, so the browser's result is left to the
        // superclass.
        noDocument.urlWebview?.let {
            if (it.isNotEmpty()) {
                val bundle = Bundle().apply {
                    putString("url", it)
                }
                launchForResultWithExtras(BrowserActivity::class.java, IntentKeys.SPLASH_DELAY, bundle)
            }
        }

        binding.rootLayout.setOnClickListener(ClickDispatcher(this, 7))
    }

    /**
     * The up arrow reports android.R.id.home and only finishes, without setting a result; other
     * items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> { finish(); return true }
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

}

/*
 * The selfie intro screen reads its content from the stored user, not the intent: user, then
 * selfieCAF, then layoutCAF, then layoutSc1, and a null at any step leaves every text empty.
 * onCreate builds the binding, hands this activity to the presenter and sets up the toolbar. It
 * then fills the texts and the image, may start BrowserActivity for urlWebview, and gives the
 * accept and deny views listeners with codes 0 and 1. onActivityResult handles what the browser
 * returns.
 */
package br.com.renvavex.plataformamobc.ui.activities.selfie

import views.ViewFinder

import app.capture.SelfiePresenterManager

import app.selfie.caf.ActionClickListener
import app.selfie.caf.ErrorDismissCallback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.LayoutCAF
import br.com.renvavex.plataformamobc.data.models.SelfieCAF
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity

import app.json.types.PreferenceStore

import app.codec.CodecFactory

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton

import app.ui.helpers.AppUiHelper
import app.ui.helpers.IntentKeys

import com.squareup.picasso.Picasso

import app.base.BaseActivity
import app.binding.ActivitySelfieBinding
import app.ui.binding.LoadingBinding
import f2.di.AppComponentBuilder
import modules.ActivityModule

/**
 * Selfie intro screen built from layoutSc1 of the stored user's selfieCAF settings. It opens
 * MainActivity once the browser step returns OK without an error.
 */
class SelfieActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any use; reading it earlier throws
     * UninitializedPropertyAccessException, as with any lateinit property.
     */
    lateinit var presenter: SelfiePresenterManager

    /**
     * Supplies the stored user whose selfieCAF settings fill the screen; set from the component in
     * onCreate.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    /**
     * Taken from the IntentKeys.INITIALIZED extra when that extra is present, otherwise left
     * false.
     */
    private var hideHomeAsUp: Boolean = false

    lateinit var binding: ActivitySelfieBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = layoutInflater.inflate(2131558502, null, false)

        // Reports a required child view that is missing from the inflated layout
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))

        if ((ViewFinder.findChildViewById(rootView, 2131361888) as AppBarLayout?) == null) throw missingView(2131361888)
        val button = ViewFinder.findChildViewById(rootView, 2131361952) as MaterialButton?
            ?: throw missingView(2131361952)
        if ((ViewFinder.findChildViewById(rootView, 2131362128) as ConstraintLayout?) == null) throw missingView(2131362128)
        val headerImage = ViewFinder.findChildViewById(rootView, 2131362660) as ImageView?
            ?: throw missingView(2131362660)
        if ((ViewFinder.findChildViewById(rootView, 2131362984) as ProgressBar?) == null) throw missingView(2131362984)
        val appBarView = ViewFinder.findChildViewById<View>(rootView, 2131362986)
            ?: throw missingView(2131362986)
        // Unlike the no-document screen, this LoadingBinding is kept and passed into the screen
        // binding.
        val appBarBinding = LoadingBinding.bind(appBarView)
        if ((ViewFinder.findChildViewById(rootView, 2131363051) as ScrollView?) == null) throw missingView(2131363051)
        val toolbar = ViewFinder.findChildViewById(rootView, 2131363297) as Toolbar?
            ?: throw missingView(2131363297)
        val firstTextView = ViewFinder.findChildViewById(rootView, 2131363445) as TextView?
            ?: throw missingView(2131363445)
        val secondTextView = ViewFinder.findChildViewById(rootView, 2131363446) as TextView?
            ?: throw missingView(2131363446)
        val thirdTextView = ViewFinder.findChildViewById(rootView, 2131363592) as TextView?
            ?: throw missingView(2131363592)

        val layout = rootView as ConstraintLayout
        // The names used below (contentView, stepsView, buttonView, rootView, titleTextView,
        // imageView) resolve through this constructor, so the argument order must match it.
        binding = ActivitySelfieBinding(
            layout, button, headerImage, appBarBinding, toolbar,
            firstTextView, secondTextView, thirdTextView
        )
        setContentView(layout)

        val componentBuilder = AppComponentBuilder()
        componentBuilder.activityModule = ActivityModule(this)
        // appPreferenceHelper comes from this component, so it must be built before getUser is
        // called below.
        val component = componentBuilder.build()
        presenter = SelfiePresenterManager(7)
        appPreferenceHelper = component.provideContext()
        val selfiePresenter = SelfiePresenterManager(CodecFactory(7))
        component.provideContext()
        presenter = selfiePresenter

        // Set after the last assignment to presenter, so the instance that receives this view is
        // the one built with CodecFactory(7).
        presenter.view = this

        setSupportActionBar(binding.contentView)

        // Each step of the chain is nullable; with no stored user, layoutScreen is null and every
        // text below becomes "".
        val user = appPreferenceHelper.getUser()
        val selfieCAF: SelfieCAF? = user?.selfieCAF
        val layoutCAF: LayoutCAF? = selfieCAF?.layoutCAF
        var layoutScreen: Layout? = layoutCAF?.layoutSc1

        // With the extra present, the up arrow is not enabled here and its boolean only goes to
        // hideHomeAsUp; without it the up arrow is turned on. The bar is shown in both cases.
        if (intent.hasExtra(IntentKeys.INITIALIZED)) {
            hideHomeAsUp = intent.getBooleanExtra(IntentKeys.INITIALIZED, false)
            supportActionBar?.show()
        } else {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.show()
        }

        // The activity title changes only when a title exists; otherwise the default label stays.
        layoutScreen?.title?.let { title = it }

        val imageUrl = layoutScreen?.urlImage ?: ""

        // Image loading failures are ignored
        try {
            if (imageUrl.isNotEmpty()) {
                Picasso.get().load(imageUrl).into(binding.imageView)
            }
        } catch (e: Exception) { }

        binding.stepsView.text = layoutScreen?.title ?: ""
        binding.buttonView.text = layoutScreen?.description ?: ""
        binding.rootView.text = layoutScreen?.buttonAccepted ?: ""
        binding.titleTextView.text = layoutScreen?.buttonDenied ?: ""

        // Hidden only when buttonAccepted is the empty string. A null buttonAccepted or null
        // layoutScreen makes the comparison null == true, which is false, so the view stays
        // visible with empty text.
        binding.rootView.visibility = if (layoutScreen?.buttonAccepted?.isEmpty() == true) View.GONE else View.VISIBLE

        layoutScreen?.urlWebview?.let {
            if (it.isNotEmpty()) {
                val bundle = Bundle().apply {
                    putString("url", it)
                }
                launchForResultWithExtras(BrowserActivity::class.java, IntentKeys.SPLASH_DELAY, bundle)
            }
        }

        // The accept view gets DEFAULT_CODE (0) and the deny view gets 1, each paired with this
        // activity.
        binding.rootView.setOnClickListener(ActionClickListener(DEFAULT_CODE, this))
        binding.titleTextView.setOnClickListener(ActionClickListener(1, this))
    }

    /**
     * The up arrow, when enabled, finishes without a result; other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> { finish(); return true }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A non-OK result, or OK with null data, shows nothing; OK data without an "error" extra
        // skips the let, so no dialog is built and show is never called.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val errorMessage = data.getParcelableExtra<ErrorMessage>("error")
            errorMessage?.let {
                // The dialog applies to any request code, not only the browser's;
                // ErrorDismissCallback receives that request code and this activity.
                AppUiHelper.createOkErrorDialogWithClose(this, it, ErrorDismissCallback(requestCode, this))
            }?.show()
        }
        // An OK browser result opens MainActivity only when it carries no error; with an error only
        // the dialog is shown. finishAffinity then closes every activity of this
        // task below it.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentKeys.SPLASH_DELAY &&
            data?.getParcelableExtra<ErrorMessage>("error") == null) {
            launchIfResolvable(MainActivity::class.java)
            finishAffinity()
        }
    }

    companion object {
        /**
         * The code given to the accept view's listener in onCreate.
         */
        const val DEFAULT_CODE = 0
    }

}

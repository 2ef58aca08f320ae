/*
 * Shows a purchase prompt built from the stored user's layout data, with a header image, a title,
 * detail text, an accept button and a footer. In the footer, a highlighted segment sits between
 * the two halves of a split description. onCreate binds the views by hand, gets a preference store
 * from a newly built component, and only then fills the views, because every text comes from that
 * store. onActivityResult closes the screen with RESULT_OK when either of two child requests
 * returns OK, passing that success back to whoever opened this screen.
 */
package br.com.renvavex.plataformamobc.ui.activities.status

import app.presenter.ActionClickListener
import app.ui.helpers.AppUiHelper
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import bindings.ActivityStatusBlockBinding
import br.com.renvavex.plataformamobc.data.models.BuyPopupScreen
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User
import app.animation.ClickDispatcher
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import androidx.core.content.ContextCompat
import app.ui.helpers.IntentKeys
import f2.di.AppComponentBuilder
import enums.LanguageKey
import com.squareup.picasso.Picasso
import modules.ActivityModule
import app.json.types.PreferenceStore
import views.ViewFinder

class StatusBlockActivity : BaseActivity() {

    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var binding: ActivityStatusBlockBinding

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed child results leave this screen open.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Request codes other than these two are ignored.
        when (requestCode) {
            IntentKeys.REQUEST_CODE_BUY_PASS -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
            IntentKeys.REQUEST_CODE_FOOTER_LINK -> {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558506, null, false)
        // Id of the view being looked up, reported when the layout lacks it
        var missingId = 2131361888
        // Each lookup sets missingId first, so the view whose lookup returns null is the one named
        // in the thrown message. The app bar, inner layout and scroll view are only checked for
        // presence and are not kept in the binding.
        binding = run bind@{
            ViewFinder.findChildViewById(view, 2131361888) as AppBarLayout? ?: return@bind null
            missingId = 2131361952
            val btnAccept = ViewFinder.findChildViewById(view, 2131361952) as MaterialButton? ?: return@bind null
            missingId = 2131362128
            ViewFinder.findChildViewById(view, 2131362128) as ConstraintLayout? ?: return@bind null
            missingId = 2131362660
            val ivHeaderImage = ViewFinder.findChildViewById(view, 2131362660) as ImageView? ?: return@bind null
            missingId = 2131363051
            ViewFinder.findChildViewById(view, 2131363051) as ScrollView? ?: return@bind null
            missingId = 2131363297
            val toolbar = ViewFinder.findChildViewById(view, 2131363297) as Toolbar? ?: return@bind null
            missingId = 2131363445
            val firstTextView = ViewFinder.findChildViewById(view, 2131363445) as TextView? ?: return@bind null
            missingId = 2131363446
            val secondTextView = ViewFinder.findChildViewById(view, 2131363446) as TextView? ?: return@bind null
            missingId = 2131363592
            val thirdTextView = ViewFinder.findChildViewById(view, 2131363592) as TextView? ?: return@bind null
            ActivityStatusBlockBinding(
                view as ConstraintLayout,
                btnAccept,
                ivHeaderImage,
                toolbar,
                firstTextView,
                secondTextView,
                thirdTextView
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        setContentView(view)

        // A new component is built on every onCreate, and appPreferenceHelper must be assigned
        // before the language and user lookups below read it.
        val componentBuilder = AppComponentBuilder()
        componentBuilder.appModule = ActivityModule(this)
        appPreferenceHelper = componentBuilder.build().provideAppPreferenceHelper()

        // This comes before the supportActionBar calls so that the up arrow and the title apply to
        // this toolbar.
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        // Keeps only the entry named BUTTON_BUY_PASS; if there is none, the screen title stays
        // unchanged.
        val screenLanguage = AppUiHelper.findScreenLanguage(appPreferenceHelper, LanguageKey.BUTTON_BUY_PASS)?.find { (it as ScreenLanguages?)?.name == "BUTTON_BUY_PASS" }

        val user: User? = appPreferenceHelper.getUser()
        val buyPopupScreen: BuyPopupScreen? = user?.layout?.buyPopupScreen

        screenLanguage?.title?.let { title -> this.setTitle(title) }

        val primaryColor = ContextCompat.getColor(this, 2131099745)
        // Masking drops the alpha byte so only the RGB digits reach the font tag, for example
        // 0xFF1A2B3C becomes "1a2b3c".
        val colorHex = Integer.toHexString(primaryColor and 0x00FFFFFF)

        val description: String = buyPopupScreen?.getText()?.text.orEmpty()
        // The description is split on the marker, so "Read <<link>> now" gives ["Read ", " now"];
        // any pieces after the second are dropped.
        val strings: List<String> = buyPopupScreen?.getText()?.description?.split("<<link>>") ?: listOf()

        // Missing pieces become empty, so a description without the marker fills only the part
        // before the highlight.
        val a = strings.getOrElse(DEFAULT_INT) { String() }
        val b = strings.getOrElse(1) { String() }

        // With a="Read ", description="terms" and b=" now", this gives "Read  <font
        // color=#1a2b3c>terms</font>  now", where the whole text field is shown in the primary
        // colour.
        val mText: String = a + " <font color=#$colorHex>" + description + "</font> " + b

        val mUrl: String = buyPopupScreen?.getUrl().orEmpty()

        // The image loads only for a non-empty URL, and any exception raised while starting the
        // load is caught so the rest of the screen still fills.
        if (mUrl.isNotEmpty()) {
            try {
                Picasso.get().load(mUrl).into(binding.ivHeaderImage)
            } catch (ignored: Exception) {
            }
        }

        // When there is no user or screen data, every view gets an empty string instead of null.
        binding.tvTitle.text = buyPopupScreen?.getTitle().orEmpty()
        binding.tvDetail.text = buyPopupScreen?.getDetailText().orEmpty()
        binding.btnAccept.text = buyPopupScreen?.getButtonAccepted().orEmpty()
        binding.tvFooter.text = Html.fromHtml(mText, Html.FROM_HTML_MODE_COMPACT)

        binding.btnAccept.setOnClickListener(ClickDispatcher(this, 8))

        // The footer's click handler receives the screen data, which may be null.
        binding.tvFooter.setOnClickListener(ActionClickListener(4, buyPopupScreen, this))
    }

    /**
     * The up arrow finishes without calling setResult, so the caller receives the default
     * RESULT_CANCELED.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }
}

/*
 * Hosts InboxMessagesFragment. onCreate inflates the layout and requires two child views before
 * calling setContentView. It then builds a dependency component to obtain the preference store and
 * wires a RequestPresenter to that store and to this activity. The toolbar title comes from the
 * localized BUTTON_MESSAGES entry, the Up button closes the activity, and showErrorMessage shows
 * an ErrorMessage as a dialog.
 */
package br.com.renvavex.plataformamobc.ui.activities.message

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseActivity
import app.ui.binding.LoadingBinding
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import f2.di.AppComponentBuilder
import enums.LanguageKey
import app.ui.helpers.AppUiHelper
import layouts.LayoutInflaterHelper
import app.messages.InboxMessagesFragment
import modules.ActivityModule
import navigation.NavigationHelper
import app.json.types.PreferenceStore
import app.presenter.RequestPresenter
import app.repository.ZipcodeRepository
import views.ViewFinder

class MessageActivity : BaseActivity() {
    /**
     * Set in onCreate from the built component; reading it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var messagePresenter: RequestPresenter

    /**
     * The dialog is built on every call but shown only while this window has focus; otherwise the
     * error is never displayed.
     */
    fun showErrorMessage(error: ErrorMessage) {
        val dialog = AppUiHelper.createDefaultErrorDialog(this, error)
        if (hasWindowFocus()) {
            dialog.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = layoutInflater.inflate(2131558477, null, false)
        // Id of the required child view checked last, reported if it is missing
        var missingId = 2131362232
        // Each required child is checked in turn, and missingId is advanced before the next check;
        // so if the container exists but the toolbar view does not, the exception names the
        // toolbar's id.
        if (ViewFinder.findChildViewById<FrameLayout>(rootView, 2131362232) != null) {
            missingId = 2131362743
            val toolbarView = ViewFinder.findChildViewById<View>(rootView, 2131362743)
            if (toolbarView != null) {
                LoadingBinding.bind(toolbarView)
                val root = rootView as ConstraintLayout
                LayoutInflaterHelper()
                setContentView(root)

                // The module must be assigned before build(), because the built component is what
                // yields the preference store read next.
                val component = AppComponentBuilder().apply {
                    appModule = ActivityModule(this@MessageActivity)
                }.build()
                appPreferenceHelper = component.provideContext()
                messagePresenter = RequestPresenter(3)
                // This presenter replaces the one assigned just above, and it is the one that
                // receives preferences, view and context; kind 3 keeps its interactor in context
                // and the context in interactor.
                val presenter = RequestPresenter(ZipcodeRepository(4))
                presenter.preferences = component.provideContext()
                messagePresenter = presenter
                presenter.view = this
                messagePresenter.interactor = this

                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                // Takes the first entry named BUTTON_MESSAGES; a null lookup, no match or a null
                // title all leave the title blank.
                val screen = AppUiHelper.findScreenLanguage(appPreferenceHelper, LanguageKey.BUTTON_MESSAGES)?.firstOrNull {
                    (it as ScreenLanguages?)?.name == "BUTTON_MESSAGES"
                }?.title ?: ""

                NavigationHelper.setToolbarTitle(this, screen)

                // A non-null bundle means the activity is being recreated, so no new fragment
                // instance is added.
                if (savedInstanceState == null) {
                    NavigationHelper.addFragment(this, InboxMessagesFragment())
                }
                return
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * The Up/home item, enabled above, closes the activity; every other item goes to the base
     * class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}

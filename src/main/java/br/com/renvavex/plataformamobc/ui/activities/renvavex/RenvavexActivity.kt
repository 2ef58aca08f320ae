/*
 * Shows MenuOptionsFragment. onCreate requires a container and a toolbar view, wraps them in a
 * CardBinding, sets the toolbar title from the localized MENU_MOBC entry and adds the fragment on
 * first creation. The Up/home item closes the activity.
 */
package br.com.renvavex.plataformamobc.ui.activities.renvavex

import android.os.Bundle
import app.ui.helpers.AppUiHelper
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import app.base.BaseActivity
import app.ui.binding.CardBinding
import app.ui.binding.ToolbarBinding
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import f2.di.AppComponentBuilder
import enums.LanguageKey
import app.ui.menu.MenuOptionsFragment
import modules.ActivityModule
import navigation.NavigationHelper
import views.ViewFinder

class RenvavexActivity : BaseActivity() {
    lateinit var binding: CardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = layoutInflater.inflate(2131558509, null, false)
        // Id of the required child view checked last, reported if it is missing
        var missingId = 2131362232
        // missingId moves to the toolbar's id once the container is found, so the exception names
        // whichever view is absent first.
        val container = ViewFinder.findChildViewById(rootView, 2131362232) as FrameLayout?
        if (container != null) {
            missingId = 2131363297
            val toolbarView = ViewFinder.findChildViewById<View>(rootView, 2131363297)
            if (toolbarView != null) {
                val toolbarBinding = ToolbarBinding(toolbarView as Toolbar)
                // The root must be a LinearLayout here, or the cast throws ClassCastException
                // before any content is set.
                binding = CardBinding(rootView as LinearLayout, container, toolbarBinding)
                setContentView(binding.rootView as LinearLayout)

                val component = AppComponentBuilder().apply {
                    appModule = ActivityModule(this@RenvavexActivity)
                }
                // The component is built only to reach the preference store for this lookup; a
                // null lookup, no matching entry or a null title leaves the title blank.
                val screen = AppUiHelper.findScreenLanguage(component.build().provideContext(), LanguageKey.MENU_MOBC)?.firstOrNull {
                    (it as ScreenLanguages?)?.name == "MENU_MOBC"
                }?.title ?: ""

                NavigationHelper.setToolbarTitle(this, screen)

                // Skipped when the activity is recreated with a saved bundle, so no new fragment
                // instance is added.
                if (savedInstanceState == null) {
                    NavigationHelper.addFragment(this, MenuOptionsFragment())
                }
                return
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}

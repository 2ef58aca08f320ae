/*
 * Shows HomeFragment under a toolbar titled from R.string.title_about_app, and finishes when the
 * toolbar's up button is pressed. onCreate builds the dependency component from this activity and
 * looks up the BUTTON_ABOUT_PROJECT screen-language entries. The toolbar title itself comes from
 * the string resource, not from that lookup.
 */
package br.com.renvavex.plataformamobc.ui.activities.about

import android.os.Bundle
import android.view.MenuItem
import app.base.BaseActivity
import app.ui.helpers.AppUiHelper
import br.com.renvavex.plataformamobc.R
import f2.di.AppComponentBuilder
import app.home.HomeFragment
import enums.LanguageKey
import modules.ActivityModule
import navigation.replaceFragment
import navigation.setToolbarTitle

class AboutAppActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        val component = AppComponentBuilder().apply {
            this.appModule = ActivityModule(this@AboutAppActivity)
        }.build()

        val loadLanguageScreen =
            AppUiHelper.findScreenLanguage(component.provideContext(), LanguageKey.BUTTON_ABOUT_PROJECT)

        val recoveryScreen = loadLanguageScreen?.find { it?.name == LanguageKey.BUTTON_ABOUT_PROJECT.name }

        val title = getString(R.string.title_about_app)
        setToolbarTitle(this, title)

        // The fragment is added only on first creation. After recreation the system restores the
        // fragment already present, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            // Adiciona o fragmento inicial
            replaceFragment(this, HomeFragment())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // android.R.id.home is the toolbar's up arrow; handling it here just finishes,
            // returning to whatever activity lies beneath.
            android.R.id.home -> {
                finish() // Finish the activity when back button is pressed
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}

/*
 * On creation it builds a component from an ActivityModule for this activity and reads the stored
 * screen texts for the BUTTON_PAYMENT_FARES key through the component's context. It then titles
 * the toolbar from R.string.credit and shows the fragment only on a fresh start. The toolbar's up
 * item finishes the activity.
 */
package br.com.renvavex.plataformamobc.ui.activities.profile

import android.os.Bundle
import app.ui.helpers.AppUiHelper
import android.view.MenuItem
import app.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import f2.di.AppComponentBuilder
import enums.LanguageKey
import modules.ActivityModule
import navigation.NavigationHelper
import app.creditcard2.TabWalletFragment

/**
 * Hosts TabWalletFragment inside the same layout and toolbar setup as ProfileActivity, with the
 * credit title.
 */
class TabWalletActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)


        val componentBuilder = AppComponentBuilder()
        componentBuilder.appModule = ActivityModule(this)
        val componentArray = componentBuilder.build()
        // Textos da tela para a chave informada
        val languages: ScreenLanguages? = AppUiHelper.findScreenLanguage(componentArray.provideContext(), LanguageKey.BUTTON_PAYMENT_FARES)?.find {
            it?.name == LanguageKey.BUTTON_PAYMENT_FARES.name}

        val title = getString(R.string.credit)
        NavigationHelper.setupToolbar(this,title)

        // Skipped when restoring state, since the framework re-attaches the fragment that was
        // already shown.
        if (savedInstanceState == null) {
            val fragment = TabWalletFragment()
            NavigationHelper.showFragment(this,fragment)
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Returning true stops the superclass from handling up navigation again.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}

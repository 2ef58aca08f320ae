/*
 * Shows HomeProjectFragment under a toolbar whose title is read at runtime from the
 * screen-language entries for BUTTON_ABOUT_PROJECT, and finishes when the up button is pressed.
 * The component built from this activity supplies the context for that lookup.
 */
package br.com.renvavex.plataformamobc.ui.activities.about

import android.os.Bundle
import android.view.MenuItem
import app.base.BaseActivity
import app.ui.helpers.AppUiHelper
import br.com.renvavex.plataformamobc.R
import f2.di.AppComponentBuilder
import app.home.HomeProjectFragment
import enums.LanguageKey
import modules.ActivityModule
import navigation.replaceFragment
import navigation.setToolbarTitle

class AboutProjectActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        val component = AppComponentBuilder().apply {
            this.appModule = ActivityModule(this@AboutProjectActivity)
        }.build()

        val loadLanguageScreen =
            AppUiHelper.findScreenLanguage(component.provideContext(), LanguageKey.BUTTON_ABOUT_PROJECT)
        // Picks the entry whose name matches the key. A null list, no match or a null title all
        // give an empty title instead of failing.
        val recoveryScreen =
            loadLanguageScreen?.find { it?.name == LanguageKey.BUTTON_ABOUT_PROJECT.name }?.title ?: ""

        setToolbarTitle(this, recoveryScreen)

        // Skipped on recreation, because the restored fragment is already in place and adding
        // another would duplicate it.
        if (savedInstanceState == null) {
            // Adiciona o fragmento inicial
            replaceFragment(this, HomeProjectFragment())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow closes this screen instead of navigating to a parent declared
            // elsewhere.
            android.R.id.home -> {
                finish() // Finish the activity when back button is pressed
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}

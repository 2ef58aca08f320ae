/*
 * Opens a TabsFragment under a toolbar whose title is the BUTTON_PAYMENT_FARES entry from the
 * screen's language data, and closes on Up.
 */
package br.com.renvavex.plataformamobc.ui.fragments.rate

import android.os.Bundle
import app.ui.helpers.AppUiHelper
import android.view.MenuItem
import app.base.BaseActivity
import app.tabs.TabsFragment
import f2.di.AppComponentBuilder
import modules.ActivityModule
import enums.LanguageKey
import navigation.NavigationHelper
import br.com.renvavex.plataformamobc.R

class RateActivity : BaseActivity() {
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_rate)
        val componentBuilder = AppComponentBuilder()
        componentBuilder.appModule = ActivityModule(this)
        val appComponent = componentBuilder.build()
        val screenLanguages = AppUiHelper.findScreenLanguage(
            appComponent.provideContext(),
            LanguageKey.BUTTON_PAYMENT_FARES
        )
        // Searches the returned list for the entry named BUTTON_PAYMENT_FARES. A null list, no
        // match or a null title gives an empty toolbar title.
        val paymentFares = screenLanguages?.firstOrNull { it?.name == "BUTTON_PAYMENT_FARES" }
        NavigationHelper.setToolbarTitle(
            this, 
            paymentFares?.title ?: ""
        )
        // The fragment is added only on first creation, so a recreated activity keeps its restored
        // fragment instead of stacking a second one.
        if (bundle == null) {
            NavigationHelper.replaceFragment(this, TabsFragment())
        }
    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }
}

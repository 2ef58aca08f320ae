/*
 * Shows the usage history fragment under the shared history toolbar, titled from the
 * BUTTON_USE_HISTORY screen-language entry. The binding lives only as a local inside onCreate,
 * which sets the toolbar, builds a component for the preference store, applies the localized title
 * if one is found, and adds the fragment on first creation.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import navigation.NavigationHelper
import app.ui.helpers.AppUiHelper

import app.handler.HistoryFragment

import android.os.Bundle

import br.com.renvavex.plataformamobc.data.models.ScreenLanguages

import app.json.types.PreferenceStore

import app.ui.binding.ActivityHistoryContainerBinding

import enums.LanguageKey

import f2.di.AppComponentBuilder
import modules.ActivityModule

import app.base.BaseActivity

class HistoricoUtilizadosActivity : BaseActivity() {

    lateinit var appPreferenceHelper: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Kept as a local, so its views are reachable only during onCreate.
        val baseBinding = ActivityHistoryContainerBinding.inflate(layoutInflater);

        setContentView(baseBinding.root)

        setSupportActionBar(baseBinding.toolbarHistory.toolbar)

        val appComponentBuilder = AppComponentBuilder()
        appComponentBuilder.appModule = ActivityModule(this)
        appPreferenceHelper = appComponentBuilder.build().provideContext();

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        val screenLanguagesEnum: List<ScreenLanguages?>? =
            AppUiHelper.findScreenLanguage(appPreferenceHelper, LanguageKey.BUTTON_USE_HISTORY)

        // The first entry with this name sets the title; a missing list, entry or title keeps the
        // default one.
        screenLanguagesEnum?.find { item -> item?.name == "BUTTON_USE_HISTORY" }?.let {
            it.title?.let { title ->
                setTitle(title)
            }
        }

        //savedInstanceState if não está nulo, o Android armazena automaticamente
        //o fragmento após mudanças de configuração (rotação)
        if(savedInstanceState == null){
            // Not repeated after a configuration change, when the restored fragment is already
            // shown.
            NavigationHelper.showFragment(this, HistoryFragment())
        }
    }
}

package br.com.renvavex.plataformamobc.ui.activities.history

import navigation.NavigationHelper
import app.ui.helpers.AppUiHelper

import app.handler.PurchaseHistoryFragment

import android.os.Bundle

import br.com.renvavex.plataformamobc.data.models.ScreenLanguages

import app.json.types.PreferenceStore

import app.ui.binding.AppBarBinding

import enums.LanguageKey

import f2.di.AppComponentBuilder
import modules.ActivityModule

import app.base.BaseActivity

class HistoricoCompraActivity : BaseActivity() {

    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var binding: AppBarBinding;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = AppBarBinding.inflate(layoutInflater);

        setContentView(binding.root)

        // Must come before the supportActionBar calls below; without it supportActionBar may be
        // null and those calls are skipped.
        setSupportActionBar(binding.content.toolbar)

        val appComponentBuilder = AppComponentBuilder()
        appComponentBuilder.appModule = ActivityModule(this)
        appPreferenceHelper = appComponentBuilder.build().provideContext();

        supportActionBar?.n(true)
        supportActionBar?.o()

        val screenLanguagesEnum: List<ScreenLanguages?>? =
            AppUiHelper.findScreenLanguage(appPreferenceHelper, LanguageKey.BUTTON_BUY_HISTORY)

        // The title is replaced only when an entry named BUTTON_BUY_HISTORY exists and has a
        // non-null title; otherwise the default title stays.
        screenLanguagesEnum?.find { item -> item?.name == "BUTTON_BUY_HISTORY" }?.let {
            it.title?.let { title ->
                setTitle(title)
            }
        }

        //savedInstanceState if não está nulo, o Android armazena automaticamente
        //o fragmento após mudanças de configuração (rotação)
        if(savedInstanceState == null){
           NavigationHelper.showFragment(this, PurchaseHistoryFragment())
        }
    }
}

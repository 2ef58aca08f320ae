package android.support.v4.media.session

import app.json.types.PreferenceStore
import app.ui.helpers.AppUiHelper
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import enums.LanguageKey

/** The R8 outline of AppUiHelper.findScreenLanguage; the names are the checked parameters'. */
object ScreenLanguagesHelper {
    @JvmStatic
    fun getScreenLanguages(prefs: PreferenceStore, prefsName: String, key: LanguageKey, keyName: String): List<ScreenLanguages>? =
        AppUiHelper.findScreenLanguage(prefs, key)
}

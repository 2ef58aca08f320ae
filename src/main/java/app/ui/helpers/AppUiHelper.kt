package app.ui.helpers

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import dialogs.ErrorDialog
import app.json.types.PreferenceStore
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import enums.LanguageKey

/**
 * Dialogs and texts the screens share.
 */
object AppUiHelper {

    /**
     * The dialog for an error from the server: its title and text, and an OK button that closes it.
     */
    @JvmStatic
    fun createDefaultErrorDialog(activity: Activity, error: ErrorMessage): ErrorDialog {
        val dialog = ErrorDialog(activity)
        dialog.title = error.message.userTitle
        dialog.message = error.message.userMessage
        dialog.positiveText = activity.getString(android.R.string.ok)
        return dialog
    }

    /** The error dialog whose OK button also runs [onClose] (e.g. finishes the screen); it can't be cancelled. */
    @JvmStatic
    fun createOkErrorDialogWithClose(activity: Activity, error: ErrorMessage, onClose: Function0<*>): ErrorDialog {
        val dialog = createDefaultErrorDialog(activity, error)
        dialog.cancelable = false
        dialog.onPositive = { onClose.invoke() }
        return dialog
    }

    /**
     * A confirm button while its form is incomplete: [disabled] greys it out and stops clicks, false
     * gives it back.
     */
    @JvmStatic
    fun setSecondaryButtonState(context: Context, button: android.widget.Button, disabled: Boolean) {
        button.isEnabled = !disabled
        button.alpha = if (disabled) 0.5f else 1f
    }

    /** The stored screen texts under [key]; screens take the entry whose name is the key's. */
    @JvmStatic
    fun findScreenLanguage(prefs: PreferenceStore, key: LanguageKey): List<ScreenLanguages>? =
        prefs.getScreenLanguages()?.filter { it.name == key.name }

    /**
     * Saves [bitmap] as a PNG in the cache's images folder and returns its content URI from the app's
     * FileProvider, which a share intent can grant to the app the user picks.
     */
    @JvmStatic
    fun saveBitmapForSharing(context: Context, bitmap: android.graphics.Bitmap): android.net.Uri {
        val folder = java.io.File(context.cacheDir, "images")
        folder.mkdirs()
        val file = java.io.File(folder, "shared_image.png")
        java.io.FileOutputStream(file).use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        return androidx.core.content.FileProvider.getUriForFile(context, context.getString(R.string.authorities), file)
    }
}

fun createDefaultErrorDialog(activity: Activity, error: ErrorMessage): ErrorDialog =
    AppUiHelper.createDefaultErrorDialog(activity, error)

/**
 * False when no network is active.
 */
@Suppress("DEPRECATION")
fun Context.isNetworkConnected(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetwork = cm.activeNetworkInfo
    return activeNetwork != null && activeNetwork.isConnected
}

/**
 * The error shown when a request cannot go out for lack of a connection.
 */
fun Context.createErrorMessage(): ErrorMessage =
    ErrorMessage(true, true, Message(getString(R.string.start_error_title), getString(R.string.start_error_no_connection)))

/**
 * The error shown when a request failed for a reason the screen does not know.
 */
fun Context.createEmptyErrorMessage(): ErrorMessage =
    ErrorMessage(true, true, Message(getString(R.string.start_error_title), ""))

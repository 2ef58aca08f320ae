package app.ui.helpers

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import android.app.Activity
import app.ui.helpers.DialogOkListener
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

    /** The error dialog whose OK button opens the error's action as an inbox message (DialogOkListener). */
    @JvmStatic
    fun createOkErrorDialog(activity: Activity, error: ErrorMessage, fragment: androidx.fragment.app.Fragment): ErrorDialog {
        val dialog = createDefaultErrorDialog(activity, error)
        dialog.positiveListener = DialogOkListener(error, activity, fragment, 0)
        return dialog
    }

    /** The dialog for a message from the server (its title and text) with an OK button. */
    @JvmStatic
    fun createDialog(activity: Activity, error: ErrorMessage): ErrorDialog = createDefaultErrorDialog(activity, error)

    /** The same message dialog with a Cancel button beside OK. */
    @JvmStatic
    fun createCancelableDialog(activity: Activity, error: ErrorMessage): ErrorDialog {
        val dialog = createDefaultErrorDialog(activity, error)
        dialog.showNegativeButton()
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

    /** Flashes [view]'s background white, highlight colour, white over 1.5 s: a section still to be filled. */
    @JvmStatic
    fun highlightView(context: Context, view: android.view.View) {
        android.animation.ObjectAnimator.ofInt(view, "backgroundColor", android.graphics.Color.WHITE,
            androidx.core.content.ContextCompat.getColor(context, R.color.selected_underline), android.graphics.Color.WHITE).apply {
            duration = 1500
            setEvaluator(android.animation.ArgbEvaluator())
            start()
        }
    }

    /** The main button of a form, greyed out and not clickable while [disabled]. */
    @JvmStatic
    fun setPrimaryButtonState(context: Context, button: android.widget.Button, disabled: Boolean) =
        setSecondaryButtonState(context, button, disabled)

    /** The stored screen texts under [key]; screens take the entry whose name is the key's. */
    @JvmStatic
    fun findScreenLanguage(prefs: PreferenceStore, key: LanguageKey): List<ScreenLanguages>? =
        prefs.getScreenLanguages()?.filter { it.name == key.name }

    /**
     * Fills a station card's shared views, looked up by id in the card's root (the list row and the
     * map's station cards): name, address, distance, the bikes and free spots, and the favourite
     * star. Views a card lacks are skipped.
     */
    @JvmStatic
    fun bindStationItem(context: Context, binding: androidx.viewbinding.ViewBinding, station: br.com.renvavex.plataformamobc.data.models.CytaDor) {
        val root = binding.root
        root.findViewById<android.widget.TextView>(R.id.station_name)?.text = station.name
        root.findViewById<android.widget.TextView>(R.id.station_address)?.text = station.address
        root.findViewById<android.widget.TextView>(R.id.station_distance)?.text = station.distance
        root.findViewById<android.widget.TextView>(R.id.station_status)?.text =
            context.getString(R.string.station_bikes_and_spots, station.bikeQuantity ?: 0, station.availableSpot ?: 0)
        root.findViewById<android.view.View>(R.id.favorite_button)?.isSelected = station.isFavoriteStation == true
    }

    /** The stored text entry named after the key, or null. */
    fun getLanguage(prefs: PreferenceStore, key: LanguageKey): ScreenLanguages? =
        findScreenLanguage(prefs, key)?.firstOrNull()
    /** Metres between two points; an unknown point counts as out of reach. */
    fun distanceBetween(from: LatLng?, to: LatLng?): Double {
        if (from == null || to == null) return Double.MAX_VALUE
        val result = FloatArray(1)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        return result[0].toDouble()
    }

    /**
     * Opens an inbox message: one with an action and a url opens the url; any other shows its title
     * and text in a dialog. [fragment] is the screen it was opened from.
     */
    @JvmStatic
    fun openInboxMessage(activity: Activity, message: br.com.renvavex.plataformamobc.data.models.InboxMessage, fragment: androidx.fragment.app.Fragment) {
        val url = message.url
        if (message.action == true && !url.isNullOrEmpty()) {
            activity.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)))
            return
        }
        val dialog = ErrorDialog(activity)
        dialog.title = message.title
        dialog.message = message.message
        dialog.positiveText = activity.getString(android.R.string.ok)
        dialog.show()
    }

    /** The picture a base64 text holds (without a data: prefix); a text that is no picture throws. */
    @JvmStatic
    fun decodeBase64Image(base64: String): android.graphics.Bitmap {
        val bytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT)
        return android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: throw IllegalArgumentException("Not an image")
    }

    /**
     * A confirmation: [title] over [message], a [negativeText] button that closes it and, when
     * [positiveText] is not empty, a button that runs [onConfirm].
     */
    @JvmStatic
    fun showConfirmDialog(activity: Activity, message: String, title: String, negativeText: String, positiveText: String, onConfirm: () -> Unit) {
        val dialog = ErrorDialog(activity)
        dialog.title = title
        dialog.message = message
        dialog.negativeText = negativeText
        if (positiveText.isNotEmpty()) dialog.positiveText = positiveText
        dialog.onPositive = onConfirm
        dialog.show()
    }

    /** True when Google Play services are present and current on the device. */
    @JvmStatic
    fun checkPlayServices(activity: Activity): Boolean =
        com.google.android.gms.common.GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(activity) == com.google.android.gms.common.ConnectionResult.SUCCESS

    /** The dialog asking to update Google Play services; its button closes the screen. */
    @JvmStatic
    fun createPlayServicesUpdateDialog(activity: Activity): ErrorDialog {
        val dialog = ErrorDialog(activity)
        dialog.message = activity.getString(R.string.play_services_update)
        dialog.positiveText = activity.getString(android.R.string.ok)
        dialog.cancelable = false
        dialog.onPositive = { activity.finish() }
        return dialog
    }

    /**
     * Shows a picked or captured image in [target] and returns its file path: a gallery pick
     * (request code 1) is copied from its uri into the app's cache, a capture (2) is already at
     * [capturedPath]. An empty string when no image was had.
     */
    @JvmStatic
    fun handleImagePickResult(activity: Activity, requestCode: Int, data: android.content.Intent?, target: android.widget.ImageView, capturedPath: String): String {
        val uri = data?.data
        val path = if (requestCode == 1 && uri != null) {
            val file = java.io.File(activity.cacheDir, "picked_" + System.currentTimeMillis() + ".jpg")
            activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            file.absolutePath
        } else {
            capturedPath
        }
        if (path.isEmpty() || !java.io.File(path).exists()) return ""
        target.setImageBitmap(android.graphics.BitmapFactory.decodeFile(path))
        return path
    }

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

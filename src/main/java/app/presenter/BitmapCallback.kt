/*
 * Delivers a loaded bitmap to a host chosen by o: with 0, the credentials screen shows it at the
 * start of countryField; with any other value, the messaging service posts a notification with it.
 */
package app.presenter

import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import app.image.BitmapReadyListener
import br.com.renvavex.plataformamobc.services.push.MyFirebaseMessagingService
import br.com.renvavex.plataformamobc.ui.activities.login.LoginCredentialsActivity

class BitmapCallback(private val that: ContextWrapper, private val o: Int) : BitmapReadyListener {
    override fun onBitmapReady(bitmap: Bitmap) {
        when(o) {
            0 -> {
                // The cast throws if o is 0 but that holds another type.
                that as LoginCredentialsActivity
                val drawable: BitmapDrawable = BitmapDrawable(that.resources, bitmap)
                that.binding.countryField.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
            else -> {
                that as MyFirebaseMessagingService
                that.showNotification(bitmap, true)
            }
        }
    }

}

/*
 * Once the bitmap is ready, it clears the activity's pending requests and shows a confirm dialog
 * with the ticket token, the message and the bitmap as a drawable. The listener is TicketTask with
 * id 2, which falls into that class's else branch and sends a RELEASE_STATION request.
 */
package app.ticket.ui

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import kotlin.jvm.internal.Ref
import image.BitmapListener

class TicketBitmapCallback(
    private val activity: SubTabTicketActivity,
    private val ticketToken: String,
    private val message: String
) : BitmapListener {
    override fun onBitmapReady(bitmap: Bitmap) {
        activity.pendingRequests.clear()
        val qrCodeImage = BitmapDrawable(Resources.getSystem(), bitmap)
        val title = message
        val listener = TicketTask(activity, 2)
        activity.showConfirmDialog(ticketToken, title, qrCodeImage, listener)
    }
}

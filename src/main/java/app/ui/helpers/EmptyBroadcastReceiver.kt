/*
 * Receives broadcasts and does nothing with them; onReceive is empty.
 */
package app.ui.helpers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class EmptyBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
}

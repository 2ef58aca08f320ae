/*
 * Turns a broadcast carrying title, description and tokenPNI extras into a notification through
 * NotificationHelper, using a random id below 100000 when tokenPNI is absent and empty strings for
 * missing text.
 */
package br.com.renvavex.plataformamobc.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import app.ui.helpers.NotificationHelper
import kotlin.random.Random

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent) {
        val tokenPNI = intent.getIntExtra("tokenPNI", Random.nextInt(100000))
        val title = intent.getStringExtra("title")
        val description = intent.getStringExtra("description")

        context?.let { NotificationHelper.showNotification(it, tokenPNI, (title ?: ""), description ?: "") }

        Log.d("Receiver", description ?: "")
    }
}

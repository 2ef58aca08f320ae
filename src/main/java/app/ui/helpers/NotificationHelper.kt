/*
 * Posts a high-importance notification that opens SplashActivity when tapped. Each call registers
 * one fixed channel with lights and vibration, then builds the notification on that channel and
 * posts it under the caller's id. Reusing an id replaces the earlier notification instead of
 * adding another.
 */
package app.ui.helpers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import androidx.core.content.ContextCompat

object NotificationHelper {

    /**
     * id serves both as the notification id and as the PendingIntent request code, so each
     * distinct id keeps its own tap intent.
     */
    fun showNotification(context: Context, id: Int, contentTitle: String, contentText: String) {
        val sadk = Build.VERSION.SDK_INT

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // From Android 12 (API S) a PendingIntent must declare whether it is mutable, so
        // FLAG_IMMUTABLE is added only on those versions.
        val tempChech = sadk >= Build.VERSION_CODES.S

        val channelId = "channel_id_ufjf" // ID único para o canal de notificação
        val channelName = context.getString(R.string.chanel_name_notification)
        val channelDescription = context.getString(R.string.chanel_description_notification)
        val importance = NotificationManager.IMPORTANCE_HIGH

        val channel = NotificationChannel(channelId, channelName, importance).apply {
            description = channelDescription
            enableLights(true)
            lightColor = context.getColor(R.color.mobc_app_custom_default)
            enableVibration(true)
            // The pattern alternates off and on durations in milliseconds, starting with a 100 ms
            // wait.
            vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        }

        // Creating a channel whose id already exists adds no second channel; it can only update
        // the name and description, so this can run on every call.
        notificationManager.createNotificationChannel(channel)



        val notificationBuilder = NotificationCompat
            .Builder(context, channelId)
            .setSmallIcon(R.drawable.logo_menu)
            .setColor(ContextCompat.getColor(context, R.color.mobc_app_custom_default))
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setPriority(1)
            .setDefaults(-1)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(contentText)
            )
            .setContentIntent(
                PendingIntent.getActivity(
                    context,
                    id,
                    Intent(context, SplashActivity::class.java),
                    if(tempChech) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
            .setAutoCancel(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        with(NotificationManagerCompat.from(context)) {
            // notificationId is a unique int for each notification that you must define
            notify(id, notificationBuilder.build())
        }

    }

}

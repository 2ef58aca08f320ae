/*
 * Receives Firebase Cloud Messaging pushes and shows each one as a notification that opens
 * SplashActivity, and saves each refreshed registration token in the private "mobc" shared
 * preferences. onMessageReceived copies the title, text and image URL into the shared
 * ErrorMessageParser fields, with the data payload winning over the notification payload. It then
 * posts showNotification to the main thread. showNotification reads the title and text back from
 * ErrorMessageParser, so those fields must be set before it runs. messageHandler is a second way
 * into showNotification, taking a Bitmap from a Message.
 */
package br.com.renvavex.plataformamobc.services.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationCompat
import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.executors.ErrorMessageParser
import util.BundleFactory
import kotlin.random.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {

    // Método chamado quando uma mensagem é recebida
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // A data key wins over the notification field. If both are absent, title is null and is
        // still written, which clears any earlier title.
        val title = remoteMessage.data["title"]
            ?: remoteMessage.notification?.title
        ErrorMessageParser.title = title

        val text = remoteMessage.data["text"]
            ?: remoteMessage.notification?.body
        ErrorMessageParser.text = text

        // The URL is stored, but this path loads no image: the posted call passes a null bitmap,
        // so the text expands with BigTextStyle.
        ErrorMessageParser.imageUrl = remoteMessage.data["imageUrl"]
            ?: remoteMessage.notification?.imageUrl?.toString()

        // Posted to the main looper, so showNotification runs after this method returns. It sets
        // this message's title and text first, so a push arriving meanwhile doesn't replace them.
        Handler(Looper.getMainLooper()).post {
            ErrorMessageParser.title = title
            ErrorMessageParser.text = text
            showNotification(null, false)
        }

        Log.d(TAG, "From: ${remoteMessage.from}")

        Log.d(TAG, "Message data payload: ${remoteMessage.data}")

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            Log.d(TAG, "Message Notification Body: ${it.body}")
        }
    }

    /**
     * When what is 0, the Bitmap in msg.obj is shown as a big picture; any other what value shows
     * it with the big-text style. Returning true marks the message as handled.
     */
    val messageHandler = Handler.Callback { msg ->
        when (msg.what) {
            0 -> showNotification(msg.obj as Bitmap, true)
            else -> showNotification(msg.obj as Bitmap, false)
        }
        true
    }

    /**
     * Builds and posts one notification from the current ErrorMessageParser title and text.
     * BigPictureStyle is used only when bitmap is non-null and big is true; every other case gets
     * BigTextStyle below.
     */
    fun showNotification(bitmap: Bitmap?, big: Boolean) {
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val intent: Intent?

        // pending intent to handle launch of Activity in intent
        val pendingIntent = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            intent =
                Intent(this, SplashActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) }
            PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        } else {
            intent =
                Intent(this, SplashActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP) }
            PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        }

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created again on every call. Creating a channel whose id already exists
        // does not reset the settings the user has chosen for it. The vibration pattern waits 0
        // ms, vibrates 1000 ms, pauses 500 ms, then vibrates 1000 ms.
        val notificationChannel =
            NotificationChannel(
                "101",
                applicationContext.getString(R.string.app_name),
                NotificationManager.IMPORTANCE_MAX
            )
        notificationChannel.description =
            applicationContext.getString(R.string.notificactions_summ)
        notificationChannel.enableLights(true)
        notificationChannel.vibrationPattern =
            longArrayOf(0, 1000, 500, 1000)
        notificationChannel.enableVibration(true)
        notificationManager.createNotificationChannel(notificationChannel)

        val notificationBuilder: NotificationCompat.Builder =
            if (bitmap != null && big) {
                val bigPictureStyle: NotificationCompat.Style = NotificationCompat.BigPictureStyle().bigPicture(bitmap)
                NotificationCompat.Builder(this, "101")
                    .setStyle(bigPictureStyle)
            } else {
                NotificationCompat.Builder(this, "101")
            }

        notificationBuilder.setSmallIcon(R.drawable.icon_android_notification)
            .setContentTitle(ErrorMessageParser.title)
            .setContentText(ErrorMessageParser.text)
            .setAutoCancel(true)
            .setSound(soundUri)
            .apply { if (bitmap == null || !big) setStyle(NotificationCompat.BigTextStyle().bigText(ErrorMessageParser.text)) }
            .setContentIntent(pendingIntent)
            .setWhen(System.currentTimeMillis())
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    applicationContext.resources,
                    R.drawable.icon_android_notification
                )
            )

        val notification = notificationBuilder.build()

        // A fresh random id makes each push a separate notification instead of replacing the
        // previous one.
        notificationManager.notify(Random.nextInt(), notification)
    }

    /**
     * FCM calls this when it issues a new registration token. checkNotNull throws
     * IllegalStateException with the given message if BundleFactory.appContext() returns null, so
     * the token is then not saved.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "Refreshed token: $token")

        val firebaseAnalyticsInstance = PlataformaMobcApplication.analytics
        val application = checkNotNull(BundleFactory.appContext()) {
            "Configure a classe de Application no AndroidManifest.xml"
        }

        val sharedPref = application.applicationContext.getSharedPreferences(
            "mobc", Context.MODE_PRIVATE
        )

        with(sharedPref.edit()) {
            putString("firebaseToken", token)
            apply()
        }
    }

    companion object {

        private const val TAG = "MyFirebaseMsgService"
    }
}

package br.com.renvavex.plataformamobc.services.push

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {
    @Test
    fun pushMessagePostsNotificationThatOpensSplash() {
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .addData("title", "Nova mensagem")
            .addData("text", "Seu crédito foi adicionado")
            .build()

        service.onMessageReceived(message)
        shadowOf(Looper.getMainLooper()).idle()

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("101", notification.channelId)
        assertEquals("Nova mensagem", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Seu crédito foi adicionado", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(
            SplashActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className
        )
    }
}

package br.com.renvavex.plataformamobc.receiver

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmReceiverTest {
    @Test
    fun parkingAlarmBroadcastPostsNotificationThatOpensSplash() {
        val context = RuntimeEnvironment.getApplication()
        context.sendBroadcast(
            Intent(context, AlarmReceiver::class.java)
                .putExtra("tokenPNI", 42)
                .putExtra("title", "Estacionamento")
                .putExtra("description", "Seu tempo acaba em 10 minutos")
        )
        shadowOf(Looper.getMainLooper()).idle()

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).getNotification(42)
        assertEquals("Estacionamento", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Seu tempo acaba em 10 minutos", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(
            SplashActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className
        )
    }
}

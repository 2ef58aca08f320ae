package br.com.renvavex.plataformamobc.services.push

import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import br.com.renvavex.plataformamobc.AppRule
import br.com.renvavex.plataformamobc.ui.activities.splash.SplashActivity
import com.google.firebase.messaging.FcmBroadcastProcessor
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    @get:Rule val rule = AppRule()

    @Test
    fun pushMessagePostsNotificationThatOpensSplash() {
        // Firebase binds to the service the manifest declares for its messaging event and hands it the message.
        val event = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(rule.app.packageName)
        val declared = rule.app.packageManager.resolveService(event, 0)!!.serviceInfo.name
        assertEquals(MyFirebaseMessagingService::class.java.name, declared)
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        shadowOf(rule.app).setComponentNameAndServiceForBindServiceForIntent(event, ComponentName(rule.app, declared), service.onBind(event))
        val received = Intent("com.google.android.c2dm.intent.RECEIVE")
            .putExtra("title", "Nova mensagem").putExtra("text", "Seu crédito foi adicionado")
        FcmBroadcastProcessor(rule.app, Executors.newSingleThreadExecutor()).process(received)

        val manager = rule.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = rule.waitFor { shadowOf(manager).allNotifications.singleOrNull() }!!
        assertEquals("101", notification.channelId)
        assertEquals("Nova mensagem", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Seu crédito foi adicionado", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(
            SplashActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className
        )
    }
}

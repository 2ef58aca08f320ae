package io.caf.sdk.caffaceliveness.ui

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.liveness4.LambdaInstanceHolder
import app.liveness4.LogEvent
import com.dorlemex.priveto.controller.utils.LivenessCollectorHolder
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.commons.CafLogLevel

/** The face-liveness screens' settings of the running SDK. */
internal object LivenessSession {
    fun getColorConfiguration(): CafColorConfiguration? = LambdaInstanceHolder.instance()
}

/** The face-liveness screens' log: each line reaches the SDK caller as a log event. */
internal object SdkLogger {
    /** Lines logged while no run listens yet; flush sends them once one does. */
    private val pending = mutableListOf<PendingLog>()

    /** Logs the string [messageResId], its placeholder filled with [screen]. */
    suspend fun log(level: CafLogLevel, messageResId: Int, screen: String) {
        val collector = LivenessCollectorHolder.collector
        if (collector == null) {
            synchronized(pending) { pending.add(PendingLog(level, messageResId, screen)) }
            return
        }
        collector.handle(LogEvent(level, collector.context.getString(messageResId, screen)))
    }

    suspend fun flush() {
        val collector = LivenessCollectorHolder.collector ?: return
        val lines = synchronized(pending) { pending.toList().also { pending.clear() } }
        for (log in lines) {
            collector.handle(LogEvent(log.level, collector.context.getString(log.messageResId, log.screen)))
        }
    }

    private class PendingLog(val level: CafLogLevel, val messageResId: Int, val screen: String)
}

/** The face-liveness screens' moves, by the action ids of their navigation. */
internal enum class FaceLivenessNavigation(val id: Int) {
    FACE_LIVENESS_INSTRUCTIONS_TO_FACE_CAPTURE_ACTION(1),
    FACE_CAPTURE_TO_FACE_LIVENESS_INSTRUCTIONS_ACTION(2),
}

/**
 * Moves to [destination]: a fragment replaces what [container] shows (back returns through
 * [backActionId]); an activity is started.
 */
internal fun FragmentActivity.navigateTo(destination: Any, container: View, actionId: Int, backActionId: Int) {
    if (destination is Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(container.id, destination, actionId.toString())
            .addToBackStack(backActionId.toString())
            .commit()
    } else {
        startActivity(Intent(this, destination.javaClass))
    }
}

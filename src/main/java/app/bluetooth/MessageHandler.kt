/*
 * Dispatches Android handler messages in one of two ways, chosen by mode at construction. In mode
 * 0 the owner is a ListenerGroup, and each holder's accumulated flags are flushed to the group's
 * iteration listener. The loop stops early once another what=0 message is queued. Any other mode
 * treats the owner as a StationMapListener and reacts to message.what by counting, logging session
 * details, scheduling a delayed task or logging a status. Mode 0 returns true, so the message is
 * consumed; other modes return false, so Handler still runs its own handleMessage.
 */
package app.bluetooth

import android.os.Handler
import android.os.Message
import android.util.Log
import common.FlagsBuilder
import events.ListenerGroup
import java.util.concurrent.CopyOnWriteArraySet
import stations.StationMapListener
import tasks.DelayedTask

class MessageHandler(
    val owner: Any?,
    val mode: Int
) : Handler.Callback {

    override fun handleMessage(message: Message): Boolean {
        return when (mode) {
            0 -> {
                val group = owner as ListenerGroup
                for (holder in group.holders as CopyOnWriteArraySet<ListenerHolder>) {
                    val model = group.iterationListener as ActionClickListener
                    // Deliver the collected flags once per pending, still active holder.
                    if (!holder.released && holder.pending) {
                        // The builder and pending flag are reset before onAction, so anything set
                        // on the holder during the callback is not wiped by this reset.
                        val flags = holder.flagsBuilder.build()
                        holder.flagsBuilder = FlagsBuilder()
                        holder.pending = false
                        model.onAction(holder.listener, flags)
                    }
                    // A queued what=0 message will run this loop again over every holder, so the
                    // rest of this pass is left to it.
                    if ((group.handlerHolder as HandlerHolder).handler.hasMessages(0)) {
                        break
                    }
                }
                true
            }

            else -> {
                val listener = owner as StationMapListener
                when (message.what) {
                    // What 1 only bumps the session's frequency counter; it is the value logged as
                    // the operation frequency under what 3.
                    1 -> listener.session.frequency++
                    3 -> {
                        val equipmentPeripheralInfo = listener.session
                        val name = equipmentPeripheralInfo.name as String?
                        val signal = equipmentPeripheralInfo.signal as Int?
                        val frequency = equipmentPeripheralInfo.frequency
                        val address = equipmentPeripheralInfo.address as String?
                        Log.d("Equipment", "Equipment name:$name\r\n" +
                            "Signal strength:$signal\r\n" +
                            "Operation frequency:$frequency\r\n" +
                            "Bluetooth address:$address"
                        )
                    }
                    5 -> {
                        // Handler() with no arguments binds to the current thread's Looper. The
                        // task runs about 1000 ms later on that thread.
                        Handler().postDelayed(DelayedTask(2), 1000L)
                        Log.d("Connection", "The connection")
                    }
                    6 -> Log.d("Disconnect", "Disconnected")
                    8 -> Log.d("Status", "8")
                    9 -> Log.d("Disconnect", "9")
                }
                // Returning false lets Handler's own handleMessage see the same message
                // afterwards.
                false
            }
        }
    }
}

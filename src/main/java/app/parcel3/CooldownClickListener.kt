/*
 * Handles a click on a vehicle card's alarm control by reloading the stored entry for the card's
 * tag and disabling the header content view. It then either reschedules the alarm or clears a
 * paused entry and cancels its background work. Results flow back through the shared ObjectRef and
 * BooleanRef, which the caller can read after the click. They also flow through the sched
 * callback, which re-enables the view and shows an optional toast.
 */
package app.parcel3

import android.app.Activity
import android.view.View
import android.widget.Toast
import app.binding.ScreenBinding
import app.ui.binding.CardBinding
import app.ui.helpers.VehicleRecord
import app.work.WorkScheduler
import app.holder.WorkTask
import app.maps.listeners.VehicleAlarmScheduler
import kotlin.jvm.internal.Ref

class CooldownClickListener(
    private val entryRef: Ref.ObjectRef<Any?>,
    private val card: CarView,
    private val tag: String?,
    private val binding: CardBinding,
    private val expiredRef: Ref.BooleanRef
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val helper = card.appPreferenceHelper
        val inflater = card.inflater

        // The entry is re-read from the helper's alarms map on every click, so the ref holds the
        // current value; a missing tag leaves null and the click ends at the next line.
        entryRef.element = helper.alarms[tag]

        val e = entryRef.element as VehicleRecord? ?: return

        (binding.header as ScreenBinding).contentView.isEnabled = false
        // Expired only when the timestamp is strictly before now; a timestamp equal to the current
        // time counts as not expired.
        expiredRef.element = e.timestamp < System.currentTimeMillis()

        val sched = { msg: String? ->
            (binding.header as ScreenBinding).contentView.isEnabled = true
            if (msg != null) {
                Toast.makeText(card.inflater.context, msg, Toast.LENGTH_LONG).show()
            }
        }

        // An entry that is not paused, or whose timestamp has already passed, is handed to
        // VehicleAlarmScheduler.schedule along with sched.
        if ((!e.paused) || expiredRef.element) {
            (binding.header as ScreenBinding).contentView.text = inflater.context.getString(2131951652)
            VehicleAlarmScheduler.schedule(inflater.context, card.vehicle!!, 15, sched)
            return
        }

        // Reaching here means the entry was paused and not expired; it is unpaused and its
        // timestamp zeroed before resetEntry sees it.
        e.paused = false
        e.timestamp = 0
        VehicleAlarmScheduler.resetEntry(e)
        (binding.header as ScreenBinding).contentView.text = inflater.context.getString(2131951891)

        val context = inflater.context
        // A null tag falls back to an empty key for the work task.
        val key = tag ?: ""
        // Cancels the work scheduled under this tag on a background thread
        val scheduler = WorkScheduler.getInstance(context)
        scheduler.taskExecutor.execute(WorkTask(scheduler, key, 1))
        val message = context.getString(2131951892)
        (context as Activity).runOnUiThread {
            sched(message)
        }
    }
}

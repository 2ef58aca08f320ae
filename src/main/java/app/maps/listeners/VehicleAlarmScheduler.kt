package app.maps.listeners

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.json.types.PreferenceStore
import app.listeners.MessageListener
import app.ui.helpers.VehicleRecord
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.receiver.AlarmReceiver

/**
 * The vehicle alarm of the purchase screens: a notification (AlarmReceiver) some minutes before a
 * vehicle's parking time ends, and each plate's alarm record kept in the preferences.
 */
object VehicleAlarmScheduler {
    /** The screen's alarm switch: on schedules the alarm after the activation. */
    @JvmStatic
    var alarmEnabled = false

    /** Set on a renewal: the plate's running alarm is cancelled before the new one is set. */
    @JvmStatic
    var cancelPrevious = false

    /** Where the alarm records are kept; the screens set it before activating. */
    @JvmStatic
    var appPreferenceHelper: PreferenceStore? = null

    /** The broadcast that notifies the plate's alarm; one per plate. */
    private fun alarmIntent(context: Context, plate: String?, minutes: Int): PendingIntent {
        val intent = Intent(context, AlarmReceiver::class.java)
            .putExtra("tokenPNI", (plate ?: "").hashCode())
            .putExtra("title", plate ?: "")
            .putExtra("description", context.getString(R.string.vehicle_alarm_message, minutes))
        return PendingIntent.getBroadcast(
            context, (plate ?: "").hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * Sets the alarm `minutes` before the vehicle's parking time (usage.timer, in seconds) ends,
     * saves the plate's record as active and reports the result to the listener.
     */
    @JvmStatic
    fun scheduleAlarm(context: Context, vehicle: Vehicle, minutes: Int, listener: MessageListener) {
        val remainingMs = (vehicle.usage?.timer ?: 0L) * 1000L - minutes * 60_000L
        val triggerAt = System.currentTimeMillis() + maxOf(remainingMs, 0L)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, alarmIntent(context, vehicle.licensePlate, minutes))
        val record = VehicleRecord(vehicle.licensePlate ?: "", true, minutes)
        record.timestamp = triggerAt
        saveAlarm(record)
        listener.onMessage(context.getString(R.string.vehicle_alarm_set, minutes))
    }

    /** Sets the plate's alarm to go off at [triggerAt] (the vehicle card's alarm switch). */
    @JvmStatic
    fun setAlarm(context: Context, plate: String?, triggerAt: Long) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, alarmIntent(context, plate, 60))
    }

    /** Cancels the plate's alarm, if one is set. */
    @JvmStatic
    fun cancelAlarm(context: Context, plate: String?) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(alarmIntent(context, plate, 0))
    }

    /** Stores the plate's alarm record (kept under its plate). */
    @JvmStatic
    fun saveAlarm(record: VehicleRecord) {
        appPreferenceHelper?.saveAlarm(record)
    }
}

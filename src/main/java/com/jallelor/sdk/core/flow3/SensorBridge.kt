package com.jallelor.sdk.core.flow3

import android.content.Context
import android.hardware.SensorManager
import com.jallelor.sdk.core.state.Sensor2
import com.jallelor.sdk.core.util.BaseController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The device's motion sensors for a session: while [timing] says (sampling period in
 * microseconds, enabled) the sensors of [types] the device has are listened to at that period, and
 * each reading goes to [events] as a [ClassRecord]; which of them the device has goes to
 * [available] (a [ValueSet]) at once.
 */
class SensorBridge(
    context: Context,
    private val events: MutableSharedFlow<ClassRecord>,
    types: SensorTypes,
    timing: Flow<Pair<Long, Boolean>>,
    available: MutableStateFlow<Any?>? = null,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseController(dispatcher), Sensor2 {

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
    private val sensors = types.types.mapNotNull { sensorManager?.getDefaultSensor(it) }
    private val listener = SensorEventForwarder(this)

    init {
        available?.value = ValueSet(sensors.map { it.type }.toSet())
        launch { timing.collect(PairCollector(this@SensorBridge)) }
    }

    /** Stops listening. */
    fun resetTimer() {
        sensorManager?.unregisterListener(listener)
    }

    /** Listens to every sensor at the given sampling period (microseconds). */
    fun scheduleTimer(periodUs: Long) {
        sensors.forEach { sensorManager?.registerListener(listener, it, periodUs.toInt()) }
    }

    override fun doStop() {
        resetTimer()
    }

    companion object {
        @JvmStatic
        fun eventSink(bridge: SensorBridge): MutableSharedFlow<ClassRecord> = bridge.events

        /** A copy of the event's values: the platform reuses the event's array. */
        @JvmStatic
        fun convertValues(type: Int, values: FloatArray): FloatArray = values.copyOf()
    }
}

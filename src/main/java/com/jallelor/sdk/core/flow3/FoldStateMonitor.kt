/*
 * Watches the device hinge angle and publishes whether it is folded. On Android 11 or later with
 * the hinge sensor feature, construction registers a FoldSensorListener, which writes each reading
 * into foldConsumer; doStop unregisters it only if registration succeeded.
 */
package com.jallelor.sdk.core.flow3

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import com.jallelor.sdk.core.state.SdkLifecycle
import com.jallelor.sdk.core.util.ArrayInvoker
import com.jallelor.sdk.core.util.BaseController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow

class FoldStateMonitor(
    context: Context,
    internal val foldConsumer: MutableStateFlow<Boolean>,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseController(dispatcher), SdkLifecycle {

    private val packageManager = context.packageManager
    /**
     * The hinge sensor type exists only from API 30, so older devices get false without asking the
     * package manager.
     */
    private val hasFoldSensor = if (SDK_INT >= Build.VERSION_CODES.R) packageManager.hasSystemFeature("android.hardware.sensor.hinge_angle")
    else {
        // tag and message are built but nothing is logged
        val tag = ArrayInvoker.dispatch(arrayOf<Any>(this), -1006409602, 1006409602, System.currentTimeMillis().toInt()) as String
        val message = "Fold sensor not available. Needs Android 11+, found $SDK_INT"
        false
    }

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val sensorListener = FoldSensorListener(this)
    /**
     * Holds registerListener's result, so a failed or skipped registration leaves doStop with
     * nothing to undo.
     */
    private var listenerRegistered = false
    var isFolded = hasFoldSensor

    init {
        // A missing default hinge sensor also skips registration.
        if (hasFoldSensor && SDK_INT >= Build.VERSION_CODES.R)
            sensorManager.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE)?.let {
                // Readings go to FoldSensorListener, which treats angles below 89 as folded.
                listenerRegistered = sensorManager.registerListener(sensorListener, it, SensorManager.SENSOR_DELAY_NORMAL)
            } ?: ArrayInvoker.dispatch(arrayOf<Any>(this), -1006409602, 1006409602, System.currentTimeMillis().toInt()) as String
        else ArrayInvoker.dispatch(arrayOf<Any>(this), -1006409602, 1006409602, System.currentTimeMillis().toInt()) as String
    }

    override fun doStop() {
        if (listenerRegistered) sensorManager.unregisterListener(sensorListener)
    }
}

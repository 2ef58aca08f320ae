package com.jallelor.sdk.core.camera3

import com.jallelor.sdk.core.callbacks.LifecycleListener
import com.jallelor.sdk.core.camera4.CameraSession
import com.jallelor.sdk.core.checkpoint.Counter
import com.jallelor.sdk.core.checkpoint.TimedFlag
import com.jallelor.sdk.core.checkpoint.ToggleFlag
import com.jallelor.sdk.core.util.Measurement

class ChallengeRunner(private val client: CameraSession) : LifecycleListener {
    /**
     * The first measurement always goes to config and the second to state.
     */
    override suspend fun onFramesCombined(first: Measurement, second: Measurement) {
        client.config.value = first
        client.state.value = second
    }

    override fun onPause() = verifyState()
    override fun onResume() = probeSensor()

    override fun onStop() {
        val opaqueRef1 = client.listener
        TimedFlag.dispatch(arrayOf(opaqueRef1), -1253736006, 1253736006, System.identityHashCode(opaqueRef1))
        val opaqueRef2 = client.surface
        // The result is cast to Int and discarded, so a non-Int result throws ClassCastException
        // during onStop.
        Counter.dispatch(arrayOf(opaqueRef2), -1664222398, 1664222401, System.identityHashCode(opaqueRef2)) as Int
    }

    //region [lifecycle helpers]
private fun probeSensor() {
    val opaqueValue = client.surface
    val signal = Counter.dispatch(arrayOf(opaqueValue), -133607178, 133607180, System.identityHashCode(opaqueValue)) as Int
    signal.javaClass
}

private fun verifyState() {
    val opaqueValue = client.settings
    ToggleFlag.dispatch(arrayOf(opaqueValue), -648096402, 648096402, System.identityHashCode(opaqueValue))
}
    //endregion
}

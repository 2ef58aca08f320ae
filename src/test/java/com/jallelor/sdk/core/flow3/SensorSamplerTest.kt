package com.jallelor.sdk.core.flow3

import com.jallelor.sdk.core.state.Sensor2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SensorSamplerTest {

    @Test
    fun readingsAreGroupedByPeriodAndHandedOverOnce() = runBlocking {
        val readings = MutableSharedFlow<ClassRecord>(extraBufferCapacity = 8)
        val scheduler = MutableStateFlow<Long?>(null)
        val sampler = SensorSampler(object : Sensor2 { override fun stop() {} }, readings, scheduler)
        try {
            sampler.startSampling(100, 5)
            assertEquals(50_000L, scheduler.value)
            val deadline = System.currentTimeMillis() + 3000
            while (readings.subscriptionCount.value == 0 && System.currentTimeMillis() < deadline) Thread.sleep(10)

            // A period closes when a reading comes more than 100 after the period's first one.
            readings.emit(ClassRecord(1, "a", floatArrayOf(1f), 10))
            readings.emit(ClassRecord(1, "a", floatArrayOf(2f), 50))
            readings.emit(ClassRecord(4, "g", floatArrayOf(3f), 120))
            readings.emit(ClassRecord(1, "a", floatArrayOf(4f), 300))
            while (sampler.samples.size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(10)

            val samples = sampler.collectSamples(200)
            assertEquals(listOf(10L, 120L), samples.map { it.firstTimeStamp })
            // The latest reading of each sensor is kept, with the number that came in the period.
            assertEquals(2f, samples[0].readings.getValue(1).values[0])
            assertEquals(mapOf(1 to 2), samples[0].counts)
            assertTrue(sampler.collectSamples(200).isEmpty())
        } finally {
            sampler.stop()
        }
    }
}

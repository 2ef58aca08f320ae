/*
 * Groups the readings of one sensor into samples, one per sampling period, and buffers them until
 * a consumer takes them. startSampling sets the period and buffer size and launches collection,
 * which feeds each reading to processReading. A period closes when a later reading falls outside
 * it. collectSamples hands out and drops finished samples. All reading and sample state is shared
 * under the data mutex.
 */
package com.jallelor.sdk.core.flow3

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.jallelor.sdk.core.state.SensorSource
import com.jallelor.sdk.core.state.Sensor2
import com.jallelor.sdk.core.util.BaseController
import kotlin.math.max
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow

internal class SensorSampler(
    private val sensor: Sensor2,
    internal val dataSource: Flow<ClassRecord>,
    private val scheduler: MutableStateFlow<Long?>,
    ioDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseController(ioDispatcher), SensorSource {
    internal val samples = mutableListOf<SensorSample>()
    internal var readings = mutableMapOf<Int, ClassRecord>()

    // Guards the samples and the readings of the current period.
    internal val data: Mutex = Mutex()

    private var samplingJob: Job? = null
    private var sampleN: Int = 0
    private var maxSamples: Int? = null
    private var samplingPeriod: Long = 0
    private var sampleStartTime: Long = 0
    private var sampleAt: Long = 0
    private var bufferSec = 5

    // Number of readings per label within the current period.
    private var lastHashes = mutableMapOf<Int, Int>()

    override fun doStop() {
        stopSensor()
    }

    /**
     * Stops the sensor before the base controller's own stop.
     */
    private fun stopSensor() {
        sensor.stop()
        super.doStop()
    }

    override fun startSampling(samplingPeriod: Long, bufferSec: Int) {
        this.samplingPeriod = samplingPeriod
        // Sets the shared scheduler only while it is still null, so an earlier value wins; a
        // period of 2 would give 1000.
        scheduler.compareAndSet(null, samplingPeriod * 500)
        this.bufferSec = bufferSec
        // Caps the buffer, e.g. bufferSec 5 keeps at most 50 samples.
        maxSamples = bufferSec * 10
        // Starts from empty readings and samples (collectLambda), then records each reading.
        samplingJob = launch { collectLambda(this@SensorSampler) }
    }

    // Returns the samples up to the last one that started before minTimeStamp, together with
    // up to bufferSec earlier ones, and drops everything up to that sample from the buffer.
    override suspend fun collectSamples(minTimeStamp: Long): List<SensorSample> {
        data.lock()
        try {
            val lastIndex = samples.indexOfLast { it.readFirstTimeStamp() < minTimeStamp }
            if (lastIndex == -1) {
                return emptyList()
            }
            // With lastIndex 7 and bufferSec 5, samples 2 to 7 are returned and indexes 0 to 7
            // removed; toList copies the view before those removals change the list.
            val result = samples.subList(max(0, lastIndex - bufferSec), lastIndex + 1).toList()
            repeat(lastIndex + 1) {
                samples.removeAt(0)
            }
            return result
        } finally {
            data.unlock()
        }
    }

    internal suspend fun processReading(r: ClassRecord) {
        // Ignores readings until startSampling has set a non-zero period.
        if (samplingPeriod == 0L) return
        data.lock()
        try {
            val time = r.readStamp()
            // With a start of 1000 and a period of 500, a reading at 1501 closes the period and
            // starts the next one, but a reading at 1500 does not.
            if (sampleStartTime != 0L && time - sampleStartTime > samplingPeriod) {
                // finished a period
                val sample = SensorSample(++sampleN, sampleStartTime, sampleAt, readings.toMap(), lastHashes.toMap())
                lastHashes = mutableMapOf()
                samples.add(sample)
                trimBufferSamples()
                readings = mutableMapOf()
                sampleStartTime = 0L
            }
            if (sampleStartTime == 0L) {
                sampleStartTime = time
            }
            sampleAt = time
            val label = r.readLabel()
            // Keeps only the latest record per label, while the count below includes every
            // reading.
            readings[label] = r
            lastHashes[label] = (lastHashes[label] ?: 0) + 1
        } finally {
            data.unlock()
        }
    }

    private fun trimBufferSamples() {
        // Removing one sample is enough because each call follows exactly one add.
        if (samples.size > (maxSamples ?: 0))
            samples.removeAt(0)
    }
}

/*
 * Logs ClientMotion messages as two entries: the full motion data, then the sensor list sizes with
 * the claim-state count. Both interface methods call dispatch with their arguments in an array.
 * Dispatch picks a branch from its integer arguments and either builds the entries inline or calls
 * computeFlag. Only computeFlag reads and rewrites the two private counters, so isEnabled's answer
 * depends on earlier calls while building entries leaves the counters untouched.
 */
package com.jallelor.sdk.core.motion

import com.jallelor.sdk.core.logging.SessionStatus
import com.jallelor.sdk.core.logging.SessionStatus.LogLevel
import com.jallelor.sdk.core.state.Message2

object PoseAnalysisLogger : MotionLogSource {
    private var phaseCounter = 1
    private var stepCounter = 0

    init {
        val phase = phaseCounter
        val flipped = phase xor 0x71
        val doubled = -(-((phase and 0x71) shl 1))
        // Flipped plus doubled reduces to phaseCounter + 0x71, so from the initial 1 the
        // stepCounter starts at 114.
        stepCounter = ((flipped and doubled) + (doubled or flipped)) % 128
    }

    @Override // com.jallelor.sdk.core.motion.MotionLogSource
    override fun isEnabled(): Boolean {
        val dispatch = dispatch(arrayOf(this), 872971857, -872971857, System.identityHashCode(this)) as Boolean
        return dispatch
    }

    @Override // com.jallelor.sdk.core.motion.MotionLogSource
    override fun buildLogEntries(message2: Message2): List<SessionStatus> {
        val list = dispatch(arrayOf(this, message2), -481857789, 481857790, System.identityHashCode(this)) as List<SessionStatus>
        return list
    }

    // Routes to the flag computation unless the key arguments select the log entry builder.
    @JvmStatic
    fun dispatch(objArr: Array<Any?>, int: Int, int2: Int, intOrString: Int): Any? {
        val invertedInt = int.inv()
        val mask = (int or int2.inv()).inv()
        if (((mask or (int2 or (intOrString.inv() or invertedInt)).inv()) * 521 + (mask * -1042 + ((invertedInt or int2 or intOrString).inv() * 521 + (int2 * 522 + int * -520)))) != 1) {
            return computeFlag(objArr)
        }
        objArr[0] as PoseAnalysisLogger
        val message2 = objArr[1] as Message2
        // Only ClientMotion messages are logged; anything else returns an empty list.
        if (message2 is Message2.ClientMotion) {
            val logLevel = LogLevel.LOG
            val motionEntry = SessionStatus("DeviceMotion GPA " + message2.motionData, logLevel)
            val builder = StringBuilder("DeviceMotion GPA [")
            val accelerometer = message2.motionData.accelerometerList
            // A null list appends "null" instead of a count, for example "DeviceMotion GPA [3, 3,
            // null, 2], states: 1".
            val builder1 = builder.append(accelerometer?.size).append(", ")
            val gyroscope = message2.motionData.gyroscopeList
            val builder2 = builder1.append(gyroscope?.size).append(", ")
            // The third count is the magnetometer list's size.
            val gravity = message2.motionData.magnetometerList
            val builder3 = builder2.append(gravity?.size).append(", ")
            val rotation = message2.motionData.rotationList
            val rotationCount = rotation?.size
            // Unlike the sensor lists, the claim-state list is read without a null check.
            val countsText = builder3.append(rotationCount).append("], states: ").append(message2.motionData.claimStateList.size).toString()
            return listOf(motionEntry, SessionStatus(countsText, logLevel))
        }
        return emptyList<SessionStatus>()
    }

    private fun computeFlag(objArr: Array<Any?>): Any? {
        var flag = false
        objArr[0] as PoseAnalysisLogger
        val phase = phaseCounter
        // Since (a and b) + (a or b) equals a + b, sum is phaseCounter + 71 and the flag is true
        // when phaseCounter is odd. From phaseCounter 1 the sum is 72, so stepCounter becomes 72
        // and the flag is true.
        val sum = (phase and 0x47) + (phase or 0x47)
        val step = sum % 128
        stepCounter = step
        if (sum % 2 == 0) {
            flag = true
        }
        // This reduces to stepCounter + 75, so from 72 the phaseCounter becomes 147 % 128 = 19.
        val next = (step xor 0x4b) + ((step and 0x4b) shl 1)
        phaseCounter = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return flag
    }
}

/*
 * Forwards each camera callback from CameraCallback to one shared companion dispatcher, then on to
 * a CameraPreviewController. Every override packs its receiver and parameters into an array and
 * passes it with a selector/offset pair and the relay's identity hash. dispatch combines those
 * three ints into a branch key. Most branches start a coroutine on the controller that carries the
 * payload, the completion branch calls the controller's completionListener directly, and the error
 * branch logs. Every branch also updates two counters kept in the companion, so they are shared by
 * all EventRelay instances.
 */
package com.jallelor.sdk.core.flow3

import android.util.Size
import com.jallelor.sdk.core.camera.Camera2.CameraCallback
import com.jallelor.sdk.core.camera.Camera2.Request
import com.jallelor.sdk.core.camera.CameraParams2
import com.jallelor.sdk.core.camera.ExifData
import com.jallelor.sdk.core.camera.FrameSource
import com.jallelor.sdk.core.logging.LogUtil
import com.jallelor.sdk.core.util.ArrayInvoker
import kotlinx.coroutines.launch

/**
 * Holds only the controller; the overrides keep no state of their own and do no work before
 * dispatch.
 */
internal class EventRelay(private val controller: CameraPreviewController) : CameraCallback {

    override fun onStatusChanged(frameStatus: FrameSource?) {
        // args always starts with the relay itself, because every branch of dispatch casts args[0]
        // to EventRelay to reach the controller. The parameters follow in declaration order.
        dispatch(arrayOf(this, frameStatus), 908683361, -908683361, System.identityHashCode(this))
    }

    override fun onError(failedRequest: Request, cause: Exception?) {
        dispatch(arrayOf(this, failedRequest, cause), 1229606906, -1229606903, System.identityHashCode(this))
    }

    override fun onPreviewSizeChanged(cameraParams: CameraParams2, value: Size) {
        dispatch(arrayOf(this, cameraParams, value), -1558127122, 1558127128, System.identityHashCode(this))
    }

    override fun onFlagChanged(value: Boolean) {
        dispatch(arrayOf(this, value), 1018069733, -1018069731, System.identityHashCode(this))
    }

    override fun onFailure(exception: Exception) {
        dispatch(arrayOf(this, exception), 668883726, -668883721, System.identityHashCode(this))
    }

    override fun onComplete() {
        // The array holds only the receiver, so the branch handling this call must not read past
        // index 0.
        dispatch(arrayOf(this), 711976337, -711976336, System.identityHashCode(this))
    }

    override fun onResult(exifData: ExifData) {
        dispatch(arrayOf(this, exifData), 1726435739, -1726435735, System.identityHashCode(this))
    }

    companion object {
        // Mod-128 state updated by the handlers; its parity guards branches that never run.
        private var primaryCounter = 1
        /**
         * Both counters stay within 0..127. Each update adds a positive constant to a value
         * already in that range and then takes % 128, so the remainder is never negative.
         */
        private var secondaryCounter = 0

        // Routes each callback to its handler by the selector/offset pair.
        fun dispatch(args: Array<Any?>, selector: Int, offset: Int, identity: Int): Any? {
            // These inverted values and combined are reused several times in the key expression
            // below.
            val notSelector = selector.inv()
            val notIdentity = identity.inv()
            val notOffset = offset.inv()
            val combined = notSelector or notOffset
            when (((selector or notOffset or identity).inv() or ((offset or notSelector or identity).inv() or (combined or notIdentity).inv())) * 867
                    + (((combined.inv() or (notSelector or identity).inv() or (notOffset or identity).inv()) * -1734)
                    + ((((notSelector or notIdentity).inv() or (notOffset or notIdentity).inv()) * -867) + (offset * 868 + selector * 868)))) {
                // Key 1 comes from onComplete. It calls into the controller directly through
                // completionListener instead of handing off through launch like the other keys.
                1 -> {
                    val relay = args[0] as EventRelay
                    val counter = primaryCounter
                    val shared = counter and 0x39
                    val merged = (counter xor 0x39) or shared
                    // Uses (a and b) + (a or b) = a + b, and here merged = counter or 0x39, so sum
                    // = counter + 0x39. Example: with the starting primaryCounter of 1, shared is
                    // 1, merged is 57 and sum is 58, so secondaryCounter becomes 58.
                    val sum = (shared and merged) + (merged or shared)
                    secondaryCounter = sum % 128
                    if (sum % 2 != 0) {
                        relay.controller.completionListener.onStart()
                        val quotient = 19 / 0
                    } else {
                        relay.controller.completionListener.onStart()
                    }
                    val nextCounter = secondaryCounter
                    val diff = (nextCounter and 0x6f.inv()) or (nextCounter.inv() and 0x6f)
                    val carry = -(-((nextCounter and 0x6f) shl 1))
                    // diff is nextCounter xor 0x6f and carry is twice their common bits, so
                    // nextSum = nextCounter + 111. Example: 58 gives 169, and primaryCounter
                    // becomes 169 % 128 = 41.
                    val nextSum = ((diff or carry) shl 1) - (carry xor diff)
                    primaryCounter = nextSum % 128
                    if (nextSum % 2 == 0) {
                        throw NullPointerException()
                    }
                }
                2 -> {
                    val relay = args[0] as EventRelay
                    // Casts match onFlagChanged's array, which holds the receiver and a boxed
                    // Boolean.
                    val value = args[1] as Boolean
                    val controller = relay.controller
                    // FlagEmitLambda is built before launch, so the flag value is captured at
                    // dispatch time. The counter update below does not wait for the coroutine.
                    controller.launch(block = FlagEmitLambda(controller, value))
                    val counter = primaryCounter
                    val shared = counter and 0x1d
                    val diff = (counter or 0x1d) and shared.inv()
                    val carry = -(-(shared shl 1))
                    // The (a and b) + (a or b) identity again reduces this to counter + 29.
                    // Example: primaryCounter 1 sets secondaryCounter to 30.
                    val sum = (diff and carry) + (diff or carry)
                    secondaryCounter = sum % 128
                    if (sum % 2 != 0) {
                        val quotient = 2 / 0
                    }
                }
                3 -> {
                    // Casts match onError's three-element array. The two-element logArgs is filled
                    // with a tag and the request text for LogUtil.dispatch.
                    val logArgs = arrayOfNulls<Any>(2)
                    val tagArgs = arrayOf<Any?>(args[0] as EventRelay)
                    val failedRequest = args[1] as Request
                    val cause = args[2] as Exception?
                    val counter = secondaryCounter
                    val merged = counter or 0x29
                    primaryCounter = ((merged shl 1) - ((counter and 0x29).inv() and merged)) % 128
                    // Passes the low 32 bits of the current time where the overrides here pass an
                    // identity hash. The result must be a non-null String, or the cast throws.
                    logArgs[0] = ArrayInvoker.dispatch(tagArgs, -1006409602, 1006409602, System.currentTimeMillis().toInt()) as String
                    logArgs[1] = failedRequest.toString()
                    LogUtil.dispatch(logArgs, -627895517, 627895517, System.currentTimeMillis().toInt())
                    cause!!.printStackTrace()
                    // Net effect of this branch: primaryCounter ends as secondaryCounter + 33 mod
                    // 128, and secondaryCounter is left unchanged.
                    primaryCounter = (secondaryCounter + 33) % 128
                }
                // Key 4 comes from onResult. The comparison after the launch call reads only the
                // relay's identity hash, never exifData.
                4 -> {
                    val relay = args[0] as EventRelay
                    val exifData = args[1] as ExifData
                    val controller = relay.controller
                    // ShortEmitLambda is created before launch, so it captures this exifData
                    // instance at dispatch time.
                    controller.launch(block = ShortEmitLambda(controller, exifData))
                    // An object's identity hash stays the same for its lifetime, so this read and
                    // the one for otherHash give the same value.
                    val hash = System.identityHashCode(relay)
                    val notHash = hash.inv()
                    val left1 = (0xb2620762.toInt() and notHash) or (0x4d9df89d and hash)
                    val left2 = 0xb2620762.toInt() and hash
                    val left3 = ((left1 and left2) or (left1 xor left2)).inv()
                    val left4 = (left3.inv() and 0x9881810) or (left3 and 0xf677e7ef.toInt())
                    val left5 = left3 and 0x9881810
                    // Int products wrap on overflow rather than throwing, so every step here
                    // follows 32-bit two's-complement arithmetic.
                    val left6 = -(-(((left5 and left4) or (left4 xor left5)) * 345))
                    val left7 = 0xb4cfabd8.toInt() and left6
                    val left8 = (left6 or 0xb4cfabd8.toInt()) and left7.inv()
                    val left9 = -(-(left7 shl 1))
                    val left10 = ((left8 or left9) shl 1) - (left8 xor left9)
                    val left11 = notHash or 0xb2620762.toInt()
                    val left12 = left11.inv()
                    val left13 = (left11 or left12) and left12
                    val left14 = left13 xor 0x32000762
                    val left15 = left13 and 0x32000762
                    val left16 = -(-(((left15 and left14) or (left14 xor left15)) * 345))
                    val left17 = ((left10 or left16) shl 1) - (left16 xor left10)
                    val left18 = ((hash and 0xf677e7ef.toInt()) or (0xf677e7ef.toInt() xor hash)).inv() * 345
                    val left19 = left17 and left18
                    val leftValue = ((((left17 xor left18) or left19) shl 1) - (-((left18 or left17) and left19.inv())).inv()) - 1
                    val otherHash = System.identityHashCode(relay)
                    val notOther = otherHash.inv()
                    val right1 = (notOther or otherHash) and notOther
                    val right2 = ((right1 and 0xf98e47f4.toInt()) or (0xf98e47f4.toInt() xor right1)).inv()
                    val right3 = (right2.inv() and 0x2702809) or (0xfd8fd7f6.toInt() and right2)
                    val right4 = right2 and 0x2702809
                    val right5 = (right4 and right3) or (right3 xor right4)
                    val right6 = 0xc671fe0b.toInt() or otherHash
                    val right7 = right6.inv()
                    val right8 = right7 and (right7 or right6)
                    val right9 = (right8.inv() and right5) or (right5.inv() and right8)
                    val right10 = right5 and right8
                    val right11 = ((right10 and right9) or (right9 xor right10)) * -502
                    val right12 = 0x90d0a7ba.toInt() and right11
                    val right13 = right12 + ((right11 xor 0x90d0a7ba.toInt()) or right12)
                    val right14 = (notOther and 0xf98e47f4.toInt()) or (0xf98e47f4.toInt() xor notOther)
                    val right15 = ((right14 and 0xc2706e09.toInt()) or (right14 xor 0xc2706e09.toInt())).inv()
                    val right16 = otherHash and 0xc671fe0b.toInt()
                    val right17 = right16.inv() and right6
                    val right18 = (right16 and right17) or (right17 xor right16)
                    val right19 = right18.inv()
                    val right20 = (right18 or right19) and right19
                    val right21 = right15 and right20
                    val right22 = (right20 or right15) and right21.inv()
                    val right23 = ((right22 and right21) or (right22 xor right21)) * 502
                    val right24 = (right13 or right23) shl 1
                    val right25 = -((right23 and right13.inv()) or (right23.inv() and right13))
                    if (leftValue > (right24 and right25) + (right25 or right24)) {
                        throw NullPointerException()
                    }
                }
                5 -> {
                    val relay = args[0] as EventRelay
                    // Casts match onFailure's array, which holds the receiver and a non-null
                    // Exception.
                    val exception = args[1] as Exception
                    val controller = relay.controller
                    // ErrorEmitLambda takes the exception before the controller, the reverse of
                    // FlagEmitLambda and ShortEmitLambda. It is created inside the coroutine body,
                    // so construction happens only when the coroutine runs.
                    controller.launch { with(ErrorEmitLambda(exception, controller)) { invoke() } }
                    val counter = primaryCounter
                    val shared = counter and 0xd
                    val diff = (counter or 0xd) and shared.inv()
                    val carry = -(-(shared shl 1))
                    // (diff xor carry) + ((diff and carry) shl 1) is a sum without carries lost,
                    // so sum = counter + 13. Example: primaryCounter 41 sets secondaryCounter to
                    // 54.
                    val sum = (diff xor carry) + ((diff and carry) shl 1)
                    secondaryCounter = sum % 128
                    if (sum % 2 != 0) {
                        val quotient = 17 / 0
                    }
                }
                // Key 6 comes from onPreviewSizeChanged. args holds the params before the size,
                // but ConfigureFocalLength takes the size first, so the order must not be copied
                // across.
                6 -> {
                    val relay = args[0] as EventRelay
                    val cameraParams = args[1] as CameraParams2
                    val size = args[2] as Size
                    val controller = relay.controller
                    // ConfigureFocalLength is built inside the coroutine and invoked with that
                    // coroutine's scope as its argument.
                    controller.launch { ConfigureFocalLength(controller, size, cameraParams)(this) }
                    val counter = secondaryCounter
                    // sum = counter + 39. Example: secondaryCounter 0 sets primaryCounter to 39.
                    val sum = (counter and 0x27) + (counter or 0x27)
                    primaryCounter = sum % 128
                    if (sum % 2 == 0) {
                        throw NullPointerException()
                    }
                }
                else -> {
                    // Handles key 0 from onStatusChanged and any key not listed above, always
                    // reading args[1] as FrameSource?. A null status is passed on unchanged to
                    // FrameProcessingLambda (which reports it as an error).
                    val relay = args[0] as EventRelay
                    val frameStatus = args[1] as FrameSource?
                    val controller = relay.controller
                    // As in branch 6, the lambda object is created inside the coroutine and
                    // receives the coroutine's scope when invoked.
                    controller.launch { FrameProcessingLambda(frameStatus, controller)(this) }
                    val counter = secondaryCounter
                    val shared = counter and 1
                    val merged = -(-(counter or 1))
                    // shared + merged = (counter and 1) + (counter or 1) = counter + 1. Example:
                    // secondaryCounter 58 sets primaryCounter to 59.
                    val sum = (shared xor merged) + ((merged and shared) shl 1)
                    primaryCounter = sum % 128
                    if (sum % 2 == 0) {
                        val quotient = 26 / 0
                    }
                }
            }
            // Every override ignores this result, so the null has no effect on the callbacks.
            return null
        }
    }
}

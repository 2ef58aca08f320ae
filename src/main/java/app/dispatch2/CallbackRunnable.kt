/*
 * Holds a target, an integer code and a payload, and when run casts target and payload to the
 * types picked by type and hands code to the matching callback. The two public constructors take
 * the same four values, with type last, and delegate to the private one. Types 0 to 8 each have
 * their own branch, and any other value falls to the camera device error branch. A type that
 * doesn't fit its target or payload fails only when run, as a failed cast.
 */
package app.dispatch2

import android.content.Intent
import android.content.IntentSender
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import app.actions.ActionClickListener
import app.actions.CountryAdapter
import app.analytics.NetworkHelper
import app.backpress.CreditCardBrandViewHolder
import app.bluetooth.ActivityRequestCodes
import app.bluetooth.ListenerEvent
import app.classifier.ImageClassifier
import app.collector.EventCollector
import app.compat.TypedWrapper
import app.dispatch3.CaptureResultListener
import app.dispatch3.DeviceStateListener
import app.forwarding.CallbackListener
import app.pending.FeedbackIconMap
import app.pending.PendingResult
import app.viewmodel.ViewModelBase
import camera.TermsHostActivity
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

// Runs one of several posted callbacks, chosen by [type].
class CallbackRunnable private constructor(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val code: Int,
    @JvmField val payload: Any?
) : Runnable {
    /**
     * Argument order is target, code, payload, type.
     */
    constructor(target: Any?, code: Int, payload: Any?, type: Int) : this(
        type,
        target,
        code,
        payload
    )

    /**
     * Same as the constructor above, but payload comes before code.
     */
    constructor(target: Any?, payload: Any?, code: Int, type: Int) : this(
        type,
        target,
        code,
        payload
    )

    override fun run() {

        when (type) {
            0 -> {
                val target = target as ImageClassifier
                (target.shapeLazy as MessageTarget).handleMessage(code, payload)
            }
            1 -> {
                val target = target as CreditCardBrandViewHolder
                val payload = payload as TypedWrapper
                val resultContract =
                    payload.payload as Serializable
                // a maps the request code to a key; with no key for code the result is dropped.
                val key: String? = target.a[code]
                key?.let {
                    val callbackPair = target.e_3[key]
                    // Without a callback the result is kept until one is registered.
                    if (callbackPair?.callback == null) {
                        target.g.remove(key)
                        target.f[key] = resultContract
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        val callback = callbackPair?.callback as ActivityResultCallback<Any?>
                        // The callback runs only if the key is still in d, so a second result for
                        // a key already removed isn't delivered.
                        if (target.d.remove(key)) {
                            callback.onActivityResult(
                                resultContract
                            )
                        }
                    }
                }
            }
            2 -> {
                val target = target as CreditCardBrandViewHolder
                val payload = payload as IntentSender.SendIntentException
                // Turns the send failure into an Intent with the intent-sender request action and
                // the exception as an extra, then dispatches it for the request code with result
                // code 0, the value of Activity.RESULT_CANCELED.
                val newIntent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", payload)
                target.dispatchResult(code, 0, newIntent)
            }
            3 -> {
                val target = target as CallbackListener
                val payload = payload as Pair<Int, TermsHostActivity>
                ((target.parent as ViewModelBase).eventListener as EventCollector).onEvent(
                    payload.first,
                    payload.second,
                    code
                )
            }
            4 -> {
                val target = target as CopyOnWriteArraySet<ActivityRequestCodes>
                val payload = payload as ListenerEvent
                // CopyOnWriteArraySet iterates over a snapshot, so entries added or removed while
                // listeners run don't disturb the loop.
                target.iterator().forEach {
                    if (!it.released) {
                        // Released entries are skipped; a code of -1 adds no flag, but the entry
                        // is still marked for flush and its listener still called.
                        if (code != -1) {
                            it.flags.add(code)
                        }
                        it.pendingFlush = true
                        payload.invoke(it.listener)
                    }
                }
            }
            5 -> {
                val target = target as PendingResult
                (payload as FeedbackIconMap).onEvent(
                    target.index,
                    target.id,
                    code
                )
            }
            6 -> {
                val target = target as ActionClickListener
                val payload = payload as NetworkHelper
                target.onHelperEvent(code, payload)
            }
            7 -> {
                val target = target as ActionClickListener
                val payload = payload as CountryAdapter
                target.onAdapterEvent(code, payload)
            }
            8 -> {
                val target = target as CaptureResultListener
                val payload = payload as CameraCaptureSession
                (target.callback as CameraCaptureSession.CaptureCallback).onCaptureSequenceAborted(payload, code)
            }
            else -> {
                val target = target as DeviceStateListener
                val payload = payload as CameraDevice
                (target.callback as CameraDevice.StateCallback).onError(payload, code)
            }
        }
    }
}

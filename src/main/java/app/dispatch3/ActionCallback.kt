package app.dispatch3

import android.content.Intent
import android.content.IntentSender
import android.util.Log
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.createaccount.CreateAccountActivity
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAddressActivity
import app.location.FusedLocationManager
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * `target` is cast to a different type for each kind and method. A kind paired with the wrong
 * target fails with ClassCastException.
 */
/* library half (interfaces of the copied halves below: C.a_2, V.j_2, z.W_2, o4.c_2, C6.f_2, U3.e_2, x.z_2): kept out of compilation */
class ActionCallback(val target: Any?, val kind: Int) : () -> Unit, OnSuccessListener<Any?>, OnFailureListener, OnCompleteListener<String> {
    /* library half (copied library internals: Firebase sessions event encoding, CameraX flash and 3A steps, audio sample positions, image readers; the served libraries do this work): kept out of compilation
    override fun apply_2(o: Any?): Any? {
    return when(kind){
        17->{
            o as w4.o_2?
        }
        else->{
            // The encoded event is logged and then returned as UTF-8 bytes.
            val event = o as w7.H_2?
            val encoded: String = w7.I_2.b.r(event)
            Log.d("EventGDTLogger", "Session Event: $encoded")
            encoded.toByteArray(Charsets.UTF_8)
        }
    }
    }

    /**
     * This ignores `kind`; target must be a J_2. A null or false flag result returns C.m_2.c
     * without registering anything.
     */
    override fun apply(o: Any?): G6.b_2 {
            val callback = target as app.dispatch3.J_2
            val isFlashSupported =
                o as Boolean?
            if (true == isFlashSupported) {
                val timeout = callback.g
                val executor = callback.c
                val session = callback.d
                val multiCallback = MultiCallback(2)
                // The conversion truncates. For example, 3_000_000_000 ns gives 3000 ms, and
                // 999_999 ns gives 0.
                val timeoutMs =
                    TimeUnit.NANOSECONDS.toMillis(
                        timeout
                    )
                val listenerEntry =
                    app.dispatch3.L_2(
                        multiCallback
                    )
                // The listener is registered with the session before the runnable built from the
                // same session and entry is attached to firedRef.b to run on session.c.
                session.k(listenerEntry)
                val switchRunnable =
                    com.jallelor.sdk.core.char_.d_2(25, session, listenerEntry)
                val executor2 = session.c
                val firedRef = listenerEntry.b
                firedRef.b.a(switchRunnable, executor2)
                // timeoutMs bounds the wait on firedRef, scheduled through executor.
                val timedFuture = C.h_2(
                    firedRef,
                    executor,
                    timeoutMs,
                    0
                )
                return H6.b_2.m(
                    timedFuture
                )
            }
            return C.m_2.c
    }
    */

    /**
     * Both branches do the same thing, so kind 9 behaves like any other kind.
     */
    override fun onSuccess(o: Any?) {
    when(kind){
        9->{
            (target as Function1<Any?, Any?>).invoke(o)
        }
        else->{
            (target as Function1<Any?, Any?>).invoke(o)
        }
    }
    }

    /**
     * Only resolvable failures that carry a pending intent start a resolution. The result comes back
     * to the host activity with request code 991.
     */
    override fun onFailure(e: Exception) {
        val self = target as FusedLocationManager
        if (e is ResolvableApiException) {
            try {
                val apiErrorResult: ApiException = e
                val hostActivity =
                    self.hostActivity
                val pendingIntent =
                    apiErrorResult.status.resolution
                if (pendingIntent != null) {
                    hostActivity
                        .startIntentSenderForResult(
                            pendingIntent.intentSender,
                            991,
                            null,
                            0,
                            0,
                            0
                        )
                }
                // This returns even when there is no pending intent. In that case the
                // "insufficient settings" warning is not logged.
                return
            } catch (exception: IntentSender.SendIntentException) {
                // Warnings are logged only while boundActivity is set.
                if (self.boundActivity != null) {
                    Log.w(
                        "SpeedActivity",
                        "Não foi possível abrir as configurações de localização."
                    )
                }
                return
            }
        }
        if (self.boundActivity != null) {
            Log.w(
                "SpeedActivity",
                "Configurações de localização insuficientes."
            )
        }
    }

    /* library half (copied audio sample position and camera state internals; the served libraries do this work): kept out of compilation
    /**
     * Multiplying before dividing keeps precision: with e = 44100 and l = 500000, the result is
     * 22_050_000_000 / 1_000_000 = 22050. Dividing first would give 0 whenever e < 1_000_000. The
     * product l * e must fit in a Long.
     */
    override fun d(l: Long): Long {
        return app.bluetooth.A_2.j(
            l * (target as o4.o_2).e / 1000000L,
            0L,
            (target as o4.o_2).j - 1L
        )
    }

    */
    /**
     * The three branches differ only in the activity class. A null vehicle, parkMessage or
     * sendRequest makes `!!` throw NullPointerException.
     */
    override fun invoke() {
   when(kind){
       5->{
           val scanner =
               target as ConfirmBuyZaeActivity
           val selectedVehicle =
               scanner.vehicle
           val parkMessage =
               selectedVehicle?.parkMessage
           val sendRequest =
               parkMessage?.sendRequest
           if (sendRequest!!) {
               scanner.confirmPurchase()
           }
       }
       6->{
           val scanner =
               target as ConfirmNewBuyZaeActivity
           val selectedVehicle =
               scanner.vehicle
           val parkMessage =
               selectedVehicle?.parkMessage
           val sendRequest =
               parkMessage?.sendRequest
           if (sendRequest!!) {
               scanner.confirmPurchase()
           }
       }
       else->{
           val scanner =
               target as ConfirmNewBuyZaeMapActivity

           val selectedVehicle =
               scanner.vehicle
           val parkMessage =
               selectedVehicle?.parkMessage
           val sendRequest =
               parkMessage?.sendRequest
           if (sendRequest!!) {
               scanner.proceedWithPayment()
           }
       }
   }
    }

    /* library half (copied camera state internals; the served library does this work): kept out of compilation
    override fun f(value: x.j0_2?) {
        (target as x.z_2).f(value)
    }
    */

    /**
     * Kinds 12 to 14 ignore the task. Kind 14 cancels without interrupting a running task.
     */
    override fun onComplete(task: Task<String>) {
    when(kind){
        /* library half (copied messaging and scheduling internals; the served libraries do this work): kept out of compilation
        12->{
            s7.x_2.b(target as Intent?)
        }
        13->{
            (target as s7.z_2).b.d(null)
        }
        14->{
            (target as ScheduledFuture<*>).cancel(false)
        }
        */
        11->{
            // The phone step saves the messaging token the same way.
            val callback = (target as br.com.renvavex.plataformamobc.ui.activities.register.RegisterPhoneActivity)
            if (task.isSuccessful) {
                callback.appPreferenceHelper.saveToken(task.result as String)
            }
        }
        16->{
            val callback = (target as CreateAccountActivity)
            // The token is saved only when the task succeeded. Otherwise nothing is stored.
            if (task.isSuccessful) {
                val listenerEntry = task.result as String
                callback.getAppPreferenceHelper().saveToken(
                    listenerEntry
                )
            }
        }
        // RegisterAddressActivity (kind 10) saves the messaging token as the account screens do.
        10->{
            if (task.isSuccessful) {
                (target as RegisterAddressActivity).appPreferenceHelper.saveToken(task.result as String)
            }
        }
        else->{
            val callback = (target as IntroductionActivity)
            if (task.isSuccessful) {
                val listenerEntry = task.result as String
                callback.appPreferenceHelper.saveToken(
                    listenerEntry
                )
            }
        }
    }
    }

    /* library half (copied CameraX capture, image and ZSL internals; the served library does this work): kept out of compilation
    /**
     * Each kind stores or forwards stepResult and returns a label string.
     */
    @Suppress("UNCHECKED_CAST")
    override fun u(stepResult: V.i_2): Any? {
    return when(kind){
        1->{
            val callback = (target as app.dispatch3.L_2)
            callback.a = stepResult
            "waitFor3AResult"
        }
        // stepResult is wrapped with 1 and published through the AtomicReference, replacing any
        // earlier value.
        2->{
            (target as AtomicReference<Any?>).set(
                D.i_2(stepResult, 1)
            )
            "OnScreenFlashUiApplied"
        }
        3->{
            val callback = (target as q.k0_2)
            callback.b.execute(
                com.jallelor.sdk.core.char_.d_2(
                    26,
                    callback,
                    stepResult
                )
            )
            "triggerAePrecapture"
        }
        else->{
        val callback = (target as q.i_2)
        callback.c = stepResult
        "RequestCompleteListener[$callback]"
    }
    }
    }

    override fun a(imageProxy: z.X_2) {
    when(kind){
        4->{
            val callback = (target as app.dispatch3.D0_2)
            try {
                val imageHandle = imageProxy.i()
                if (imageHandle != null) {
                    callback.b.F(imageHandle)
                }
            } catch (exception: IllegalStateException) {
                // For kind 4, a failed acquire is only logged, and a null image is skipped.
                x.c_2.v(
                    "ZslControlImpl",
                    "Failed to acquire latest image IllegalStateException = ${exception.message}"
                )
            }
        }
        20->{
            val callback = (target as app.util2.Z_2)
            // The counter is raised under callback.a, and f runs after the lock is released.
            synchronized(
                callback.a
            ) { callback.c++ }
            callback.f(imageProxy)
        }
        else->{
            val callback = (target as I.f_2)
            try {
                val imageHandle = imageProxy.i()
                if (imageHandle != null) {
                    callback.k(imageHandle)

                } else {
                    // A null image fails the pending request, if there is one.
                    val request =
                        callback.a_3
                                as y.l_2?
                    request?.let {
                        val id =
                            request.a
                        val failure =
                            app.util2.S_2(
                                "Failed to acquire latest image",
                                null
                            )
                        H6.b_2.e()
                        // a_3 is read again and its id compared, so a request that replaced the
                        // first one in the meantime is not failed.
                        val currentRequest =
                            callback.a_3
                                    as y.l_2?
                        currentRequest?.let {
                            if (currentRequest.a == id) {
                                val counter =
                                    currentRequest.g
                                var cancelled = false
                                val completionHandle = counter.a
                                H6.b_2.e()
                                // Nothing happens once counter.g is set. Otherwise a positive
                                // completionHandle.a is decremented and the request counts as
                                // cancelled; if it was not positive, the failure is posted to
                                // completionHandle.b instead.
                                if (!counter.g) {
                                    H6.b_2.e()
                                    if (completionHandle.a > 0) {
                                        completionHandle.a--
                                        cancelled = true
                                    }
                                    if (!cancelled) {
                                        H6.b_2.e()
                                        completionHandle.b.execute(
                                            w9.c_2(
                                                10,
                                                completionHandle,
                                                failure
                                            )
                                        )
                                    }

                                    // counter.a() and the failure report run in both cases.
                                    // counter.b.d is called only when the count was decremented.
                                    counter.a()
                                    counter.e.b(failure)
                                    if (cancelled) {
                                        counter.b.d(completionHandle)
                                    }
                                }
                            }
                        }

                    }
                }
            } catch (e: IllegalStateException) {
                // This repeats the null-image failure path, with the caught exception kept as the
                // cause.
                val request =
                    callback.a_3
                            as y.l_2?
                request?.let {
                    val id =
                        request.a
                    val failure =
                        app.util2.S_2(
                            "Failed to acquire latest image",
                            e
                        )
                    H6.b_2.e()
                    val currentRequest =
                        callback.a_3
                                as y.l_2?
                    currentRequest?.let {
                        if (currentRequest.a == id) {
                            val counter =
                                currentRequest.g
                            var cancelled = false
                            val completionHandle = counter.a
                            H6.b_2.e()
                            if (!counter.g) {
                                H6.b_2.e()
                                if (completionHandle.a > 0) {
                                    completionHandle.a--
                                    cancelled = true
                                }
                                if (!cancelled) {
                                    H6.b_2.e()
                                    completionHandle.b.execute(
                                        w9.c_2(
                                            10,
                                            completionHandle,
                                            failure
                                        )
                                    )
                                }

                                counter.a()
                                counter.e.b(failure)
                                if (cancelled) {
                                    counter.b.d(completionHandle)
                                }
                            }
                        }
                    }

                }
            }
        }
    }
    }
    */
}

package app.dispatch3

import android.os.Bundle
import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
/* library half
import com.google.firebase.sessions.FirebaseSessionsRegistrar
*/
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * The `kind` passed in picks the behaviour of each method that switches on it. Methods that do not
 * switch ignore it.
 */
/* library half (interfaces of the copied halves below: n.a_2, v3.h_2, V5.f_2, V5.c_2, i7.a_2, U3.e_2, M6.f_2, G4.g_2, C6.f_2): kept out of compilation */
class MultiCallback(val kind: Int) : OnFailureListener, () -> Unit {

    /* library half (copied camera session internals; the served library does this work): kept out of compilation
    /**
     * The `source` argument is not used. Instances built this way always get kind 17.
     */
    constructor(source: q.o0_2?) : this(17)
    */

    override fun onFailure(it: Exception) {
        Log.w(
            "FusedLocationManager",
            "lastLocation falhou: ${it.message}"
        )
    }

    /* library half (copied media extractor ID3 frame filter; the served library does this work): kept out of compilation
    // Accepts COMM and MLLT frames; version 2 tags only need the first three letters to match.
    override fun d(version: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || version == 2)) || (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || version == 2))
    }
    */

    // Button clicks need no handling here: the dialog's negative button (kinds 9 and 11) only closes it.
    override fun invoke() {
    }

    /* library half (copied messaging registration, Firebase component factories and event encoders; the served libraries do this work): kept out of compilation
    @Throws(IOException::class)
    override fun then(task: V5.k_2): Any? {
        // Kinds 14 and 15 return constants without reading the task. Every other kind expects a
        // finished V5.t_2.
        return when (kind) {
            14 -> 403
            15 -> -1
            else -> {
                val impl = task as V5.t_2
                // Task state is read under impl.a. Cancellation is checked before failure, and an
                // IOException failure is rethrown as is instead of being wrapped in V5.i_2.
                val result = synchronized(impl.a) {
                    t5.F_2.l("Task is not yet complete", impl.c)
                    if (impl.d) {
                        throw CancellationException("Task is already canceled.")
                    }
                    if (IOException::class.java.isInstance(impl.f)) {
                        throw IOException::class.java.cast(impl.f)
                    }
                    val failure = impl.f
                    if (failure != null) {
                        throw V5.i_2(failure)
                    }
                    impl.e
                }
                // A missing bundle is reported the same way as a bundle that has no usable key.
                val bundle = result as Bundle?
                if (bundle == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                // "registration_id" takes priority over "unregistered". "error" is read only when
                // both are absent, and "RST" is mapped to INSTANCE_ID_RESET.
                var string = bundle.getString("registration_id")
                if (string == null) {
                    string = bundle.getString("unregistered")
                    if (string == null) {
                        val error = bundle.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        // The Throwable is only there so the log carries a stack trace. Nothing
                        // throws it.
                        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                string
            }
        }
    }

    override fun g(container: X6.b_2): Any? {
        return when (kind) {
            20 -> {
                val set = container.g(M6.s_2.a(u7.a_2::class.java))
                // Lazily created shared instance, double-checked under the class lock.
                var instance = u7.c_2.c
                if (instance == null) {
                    synchronized(u7.c_2::class.java) {
                        instance = u7.c_2.c
                        if (instance == null) {
                            instance = u7.c_2(0)
                            u7.c_2.c = instance
                        }
                    }
                }
                u7.b_2(set, instance)
            }
            // Kinds 24 to 28 each pick a registrar factory. Any other kind except 20 falls through
            // to b.
            24 -> FirebaseSessionsRegistrar.f(container)
            25 -> FirebaseSessionsRegistrar.e(container)
            26 -> FirebaseSessionsRegistrar.d(container)
            27 -> FirebaseSessionsRegistrar.c(container)
            28 -> FirebaseSessionsRegistrar.a(container)
            else -> FirebaseSessionsRegistrar.b(container)
        }
    }

    /**
     * For kinds not listed, o must be a w4.o_2 or null, or the cast throws.
     */
    override fun apply_2(o: Any?): Any? {
        return when (kind) {
            0 -> true
            1 -> null
            // The result is true if any element equals true, and false for an empty list.
            3 -> (o as List<*>).contains(true)
            5 -> false
            6 -> false
            18 -> {
                val event = o as t7.e_2
                val encoder = s7.l_2.a
                val stream = ByteArrayOutputStream()
                try {
                    encoder.n(event, stream)
                } catch (e: IOException) {
                    // Whatever was written before the failure is returned.
                }
                stream.toByteArray()
            }
            19 -> null
            else -> o as w4.o_2?
        }
    }
    */
}

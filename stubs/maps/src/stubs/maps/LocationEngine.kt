// Stand-in for the location engine Google Play services brings (this host has none): LocationServices' fused
// location client and settings client answer from the device's own LocationManager, whose GPS fixes Robolectric's
// shadow gives (ShadowLocationManager.simulateLocation), as a phone's GPS would. The client gives the last fix and
// sends each new fix to the app's LocationCallback as a LocationResult until it is removed; the settings check
// passes while the GPS is on. Without the location permission its tasks fail with the SecurityException, as Play
// services' do. Any other call is answered with an empty task.
// A Robolectric shadow of LocationServices, given to every test in src/test/resources/robolectric.properties.
package stubs.maps

import android.app.Activity
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

@Implements(LocationServices::class)
class LocationEngine {
    companion object {
        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = fused(context)

        @JvmStatic @Implementation
        fun getFusedLocationProviderClient(activity: Activity): FusedLocationProviderClient = fused(activity)

        @JvmStatic @Implementation
        fun getSettingsClient(context: Context): SettingsClient = settings(context)

        @JvmStatic @Implementation
        fun getSettingsClient(activity: Activity): SettingsClient = settings(activity)

        private fun gps(context: Context) = context.getSystemService(LocationManager::class.java)

        private fun fused(context: Context): FusedLocationProviderClient {
            val manager = gps(context)
            val listeners = mutableMapOf<LocationCallback, LocationListener>()
            return client(FusedLocationProviderClient::class.java) { name, args ->
                when {
                    name == "getLastLocation" && args.isEmpty() -> manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    name == "requestLocationUpdates" && args.size == 3 && args[1] is LocationCallback -> {
                        val callback = args[1] as LocationCallback
                        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
                        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, (args[0] as LocationRequest).intervalMillis, 0f,
                            listener, args[2] as Looper)
                        listeners[callback] = listener
                        null
                    }
                    name == "removeLocationUpdates" && args[0] is LocationCallback -> {
                        listeners.remove(args[0])?.let { manager.removeUpdates(it) }
                        null
                    }
                    else -> null
                }
            }
        }

        private fun settings(context: Context): SettingsClient = client(SettingsClient::class.java) { name, _ ->
            if (name == "checkLocationSettings" && !gps(context).isProviderEnabled(LocationManager.GPS_PROVIDER))
                throw ApiException(Status(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE))
            LocationSettingsResponse(LocationSettingsResult(Status.RESULT_SUCCESS, null))
        }

        // A client whose calls each return a task: done with the answer, or failed with what the answer threw.
        @Suppress("UNCHECKED_CAST")
        private fun <T> client(type: Class<T>, answer: (String, Array<Any?>) -> Any?): T =
            Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
                when {
                    method.name == "equals" -> self === args!![0]
                    method.name == "hashCode" -> System.identityHashCode(self)
                    method.name == "toString" -> type.simpleName + " stand-in"
                    method.returnType != Task::class.java -> null
                    else -> try {
                        Tasks.forResult(answer(method.name, args ?: emptyArray()))
                    } catch (e: Exception) {
                        Tasks.forException<Any?>(e)
                    }
                }
            } as T
    }
}

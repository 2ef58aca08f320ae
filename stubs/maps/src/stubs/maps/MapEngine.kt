// Stand-in for the map engine Google Play services brings (this host has none): the served
// play-services-maps GoogleMap over a delegate that keeps what the app draws (markers with their
// options, title, snippet, tag; removal) and the lines (their options; removal), and hands a marker tap to the click listener
// the app set.
// The bitmap and camera factories get delegates that hand back empty handles; any other call is
// taken and answered with an empty value.
package stubs.maps

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzat
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.internal.maps.zzad
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.internal.maps.zzx
import java.lang.reflect.Method
import java.lang.reflect.Proxy

object MapEngine {

    /** A marker the app added: where and what it shows, and whether the app took it off again. */
    class DrawnMarker(val options: MarkerOptions, val id: String) {
        var title: String? = options.title
        var snippet: String? = options.snippet
        var tag: Any? = null
        var removed = false
        lateinit var delegate: zzx
    }

    val markers = mutableListOf<DrawnMarker>()
    /** The lines the app drew (a route), in order. */
    val lines = mutableListOf<PolylineOptions>()
    /** The lines the app took off the map again. */
    val removedLines = mutableListOf<PolylineOptions>()
    private var markerClick: zzat? = null

    /** A fresh map; the factories the app's marker icons and camera moves use are set up once. */
    fun create(): GoogleMap {
        markers.clear()
        lines.clear()
        removedLines.clear()
        markerClick = null
        BitmapDescriptorFactory.zza(empty(zzi::class.java))
        CameraUpdateFactory.zza(empty(ICameraUpdateFactoryDelegate::class.java))
        return GoogleMap(proxy(IGoogleMapDelegate::class.java) { method, args ->
            when (method.name) {
                "addMarker" -> marker(args!![0] as MarkerOptions)
                "setOnMarkerClickListener" -> { markerClick = args!![0] as zzat?; null }
                "addPolyline" -> line(args!![0] as PolylineOptions)
                else -> emptyValue(method.returnType)
            }
        })
    }

    /** The markers still on the map. */
    fun shown() = markers.filter { !it.removed }

    /** A tap on [marker]: the app's listener gets it, as the engine would hand it on. */
    fun tap(marker: DrawnMarker): Boolean = markerClick!!.zzb(marker.delegate)

    // The marker delegate's calls, as the served Marker makes them: zzi position, zzj id, zzk/zzw
    // snippet, zzl/zzy title, zzh/zzx tag, zzn remove, zzC equals, zzg hashCode.
    private fun marker(options: MarkerOptions): zzx {
        val drawn = DrawnMarker(options, "m" + markers.size)
        drawn.delegate = proxy(zzx::class.java) { method, args ->
            when (method.name) {
                "zzi" -> options.position
                "zzj" -> drawn.id
                "zzk" -> drawn.snippet
                "zzl" -> drawn.title
                "zzw" -> { drawn.snippet = args!![0] as String?; null }
                "zzy" -> { drawn.title = args!![0] as String?; null }
                "zzx" -> { drawn.tag = args!![0]?.let { com.google.android.gms.dynamic.ObjectWrapper.unwrap(it as com.google.android.gms.dynamic.IObjectWrapper) }; null }
                "zzh" -> drawn.tag?.let { com.google.android.gms.dynamic.ObjectWrapper.wrap(it) }
                "zzn" -> { drawn.removed = true; null }
                "zzC" -> args!![0] === drawn.delegate
                "zzg" -> markers.indexOf(drawn)
                else -> emptyValue(method.returnType)
            }
        }
        markers.add(drawn)
        return drawn.delegate
    }

    // The line delegate's zzo is the served Polyline's remove.
    private fun line(options: PolylineOptions): zzad {
        lines.add(options)
        return proxy(zzad::class.java) { method, _ -> if (method.name == "zzo") { removedLines.add(options); null } else emptyValue(method.returnType) }
    }

    private fun <T> empty(type: Class<T>): T = proxy(type) { method, _ -> emptyValue(method.returnType) }

    private fun emptyValue(type: Class<*>): Any? = when {
        type == Boolean::class.javaPrimitiveType -> false
        type == Int::class.javaPrimitiveType -> 0
        type == Float::class.javaPrimitiveType -> 0f
        type == Double::class.javaPrimitiveType -> 0.0
        type == Long::class.javaPrimitiveType -> 0L
        type.isInterface -> empty(type)
        else -> null
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> proxy(type: Class<T>, answer: (Method, Array<Any?>?) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args ->
            when (method.name) {
                "equals" -> if (method.parameterCount == 1) self === args!![0] else answer(method, args)
                "hashCode" -> if (method.parameterCount == 0) System.identityHashCode(self) else answer(method, args)
                "toString" -> if (method.parameterCount == 0) type.simpleName + " stand-in" else answer(method, args)
                else -> answer(method, args)
            }
        } as T
}

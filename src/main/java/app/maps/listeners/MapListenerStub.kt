package app.maps.listeners

import com.google.android.gms.maps.GoogleMap
import app.map.BluetoothActivityCallback
import app.map.MapEventHandler
import app.map.MapFragment
import android.util.Log
import com.google.android.gms.maps.model.LatLng
/* library half imports: kept out of compilation
import N5.j_2
import N5.o_2
import app.binder.BinderStub
import app.binder.RemoteCallProxy
import app.delegate.DelegateAdapter
import app.delegate.GroundOverlayDelegate
import app.delegate.GroundOverlayProxy
import app.delegate.ParcelHelper
import app.delegate.PolygonDelegate
import app.delegate.PolygonProxy
import app.delegate.PolylineDelegate
import app.delegate.PolylineProxy
import app.remote.RemoteFailure
import app.proxy.GoogleMapProxy
import app.proxy.StreetViewPanoramaProxy
import app.capture.KmlLoader
import app.parcel.GroundOverlayWrapper
import app.parcel.PolygonWrapper
import app.parcel.SearchRadius
import app.transport.CallbackBridge
import app.transport.EventRequest
import app.transport.ResultDispatcher
import android.os.Parcel
import android.os.RemoteException
import br.com.renvavex.plataformamobc.ui.activities.streetview.StreetViewActivity
import com.google.android.gms.internal.measurement.G1_2
import com.google.android.gms.maps.model.StreetViewPanoramaCamera
import java.util.HashMap
*/

/**
 * One listener object serving several map listener interfaces. Each constructor fixes the interface
 * descriptor passed to the base class and the `type` that onTransact switches on, so one instance
 * answers for exactly one interface.
 */
class MapListenerStub : GoogleMap.OnCameraMoveCanceledListener, GoogleMap.OnMapClickListener,
    GoogleMap.OnCameraMoveStartedListener /* library half: BinderStub */ {

    val target: Any
    val type: Int

    /* library half (listener kinds of the Maps SDK stubs the app does not register): kept out of compilation
    constructor(listener: ResultDispatcher) : super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener", 3) {
        this.target = listener
        this.type = 4
    }

    /**
     * The unused Byte parameter only tells this overload apart from the ResultDispatcher one
     * above, which registers the ground overlay listener instead.
     */
    constructor(listener: ResultDispatcher, i: Byte) : super("com.google.android.gms.maps.internal.IOnPolygonClickListener", 3) {
        this.target = listener
        this.type = 5
    }

    constructor(listener: CameraIdleHandler) : super("com.google.android.gms.maps.internal.IOnCameraIdleListener", 3) {
        this.target = listener
        this.type = 9
    }

    constructor(listener: DialogButtonListener) : super("com.google.android.gms.maps.internal.IOnInfoWindowClickListener", 3) {
        this.target = listener
        this.type = 3
    }

    constructor(listener: DelayedClickRunnable) : super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 3) {
        this.target = listener
        this.type = 0
    }

    constructor(listener: ChronometerTickListener) : super("com.google.android.gms.maps.internal.IOnPolylineClickListener", 3) {
        this.target = listener
        this.type = 6
    }

    constructor(listener: RequestType) : super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 3) {
        this.target = listener
        this.type = 1
    }

    constructor(listener: CarViewNoopClickListener) : super("com.google.android.gms.maps.internal.IOnStreetViewPanoramaReadyCallback", 3) {
        this.target = listener
        this.type = 2
    }

*/
    constructor(listener: MapEventHandler) /* : super("com.google.android.gms.maps.internal.IOnCameraMoveCanceledListener", 3) */ {
        this.target = listener
        this.type = 8
    }

    /**
     * The Byte parameter only separates this map-click registration from the camera-move-canceled
     * one, which takes the same MapEventHandler.
     */
    constructor(listener: MapEventHandler, i: Byte) /* : super("com.google.android.gms.maps.internal.IOnMapClickListener", 3) */ {
        this.target = listener
        this.type = 10
    }

    constructor(listener: BluetoothActivityCallback) /* : super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener", 3) */ {
        this.target = listener
        this.type = 7
    }

    // The camera stopped without finishing its move (type 8): the map counts as ready and the
    // fragment takes the map's zoom on every event.
    override fun onCameraMoveCanceled() {
        val streetView2 = target as MapEventHandler
        val fragment = streetView2.fragment
        val map = streetView2.map
        if (!fragment.isMapReady) {
            fragment.isMapReady = true
        }
        fragment.zoomLevel = map.cameraPosition.zoom
    }

    // A tap on the map (type 10): only the first one marks the map ready and copies the zoom.
    override fun onMapClick(latLng: LatLng) {
        val streetView2 = target as MapEventHandler
        val fragment = streetView2.fragment
        val map = streetView2.map
        if (!fragment.isMapReady) {
            fragment.isMapReady = true
            fragment.zoomLevel = map.cameraPosition.zoom
        }
    }

    // The camera started moving (type 7): a user gesture (reason 1) marks the map ready.
    override fun onCameraMoveStarted(param: Int) {
        val f = (target as BluetoothActivityCallback).fragment
        if (param == 1) {
            Log.d("Plataforma", "onCameraMoveStarted")
        }
        if (param == 1) f.isMapReady = true
    }

    /* library half (the binder plumbing of the Maps SDK listener stubs; the served play-services-maps does this work): kept out of compilation
    /**
     * Every branch accepts only transaction code 1. Any other code returns false, writes nothing
     * to the reply and leaves the listener uncalled.
     */
    override fun onTransact(code: Int, data: Parcel, reply: Parcel): Boolean {
        when (this.type) {
            0 -> {
                if (code != 1) return false
                val delegate = DelegateAdapter.asInterface(data.readStrongBinder())
                // The incoming parcel is finished before the listener runs, so later work cannot
                // read past the arguments.
                ParcelHelper.finishReading(data)
                val wrapper = j_2(delegate)
                val result = (target as DelayedClickRunnable).onMarkerClick(wrapper)
                reply.writeNoException()
                // The marker listener's Boolean goes back to the caller as an int, 1 for true and
                // 0 for false.
                reply.writeInt(if (result) 1 else 0)
                return true
            }
            1 -> {
                if (code != 1) return false
                val proxyBinder = data.readStrongBinder()
                var proxy: GoogleMapProxy? = null
                // A null binder leaves the proxy null, and the wrapper is then built around null.
                if (proxyBinder != null) {
                    val iInterface = proxyBinder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate")
                    // An in-process binder already implements the interface and is used directly.
                    // Only a remote one gets wrapped in a new proxy.
                    proxy = if (iInterface is GoogleMapProxy) iInterface else GoogleMapProxy(proxyBinder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 3)
                }
                ParcelHelper.finishReading(data)
                val map = G1_2(proxy)
                (target as RequestType).onMapReady(map)
                reply.writeNoException()
                return true
            }
            2 -> {
                if (code != 1) return false
                val streetViewProxy = data.readStrongBinder()
                var delegate: StreetViewPanoramaProxy? = null
                if (streetViewProxy != null) {
                    val iInterface = streetViewProxy.queryLocalInterface("com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate")
                    delegate = if (iInterface is StreetViewPanoramaProxy) iInterface else StreetViewPanoramaProxy(streetViewProxy, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate", 3)
                }
                ParcelHelper.finishReading(data)
                val streetView = KmlLoader(delegate)
                // This branch works only when the registered listener is a StreetViewActivity,
                // because the position comes from its latLng.
                val activity = (target as CarViewNoopClickListener) as StreetViewActivity
                val latLng = activity.latLng
                val panorama: RemoteCallProxy = streetView.delegate as StreetViewPanoramaProxy
                // Remote calls on the panorama delegate: the position, four flags switched on,
                // then an animated change of the camera's tilt and bearing.
                try {
                    val request = panorama.obtainData()
                    ParcelHelper.writeTypedObject(request, latLng)
                    panorama.transactVoid(request, 12)
                } catch (e: RemoteException) {
                    // Each remote step turns a RemoteException into RemoteFailure, so a failure
                    // stops the rest of the sequence and no reply is written.
                    throw RemoteFailure(3, e)
                }
                try {
                    val request = panorama.obtainData()
                    request.writeInt(1)
                    panorama.transactVoid(request, 4)
                } catch (e: RemoteException) {
                    throw RemoteFailure(3, e)
                }
                try {
                    val request = panorama.obtainData()
                    request.writeInt(1)
                    panorama.transactVoid(request, 2)
                } catch (e: RemoteException) {
                    throw RemoteFailure(3, e)
                }
                try {
                    val request = panorama.obtainData()
                    request.writeInt(1)
                    panorama.transactVoid(request, 1)
                } catch (e: RemoteException) {
                    throw RemoteFailure(3, e)
                }
                try {
                    val request = panorama.obtainData()
                    request.writeInt(1)
                    panorama.transactVoid(request, 3)
                } catch (e: RemoteException) {
                    throw RemoteFailure(3, e)
                }
                val radius = SearchRadius(20f, 20f)
                val streetViewPanoramaCamera = try {
                    // The current camera is read back so that its zoom survives the change. The
                    // result parcel is recycled once the camera is unpacked.
                    val result = panorama.transactWithResult(panorama.obtainData(), 10)
                    val camera = ParcelHelper.readTypedObject(result, StreetViewPanoramaCamera.CREATOR) as StreetViewPanoramaCamera
                    result.recycle()
                    camera
                } catch (e: RemoteException) {
                    throw RemoteFailure(3, e)
                }
                val zoom = streetViewPanoramaCamera.zoom
                // Zoom is kept from the current camera, while tilt and bearing both come from
                // radius, which is 20f and 20f here.
                val newCamera = StreetViewPanoramaCamera(zoom, radius.tilt, radius.bearing)
                try {
                    val request = panorama.obtainData()
                    ParcelHelper.writeTypedObject(request, newCamera)
                    // The long after the camera is the animation duration passed to the panorama,
                    // 2000 here.
                    request.writeLong(2000L)
                    panorama.transactVoid(request, 9)
                } catch (e: RemoteException) {
                    throw RemoteFailure(3, e)
                }
                reply.writeNoException()
                return true
            }
            3 -> {
                if (code != 1) return false
                val delegate = DelegateAdapter.asInterface(data.readStrongBinder())
                ParcelHelper.finishReading(data)
                val marker = j_2(delegate)
                (target as DialogButtonListener).onInfoWindowClick(marker)
                reply.writeNoException()
                return true
            }
            4 -> {
                if (code != 1) return false
                val delegate = data.readStrongBinder()
                var proxy: GroundOverlayDelegate? = null
                if (delegate != null) {
                    val iInterface = delegate.queryLocalInterface("com.google.android.gms.maps.model.internal.IGroundOverlayDelegate")
                    proxy = if (iInterface is GroundOverlayDelegate) iInterface else GroundOverlayProxy(delegate, "com.google.android.gms.maps.model.internal.IGroundOverlayDelegate", 3)
                }
                ParcelHelper.finishReading(data)
                val wrapper = GroundOverlayWrapper(proxy)
                // The wrapper is the lookup key into the dispatcher's objectMap. The reply is
                // written whether or not an entry is found.
                val marker = ((target as ResultDispatcher).objectMap as HashMap<Any, Any?>)[wrapper] as CallbackBridge?
                reply.writeNoException()
                return true
            }
            5 -> {
                if (code != 1) return false
                val delegate = data.readStrongBinder()
                var proxy: PolygonDelegate? = null
                if (delegate != null) {
                    val iInterface = delegate.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolygonDelegate")
                    proxy = if (iInterface is PolygonDelegate) iInterface else PolygonProxy(delegate, "com.google.android.gms.maps.model.internal.IPolygonDelegate", 3)
                }
                ParcelHelper.finishReading(data)
                val wrapper = PolygonWrapper(proxy)
                val marker = ((target as ResultDispatcher).objectMap as HashMap<Any, Any?>)[wrapper] as EventRequest?
                reply.writeNoException()
                return true
            }
            6 -> {
                if (code != 1) return false
                val delegate = data.readStrongBinder()
                var proxy: PolylineDelegate? = null
                if (delegate != null) {
                    val iInterface = delegate.queryLocalInterface("com.google.android.gms.maps.model.internal.IPolylineDelegate")
                    proxy = if (iInterface is PolylineDelegate) iInterface else PolylineProxy(delegate, "com.google.android.gms.maps.model.internal.IPolylineDelegate", 3)
                }
                ParcelHelper.finishReading(data)
                val wrapper = o_2(proxy)
                (target as ChronometerTickListener).onPolylineClick(wrapper)
                reply.writeNoException()
                return true
            }
            7 -> {
                if (code != 1) return false
                val param = data.readInt()
                ParcelHelper.finishReading(data)
                val f = (target as BluetoothActivityCallback).fragment
                // Only the value 1 logs and marks the map ready. Any other value changes nothing
                // but is still acknowledged.
                if (param == 1) {
                    Log.d("Plataforma", "onCameraMoveStarted")
                }
                if (param == 1) f.isMapReady = true
                reply.writeNoException()
                return true
            }
            8 -> {
                if (code != 1) return false
                val streetView2 = target as MapEventHandler
                val fragment = streetView2.fragment
                val map = streetView2.map
                // The fragment is marked ready on the first event, and zoomLevel is refreshed from
                // the map on every event.
                if (!fragment.isMapReady) {
                    fragment.isMapReady = true
                }
                fragment.zoomLevel = map.m().b
                reply.writeNoException()
                return true
            }
            9 -> {
                if (code != 1) return false
                val f = (target as CameraIdleHandler) as MapFragment
                val map = f.googleMap
                // Without a map instance the stored userLocation stays as it was, and the call is
                // still acknowledged.
                if (map != null) {
                    val latitude = map.m().a.a
                    val longitude = map.m().a.b
                    f.userLocation = LatLng(latitude, longitude)
                }
                reply.writeNoException()
                return true
            }
            else -> {
                if (code != 1) return false
                // Type 10 is the only branch that reads a parcelable argument. The LatLng must be
                // read before finishReading.
                val latLng = ParcelHelper.readTypedObject(data, LatLng.CREATOR) as LatLng
                ParcelHelper.finishReading(data)
                val streetView2 = target as MapEventHandler
                val fragment = streetView2.fragment
                val map = streetView2.map
                // Unlike type 8, zoomLevel is copied only on the first call, while the fragment is
                // not yet ready. Later calls change nothing.
                if (!fragment.isMapReady) {
                    fragment.isMapReady = true
                    fragment.zoomLevel = map.m().b
                }
                reply.writeNoException()
                return true
            }
        }
    }
*/
}

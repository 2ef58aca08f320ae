package app.direction

import android.content.Context
import android.os.RemoteException
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DirectionResponse
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.gson.JsonSyntaxException
import com.google.maps.android.PolyUtil
import app.error2.ImageHelpers
import retrofit2.HttpException
import kotlin.jvm.internal.Ref
import app.callback.BaseCallback
import presenters.DirectionPresenter
import errors.RemoteFailure
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import java.net.SocketTimeoutException

/**
 * Observer for a direction request. It either reports an error through the presenter or draws the
 * returned route and moves the camera to fit it.
 */
class DirectionCallback(
    private val presenter: DirectionPresenter,
    private val errorHolder: Ref.ObjectRef<ErrorMessage>,
    private val context: Context
) : BaseCallback() {
    override fun onComplete() {}

    override fun onError(e: Throwable) {
        ImageHelpers.logError(e, "expection", "Error ", e, "LoginModel")
        // Only these exception types get the user message replaced by a string resource. Any other
        // error shows the holder's current message.
        if (e is RuntimeException || e is SocketTimeoutException ||
            e is HttpException || e is IllegalStateException ||
            e is JsonSyntaxException
        ) {
            errorHolder.element.message.userMessage = context.getString(2131952261)
        }
        presenter.showError(errorHolder.element)
    }

    override fun onNext(o: Any) {
        // The item must be a non-null DirectionResponse, or this line throws before any error is
        // shown.
        val rootResponse = o as DirectionResponse?
        if (rootResponse!!.erro.isNullOrEmpty()) {
            // Error code 200 is the only path that can draw. Any other code shows the response
            // error, if there is one.
            if (rootResponse.response?.error?.message?.errorCode == 200) {
                val errorMessage = rootResponse.response?.error ?: ErrorMessage()
                if (errorMessage.isError) {
                    presenter.showError(errorMessage)
                } else {
                    val view = presenter.view as DirectionView
                    // With no polyline, the method returns without touching the map.
                    val latLngs = PolyUtil.decode(rootResponse.direction?.polyline ?: return)

                    val polylineOptions = PolylineOptions().apply {
                        width(15f)
                        color(context.resources.getColor(2131099763))
                        addAll(latLngs)
                    }

                    // Every decoded point goes into the bounds, so the camera fits the whole
                    // route.
                    val builder = LatLngBounds.Builder()
                    for (position in latLngs) {
                        builder.include(position)
                    }
                    val bounds = builder.build()

                    view.routeListener.apply {
                        setMyLocationTriggerEnabled(false)
                        // Takes the route drawn before off the map
                        routeLine?.let { line ->
                            try {
                                line.remove()
                            } catch (e: RemoteException) {
                                // RemoteException is rethrown as RemoteFailure and leaves onNext;
                                // the remaining map steps do not run.
                                throw RemoteFailure(3, e)
                            }
                        }
                        // The old line's call must come first, because this assignment drops the
                        // only reference to it. When googleMap is null, routeLine becomes null.
                        routeLine = googleMap?.addPolyline(polylineOptions)
                        // Camera update for the bounds with 200 px padding, animated on the map
                        val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 200)
                        googleMap?.animateCamera(cameraUpdate)
                        /* library half (the Maps SDK's camera-update factory and map delegate binder calls; CameraUpdateFactory and GoogleMap.animateCamera do this work): kept out of compilation
                        (its imports: binder.RemoteCallProxy, camera.ViewFinder, checks.Checks, mapcalls.GoogleMapProxy,
                        parcels.ParcelWriter, parcels.PolylineProxy, wrapper.ObjectWrapperStub)
                        val cameraUpdate = try {
                            val factory = ViewFinder.delegate
                            Checks.checkNotNull(factory, "CameraUpdateFactory is not initialized")
                            val parcel = factory.obtainParcel()
                            ParcelWriter.writeParcelable(parcel, bounds)
                            parcel.writeInt(200)
                            val reply = factory.transact(parcel, 10)
                            val update = ObjectWrapperStub.asInterface(reply.readStrongBinder())
                            // The binder is read before the reply is recycled; reading after
                            // recycle is not valid.
                            reply.recycle()
                            // Throws if the factory returned no update, before anything is sent to
                            // the map.
                            Checks.ensureNotNull(update)
                            update
                        } catch (e: RemoteException) {
                            throw RemoteFailure(3, e)
                        }
                        // Hands the camera update to the map
                        googleMap?.let { map ->
                            try {
                                val proxy: RemoteCallProxy = map.b as GoogleMapProxy
                                val parcel = proxy.obtainParcel()
                                ParcelWriter.writeStrongInterface(parcel, cameraUpdate)
                                proxy.transactVoid(parcel, 5)
                            } catch (e: RemoteException) {
                                throw RemoteFailure(3, e)
                            }
                        }
                        */
                    }
                }
            } else {
                rootResponse.response?.error?.let { log ->
                    presenter.showError(log)
                }
            }
        }
    }
}

package app.direction

import android.content.Context
import android.os.RemoteException
import binder.RemoteCallProxy
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DirectionResponse
import camera.ViewFinder
import checks.Checks
import com.google.gson.q_2
import geo.PolylineDecoder
import app.error2.ImageHelpers
import http.HttpErrorException
import kotlin.jvm.internal.Ref
import mapcalls.GoogleMapProxy
import network.NetworkException
import observers.BaseCallback
import parcels.ParcelWriter
import parcels.PolylineProxy
import presenters.DirectionPresenter
import remote.RemoteFailure
import shapes.BoundsBuilder
import shapes.LineOptions
import wrapper.ObjectWrapperStub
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
            e is HttpErrorException || e is IllegalStateException ||
            e is NetworkException || e is q_2
        ) {
            errorHolder.element.message.userMessage = context.getString(2131952261)
        }
        presenter.showError(errorHolder.element)
    }

    override fun onNext(o: Any?) {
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
                    val latLngs = PolylineDecoder.decode(rootResponse.direction?.polyline ?: return)

                    val polylineOptions = LineOptions().apply {
                        width = 15f
                        color = 2131099763
                        addAll(latLngs)
                    }

                    // Every decoded point goes into the bounds, so the camera fits the whole
                    // route.
                    val builder = BoundsBuilder()
                    for (position in latLngs) {
                        builder.include(position)
                    }
                    val bounds = builder.build()

                    view.routeListener.apply {
                        setMyLocationTriggerEnabled(false)
                        // Binder call 1 on the route drawn before
                        routeLine?.let { line ->
                            try {
                                val proxy: RemoteCallProxy = line.delegate as PolylineProxy
                                proxy.transactVoid(proxy.obtainParcel(), 1)
                            } catch (e: RemoteException) {
                                // RemoteException is rethrown as RemoteFailure and leaves onNext;
                                // the remaining map steps do not run.
                                throw RemoteFailure(3, e)
                            }
                        }
                        // The old line's call must come first, because this assignment drops the
                        // only reference to it. When googleMap is null, routeLine becomes null.
                        routeLine = googleMap?.g(polylineOptions)
                        // Camera update for the bounds, built by the camera update factory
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

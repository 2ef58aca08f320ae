package app.http2.task

import android.content.Context
import android.net.ConnectivityManager
import br.com.renvavex.plataformamobc.data.network.welrofen.WelroFenRequest.DeleteWelroFenRequest as DeleteCardBilletRequest
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.WelroFen
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import br.com.renvavex.plataformamobc.ui.activities.welrofen.ListWelroFenActivity
import app.network.RetrofitFactory as G1_2
import java.io.Closeable
import java.io.IOException
import kotlin.jvm.internal.Ref
/* library half: okhttp3.internal.http2.Http2Stream */
import app.request.params.FirebaseRequest
import app.request.params.RenewRequest
import app.request.params.StationFirebaseRequest
import app.request.params.TicketRequestRate
import app.request.params.TicketsService
/* library half: platform.TaskLogger */
import app.presenter.RequestPresenter2
import app.rates.CardPaymentParams
import app.rates.ImeiParams
import app.rates.LocationParams
import app.rates.ProjectParams
import app.rates.RateService
import app.rates.SectorVehicleParams
import app.request.RequestParams
/* library half: resource.Resource */
import app.schedulers.SchedulerProvider
import app.util.RequestSigner as ServiceCodes
import app.util.RequestSigner as MapHelpers
import solbezo.SolbeZo
import ticketrequest.TicketSubscriber
/* library half: util.Util */

/**
 * Runs one of several deferred actions, selected by [kind], on [target] and [argument].
 */
class ActionTask(val kind: Int, val target: Any, val argument: Any) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            /* library half (copied okhttp internals: HTTP/2 stream, settings and listener tasks, quiet closing; okhttp does this work itself): kept out of compilation
            0 -> (target as Http2Connection).let {
                val stream = argument as Http2Stream
                try {
                    it.listener.onStream(stream)
                } catch (e: IOException) {
                    TaskLogger.instance.log(4, "Http2Connection.Listener failure for ${it.connectionName}", e)
                    try {
                        // Only an IOException from the listener is caught. It is logged and
                        // stream.c is called with PROTOCOL_ERROR, and an IOException from that
                        // call is swallowed so the task still ends normally.
                        stream.c(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
            }
            1 -> (target as ReaderTask).let {
                val peerSettings = argument as Settings3
                val newPeerSettings = Ref.ObjectRef<Settings3>()
                val conn = it.connection
                val delta: Long
                var streamsCopy: Array<Http2Stream>? = null
                // Take the writer lock before the connection lock. Holding the writer lock across
                // the settings swap and the ack means no other frame is written between installing
                // the new peer settings and acknowledging them.
                synchronized(conn.writer) {
                    synchronized(conn) {
                        val settings = conn.peerSettings
                        val merged = Settings3().also { current ->
                            current.merge(settings)
                            current.merge(peerSettings)
                        }
                        newPeerSettings.element = merged
                        // The incoming settings are merged over a copy of the current ones, and
                        // only the change in window size is kept. For example, if it goes from
                        // 65535 to 131070, delta is 65535 and is added to every open stream below.
                        delta = merged.windowSize().toLong() - settings.windowSize()
                        // Streams are copied only when the window size changed and streams exist,
                        // so the loop below can run after the connection lock is released.
                        if (delta != 0L && !conn.streams.isEmpty()) {
                            streamsCopy = conn.streams.values.toTypedArray()
                        }

                        conn.peerSettings = newPeerSettings.element

                        // The listener is notified on the connection's queue by action 2.
                        conn.taskRunner.execute("${conn.connectionName} onSettings", block = ActionTask(2, conn, newPeerSettings))
                    }

                    try {
                        conn.writer.applyAndAckSettings(newPeerSettings.element)
                    } catch (e: IOException) {
                        // If the ack cannot be written, the whole connection is closed with
                        // PROTOCOL_ERROR for both the connection and its streams.
                        conn.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
                    }
                }

                val windowDelta = delta
                // Each stream is adjusted under its own lock, never under the connection lock.
                // Waiters are woken only for a positive delta; a zero or negative one leaves them
                // waiting.
                streamsCopy?.forEach { stream ->
                    synchronized(stream) {
                        stream.e += windowDelta
                        if (windowDelta > 0L) {
                            stream.notifyAll()
                        }
                    }
                }
            }
            2 -> (target as Http2Connection).let {
                // The Ref element was set by action 1 before this task was scheduled, so it is
                // non-null here.
                val settings = (argument as Ref.ObjectRef<Settings3>).element
                it.listener.onSettings(it, settings)
            }
            */
            // Kinds 3 to 11 choose a requestWith overload by the argument's cast, and a mismatched
            // argument throws ClassCastException. The subscriber is returned instead of Unit.
            3 -> return requestWith(target as RequestPresenter2, argument as ImeiParams)
            4 -> return requestWith(target as RequestPresenter2, argument as SectorVehicleParams)
            5 -> return requestWith(target as RequestPresenter2, argument as CardPaymentParams)
            6 -> return requestWith(target as RequestPresenter2, argument as ProjectParams)
            7 -> return requestWith(target as RequestPresenter2, argument as LocationParams)
            8 -> return requestWith(target as RequestPresenter2, argument as FirebaseRequest)
            9 -> return requestWith(target as RequestPresenter2, argument as TicketRequestRate)
            10 -> return requestWith(target as RequestPresenter2, argument as StationFirebaseRequest)
            11 -> return requestWith(target as RequestPresenter2, argument as RenewRequest)
            /* library half (copied library internals: Kotlin Regex matching, okhttp quiet closing; the libraries do this work themselves): kept out of compilation
            12 -> return (target as Regex).a(argument as CharSequence)
            // The target's element must hold a non-null Closeable or the cast throws. The resource
            // is closed only when present.
            13 -> Util.closeQuietly((target as Ref.ObjectRef<Closeable>).element as Closeable).also {
                (argument as Ref.ObjectRef<Resource?>).element?.let { resource ->
                    Util.closeQuietly(resource)
                }
            }
            */
            14 -> (target as SolbeZo).loadStations(argument as RequestParams)
            else -> {
                val card = target as WelroFen
                val activity = argument as ListWelroFenActivity
                val token = card.token
                // A card without a token is skipped silently, with no request and no error shown.
                if (token != null) {
                    // A missing user gives an empty user id rather than aborting.
                    val userId = activity.appPreferenceHelper.getUser()?.globalId ?: ""
                    // An empty user token falls back to the access token.
                    val login = if (activity.appPreferenceHelper.userToken == "") {
                        activity.appPreferenceHelper.accessToken.toString()
                    } else {
                        activity.appPreferenceHelper.userToken.toString()
                    }
                    val request = DeleteCardBilletRequest(login, userId, token)
                    val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = connectivityManager.activeNetworkInfo
                    // The delete is sent only when an active network reports connected. Otherwise
                    // error_unknown is shown and nothing is sent.
                    if (network != null && network.isConnected) {
                        activity.presenter.deleteCard(request)
                    } else {
                        val errorMsg = ErrorMessage()
                        errorMsg.message.userMessage = activity.getString(R.string.error_unknown)
                        activity.onError2(errorMsg)
                    }
                }
            }
        }
        // Branches that do not return explicitly yield Unit.
        return Unit
    }

    /**
     * All overloads below follow the same steps and differ only in service code, endpoint method
     * and subscriber. The service code is put into the map before the checksum call.
     */
    private fun requestWith(presenter: RequestPresenter2, params: ImeiParams): Any {
        val interactor = presenter.getInteractor()
        val context = presenter.context as Context
        val service = G1_2(context, 4).retrofit().create(RateService::class.java)
        val queryMap = HashMap<String, String>()
        ServiceCodes.putServiceCode("ws38", queryMap)
        MapHelpers.putChecksum(queryMap, params.params, queryMap, "checksum")
        // observeOn hands the results to the subscriber on the main thread, where it updates the views.
        val observable = service.fetchOpenRates(queryMap).observeOn(SchedulerProvider.main)
        val subscriber = interactor.createSubscriber(context, presenter, OpenRateResponse::class.java)
        observable.subscribe(subscriber)
        return subscriber
    }

    private fun requestWith(presenter: RequestPresenter2, params: SectorVehicleParams): Any {
        val interactor = presenter.getInteractor()
        val context = presenter.context as Context
        val service = G1_2(context, 4).retrofit().create(RateService::class.java)
        val queryMap = HashMap<String, String>()
        ServiceCodes.putServiceCode("ws63", queryMap)
        MapHelpers.putChecksum(queryMap, params.params, queryMap, "checksum")
        val observable = service.fetchRatesTertiary(queryMap).observeOn(SchedulerProvider.main)
        val subscriber = interactor.createSubscriber(context, presenter, RateResponse::class.java)
        observable.subscribe(subscriber)
        return subscriber
    }

    private fun requestWith(presenter: RequestPresenter2, params: CardPaymentParams): Any {
        val interactor = presenter.getInteractor()
        val context = presenter.context as Context
        val service = G1_2(context, 4).retrofit().create(RateService::class.java)
        val queryMap = HashMap<String, String>()
        ServiceCodes.putServiceCode("ws39", queryMap)
        MapHelpers.putChecksum(queryMap, params.params, queryMap, "checksum")
        val observable = service.fetchOpenRatesSecondary(queryMap).observeOn(SchedulerProvider.main)
        val subscriber = interactor.createSubscriber(context, presenter, OpenRateResponse::class.java)
        observable.subscribe(subscriber)
        return subscriber
    }

    private fun requestWith(presenter: RequestPresenter2, params: ProjectParams): Any {
        val interactor = presenter.getInteractor()
        val context = presenter.context as Context
        val service = G1_2(context, 4).retrofit().create(RateService::class.java)
        val queryMap = HashMap<String, String>()
        ServiceCodes.putServiceCode("ws75", queryMap)
        MapHelpers.putChecksum(queryMap, params.params, queryMap, "checksum")
        val observable = service.fetchRates(queryMap).observeOn(SchedulerProvider.main)
        val subscriber = interactor.createSubscriber(context, presenter, RateResponse::class.java)
        observable.subscribe(subscriber)
        return subscriber
    }

    private fun requestWith(presenter: RequestPresenter2, params: LocationParams): Any {
        val interactor = presenter.getInteractor()
        val context = presenter.context as Context
        val service = G1_2(context, 4).retrofit().create(RateService::class.java)
        val queryMap = HashMap<String, String>()
        ServiceCodes.putServiceCode("ws46", queryMap)
        MapHelpers.putChecksum(queryMap, params.params, queryMap, "checksum")
        val observable = service.fetchRatesSecondary(queryMap).observeOn(SchedulerProvider.main)
        val subscriber = interactor.createSubscriber(context, presenter, RateResponse::class.java)
        observable.subscribe(subscriber)
        return subscriber
    }

    /**
     * Kinds 8 and 10 call the same endpoint with the same error handler and differ only in service
     * code. Kinds 9 and 11 use the default error handler instead.
     */
    private fun requestWith(presenter: RequestPresenter2, params: FirebaseRequest): Any {
        val interactor = presenter.getTicketInteractor()
        val context = presenter.context as Context
        val service = G1_2(context, 4).retrofit().create(TicketsService::class.java)
        val queryMap = HashMap<String, String>()
        ServiceCodes.putServiceCode("ws29", queryMap)
        MapHelpers.putChecksum(queryMap, params.map2, queryMap, "checksum")
        val observable = service.queryTickets(queryMap).subscribeOn(SchedulerProvider.ioScheduler).observeOn(SchedulerProvider.main)
        val subscriber = TicketSubscriber(presenter, interactor::handleTicketStationError, context)
        observable.subscribe(subscriber)
        return subscriber
    }

    private fun requestWith(presenter: RequestPresenter2, params: TicketRequestRate): Any {
        val interactor = presenter.getTicketInteractor()
        val context = presenter.context as Context
        val service = G1_2(context, 4).retrofit().create(TicketsService::class.java)
        val queryMap = HashMap<String, String>()
        ServiceCodes.putServiceCode("ws30", queryMap)
        MapHelpers.putChecksum(queryMap, params.map2, queryMap, "checksum")
        val observable = service.getTickets(queryMap).subscribeOn(SchedulerProvider.ioScheduler).observeOn(SchedulerProvider.main)
        val subscriber = TicketSubscriber(presenter, interactor::handleDefaultError, context)
        observable.subscribe(subscriber)
        return subscriber
    }

    private fun requestWith(presenter: RequestPresenter2, params: StationFirebaseRequest): Any {
        val interactor = presenter.getTicketInteractor()
        val context = presenter.context as Context
        val service = G1_2(context, 4).retrofit().create(TicketsService::class.java)
        val queryMap = HashMap<String, String>()
        ServiceCodes.putServiceCode("ws76", queryMap)
        MapHelpers.putChecksum(queryMap, params.map2, queryMap, "checksum")
        val observable = service.queryTickets(queryMap).subscribeOn(SchedulerProvider.ioScheduler).observeOn(SchedulerProvider.main)
        val subscriber = TicketSubscriber(presenter, interactor::handleTicketStationError, context)
        observable.subscribe(subscriber)
        return subscriber
    }

    private fun requestWith(presenter: RequestPresenter2, params: RenewRequest): Any {
        val interactor = presenter.getTicketInteractor()
        val context = presenter.context as Context
        val service = G1_2(context, 4).retrofit().create(TicketsService::class.java)
        val queryMap = HashMap<String, String>()
        ServiceCodes.putServiceCode("ws40", queryMap)
        MapHelpers.putChecksum(queryMap, params.map, queryMap, "checksum")
        val observable = service.loadTickets(queryMap).subscribeOn(SchedulerProvider.ioScheduler).observeOn(SchedulerProvider.main)
        val subscriber = TicketSubscriber(presenter, interactor::handleDefaultError, context)
        observable.subscribe(subscriber)
        return subscriber
    }
}

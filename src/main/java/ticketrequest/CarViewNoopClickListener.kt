/*
 * When invoked, sends one ticket post request. It creates a TicketsService from a G1_2 Retrofit
 * for the listener's context, and RequestSigner adds a service code and data from request.map2 to
 * the parameters. The postTickets call runs on the io scheduler through observeOnMain and is
 * subscribed by the returned TicketSubscriber, whose errors go through handleDefaultError.
 */
package ticketrequest

import android.content.Context

import app.util.RequestSigner



import app.schedulers.SchedulerProvider

import app.presenter.LoginCallbacks
import app.request.params.TicketRequestFull
import app.request.params.TicketsService

import app.network.RetrofitFactory as G1_2

import java.util.HashMap

class CarViewNoopClickListener(private val listener: LoginCallbacks, private val request: TicketRequestFull, private val mode: Int) :  () -> TicketSubscriber {
    override fun invoke(): TicketSubscriber {
        val errorMapper = listener.getTicketInteractor()
        val context = listener.context as Context
        val gatewayObject = G1_2(context, 4).retrofit()
        val ticketService = gatewayObject.create(TicketsService::class.java) as TicketsService
        val params = HashMap<String, String>()
        // mode 0 selects ws32, and any other value selects ws53.
        val serviceCode = when (mode) {
            0 -> "ws32"
            else -> "ws53"
        }
        RequestSigner.putServiceCode(serviceCode, params)
        RequestSigner.putWithChecksum(params, request.map2, params, "checksum")
        val call = RequestSigner.observeOnMain(ticketService.postTickets(params).subscribeOn(SchedulerProvider.io), "observeOn(...)")
        val trigger = TicketSubscriber(
            listener = listener,
            errorMapper = errorMapper::handleDefaultError,
            context = context
        )
        call.subscribe(trigger)
        return trigger
    }
}

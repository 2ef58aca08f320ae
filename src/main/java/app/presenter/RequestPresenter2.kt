package app.presenter

import android.app.Activity
import android.content.Context
import android.os.RemoteException
import android.util.Log
import android.view.View
import app.actions.ActionAdapter
import app.errors.GatewayErrorHandler as ActivedVehicleInteractor
import app.base.BaseActivity
import app.callbacks.CallbackLambda
import app.addressregister.ResultDispatcher
import app.cards.CreditCardRequestType
import app.cards.CreditCardView
import app.creditcard.CreditCardSaveCallback as DeleteCardObserver
import app.creditcard.CreditCardSaveCallback as RegisterCardObserver
import app.irregularity.contract.SessionListener
import app.flags.FlagValueSupplier as CreditCardInteractor
import app.debit.DebitObserver
import app.debit.DebitRequestType
import app.debit.DebitView
import dialogs.ErrorDialog
import app.map.FilterType
import app.map.VehicleType
import app.util2.AppUtils as AppFlavors
import app.handler.HistoryCallback as HistoryObserver
import app.history.HistoryRequestType
import app.history.HistoryView
import app.handler.StationPurchaseCallback as PurchaseHistoryObserver
import app.handler.GenericResponseCallback as ResponseObserver
import app.handler.StationPurchaseCallback as StationPurchaseObserver
import app.analytics.CameraSupport as ActivateParkingInteractor
import app.analytics.DeviceUtils as BikeInteractor
import app.analytics.CompositeHandler as HistoryInteractor
import app.analytics.DummyMediaDrm as ParkingInteractor
import app.login.CallbackObserverWrapper
import app.repository.ZipcodeRepository as LoginInteractor
import app.maps.FinishJourneyObserver
import com.google.maps.android.data.kml.KmlLayer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.internal.observers.ConsumerSingleObserver
import java.io.ByteArrayInputStream
import app.map.MapFragment
import app.maps.MapsInteractor
import app.maps.MapsRequestType
import app.maps.FinishJourneyObserver as ReleaseOutsideAreaObserver
import app.parking.ActivateParkingAction
import app.buyrate.handlers.ActivateParkingCallback as ActivateParkingObserver
import app.parking.ActivateParkingView
import app.buyrate.handlers.ActivateParkingCallback as ParkingObserver
import app.buyrate.handlers.ParkingOptionCallback as ParkingOptionObserver
import app.parking.ParkingRequestType
import app.parking.ParkingView
import app.json.types.AppPreferenceHelper
import app.report.StationInsertProblemCallback as InsertProblemObserver
import app.problems.ProblemsRequestType
import app.tabs.RateRequestType
import app.rates.RatesView
import app.selbeno.SelbeNoRequestType
import app.selbeno.SelbeNoView
import app.selbeno.SelbeNoCallback as RemoveBikeObserver
import disposables.DisposableBag
import io.reactivex.internal.observers.CallbackCompletableObserver
import app.util.RequestSigner as RxExtensions
import app.rxfunctions.ConsumerAdapter
import java.util.Objects
import app.schedulers.SchedulerProvider as IoSchedulers
import app.selfie.caf.CafErrorHandler
import app.selfie.caf.ErrorDispatcher as DorleMexInteractor
import app.selfie.DorleMexRequestType
import app.selfie.caf.NoDocumentCallback as NoDocumentObserver
import session.PresenterSession
import app.http2.task.ActionTask
import ticketrequest.CarViewNoopClickListener as BookBikeCall
import ticketrequest.AlarmClickListener as ReleaseStationCall
import app.tickets.TicketRequestType
import ticketrequest.ErrorMapper as TicketsInteractor
import app.tickets.TicketsView
import app.ui.helpers.AppUiHelper as Dialogs
import services.ServiceErrors as TimerUtils
import app.util.RequestSigner
import app.ui.callbacks.ActivedVehicleCallback as ActivedVehicleObserver
import app.vehiclestatus.ActivedVehicleRequestType
import app.ui.callbacks.ActivedVehicleCallback as RatingObserver
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import br.com.renvavex.plataformamobc.data.models.response.ActivedVechicleResponse
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.data.models.response.ProblemsResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import app.request2.ActivateParkingApi
import br.com.renvavex.plataformamobc.data.network.activateparking.ActivateParkingRequest
import parking.request.ParkingLocationParams
import parking.request.ParkingPaymentParams
import parking.request.ParkingForm
import app.debit.DebitForm
import br.com.renvavex.plataformamobc.data.network.activedvehicle.ActivedVehicleApi
import br.com.renvavex.plataformamobc.data.network.activedvehicle.ActivedVehicleRequest
import br.com.renvavex.plataformamobc.data.network.buy.DebitApi
import br.com.renvavex.plataformamobc.data.network.buy.DebitoRequest
import br.com.renvavex.plataformamobc.data.network.creditcard.CreditCardApi
import card.params.CreditCardParams
import card.params.PaymentTokenParams
import request.HistoryApi
import request.FilterDaysRequest
import request.ImeiFilterRequest
import request.RatingHistoryRequest
import br.com.renvavex.plataformamobc.data.network.login.LoginApi
import api.request.FullLoginRequest
import api.request.UserRegistrationRequest
import api.request.UpdateProfilePictureRequest
import api.request.UpdateUserRequest
import api.request.ValidateEmailRequest
import api.request.ValidateSMSRequest
import parking.request.ParkingApi
import br.com.renvavex.plataformamobc.data.network.parkingOption.ParkingRequest
import br.com.renvavex.plataformamobc.data.network.problems.ProblemsApi
import app.session3.SessionPreferences
import app.rates.CardPaymentParams
import app.rates.ImeiParams
import app.rates.LocationParams
import app.rates.ProjectParams
import app.rates.SectorVehicleParams
import model.BikeApi as SelbeNoApi
import model.DeviceSession
import model.TicketRequest as RemoveBikeRequest
import br.com.renvavex.plataformamobc.data.network.selfie.DorleMexApi
import api.request2.DocumentUploadRequest
import api.request2.GlobalIdRequest
import api.request2.NoDocumentApi
import app.request.params.TicketRequestFull
import app.request.params.FirebaseRequest
import app.request.params.RenewRequest
import app.request.params.StationFirebaseRequest
import app.request.params.TicketRequestRate
import app.network.VehicleApi
import br.com.renvavex.plataformamobc.data.network.vehicle.VehicleRequest
import br.com.renvavex.plataformamobc.ui.activities.problems.ReportProblemsActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import app.network.RetrofitFactory as G1_2
import kotlin.jvm.internal.Ref

// Presenter shared by several screens; [kind] selects the screen and decides what each untyped field holds.
class RequestPresenter2 : SessionListener {

    /**
     * kind picks the per-screen behaviour and is fixed at construction: 0 login, 1 active vehicle,
     * 2 problems, 3 credit card, 4 DorleMex, 8 history, 9 maps, 10 release bike, 11 rates,
     * 12 tickets, 13 debit, 14 activate parking. Every other value takes the parking branches.
     */
    val kind: Int
    /**
     * The untyped fields change meaning with kind, so a wrong cast only fails at run time. For
     * example, with kind 10 view holds the pending request, interactor its SelbeNoRequestType,
     * pendingRequest the SelbeNoView and requestType the BikeInteractor. Check how a kind's
     * methods read a field before reusing it.
     */
    var disposables: Any? = null
    /**
     * Every typed constructor, and the Int constructor for any kind but 7, puts a PresenterSession
     * here. The error methods call renew on it, and onSessionRefreshed is the SessionListener
     * callback of the presenter set as its listener.
     */
    var sessionRenewer: Any? = null
    /**
     * Usually the Android Context that builds the API and goes to the observers. Kinds 2 and 4
     * have their interactor put here by the constructor, and the parking kinds read their
     * ParkingView from it.
     */
    var context: Any? = null
    /**
     * The screen for most kinds. Kinds 1, 3, 12 and 14 have their interactor put here by the
     * constructor, the parking kinds read a BaseActivity from it, and kind 10 overwrites it with
     * each request it sends.
     */
    var view: Any? = null
    /**
     * The saved request type used for replay in most kinds. Kinds 8, 10 and 11 keep their
     * interactor here instead, which historyInteractor() and getInteractor() return.
     */
    var requestType: Any? = null
    /**
     * Holds the interactor for kinds 0, 9, 13 and the parking kinds. Kinds 2 and 4 read their
     * activity from it, kind 1 reads its MapFragment from it, and kinds 3, 8, 10, 11, 12 and 14
     * use it for a saved request or type.
     */
    var interactor: Any? = null
    /**
     * Cast to AppPreferenceHelper whenever a renewal starts, for sessionToken(), and by
     * problemForm. Only the nine-argument constructor assigns it, so the other construction paths
     * need it set before either of those runs.
     */
    var appPreferenceHelper: Any? = null
    /**
     * For most kinds this holds the last request and requestType holds its type, and
     * onSessionRefreshed replays that pair. Kinds 3, 12 and 14 keep the request in interactor and
     * their view here. Kind 10 keeps the request in view and the type in interactor. Kinds 8 and
     * 11 keep the type in interactor.
     */
    var pendingRequest: Any? = null
    // The request onSessionRefreshed last resent; an error answering it is shown, not renewed again.
    private var resentRequest: Any? = null

    /**
     * Assigns each field exactly as given, with no cast and no check. The caller must therefore
     * put every object where the chosen kind's methods will cast it. The arguments also decide
     * whether disposables and sessionRenewer hold anything, since this constructor creates
     * neither.
     */
    constructor(
        appPreferenceHelper: Any?,
        context: Any?,
        view: Any?,
        interactor: Any?,
        disposables: Any?,
        sessionRenewer: Any?,
        pendingRequest: Any?,
        requestType: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.appPreferenceHelper = appPreferenceHelper
        this.context = context
        this.view = view
        this.interactor = interactor
        this.disposables = disposables
        this.sessionRenewer = sessionRenewer
        this.pendingRequest = pendingRequest
        this.requestType = requestType
    }

    /**
     * Kind 11 (rates) stores the ParkingInteractor in requestType, where getInteractor() reads
     * it. This frees interactor to hold the RateRequestType.
     */
    constructor(interactor: ParkingInteractor) {
        this.kind = 11
        // Each typed constructor creates a new DisposableBag and a PresenterSession built with 3.
        // Fields the constructor doesn't set stay null until attachView, attachContext or a
        // request method fills them.
        this.disposables = DisposableBag(0)
        this.sessionRenewer = PresenterSession(3)
        this.requestType = interactor
    }

    /**
     * Kind 1 keeps the interactor in view, where getActivedVehicle and sendRating cast it. Its
     * loading, error and success handling instead reads a MapFragment from interactor.
     */
    constructor(activedVehicleInteractor: ActivedVehicleInteractor) {
        this.kind = 1
        this.disposables = DisposableBag(0)
        this.sessionRenewer = PresenterSession(3)
        this.view = activedVehicleInteractor
    }

    /**
     * The Byte parameter only tells this constructor apart from the kind 10 one, which takes the
     * same interactor type. Here the interactor goes into interactor, where getDebito and
     * getDebitoUrl read it.
     */
    constructor(interactor: BikeInteractor, overload: Byte) {
        this.kind = 13
        this.disposables = DisposableBag(0)
        this.sessionRenewer = PresenterSession(3)
        this.interactor = interactor
    }

    /**
     * Kind 15 matches no numbered branch, so every when in the class sends it to the parking else
     * branches. interactor holds the ParkingInteractor that getParkBySector, getParking and
     * loadParkingOption cast.
     */
    constructor(interactor: ParkingInteractor, overload: Byte) {
        this.kind = 15
        this.disposables = DisposableBag(0)
        this.sessionRenewer = PresenterSession(3)
        this.interactor = interactor
    }

    /**
     * Kind 3 keeps the interactor in view for registerCard and deleteCard. Its CreditCardView is
     * read from pendingRequest, and the card request being sent is kept in interactor.
     */
    constructor(creditCardInteractor: CreditCardInteractor) {
        this.kind = 3
        this.disposables = DisposableBag(0)
        this.sessionRenewer = PresenterSession(3)
        this.view = creditCardInteractor
    }

    /**
     * Kind 4 stores the interactor in context. getNoDocument and getDorleMex read it there
     * and take the activity from interactor.
     */
    constructor(dorleMexInteractor: DorleMexInteractor) {
        this.kind = 4
        this.disposables = DisposableBag(0)
        this.sessionRenewer = PresenterSession(3)
        this.context = dorleMexInteractor
    }

    /**
     * Kind 2 keeps the interactor in context, where insertProblem casts it. The
     * ReportProblemsActivity is read from both view, for the loader and errors, and interactor, as
     * the Context for the API.
     */
    constructor(interactor: ActivedVehicleInteractor, overload: Byte) {
        this.kind = 2
        this.disposables = DisposableBag(0)
        this.sessionRenewer = PresenterSession(3)
        this.context = interactor
    }

    /**
     * Kind 14 keeps the interactor in view for activateParking and deactivateParking. Its
     * ActivateParkingView is read from pendingRequest, and the request being sent goes in
     * interactor.
     */
    constructor(interactor: ActivateParkingInteractor) {
        this.kind = 14
        this.disposables = DisposableBag(0)
        this.sessionRenewer = PresenterSession(3)
        this.view = interactor
    }

    /**
     * Kind 8 keeps the interactor in requestType so that historyInteractor() can return it.
     * loadHistory then stores each HistoryRequestType in interactor.
     */
    constructor(historyInteractor: HistoryInteractor) {
        this.kind = 8
        this.disposables = DisposableBag(0)
        this.sessionRenewer = PresenterSession(3)
        this.requestType = historyInteractor
    }

    /**
     * Kind 0 keeps the interactor in interactor. Every login method casts view to LoginView, and
     * attachView's kind 0 branch is what puts it there.
     */
    constructor(loginInteractor: LoginInteractor) {
        this.kind = 0
        this.disposables = DisposableBag(0)
        this.sessionRenewer = PresenterSession(3)
        this.interactor = loginInteractor
    }

    /**
     * Kind 9 reads its MapsInteractor from interactor and its MapFragment from view in
     * selbeNoOutsideAllowedArea, finishJourney and the error paths.
     */
    constructor(interactor: MapsInteractor) {
        this.kind = 9
        this.disposables = DisposableBag(0)
        this.sessionRenewer = PresenterSession(3)
        this.interactor = interactor
    }

    /**
     * Kind 10 keeps the interactor in requestType because openGprs and removeBike reuse interactor
     * for their request type. It also differs from the kind 13 constructor, which takes the same
     * type, by having no Byte argument.
     */
    constructor(interactor: BikeInteractor) {
        this.kind = 10
        this.disposables = DisposableBag(0)
        this.sessionRenewer = PresenterSession(3)
        this.requestType = interactor
    }

    /**
     * Kind 12 stores the interactor in view, which is where getTicketInteractor() reads it.
     */
    constructor(interactor: TicketsInteractor) {
        this.kind = 12
        this.disposables = DisposableBag(0)
        this.sessionRenewer = PresenterSession(3)
        this.view = interactor
    }

    /**
     * For kind 7 only kind is set, and every other field stays null. Any other kind gets the usual
     * bag and session, while its view, context and interactor wait for later assignment.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {}
            else -> {
                this.disposables = DisposableBag(0)
                this.sessionRenewer = PresenterSession(3)
            }
        }
    }

    /**
     * Wraps the request in ActionTask(8, this, request) and hands it to executeTicketRequest with
     * GET_TICKETS. That method invokes the task and keeps the Disposable it returns, and the kind
     * 12 replay calls this method again.
     */
    fun getTickets(response: FirebaseRequest) {
        executeTicketRequest(TicketRequestType.GET_TICKETS, response, ActionTask(8, this, response))
    }

    fun serverLogin(login: FullLoginRequest) {
        (view as LoginView).setLoading(true)
        // Request and type are saved before the call so onSessionRefreshed can resend it after a 503
        // triggers renewal.
        pendingRequest = login
        requestType = LoginRequestType.LOGIN
        // The same steps follow in almost every request method: cast the bag, interactor and
        // context, make an alert message, build the API, sign the map, subscribe and keep the
        // observer.
        val disposables = this.disposables as DisposableBag
        val loginInteractor = this.interactor as LoginInteractor
        val context = this.context as Context
        // A new alert message is made for each call and passed to the observer together with the
        // interactor and context.
        val message = TimerUtils.createAlertMessage()
        // A new factory object is built from the context and 4 on every call, and Retrofit's
        // create returns an implementation of the LoginApi interface for this request.
        val api = G1_2(context, 4).retrofit().create(LoginApi::class.java) as LoginApi
        val map = HashMap<String, String>()
        // addService puts the service entry into the empty map first. The request's own entries
        // are merged after it, so under HashMap rules a request key of the same name would replace
        // that entry.
        RequestSigner.addService("ws1", map)
        map.putAll(login.map)
        // The checksum is computed from the map as it stands, which covers the service entry and
        // every request field. It is then stored under "checksum", so anything put into the map
        // after this point would not be covered by it.
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        // subscribeOn moves the network call onto IoSchedulers.io, and RxExtensions.observeOnMain
        // wraps the result before the observer subscribes.
        val observable = RxExtensions.observeOnMain(api.login(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        // The observer gets this presenter along with the interactor, context and message, which
        // lets it reach handleError or the success methods here.
        val observer = LoginResponseSubscriber(loginInteractor, this, context, message)
        observable.subscribe(observer)
        // The observer is added to the bag only after subscribe has started the call. The bag then
        // keeps a reference to each call the presenter has started.
        disposables.add(observer)
    }

    fun getNoDocument(request: GlobalIdRequest) {
        (view as DorleMexActivity).setLoadingVisible(true)
        // Saving NO_DOCUMENT with the request lets the kind 4 replay cast pendingRequest back to
        // GlobalIdRequest and call this method again.
        pendingRequest = request
        requestType = DorleMexRequestType.NO_DOCUMENT
        val disposables = this.disposables as DisposableBag
        val fraudInteractor = this.context as DorleMexInteractor
        val activity = this.interactor as DorleMexActivity
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(activity, 4).retrofit().create(NoDocumentApi::class.java) as NoDocumentApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws68", map)
        map.putAll(request.map)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.getNoDocument(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        val observer = NoDocumentObserver(this, fraudInteractor, message, activity)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    fun openGprs(request: DeviceSession) {
        (pendingRequest as SelbeNoView).showLoading(true)
        // In kind 10 the request overwrites view, so view can't hold a screen for this kind. The
        // SelbeNoView is read from pendingRequest instead.
        view = request
        interactor = SelbeNoRequestType.OPEN_GPRS
        val disposables = this.disposables as DisposableBag
        val bikeInteractor = this.requestType as BikeInteractor
        val context = this.context as Context
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(context, 4).retrofit().create(SelbeNoApi::class.java) as SelbeNoApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws26", map)
        map.putAll(request.map)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.openGprs(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        // The generic ResponseObserver is built here with a trailing 2. loadHistory builds the
        // same class with 1 and with 0 for its own calls.
        val observer = ResponseObserver<Any>(bikeInteractor, this, context, message, 2)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * In the parking kind, context holds the ParkingView and view holds the BaseActivity used to
     * build the API. getParking and loadParkingOption use the same layout.
     */
    fun getParkBySector(response: ParkingRequest.GetParkBySectorRequest) {
        (this.context as ParkingView).showLoading(true)
        pendingRequest = response
        // BY_SECTOR is the value the parking replay in onSessionRefreshed maps back to this
        // method, with pendingRequest cast to GetParkBySectorRequest.
        requestType = ParkingRequestType.BY_SECTOR
        val disposables = this.disposables as DisposableBag
        val parkingInteractor = this.interactor as ParkingInteractor
        val activity = this.view as BaseActivity
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(activity, 4).retrofit().create(ParkingApi::class.java) as ParkingApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws64", map)
        map.putAll(response.params)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.getParkBySector(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        // getParkBySector and getParking report through ParkingObserver, while loadParkingOption
        // uses ParkingOptionObserver with the same arguments.
        val observer = ParkingObserver(parkingInteractor, this, activity, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    fun getParking(response: ParkingRequest.GetParkingRequest) {
        (this.context as ParkingView).showLoading(true)
        pendingRequest = response
        // PARKING sends the replay back here with pendingRequest cast to GetParkingRequest. The
        // only other differences from getParkBySector are the service id and the API method.
        requestType = ParkingRequestType.PARKING
        val disposables = this.disposables as DisposableBag
        val parkingInteractor = this.interactor as ParkingInteractor
        val activity = this.view as BaseActivity
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(activity, 4).retrofit().create(ParkingApi::class.java) as ParkingApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws48", map)
        map.putAll(response.params)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.getParking(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        val observer = ParkingObserver(parkingInteractor, this, activity, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    fun loadParkingOption(response: ParkingLocationParams) {
        (this.context as ParkingView).showLoading(true)
        pendingRequest = response
        // OPTION sends the replay back here with pendingRequest cast to ParkingLocationParams, and
        // this request's fields come from map rather than params.
        requestType = ParkingRequestType.OPTION
        val disposables = this.disposables as DisposableBag
        val parkingInteractor = this.interactor as ParkingInteractor
        val activity = this.view as BaseActivity
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(activity, 4).retrofit().create(ParkingApi::class.java) as ParkingApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws47", map)
        map.putAll(response.map)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.getParkingOption(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        val observer = ParkingOptionObserver(parkingInteractor, this, activity, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /** The trip's rating from the bike trip detail (ws44): the stored user, the trip's history id, the stars and the trip's start. */
    fun aval(rating: Float, historyId: String, originDate: String) {
        // The token falls back to accessToken only when userToken equals "". A null userToken
        // fails that test, so it is kept and orEmpty turns it into "". The stars are rounded with
        // Math.round, so 3.5 becomes "4" and 2.4 becomes "2".
        val prefs = AppPreferenceHelper(this.context as Context)
        sendRating(ActivedVehicleRequest.RatingRequest(mapOf("userToken" to (if (prefs.userToken == "") prefs.accessToken else prefs.userToken).orEmpty(), "tokenHistory" to historyId,
            "rating" to Math.round(rating).toString(), "originDate" to originDate)))
    }

    /**
     * Saves RATING so that a renewal replays this call through the kind 1 branch. No indicator is
     * turned on here; on a 503 handleError turns on the MapFragment loader kept in interactor.
     */
    fun sendRating(request: ActivedVehicleRequest.RatingRequest) {
        pendingRequest = request
        requestType = ActivedVehicleRequestType.RATING
        val disposables = this.disposables as DisposableBag
        val vehicleInteractor = this.view as ActivedVehicleInteractor
        val context = this.context as Context
        val message = TimerUtils.createAlertMessage()
        // Shares ActivedVehicleApi with getActivedVehicle, but calls sendRating under service ws44
        // instead of getActivedVehicle under ws13.
        val api = G1_2(context, 4).retrofit().create(ActivedVehicleApi::class.java) as ActivedVehicleApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws44", map)
        map.putAll(request.params)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.sendRating(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        // RatingObserver and ActivedVehicleObserver are both aliases of ActivedVehicleCallback, so
        // the rating and the vehicle query report through the same observer class.
        val observer = RatingObserver(vehicleInteractor, this, context, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Uses the same layout as openGprs. RELEASE_BIKE in interactor makes the kind 10 replay cast
     * view back to the ticket request and call this method again.
     */
    fun removeBike(request: RemoveBikeRequest) {
        (pendingRequest as SelbeNoView).showLoading(true)
        view = request
        interactor = SelbeNoRequestType.RELEASE_BIKE
        val disposables = this.disposables as DisposableBag
        val bikeInteractor = this.requestType as BikeInteractor
        val context = this.context as Context
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(context, 4).retrofit().create(SelbeNoApi::class.java) as SelbeNoApi
        val map = HashMap<String, String>()
        // Shares SelbeNoApi with openGprs but uses service ws8 and RemoveBikeObserver in place of
        // the generic ResponseObserver.
        RequestSigner.addService("ws8", map)
        map.putAll(request.map)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.removeBike(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        val observer = RemoveBikeObserver(bikeInteractor, this, context, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Kind 9 keeps the MapFragment in view and the MapsInteractor in interactor. The saved type
     * RELEASE_BIKE makes onSessionRefreshed resend this request.
     */
    fun selbeNoOutsideAllowedArea(request: VehicleRequest.SelbeNoOutsideAllowedArea) {
        (view as MapFragment).setLoading(true)
        pendingRequest = request
        requestType = MapsRequestType.RELEASE_BIKE
        val disposables = this.disposables as DisposableBag
        val mapsInteractor = this.interactor as MapsInteractor
        val context = this.context as Context
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(context, 4).retrofit().create(VehicleApi::class.java) as VehicleApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws15", map)
        map.putAll(request.params)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.releaseOutsideArea(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        // ReleaseOutsideAreaObserver is an alias of FinishJourneyObserver, so this call and
        // finishJourney report through the same observer class.
        val observer = ReleaseOutsideAreaObserver(mapsInteractor, this, context, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * The loader is turned on and the request and type are saved before the branch runs. A request
     * whose class doesn't match its type therefore fails its cast after that, and an ordinal above
     * 4 throws NoWhenBranchMatchedException with nothing added to the bag.
     */
    fun loadHistory(request: Any, type: HistoryRequestType) {
        (view as HistoryView).setLoading(true)
        pendingRequest = request
        interactor = type
        // Branches follow the ordinals of HistoryRequestType
        val observer = when (type.ordinal) {
            // Ordinals 0 and 2 send the same ws35 getPurchases call with an ImeiFilterRequest.
            // StationPurchaseObserver and PurchaseHistoryObserver are both aliases of
            // StationPurchaseCallback, so the two branches build the same observer class.
            0 -> {
                val history = historyInteractor()
                val context = this.context as Context
                val historyRequest = request as ImeiFilterRequest
                val message = TimerUtils.createAlertMessage()
                val api = G1_2(context, 4).retrofit().create(HistoryApi::class.java) as HistoryApi
                val map = HashMap<String, String>()
                RequestSigner.addService("ws35", map)
                map.putAll(historyRequest.params)
                map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
                val observable = RxExtensions.observeOnMain(api.getPurchases(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
                val purchaseObserver = StationPurchaseObserver(history, this, context, message)
                observable.subscribe(purchaseObserver)
                purchaseObserver
            }
            // Ordinal 1 is the only branch that takes a FilterDaysRequest. It calls getHistory
            // under ws7 and reports through HistoryObserver.
            1 -> {
                val history = historyInteractor()
                val context = this.context as Context
                val historyRequest = request as FilterDaysRequest
                val message = TimerUtils.createAlertMessage()
                val api = G1_2(context, 4).retrofit().create(HistoryApi::class.java) as HistoryApi
                val map = HashMap<String, String>()
                RequestSigner.addService("ws7", map)
                map.putAll(historyRequest.params)
                map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
                val observable = RxExtensions.observeOnMain(api.getHistory(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
                val historyObserver = HistoryObserver(history, this, context, message)
                observable.subscribe(historyObserver)
                historyObserver
            }
            2 -> {
                val history = historyInteractor()
                val context = this.context as Context
                val historyRequest = request as ImeiFilterRequest
                val message = TimerUtils.createAlertMessage()
                val api = G1_2(context, 4).retrofit().create(HistoryApi::class.java) as HistoryApi
                val map = HashMap<String, String>()
                RequestSigner.addService("ws35", map)
                map.putAll(historyRequest.params)
                map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
                val observable = RxExtensions.observeOnMain(api.getPurchases(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
                val purchaseObserver = PurchaseHistoryObserver(history, this, context, message)
                observable.subscribe(purchaseObserver)
                purchaseObserver
            }
            // Ordinal 3 sends a RatingHistoryRequest through insertRating under ws34 and reuses
            // the generic ResponseObserver, built with 1.
            3 -> {
                val history = historyInteractor()
                val context = this.context as Context
                val historyRequest = request as RatingHistoryRequest
                val message = TimerUtils.createAlertMessage()
                val api = G1_2(context, 4).retrofit().create(HistoryApi::class.java) as HistoryApi
                val map = HashMap<String, String>()
                RequestSigner.addService("ws34", map)
                map.putAll(historyRequest.params)
                map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
                val observable = RxExtensions.observeOnMain(api.insertRating(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
                val ratingObserver = ResponseObserver<Any>(history, this, context, message, 1)
                observable.subscribe(ratingObserver)
                ratingObserver
            }
            // Ordinal 4 takes an ImeiFilterRequest again but calls a different API method under
            // ws33, with ResponseObserver built with 0.
            4 -> {
                val history = historyInteractor()
                val context = this.context as Context
                val historyRequest = request as ImeiFilterRequest
                val message = TimerUtils.createAlertMessage()
                val api = G1_2(context, 4).retrofit().create(HistoryApi::class.java) as HistoryApi
                val map = HashMap<String, String>()
                RequestSigner.addService("ws33", map)
                map.putAll(historyRequest.params)
                map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
                val observable = RxExtensions.observeOnMain(api.getUsageCytaDor(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
                val usageObserver = ResponseObserver<Any>(history, this, context, message, 0)
                observable.subscribe(usageObserver)
                usageObserver
            }
            else -> throw NoWhenBranchMatchedException()
        }
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Kind 2 layout: context holds the interactor (an alias of GatewayErrorHandler), interactor
     * holds the ReportProblemsActivity used as Context, and view holds the activity whose loader
     * is turned on. STATION_INSERT_PROBLEM is the type the kind 2 replay sends back here.
     */
    fun insertProblem(request: SessionPreferences) {
        (view as ReportProblemsActivity).showLoading(true)
        pendingRequest = request
        requestType = ProblemsRequestType.STATION_INSERT_PROBLEM
        val disposables = this.disposables as DisposableBag
        val problemsInteractor = this.context as ActivedVehicleInteractor
        val activity = this.interactor as ReportProblemsActivity
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(activity, 4).retrofit().create(ProblemsApi::class.java) as ProblemsApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws37", map)
        // Fields come from the SessionPreferences values, which problemForm builds for the three
        // report forms.
        map.putAll(request.values)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.insertProblem(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        val observer = InsertProblemObserver(problemsInteractor, this, activity, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Every login-kind method shares LoginApi and LoginResponseSubscriber. Only the saved type,
     * the service id and the API method differ, and this one calls uploadProfilePicture under
     * ws19.
     */
    fun updateProfilePicture(request: UpdateProfilePictureRequest) {
        (view as LoginView).setLoading(true)
        pendingRequest = request
        requestType = LoginRequestType.UPDATE_PROFILE_PICTURE
        val disposables = this.disposables as DisposableBag
        val loginInteractor = this.interactor as LoginInteractor
        val context = this.context as Context
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(context, 4).retrofit().create(LoginApi::class.java) as LoginApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws19", map)
        map.putAll(request.map)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.uploadProfilePicture(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        val observer = LoginResponseSubscriber(loginInteractor, this, context, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Calls sendUserRequest under ws16. validateSms calls the same API method, so the service id
     * in the signed map is the only thing that tells the two requests apart.
     */
    fun updateUser(request: UpdateUserRequest) {
        (view as LoginView).setLoading(true)
        pendingRequest = request
        requestType = LoginRequestType.UPDATE_USER
        val disposables = this.disposables as DisposableBag
        val loginInteractor = this.interactor as LoginInteractor
        val context = this.context as Context
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(context, 4).retrofit().create(LoginApi::class.java) as LoginApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws16", map)
        map.putAll(request.map)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.sendUserRequest(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        val observer = LoginResponseSubscriber(loginInteractor, this, context, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Calls sendRequest under ws17. addUser calls the same API method under ws12.
     */
    fun validateEmail(request: ValidateEmailRequest) {
        (view as LoginView).setLoading(true)
        pendingRequest = request
        requestType = LoginRequestType.VALIDATE_EMAIL
        val disposables = this.disposables as DisposableBag
        val loginInteractor = this.interactor as LoginInteractor
        val context = this.context as Context
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(context, 4).retrofit().create(LoginApi::class.java) as LoginApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws17", map)
        map.putAll(request.map)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.sendRequest(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        val observer = LoginResponseSubscriber(loginInteractor, this, context, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Calls sendUserRequest like updateUser, but under ws18 with VALIDATE_SMS saved for replay.
     */
    fun validateSms(request: ValidateSMSRequest) {
        (view as LoginView).setLoading(true)
        pendingRequest = request
        requestType = LoginRequestType.VALIDATE_SMS
        val disposables = this.disposables as DisposableBag
        val loginInteractor = this.interactor as LoginInteractor
        val context = this.context as Context
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(context, 4).retrofit().create(LoginApi::class.java) as LoginApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws18", map)
        map.putAll(request.map)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.sendUserRequest(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        val observer = LoginResponseSubscriber(loginInteractor, this, context, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Builds the list of vehicles to show from the stored ones and passes it to showVehicles.
     * Every ordinal other than 1 and 4 may append a car-type placeholder, ordinal 4 shows the
     * stored list as it is, and ordinal 1 shows only "B" vehicles or a single placeholder.
     */
    fun loadVehicles(vehicleEnum: VehicleType, tickets: ArrayList<*>, appPreferenceHelper: AppPreferenceHelper) {
        this.interactor as MapsInteractor
        this.context as Context
        val list = appPreferenceHelper.vehicles()
        val list1 = ArrayList<Any?>()
        // The placeholder sits in a Ref.ObjectRef so that CallbackLambda(ref, 6) shares the same
        // holder. Whatever element it holds at the end of the ordinal 1 path is what gets shown.
        val ref = Ref.ObjectRef<Vehicle>()
        ref.element = Vehicle()
        // Branches follow the ordinals of VehicleType
        val ordinal = vehicleEnum.ordinal
        if (ordinal != 1) {
            if (ordinal != 4) {
                // With no stored vehicles, the placeholder made above becomes a selected "C"
                // vehicle and is appended to the list that vehicles() returned.
                if (list.isEmpty()) {
                    val vehicle = ref.element
                    vehicle.type = "C"
                    val defaultVehicle = ref.element
                    defaultVehicle.selectVehicle = true
                    list.add(defaultVehicle)
                } else {
                    val user = appPreferenceHelper.user()
                    if (user != null) {
                        val userType = user.userType
                        // A user whose userType is 2 gets the stored vehicles exactly as they are,
                        // with no placeholder. Example: stored [M] with userType 2 shows [M],
                        // while userType 1 shows [M, selected C].
                        if (userType != null && userType == 2) {
                            showVehicles(list, vehicleEnum)
                            return
                        }
                    }
                    // A new Vehicle replaces the one made at the top, so both ref and the list end
                    // with this selected "C" placeholder.
                    val vehicle = Vehicle()
                    vehicle.type = "C"
                    vehicle.selectVehicle = true
                    ref.element = vehicle
                    list.add(vehicle)
                }
                showVehicles(list, vehicleEnum)
                return
            }
            // Ordinal 4 skips every placeholder rule and shows the stored list unchanged, even
            // when it is empty.
            showVehicles(list, vehicleEnum)
            return
        }
        // Ordinal 1 keeps only vehicles whose type is "B". If any exist they are shown and the
        // placeholder is never used.
        val bikes = ArrayList<Any?>()
        for (item in list) {
            if (item.type == "B") {
                bikes.add(item)
            }
        }
        list1.addAll(bikes)
        if (list1.isNotEmpty()) {
            showVehicles(list1, vehicleEnum)
            return
        }
        // With no tickets the placeholder is marked selected. With tickets it is marked as holding tickets
        // and the stream built from the tickets is subscribed with a callback holding ref.
        if (tickets.isEmpty()) {
            ref.element.selectVehicle = true
        } else {
            ref.element.ticket = true
            val observable = io.reactivex.Observable.fromIterable(tickets)
            val callback = CallbackLambda(ref, 6)
            val consumer = ConsumerAdapter(callback, 5)
            val observer = CallbackCompletableObserver(consumer)
            // Callers only ever see a NullPointerException here. One thrown directly is rethrown
            // as is. Anything else first goes through Exceptions.throwIfFatal and is then
            // wrapped, keeping the original as cause.
            try {
                observable.subscribe(CallbackObserverWrapper(observer))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                Exceptions.throwIfFatal(e)
                val failure = NullPointerException("subscribeActual failed")
                failure.initCause(e)
                throw failure
            }
        }
        // This path always shows a one-item list: the placeholder with no type set, flagged either
        // selected or as holding tickets.
        list1.add(ref.element)
        showVehicles(list1, vehicleEnum)
    }

    /**
     * Every session-error method builds the same ErrorMessage: both flags true, title "Erro de
     * Sessão", the given text and code 401. Kind 0 shows it through onError2 after turning loading
     * off.
     */
    fun showLoginSessionError(s: String) {
        (view as LoginView).setLoading(false)
        (view as LoginView).onError2(ErrorMessage(true, true, Message("Erro de Sessão", s, null, 401)))
    }

    /**
     * Kind 1 reads its MapFragment from interactor, not from view, which holds the interactor in
     * this kind.
     */
    fun showActivedVehicleSessionError(s: String) {
        (interactor as MapFragment).setLoading(false)
        (interactor as MapFragment).onError(ErrorMessage(true, true, Message("Erro de Sessão", s, null, 401)))
    }

    /**
     * Kind 13 reads its DebitView from view, which the else branch of attachView fills.
     */
    fun showDebitSessionError(s: String) {
        (view as DebitView).showLoading(false)
        (view as DebitView).showError(ErrorMessage(true, true, Message("Erro de Sessão", s, null, 401)))
    }

    fun showProblemsSessionError(s: String) {
        (view as ReportProblemsActivity).showLoading(false)
        (view as ReportProblemsActivity).showError(ErrorMessage(true, true, Message("Erro de Sessão", s, null, 401)))
    }

    /**
     * Kind 3 reads its CreditCardView from pendingRequest, because view holds the interactor in
     * this kind.
     */
    fun showCreditCardSessionError(s: String) {
        (pendingRequest as CreditCardView).showLoading(false)
        (pendingRequest as CreditCardView).showError(ErrorMessage(true, true, Message("Erro de Sessão", s, null, 401)))
    }

    /**
     * Kind 4 hides its loader through setLoadingVisible, the same call getNoDocument and
     * getDorleMex use to show it.
     */
    fun showDorleMexSessionError(s: String) {
        (view as DorleMexActivity).setLoadingVisible(false)
        (view as DorleMexActivity).showError(ErrorMessage(true, true, Message("Erro de Sessão", s, null, 401)))
    }

    /**
     * The title and code come from the caller, and the loader is left as it is. handleError and
     * onResponse hide it first, while onSessionError and a failed refresh call this directly.
     */
    fun showHistoryError(title: String, code: Int, error: String) {
        (view as HistoryView).showError(ErrorMessage(true, true, Message(title, error, null, code)))
    }

    /**
     * Kind 9 reads its MapFragment from view, unlike kind 1, which reads it from interactor.
     */
    fun showMapsSessionError(s: String) {
        (view as MapFragment).setLoading(false)
        (view as MapFragment).onError(ErrorMessage(true, true, Message("Erro de Sessão", s, null, 401)))
    }

    /**
     * Kind 10 reads its SelbeNoView from pendingRequest.
     */
    fun showSelbeNoSessionError(s: String) {
        (pendingRequest as SelbeNoView).showLoading(false)
        (pendingRequest as SelbeNoView).showError(ErrorMessage(true, true, Message("Erro de Sessão", s, null, 401)))
    }

    /**
     * Only kinds 0, 8, 11 and 12 have their own branch. Every other kind goes through the else
     * branch, where the cast to DebitView throws ClassCastException for an object of any other
     * class.
     */
    fun attachView(view: Any) {
        when (kind) {
            0 -> {
                this.view = view as LoginView
            }
            8 -> {
                this.view = view as HistoryView
            }
            11 -> {
                this.view = view as RatesView
                (sessionRenewer as PresenterSession).listener = this
            }
            // Kind 12 puts its view in pendingRequest because view already holds the
            // TicketsInteractor that getTicketInteractor() returns.
            12 -> {
                pendingRequest = view as TicketsView
                (sessionRenewer as PresenterSession).listener = this
            }
            else -> {
                this.view = view as DebitView
            }
        }
    }

    /**
     * Kind 14 hides both loading and progress. activateParking turns on progress, and the kind 14
     * renewal and replay turn on both.
     */
    fun showActivateParkingSessionError(s: String) {
        (pendingRequest as ActivateParkingView).showLoading(false)
        (pendingRequest as ActivateParkingView).showProgress(false)
        (pendingRequest as ActivateParkingView).showError(ErrorMessage(true, true, Message("Erro de Sessão", s, null, 401)))
    }

    /**
     * Saves type and request for replay before starting. Opening and recovering open rates use the
     * loading indicator; the other types use the progress indicator. function is invoked at once
     * and must return a Disposable, which the bag keeps.
     */
    fun executeRateRequest(type: RateRequestType, request: Any?, function: Function0<*>) {
        // function is invoked only after the indicator is on. If the value it returns is not a
        // Disposable, the cast throws with the indicator still showing and nothing added to the
        // bag.
        interactor = type
        pendingRequest = request
        if (type != RateRequestType.OPEN_RATE && type != RateRequestType.RECOVER_OPEN_RATE) {
            (view as RatesView).showProgress(true)
        } else {
            (view as RatesView).showLoading(true)
        }
        (disposables as DisposableBag).add(function.invoke() as Disposable)
    }

    /**
     * The parking kinds read their ParkingView from context, while view holds their BaseActivity.
     */
    fun showParkingSessionError(s: String) {
        (context as ParkingView).showLoading(false)
        (context as ParkingView).showError(ErrorMessage(true, true, Message("Erro de Sessão", s, null, 401)))
    }

    /**
     * Kind 12 layout: type in requestType, request in interactor, view in pendingRequest. function
     * starts the call and must return a Disposable.
     */
    fun executeTicketRequest(type: TicketRequestType, request: Any?, function: Function0<*>) {
        (pendingRequest as TicketsView).showLoading(true)
        // The type and request are saved before function runs, so both are in place for the kind
        // 12 replay even if the call fails at once.
        requestType = type
        interactor = request
        (disposables as DisposableBag).add(function.invoke() as Disposable)
    }

    /**
     * Both branches do the same thing: store the context and pass it to PresenterSession.attach.
     */
    fun attachContext(context: Context) {
        when (kind) {
            11 -> {
                this.context = context
                (sessionRenewer as PresenterSession).attach(context)
            }
            else -> {
                this.context = context
                (sessionRenewer as PresenterSession).attach(context)
            }
        }
    }

    /**
     * Kind 8 reads its interactor from requestType, because loadHistory uses interactor for the
     * HistoryRequestType.
     */
    fun historyInteractor(): HistoryInteractor {
        return requestType as HistoryInteractor
    }

    /**
     * Kind 11 reads its ParkingInteractor from requestType, where the kind 11 constructor stores
     * it.
     */
    fun getInteractor(): ParkingInteractor {
        return requestType as ParkingInteractor
    }

    /**
     * Kind 12 reads its interactor from view, where the kind 12 constructor stores it.
     */
    fun getTicketInteractor(): TicketsInteractor {
        return view as TicketsInteractor
    }

    /** The last request, in the field its kind keeps it in (see pendingRequest). */
    private fun lastRequest() = when (kind) { 3, 12, 14 -> interactor; 10 -> view; else -> pendingRequest }

    /** True for an error answering the request onSessionRefreshed resent, which is then forgotten. */
    private fun answersResend(): Boolean {
        // The comparison uses identity (===), so a new request object with the same contents still
        // counts as new. The mark is cleared on every check. Example: after a renewal serverLogin
        // resends the same object and a 503 comes back, so this returns true and the error is
        // shown; the next 503 on a fresh call renews again.
        val resent = resentRequest != null && resentRequest === lastRequest()
        resentRequest = null
        return resent
    }

    /**
     * A 503 code counts as an expired session. Loading stays on, the renewer gets this presenter
     * as listener plus the stored session token, and onSessionRefreshed later resends or reports.
     * Any other code, or a 503 answering the request resent after a renewal, hides loading and
     * shows the error. Kinds 11 and 12 renew without resetting listener and context.
     */
    fun handleError(error: ErrorMessage) {
        // answersResend runs once, before the when, so every branch sees the same flag and the
        // mark is cleared whatever the code is.
        val resent = answersResend()
        when (kind) {
            0 -> {
                val sessionRenewer = this.sessionRenewer as PresenterSession
                val code = error.message.errorCode
                // Example: a first 503 takes the else branch and renews. A 503 answering the
                // resent request has resent true and is shown. A 500 is shown on the first try.
                if (code != 503 || resent) {
                    (view as LoginView).setLoading(false)
                    (view as LoginView).onError2(error)
                } else {
                    Log.w("LoginPresenter", "Erro 503: Tentando renovar sessão")
                    (view as LoginView).setLoading(true)
                    val context = this.context as Context
                    // The renewer's context and listener are set just before renew, so the result
                    // comes back to this presenter's onSessionRefreshed with the current context.
                    sessionRenewer.context = context
                    sessionRenewer.listener = this
                    // The session token is read at the moment of renewal from the
                    // AppPreferenceHelper kept in appPreferenceHelper.
                    sessionRenewer.renew((appPreferenceHelper as AppPreferenceHelper).sessionToken())
                }
            }
            1 -> {
                val sessionRenewer = this.sessionRenewer as PresenterSession
                val code = error.message.errorCode
                if (code != 503 || resent) {
                    (interactor as MapFragment).setLoading(false)
                    (interactor as MapFragment).onError(error)
                } else {
                    Log.w("ActivedVehiclePresenter", "Erro 503: Tentando renovar sessão")
                    (interactor as MapFragment).setLoading(true)
                    val context = this.context as Context
                    sessionRenewer.context = context
                    sessionRenewer.listener = this
                    sessionRenewer.renew((appPreferenceHelper as AppPreferenceHelper).sessionToken())
                }
            }
            2 -> {
                val sessionRenewer = this.sessionRenewer as PresenterSession
                val code = error.message.errorCode
                if (code != 503 || resent) {
                    (view as ReportProblemsActivity).showLoading(false)
                    (view as ReportProblemsActivity).showError(error)
                } else {
                    Log.w("ProblemsPresenter", "Erro 503: Tentando renovar sessão")
                    (view as ReportProblemsActivity).showLoading(true)
                    // Kind 2 gives the renewer the ReportProblemsActivity from interactor as its
                    // context, because this kind's context field holds its interactor.
                    val activity = this.interactor as ReportProblemsActivity
                    sessionRenewer.context = activity
                    sessionRenewer.listener = this
                    sessionRenewer.renew((appPreferenceHelper as AppPreferenceHelper).sessionToken())
                }
            }
            3 -> {
                val sessionRenewer = this.sessionRenewer as PresenterSession
                val code = error.message.errorCode
                if (code != 503 || resent) {
                    (pendingRequest as CreditCardView).showLoading(false)
                    (pendingRequest as CreditCardView).showError(error)
                } else {
                    Log.w("CreditCardPresenter", "Erro 503: Tentando renovar sessão")
                    (pendingRequest as CreditCardView).showLoading(true)
                    val context = this.context as Context
                    sessionRenewer.context = context
                    sessionRenewer.listener = this
                    sessionRenewer.renew((appPreferenceHelper as AppPreferenceHelper).sessionToken())
                }
            }
            4 -> {
                val sessionRenewer = this.sessionRenewer as PresenterSession
                val code = error.message.errorCode
                if (code != 503 || resent) {
                    (view as DorleMexActivity).setLoadingVisible(false)
                    (view as DorleMexActivity).showError(error)
                } else {
                    Log.w("DorleMexPresenter", "Erro 503: Tentando renovar sessão")
                    (view as DorleMexActivity).setLoadingVisible(true)
                    // Kind 4 likewise takes the renewer's context from interactor, where the
                    // DorleMexActivity is kept.
                    val activity = this.interactor as DorleMexActivity
                    sessionRenewer.context = activity
                    sessionRenewer.listener = this
                    sessionRenewer.renew((appPreferenceHelper as AppPreferenceHelper).sessionToken())
                }
            }
            8 -> {
                val sessionRenewer = this.sessionRenewer as PresenterSession
                val code = error.message.errorCode
                if (code != 503 || resent) {
                    (view as HistoryView).setLoading(false)
                    // In this branch a 503 can only be an error on the resent request, so a fixed
                    // connection message with code 503 replaces it. Any other code shows the
                    // server's error as received.
                    val retryCode = error.message.errorCode
                    if (retryCode != 503) {
                        (view as HistoryView).showError(error)
                    } else {
                        showHistoryError("Falha de conexão", 503, "Tentativas esgotadas. Verifique sua conexão e tente novamente.")
                    }
                } else {
                    Log.w("HistoryPresenter", "Erro 503")
                    (view as HistoryView).setLoading(true)
                    val context = this.context as Context
                    sessionRenewer.context = context
                    sessionRenewer.listener = this
                    sessionRenewer.renew((appPreferenceHelper as AppPreferenceHelper).sessionToken())
                }
            }
            9 -> {
                val sessionRenewer = this.sessionRenewer as PresenterSession
                val code = error.message.errorCode
                if (code != 503 || resent) {
                    (view as MapFragment).setLoading(false)
                    (view as MapFragment).onError(error)
                } else {
                    Log.w("MapsPresenter", "Erro 503: Tentando renovar sessão")
                    (view as MapFragment).setLoading(true)
                    val context = this.context as Context
                    sessionRenewer.context = context
                    sessionRenewer.listener = this
                    sessionRenewer.renew((appPreferenceHelper as AppPreferenceHelper).sessionToken())
                }
            }
            10 -> {
                val sessionRenewer = this.sessionRenewer as PresenterSession
                val code = error.message.errorCode
                if (code != 503 || resent) {
                    (pendingRequest as SelbeNoView).showLoading(false)
                    (pendingRequest as SelbeNoView).showError(error)
                } else {
                    Log.w("SelbeNoPresenter", "Erro 503: Tentando renovar sessão")
                    (pendingRequest as SelbeNoView).showLoading(true)
                    val context = this.context as Context
                    sessionRenewer.context = context
                    sessionRenewer.listener = this
                    sessionRenewer.renew((appPreferenceHelper as AppPreferenceHelper).sessionToken())
                }
            }
            11 -> {
                // Kind 11 renews on 503 without hiding anything. No listener or
                // context is set here because attachView and attachContext already did that for
                // this kind.
                val errorType = error.message.errorCode
                if (errorType == 503 && !resent) {
                    val sessionRenewer = this.sessionRenewer as PresenterSession
                    sessionRenewer.renew((appPreferenceHelper as AppPreferenceHelper).sessionToken())
                } else {
                    (view as RatesView).showLoading(false)
                    (view as RatesView).showProgress(false)
                    (view as RatesView).showError(error)
                }
            }
            12 -> {
                val errorType = error.message.errorCode
                // Kind 12 turns loading on while renewing, so the replay in onSessionRefreshed
                // starts with the indicator already showing.
                if (errorType == 503 && !resent) {
                    (pendingRequest as TicketsView).showLoading(true)
                    val sessionRenewer = this.sessionRenewer as PresenterSession
                    sessionRenewer.renew((appPreferenceHelper as AppPreferenceHelper).sessionToken())
                } else {
                    (pendingRequest as TicketsView).showLoading(false)
                    (pendingRequest as TicketsView).showError(error)
                }
            }
            13 -> {
                val sessionRenewer = this.sessionRenewer as PresenterSession
                val code = error.message.errorCode
                if (code != 503 || resent) {
                    (view as DebitView).showLoading(false)
                    (view as DebitView).showError(error)
                } else {
                    Log.w("DebitPresenter", "Erro 503: Tentando renovar sessão")
                    (view as DebitView).showLoading(true)
                    val context = this.context as Context
                    sessionRenewer.context = context
                    sessionRenewer.listener = this
                    sessionRenewer.renew((appPreferenceHelper as AppPreferenceHelper).sessionToken())
                }
            }
            14 -> {
                val sessionRenewer = this.sessionRenewer as PresenterSession
                val code = error.message.errorCode
                // Kind 14 hides both loading and progress when it shows the error. During renewal
                // it turns both on.
                if (code != 503 || resent) {
                    (pendingRequest as ActivateParkingView).showLoading(false)
                    (pendingRequest as ActivateParkingView).showProgress(false)
                    (pendingRequest as ActivateParkingView).showError(error)
                } else {
                    Log.w("ActivateParkingPresenter", "Erro 503: Tentando renovar sessão")
                    (pendingRequest as ActivateParkingView).showLoading(true)
                    (pendingRequest as ActivateParkingView).showProgress(true)
                    val context = this.context as Context
                    sessionRenewer.context = context
                    sessionRenewer.listener = this
                    sessionRenewer.renew((appPreferenceHelper as AppPreferenceHelper).sessionToken())
                }
            }
            else -> {
                val sessionRenewer = this.sessionRenewer as PresenterSession
                val code = error.message.errorCode
                if (code != 503 || resent) {
                    (context as ParkingView).showLoading(false)
                    (context as ParkingView).showError(error)
                } else {
                    Log.w("ParkingPresenter", "Erro 503: Tentando renovar sessão")
                    (context as ParkingView).showLoading(true)
                    // The parking branch gives the renewer the BaseActivity from view, the same
                    // activity its request methods build the API from.
                    val activity = this.view as BaseActivity
                    sessionRenewer.context = activity
                    sessionRenewer.listener = this
                    sessionRenewer.renew((appPreferenceHelper as AppPreferenceHelper).sessionToken())
                }
            }
        }
    }

    /**
     * Uses the same renewal rule as kind 11 in handleError. Otherwise it hides loading and
     * shows the error through showRateError, leaving progress as it is.
     */
    fun handleSessionError(error: ErrorMessage) {
        // The resent mark is cleared here too, so whichever error method runs first after a resend
        // uses it up.
        val resent = answersResend()
        val errorType = error.message.errorCode
        if (errorType == 503 && !resent) {
            val sessionRenewer = this.sessionRenewer as PresenterSession
            sessionRenewer.renew((appPreferenceHelper as AppPreferenceHelper).sessionToken())
            return
        }
        (view as RatesView).showLoading(false)
        (view as RatesView).showRateError(error)
    }

    /**
     * Follows the renewal rule of kind 12 in handleError, but an error that is shown goes through
     * showTicketError instead of showError.
     */
    fun onTicketError(error: ErrorMessage) {
        val resent = answersResend()
        val errorType = error.message.errorCode
        if (errorType == 503 && !resent) {
            (pendingRequest as TicketsView).showLoading(true)
            val sessionRenewer = this.sessionRenewer as PresenterSession
            sessionRenewer.renew((appPreferenceHelper as AppPreferenceHelper).sessionToken())
            return
        }
        (pendingRequest as TicketsView).showLoading(false)
        (pendingRequest as TicketsView).showTicketError(error)
    }

    fun onActivedVehicleLoaded(activedVehicleResponse: ActivedVechicleResponse) {
        (interactor as MapFragment).setLoading(false)
        // Kind 1 keeps its MapFragment in interactor, so the preferences written below are the
        // ones that fragment's getPreferences() returns.
        val view = interactor as MapFragment
        val data = activedVehicleResponse.response
        val vehicleList = data.vehicles
        if (vehicleList != null) {
            // Each list is written only when the response carries it. A null list leaves whatever
            // these preferences already held under that key.
            view.getPreferences().saveVehicles(vehicleList)
        }
        val bikes = data.bikes
        if (bikes != null) {
            val preferences = view.getPreferences()
            // Bikes and heat maps are written as JSON by storeJson on a new editor, each under its
            // own key.
            val editor = preferences.mPrefs.edit()
            android.support.v4.media.session.SharedOutlines.storeJson(preferences.gson, bikes, editor, "PREF_KEY_BIKE")
        }
        val stationList = data.tickets
        if (stationList != null) {
            view.getPreferences().saveTicketList(stationList)
        }
        val areaList = data.agents
        if (areaList != null) {
            view.getPreferences().saveAgents(areaList)
        }
        val heatMap = data.heatMaps
        if (heatMap != null) {
            val preferences = view.getPreferences()
            val editor = preferences.mPrefs.edit()
            android.support.v4.media.session.SharedOutlines.storeJson(preferences.gson, heatMap, editor, "PREF_KEY_HEAT_MAP")
        }
        val plot = data.mapPlot
        if (plot != null) {
            val preferences = view.getPreferences()
            val editor = preferences.mPrefs.edit()
            // The map plot is written as Gson JSON under "PREF_KEY__MAP_PLOT" and saved with
            // apply(). Code that reads it back must use the same key, double underscore included.
            editor.putString("PREF_KEY__MAP_PLOT", preferences.gson.toJson(plot))
            editor.apply()
        }
        // The menu badges and view pager are refreshed after all the writes above.
        view.main.updateMenuBadges()
        view.setupViewPager()
        if ("cidadea" == "cidadeb") {
            // The map's KML layer is taken off before the stored KML is drawn again.
            val overlay = view.kmlLayer
            if (overlay != null) {
                overlay.removeLayerFromMap()
            }
            val context = view.requireContext()
            val googleMap = view.googleMap!!
            val kml = view.getPreferences().getKmlFile()?.content.orEmpty().toByteArray(Charsets.UTF_8)
            view.kmlLayer = KmlLayer(googleMap, ByteArrayInputStream(kml), context)
            view.kmlLayer?.addLayerToMap()
        }
    }

    /**
     * Kind 0's success path turns loading off before passing the response on to the LoginView.
     */
    fun onLoginSuccess(response: LoginResponse) {
        (view as LoginView).setLoading(false)
        (view as LoginView).onLoginSuccess(response)
    }

    /**
     * Only kinds 2, 3 and 8 have their own branch. Every other kind goes to the else branch, which
     * casts pendingRequest to ActivateParkingView and the response to ActivateParkingResponse.
     */
    fun onResponse(response: Any) {
        when (kind) {
            2 -> {
                (view as ReportProblemsActivity).showLoading(false)
                // A dialog is built only when the response carries an error, and it is
                // shown only while the activity has window focus.
                var dialog: ErrorDialog? = null
                if (response is StationInsertProblemResponse) {
                    val activity: Activity = view as ReportProblemsActivity
                    // The ActionAdapter built from the activity with 6 becomes the dialog's
                    // confirm action.
                    val listener = ActionAdapter(activity, 6)
                    val root = response.response
                    if (root != null) {
                        val message = root.error
                        if (message != null) {
                            // The dialog is built from the error carried inside the response root,
                            // so a response with no root or no error builds none.
                            dialog = Dialogs.createDefaultErrorDialog(activity, message)
                        }
                    }
                    if (dialog != null) {
                        dialog.onConfirm = listener
                    }
                    if (activity.hasWindowFocus() && dialog != null) {
                        dialog.show()
                    }
                } else {
                    view as ReportProblemsActivity
                    response as ProblemsResponse
                }
            }
            3 -> {
                (pendingRequest as CreditCardView).showLoading(false)
                (pendingRequest as CreditCardView).showCards(response as CreditCardResponse)
            }
            8 -> {
                (view as HistoryView).setLoading(false)
                // Kind 8 picks the view method by the response's class, so one presenter serves
                // the history, station purchase and station history calls.
                when (response) {
                    is HistoryResponse -> (view as HistoryView).onHistoryResponse(response)
                    is StationPurchaseHistoryResponse -> (view as HistoryView).onStationPurchaseHistory(response)
                    is StationHistoryResponse -> (view as HistoryView).onStationHistory(response)
                    else -> {
                        // Any other class logs its name and shows a fixed "Erro inesperado"
                        // message with code 500.
                        Log.e("HistoryPresenter", "Resposta desconhecida: " + response.javaClass.toString())
                        showHistoryError("Erro inesperado", 500, "Ocorreu um erro ao processar a resposta.")
                    }
                }
            }
            else -> {
                (pendingRequest as ActivateParkingView).showLoading(false)
                (pendingRequest as ActivateParkingView).showProgress(false)
                (pendingRequest as ActivateParkingView).onParkingActivated(response as ActivateParkingResponse)
            }
        }
    }

    /**
     * Stores the list on the MapFragment, then takes one of two paths. When the type isn't BIKE
     * and none of the listed flavors applies, it reapplies the enabled filters and redraws the
     * markers; otherwise it hides the irregularity card and fills the cluster from bikes, tickets
     * and stations according to the flavor.
     */
    fun showVehicles(response: ArrayList<*>, vehicleEnum: VehicleType) {
        val view = this.view as MapFragment
        view.vehicles = response
        // The KML layer is cleared and loaded again for the given type unless the flavor disables marker
        // refresh.
        if (!AppFlavors.isMarkerRefreshDisabled()) {
            view.clearMarkers()
            view.loadKmlForType(vehicleEnum)
        }
        val bike = VehicleType.BIKE
        // Example: a CAR type on a build with none of these flavors takes the marker path. A BIKE
        // type, or any type on one of these flavors, skips to the cluster path below.
        if (vehicleEnum != bike && !AppFlavors.isBikeFlavor() && !AppFlavors.isBikeOnlyFlavor()
            && !AppFlavors.isCytaDorFlavor() && !AppFlavors.isBikeDockFlavor()
            && !AppFlavors.isDockStationFlavor() && !AppFlavors.isBikeTicketFlavor()
            && !AppFlavors.isBikeRentalFlavor()
        ) {
            if (vehicleEnum != bike) {
                // The irregularity toggle flips on every call that takes this path, and the
                // fragment becomes the map's marker click listener when the map exists.
                view.irregularityToggle = !view.irregularityToggle
                view.googleMap?.setOnMarkerClickListener(view)
            }
            // Each enabled filter is applied again and its button tinted from the same flag. The
            // KML filter is applied but has no button to tint.
            if (view.posEnabled) {
                view.applyFilter(FilterType.POS)
                view.tintFabColor(view.posEnabled, view.binding!!.fabPos)
            }
            if (view.agentEnabled) {
                view.applyFilter(FilterType.AGENTE)
                view.tintFabColor(view.agentEnabled, view.binding!!.fabAgente)
            }
            if (view.parquimetroEnabled) {
                view.applyFilter(FilterType.PARQUIMETRO)
                view.tintFabColor(view.parquimetroEnabled, view.binding!!.fabParquimetro)
            }
            if (view.sensorEnabled) {
                view.applyFilter(FilterType.SENSOR)
                view.tintFabColor(view.sensorEnabled, view.binding!!.fabSensor)
            }
            if (view.kmlEnabled) {
                view.applyFilter(FilterType.KML)
            }
            // Markers are redrawn only while the fragment is added and the map exists. The pager
            // items are set whenever the fragment is added, with or without a map.
            if (view.isAdded) {
                val vehicles = view.vehicles
                if (view.googleMap != null) {
                    // Every marker in markerMap is removed from the map before new ones are added.
                    for (marker in view.markerMap.values) {
                        (marker as com.google.android.gms.maps.model.Marker).remove()
                    }
                    val screenLanguages = view.getPreferences().screenLanguages()
                    for (item in vehicles) {
                        val vehicle = item as Vehicle
                        val usage = vehicle.usage
                        // A vehicle gets a marker only when its usage exists and is active, and
                        // "B" vehicles get no marker on this path.
                        if (usage != null && vehicle.usage != null && usage.actived) {
                            if (vehicle.type != "B") {
                                // A journey status of 5 selects a second set of icons and fills
                                // the irregularity card from the IRREGULARITY_NOTICE screen text.
                                // A missing entry leaves both texts empty.
                                if (usage.jorneyStatus == 5) {
                                    if (screenLanguages != null) {
                                        var languages: ScreenLanguages? = null
                                        // The first entry named IRREGULARITY_NOTICE wins, and
                                        // later entries with that name are ignored.
                                        for (entry in screenLanguages) {
                                            if (entry.name == "IRREGULARITY_NOTICE") {
                                                languages = entry
                                                break
                                            }
                                        }
                                        view.binding!!.irregularityTitle.text = languages?.title ?: ""
                                        view.binding!!.irregularityDescription.text = languages?.description ?: ""
                                    }
                                    // Types M, C and D each get their own icon. Any other type
                                    // falls back to the icon C uses.
                                    if (vehicle.type == "M") {
                                        view.addVehicleMarker(vehicle, 2131231195)
                                        continue
                                    }
                                    if (vehicle.type == "C") {
                                        view.addVehicleMarker(vehicle, 2131231207)
                                        continue
                                    }
                                    if (vehicle.type == "D") {
                                        view.addVehicleMarker(vehicle, 2131231205)
                                        continue
                                    }
                                    view.addVehicleMarker(vehicle, 2131231207)
                                    continue
                                }
                                // The same type rule as above, with the icon set used when the
                                // journey status is not 5.
                                if (vehicle.type == "M") {
                                    view.addVehicleMarker(vehicle, 2131231194)
                                    continue
                                }
                                if (vehicle.type == "C") {
                                    view.addVehicleMarker(vehicle, 2131231206)
                                    continue
                                }
                                if (vehicle.type == "D") {
                                    view.addVehicleMarker(vehicle, 2131231204)
                                    continue
                                }
                                view.addVehicleMarker(vehicle, 2131231206)
                            }
                        }
                    }
                }
                // The pager gets the whole response, including "B" vehicles and vehicles without
                // an active usage that got no marker.
                val items = ArrayList<Any?>()
                items.addAll(response)
                // A station build pages its stations (the card pager casts its items so): they stay.
                if (!AppFlavors.isFirstStationFlavor()) view.mapHelper.setItems(items)
            }
            return
        }
        // The card is hidden both through setIrregularityVisible and by its visibility, then the
        // toggle flips and the bike and station filters are applied again if they are enabled.
        view.setIrregularityVisible(false)
        // The card is hidden and takes no layout space.
        view.binding!!.irregularityCard.visibility = View.GONE
        view.irregularityToggle = !view.irregularityToggle
        if (view.bikeEnabled) {
            view.applyFilter(FilterType.BIKE)
        }
        if (view.stationsEnabled) {
            view.applyFilter(FilterType.STATIONS)
        }
        val list = ArrayList<Any?>()
        // Bike-only builds show bikes. With no bikes they show tickets without an active trip, and with
        // neither they show the stored stations. A null ticket list with no bikes leaves the
        // cluster empty.
        if (AppFlavors.isBikeOnlyFlavor()) {
            val bikes = ArrayList<Any?>()
            for (item in response) {
                if ((item as Vehicle).type == "B") {
                    bikes.add(item)
                }
            }
            // addAll returns false when nothing was added, and that moves on to the next source.
            // Example: no "B" vehicles and tickets [on a trip, not on a trip] give only the ticket
            // not on a trip.
            if (!list.addAll(bikes)) {
                val tickets = view.getPreferences().getTicketList()
                if (tickets != null) {
                    val openTickets = ArrayList<Any?>()
                    for (ticket in tickets) {
                        // The test tripActive != true keeps tickets whose flag is null as well as
                        // false.
                        if (ticket.tripActive != true) {
                            openTickets.add(ticket)
                        }
                    }
                    if (!list.addAll(openTickets)) {
                        // A null stations response adds nothing, because orEmpty turns the missing
                        // list into an empty one.
                        list.addAll(
                            view.getPreferences().stations.response?.stations.orEmpty()
                        )
                    }
                }
            }
        } else if (!AppFlavors.isBikeFlavor() && !AppFlavors.isBikeTicketFlavor()
            && !AppFlavors.isCytaDorFlavor() && !AppFlavors.isBikeRentalFlavor()
        ) {
            // Flavors outside this station list show the whole response as cars. Station flavors
            // set STATION and add nothing, so the pager is given an empty list.
            if (!AppFlavors.isStationFlavor() && !AppFlavors.isStationKioskFlavor()
                && !AppFlavors.isStationTerminalFlavor() && !AppFlavors.isStationPointFlavor()
                && !AppFlavors.isBikeDockFlavor() && !AppFlavors.isDockStationFlavor()
                && !AppFlavors.isStationNetworkFlavor() && !AppFlavors.isStationListFlavor()
            ) {
                view.displayType = VehicleType.CAR
                list.addAll(response)
            } else {
                view.displayType = VehicleType.STATION
            }
        } else {
            // The remaining bike flavors show bikes, tickets without an active trip and the stored stations
            // together, not as fallbacks.
            val bikes = ArrayList<Any?>()
            for (item in response) {
                if ((item as Vehicle).type == "B") {
                    bikes.add(item)
                }
            }
            // Example: bikes [B1], tickets [on a trip, not on a trip] and stations [S1, S2] give
            // [B1, ticket not on a trip, S1, S2].
            list.addAll(bikes)
            val tickets = view.getPreferences().getTicketList()
            if (tickets != null) {
                val openTickets = ArrayList<Any?>()
                for (ticket in tickets) {
                    if (ticket.tripActive != true) {
                        openTickets.add(ticket)
                    }
                }
                list.addAll(openTickets)
            }
            list.addAll(view.getPreferences().stations.response?.stations.orEmpty())
        }
        // A first-station build keeps the pager's current items on this path as well.
        if (!AppFlavors.isFirstStationFlavor()) view.mapHelper.setItems(list)
    }

    /**
     * SessionListener callback with a message. Each kind hides its indicator wherever its view
     * lives and shows the text with code 401, except kind 8, whose loader is left as it is.
     */
    override fun onSessionError(s: String) {
        when (kind) {
            0 -> showLoginSessionError(s)
            1 -> showActivedVehicleSessionError(s)
            2 -> showProblemsSessionError(s)
            3 -> showCreditCardSessionError(s)
            4 -> showDorleMexSessionError(s)
            8 -> showHistoryError("Erro de Sessão", 401, s)
            9 -> showMapsSessionError(s)
            10 -> showSelbeNoSessionError(s)
            11 -> {
                (view as RatesView).showLoading(false)
                (view as RatesView).showProgress(false)
                (view as RatesView).showError(ErrorMessage(true, true, Message("Erro de Sessão", s, null, 401)))
            }
            12 -> {
                (pendingRequest as TicketsView).showLoading(false)
                (pendingRequest as TicketsView).showError(ErrorMessage(true, true, Message("Erro de Sessão", s, null, 401)))
            }
            13 -> showDebitSessionError(s)
            14 -> showActivateParkingSessionError(s)
            else -> showParkingSessionError(s)
        }
    }

    fun activateParking(response: ParkingForm) {
        (pendingRequest as ActivateParkingView).showProgress(true)
        // The request goes in interactor and ACTIVATE in requestType, the pair the kind 14 replay
        // reads. Only progress is turned on here.
        interactor = response
        requestType = ActivateParkingAction.ACTIVATE
        val disposables = this.disposables as DisposableBag
        val parkingInteractor = this.view as ActivateParkingInteractor
        val context = this.context as Context
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(context, 4).retrofit().create(ActivateParkingApi::class.java) as ActivateParkingApi
        val map = HashMap<String, String>()
        // Activation uses ws10. deactivateParking uses ws20 with the same API and the same
        // observer class.
        RequestSigner.addService("ws10", map)
        map.putAll(response.map)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.activate(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        val observer = ActivateParkingObserver(parkingInteractor, this, context, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * No indicator is turned on here. On a 503, handleError's kind 1 branch turns on the
     * MapFragment loader kept in interactor.
     */
    fun getActivedVehicle(request: ActivedVehicleRequest.VehicleRequest) {
        pendingRequest = request
        requestType = ActivedVehicleRequestType.ACTIVED_VEHICLE
        val disposables = this.disposables as DisposableBag
        val vehicleInteractor = this.view as ActivedVehicleInteractor
        val context = this.context as Context
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(context, 4).retrofit().create(ActivedVehicleApi::class.java) as ActivedVehicleApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws13", map)
        map.putAll(request.params)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.getActivedVehicle(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        val observer = ActivedVehicleObserver(vehicleInteractor, this, context, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * The card params go in interactor and ADD_CARD in requestType for the kind 3 replay, with the
     * CreditCardView read from pendingRequest.
     */
    fun registerCard(creditCard: CreditCardParams) {
        (pendingRequest as CreditCardView).showLoading(true)
        interactor = creditCard
        requestType = CreditCardRequestType.ADD_CARD
        val disposables = this.disposables as DisposableBag
        val cardInteractor = this.view as CreditCardInteractor
        val context = this.context as Context
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(context, 4).retrofit().create(CreditCardApi::class.java) as CreditCardApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws2", map)
        map.putAll(creditCard.map)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.registerCard(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        // RegisterCardObserver and DeleteCardObserver are both aliases of CreditCardSaveCallback,
        // so adding and deleting a card report through the same class; only ws2 and ws3 tell the
        // calls apart.
        val observer = RegisterCardObserver(cardInteractor, this, context, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * ADD_USER sends the replay back here. The call shares sendRequest with validateEmail, under
     * ws12.
     */
    fun addUser(request: UserRegistrationRequest) {
        (view as LoginView).setLoading(true)
        pendingRequest = request
        requestType = LoginRequestType.ADD_USER
        val disposables = this.disposables as DisposableBag
        val loginInteractor = this.interactor as LoginInteractor
        val context = this.context as Context
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(context, 4).retrofit().create(LoginApi::class.java) as LoginApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws12", map)
        map.putAll(request.map)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.sendRequest(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        val observer = LoginResponseSubscriber(loginInteractor, this, context, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * z true means the session was renewed. The last request is marked as resent, then the saved
     * type picks the method that sends it again from the field this kind keeps it in. z false
     * shows this kind's session error with a fixed message.
     */
    override fun onSessionRefreshed(z: Boolean) {
        // The mark is set before dispatch because each resend stores the same request object
        // again, and answersResend compares that object by identity.
        if (z) resentRequest = lastRequest()
        when (kind) {
            0 -> {
                if (z) {
                    // A null or unlisted type only logs and leaves the view as it is.
                    when (requestType as LoginRequestType?) {
                        LoginRequestType.VALIDATE_SMS -> validateSms(pendingRequest as ValidateSMSRequest)
                        LoginRequestType.VALIDATE_EMAIL -> validateEmail(pendingRequest as ValidateEmailRequest)
                        LoginRequestType.UPDATE_PROFILE_PICTURE -> updateProfilePicture(pendingRequest as UpdateProfilePictureRequest)
                        LoginRequestType.UPDATE_USER -> updateUser(pendingRequest as UpdateUserRequest)
                        LoginRequestType.ADD_USER -> addUser(pendingRequest as UserRegistrationRequest)
                        LoginRequestType.LOGIN -> serverLogin(pendingRequest as FullLoginRequest)
                        else -> Log.e("LoginPresenter", "Última requisição nula ou tipo desconhecido")
                    }
                } else {
                    showLoginSessionError("Não foi possível recuperar a sessão.")
                }
            }
            1 -> {
                if (z) {
                    when (requestType as ActivedVehicleRequestType?) {
                        ActivedVehicleRequestType.ACTIVED_VEHICLE -> getActivedVehicle(pendingRequest as ActivedVehicleRequest.VehicleRequest)
                        ActivedVehicleRequestType.RATING -> sendRating(pendingRequest as ActivedVehicleRequest.RatingRequest)
                        else -> Log.e("ActivedVehiclePresenter", "Última requisição nula ou tipo desconhecido")
                    }
                } else {
                    showActivedVehicleSessionError("Não foi possível recuperar a sessão.")
                }
            }
            2 -> {
                if (z) {
                    when (requestType as ProblemsRequestType?) {
                        // the pending request is never a ProblemRequest
                        ProblemsRequestType.PROBLEM -> throw ClassCastException()
                        ProblemsRequestType.STATION_INSERT_PROBLEM -> insertProblem(pendingRequest as SessionPreferences)
                        else -> Log.e("ProblemsPresenter", "Última requisição nula ou tipo desconhecido")
                    }
                } else {
                    showProblemsSessionError("Não foi possível recuperar a sessão.")
                }
            }
            3 -> {
                if (z) {
                    when (requestType as CreditCardRequestType?) {
                        CreditCardRequestType.ADD_CARD -> registerCard(interactor as CreditCardParams)
                        CreditCardRequestType.DELETE_CARD -> deleteCard(interactor as PaymentTokenParams)
                        else -> Log.e("CreditCardPresenter", "Última requisição nula ou tipo desconhecido")
                    }
                } else {
                    showCreditCardSessionError("Não foi possível recuperar a sessão.")
                }
            }
            4 -> {
                if (z) {
                    when (requestType as DorleMexRequestType?) {
                        DorleMexRequestType.COMBATE_A_FRAUDE -> getDorleMex(pendingRequest as DocumentUploadRequest)
                        DorleMexRequestType.NO_DOCUMENT -> getNoDocument(pendingRequest as GlobalIdRequest)
                        else -> Log.e("DorleMexPresenter", "Última requisição nula ou tipo desconhecido")
                    }
                } else {
                    showDorleMexSessionError("Não foi possível recuperar a sessão.")
                }
            }
            // History reads its type from interactor and checks both the request and the type for
            // null before calling loadHistory, logging whichever is missing.
            8 -> {
                if (z) {
                    val request = pendingRequest
                    if (request != null) {
                        val type = interactor as HistoryRequestType?
                        if (type != null) {
                            loadHistory(request, type)
                        } else {
                            Log.e("HistoryPresenter", "Tipo de requisição nulo.")
                        }
                    } else {
                        Log.e("HistoryPresenter", "Última requisição nula.")
                    }
                } else {
                    showHistoryError("Erro de Sessão", 401, "Não foi possível recuperar a sessão.")
                }
            }
            // The loader is turned on before the type is checked, and a null type then only logs.
            9 -> {
                if (z) {
                    (view as MapFragment).setLoading(true)
                    val type = requestType as MapsRequestType?
                    if (type != null) {
                        when (type) {
                            MapsRequestType.RELEASE_BIKE -> selbeNoOutsideAllowedArea(pendingRequest as VehicleRequest.SelbeNoOutsideAllowedArea)
                            MapsRequestType.FINISH_JOURNEY -> finishJourney(pendingRequest as VehicleRequest.FinishJorney)
                        }
                    } else {
                        Log.e("MapsPresenter", "Tipo da última requisição nulo")
                    }
                } else {
                    showMapsSessionError("Não foi possível recuperar a sessão.")
                }
            }
            // Kind 10 reads the type from interactor and casts the request out of view, the fields
            // openGprs and removeBike fill.
            10 -> {
                if (z) {
                    (pendingRequest as SelbeNoView).showLoading(true)
                    val type = interactor as SelbeNoRequestType?
                    if (type != null) {
                        when (type) {
                            SelbeNoRequestType.RELEASE_BIKE -> removeBike(view as RemoveBikeRequest)
                            SelbeNoRequestType.OPEN_GPRS -> openGprs(view as DeviceSession)
                        }
                    } else {
                        Log.e("SelbeNoPresenter", "Tipo da última requisição nulo")
                    }
                } else {
                    showSelbeNoSessionError("Não foi possível recuperar a sessão.")
                }
            }
            // Each rate type is replayed through executeRateRequest with an ActionTask built from
            // its own number and the saved request. A null or unlisted type falls to else and
            // shows a 400 error.
            11 -> {
                if (z) {
                    when (interactor as RateRequestType?) {
                        RateRequestType.RATE_SECTOR -> {
                            val request = pendingRequest as SectorVehicleParams
                            executeRateRequest(RateRequestType.RATE_SECTOR, request, ActionTask(4, this, request))
                        }
                        RateRequestType.OPEN_RATE -> {
                            val request = pendingRequest as CardPaymentParams
                            executeRateRequest(RateRequestType.OPEN_RATE, request, ActionTask(5, this, request))
                        }
                        RateRequestType.GET_RATES -> {
                            val request = pendingRequest as LocationParams
                            executeRateRequest(RateRequestType.GET_RATES, request, ActionTask(7, this, request))
                        }
                        RateRequestType.RECOVER_OPEN_RATE -> {
                            val request = pendingRequest as ImeiParams
                            executeRateRequest(RateRequestType.RECOVER_OPEN_RATE, request, ActionTask(3, this, request))
                        }
                        RateRequestType.BIKES_RATE -> {
                            val request = pendingRequest as ProjectParams
                            executeRateRequest(RateRequestType.BIKES_RATE, request, ActionTask(6, this, request))
                        }
                        // the pending request is never a GetParkingOptionRequest
                        RateRequestType.PARKING_OPTION -> throw ClassCastException()
                        else -> {
                            (view as RatesView).showError(
                                ErrorMessage(true, true, Message("Erro", "Requisição anterior desconhecida.", null, 400))
                            )
                        }
                    }
                } else {
                    (view as RatesView).showLoading(false)
                    (view as RatesView).showProgress(false)
                    (view as RatesView).showError(
                        ErrorMessage(true, true, Message("Sessão expirada", "Não foi possível renovar a sessão.", null, 401))
                    )
                }
            }
            // GET_TICKETS goes back through getTickets. The other types rebuild their call, with
            // BookBikeCall and ReleaseStationCall taking 0 for the plain form and 1 for the NEW_
            // form.
            12 -> {
                if (z) {
                    when (requestType as TicketRequestType?) {
                        TicketRequestType.BOOK_BIKE -> {
                            val request = interactor as TicketRequestFull
                            executeTicketRequest(TicketRequestType.BOOK_BIKE, request, BookBikeCall(this, request, 0))
                        }
                        TicketRequestType.CANCEL_BOOK -> {
                            val request = interactor as TicketRequestRate
                            executeTicketRequest(TicketRequestType.CANCEL_BOOK, request, ActionTask(9, this, request))
                        }
                        TicketRequestType.GET_TICKETS -> {
                            getTickets(interactor as FirebaseRequest)
                        }
                        TicketRequestType.GET_TICKETS_STATION -> {
                            val request = interactor as StationFirebaseRequest
                            executeTicketRequest(TicketRequestType.GET_TICKETS_STATION, request, ActionTask(10, this, request))
                        }
                        TicketRequestType.CANCEL_TICKET -> {
                            val request = interactor as RenewRequest
                            executeTicketRequest(TicketRequestType.CANCEL_TICKET, request, ActionTask(11, this, request))
                        }
                        TicketRequestType.RELEASE_STATION -> {
                            val request = interactor as TicketRequestFull
                            executeTicketRequest(TicketRequestType.RELEASE_STATION, request, ReleaseStationCall(this, request, 0))
                        }
                        TicketRequestType.NEW_BOOK_BIKE -> {
                            val request = interactor as TicketRequestFull
                            executeTicketRequest(TicketRequestType.NEW_BOOK_BIKE, request, BookBikeCall(this, request, 1))
                        }
                        TicketRequestType.NEW_RELEASE_STATION -> {
                            val request = interactor as TicketRequestFull
                            executeTicketRequest(TicketRequestType.NEW_RELEASE_STATION, request, ReleaseStationCall(this, request, 1))
                        }
                        else -> {
                            (pendingRequest as TicketsView).showLoading(false)
                            (pendingRequest as TicketsView).showError(
                                ErrorMessage(true, true, Message("Erro", "Requisição anterior desconhecida.", null, 400))
                            )
                        }
                    }
                } else {
                    (pendingRequest as TicketsView).showLoading(false)
                    (pendingRequest as TicketsView).showError(
                        ErrorMessage(true, true, Message("Erro de Sessão", "Não foi possível recuperar a sessão.", null, 401))
                    )
                }
            }
            // The loader is turned on before dispatch, and a null type only logs.
            13 -> {
                if (z) {
                    (view as DebitView).showLoading(true)
                    when (requestType as DebitRequestType?) {
                        null -> Log.e("DebitPresenter", "Última requisição nula")
                        DebitRequestType.DEBITO -> getDebito(pendingRequest as DebitForm)
                        DebitRequestType.DEBITO_URL -> getDebitoUrl(pendingRequest as DebitoRequest.GetDebitoUrlRequest)
                        // the pending request is never a GetDebitoBikeRequest
                        DebitRequestType.DEBITO_BIKE -> throw ClassCastException()
                    }
                } else {
                    showDebitSessionError("Não foi possível recuperar a sessão.")
                }
            }
            // Both indicators are turned on before dispatch, then the request is cast out of
            // interactor for the saved action.
            14 -> {
                if (z) {
                    (pendingRequest as ActivateParkingView).showLoading(true)
                    (pendingRequest as ActivateParkingView).showProgress(true)
                    when (requestType as ActivateParkingAction?) {
                        null -> Log.e("ActivateParkingPresenter", "Última requisição nula.")
                        ActivateParkingAction.ACTIVATE -> activateParking(interactor as ParkingForm)
                        // the pending request is never a CancelRenewalParkingRequest
                        ActivateParkingAction.CANCEL_RENEWAL -> throw ClassCastException()
                        ActivateParkingAction.DEACTIVATE -> deactivateParking(interactor as ActivateParkingRequest.DeactivateParkingRequest)
                    }
                } else {
                    showActivateParkingSessionError("Não foi possível recuperar a sessão.")
                }
            }
            else -> {
                // The parking kinds turn on the ParkingView loader kept in context and replay from
                // pendingRequest according to the ParkingRequestType.
                if (z) {
                    (context as ParkingView).showLoading(true)
                    when (requestType as ParkingRequestType?) {
                        null -> Log.e("ParkingPresenter", "Última requisição nula ou tipo indefinido")
                        ParkingRequestType.OPTION -> loadParkingOption(pendingRequest as ParkingLocationParams)
                        ParkingRequestType.PARKING -> getParking(pendingRequest as ParkingRequest.GetParkingRequest)
                        ParkingRequestType.BY_SECTOR -> getParkBySector(pendingRequest as ParkingRequest.GetParkBySectorRequest)
                    }
                } else {
                    showParkingSessionError("Não foi possível recuperar a sessão.")
                }
            }
        }
    }

    /**
     * Unlike the other request methods this one uses a Single with separate consumers:
     * ResultDispatcher handles success and CafErrorHandler handles errors, each wrapped by
     * ActionAdapter. COMBATE_A_FRAUDE is the type the kind 4 replay sends back here.
     */
    fun getDorleMex(request: DocumentUploadRequest) {
        (view as DorleMexActivity).setLoadingVisible(true)
        pendingRequest = request
        requestType = DorleMexRequestType.COMBATE_A_FRAUDE
        val disposables = this.disposables as DisposableBag
        val fraudInteractor = this.context as DorleMexInteractor
        val activity = this.interactor as DorleMexActivity
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(activity, 4).retrofit().create(DorleMexApi::class.java) as DorleMexApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws65", map)
        map.putAll(request.map)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val single = api.getDorleMex(map)
        val scheduler = IoSchedulers.io
        // requireNonNull throws at once with "scheduler is null" if IoSchedulers.io is null,
        // before anything is subscribed.
        Objects.requireNonNull(scheduler, "scheduler is null")
        val subscribedOn = single.subscribeOn(scheduler)
        val mainThread = AndroidSchedulers.mainThread()
        // Results are delivered on Android's main thread through AndroidSchedulers.mainThread(),
        // so both consumers run there.
        val observedOn = subscribedOn.observeOn(mainThread)
        val onSuccess = ActionAdapter(ResultDispatcher(fraudInteractor, this), 13)
        val onError = ActionAdapter(CafErrorHandler(this, fraudInteractor, message, activity), 14)
        // ConsumerSingleObserver is itself a Disposable, so the bag can keep it like the observers
        // of the other methods.
        val observer = ConsumerSingleObserver(onSuccess, onError)
        observedOn.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * No indicator is turned on here. DEACTIVATE is saved so that the kind 14 replay calls this
     * method again with the request taken from interactor.
     */
    fun deactivateParking(response: ActivateParkingRequest.DeactivateParkingRequest) {
        interactor = response
        requestType = ActivateParkingAction.DEACTIVATE
        val disposables = this.disposables as DisposableBag
        val parkingInteractor = this.view as ActivateParkingInteractor
        val context = this.context as Context
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(context, 4).retrofit().create(ActivateParkingApi::class.java) as ActivateParkingApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws20", map)
        map.putAll(response.params)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.deactivate(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        val observer = ActivateParkingObserver(parkingInteractor, this, context, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * DEBITO sends the replay back here with pendingRequest cast to DebitForm. Both debit calls
     * report through DebitObserver.
     */
    fun getDebito(response: DebitForm) {
        (view as DebitView).showLoading(true)
        pendingRequest = response
        requestType = DebitRequestType.DEBITO
        val disposables = this.disposables as DisposableBag
        val bikeInteractor = this.interactor as BikeInteractor
        val context = this.context as Context
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(context, 4).retrofit().create(DebitApi::class.java) as DebitApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws25", map)
        map.putAll(response.params)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.getDebito(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        val observer = DebitObserver(bikeInteractor, this, context, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Differs from getDebito only in the saved type, the service ws42 and the API method
     * getDebitoUrl.
     */
    fun getDebitoUrl(response: DebitoRequest.GetDebitoUrlRequest) {
        (view as DebitView).showLoading(true)
        pendingRequest = response
        requestType = DebitRequestType.DEBITO_URL
        val disposables = this.disposables as DisposableBag
        val bikeInteractor = this.interactor as BikeInteractor
        val context = this.context as Context
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(context, 4).retrofit().create(DebitApi::class.java) as DebitApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws42", map)
        map.putAll(response.params)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.getDebitoUrl(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        val observer = DebitObserver(bikeInteractor, this, context, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * The request goes in interactor and DELETE_CARD in requestType, so the kind 3 replay calls
     * this method again.
     */
    fun deleteCard(deleteCardRequest: PaymentTokenParams) {
        (pendingRequest as CreditCardView).showLoading(true)
        interactor = deleteCardRequest
        requestType = CreditCardRequestType.DELETE_CARD
        val disposables = this.disposables as DisposableBag
        val cardInteractor = this.view as CreditCardInteractor
        val context = this.context as Context
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(context, 4).retrofit().create(CreditCardApi::class.java) as CreditCardApi
        val map = HashMap<String, String>()
        RequestSigner.addService("ws3", map)
        map.putAll(deleteCardRequest.map)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.deleteCard(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        val observer = DeleteCardObserver(cardInteractor, this, context, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * Saving FINISH_JOURNEY lets onSessionRefreshed resend this request after a renewal.
     */
    fun finishJourney(request: VehicleRequest.FinishJorney) {
        (view as MapFragment).setLoading(true)
        pendingRequest = request
        requestType = MapsRequestType.FINISH_JOURNEY
        val disposables = this.disposables as DisposableBag
        val mapsInteractor = this.interactor as MapsInteractor
        val context = this.context as Context
        val message = TimerUtils.createAlertMessage()
        val api = G1_2(context, 4).retrofit().create(VehicleApi::class.java) as VehicleApi
        val map = HashMap<String, String>()
        // Shares VehicleApi with selbeNoOutsideAllowedArea but calls finishJourney under ws14
        // instead of ws15.
        RequestSigner.addService("ws14", map)
        map.putAll(request.params)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        val observable = RxExtensions.observeOnMain(api.finishJourney(map).subscribeOn(IoSchedulers.io), "observeOn(...)")
        val observer = FinishJourneyObserver(mapsInteractor, this, context, message)
        observable.subscribe(observer)
        disposables.add(observer)
    }

    /**
     * The problem report forms (kind 2), sent as the ws37 report through insertProblem: the picked
     * items' ids as the issue list, the text as the description. A report about the pass in use
     * (setFinishInventory) carries its ticket, station and dock.
     */
    fun setFinishInventory(projectId: String, ticket: Ticket?, items: List<br.com.renvavex.plataformamobc.data.models.Item>, problemId: String) =
        insertProblem(problemForm(projectId, ticket, problemId, items))

    /**
     * The title and description are joined with " - ", so "Lost" and "left at dock" are sent as
     * "Lost - left at dock". No ticket is passed, so the three ticket fields are empty.
     */
    fun setReportLoss(projectId: String, title: String, description: String, items: List<br.com.renvavex.plataformamobc.data.models.Item>, problemId: String) =
        insertProblem(problemForm(projectId, null, "$title - $description", items))

    /**
     * Sends the description as given with no ticket, so the ticket token, position and station id
     * are all empty strings.
     */
    fun setReportProblems(projectId: String, description: String, items: List<br.com.renvavex.plataformamobc.data.models.Item>, problemId: String) =
        insertProblem(problemForm(projectId, null, description, items))

    /**
     * The values go to SessionPreferences in this order: token, globalId, ticket token, status
     * position, station id, description, item list, projectId. setFinishInventory passes its
     * problemId in the description slot.
     */
    private fun problemForm(projectId: String, ticket: Ticket?, description: String, items: List<br.com.renvavex.plataformamobc.data.models.Item>): SessionPreferences {
        val prefs = appPreferenceHelper as AppPreferenceHelper
        // The token falls back to getAccessToken() only when getUserToken() equals "". The item
        // ids are sent as Kotlin's list text, so ids 3 and 7 become "[3, 7]" and no items become
        // "[]".
        return SessionPreferences(if (prefs.getUserToken() == "") prefs.getAccessToken().orEmpty() else prefs.getUserToken(), prefs.user?.globalId.orEmpty(), ticket?.ticketToken.orEmpty(),
            ticket?.status?.position?.toString().orEmpty(), ticket?.status?.stationId?.toString().orEmpty(), description,
            items.map { it.id }.toString(), projectId)
    }

    /** Sends a message's callback (its token and the user); the answer is not used. */
    fun sendCallback(params: app.network.CallbackParams) {
        val disposables = this.disposables as DisposableBag
        val context = this.context as Context
        val api = G1_2(context, 4).retrofit().create(app.network.CallbackApi::class.java) as app.network.CallbackApi
        val map = HashMap<String, String>()
        RequestSigner.addService(app.network.CallbackApi.SERVICE, map)
        map.putAll(params.params)
        map["checksum"] = RequestSigner.sign(RequestSigner.join(map))
        // The anonymous observer drops every value and only logs errors with the tag "Plataforma".
        // No presenter or view method is called, so no indicator changes and no renewal starts.
        val observer = object : io.reactivex.observers.DisposableObserver<com.google.gson.JsonObject>() {
            override fun onNext(t: com.google.gson.JsonObject) {}
            override fun onError(e: Throwable) {
                android.util.Log.e("Plataforma", "Error: ", e)
            }
            override fun onComplete() {}
        }
        // Subscribed like the other calls, through the io scheduler and observeOnMain, and the
        // observer is added to the bag after subscribe.
        RxExtensions.observeOnMain(api.sendCallback(map).subscribeOn(IoSchedulers.io), "observeOn(...)").subscribe(observer)
        disposables.add(observer)
    }
}

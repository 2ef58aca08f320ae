/*
 * One class serves as many screen presenters at once, and the Int kind chosen by the constructor
 * decides which request, error and result path each shared method follows. Each entry point shows
 * loading, stores its request in lastRequest, builds a Retrofit service from the screen context,
 * fills a HashMap with a service id, the request values and a checksum, then subscribes an
 * observer on the main scheduler and keeps it in the DisposableBag. handleError and onMessageError
 * show errors directly, but a 503 starts a renewal on this instance's SessionRenewer with the
 * stored session token. The renewer reports back through the SessionListener overrides:
 * onSessionRefreshed resends lastRequest through the same entry point, and onSessionError shows a
 * 401 session message. view, preferences and one of interactor or context must be assigned through
 * the public fields before anything runs, and which slot holds the screen differs by kind.
 */
package app.presenter

import account.AcceptedTermView
import account.AcceptedTermObserver
import account.ValidateTokenView
import app.auth.DeleteAccountApi
import request.UserTokenRequest as DeleteAccountRequest
import android.app.Activity
import android.content.Context
import android.util.Log
/* library half: androidx.lifecycle.l0_2 */
/* library half: backends.TransportBackends */
import boleto.BoletoInteractor
import app.buycredits.BoletoCallback as BoletoObserver
import boleto.BoletoView
import app.buycredits.BuyCreditCallback as BuyCreditObserver
import boletoapi.BoletoApi
import boletoapi.BoletoRequest
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Message
import br.com.renvavex.plataformamobc.data.models.response.BuyCreditResponse
import br.com.renvavex.plataformamobc.data.models.response.BuySubscriptionResponse
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import br.com.renvavex.plataformamobc.data.models.response.RootResponse
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import br.com.renvavex.plataformamobc.ui.activities.address.ProfileAddressActivity
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity
import br.com.renvavex.plataformamobc.ui.activities.ixmevex.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity
import br.com.renvavex.plataformamobc.ui.activities.elderly.ElderlyActivity
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.message.MessageActivity
import br.com.renvavex.plataformamobc.ui.activities.promotionalcode.PromotionalCodeActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAddressActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterSmsActivity
import br.com.renvavex.plataformamobc.ui.activities.selfie.DorleMexActivity
import app.userdata.UserData as ChatRequest
import app.chatbot.ChatBotCallback as ChatBotObserver
import app.error2.ImageHelpers as CommonHelpers
/* library half: collections.OptionalApiMap */
import app.network.RetrofitFactory as G1_2
import app.analytics.CameraSupport as ElderlyInteractor
import app.analytics.DeviceUtils as GeneralInteractor
/* library half: core.MonotonicClock */
import app.analytics.DummyMediaDrm as PaymentInteractor
/* library half: core.WallClock */
import app.payment.BuyCreditApi
import creditapi.BuyCreditRequest
import app.payment.ChatBotApi
import app.profile.DeleteAccountObserver
import deleteaccount.DeleteAccountView
import dialogs.ErrorDialog
import disposables.DisposableBag
import app.elderly.BuyCreditCallback as ElderlyObserver
/* library half: events.EncodedBody */
/* library half: events.TransportEvent */
/* library half: eventstore.EventRepository */
/* library half: eventstore.HealthMetricsStore */
/* library half: files.FileStorage */
import app.util.RequestSigner as RequestHelpers
import app.history.pager.PaymentHistoryResponseCallback as PaymentHistoryObserver
import request.PaymentHistoryApi
import request.UserTokenRequest as PaymentHistoryRequest
import app.ui.InfoPresenter as InfoObserver
import info.InfoView
import app.data.InfoApi
import app.data.SessionTokens as InfoRequest
import app.errors.GatewayErrorHandler as InfoInteractor
/* library half: app.task.ProviderFactory */
import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
/* library half: keys.AssignmentList */
/* library half: keys.KeyValues */
/* library half: keys.MetadataStore */
import kotlin.jvm.internal.Ref
/* library half: locking.StoreLock */
import messageapi.MessageApi
import app.auth2.UserSession as MessageRequest
import messages.MessageObserver
/* library half: metadata.MetadataKeys */
import app.ixmevex.confirm.BuySubscriptionCallback as BuySubscriptionObserver
import app.ixmevex.confirm.UserResponseCallback as GeneralPaymentObserver
import payment.GeneralPaymentView
import paymentapi.GeneralPaymentRequest
import app.errors.ErrorHandler as ObmeRixInteractor
import app.session2.RequestApi as ObmeRixApi
import app.session2.ObmeRixRequest
import app.obmerix.ObmeRixCallback as ObmeRixObserver
import pix.PixObserver
import pix.PixView
import pixapi.PixApi
import app.payment.pix.PixRequest
import app.json.types.AppPreferenceHelper
import promocode.ResultDialogListener
import app.promo.PromoCodeObserver as PromotionalCodeObserver
/* library half: provision.InstanceProvider */
import purchaseapi.BuySubscriptionApi
import purchaseapi.BuySubscriptionRequest
import purchaseapi.ElderlyApi
import app.api.ElderlyRequestParams as ElderlyRequest
import purchaseapi.GeneralPaymentApi
import purchaseapi.PromotionalCodeApi
import app.api.CodeRequestParams as PromotionalCodeRequest
import register.RegisterPhoneObserver
import register.RegisterPhoneView
import app.addressregister.RegisterSmsResponseCallback as SmsCodeObserver
import account.AcceptedTermObserver as ValidateUserObserver
import register.ValidateUserView
import app.addressregister.ZipcodeAddressCallback as ZipcodeObserver
import app.repository.ZipcodeRepository as MessageInteractor
import registration.RegistrationInteractor
import session.PresenterSession as SessionRenewer
import app.schedulers.SchedulerProvider as AppSchedulers
import app.selfie.caf.UserResponseCallback as SelfieObserver
import selfieapi.SelfieApi
import api.request2.GetUserSelfieRequest as SelfieRequest
import app.irregularity.contract.SessionListener
/* library half: signin.SignInSettings */
import app.flags.FlagValueSupplier as PixInteractor
/* library half: upload.EventUploader */
/* library half: upload.UploadScheduler */
import api.request.GlobalIdTokenRequest as AcceptTermRequest
import api.request.CellphoneVerificationRequest as RegisterPhoneRequest
import api.request.PinCodeRequest as SmsCodeRequest
import api.request.AddressRequest as UpdateAddressRequest
import userapi.UserApi
import api.request.ValidateTokenRequest
import api.request.SignUpRequest as ValidateUserRequest
import api.request.ZipcodeRequest
/* library half: users.KeysWriteTask */
import app.login.LoginModel as UserInteractor
import app.ui.helpers.AppUiHelper as DialogHelper
import services.ServiceErrors as ErrorMessages
import app.util.RequestSigner
import views.BaseView
/* library half: workers.BackgroundWorker */

class RequestPresenter : /* ProviderFactory (the uploader factory of the library half), */ SessionListener {
    // Selects which presenter, builder or factory this instance acts as.
    @JvmField val kind: Int

    // The slots below are shared; what each one holds depends on [kind].
    @JvmField var disposables: Any? = null
    /**
     * Each instance gets its own SessionRenewer(3), except kind 14, which leaves this slot null.
     * handleError points the renewer's context and listener at this presenter just before every
     * renewal, so the renewer always reports to whichever instance asked last.
     */
    @JvmField var sessionRenewer: Any? = null
    /**
     * Holds the interactor for most kinds. For kinds 3 and 6 to 12 the constructor writes the
     * interactor into context instead, and this slot is later read as the screen (kinds 6 to 10
     * and 12) or as the renewal context (kinds 3 and 11).
     */
    @JvmField var interactor: Any? = null
    /**
     * Holds the Context used both to build the Retrofit service and to renew the session. For
     * kinds whose constructor stores the interactor here, the Context is read from view or
     * interactor instead, so the caller must fill the slots to match the kind.
     */
    @JvmField var context: Any? = null
    /**
     * No constructor sets this slot, so the caller must assign an AppPreferenceHelper before any
     * 503 arrives. Every renewal reads the session token from it, and a null slot throws
     * UninitializedPropertyAccessException through notInitialized.
     */
    @JvmField var preferences: Any? = null
    /**
     * The screen that loading and errors go to for most kinds, assigned by the caller or by
     * attachView. For kinds 6 to 10 and 12 this slot supplies the Context instead, while the
     * screen lives in interactor.
     */
    @JvmField var view: Any? = null
    /**
     * Written by every entry point before it sends, so it holds the last request this instance
     * issued. onSessionRefreshed casts it back to the kind's request type and resends it, and
     * answersResend compares it by identity with resentRequest.
     */
    @JvmField var lastRequest: Any? = null
    // The request onSessionRefreshed last resent; an error answering it is shown, not renewed again.
    private var resentRequest: Any? = null

    /* library half (copied library internals of served libraries: Play services sign-in settings, datatransport's event builder and uploader factory, Crashlytics' metadata keys; the libraries do this work themselves): kept out of compilation
    constructor(
        scopes: Set<*>?,
        apiSettings: OptionalApiMap?,
        packageName: String?,
        className: String?,
        signInSettings: SignInSettings?
    ) {
        // Kind 22 layout: preferences holds the scopes, view the api map, interactor the package
        // name, disposables the class name, sessionRenewer the sign-in settings, and context the
        // combined scopes.
        kind = 22
        // A null scope set becomes the shared empty set. Otherwise the caller's set is wrapped
        // rather than copied, so changes the caller makes later show through preferences.
        val required: Set<*> = if (scopes == null) {
            Collections.EMPTY_SET
        } else {
            Collections.unmodifiableSet(scopes)
        }
        preferences = required
        val map: Map<*, *> = apiSettings ?: Collections.EMPTY_MAP
        view = map
        interactor = packageName
        disposables = className
        // A null signInSettings falls back to SignInSettings.DEFAULT, so this slot is never null
        // for kind 22.
        sessionRenewer = signInSettings ?: SignInSettings.DEFAULT
        // allScopes is a copy taken now. Its unmodifiable wrapper in context does not follow later
        // changes to the caller's set, unlike preferences.
        val allScopes = HashSet<Any?>(required)
        // Only an empty map gets past this check. The first value found is handed to
        // CommonHelpers.unexpectedElement and the result is thrown, so any entry in apiSettings makes
        // construction fail. A null map was already replaced by the empty map, so it passes.
        val iterator = map.values.iterator()
        if (iterator.hasNext()) {
            throw CommonHelpers.unexpectedElement(iterator)
        }
        context = Collections.unmodifiableSet(allScopes)
    }
    */

    constructor(interactor: PaymentInteractor) {
        // Kind 16 drives deleteAccount, which reads this PaymentInteractor from interactor. view
        // must later hold a DeleteAccountView and context any Context.
        kind = 16
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.interactor = interactor
    }

    /**
     * The Byte marker is never read. It only gives this constructor a signature distinct from the
     * single-argument GeneralInteractor constructor, which creates kind 20.
     */
    constructor(chatbotInteractor: GeneralInteractor, marker: Byte) {
        // Kind 21 drives sendChatMessage, which reads the GeneralInteractor from interactor and a
        // ChatBotActivity from context.
        kind = 21
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.interactor = chatbotInteractor
    }

    constructor(interactor: RegistrationInteractor) {
        // Kind 0 drives acceptTerm: interactor keeps the RegistrationInteractor, view must become
        // an AcceptedTermView and context any Context.
        kind = 0
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.interactor = interactor
    }

    constructor(interactor: MessageInteractor) {
        // Kind 3 stores its interactor in context, where loadMessages reads it as a
        // MessageInteractor. The MessageActivity then has to go in both view and interactor,
        // because the renewal context is read from interactor.
        kind = 3
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.context = interactor
    }

    constructor(interactor: ObmeRixInteractor) {
        // Kind 4 drives payWithObmeRix. Its screen is a ConfirmBuyCreditsActivity, the same type
        // as kind 18, and errors go through onError2.
        kind = 4
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.interactor = interactor
    }

    constructor(interactor: BoletoInteractor) {
        // Kind 17 drives generateBoleto, which checks that this interactor is set but does not
        // pass it to the observer.
        kind = 17
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.interactor = interactor
    }

    constructor(interactor: PixInteractor) {
        // Kind 5 drives payWithPix. It is the only kind for which attachView stores a PixView.
        kind = 5
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.interactor = interactor
    }

    constructor(interactor: InfoInteractor) {
        // Kind 2 drives validateToken: the InfoInteractor stays in interactor, view must be a
        // ValidateTokenView and context any Context.
        kind = 2
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.interactor = interactor
    }

    /**
     * Byte, Char and Int markers let three PaymentInteractor constructors coexist. None of them is
     * read, and each selects a different kind.
     */
    constructor(interactor: PaymentInteractor, marker: Byte) {
        // Kind 18 drives buyCredit, with a ConfirmBuyCreditsActivity expected in both view and
        // context.
        kind = 18
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.interactor = interactor
    }

    constructor(interactor: PaymentInteractor, marker: Char) {
        // Kind 19 drives buySubscription, with a ConfirmBuyActivity expected in both view and
        // context.
        kind = 19
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.interactor = interactor
    }

    constructor(interactor: PaymentInteractor, marker: Int) {
        // Kind 24 drives loadPaymentHistory. No branch names 24, so handleError, onSessionError
        // and onSessionRefreshed all reach it through their else branch.
        kind = 24
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.interactor = interactor
    }

    constructor(interactor: GeneralInteractor) {
        // Kind 20 drives requestGeneralPayment. attachView stores a GeneralPaymentView for this
        // kind and for every other kind except 5.
        kind = 20
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.interactor = interactor
    }

    constructor(userInteractor: UserInteractor) {
        // Kind 1 drives updateAddress, with a ProfileAddressActivity expected in both view and
        // context.
        kind = 1
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.interactor = userInteractor
    }

    constructor(interactor: InfoInteractor, marker: Byte) {
        // Kind 8 drives validateSmsCode. The InfoInteractor goes in context, so interactor must
        // later hold the RegisterSmsActivity that shows loading, and view the activity used as
        // Context.
        kind = 8
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.context = interactor
    }

    constructor(interactor: RegistrationInteractor, marker: Byte) {
        // Kind 9 drives validateUser. The RegistrationInteractor goes in context, interactor must
        // hold the ValidateUserView, and view the BaseView used as Context.
        kind = 9
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.context = interactor
    }

    constructor(interactor: UserInteractor, marker: Byte) {
        // Kind 6 drives applyPromotionalCode. The UserInteractor goes in context, interactor must
        // hold the PromotionalCodeActivity screen, and view the activity used as Context.
        kind = 6
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.context = interactor
    }

    constructor(interactor: UserInteractor, marker: Char) {
        // Kind 11 is the selfie kind; this constructor stores the UserInteractor in context.
        kind = 11
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.context = interactor
    }

    constructor(interactor: ElderlyInteractor) {
        // Kind 23 drives registerElderly, with an ElderlyActivity expected in view and context.
        // handleResponse's else branch treats the reply as a BuyCreditResponse.
        kind = 23
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.interactor = interactor
    }

    constructor(interactor: MessageInteractor, marker: Byte) {
        // Kind 10 drives registerAddress. The MessageInteractor goes in context, and a
        // RegisterAddressActivity is expected in interactor and view.
        kind = 10
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.context = interactor
    }

    constructor(interactor: PixInteractor, marker: Byte) {
        // Kind 7 drives registerPhone. The PixInteractor goes in context, interactor must hold the
        // RegisterPhoneView, and view the BaseView used as Context.
        kind = 7
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.context = interactor
    }

    constructor(kind: Int) {
        // The kind is taken as given, and no interactor is stored. The caller must then fill
        // whichever of interactor or context the chosen kind's entry point reads.
        this.kind = kind
        // Kind 14 is the event builder and needs no disposables or session renewer.
        if (kind != 14) {
            disposables = DisposableBag(0)
            sessionRenewer = SessionRenewer(3)
        }
    }

    constructor(infoInteractor: InfoInteractor, marker: Char) {
        // Kind 12 drives loadInfo. The InfoInteractor goes in context, interactor must hold the
        // InfoView screen, and view the BaseView used as Context.
        kind = 12
        disposables = DisposableBag(0)
        sessionRenewer = SessionRenewer(3)
        this.context = infoInteractor
    }

    /* library half (copied library internals of served libraries: Play services sign-in settings, datatransport's event builder and uploader factory, Crashlytics' metadata keys; the libraries do this work themselves): kept out of compilation
    constructor(
        contextProvider: InstanceProvider?,
        backendsProvider: InstanceProvider?,
        eventStoreProvider: InstanceProvider?,
        schedulerProvider: l0_2?,
        executorProvider: InstanceProvider?,
        lockProvider: InstanceProvider?,
        healthStoreProvider: InstanceProvider?
    ) {
        // Kind 15 only stores the providers here; nothing is resolved until get() runs.
        kind = 15
        preferences = contextProvider
        context = backendsProvider
        view = eventStoreProvider
        interactor = schedulerProvider
        disposables = executorProvider
        sessionRenewer = lockProvider
        lastRequest = healthStoreProvider
    }
    */

    /* library half (copied library internals of served libraries: Play services sign-in settings, datatransport's event builder and uploader factory, Crashlytics' metadata keys; the libraries do this work themselves): kept out of compilation
    constructor(sessionId: String?, fileStorage: FileStorage?, worker: BackgroundWorker?) {
        // Kind 13 layout: interactor and disposables hold two MetadataKeys over this instance, the
        // second with the flag set, which updateInternalKeys works on. view holds the session id,
        // preferences the MetadataStore over fileStorage, and context the worker that runs key
        // writes.
        kind = 13
        interactor = MetadataKeys(this, false)
        disposables = MetadataKeys(this, true)
        sessionRenewer = AssignmentList()
        // Starts with no reference and the mark cleared.
        lastRequest = AtomicMarkableReference<Any?>(null, false)
        view = sessionId
        preferences = MetadataStore(fileStorage)
        context = worker
    }
    */

    private fun notInitialized(name: String): Nothing =
        throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")

    /**
     * Loading is shown and the request saved in lastRequest before sending. This lets a 503
     * handled in handleError resend the same request after renewal.
     */
    fun updateAddress(request: UpdateAddressRequest) {
        (view as ProfileAddressActivity? ?: notInitialized("view")).showLoading(true)
        // The request is saved before the call goes out, so a 503 reply can resend it. A resend
        // from onSessionRefreshed stores the very same object again, which is what lets
        // answersResend recognise an error on it.
        lastRequest = request
        // Each slot lookup throws UninitializedPropertyAccessException when the slot is null, and
        // ClassCastException when it holds a different type, before anything is sent.
        val userInteractor = interactor as UserInteractor? ?: notInitialized("userInteractor")
        val ctx = context as ProfileAddressActivity? ?: notInitialized("context")
        // A fresh alert message is created on every call and handed only to this call's observer,
        // so concurrent calls never share one.
        val message = ErrorMessages.createAlertMessage()
        // A new UserApi service is created from the screen context on every call. Nothing is
        // cached between calls.
        val api = G1_2(ctx, 4).retrofit().create(UserApi::class.java) as UserApi
        val params = HashMap<String, String>()
        // The service id goes in first, then the request values and the checksum. The id is
        // therefore already in params when putAllSigned runs.
        RequestSigner.putService("ws49", params)
        // params is passed both as the target and as the third argument, along with the checksum
        // key name.
        RequestHelpers.putAllSigned(params, request.map, params, "checksum")
        // observeOn delivers the observer's callbacks on AppSchedulers.main, where the screen can
        // be updated. The stream returned by requireStream is the one that gets subscribed.
        val stream = RequestHelpers.requireStream(api.updateAddress(params).observeOn(AppSchedulers.main), "observeOn(...)")
        val observer = ProfileAddressObserver(userInteractor, this, ctx, message)
        // The same observer object is subscribed and then added to the bag, so disposing the bag
        // also ends this subscription.
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Kind 2 path: view is the ValidateTokenView, context a plain Context, and interactor the
     * InfoInteractor from the kind-2 constructor.
     */
    fun validateToken(request: ValidateTokenRequest) {
        (view as ValidateTokenView? ?: notInitialized("view")).showLoading(true)
        // Saved for the kind-2 resend in onSessionRefreshed.
        lastRequest = request
        val infoInteractor = interactor as InfoInteractor? ?: notInitialized("interactor")
        val ctx = context as Context? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(UserApi::class.java) as UserApi
        val params = HashMap<String, String>()
        // Only the service id and the UserApi method differ from the other UserApi entry points;
        // the signing steps are the same.
        RequestSigner.putService("ws70", params)
        RequestHelpers.putAllSigned(params, request.map, params, "checksum")
        val stream = RequestHelpers.requireStream(api.validateToken(params).observeOn(AppSchedulers.main), "observeOn(...)")
        // ValidateTokenObserver receives the InfoInteractor, this presenter, the context and the
        // alert message, in that order.
        val observer = ValidateTokenObserver(infoInteractor, this, ctx, message)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Kind 9 path with swapped slots: interactor holds the ValidateUserView, context the
     * RegistrationInteractor from the constructor, and view the BaseView used as Context.
     */
    fun validateUser(request: ValidateUserRequest) {
        ((interactor as BaseView? ?: notInitialized("view")) as ValidateUserView).showLoading(true)
        lastRequest = request
        val registrationInteractor = context as RegistrationInteractor? ?: notInitialized("interactor")
        // The BaseView in view is handed to G1_2 as the Context for the service and to the
        // observer.
        val ctx = view as BaseView? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(UserApi::class.java) as UserApi
        val params = HashMap<String, String>()
        RequestSigner.putService("ws84", params)
        RequestHelpers.putAllSigned(params, request.map, params, "checksum")
        val stream = RequestHelpers.requireStream(api.validateUser(params).observeOn(AppSchedulers.main), "observeOn(...)")
        // ValidateUserObserver is an alias of AcceptedTermObserver, so this call and acceptTerm
        // use observers of the same class.
        val observer = ValidateUserObserver(registrationInteractor, this, ctx, message)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Kind 10 path: interactor holds the RegisterAddressActivity that shows loading, context the
     * MessageInteractor, and view the activity used for the service.
     */
    fun registerAddress(request: ZipcodeRequest) {
        (interactor as RegisterAddressActivity? ?: notInitialized("view")).showLoading(true)
        lastRequest = request
        val messageInteractor = context as MessageInteractor? ?: notInitialized("interactor")
        val ctx = view as RegisterAddressActivity? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(UserApi::class.java) as UserApi
        val params = HashMap<String, String>()
        RequestSigner.putService("ws83", params)
        RequestHelpers.putAllSigned(params, request.map, params, "checksum")
        // findAddress is the UserApi call behind this entry point. onSessionRefreshed resends the
        // ZipcodeRequest under kind 10.
        val stream = RequestHelpers.requireStream(api.findAddress(params).observeOn(AppSchedulers.main), "observeOn(...)")
        val observer = ZipcodeObserver(messageInteractor, this, ctx, message)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /* library half (copied library internals of served libraries: Play services sign-in settings, datatransport's event builder and uploader factory, Crashlytics' metadata keys; the libraries do this work themselves): kept out of compilation
    /**
     * Stores value in the internal key set, then queues at most one background write. The update
     * and the mark change happen under the MetadataKeys lock so they land together. A false from
     * update means nothing changed, and the method returns without queuing a write.
     */
    fun updateInternalKeys(value: String?) {
        val internalKeys = disposables as MetadataKeys
        synchronized(internalKeys) {
            if (!((internalKeys.keys as AtomicMarkableReference<*>).reference as KeyValues).update(value)) {
                return
            }
            @Suppress("UNCHECKED_CAST")
            val marked = internalKeys.keys as AtomicMarkableReference<Any?>
            // Keeps the same KeyValues reference and only sets the mark to true.
            marked.set(marked.reference, true)
        }
        // The task is built after the lock is released, so queuing and submitting never happen
        // while holding it.
        val task = KeysWriteTask(internalKeys, 2)
        @Suppress("UNCHECKED_CAST")
        val queued = internalKeys.queuedWrite as AtomicReference<Any?>
        // Only one write task is queued at a time.
        do {
            // compareAndSet installs this task only into an empty slot. The loop retries only when
            // the attempt failed and the slot has since become empty again. A non-null slot means
            // a task is already queued, and this call returns without submitting. The worker comes
            // from the owner's context slot, where the kind-13 constructor puts the
            // BackgroundWorker.
            if (queued.compareAndSet(null, task)) {
                ((internalKeys.owner as RequestPresenter).context as BackgroundWorker).submit(task)
                return
            }
        } while (queued.get() == null)
    }
    */

    fun showBoletoSessionError(msg: String) {
        ((view as BaseView? ?: notInitialized("view")) as BoletoView).showLoading(false)
        ((view as BaseView? ?: notInitialized("view")) as BoletoView)
            .showError(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /**
     * onSessionError uses this for kind 18, and onSessionRefreshed calls it after a failed
     * renewal. Loading is stopped first, then the text is wrapped in a Message with errorCode 401
     * and reported through onError2, not showError.
     */
    fun showBuyCreditSessionError(msg: String) {
        (view as ConfirmBuyCreditsActivity? ?: notInitialized("view")).showLoading(false)
        (view as ConfirmBuyCreditsActivity? ?: notInitialized("view"))
            .onError2(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /**
     * For the payment-history path, hiding content stands in for showLoading(false), matching the
     * else branches of handleError.
     */
    fun showPaymentHistorySessionError(msg: String) {
        (view as PaymentHistoryActivity? ?: notInitialized("view")).setContentVisible(false)
        (view as PaymentHistoryActivity? ?: notInitialized("view"))
            .showError(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /**
     * Kind 0 screen. msg is either the renewer's text from onSessionError or the fixed text from
     * onSessionRefreshed.
     */
    fun showAcceptedTermSessionError(msg: String) {
        (view as AcceptedTermView? ?: notInitialized("view")).showLoading(false)
        (view as AcceptedTermView? ?: notInitialized("view"))
            .showError(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /**
     * Kind 1 screen, used by both onSessionError and a failed renewal.
     */
    fun showProfileAddressSessionError(msg: String) {
        (view as ProfileAddressActivity? ?: notInitialized("view")).showLoading(false)
        (view as ProfileAddressActivity? ?: notInitialized("view"))
            .showError(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /**
     * Kind 2 screen. errorCode 401 is set here, while renewal itself is only triggered by a 503.
     */
    fun showValidateTokenSessionError(msg: String) {
        (view as ValidateTokenView? ?: notInitialized("view")).showLoading(false)
        (view as ValidateTokenView? ?: notInitialized("view"))
            .showError(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /**
     * No loading toggle here, because loadMessages never turns loading on.
     */
    fun showMessageSessionError(msg: String) {
        (view as MessageActivity? ?: notInitialized("view"))
            .showErrorMessage(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /**
     * Kind 4 uses the same ConfirmBuyCreditsActivity and onError2 call as kind 18, so the two
     * methods produce the same result.
     */
    fun showObmeRixSessionError(msg: String) {
        (view as ConfirmBuyCreditsActivity? ?: notInitialized("view")).showLoading(false)
        (view as ConfirmBuyCreditsActivity? ?: notInitialized("view"))
            .onError2(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /**
     * Kind 5 screen, the PixView stored by attachView.
     */
    fun showPixSessionError(msg: String) {
        (view as PixView? ?: notInitialized("view")).showLoading(false)
        (view as PixView? ?: notInitialized("view"))
            .showError(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /**
     * Kinds 6 to 10 and 12 keep their screen in interactor, so these methods cast interactor, not
     * view.
     */
    fun showPromotionalCodeSessionError(msg: String) {
        (interactor as PromotionalCodeActivity? ?: notInitialized("view")).showLoading(false)
        (interactor as PromotionalCodeActivity? ?: notInitialized("view"))
            .showError(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /**
     * The cast passes through BaseView first, so interactor must be a BaseView that also
     * implements RegisterPhoneView.
     */
    fun showRegisterPhoneSessionError(msg: String) {
        ((interactor as BaseView? ?: notInitialized("view")) as RegisterPhoneView).showLoading(false)
        ((interactor as BaseView? ?: notInitialized("view")) as RegisterPhoneView)
            .showError(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /**
     * Kind 8 screen, read from interactor.
     */
    fun showRegisterSmsSessionError(msg: String) {
        (interactor as RegisterSmsActivity? ?: notInitialized("view")).showLoading(false)
        (interactor as RegisterSmsActivity? ?: notInitialized("view"))
            .showError(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /**
     * Kind 9 screen, cast through BaseView like kind 7.
     */
    fun showValidateUserSessionError(msg: String) {
        ((interactor as BaseView? ?: notInitialized("view")) as ValidateUserView).showLoading(false)
        ((interactor as BaseView? ?: notInitialized("view")) as ValidateUserView)
            .showError(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /**
     * Kind 10 screen, read from interactor.
     */
    fun showZipcodeSessionError(msg: String) {
        (interactor as RegisterAddressActivity? ?: notInitialized("view")).showLoading(false)
        (interactor as RegisterAddressActivity? ?: notInitialized("view"))
            .showError(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /**
     * Kind 19 screen, the ConfirmBuyActivity in view.
     */
    fun showBuySubscriptionSessionError(msg: String) {
        (view as ConfirmBuyActivity? ?: notInitialized("view")).showLoading(false)
        (view as ConfirmBuyActivity? ?: notInitialized("view"))
            .showError(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /**
     * Kind 12 screen, read from interactor as a BaseView and then as an InfoView.
     */
    fun showInfoSessionError(msg: String) {
        ((interactor as BaseView? ?: notInitialized("view")) as InfoView).showLoading(false)
        ((interactor as BaseView? ?: notInitialized("view")) as InfoView)
            .showError(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /**
     * Kind 16 shows the session error without calling showLoading, unlike its handleError branch.
     */
    fun showDeleteAccountSessionError(msg: String) {
        (view as DeleteAccountView? ?: notInitialized("view"))
            .showError(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /**
     * Kind 20 screen, the GeneralPaymentView from attachView.
     */
    fun showGeneralPaymentSessionError(msg: String) {
        (view as GeneralPaymentView? ?: notInitialized("view")).showLoading(false)
        (view as GeneralPaymentView? ?: notInitialized("view"))
            .showError(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /**
     * Only the cast runs, so an unset or mismatched view still throws, while msg goes nowhere.
     */
    fun showChatBotSessionError(msg: String) {
        // The chat bot screen does not display session errors.
        view as ChatBotActivity? ?: notInitialized("view")
    }

    /**
     * Kind 23 screen, used by onSessionError and a failed renewal.
     */
    fun showElderlySessionError(msg: String) {
        (view as ElderlyActivity? ?: notInitialized("view")).showLoading(false)
        (view as ElderlyActivity? ?: notInitialized("view"))
            .showError(ErrorMessage(true, true,
                Message("Erro de Sessão", msg, errorCode = 401)))
    }

    /* library half (copied library internals of served libraries: Play services sign-in settings, datatransport's event builder and uploader factory, Crashlytics' metadata keys; the libraries do this work themselves): kept out of compilation
    /**
     * The metadata map must be placed in sessionRenewer first. The kind-14 constructor leaves that
     * slot null, so calling this earlier throws IllegalStateException. On other kinds the slot
     * holds a SessionRenewer, and the cast throws ClassCastException instead. A repeated key
     * overwrites the earlier value, and HashMap accepts null keys and values.
     */
    fun addMetadata(key: String?, value: String?) {
        @Suppress("UNCHECKED_CAST")
        val metadata = sessionRenewer as HashMap<String?, String?>?
            ?: throw IllegalStateException("Property \"autoMetadata\" has not been set")
        metadata[key] = value
    }
    */

    fun attachView(view: Any) {
        // Only kind 5 stores a PixView. Every other kind casts to GeneralPaymentView, so passing
        // another screen type throws ClassCastException before view is written.
        when (kind) {
            5 -> this.view = view as PixView
            else -> this.view = view as GeneralPaymentView
        }
    }

    /* library half (copied library internals of served libraries: Play services sign-in settings, datatransport's event builder and uploader factory, Crashlytics' metadata keys; the libraries do this work themselves): kept out of compilation
    /**
     * transportName, encodedPayload, eventMillis, uptimeMillis and autoMetadata are required. The
     * Int values in context and lastRequest may stay null.
     */
    fun build(): TransportEvent {
        // Slots used by the event builder: preferences is the transport name, view the encoded
        // payload, interactor eventMillis, disposables uptimeMillis, and sessionRenewer the
        // metadata map. Each missing name is appended with a leading space.
        var str = if ((preferences as String?) == null) " transportName" else ""
        if ((view as EncodedBody?) == null) str += " encodedPayload"
        if ((interactor as Long?) == null) str += " eventMillis"
        if ((disposables as Long?) == null) str += " uptimeMillis"
        if ((sessionRenewer as HashMap<*, *>?) == null) str += " autoMetadata"
        // Every missing property is reported in one exception. Missing payload and uptime, for
        // example, gives "Missing required properties: encodedPayload uptimeMillis".
        if (str.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:$str")
        }
        return TransportEvent(
            preferences as String?,
            context as Int?,
            view as EncodedBody?,
            interactor as Long?,
            disposables as Long?,
            sessionRenewer as HashMap<*, *>?,
            lastRequest as Int?
        )
    }
    */

    /** True for an error answering the request onSessionRefreshed resent, which is then forgotten. */
    private fun answersResend(): Boolean {
        // Identity, not equality, is compared, so only the object onSessionRefreshed resent
        // counts. Example: a 503 for request R starts a renewal, success sets resentRequest to R,
        // acceptTerm(R) stores R in lastRequest again, and a second 503 finds R === R, so it is
        // shown instead of renewed.
        val resent = resentRequest != null && resentRequest === lastRequest
        // Cleared on every check, whatever the result, so a resend affects only the first error
        // that follows it.
        resentRequest = null
        return resent
    }

    /**
     * Error path shared by the request kinds. A 503 code starts a session renewal and keeps the
     * loading state on. Any other code, no code at all, or a 503 answering the request resent after
     * a renewal stops loading and shows the message. After renewal, onSessionRefreshed resends
     * lastRequest.
     */
    fun handleError(message: ErrorMessage) {
        // Read and cleared once, before the kind switch, so every branch, including else, sees the
        // same answer.
        val resent = answersResend()
        // Kinds with no branch of their own, such as 24, fall to the payment-history branch at the
        // end.
        when (kind) {
            0 -> {
                // errorCode looks the code up in the message under the name strError. A null
                // result is treated like any code other than 503.
                val code = CommonHelpers.errorCode(message, "strError")
                // Example: code 500 is shown at once. Code 503 on a first attempt starts a
                // renewal. Code 503 on the resent request is shown, so a request is renewed and
                // resent at most once in a row.
                if (code == null || code != 503 || resent) {
                    (view as AcceptedTermView? ?: notInitialized("view")).showLoading(false)
                    (view as AcceptedTermView? ?: notInitialized("view")).showError(message)
                } else {
                    // Loading is turned on again because the screen waits through the renewal. The
                    // resend through acceptTerm turns it on once more.
                    Log.w("AcceptedTermPresenter", "Erro 503: Tentando renovar sessão")
                    (view as AcceptedTermView? ?: notInitialized("view")).showLoading(true)
                    // For kind 0 the renewal context comes from context; other kinds read it from
                    // view or interactor.
                    val ctx = context as Context? ?: notInitialized("context")
                    // The renewer gets this screen's context, and this presenter as its listener,
                    // just before renew. That way onSessionRefreshed and onSessionError come back to
                    // this instance. Each instance has its own renewer, so no two presenters share
                    // this listener.
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    // The session token is read at renewal time, not when the request was sent.
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            // Kind 1 uses a ProfileAddressActivity both as the screen in view and as the renewal
            // context in context.
            1 -> {
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    (view as ProfileAddressActivity? ?: notInitialized("view")).showLoading(false)
                    (view as ProfileAddressActivity? ?: notInitialized("view")).showError(message)
                } else {
                    Log.w("UserUpdateAddressPresenter", "Erro 503: Tentando renovar sessão")
                    (view as ProfileAddressActivity? ?: notInitialized("view")).showLoading(true)
                    val ctx = context as ProfileAddressActivity? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            // Kind 2 renews with a plain Context and reports to the ValidateTokenView.
            2 -> {
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    (view as ValidateTokenView? ?: notInitialized("view")).showLoading(false)
                    (view as ValidateTokenView? ?: notInitialized("view")).showError(message)
                } else {
                    Log.w("ValidateTokenPresenter", "Erro 503: Tentando renovar sessão")
                    (view as ValidateTokenView? ?: notInitialized("view")).showLoading(true)
                    val ctx = context as Context? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            // Kind 4 reports through onError2, the same call its session-error method uses.
            4 -> {
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    (view as ConfirmBuyCreditsActivity? ?: notInitialized("view")).showLoading(false)
                    (view as ConfirmBuyCreditsActivity? ?: notInitialized("view")).onError2(message)
                } else {
                    Log.w("ObmeRixPresenter", "Erro 503: Tentando renovar sessão")
                    (view as ConfirmBuyCreditsActivity? ?: notInitialized("view")).showLoading(true)
                    val ctx = context as ConfirmBuyCreditsActivity? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            // Kind 5 renews with a plain Context and reports to the PixView.
            5 -> {
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    (view as PixView? ?: notInitialized("view")).showLoading(false)
                    (view as PixView? ?: notInitialized("view")).showError(message)
                } else {
                    Log.w("PixPresenter", "Erro 503: Tentando renovar sessão")
                    (view as PixView? ?: notInitialized("view")).showLoading(true)
                    val ctx = context as Context? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            // Kinds 6 to 10 and 12 read the screen from interactor and the renewal context from
            // view, matching the slots their constructors leave free.
            6 -> {
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    (interactor as PromotionalCodeActivity? ?: notInitialized("view")).showLoading(false)
                    (interactor as PromotionalCodeActivity? ?: notInitialized("view")).showError(message)
                } else {
                    Log.w("PromotionalCodePresenter", "Erro 503: Tentando renovar sessão")
                    (interactor as PromotionalCodeActivity? ?: notInitialized("view")).showLoading(true)
                    // Kind 6 takes its renewal context from view, where the
                    // PromotionalCodeActivity is also expected.
                    val ctx = view as PromotionalCodeActivity? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            // Kind 7 casts interactor through BaseView to RegisterPhoneView and renews with the
            // BaseView in view.
            7 -> {
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    ((interactor as BaseView? ?: notInitialized("view")) as RegisterPhoneView).showLoading(false)
                    ((interactor as BaseView? ?: notInitialized("view")) as RegisterPhoneView).showError(message)
                } else {
                    Log.w("RegisterPhonePresenter", "Erro 503: Tentando renovar sessão")
                    ((interactor as BaseView? ?: notInitialized("view")) as RegisterPhoneView).showLoading(true)
                    val ctx = view as BaseView? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            // Kind 8 reports to the RegisterSmsActivity in interactor and renews with the activity
            // in view.
            8 -> {
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    (interactor as RegisterSmsActivity? ?: notInitialized("view")).showLoading(false)
                    (interactor as RegisterSmsActivity? ?: notInitialized("view")).showError(message)
                } else {
                    Log.w("RegisterSmsPresenter", "Erro 503: Tentando renovar sessão")
                    (interactor as RegisterSmsActivity? ?: notInitialized("view")).showLoading(true)
                    val ctx = view as RegisterSmsActivity? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            // Kind 9 reports to the ValidateUserView in interactor and renews with the BaseView in
            // view.
            9 -> {
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    ((interactor as BaseView? ?: notInitialized("view")) as ValidateUserView).showLoading(false)
                    ((interactor as BaseView? ?: notInitialized("view")) as ValidateUserView).showError(message)
                } else {
                    Log.w("ValidateUserPresenter", "Erro 503: Tentando renovar sessão")
                    ((interactor as BaseView? ?: notInitialized("view")) as ValidateUserView).showLoading(true)
                    val ctx = view as BaseView? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            // Kind 10 reports to the RegisterAddressActivity in interactor and renews with the one
            // in view.
            10 -> {
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    (interactor as RegisterAddressActivity? ?: notInitialized("view")).showLoading(false)
                    (interactor as RegisterAddressActivity? ?: notInitialized("view")).showError(message)
                } else {
                    Log.w("ZipcodePresenter", "Erro 503: Tentando renovar sessão")
                    (interactor as RegisterAddressActivity? ?: notInitialized("view")).showLoading(true)
                    val ctx = view as RegisterAddressActivity? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            // Kind 11 toggles setLoadingVisible instead of showLoading, and takes its renewal context
            // from interactor.
            11 -> {
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    (view as DorleMexActivity? ?: notInitialized("view")).setLoadingVisible(false)
                    (view as DorleMexActivity? ?: notInitialized("view")).showError(message)
                } else {
                    Log.w("SelfiePresenter", "Erro 503: Tentando renovar sessão")
                    (view as DorleMexActivity? ?: notInitialized("view")).setLoadingVisible(true)
                    // Kind 11 expects a DorleMexActivity in interactor when renewing.
                    val ctx = interactor as DorleMexActivity? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            // Kind 12 reports to the InfoView in interactor and renews with the BaseView in view.
            12 -> {
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    ((interactor as BaseView? ?: notInitialized("view")) as InfoView).showLoading(false)
                    ((interactor as BaseView? ?: notInitialized("view")) as InfoView).showError(message)
                } else {
                    Log.w("InfoPresenter", "Erro 503: Tentando renovar sessão")
                    ((interactor as BaseView? ?: notInitialized("view")) as InfoView).showLoading(true)
                    val ctx = view as BaseView? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            // Kind 16 turns loading off and shows the error here, unlike
            // showDeleteAccountSessionError, which only shows it.
            16 -> {
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    (view as DeleteAccountView? ?: notInitialized("view")).showLoading(false)
                    (view as DeleteAccountView? ?: notInitialized("view")).showError(message)
                } else {
                    Log.w("DeleteAccountPresenter", "Erro 503: Tentando renovar sessão")
                    (view as DeleteAccountView? ?: notInitialized("view")).showLoading(true)
                    val ctx = context as Context? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            // Kind 17 casts both view and context to BaseView, so context must hold a screen, not
            // just any Context.
            17 -> {
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    ((view as BaseView? ?: notInitialized("view")) as BoletoView).showLoading(false)
                    ((view as BaseView? ?: notInitialized("view")) as BoletoView).showError(message)
                } else {
                    Log.w("BoletoPresenter", "Erro 503: Tentando renovar sessão")
                    ((view as BaseView? ?: notInitialized("view")) as BoletoView).showLoading(true)
                    val ctx = context as BaseView? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            // Kind 18 reports through onError2 on the ConfirmBuyCreditsActivity in view.
            18 -> {
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    (view as ConfirmBuyCreditsActivity? ?: notInitialized("view")).showLoading(false)
                    (view as ConfirmBuyCreditsActivity? ?: notInitialized("view")).onError2(message)
                } else {
                    Log.w("BuyCreditPresenter", "Erro 503: Tentando renovar sessão")
                    (view as ConfirmBuyCreditsActivity? ?: notInitialized("view")).showLoading(true)
                    val ctx = context as ConfirmBuyCreditsActivity? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            // Kind 19 uses the ConfirmBuyActivity in both view and context.
            19 -> {
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    (view as ConfirmBuyActivity? ?: notInitialized("view")).showLoading(false)
                    (view as ConfirmBuyActivity? ?: notInitialized("view")).showError(message)
                } else {
                    Log.w("BuySubscriptionPresenter", "Erro 503: Tentando renovar sessão")
                    (view as ConfirmBuyActivity? ?: notInitialized("view")).showLoading(true)
                    val ctx = context as ConfirmBuyActivity? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            // Kind 20 renews with a plain Context and reports to the GeneralPaymentView.
            20 -> {
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    (view as GeneralPaymentView? ?: notInitialized("view")).showLoading(false)
                    (view as GeneralPaymentView? ?: notInitialized("view")).showError(message)
                } else {
                    Log.w("GeneralPaymentPresenter", "Erro 503: Tentando renovar sessão")
                    (view as GeneralPaymentView? ?: notInitialized("view")).showLoading(true)
                    val ctx = context as Context? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            // With no loading state and no message shown, this branch only checks view for non-503
            // errors. A 503 still starts a renewal.
            21 -> {
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    // The chat bot screen does not display errors.
                    view as ChatBotActivity? ?: notInitialized("view")
                } else {
                    Log.w("ChatBotPresenter", "Erro 503: Tentando renovar sessão")
                    // Only checks that view is set; the chat screen gets no loading toggle during
                    // renewal.
                    view as ChatBotActivity? ?: notInitialized("view")
                    val ctx = context as ChatBotActivity? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            // Kind 23 uses the ElderlyActivity in both view and context.
            23 -> {
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    (view as ElderlyActivity? ?: notInitialized("view")).showLoading(false)
                    (view as ElderlyActivity? ?: notInitialized("view")).showError(message)
                } else {
                    Log.w("ElderlyPresenter", "Erro 503: Tentando renovar sessão")
                    (view as ElderlyActivity? ?: notInitialized("view")).showLoading(true)
                    val ctx = context as ElderlyActivity? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }

            else -> {
                // Covers kind 24 and any other kind with no branch above.
                val code = CommonHelpers.errorCode(message, "strError")
                if (code == null || code != 503 || resent) {
                    (view as PaymentHistoryActivity? ?: notInitialized("view")).setContentVisible(false)
                    (view as PaymentHistoryActivity? ?: notInitialized("view")).showError(message)
                } else {
                    // Content is made visible again during renewal, because loadPaymentHistory
                    // uses setContentVisible(true) as its loading state.
                    Log.w("PaymentHistoryPresenter", "Erro 503: Tentando renovar sessão")
                    (view as PaymentHistoryActivity? ?: notInitialized("view")).setContentVisible(true)
                    val ctx = context as PaymentHistoryActivity? ?: notInitialized("context")
                    val renewer = sessionRenewer as SessionRenewer
                    renewer.context = ctx
                    renewer.listener = this
                    val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
                    renewer.renew(prefs.sessionToken())
                }
            }
        }
    }

    /**
     * Handles errors for the message screen of kind 3, which has no branch in handleError.
     */
    fun onMessageError(message: ErrorMessage) {
        // Same rule as handleError: a 503 on the request resent after a renewal is shown, not
        // renewed again.
        val resent = answersResend()
        val code = CommonHelpers.errorCode(message, "strError")
        if (code == null || code != 503 || resent) {
            (view as MessageActivity? ?: notInitialized("view")).showErrorMessage(message)
            // A shown error ends here. No loading state needs resetting, because loadMessages
            // never sets one.
            return
        }
        Log.w("MessagePresenter", "Erro 503: Tentando renovar sessão")
        // Checks that view is set before renewing; the screen is not changed.
        view as MessageActivity? ?: notInitialized("view")
        // The renewal context is read from interactor, where kind 3 expects a MessageActivity.
        val ctx = interactor as MessageActivity? ?: notInitialized("context")
        val renewer = sessionRenewer as SessionRenewer
        renewer.context = ctx
        renewer.listener = this
        val prefs = preferences as AppPreferenceHelper? ?: notInitialized("appPreferenceHelper")
        renewer.renew(prefs.sessionToken())
    }

    /**
     * Stops loading, stores the tickets and the user when present, and always finishes the screen,
     * even when the payload or both fields are null.
     */
    fun onBuySubscriptionSuccess(buySubscriptionResponse: BuySubscriptionResponse) {
        (view as ConfirmBuyActivity? ?: notInitialized("view")).showLoading(false)
        val activity = view as ConfirmBuyActivity? ?: notInitialized("view")
        // A null payload skips both saves, but the activity is still finished below.
        val data = buySubscriptionResponse.response
        if (data != null) {
            val tickets = data.tickets
            if (tickets != null) {
                // Tickets and user are stored through purchaseStore, separately and only when each
                // is non-null.
                activity.purchaseStore().saveTicketList(tickets)
            }
            val user = data.user
            if (user != null) {
                activity.purchaseStore().saveUser(user)
            }
        }
        // finish runs without a setResult call, unlike the kind-23 branch of handleResponse.
        activity.finish()
    }

    /**
     * The response is cast per kind: TicketsResponse for 6, InfoResponse for 12, and
     * BuyCreditResponse for every other kind. A response of another type throws
     * ClassCastException.
     */
    fun handleResponse(response: Any) {
        when (kind) {
            6 -> {
                // Stays null when the payload carries no error, which leaves resultHelper null so
                // no dialog is shown.
                var dialog: ErrorDialog? = null
                (interactor as PromotionalCodeActivity? ?: notInitialized("view")).showLoading(false)
                val activity = interactor as PromotionalCodeActivity? ?: notInitialized("view")
                val tickets = response as TicketsResponse
                val data = tickets.response
                if (data != null) {
                    val user = data.user
                    if (user != null) {
                        // The user is saved before the error check, so it is kept even when a
                        // dialog follows.
                        activity.appPreferenceHelper.saveUser(user)
                    }
                }
                // The payload is read again as a RootResponse to look for an error message. The user
                // was already saved above, so it is stored even when an error dialog follows.
                val root: RootResponse? = tickets.response
                if (root != null) {
                    val error = root.error
                    if (error != null) {
                        // The OK dialog closes through a ResultDialogListener built on the
                        // activity.
                        dialog = DialogHelper.createOkErrorDialogWithClose(activity, error, ResultDialogListener(activity, 1))
                    }
                }
                // Assigned even when null, replacing any earlier dialog stored on the activity.
                activity.resultHelper = dialog
                // The dialog is shown only while the window has focus. Otherwise it stays stored
                // in resultHelper.
                if (activity.hasWindowFocus()) {
                    activity.resultHelper?.show()
                }
                // RESULT_OK is set whether or not an error dialog was built, and the activity is
                // not finished here.
                activity.setResult(Activity.RESULT_OK)
            }

            // Kind 12 stops loading and passes the whole InfoResponse to the InfoView in
            // interactor.
            12 -> {
                ((interactor as BaseView? ?: notInitialized("view")) as InfoView).showLoading(false)
                ((interactor as BaseView? ?: notInitialized("view")) as InfoView).showInfo(response as InfoResponse)
            }

            else -> {
                (view as ElderlyActivity? ?: notInitialized("view")).showLoading(false)
                // The else branch serves kind 23 after registerElderly and saves the user when the
                // payload carries one.
                val activity = view as ElderlyActivity? ?: notInitialized("view")
                val buyCreditResponse = response as BuyCreditResponse
                val data = buyCreditResponse.response
                if (data != null) {
                    val user = data.user
                    if (user != null) {
                        activity.appPreferenceHelper.saveUser(user)
                    }
                }
                // RESULT_OK is set before finish so the calling screen receives it.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }
    }

    /* library half (copied library internals of served libraries: Play services sign-in settings, datatransport's event builder and uploader factory, Crashlytics' metadata keys; the libraries do this work themselves): kept out of compilation
    /**
     * Builds a new EventUploader on each call, asking every provider again at that moment. Both
     * clocks are created fresh per call. Provider results are cast to nullable types, so a null
     * from a provider reaches EventUploader as null.
     */
    override fun get(): Any {
        val ctx = (preferences as InstanceProvider).get() as Context?
        val backends = (context as InstanceProvider).get() as TransportBackends?
        val eventStore = (view as InstanceProvider).get() as EventRepository?
        val scheduler = (interactor as l0_2).get() as UploadScheduler?
        val executor = (disposables as InstanceProvider).get() as Executor?
        val lock = (sessionRenewer as InstanceProvider).get() as StoreLock?
        val wallClock = WallClock(16)
        val uptimeClock = MonotonicClock()
        val healthStore = (lastRequest as InstanceProvider).get() as HealthMetricsStore?
        return EventUploader(ctx, backends, eventStore, scheduler, executor, lock, wallClock, uptimeClock, healthStore)
    }
    */

    fun acceptTerm(request: AcceptTermRequest) {
        (view as AcceptedTermView? ?: notInitialized("view")).showLoading(true)
        // Kind 0 path: interactor is the RegistrationInteractor, context a plain Context, and the
        // reply goes to a LoginModelCallback.
        lastRequest = request
        val registrationInteractor = interactor as RegistrationInteractor? ?: notInitialized("interactor")
        val ctx = context as Context? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(UserApi::class.java) as UserApi
        val params = HashMap<String, String>()
        // Signed like the other UserApi calls; only the service id and the acceptTerm method
        // differ.
        RequestSigner.putService("ws51", params)
        RequestHelpers.putAllSigned(params, request.map, params, "checksum")
        val stream = RequestHelpers.requireStream(api.acceptTerm(params).observeOn(AppSchedulers.main), "observeOn(...)")
        val observer = LoginModelCallback(registrationInteractor, this, ctx, message)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Despite its name, the parameter is the outgoing request, and it is stored as is for a
     * resend.
     */
    fun generateBoleto(response: BoletoRequest) {
        ((view as BaseView? ?: notInitialized("view")) as BoletoView).showLoading(true)
        lastRequest = response
        // Cast and discarded, so the call fails early when interactor is unset or not a
        // BoletoInteractor, but the observer receives no interactor.
        interactor as BoletoInteractor? ?: notInitialized("interactor")
        val ctx = context as BaseView? ?: notInitialized("context")
        // ObjectRef is a mutable holder shared with BoletoObserver, so an assignment to element by
        // either side is visible to the other.
        val errorRef = Ref.ObjectRef<ErrorMessage>()
        errorRef.element = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(BoletoApi::class.java) as BoletoApi
        val params = HashMap<String, String>()
        RequestSigner.putService("ws36", params)
        // The request values come from params here, not map as in the UserApi calls.
        RequestHelpers.putAllSigned(params, response.params, params, "checksum")
        val stream = RequestHelpers.requireStream(api.generateBoleto(params).observeOn(AppSchedulers.main), "observeOn(...)")
        // BoletoObserver takes the presenter, the shared message holder and the context, with no
        // interactor.
        val observer = BoletoObserver(this, errorRef, ctx)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Kind 18 path: the ConfirmBuyCreditsActivity is expected in both view and context.
     */
    fun buyCredit(request: BuyCreditRequest) {
        (view as ConfirmBuyCreditsActivity? ?: notInitialized("view")).showLoading(true)
        lastRequest = request
        val paymentInteractor = interactor as PaymentInteractor? ?: notInitialized("interactor")
        val ctx = context as ConfirmBuyCreditsActivity? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(BuyCreditApi::class.java) as BuyCreditApi
        val params = HashMap<String, String>()
        // Signed with its own service id and sent through BuyCreditApi.
        RequestSigner.putService("ws11", params)
        RequestHelpers.putAllSigned(params, request.params, params, "checksum")
        val stream = RequestHelpers.requireStream(api.buyCredit(params).observeOn(AppSchedulers.main), "observeOn(...)")
        val observer = BuyCreditObserver(paymentInteractor, this, ctx, message)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Kind 19 path: the ConfirmBuyActivity is expected in both view and context.
     */
    fun buySubscription(buySubscriptionRequest: BuySubscriptionRequest) {
        (view as ConfirmBuyActivity? ?: notInitialized("view")).showLoading(true)
        lastRequest = buySubscriptionRequest
        val paymentInteractor = interactor as PaymentInteractor? ?: notInitialized("interactor")
        val ctx = context as ConfirmBuyActivity? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(BuySubscriptionApi::class.java) as BuySubscriptionApi
        val params = HashMap<String, String>()
        RequestSigner.putService("ws9", params)
        RequestHelpers.putAllSigned(params, buySubscriptionRequest.params, params, "checksum")
        val stream = RequestHelpers.requireStream(api.buySubscription(params).observeOn(AppSchedulers.main), "observeOn(...)")
        // BuySubscriptionObserver takes the alert message before the context, the reverse of most
        // observers here.
        val observer = BuySubscriptionObserver(paymentInteractor, this, message, ctx)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Kind 21 path: no loading is shown and view is not read, but the request is still saved for a
     * resend.
     */
    fun sendChatMessage(request: ChatRequest) {
        // Saved so onSessionRefreshed can resend it under kind 21.
        lastRequest = request
        val chatbotInteractor = interactor as GeneralInteractor? ?: notInitialized("chatbotInteractor")
        val ctx = context as ChatBotActivity? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(ChatBotApi::class.java) as ChatBotApi
        val params = HashMap<String, String>()
        // The service id is put first so that it is among the values the checksum covers.
        RequestSigner.putService("ws21", params)
        @Suppress("UNCHECKED_CAST")
        params.putAll(request.map)
        // The checksum is computed from the joined values of params once the service id and
        // request values are in, and added last, so it is not part of its own input.
        params["checksum"] = RequestSigner.hash(RequestSigner.joinValues(params))
        val stream = RequestHelpers.requireStream(api.sendMessage(params).observeOn(AppSchedulers.main), "observeOn(...)")
        val observer = ChatBotObserver(chatbotInteractor, this, ctx, message)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Kind 23 path: the ElderlyActivity is expected in both view and context.
     */
    fun registerElderly(request: ElderlyRequest) {
        (view as ElderlyActivity? ?: notInitialized("view")).showLoading(true)
        lastRequest = request
        // notInitialized reports the name idosoInteractor when interactor is null.
        val elderlyInteractor = interactor as ElderlyInteractor? ?: notInitialized("idosoInteractor")
        val ctx = context as ElderlyActivity? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(ElderlyApi::class.java) as ElderlyApi
        val params = HashMap<String, String>()
        RequestSigner.putService("ws23", params)
        @Suppress("UNCHECKED_CAST")
        params.putAll(request.map)
        // Same inline checksum as sendChatMessage, computed after the request values are merged.
        params["checksum"] = RequestSigner.hash(RequestSigner.joinValues(params))
        val stream = RequestHelpers.requireStream(api.register(params).observeOn(AppSchedulers.main), "observeOn(...)")
        val observer = ElderlyObserver(elderlyInteractor, this, ctx, message)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Kind 6 path: interactor holds the PromotionalCodeActivity screen, context the
     * UserInteractor, and view the activity used as Context.
     */
    fun applyPromotionalCode(request: PromotionalCodeRequest) {
        (interactor as PromotionalCodeActivity? ?: notInitialized("view")).showLoading(true)
        lastRequest = request
        val userInteractor = context as UserInteractor? ?: notInitialized("promotionalCodeInteractor")
        val ctx = view as PromotionalCodeActivity? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(PromotionalCodeApi::class.java) as PromotionalCodeApi
        val params = HashMap<String, String>()
        RequestSigner.putService("ws45", params)
        @Suppress("UNCHECKED_CAST")
        params.putAll(request.map)
        // The checksum covers the service id and the request values merged above it.
        params["checksum"] = RequestSigner.hash(RequestSigner.joinValues(params))
        val stream = RequestHelpers.requireStream(api.applyCode(params).observeOn(AppSchedulers.main), "observeOn(...)")
        // PromotionalCodeObserver receives the UserInteractor that the kind-6 constructor stored
        // in context.
        val observer = PromotionalCodeObserver(userInteractor, this, ctx, message)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Passes the renewer's failure text to the kind's session-error method. Kind 11 gets nothing,
     * so its screen keeps the loading state set in handleError.
     */
    override fun onSessionError(msg: String) {
        when (kind) {
            0 -> showAcceptedTermSessionError(msg)
            1 -> showProfileAddressSessionError(msg)
            2 -> showValidateTokenSessionError(msg)
            // Kind 3 routes here for session failures even though its plain errors go through
            // onMessageError.
            3 -> showMessageSessionError(msg)
            4 -> showObmeRixSessionError(msg)
            5 -> showPixSessionError(msg)
            6 -> showPromotionalCodeSessionError(msg)
            7 -> showRegisterPhoneSessionError(msg)
            8 -> showRegisterSmsSessionError(msg)
            9 -> showValidateUserSessionError(msg)
            10 -> showZipcodeSessionError(msg)
            // Nothing runs for kind 11; its session message appears only when onSessionRefreshed
            // reports a failure.
            11 -> {}
            12 -> showInfoSessionError(msg)
            16 -> showDeleteAccountSessionError(msg)
            17 -> showBoletoSessionError(msg)
            18 -> showBuyCreditSessionError(msg)
            19 -> showBuySubscriptionSessionError(msg)
            20 -> showGeneralPaymentSessionError(msg)
            // Kind 21 reaches a method that only checks view.
            21 -> showChatBotSessionError(msg)
            23 -> showElderlySessionError(msg)
            else -> showPaymentHistorySessionError(msg)
        }
    }

    /**
     * Kind 16 path. Despite its name, the parameter is the outgoing request, and the observer gets
     * the PaymentInteractor from the kind-16 constructor.
     */
    fun deleteAccount(response: DeleteAccountRequest) {
        (view as DeleteAccountView? ?: notInitialized("view")).showLoading(true)
        lastRequest = response
        val paymentInteractor = interactor as PaymentInteractor? ?: notInitialized("interactor")
        val ctx = context as Context? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(DeleteAccountApi::class.java) as DeleteAccountApi
        val params = HashMap<String, String>()
        // Signed with its own service id and sent through DeleteAccountApi.
        RequestSigner.putService("ws71", params)
        RequestHelpers.putAllSigned(params, response.params, params, "checksum")
        val stream = RequestHelpers.requireStream(api.deleteAccount(params).observeOn(AppSchedulers.main), "observeOn(...)")
        val observer = DeleteAccountObserver(paymentInteractor, this, ctx, message)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Kind 20 path: view must be a GeneralPaymentView, the type attachView stores for every kind
     * except 5.
     */
    fun requestGeneralPayment(request: GeneralPaymentRequest) {
        (view as GeneralPaymentView? ?: notInitialized("view")).showLoading(true)
        lastRequest = request
        val generalInteractor = interactor as GeneralInteractor? ?: notInitialized("interactor")
        val ctx = context as Context? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(GeneralPaymentApi::class.java) as GeneralPaymentApi
        val params = HashMap<String, String>()
        // Signed with its own service id and sent through GeneralPaymentApi.pay.
        RequestSigner.putService("ws43", params)
        RequestHelpers.putAllSigned(params, request.params, params, "checksum")
        val stream = RequestHelpers.requireStream(api.pay(params).observeOn(AppSchedulers.main), "observeOn(...)")
        val observer = GeneralPaymentObserver(generalInteractor, this, ctx, message)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Kind 12 path: interactor holds the InfoView screen, context the InfoInteractor, and view the
     * BaseView used as Context.
     */
    fun loadInfo(login: InfoRequest) {
        ((interactor as BaseView? ?: notInitialized("view")) as InfoView).showLoading(true)
        lastRequest = login
        val infoInteractor = context as InfoInteractor? ?: notInitialized("infoInteractor")
        val ctx = view as BaseView? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(InfoApi::class.java) as InfoApi
        val params = HashMap<String, String>()
        RequestSigner.putService("ws4", params)
        RequestHelpers.putAllSigned(params, login.map, params, "checksum")
        // The reply type is handled by handleResponse's kind-12 branch, which expects an
        // InfoResponse.
        val stream = RequestHelpers.requireStream(api.loadInfo(params).observeOn(AppSchedulers.main), "observeOn(...)")
        val observer = InfoObserver(infoInteractor, this, ctx, message)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Loading is shown by making content visible, and the error paths hide it again.
     */
    fun loadPaymentHistory(response: PaymentHistoryRequest) {
        (view as PaymentHistoryActivity? ?: notInitialized("view")).setContentVisible(true)
        lastRequest = response
        val paymentInteractor = interactor as PaymentInteractor? ?: notInitialized("interactor")
        // The PaymentHistoryActivity is expected in both view and context.
        val ctx = context as PaymentHistoryActivity? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(PaymentHistoryApi::class.java) as PaymentHistoryApi
        val params = HashMap<String, String>()
        RequestSigner.putService("ws62", params)
        RequestHelpers.putAllSigned(params, response.params, params, "checksum")
        val stream = RequestHelpers.requireStream(api.loadHistory(params).observeOn(AppSchedulers.main), "observeOn(...)")
        val observer = PaymentHistoryObserver(paymentInteractor, this, ctx, message)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Runs after a renewal attempt. On success, the request saved in lastRequest is sent again
     * through the same entry point, which saves it again; a 503 answering it is shown as an error.
     * A null lastRequest is only logged, and the loading state turned on in onError stays on. On
     * failure, a fixed session error is shown.
     */
    override fun onSessionRefreshed(success: Boolean) {
        // Set before the kind switch, and only on success. The entry point stores the same object
        // in lastRequest, so answersResend returns true for an error on it, and that error is
        // shown rather than renewed again. A null lastRequest leaves resentRequest null.
        if (success) resentRequest = lastRequest
        when (kind) {
            // Each branch casts lastRequest to its kind's request type. A request of another type
            // throws ClassCastException before anything is sent.
            0 -> if (success) {
                val request = lastRequest as AcceptTermRequest?
                if (request != null) {
                    // The resend goes through the public entry point, so loading, lastRequest and
                    // a new subscription are set up exactly as for the first send.
                    acceptTerm(request)
                } else {
                    // Nothing is resent and no error is shown; the loading state set in
                    // handleError stays on.
                    Log.e("AcceptedTermPresenter", "Última requisição nula")
                }
            } else {
                // A failed renewal shows a fixed text in place of the renewer's message.
                showAcceptedTermSessionError("Não foi possível recuperar a sessão.")
            }

            1 -> if (success) {
                val request = lastRequest as UpdateAddressRequest?
                if (request != null) {
                    updateAddress(request)
                } else {
                    Log.e("UserUpdateAddressPresenter", "Última requisição nula")
                }
            } else {
                showProfileAddressSessionError("Não foi possível recuperar a sessão.")
            }

            2 -> if (success) {
                val request = lastRequest as ValidateTokenRequest?
                if (request != null) {
                    validateToken(request)
                } else {
                    Log.e("ValidateTokenPresenter", "Última requisição nula")
                }
            } else {
                showValidateTokenSessionError("Não foi possível recuperar a sessão.")
            }

            // Kind 3 resends through loadMessages, which shows no loading.
            3 -> if (success) {
                val request = lastRequest as MessageRequest?
                if (request != null) {
                    loadMessages(request)
                } else {
                    Log.e("MessagePresenter", "Última requisição nula")
                }
            } else {
                showMessageSessionError("Não foi possível recuperar a sessão.")
            }

            // Kind 4 resends through payWithObmeRix.
            4 -> if (success) {
                val request = lastRequest as ObmeRixRequest?
                if (request != null) {
                    payWithObmeRix(request)
                } else {
                    Log.e("ObmeRixPresenter", "Última requisição nula")
                }
            } else {
                showObmeRixSessionError("Não foi possível recuperar a sessão.")
            }

            // Kind 5 resends through payWithPix.
            5 -> if (success) {
                val request = lastRequest as PixRequest?
                if (request != null) {
                    payWithPix(request)
                } else {
                    Log.e("PixPresenter", "Última requisição nula")
                }
            } else {
                showPixSessionError("Não foi possível recuperar a sessão.")
            }

            // Kind 6 resends through applyPromotionalCode, whose screen is read from interactor.
            6 -> if (success) {
                val request = lastRequest as PromotionalCodeRequest?
                if (request != null) {
                    applyPromotionalCode(request)
                } else {
                    Log.e("PromotionalCodePresenter", "Última requisição nula")
                }
            } else {
                showPromotionalCodeSessionError("Não foi possível recuperar a sessão.")
            }

            // Kind 7 resends through registerPhone.
            7 -> if (success) {
                val request = lastRequest as RegisterPhoneRequest?
                if (request != null) {
                    registerPhone(request)
                } else {
                    Log.e("RegisterPhonePresenter", "Última requisição nula")
                }
            } else {
                showRegisterPhoneSessionError("Não foi possível recuperar a sessão.")
            }

            // Kind 8 resends through validateSmsCode.
            8 -> if (success) {
                val request = lastRequest as SmsCodeRequest?
                if (request != null) {
                    validateSmsCode(request)
                } else {
                    Log.e("RegisterSmsPresenter", "Última requisição nula")
                }
            } else {
                showRegisterSmsSessionError("Não foi possível recuperar a sessão.")
            }

            // Kind 9 resends through validateUser.
            9 -> if (success) {
                val request = lastRequest as ValidateUserRequest?
                if (request != null) {
                    validateUser(request)
                } else {
                    Log.e("ValidateUserPresenter", "Última requisição nula")
                }
            } else {
                showValidateUserSessionError("Não foi possível recuperar a sessão.")
            }

            // Kind 10 resends through registerAddress.
            10 -> if (success) {
                val request = lastRequest as ZipcodeRequest?
                if (request != null) {
                    registerAddress(request)
                } else {
                    Log.e("ZipcodePresenter", "Última requisição nula")
                }
            } else {
                showZipcodeSessionError("Não foi possível recuperar a sessão.")
            }

            // Kind 11 builds its failure message inline with setLoadingVisible, since onSessionError
            // does nothing for this kind.
            11 -> if (success) {
                // Kind 11 resends through sendSelfie, which uses setLoadingVisible rather than
                // showLoading.
                val request = lastRequest as SelfieRequest?
                if (request != null) {
                    sendSelfie(request)
                } else {
                    Log.e("SelfiePresenter", "Última requisição nula")
                }
            } else {
                (view as DorleMexActivity? ?: notInitialized("view")).setLoadingVisible(false)
                (view as DorleMexActivity? ?: notInitialized("view"))
                    .showError(ErrorMessage(true, true,
                        Message("Erro de Sessão", "Não foi possível recuperar a sessão.",
                            errorCode = 401)))
            }

            // Kind 12 resends through loadInfo.
            12 -> if (success) {
                val request = lastRequest as InfoRequest?
                if (request != null) {
                    loadInfo(request)
                } else {
                    Log.e("InfoPresenter", "Última requisição nula")
                }
            } else {
                showInfoSessionError("Não foi possível recuperar a sessão.")
            }

            // Kind 16 resends through deleteAccount.
            16 -> if (success) {
                val request = lastRequest as DeleteAccountRequest?
                if (request != null) {
                    deleteAccount(request)
                } else {
                    Log.e("DeleteAccountPresenter", "Última requisição nula.")
                }
            } else {
                showDeleteAccountSessionError("Não foi possível recuperar a sessão.")
            }

            // Kind 17 resends through generateBoleto.
            17 -> if (success) {
                val request = lastRequest as BoletoRequest?
                if (request != null) {
                    generateBoleto(request)
                } else {
                    Log.e("BoletoPresenter", "Última requisição nula")
                }
            } else {
                showBoletoSessionError("Não foi possível recuperar a sessão.")
            }

            // Kind 18 resends through buyCredit.
            18 -> if (success) {
                val request = lastRequest as BuyCreditRequest?
                if (request != null) {
                    buyCredit(request)
                } else {
                    Log.e("BuyCreditPresenter", "Última requisição nula.")
                }
            } else {
                showBuyCreditSessionError("Não foi possível recuperar a sessão.")
            }

            // Kind 19 resends through buySubscription.
            19 -> if (success) {
                val request = lastRequest as BuySubscriptionRequest?
                if (request != null) {
                    buySubscription(request)
                } else {
                    Log.e("BuySubscriptionPresenter", "Última requisição nula")
                }
            } else {
                showBuySubscriptionSessionError("Não foi possível recuperar a sessão.")
            }

            // Kind 20 resends through requestGeneralPayment.
            20 -> if (success) {
                val request = lastRequest as GeneralPaymentRequest?
                if (request != null) {
                    requestGeneralPayment(request)
                } else {
                    Log.e("GeneralPaymentPresenter", "Última requisição nula")
                }
            } else {
                showGeneralPaymentSessionError("Não foi possível recuperar a sessão.")
            }

            // Checks only that view is set before resending; sendChatMessage itself never reads
            // view.
            21 -> if (success) {
                view as ChatBotActivity? ?: notInitialized("view")
                val request = lastRequest as ChatRequest?
                if (request != null) {
                    sendChatMessage(request)
                } else {
                    Log.e("ChatBotPresenter", "Última requisição nula")
                }
            } else {
                showChatBotSessionError("Não foi possível recuperar a sessão.")
            }

            23 -> if (success) {
                (view as ElderlyActivity? ?: notInitialized("view")).showLoading(true)
                // Loading was just turned on, and registerElderly turns it on again. When
                // lastRequest is null, only the log runs and loading stays on.
                val request = lastRequest as ElderlyRequest?
                if (request != null) {
                    registerElderly(request)
                } else {
                    Log.e("ElderlyPresenter", "Última requisição nula")
                }
            } else {
                showElderlySessionError("Não foi possível recuperar a sessão.")
            }

            else -> if (success) {
                // Kind 24 and any kind without a branch resend through loadPaymentHistory.
                val request = lastRequest as PaymentHistoryRequest?
                if (request != null) {
                    loadPaymentHistory(request)
                } else {
                    Log.e("PaymentHistoryPresenter", "Última requisição nula")
                }
            } else {
                showPaymentHistorySessionError("Não foi possível recuperar a sessão.")
            }
        }
    }

    /**
     * Kind 4 path: the ConfirmBuyCreditsActivity serves as both view and context. Despite its
     * name, the parameter is the outgoing request.
     */
    fun payWithObmeRix(response: ObmeRixRequest) {
        (view as ConfirmBuyCreditsActivity? ?: notInitialized("view")).showLoading(true)
        lastRequest = response
        val obmeRixInteractor = interactor as ObmeRixInteractor? ?: notInitialized("interactor")
        val ctx = context as ConfirmBuyCreditsActivity? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(ObmeRixApi::class.java) as ObmeRixApi
        val params = HashMap<String, String>()
        RequestSigner.putService("ws61", params)
        RequestHelpers.putAllSigned(params, response.params, params, "checksum")
        // The signed map is handed to ObmeRixApi.pay.
        val stream = RequestHelpers.requireStream(api.pay(params).observeOn(AppSchedulers.main), "observeOn(...)")
        val observer = ObmeRixObserver(obmeRixInteractor, this, ctx, message)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Kind 5 path: view is the PixView from attachView and context a plain Context.
     */
    fun payWithPix(response: PixRequest) {
        (view as PixView? ?: notInitialized("view")).showLoading(true)
        lastRequest = response
        val pixInteractor = interactor as PixInteractor? ?: notInitialized("interactor")
        val ctx = context as Context? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(PixApi::class.java) as PixApi
        val params = HashMap<String, String>()
        RequestSigner.putService("ws66", params)
        RequestHelpers.putAllSigned(params, response.params, params, "checksum")
        val stream = RequestHelpers.requireStream(api.pay(params).observeOn(AppSchedulers.main), "observeOn(...)")
        // PixObserver receives the alert message before the context.
        val observer = PixObserver(pixInteractor, this, message, ctx)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Kind 3 path: no loading is shown and view is only checked. context holds the
     * MessageInteractor and interactor the MessageActivity used as Context.
     */
    fun loadMessages(request: MessageRequest) {
        view as MessageActivity? ?: notInitialized("view")
        lastRequest = request
        val messageInteractor = context as MessageInteractor? ?: notInitialized("messageInteractor")
        val ctx = interactor as MessageActivity? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(MessageApi::class.java) as MessageApi
        val params = HashMap<String, String>()
        RequestSigner.putService("ws67", params)
        // The request values come from values rather than map or params.
        RequestHelpers.putAllSigned(params, request.values, params, "checksum")
        val stream = RequestHelpers.requireStream(api.loadMessages(params).observeOn(AppSchedulers.main), "observeOn(...)")
        val observer = MessageObserver(messageInteractor, this, ctx, message)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Kind 7 path: interactor holds the RegisterPhoneView, context the PixInteractor from the
     * constructor, and view the BaseView used as Context.
     */
    fun registerPhone(request: RegisterPhoneRequest) {
        ((interactor as BaseView? ?: notInitialized("view")) as RegisterPhoneView).showLoading(true)
        lastRequest = request
        val pixInteractor = context as PixInteractor? ?: notInitialized("interactor")
        val ctx = view as BaseView? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(UserApi::class.java) as UserApi
        val params = HashMap<String, String>()
        RequestSigner.putService("ws81", params)
        RequestHelpers.putAllSigned(params, request.map, params, "checksum")
        val stream = RequestHelpers.requireStream(api.registerPhone(params).observeOn(AppSchedulers.main), "observeOn(...)")
        // RegisterPhoneObserver receives the PixInteractor read from context.
        val observer = RegisterPhoneObserver(pixInteractor, this, ctx, message)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Kind 8 path: interactor holds the RegisterSmsActivity, context the InfoInteractor, and view
     * the activity used as Context.
     */
    fun validateSmsCode(request: SmsCodeRequest) {
        (interactor as RegisterSmsActivity? ?: notInitialized("view")).showLoading(true)
        lastRequest = request
        val infoInteractor = context as InfoInteractor? ?: notInitialized("interactor")
        val ctx = view as RegisterSmsActivity? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(UserApi::class.java) as UserApi
        val params = HashMap<String, String>()
        RequestSigner.putService("ws82", params)
        RequestHelpers.putAllSigned(params, request.map, params, "checksum")
        val stream = RequestHelpers.requireStream(api.validateSmsCode(params).observeOn(AppSchedulers.main), "observeOn(...)")
        // SmsCodeObserver receives the InfoInteractor read from context.
        val observer = SmsCodeObserver(infoInteractor, this, ctx, message)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }

    /**
     * Kind 11 layout: view holds the screen, which uses setLoadingVisible, context the UserInteractor,
     * and interactor the context.
     */
    fun sendSelfie(request: SelfieRequest) {
        (view as DorleMexActivity? ?: notInitialized("view")).setLoadingVisible(true)
        // Saved for the kind-11 resend in onSessionRefreshed.
        lastRequest = request
        val userInteractor = interactor as UserInteractor? ?: notInitialized("interactor")
        val ctx = context as DorleMexActivity? ?: notInitialized("context")
        val message = ErrorMessages.createAlertMessage()
        val api = G1_2(ctx, 4).retrofit().create(SelfieApi::class.java) as SelfieApi
        val params = HashMap<String, String>()
        // Uses the same signing steps as the UserApi calls, under its own service id and the
        // SelfieApi service.
        RequestSigner.putService("ws86", params)
        RequestHelpers.putAllSigned(params, request.map, params, "checksum")
        val stream = RequestHelpers.requireStream(api.sendSelfie(params).observeOn(AppSchedulers.main), "observeOn(...)")
        // SelfieObserver receives the UserInteractor, this presenter, the context and the alert
        // message.
        val observer = SelfieObserver(userInteractor, this, ctx, message)
        stream.subscribeWith(observer)
        (disposables as DisposableBag).add(observer)
    }
}

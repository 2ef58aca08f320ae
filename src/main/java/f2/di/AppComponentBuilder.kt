/*
 * Collects a module and many factory objects, fills every factory left unset with a default, and
 * hands out presenters and preference stores built on demand. A caller sets appModule (directly,
 * through activityModule, or with the chained appModule(module)), may set factories, and then
 * calls build(), which returns a new AppComponentBuilder holding the same objects. Most provide
 * methods get their preferences from provideContext(), so appModule must be present with a
 * non-null context before those presenters are requested. Every provide call builds new objects,
 * and nothing is cached between calls.
 */
package f2.di

import disposables.DisposableBag as a_2
import analytics.ButtonRowBinding
import app.analytics.CameraSupport
import app.analytics.CompositeHandler
import app.analytics.DeviceUtils
import app.analytics.DummyMediaDrm
import app.analytics.NetworkHelper
import app.dispatch3.CameraState
import app.flags.FlagValueSupplier
import app.irregularity.IrregularityPresenter
import modules.ActivityModule
import app.presenter.RequestPresenter
import app.presenter.RequestPresenter2
import app.presenter.UserUpdatePresenter
import solbezo.SolbeZo
import ticketrequest.ErrorMapper
import app.json.types.PreferenceStore
import app.repository.ZipcodeRepository

/**
 * Acts as both builder and component: build() returns this same type, so the result can be
 * configured and built again, and screens call its provide methods directly.
 */
class AppComponentBuilder
{
    // build() requires this, and every provideContext() call reads it; it can be set here, through
    // activityModule, or with appModule(module).
    var appModule: ActivityModule? = null
    // The core module a screen may hand over; nothing is provided from it.
    var coreModule: core.CoreModule? = null

    // Many screens set the module under this name; it is the same slot as appModule.
    var activityModule: ActivityModule?
        get() = appModule
        set(value) {
            // The setter writes straight into appModule, so both names always show the same value.
            appModule = value
        }

    // The chained form some screens call: sets appModule and returns this builder.
    fun appModule(module: ActivityModule): AppComponentBuilder {
        appModule = module
        // Returning this lets a screen chain the call, as in builder.appModule(m).build().
        return this
    }

    // Factory slots: build() fills any that are still null with a new default of the declared
    // type, so a value set before build() is kept and carried into the built component. Several
    // slots share a type, yet each default is a separate instance.
    var vehicleRepositoryFactory: DeviceUtils? = null
    var contextProviderFactory: ButtonRowBinding? = null
    var sessionStoreFactory: CompositeHandler? = null
    var clockFactory: CameraSupport? = null
    var networkClientFactory: NetworkHelper? = null
    var prefsFactory: DummyMediaDrm? = null
    var analyticsFactory: DeviceUtils? = null
    var dispatcherFactory: ButtonRowBinding? = null
    var cacheFactory: CompositeHandler? = null
    var loggerFactory: CameraSupport? = null
    var mapperFactory: NetworkHelper? = null
    var storageFactory: DummyMediaDrm? = null
    var notifierFactory: DeviceUtils? = null
    var schedulerFactory: ButtonRowBinding? = null
    var configFactory: CompositeHandler? = null
    var resolverFactory: CameraSupport? = null
    var routerFactory: NetworkHelper? = null
    var validatorFactory: DummyMediaDrm? = null
    var reporterFactory: DeviceUtils? = null
    var authFactory: ButtonRowBinding? = null
    var tokenFactory: CompositeHandler? = null
    var locationFactory: CameraSupport? = null
    var sensorFactory: NetworkHelper? = null
    var imageLoaderFactory: DummyMediaDrm? = null
    var fileFactory: DeviceUtils? = null
    var pushFactory: ButtonRowBinding? = null
    var billingFactory: CompositeHandler? = null
    var vehicleFactory: CameraSupport? = null
    var mediaFactory: NetworkHelper? = null
    var jobFactory: DummyMediaDrm? = null
    var eventFactory: CompositeHandler? = null
    var featureFactory: CameraSupport? = null
    var reminderFactory: NetworkHelper? = null
    var vehicleApiFactory: DummyMediaDrm? = null
    var bookingFactory: DeviceUtils? = null
    var parkingFactory: ButtonRowBinding? = null
    var menuFactory: CameraSupport? = null
    // provideVehicleInteractor() checks this slot.
    var vehicleInteractorHolder: NetworkHelper? = null
    var tripFactory: DeviceUtils? = null
    var geoFactory: ButtonRowBinding? = null
    var routeFactory: DummyMediaDrm? = null
    var linkFactory: CompositeHandler? = null
    var auditFactory: CompositeHandler? = null

    // Fills defaults in place on this builder, checks appModule, then copies appModule and each
    // factory slot into a new builder and returns it. Once it returns, every factory slot on both
    // builders is non-null.
    fun build(): AppComponentBuilder {
        if (vehicleRepositoryFactory == null) {
            this.vehicleRepositoryFactory = DeviceUtils()
        }
        if (contextProviderFactory == null) {
            this.contextProviderFactory = ButtonRowBinding()
        }
        if (sessionStoreFactory == null) {
            // Each CompositeHandler default takes its own integer argument as written: 9 here,
            // then 10 through 15 and 8 further down.
            this.sessionStoreFactory = CompositeHandler(9)
        }
        if (clockFactory == null) {
            this.clockFactory = CameraSupport()
        }
        if (networkClientFactory == null) {
            this.networkClientFactory = NetworkHelper()
        }
        if (prefsFactory == null) {
            this.prefsFactory = DummyMediaDrm()
        }
        if (analyticsFactory == null) {
            this.analyticsFactory = DeviceUtils()
        }
        if (dispatcherFactory == null) {
            this.dispatcherFactory = ButtonRowBinding()
        }
        if (cacheFactory == null) {
            this.cacheFactory = CompositeHandler(10)
        }
        if (loggerFactory == null) {
            this.loggerFactory = CameraSupport()
        }
        if (mapperFactory == null) {
            this.mapperFactory = NetworkHelper()
        }
        if (storageFactory == null) {
            this.storageFactory = DummyMediaDrm()
        }
        if (notifierFactory == null) {
            this.notifierFactory = DeviceUtils()
        }
        if (schedulerFactory == null) {
            this.schedulerFactory = ButtonRowBinding()
        }
        if (configFactory == null) {
            this.configFactory = CompositeHandler(11)
        }
        if (resolverFactory == null) {
            this.resolverFactory = CameraSupport()
        }
        if (routerFactory == null) {
            this.routerFactory = NetworkHelper()
        }
        if (validatorFactory == null) {
            this.validatorFactory = DummyMediaDrm()
        }
        if (reporterFactory == null) {
            this.reporterFactory = DeviceUtils()
        }
        if (authFactory == null) {
            this.authFactory = ButtonRowBinding()
        }
        if (tokenFactory == null) {
            this.tokenFactory = CompositeHandler(12)
        }
        if (locationFactory == null) {
            this.locationFactory = CameraSupport()
        }
        if (sensorFactory == null) {
            this.sensorFactory = NetworkHelper()
        }
        if (imageLoaderFactory == null) {
            this.imageLoaderFactory = DummyMediaDrm()
        }
        if (fileFactory == null) {
            this.fileFactory = DeviceUtils()
        }
        if (pushFactory == null) {
            this.pushFactory = ButtonRowBinding()
        }
        if (billingFactory == null) {
            this.billingFactory = CompositeHandler(13)
        }
        if (vehicleFactory == null) {
            this.vehicleFactory = CameraSupport()
        }
        if (mediaFactory == null) {
            this.mediaFactory = NetworkHelper()
        }
        if (jobFactory == null) {
            this.jobFactory = DummyMediaDrm()
        }
        if (eventFactory == null) {
            this.eventFactory = CompositeHandler(14)
        }
        if (featureFactory == null) {
            this.featureFactory = CameraSupport()
        }
        if (reminderFactory == null) {
            this.reminderFactory = NetworkHelper()
        }
        // The first group of defaults is written before this check. If the check throws, those
        // defaults stay on this builder, and a later build() keeps them and fills the rest.
        if (appModule == null) {
            // The message is the module's canonical class name followed by " must be set", for
            // example "modules.ActivityModule must be set".
            throw IllegalStateException(
                ActivityModule::class.java.canonicalName + " must be set"
            )
        }
        // This group of defaults is written only after appModule has passed the check.
        if (vehicleApiFactory == null) {
            this.vehicleApiFactory = DummyMediaDrm()
        }
        if (bookingFactory == null) {
            this.bookingFactory = DeviceUtils()
        }
        if (parkingFactory == null) {
            this.parkingFactory = ButtonRowBinding()
        }
        if (menuFactory == null) {
            this.menuFactory = CameraSupport()
        }
        if (vehicleInteractorHolder == null) {
            this.vehicleInteractorHolder = NetworkHelper()
        }
        if (tripFactory == null) {
            this.tripFactory = DeviceUtils()
        }
        if (geoFactory == null) {
            this.geoFactory = ButtonRowBinding()
        }
        if (routeFactory == null) {
            this.routeFactory = DummyMediaDrm()
        }
        if (linkFactory == null) {
            this.linkFactory = CompositeHandler(15)
        }
        if (auditFactory == null) {
            this.auditFactory = CompositeHandler(8)
        }
        // A new instance is returned rather than this, so later field changes on this builder do
        // not reach the built component. The factory objects themselves are shared by reference
        // between the two.
        val builder = AppComponentBuilder()
        builder.appModule = appModule
        builder.clockFactory = clockFactory
        builder.reminderFactory = reminderFactory
        builder.routerFactory = routerFactory
        builder.cacheFactory = cacheFactory
        builder.vehicleApiFactory = vehicleApiFactory
        builder.loggerFactory = loggerFactory
        builder.auditFactory = auditFactory
        builder.networkClientFactory = networkClientFactory
        builder.analyticsFactory = analyticsFactory
        builder.imageLoaderFactory = imageLoaderFactory
        builder.storageFactory = storageFactory
        builder.configFactory = configFactory
        builder.parkingFactory = parkingFactory
        builder.vehicleFactory = vehicleFactory
        builder.prefsFactory = prefsFactory
        builder.billingFactory = billingFactory
        builder.contextProviderFactory = contextProviderFactory
        builder.fileFactory = fileFactory
        builder.reporterFactory = reporterFactory
        builder.linkFactory = linkFactory
        builder.resolverFactory = resolverFactory
        builder.sensorFactory = sensorFactory
        builder.validatorFactory = validatorFactory
        builder.dispatcherFactory = dispatcherFactory
        builder.sessionStoreFactory = sessionStoreFactory
        builder.eventFactory = eventFactory
        builder.authFactory = authFactory
        builder.tokenFactory = tokenFactory
        builder.locationFactory = locationFactory
        builder.pushFactory = pushFactory
        builder.bookingFactory = bookingFactory
        builder.notifierFactory = notifierFactory
        builder.jobFactory = jobFactory
        builder.mapperFactory = mapperFactory
        builder.tripFactory = tripFactory
        builder.mediaFactory = mediaFactory
        builder.schedulerFactory = schedulerFactory
        builder.featureFactory = featureFactory
        builder.vehicleInteractorHolder = vehicleInteractorHolder
        builder.vehicleRepositoryFactory = vehicleRepositoryFactory
        builder.menuFactory = menuFactory
        builder.geoFactory = geoFactory
        builder.routeFactory = routeFactory
        return builder
    }

    // contextProviderFactory must be set, or the !! throws NullPointerException. The presenter is
    // built around a new CameraSupport, not around that factory, and then receives a new
    // preference store.
    fun provideVehicleApi(): RequestPresenter2 {
        contextProviderFactory!! // only checks that the factory is set
        val api: CameraSupport = CameraSupport()
        val prefs: RequestPresenter2 = RequestPresenter2(api)
        prefs.appPreferenceHelper = provideContext()
        return prefs
    }

    // Throws NullPointerException from the !! when appModule is unset, and from the elvis branch
    // with the given message when its context is null. Otherwise each call wraps the context in a
    // new PreferenceStore, so no two callers share one.
    fun provideContext(): PreferenceStore {
        val context = appModule!!.context
            ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        return PreferenceStore(context)
    }

    // The names other screens call provideContext() by.
    fun providePreferenceStore(): PreferenceStore = provideContext()

    fun providePreferenceHelper(): PreferenceStore = provideContext()

    fun provideAppPreferenceHelper(): PreferenceStore = provideContext()

    // Needs clockFactory set. It builds a SolbeZo around a new NetworkHelper and gives it its own
    // preference store.
    fun provideTokenStore(): SolbeZo {
        clockFactory!! // only checks that the factory is set
        val mapper: NetworkHelper = NetworkHelper()
        val injectHelper: SolbeZo = SolbeZo(mapper)
        injectHelper.appPreferenceHelper = provideContext()
        return injectHelper
    }

    // Needs mapperFactory set. It wraps a new FlagValueSupplier(6); provideCache() and
    // provideConfig() use the same type with 4 and 1.
    fun provideNetworkClient(): RequestPresenter2 {
        mapperFactory!! // only checks that the factory is set
        val injectBaseActivity: FlagValueSupplier = FlagValueSupplier(6)
        val prefs: RequestPresenter2 = RequestPresenter2(injectBaseActivity)
        prefs.appPreferenceHelper = provideContext()
        return prefs
    }

    // Needs storageFactory set. It uses the two-argument RequestPresenter2 constructor with 0 as a
    // Byte, as provideMapper() does, while most other RequestPresenter2 providers pass one
    // argument.
    fun provideStorage(): RequestPresenter2 {
        storageFactory!! // only checks that the factory is set
        val map: DeviceUtils = DeviceUtils()
        val prefs: RequestPresenter2 = RequestPresenter2(map, 0.toByte())
        prefs.appPreferenceHelper = provideContext()
        return prefs
    }

    // Needs configFactory set, and builds a RequestPresenter around a new DeviceUtils.
    fun provideAnalytics(): RequestPresenter {
        configFactory!! // only checks that the factory is set
        val injectHelper: DeviceUtils = DeviceUtils()
        val injectBaseFragment: RequestPresenter = RequestPresenter(injectHelper)
        // RequestPresenter takes the store through a differently named property (preferences)
        // than RequestPresenter2 and UserUpdatePresenter (appPreferenceHelper).
        injectBaseFragment.preferences = provideContext()
        return injectBaseFragment
    }

    // Needs resolverFactory set, and wraps a new CompositeHandler(5) in a RequestPresenter2.
    fun provideScheduler(): RequestPresenter2 {
        resolverFactory!! // only checks that the factory is set
        val mapper: CompositeHandler = CompositeHandler(5)
        val prefs: RequestPresenter2 = RequestPresenter2(mapper)
        prefs.appPreferenceHelper = provideContext()
        return prefs
    }

    // Needs validatorFactory set. It returns an IrregularityPresenter around a new NetworkHelper,
    // with its own preference store.
    fun provideAuthApi(): IrregularityPresenter {
        validatorFactory!! // only checks that the factory is set
        val maybeTokenCache: NetworkHelper = NetworkHelper()
        val injectHelper: IrregularityPresenter = IrregularityPresenter(maybeTokenCache)
        injectHelper.appPreferenceHelper = provideContext()
        return injectHelper
    }

    // Needs reporterFactory set, and wraps a new ZipcodeRepository(1) in a RequestPresenter2.
    fun provideLogger(): RequestPresenter2 {
        reporterFactory!! // only checks that the factory is set
        val prefs: ZipcodeRepository = ZipcodeRepository(1)
        val cpPrefs: RequestPresenter2 = RequestPresenter2(prefs)
        cpPrefs.appPreferenceHelper = provideContext()
        return cpPrefs
    }

    // Needs fileFactory set. It wraps a new DummyMediaDrm through the two-argument constructor;
    // provideNotifier() passes the same type through the one-argument form.
    fun provideMapper(): RequestPresenter2 {
        fileFactory!! // only checks that the factory is set
        val mapper: DummyMediaDrm = DummyMediaDrm()
        val injectHelper: RequestPresenter2 = RequestPresenter2(mapper, 0.toByte())
        injectHelper.appPreferenceHelper = provideContext()
        return injectHelper
    }

    // Needs vehicleFactory set, and builds a RequestPresenter around FlagValueSupplier(4).
    fun provideCache(): RequestPresenter {
        vehicleFactory!! // only checks that the factory is set
        val injectBaseActivity: FlagValueSupplier = FlagValueSupplier(4)
        val injectBaseFragment: RequestPresenter = RequestPresenter(injectBaseActivity)
        injectBaseFragment.preferences = provideContext()
        return injectBaseFragment
    }

    // Needs imageLoaderFactory set, and wraps a new DummyMediaDrm in the one-argument
    // RequestPresenter2.
    fun provideNotifier(): RequestPresenter2 {
        imageLoaderFactory!! // only checks that the factory is set
        val prefs: DummyMediaDrm = DummyMediaDrm()
        val injectHelper: RequestPresenter2 = RequestPresenter2(prefs)
        injectHelper.appPreferenceHelper = provideContext()
        return injectHelper
    }

    // Needs vehicleApiFactory set, and wraps a new ErrorMapper in a RequestPresenter2.
    fun provideJobs(): RequestPresenter2 {
        vehicleApiFactory!! // only checks that the factory is set
        val cpPrefs: ErrorMapper = ErrorMapper()
        val cpPrefs2: RequestPresenter2 = RequestPresenter2(cpPrefs)
        cpPrefs2.appPreferenceHelper = provideContext()
        return cpPrefs2
    }

    // Needs parkingFactory set, and returns a UserUpdatePresenter around FlagValueSupplier(1).
    fun provideConfig(): UserUpdatePresenter {
        parkingFactory!! // only checks that the factory is set
        val interactorHolder: FlagValueSupplier = FlagValueSupplier(1)
        val injectBaseActivity: UserUpdatePresenter = UserUpdatePresenter(interactorHolder)
        injectBaseActivity.appPreferenceHelper = provideContext()
        return injectBaseActivity
    }

    // Needs only vehicleInteractorHolder set. It is the one provider here that does not call
    // provideContext(), so it works even when appModule is unset.
    fun provideVehicleInteractor(): CameraState {
        vehicleInteractorHolder!! // only checks that the factory is set
        val vehicleInteractor: DeviceUtils = DeviceUtils()
        val vehicleStateHandler: CameraState = CameraState()
        // A new a_2 built with 0 is attached before the interactor is set, so each CameraState
        // gets its own.
        vehicleStateHandler.disposables = a_2(0)
        vehicleStateHandler.vehicleInteractor = vehicleInteractor
        return vehicleStateHandler
    }

    // The payment screens read the preferences and their presenters under these names
    fun preferenceStore(): PreferenceStore = provideContext()

    fun preferenceHelper(): PreferenceStore = provideContext()

    // generalPaymentPresenter, pixPresenter, debitPresenter and userUpdatePresenter delegate to
    // provideAnalytics, provideCache, provideStorage and provideConfig, so they need
    // configFactory, vehicleFactory, storageFactory and parkingFactory set.
    fun generalPaymentPresenter(): RequestPresenter = provideAnalytics()

    fun pixPresenter(): RequestPresenter = provideCache()

    fun debitPresenter(): RequestPresenter2 = provideStorage()

    fun userUpdatePresenter(): UserUpdatePresenter = provideConfig()

    // The module handed to a presenter provider: this component, whose provide methods build it
    val generalPaymentModule: AppComponentBuilder get() = this
    // Each of these returns this same instance, never a copy, so a provider handed any of them
    // reads this component's factory slots and appModule.
    val paymentModule: AppComponentBuilder get() = this
    val debitModule: AppComponentBuilder get() = this
    val pixModule: AppComponentBuilder get() = this
    val generalPaymentProvider: AppComponentBuilder get() = this
    val debitProvider: AppComponentBuilder get() = this
    val pixProvider: AppComponentBuilder get() = this
    val sessionPresenterProvider: AppComponentBuilder get() = this
    val pixPresenterProvider: AppComponentBuilder get() = this
    val debitPresenterProvider: AppComponentBuilder get() = this
    val userUpdatePresenterProvider: AppComponentBuilder get() = this
    // The preferences under the name the menu screen calls.
    fun appPreferenceHelper(): PreferenceStore = provideContext()

    // The parking purchase screens' presenters: activate parking (kind 14), rates (kind 11),
    // parking (kind 15) and debit; the modules they hand a provider are this component
    fun providePresenter(): RequestPresenter2 = provideVehicleApi()

    fun provideRatePresenter(): RequestPresenter2 = provideNotifier()

    fun provideParkingPresenter(): RequestPresenter2 = provideMapper()

    // Ends in provideStorage(), so it needs storageFactory set and returns a new presenter on each
    // call.
    fun provideDebitPresenter(): RequestPresenter2 = debitPresenter()

    // These go two or three calls deep. presenter() reaches provideVehicleApi() and needs
    // contextProviderFactory; ratePresenter() reaches provideNotifier() and imageLoaderFactory;
    // parkingPresenter() reaches provideMapper() and fileFactory.
    fun presenter(): RequestPresenter2 = providePresenter()

    fun ratePresenter(): RequestPresenter2 = provideRatePresenter()

    fun parkingPresenter(): RequestPresenter2 = provideParkingPresenter()

    // Like the payment module names, these return this instance itself.
    val rateModule: AppComponentBuilder get() = this
    val ratePresenterProvider: AppComponentBuilder get() = this
    val sessionModule: AppComponentBuilder get() = this
    val sessionProvider: AppComponentBuilder get() = this
}

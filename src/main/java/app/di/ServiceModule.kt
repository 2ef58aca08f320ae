package app.di

import app.jallelor.JalleLorService
import app.cache.CacheStore
import app.liveness.LivenessDataSource
import app.liveness3.CafFaceService
import app.session.state.LivenessViewModel
import face.liveness.FaceLivenessHttpService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import liveness.repository.AuthorizationRepository
import liveness.repository.FingerprintRepository
import liveness.repository.SessionRepository
import liveness.repository.TransactionRepository
import liveness.usecase.FaceLivenessRepositoryHolder
import liveness.usecase.FaceLivenessUseCase
import liveness.usecase.LivenessRepositoryHolder
import liveness.usecase.MeasurementRepositoryHolder
import net.ellazo.HttpResponseReader

/**
 * The face-liveness SDK's object graph: each provider builds its object through ProviderFactory;
 * the HTTP reader and the fingerprint cache are shared by everything one module builds.
 */
class ServiceModule {
    private val sharedCache by lazy { CacheStore() }
    private val sharedReader by lazy { HttpResponseReader() }

    val coroutineDispatcher: () -> CoroutineDispatcher = { Dispatchers.Default }
    val cacheStore: () -> CacheStore = { sharedCache }
    val httpResponseReader: () -> HttpResponseReader = { sharedReader }
    val cafFaceService: () -> CafFaceService = { ProviderFactory(this, 1)() as CafFaceService }
    val proovService: () -> JalleLorService = { ProviderFactory(this, 5)() as JalleLorService }
    val faceLivenessHttpService: () -> FaceLivenessHttpService = { ProviderFactory(this, 4)() as FaceLivenessHttpService }
    val livenessDataSource: () -> LivenessDataSource = { ProviderFactory(this, 0)() as LivenessDataSource }
    val fingerprintRepository: () -> FingerprintRepository = { ProviderFactory(this, 2)() as FingerprintRepository }
    val faceLivenessRepositoryHolder: () -> FaceLivenessRepositoryHolder = { ProviderFactory(this, 3)() as FaceLivenessRepositoryHolder }
    val faceLivenessUseCase: () -> FaceLivenessUseCase = { ProviderFactory(this, 6)() as FaceLivenessUseCase }
    val sessionRepository: () -> SessionRepository = { ProviderFactory(this, 7)() as SessionRepository }
    val livenessRepositoryHolder: () -> LivenessRepositoryHolder = { ProviderFactory(this, 8)() as LivenessRepositoryHolder }
    val measurementRepositoryHolder: () -> MeasurementRepositoryHolder = { ProviderFactory(this, 9)() as MeasurementRepositoryHolder }
    val authorizationRepository: () -> AuthorizationRepository = { ProviderFactory(this, 11)() as AuthorizationRepository }
    val transactionRepository: () -> TransactionRepository = { ProviderFactory(this, 12)() as TransactionRepository }

    fun dispatcherFactory(): CoroutineDispatcher = coroutineDispatcher()

    fun viewModelFactory(): LivenessViewModel = ProviderFactory(this, 10)() as LivenessViewModel
}

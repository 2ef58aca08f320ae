/*
 * Builds a single liveness-related dependency, chosen by providerIndex, for a ServiceModule. Each
 * invoke() constructs a new object and pulls its dependencies through the module's provider
 * functions. So a lookup such as index 10 calls five other module providers, and those in turn may
 * use this factory with other indexes. Any index from 0 to 11 picks a fixed type, and any other
 * value falls through to TransactionRepository.
 */
package app.di

import app.liveness3.CafFaceService
import app.facecapture.LivenessSessionClient
import app.jallelor.JalleLorService
import face.liveness.FaceLivenessHttpService
import app.liveness.LivenessDataSource
import liveness.repository.AuthorizationRepository
import liveness.repository.FingerprintRepository
import liveness.repository.SessionRepository
import liveness.repository.TransactionRepository
import app.session.state.LivenessViewModel
import liveness.usecase.FaceLivenessRepositoryHolder
import liveness.usecase.FaceLivenessUseCase
import liveness.usecase.LivenessRepositoryHolder
import liveness.usecase.MeasurementRepositoryHolder

class ProviderFactory(
    private val module: ServiceModule,
    private val providerIndex: Int
) : () -> Any {

    // Builds the dependency selected by providerIndex from the module's providers.
    override fun invoke(): Any {
        // Unmatched indexes, including negative ones and values above 11, produce a
        // TransactionRepository.
        return when (providerIndex) {
            0 -> LivenessDataSource(
                module.proovService.invoke(),
                module.cafFaceService.invoke(),
                module.faceLivenessHttpService.invoke(),
                module.cacheStore.invoke()
            )
            1 -> {
                // The dispatcher provider is invoked, but its result is not passed to
                // CafFaceService.
                module.coroutineDispatcher.invoke()
                CafFaceService()
            }
            // Indexes 2, 7, 11 and 12+ each request livenessDataSource from the module. Whether
            // they share one instance depends on that provider.
            2 -> FingerprintRepository(module.livenessDataSource.invoke())
            3 -> FaceLivenessRepositoryHolder(module.fingerprintRepository.invoke())
            4 -> FaceLivenessHttpService(module.httpResponseReader.invoke())
            5 -> JalleLorService(LivenessSessionClient())
            6 -> FaceLivenessUseCase(module.sessionRepository.invoke())
            7 -> SessionRepository(module.livenessDataSource.invoke())
            8 -> LivenessRepositoryHolder(module.authorizationRepository.invoke())
            9 -> MeasurementRepositoryHolder(module.transactionRepository.invoke())
            // The five providers are invoked in this order, and their results are passed as the
            // view model's constructor arguments.
            10 -> LivenessViewModel(
                module.livenessRepositoryHolder.invoke(),
                module.measurementRepositoryHolder.invoke(),
                module.faceLivenessUseCase.invoke(),
                module.faceLivenessRepositoryHolder.invoke(),
                module.coroutineDispatcher.invoke()
            )
            11 -> AuthorizationRepository(module.livenessDataSource.invoke())
            else -> TransactionRepository(module.livenessDataSource.invoke())
        }
    }
}

/*
 * Gathers a token, person id, environment, configuration and event callback in Builder, then runs
 * the selected services as a chain on a background coroutine. Service handlers are found through
 * ServiceLoader and keyed by name, and createChain links them in order with setNext. The launcher
 * is given this provider, so it can reach the internal helpers that convert integer codes to
 * enums, collect success responses, decide when to stop and map log levels. Calling start again
 * cancels the previous job before it launches a new one.
 */
package io.caf.sdk.commons

import android.content.Context
import io.caf.sdk.common.analytics.util.CafAnalyticsUtil
import io.caf.sdk.core.CafCoreLogLevel
import io.caf.sdk.core.CafCoreServices
import io.caf.sdk.core.CafServiceHandler
import io.caf.sdk.core.CafServiceResult
import io.caf.sdk.core.R
import java.util.ServiceLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CafSdkProvider private constructor(
    internal val sdkBuilder: Builder
) {
    data class Builder(
        val mobileToken: String,
        val personId: String,
        val environment: CafEnvironment = CafEnvironment.PROD,
        val configuration: CafSdkConfiguration,
        val callback: (CafUnifiedEvent) -> Unit
    ) {
        fun build(): CafSdkProvider {
            return CafSdkProvider(this)
        }
    }

    internal var job: Job? = null
    /**
     * SupervisorJob keeps one failing child from cancelling the scope, and the IO dispatcher keeps
     * chain work off the caller's thread.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // Service handlers registered through ServiceLoader, keyed by the service they provide.
    private val cafServices: Map<CafCoreServices, CafServiceHandler<Builder>> by lazy {
        // Type erasure stops filterIsInstance from checking the Builder type argument. If two
        // handlers share a name, associateBy keeps the last one.
        ServiceLoader.load(CafServiceHandler::class.java).toList()
            .filterIsInstance<CafServiceHandler<Builder>>()
            .associateBy { it.name }
    }

    /**
     * The int is used as an ordinal, so a value outside the entries range throws
     * IndexOutOfBoundsException.
     */
    internal fun convertToCafErrorType(type: Int) = CafErrorType.entries[type]

    internal fun convertToCafFailureType(type: Int) = CafFailureType.entries[type]

    /**
     * Names must match exactly: a module type with no CafCoreServices constant of the same name
     * makes enumValueOf throw IllegalArgumentException.
     */
    internal fun convertToCafCoreServices(features: List<CafModuleType>) =
        features.map { enumValueOf<CafCoreServices>(it.name) }

    // Links the handlers of the given services in order and returns the first one.
    internal fun createChain(context: Context, services: List<CafCoreServices>): CafServiceHandler<Builder> {
        if (services.isEmpty()) throw IllegalArgumentException(context.getString(R.string.chain_list_empty))

        var result: CafServiceHandler<Builder>? = null
        var last: CafServiceHandler<Builder>? = null
        services.forEach {
            // A requested service with no loaded handler aborts the whole chain and names the
            // missing service.
            val service = cafServices[it] ?: throw IllegalArgumentException(
                context.getString(R.string.service_not_defined, it.name)
            )
            if (result == null) {
                result = service
                last = service
            } else {
                // For [A, B, C], A becomes the head, A.setNext(B) is called, and then C is linked
                // to whatever that call returned.
                last = last?.setNext(service)
            }
        }

        // The value is non-null here because the list is non-empty and each pass either assigns
        // result or throws.
        return result!!
    }

    internal fun handleSuccess(
        serviceResult: CafServiceResult.Success,
        results: MutableList<CafUnifiedResponse>,
        sdkBuilder: Builder
    ): CafUnifiedEvent? {
        val waitForAllServices = sdkBuilder.configuration.waitForAllServices
        results += CafUnifiedResponse(
            moduleName = serviceResult.response.moduleName,
            signedResponse = serviceResult.response.signedResponse
        )

        // With waitForAllServices on, a step that has a next step returns null and emits nothing.
        // Otherwise the caller gets Success with every response collected so far, copied so later
        // appends leave it unchanged.
        return if (waitForAllServices && serviceResult.hasNextStep) {
            null
        } else {
            CafUnifiedEvent.Success(results.toList())
        }
    }

    internal fun shouldStopJob(serviceResult: CafServiceResult): Boolean {
        // The job ends on Error, on Cancelled, or on a Success that reports no next step.
        return serviceResult is CafServiceResult.Error ||
                serviceResult is CafServiceResult.Cancelled ||
                (serviceResult is CafServiceResult.Success && !serviceResult.hasNextStep)
    }

    internal fun toLogLevel(level: CafCoreLogLevel) = when (level) {
        CafCoreLogLevel.DEBUG -> CafLogLevel.DEBUG
        CafCoreLogLevel.USAGE -> CafLogLevel.USAGE
        CafCoreLogLevel.INFO -> CafLogLevel.INFO
    }

    fun start(context: Context) {
        // Only an empty token is rejected here, while the person id check below also rejects
        // whitespace.
        if (sdkBuilder.mobileToken.isEmpty()) {
            sdkBuilder.callback(
                CafUnifiedEvent.Error(
                    type = CafErrorType.TOKEN_EXCEPTION,
                    description = context.getString(R.string.mobile_token_is_required)
                )
            )
            return
        }

        if (sdkBuilder.personId.isBlank()) {
            sdkBuilder.callback(
                CafUnifiedEvent.Error(
                    type = CafErrorType.TOKEN_EXCEPTION,
                    description = context.getString(R.string.person_id_is_required)
                )
            )
            return
        }

        val sessionId = CafAnalyticsUtil.generateSessionId(sdkBuilder.mobileToken, sdkBuilder.personId)
        // Any run already in progress is cancelled first, so the job field tracks just the newest
        // chain.
        job?.cancel()

        job = coroutineScope.launch {
            // The launcher links the handlers and turns their results into events.
            CafServiceChainLauncher(this@CafSdkProvider, context, sessionId).launch()
        }
    }
}

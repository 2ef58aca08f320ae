package app.liveness2

import io.caf.sdk.core.CafCoreServices
import io.caf.sdk.core.CafServiceHandler
import java.util.ServiceLoader

/**
 * Each call scans ServiceLoader again. If several FACE_LIVENESS handlers are registered, only the
 * first found is returned.
 */
internal class FaceLivenessHandlerLoader : () -> CafServiceHandler<*>? {

    /**
     * Returns the [CafServiceHandler] implementation responsible for the FaceLiveness service, or
     * null if not found.
     */
    override fun invoke(): CafServiceHandler<*>? = ServiceLoader
        .load(CafServiceHandler::class.java)
        .toList()
        .filterIsInstance<CafServiceHandler<*>>()
        .firstOrNull { it.name == CafCoreServices.FACE_LIVENESS }

    companion object {

        /**
         * Gets an instance of the [FaceLivenessHandlerLoader].
         */
        val instance = FaceLivenessHandlerLoader()
    }
}

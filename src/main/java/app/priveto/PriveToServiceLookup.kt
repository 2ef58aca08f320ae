/*
 * Looks up service handlers registered through ServiceLoader and returns the first whose name
 * equals the document detector constant, or null if none match.
 */
package app.priveto

import io.caf.sdk.core.CafCoreServices
import io.caf.sdk.core.CafServiceHandler
import java.util.ServiceLoader

/**
 * Finds the Document Detector service implementation via [ServiceLoader].
 */
internal object PriveToServiceLookup {
  operator fun invoke(): CafServiceHandler<*>? =
      ServiceLoader.load(CafServiceHandler::class.java)
          .filterIsInstance<CafServiceHandler<*>>()
          .firstOrNull { it.name == CafCoreServices.DOCUMENT_DETECTOR }
}

/*
 * Context key matching the interceptor element only when it is a CoroutineDispatcher.
 */
package app.coroutines3

import kotlin.coroutines.AbstractCoroutineContextKey
import kotlin.coroutines.ContinuationInterceptor

@OptIn(ExperimentalStdlibApi::class)
open class InterceptorKey: AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineDispatcher>(
    ContinuationInterceptor,
    { it as? CoroutineDispatcher }
)

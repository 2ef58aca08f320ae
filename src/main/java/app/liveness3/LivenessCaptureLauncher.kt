package app.liveness3

import android.content.Context
import app.error.NullState
import kotlinx.coroutines.flow.FlowCollector

/** The capture of the 2D providers: ends the loading state, then gives the capture screen's outcome. */
class LivenessCaptureLauncher(
    private val context: Context,
    private val screenCaptureEnabled: Boolean,
    private val service: CafFaceService,
    private val unused: Any?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(NullState())
        collector.emit(service.capture(context, screenCaptureEnabled))
    }
}

package com.jallelor.sdk.core.flow2

import android.util.Size
import com.jallelor.sdk.core.analysis.FacePath
import com.jallelor.sdk.core.state.AnimationBase
import com.jallelor.sdk.core.state.CropRect
import com.jallelor.sdk.core.state.FaceTargets

import com.jallelor.sdk.core.util.BaseController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

/**
 * The face guide's view side: the capture's face targets, progress and session events in; the
 * face path to draw, animation changes and the preview's crop area out.
 */
class FlowHost(
    val dataSource: Flow<CropRect>,
    val flowSource: Flow<Size>,
    val flowInput: Flow<Int>,
    private val targets: Flow<FaceTargets.CaptureState?>,
    private val progress: Flow<FaceTargets.ProgressState>,
    private val events: Flow<FaceTargets.SessionEvent>,
    internal val changes: MutableSharedFlow<Any>,
    internal val facePaths: MutableSharedFlow<FacePath>,
    private val cropAreas: MutableSharedFlow<Any>,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseController(dispatcher) {

    init {
        launch(block = Collector(this))
        launch { PreviewFlowCollector(this@FlowHost).invoke(this) }
        launch { progress.collect(ProgressEmitCollector(this@FlowHost)) }
        launch { ItemLambda(this@FlowHost, this).resumeCollect() }
        // The session events, collected by CollectBlock (its compiled suspend block).
        @Suppress("UNCHECKED_CAST")
        launch(block = CollectBlock(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The liveness step the guide has reached. */
    private var liveness: LivenessState? = null

    fun setLiveness(state: LivenessState) {
        liveness = state
    }

    /** The guide's liveness steps. */
    enum class LivenessState { LIVENESS_FINISH }

    fun createSource(): Flow<FaceTargets.CaptureState?> = targets

    suspend fun publish(change: Any) {
        changes.emit(change)
    }

    suspend fun emitCropArea(area: Any) {
        cropAreas.emit(area)
    }

    companion object {
        @JvmStatic
        fun getFlow(host: FlowHost): Flow<FaceTargets.SessionEvent> = host.events

        @JvmStatic
        suspend fun applyPath(host: FlowHost, path: FacePath) {
            host.facePaths.emit(path)
        }

        @JvmStatic
        suspend fun dispatchChange(host: FlowHost, change: AnimationBase.Change) {
            host.changes.emit(change)
        }
    }
}

internal class Collector(private val source: FlowHost) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val mapper = FrameSizeMapper()
        val emitter = FrameRectEmitter(source)
        // The crop, the preview size and the rotation, combined once each has a value, are
        // collected by the emitter.
        combine(source.dataSource, source.flowSource, source.flowInput) { crop, size, rotation -> mapper(crop, size, rotation) }
            .collect(emitter)
    }
}

package com.jallelor.sdk.core.events2

import android.graphics.RectF
import com.jallelor.sdk.core.cache.AssuranceSource
import com.jallelor.sdk.core.cache.FrameType
import com.jallelor.sdk.core.camera.LensFacing
import com.jallelor.sdk.core.capture2.FrameInfo
import com.jallelor.sdk.core.codec3.Capabilities
import com.jallelor.sdk.core.flow.Feedback
import com.jallelor.sdk.core.flow3.SensorSample
import com.jallelor.sdk.core.logging.SessionStatus
import config.Config

/** The messages a session sends its server (report/SocketSession), beside Drawable2.Aborted. */
sealed interface Holder : Drawable2 {

    /** Wraps a [SessionStatus] value. */
    class HandleHolder(val source: SessionStatus) : Holder

    /** Wraps an [AssuranceSource] with a companion [Config]. */
    class RendererPair(val handle: AssuranceSource, val renderer: Config) : Holder

    /** Wraps an optional [String] value. */
    class LabelHolder(val label: String?) : Holder

    /** Wraps a [Config] value. */
    class RendererHolder(val renderer: Config) : Holder

    /** Wraps a [Feedback.Listener] value. */
    class ListenerHolder(val listener: Feedback.Listener) : Holder

    /** Wraps a [FrameInfo] instance. */
    class SourceWrapper(val source: FrameInfo) : Holder

    /** Read-only set of values; the nullable ones are optional. */
    class GlyphData(
        val text: String,
        val size: Int,
        val style: LensFacing,
        val weight: Int,
        val color: Capabilities,
        val code: Int,
        val enabled: Boolean,
        val items: List<SensorSample>?,
        val fill: FrameType,
        val bounds: RectF?,
        val padding: RectF?,
        val timestamp: Long?,
        val description: String?,
        val data: ByteArray,
    ) : Holder

    /** Pairs a [Long] value with an [Int] offset. */
    class Timestamp(val millis: Long, val offset: Int) : Holder
}

package app.player

import android.view.View

/**
 * The video screen's player and its view; the companion keeps the window and position to resume
 * at, shared across players (VideoActivity resets them before a new video).
 */
class PlaybackState {
    var rootView: View? = null
    var playerView: View? = null
    var player: Any? = null
    var playWhenReady: Boolean = true

    companion object {
        @JvmStatic
        var resumeWindowIndex: Int = 0

        @JvmStatic
        var resumePosition: Long = 0L
    }
}

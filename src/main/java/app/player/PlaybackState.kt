package app.player

import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView

/**
 * The video screen's player and its views; the companion keeps where playback stood when the
 * player was released, so the next player resumes there.
 */
class PlaybackState {
    var rootView: View? = null
    var playWhenReady: Boolean = true
    var playerView: PlayerView? = null
    var player: ExoPlayer? = null

    companion object {
        // Media item index and position (ms) saved on release; VideoActivity resets both to 0.
        @JvmField
        var resumeWindowIndex: Int = 0

        @JvmField
        var resumePosition: Long = 0L
    }
}

package ui.player

import android.app.Application
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.player.PlaybackState
import br.com.renvavex.plataformamobc.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoFragmentTest {
    private val videoUri = "file:///android_asset/intro.mp4"

    private fun showVideo(): Pair<org.robolectric.android.controller.ActivityController<FragmentActivity>, VideoFragment> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = VideoFragment().apply { arguments = Bundle().apply { putString("name_video", videoUri) } }
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return controller to fragment
    }

    @Test
    fun playsTheNamedVideoInThePlayerViewAndBackFinishes() {
        val (controller, fragment) = showVideo()
        val player = fragment.playerHolder!!.player as ExoPlayer
        val playerView = fragment.requireView().findViewById<PlayerView>(R.id.player_view)
        assertSame(player, playerView.player)
        assertEquals(Uri.parse(videoUri), player.currentMediaItem!!.localConfiguration!!.uri)
        assertTrue(player.playWhenReady)

        fragment.requireView().findViewById<View>(R.id.back_button).performClick()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun stopReleasesThePlayerAndTheNextResumeBuildsANewOne() {
        val (controller, fragment) = showVideo()
        val first = fragment.playerHolder!!.player!!
        controller.pause().stop()
        assertNull(fragment.playerHolder)
        assertEquals(0L, PlaybackState.resumePosition)

        controller.start().resume()
        assertNotSame(first, fragment.playerHolder!!.player)
    }
}

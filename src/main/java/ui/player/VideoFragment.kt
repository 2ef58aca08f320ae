package ui.player

import views.ViewFinder

/* imports of the library halves kept out of compilation below
import D6.V_2

import L4.l_2
*/

import android.media.AudioTrack
import android.media.Spatializer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
/* import of the library half kept out below
import androidx.lifecycle.M_2
*/

import app.player.PlaybackState
import app.ui.binding.FragmentVideoBinding

import br.com.renvavex.plataformamobc.R

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util

/* imports of the library halves kept out of compilation below
import g5.q_2

import i4.D_2
*/
import com.google.android.exoplayer2.ExoPlayer
/* imports of the library halves kept out of compilation below
import i4.J_2
import i4.K_2
import i4.P_2
import i4.S_2
import i4.T_2
import i4.U_2
import i4.W_2
import i4.X_2
import i4.a0_2
import i4.c0_2
import i4.c_2
import i4.r0_2

import i5.e_2
import i5.f_2
import i5.t_2

import app.extractor.d_2

import app.bluetooth.A_2
import app.bluetooth.w_2
*/

import ui.NavigationFragment

import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

class VideoFragment : NavigationFragment() {

    var videoName: String? = null
    var playerHolder: PlaybackState? = null
    private var savedPlayWhenReady = true
    var binding: FragmentVideoBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //setRetainInstance prevents onDestroy() from Fragment Lifecycle
        retainInstance = true
        arguments?.let {
            videoName = it.getString("name_video")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // missingId always holds the ID currently being checked, so the exception below names the
        // first required view that is absent.
        val view = inflater.inflate(2131558623, container, false)
        var missingId = 2131361932
        val buttonBack = ViewFinder.findChildViewById<View>(view, 2131361932) as ImageButton?
        if (buttonBack != null) {
            missingId = R.id.player_view
            if (ViewFinder.findChildViewById<View>(view, R.id.player_view) as PlayerView? != null) {
                // The root is cast to ConstraintLayout, and binding is set only after both
                // required views are found.
                binding = FragmentVideoBinding(view as ConstraintLayout, buttonBack)
                buttonBack.setOnClickListener {
                    // Back finishes the whole activity rather than popping this fragment.
                    requireActivity().finish()
                }
                // Reaching this line means both lookups succeeded, so the throw below runs only
                // when a view is missing.
                return binding!!.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // binding is dropped with the view. initializePlayer dereferences it with !!, so it must
        // run only while a view exists.
        binding = null
    }

    public override fun onResume() {
        super.onResume()
        // Fullscreen flags are applied only when a holder already exists. A player created below
        // in this same call is not affected.
        playerHolder?.let {
            (it.playerView as PlayerView).systemUiVisibility =
                View.SYSTEM_UI_FLAG_LOW_PROFILE or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
        // This condition reduces to playerHolder == null, so a new player is built only when none
        // is held.
        if ((Util.SDK_INT <= 23 || playerHolder == null) && playerHolder == null) {
           initializePlayer()
        }
    }

    public override fun onPause() {
        super.onPause()
       // Release happens here when A_2.a <= 23 and in onStop otherwise, so each pause/stop cycle
       // releases exactly once.
       if (Util.SDK_INT <= 23) {
            releasePlayer()
        }
    }

    public override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            releasePlayer()
        }
    }

    private fun initializePlayer() {
        val activity: FragmentActivity = requireActivity()
        val rootView: View = binding!!.root
        // A null videoName becomes an empty string, which Uri.parse turns into an empty Uri rather
        // than null.
        val videoRef = videoName ?: ""
        // A fresh holder is made on each call, with playWhenReady taken from the last released player
        // (true before the first release).
        val holder = PlaybackState()
        holder.rootView = rootView
        holder.playWhenReady = savedPlayWhenReady
        playerHolder = holder
        holder.playerView = rootView.findViewById<View>(R.id.player_view) as PlayerView

        // Builds the player; the builder may only be used once
        /* library half (ExoPlayer.Builder(context).build(), inlined; ExoPlayer does this work): kept out of compilation
        val playerBuilder = i4.p_2(activity)
        j5.a_2.l(!playerBuilder.r)
        playerBuilder.r = true
        val player = G0_2(playerBuilder)
        */
        val player = ExoPlayer.Builder(activity).build()
        holder.player = player
        (holder.playerView as PlayerView).setPlayer(player)
        (holder.playerView as PlayerView).requestFocus()
        (holder.playerView as PlayerView).setPlayer(holder.player as ExoPlayer?)

        // Media item for the video URI
        val videoUri = Uri.parse(videoRef)
        /* library half (MediaItem.fromUri, inlined; ExoPlayer does this work): kept out of compilation
        val clippingBuilder = P_2()
        val drmBuilder = T_2()
        val streamKeys = Collections.EMPTY_LIST
        val subtitles = V_2.e
        val requestMetadata = X_2.c
        // Fails if drmBuilder.b is set while drmBuilder.a is not.
        j5.a_2.l(!(drmBuilder.b != null && drmBuilder.a == null))
        val localConfiguration = if (videoUri != null) {
            W_2(
                videoUri,
                null,
                if (drmBuilder.a != null) U_2(drmBuilder) else null,
                null,
                streamKeys,
                null,
                subtitles,
                null
            )
        } else {
            null
        }
        val mediaItem = a0_2(
            "",
            S_2(clippingBuilder),
            localConfiguration,
            i4.V_2(
                -9223372036854775807L,
                -9223372036854775807L,
                -9223372036854775807L,
                -3.4028235E38f,
                -3.4028235E38f
            ),
            c0_2.J,
            requestMetadata
        )
        */
        val mediaItem = MediaItem.fromUri(videoUri)

        (holder.player as ExoPlayer?)?.let {
            /* library half (setMediaItem, inlined: a one-item list handed to the player's implementation; ExoPlayer does this work): kept out of compilation
            val mediaSource = D6.G_2.q(mediaItem)
            it.e0()
            it.b.q0(mediaSource)
            */
            it.setMediaItem(mediaItem)
        }
        (holder.player as ExoPlayer?)?.setPlayWhenReady(holder.playWhenReady)
        (holder.player as ExoPlayer?)?.seekTo(
            PlaybackState.resumeWindowIndex,
            PlaybackState.resumePosition
        )
        (holder.player as ExoPlayer?)?.let {
            /* library half (setMediaItem, inlined; ExoPlayer does this work): kept out of compilation
            val mediaSource2 = D6.G_2.q(mediaItem)
            it.e0()
            it.b.q0(mediaSource2)
            */
            it.setMediaItem(mediaItem, false)
        }
        (holder.player as ExoPlayer?)?.prepare()
    }

    /**
     * Safe to call when no player is held. playerHolder is always cleared, so the next onResume
     * builds a new player.
     */
    fun releasePlayer() {
        val holder = playerHolder
        if (holder != null) {
            val player = holder.player as ExoPlayer?
            if (player != null) {
                // Saves the playback state before the player is released
                PlaybackState.resumeWindowIndex = player.currentMediaItemIndex
                PlaybackState.resumePosition = player.currentPosition
                holder.playWhenReady = player.playWhenReady
                savedPlayWhenReady = player.playWhenReady
                /* library half (ExoPlayer.release(), inlined; ExoPlayer does this work): kept out of compilation
                player.e0()

                val impl: D_2 = player.b
                // The log line identifies the player instance by identity hash and lists the
                // modules read from K_2.b under the K_2 class lock.
                val builder = StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(impl))).append(" [ExoPlayerLib/2.19.1] [")
                    .append(A_2.e).append("] [")
                val registeredModules = synchronized(K_2::class.java) {
                    K_2.b
                }
                j5.a_2.z("ExoPlayerImpl", builder.append(registeredModules).append("]").toString())
                impl.x0()
                val sdkInt = A_2.a
                // The AudioTrack is released here only when sdkInt is below 21, and the field is
                // cleared so it is not released twice.
                if (sdkInt < 21) {
                    val audioTrack: AudioTrack? = impl.Z
                    if (audioTrack != null) {
                        audioTrack.release()
                        impl.Z = null
                    }
                }
                impl.z.o()
                val audioFocus: c_2 = impl.A
                audioFocus.c = null
                audioFocus.a()

                // Stops the internal playback thread
                val internalPlayer: J_2 = impl.k
                // If the thread is already dead or y is set, release counts as done. Otherwise,
                // after posting the release, the block returns whatever y now holds.
                val released = synchronized(internalPlayer) {
                    if (!internalPlayer.y && internalPlayer.j.thread.isAlive) {
                        internalPlayer.h.d(7)
                        internalPlayer.f0(l_2(internalPlayer, 1), internalPlayer.u)
                        internalPlayer.y
                    } else {
                        true
                    }
                }
                // Event 10 is sent on impl.l only when the internal release did not complete.
                if (!released) {
                    impl.l.e(10, com.google.gson.internal.a_2(14))
                }
                impl.l.d()
                // Drops every pending callback on this handler, not only the player's own ones.
                impl.i.a.removeCallbacksAndMessages(null)

                // Unregisters the analytics collector from the bandwidth listeners
                val bandwidthMeter: f_2 = impl.t
                val analyticsCollector: d_2 = impl.r
                @Suppress("UNCHECKED_CAST")
                val bandwidthListeners = (bandwidthMeter as t_2).b.b as CopyOnWriteArrayList<e_2>
                // Removing while iterating is allowed because CopyOnWriteArrayList iterates a
                // snapshot. Each listener is flagged through c before it is removed.
                for (listener in bandwidthListeners) {
                    if (listener.b === analyticsCollector) {
                        listener.c = true
                        bandwidthListeners.remove(listener)
                    }
                }

                // Each step replaces impl.l1, so the next step must read the updated value rather
                // than the local playbackInfo.
                val playbackInfo: r0_2 = impl.l1
                if (playbackInfo.o) {
                    impl.l1 = playbackInfo.a()
                }
                val idleInfo: r0_2 = impl.l1.f(1)
                impl.l1 = idleInfo
                val resetInfo: r0_2 = idleInfo.b(idleInfo.b)
                impl.l1 = resetInfo
                resetInfo.p = resetInfo.r
                impl.l1.q = 0L

                val collector: d_2 = impl.r
                val collectorHandler: w_2 = collector.h
                j5.a_2.m(collectorHandler)
                collectorHandler.c(M_2(collector, 13))

                val trackSelector = impl.h as q_2
                val lock = trackSelector.c
                synchronized(lock) {
                    // Spatializer exists only from API 32. The listener and handler are cleared
                    // after removal so this cleanup cannot run twice.
                    if (sdkInt >= 32) {
                        val spatializerHelper = trackSelector.g
                        if (spatializerHelper != null) {
                            val stateListener = spatializerHelper.rootView as g5.l_2?
                            if (stateListener != null && spatializerHelper.playerView as Handler? != null) {
                                (spatializerHelper.player as Spatializer).removeOnSpatializerStateChangedListener(stateListener)
                                (spatializerHelper.playerView as Handler).removeCallbacksAndMessages(null)
                                spatializerHelper.playerView = null
                                spatializerHelper.rootView = null
                            }
                        }
                    }
                }
                trackSelector.a = null
                trackSelector.b = null
                impl.o0()
                val surface: Surface? = impl.V0
                // The surface is released only if one is held, then cleared so it is never
                // released twice.
                if (surface != null) {
                    surface.release()
                    impl.V0 = null
                }
                impl.g1 = W4.c_2.b
                */
                player.release()
                holder.player = null
            }
        }
        playerHolder = null
    }
}

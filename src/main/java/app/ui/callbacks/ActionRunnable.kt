package app.ui.callbacks

import android.view.View
import androidx.core.content.res.ResourcesCompat
import app.handler.TabsFragment
import app.login.VehicleTabsFragment
import app.messages.MessagesTabsFragment
import app.tabs.TabsFragment as TabsPagerFragment
import ticketrequest.TicketPagerFragment
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryTravelActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
/* imports of the library half below (classes that exist nowhere or that only the library half uses)
    import app.ui.anim.AudioFocusListener
    import steps.StepItem
    import steps.StepStatus
    import capture.SurfaceSession
    import com.google.android.material.sidesheet.SideSheetBehavior
    import io.caf.sdk.designsystem.components.step.CafStepsListView
    import surface.IndexCallback
    import surface.ManagedSurface
    import app.task.DispatchRunnable
    import java.util.LinkedHashSet
*/

/**
 * Shared Runnable: type picks which cast and action run against target, and index is the value
 * passed on. A type without a branch here does nothing; a mismatched target throws
 * ClassCastException.
 */
class ActionRunnable(
    val target: Any,
    val index: Int,
    val type: Int
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                val activity = target as MainActivity
                // Here index is a view id, not a position; an id not found in the bottom
                // navigation makes performClick throw.
                val view = activity.binding.navigation.findViewById<View>(index)
                view.performClick()
            }

            1 -> {
                (target as TabsFragment).pagerAdapter!!.selectTab(index)
            }

            2 -> {
                val emitter = target
                (emitter as ResourcesCompat.FontCallback).onFontRetrievalFailed(index)
            }

            3 -> {
                (target as MessagesTabsFragment).pagerAdapter?.selectTab(index)
            }

            4 -> {
                (target as TabsPagerFragment).adapter?.selectTab(index)
            }

            5 -> {
                (target as TicketPagerFragment).pagerAdapter?.selectTab(index)
            }

            /* library half (the media player's audio focus change handling; the player library does this work itself): kept out of compilation
            6 -> {
                val listener = target as AudioFocusListener
                val manager = listener.manager
                val change = index
                // index holds an AudioManager focus change: -3 transient loss that may duck, -2
                // transient loss, -1 permanent loss, 1 gain.
                when (change) {
                    -3, -2 -> {
                        // Ducking only changes the focus state; a transient loss updates the
                        // player before setting its state.
                        if (change != -2) {
                            manager.setFocusState(3)
                        } else {
                            manager.playerControl?.let { state ->
                                val player = state.player
                                val shouldPlay = player.shouldPlay()
                                player.updatePlayback(0, if (shouldPlay) 2 else 1, shouldPlay)
                            }
                            manager.setFocusState(2)
                        }
                    }

                    -1 -> {
                        // Playback is updated with the loss before focus is abandoned.
                        manager.playerControl?.let { state ->
                            val player = state.player
                            val shouldPlay = player.shouldPlay()
                            player.updatePlayback(-1, if (shouldPlay) 2 else 1, shouldPlay)
                        }
                        manager.abandonFocus()
                    }

                    1 -> {
                        // On gain the focus state is set first, then playback is updated.
                        manager.setFocusState(1)
                        manager.playerControl?.let { state ->
                            val player = state.player
                            player.updatePlayback(1, 1, player.shouldPlay())
                        }
                    }

                    else -> {
                        android.support.v4.media.session.a_2.s(
                            "Unknown focus change type: ",
                            change,
                            "AudioFocusManager"
                        )
                    }
                }
            }

            */
            7 -> {
                (target as VehicleTabsFragment).adapter.selectTab(index)
            }

            /* library half (an index callback, CameraX's closing of deferrable surfaces after a camera error, and the step list's completion, which CafStepsListView now runs with its own Runnable; the libraries and the view do this work themselves): kept out of compilation
            8 -> {
                val theme = target
                (theme as IndexCallback).onIndex(index)
            }

            9 -> {
                for (element in target as LinkedHashSet<*>) {
                    val session = element as SurfaceSession
                    // Surfaces are closed only when index is 5; any other value walks the set
                    // without effect.
                    if (index == 5) {
                        // The open check and the closing run under one lock so they see the same
                        // session state.
                        synchronized(session.lock) {
                            if (session.isOpen() && session.surfaces != null) {
                                session.log("Close DeferrableSurfaces for CameraDevice error.")
                                val iterator = session.surfaces.iterator()
                                while (iterator.hasNext()) {
                                    (iterator.next() as ManagedSurface).close()
                                }
                            }
                        }
                    }
                }
            }

            10 -> {
                val adapter = target as CafStepsListView
                val currentStep = index
                val steps = adapter.b
                // A step index outside the list is ignored instead of throwing.
                if (currentStep >= 0 && currentStep < steps.size) {
                    val stepItem = steps[currentStep] as StepItem
                    val STEPS = StepStatus.COMPLETED
                    stepItem.status = STEPS
                    val REQUEST = adapter.c
                    REQUEST?.notifyItemChanged(currentStep)
                    // Only completing the final step schedules the follow-up runnable, 500 ms
                    // later.
                    if (currentStep == steps.lastIndex) {
                        val result = DispatchRunnable(adapter, 4)
                        adapter.h.add(result)
                        adapter.postDelayed(result, 500)
                    }
                }
            }

            */
            11 -> {
                (target as PaymentHistoryActivity).pagerAdapter!!.selectTab(index)
            }

            12 -> {
                (target as TabHistoryActivity).pagerAdapter!!.selectTab(index)
            }

            13 -> {
                (target as TabHistoryTravelActivity).pagerAdapter?.selectTab(index)
            }

            /* library half (material's side sheet settling; material does this work itself): kept out of compilation
            else -> {
                val target = target as SideSheetBehavior<*>
                // When p yields no view, nothing is done.
                val sheet = target.p.get() as View?
                if (sheet != null) {
                    target.z(sheet, index, false)
                }
            }
            */
        }
    }
}

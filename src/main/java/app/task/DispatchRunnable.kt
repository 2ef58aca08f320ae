package app.task

/* library half
import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.graphics.Typeface
import android.support.v4.media.session.c_2
import android.util.Log
import androidx.core.graphics.TypefaceCompatUtil
import androidx.core.os.TraceCompat
import androidx.core.provider.FontsContractCompat.FontInfo
*/
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityHistoryActivity
/* library half
import builders.TaskBuilder
import com.google.android.material.sidesheet.SideSheetBehavior
import com.jallelor.sdk.core.animation2.case_
import app.compat.TypedWrapper
import app.dispatch3.CaptureRequestController
import control.DelayController
import emoji.EmojiFontLoader
import future.CancellableFuture
import holders.ModuleHolder
*/
import io.caf.sdk.designsystem.components.step.CafStepsListView
/* library half
import java.nio.ByteBuffer
import java.util.ArrayDeque
import metadata.MvpPresenter
import modules.ModuleBuilder
import pending.PendingCall
import progress.ProgressState
import resolver.AttributeResolver
import threads.ThreadGuard
import typeface.TypefaceFactory
import util.CarBackLayoutBinding
import util.ProgressTracker
*/

/**
 * Runs the branch chosen by caseId. target must have the type that branch casts to, and any caseId
 * not listed is treated as IrregularityHistoryActivity.
 */
class DispatchRunnable(val target: Any, val caseId: Int) : Runnable {
    override fun run() {
        when (caseId) {
            /* library half (copied library internals: EmojiCompat font loading, Firebase messaging intents, animation, camera controllers, futures, side sheet settling; the served libraries do this work): kept out of compilation
            12 -> loadEmojiFont()
            0 -> {
                target as ModuleBuilder

                // The queue is locked while it is serialized, so the saved string is a consistent
                // snapshot. Every entry is followed by the separator, so "a" and "b" with "," give
                // "a,b,". commit() writes synchronously.
                synchronized(target.pending as ArrayDeque<*>) {
                    val editor = (target.sharedState as SharedPreferences).edit()
                    val key = target.key as String
                    val value = StringBuilder().apply {
                        (target.pending as ArrayDeque<String>).forEach { queuedOperation ->
                            append(queuedOperation)
                            append(target.separator as String)
                        }
                    }.toString()
                    editor.putString(key, value).commit()
                }
            }

            1 -> {
                target as IntentJob

                // The timeout is logged before the completer is finished with null.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + target.intent.action + " finishing.")

                target.completer.complete(null)
            }

            2 -> case_.a(target as ValueAnimator)
            */
            4 -> {
                target as CafStepsListView

                target.lastStepCompletedListener?.invoke()
            }

            /* library half (copied library internals: EmojiCompat font loading, Firebase messaging intents, animation, camera controllers, futures, side sheet settling; the served libraries do this work): kept out of compilation
            6 -> (target as ProgressTracker).finish()
            10 -> {
                target as TypedWrapper

                if ((target.payload as CaptureRequestController).state == 9) {
                    (target.payload as CaptureRequestController).reset()
                }
            }

            8 -> {
                val jallelorReceiver = (target as ModuleHolder)
                val moduleBuilder = jallelorReceiver.module as ModuleBuilder
                val progressState = moduleBuilder.sharedState as ProgressState?

                progressState?.let {
                    val progressStatus = progressState.status

                    ThreadGuard.check()
                    // The stop request is set only once, and only while the status is neither
                    // running nor already stopping.
                    if (!progressStatus.running && !progressStatus.stopRequested) {
                        progressStatus.stopRequested = true
                    }
                }
            }

            5 -> {
                target as CarBackLayoutBinding

                // The handle is cleared under the lock before it is released, so a second run
                // finds null and releases nothing.
                synchronized(target.lock) {
                    target.pendingTask = null

                    val handle = target.handle
                    if (handle != null) {
                        target.handle = null
                        target.release(handle)
                    }
                }
            }

            3 -> {
                target as PendingCall

                // The canceller is dropped after its call, so onCancel runs at most once per
                // canceller.
                val canceller = target.canceller
                if (canceller != null) {
                    canceller.onCancel(null)
                    target.canceller = null
                }
            }

            7 -> {
                target as TaskBuilder
                target.enabled = false

                val bottomSheetBehavior = target.sheet as SideSheetBehavior<*>
                val viewDragHelper = bottomSheetBehavior.i

                // While the drag helper keeps settling, settle is scheduled again. Otherwise x is
                // called only when h is 2.
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    target.settle(target.requestCode)
                } else if (bottomSheetBehavior.h == 2) {
                    bottomSheetBehavior.x(target.requestCode)
                }
            }

            11 -> (target as CancellableFuture).cancel(true)
            9 -> {
                target as DelayController
                if (target.controller.state == 4) {
                    target.controller.applyMode(false)
                }
            }

            */
            else -> {
                target as IrregularityHistoryActivity
                // The refresh indicator is stopped only while the activity window has focus.
                if (target.hasWindowFocus()) {
                    val refreshLayout = target.binding.recyclerView as SwipeRefreshLayout
                    if (refreshLayout.isRefreshing) {
                        refreshLayout.isRefreshing = false
                    }
                }
            }
        }
    }

    /* library half (copied library internals: EmojiCompat font loading, Firebase messaging intents, animation, camera controllers, futures, side sheet settling; the served libraries do this work): kept out of compilation
    private fun loadEmojiFont() {
        target as EmojiFontLoader

        // With no listener registered, the font fetch is skipped entirely.
        synchronized(target.lock) {
            if (target.listener == null) {
                return
            }
        }
        try {
            val fonts: FontInfo = target.fetchFonts()
            val resultCode = fonts.resultCode
            if (resultCode == 2) {
                synchronized(target.lock) {
                }
            }
            // Any non-zero result code, including 2, fails and reaches onFailure through the outer
            // catch.
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
            }
            val metadataRepo: MvpPresenter
            // Each finally ends exactly one trace section, so begin and end stay balanced even
            // when building throws.
            try {
                TraceCompat.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val typeface: Typeface? = TypefaceFactory.fromFontInfo(
                    target.context,
                    null,
                    arrayOf(fonts)
                )
                val buffer: ByteBuffer? = TypefaceCompatUtil.mmap(target.context, null, fonts.uri)
                // A typeface and a mapped buffer are both required, and either one missing counts
                // as a failure.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    TraceCompat.beginSection("EmojiCompat.MetadataRepo.create")
                    metadataRepo = MvpPresenter(typeface, c_2.w(buffer))
                } finally {
                    TraceCompat.endSection()
                }
            } finally {
                TraceCompat.endSection()
            }
            // The listener is read again under the lock, since it may have changed during the
            // fetch. A null listener receives no callback.
            synchronized(target.lock) {
                val listener: AttributeResolver? = target.listener
                listener?.onSuccess(metadataRepo) //Callback from EmojiCompat with MetadataRepo
            }
            target.cleanup()
        } catch (error: Throwable) {
            synchronized(target.lock) {
                val listener: AttributeResolver? = target.listener
                listener?.onFailure(error)
            }
            target.cleanup()
        }
    }
    */
}

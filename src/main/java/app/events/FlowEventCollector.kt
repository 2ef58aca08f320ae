package app.events

import android.os.Handler
import android.os.Looper
import android.view.View
/* imports of the face capture branch below (kept out of compilation)
import androidx.core.content.ContextCompat
import app.capture.ui.CaptureEffect
import app.capture.ui.CaptureImageRequest
import app.capture.ui.CaptureStatus
import app.capture.ui.EncodeAndUploadEffect
import app.capture.ui.FinishWithError as FinishWithErrorEffect
import app.capture.ui.UpdateStatusMessage as UpdateStatusEffect
import app.common.AttributeResolver
import app.dispatch3.ActionListener
import app.data.DataStore
import navigation.NavigationHelper
import io.caf.sdk.caffaceliveness.providers.facetec.capture.presentation.CafFaceLivenessCaptureActivity
import java.io.File
*/
import app.priveto.ResultWrapper
/* library and SDK halves
import app.error2.RequestHandler
import app.error2.StateHandler
import app.flow.FlowWrapper
import app.flow.FrameResult
import app.flow.SuspendBlock
*/
import app.presenter.ActionRunnable
import io.caf.sdk.priveto.ui.CafPriveToActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind decides what value and target must be; every branch casts both, so a wrong pairing throws
 * ClassCastException.
 */
class FlowEventCollector(private val target: Any, private val kind: Int) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // ResultWrapper handling for PriveTo
                val resultWrapper = value as ResultWrapper
                // The handled flag makes each ResultWrapper act once, even if the same wrapper is
                // delivered again after collection restarts.
                val handled = resultWrapper.handled
                if (!handled) {
                    resultWrapper.handled = true
                    val result = resultWrapper.result
                    when {
                        // A null result is still marked handled, so it is consumed with no action.
                        result == null -> return

                        result == CloseSignal.instance -> {
                            val activity = target as CafPriveToActivity
                            activity.finish()
                        }

                        result == SuccessEvent -> {
                            val activity = target as CafPriveToActivity
                            val fragmentManager = activity.getSupportFragmentManager()
                            // Fragment transactions after state is saved throw, so navigation is
                            // deferred through a flag instead.
                            val stateSaved = fragmentManager.isStateSaved()
                            
                            if (stateSaved) {
                                activity.shouldNavigateToNextStep = true
                            } else {
                                // Posting runs ActionRunnable 9 later on the main looper, not
                                // inside this emit call.
                                val handler = Handler(Looper.getMainLooper())
                                val runnable = ActionRunnable(activity, 9)
                                handler.post(runnable)
                            }
                        }
                    }
                }
                return
            }

            /* the face capture screen's effects (CafFaceLivenessCaptureActivity): nothing collects them through here, since the
            capture screen handles its own view model and app.capture.ui.statusCollectorCoroutine has no caller: kept out of compilation
            1 -> {
                // CaptureEvent handling for CafFaceLivenessCaptureActivity
                val captureEvent = value as CaptureEffect
                val activity = target as CafFaceLivenessCaptureActivity
                
                // A capture event that matches no branch is ignored.
                when {
                    captureEvent is CaptureImageRequest -> {
                        // Get file directory
                        val filesDir = activity.internalFilesDir
                        val eventHandler = activity.viewModel::handleEvent
                        
                        // Build file path
                        val sb = StringBuilder()
                        val sb2 = sb.append(filesDir.getAbsolutePath())
                        val sb3 = sb2.append(File.separator)
                        val sb4 = sb3.append("caf_capture.jpg")
                        // The fixed file name means each capture overwrites the previous one in
                        // the internal files directory.
                        val filePath = sb4.toString()
                        
                        // Create output file options
                        val file = File(filePath)
                        val outputFileOptions = ActionListener(file)
                        
                        // Take picture
                        val imageCapture = NavigationHelper.imageCapture
                        // Capture callbacks are delivered on the main thread.
                        val executor = ContextCompat.getMainExecutor(activity)
                        val callback = DataStore(18, eventHandler, filePath)
                        imageCapture.takePicture(outputFileOptions, executor, callback)
                    }
                    
                    captureEvent is FinishWithErrorEffect -> {
                        val errorMessage = (captureEvent as FinishWithErrorEffect).message
                        activity.submitCapture(errorMessage)
                    }
                    
                    captureEvent is EncodeAndUploadEffect -> {
                        activity.encodeAndUpload()
                    }
                    
                    captureEvent is UpdateStatusEffect -> {
                        val message = (captureEvent as UpdateStatusEffect).message
                        activity.showMessage(message)
                    }
                    
                    captureEvent == CaptureStatus.HIDE_PROGRESS -> {
                        activity.showProgress(false)
                    }
                    
                    captureEvent == CaptureStatus.SHOW_PROGRESS -> {
                        activity.showProgress(true)
                    }
                    
                    captureEvent == CaptureStatus.HIDE_CAPTURE_BUTTON -> {
                        val binding = activity.binding
                        val imageButton = binding.cafCaptureImageButton
                        // The button is hidden and takes no layout space.
                        imageButton.visibility = View.GONE
                    }
                    
                    captureEvent == CaptureStatus.SHOW_CAPTURE_BUTTON -> {
                        val binding = activity.binding
                        val imageButton = binding.cafCaptureImageButton
                        imageButton.visibility = View.VISIBLE
                    }
                    
                    captureEvent == CaptureStatus.SHOW_STATUS_IMAGE -> {
                        val binding = activity.binding
                        val titleView = binding.titleView
                        titleView.visibility = View.VISIBLE
                        
                        val binding3 = activity.binding
                        val titleView2 = binding3.titleView
                        val drawableResId = 2131231676
                        titleView2.setImageResource(drawableResId)
                        
                        val binding5 = activity.binding
                        val titleView3 = binding5.titleView
                        val colorResId = 2131099711
                        AttributeResolver.setImageTint(titleView3, colorResId)
                    }
                }
                return
            }
            */

            /* library and SDK halves (copied kotlinx flow internals: a delegating collector and a frame slot; the streaming liveness states' collector, which no caller builds; the served library does this work): kept out of compilation
            2 -> {
                // Delegate pass-through
                val flowWrapper = target as FlowWrapper
                val delegate = flowWrapper.delegate
                // Values pass through unchanged; suspension and exceptions from the delegate reach
                // the upstream emitter.
                delegate.emit(value)
                return
            }

            3 -> {
                // RequestHandler to StateHandler
                val requestHandler = value as RequestHandler
                val stateHandler = target as StateHandler
                // Each emitted request handler goes straight to the state handler's action.
                stateHandler.action.invoke(requestHandler)
                return
            }

            else -> {
                // FrameResult to slot
                val frameResult = value as FrameResult
                val suspendBlock = target as SuspendBlock
                val slot = suspendBlock.slot
                slot.set(frameResult)
                return
            }
            */
        }
    }
}

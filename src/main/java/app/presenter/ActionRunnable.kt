package app.presenter

import android.app.Activity
import android.os.HandlerThread
import android.util.Log
import android.view.View
import android.webkit.WebView
import android.widget.ScrollView
import androidx.core.app.ActivityCompat
import app.ui.binding.NewPasswordBinding
import app.ui.binding.ScanPanelBinding
import app.databinding.ActivityRegisterAddressBinding
import app.priveto.PriveToScreens
import app.events.GoToNextStepEvent
import app.events.LogEventLambda
import app.problems.CodeEntryFragment
import app.problems.ForgotPasswordDialog
import app.problems.PasswordFragment
import app.problems.TokenValidationDialog
import app.ui.helpers.TimerUtils
import app.util.BaseLayoutHelper
import ui.ViewUtils
import api.request.ZipcodeRequest
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import br.com.renvavex.plataformamobc.ui.activities.qrcode.QrCodeCupomActivity
import br.com.renvavex.plataformamobc.ui.activities.register.RegisterAddressActivity
import com.google.android.material.button.MaterialButton
import deviceinfo.ProbeLambda
import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.commons.CafConfirmationNextStepContent
import io.caf.sdk.priveto.ui.CafPriveToActivity
import me.dm7.barcodescanner.zxing.ZXingScannerView
import ui2.NextStepFragment
import java.util.LinkedHashSet
import java.util.Timer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
/* imports of the library half below (classes that exist nowhere or that only the library half uses)
    import app.holder.MultiHolder
    import com.google.android.material.textfield.TextInputLayout
    import androidx.camera.view.PreviewView
    import app.animation.AnimatedView
    import app.animation.DropdownAnimator
    import app.camera.CameraBinder
    import app.camera.CameraProviderCache
    import app.capture.CaptureController
    import app.capture.CaptureState
    import app.content.ContextExecutors
    import app.deferred.DeferredAction
    import app.dispatch.DispatchCounter
    import app.dispatch.ListenerOwner
    import app.futures.CameraFuture
    import app.futures.FutureImpl
    import app.listener.ListenerGroup
    import app.listener.ListenerHandle
    import app.listener.ListenerItem
    import app.module.ModuleBuilder
    import app.module.ModuleSession
    import app.navigation.NavigationHelper
    import app.network.NetworkTask
    import app.tasks.PriorityTask
    import app.util2.ListenerSet
    import app.web.WebPresenter
    import camera.CameraTask
    import caf.capture.CaptureResolution
    import app.capture.CallbackRunnable
    import app.capture.StageTimerTask
    import app.executors.ErrorMessageParser
    import com.dorlemex.priveto.input.CaptureStage
    import io.caf.sdk.caffaceliveness.providers.facetec.capture.presentation.CafFaceLivenessCaptureActivity
*/

/** Runs the action selected by [actionId] on [target]. */
class ActionRunnable(
    @JvmField val target: Any,
    @JvmField val actionId: Int,
) : Runnable {
    @Override
    override fun run() {
        // Each id expects one target type, and a mismatched target throws ClassCastException at
        // the cast. Any id not listed here, including negatives, falls to the else branch and must
        // carry an Activity.
        when (actionId) {
            0 -> {
                // 130 is View.FOCUS_DOWN, so fullScroll moves to the bottom of the content.
                val binding: NewPasswordBinding = (target as NewPasswordActivity).binding
                (binding.svContent as ScrollView).fullScroll(130)
            }

            // Each run takes one count off the latch. Waiters are released only when it reaches
            // zero.
            1 -> {
                (target as CountDownLatch).countDown()
            }

            /* library half (document capture internals: the capture controller's stage timer and stop, a dispatch counter, material's view animations and CameraX's provider future; the libraries do this work themselves, and the CaptureController they drive exists nowhere): kept out of compilation
            2 -> {
                val stageTimerTask = target as StageTimerTask
                val controller = stageTimerTask.controller
                val stages = controller.stages
                // The index is bounds-checked against stages before use. A null list or an index
                // past the end skips stage handling but still reaches the timer cleanup below.
                if (stages != null && controller.stageIndex < stages.size) {
                    val captureStage: CaptureStage =
                        stages[controller.stageIndex.toInt()]
                    if (controller.captureEnabled) {
                        controller.stageCompleted = true
                        if (!controller.hasMoreStages()) {
                            controller.stopCapture(true)
                        }
                    }
                }
                // The timer is cancelled, purged and cleared, and timerActive is reset, on every
                // run whether or not a stage was handled.
                val task: Timer? = controller.timer
                if (task != null) {
                    task.cancel()
                    controller.timer!!.purge()
                    controller.timer = null
                }
                controller.timerActive = false
            }

            3 -> {
                val controller = (target as MultiHolder).payload as CaptureController
                // Capture is stopped before state is set to STOPPED and the session is closed. A
                // null cameraSession is skipped.
                controller.stopCapture(true)
                controller.state = CaptureState.STOPPED
                controller.cameraSession?.close()
            }

            4 -> {
                val counter = target as DispatchCounter
                // The decrement and the zero check share one lock, so only the run that brings
                // count to exactly 0 calls finish(). With count 2, the second run finishes; a
                // third run makes it -1 and records an IllegalStateException instead of finishing
                // again.
                synchronized(counter.lock) {
                    // Once cancelled, later runs leave count untouched and never finish or record
                    // an error.
                    if (!counter.cancelled) {
                        counter.count = counter.count - 1
                        if (counter.count <= 0) {
                            if (counter.count < 0) {
                                val illegalStateException = IllegalStateException()
                                // The nested lock is the same monitor already held, which Kotlin's
                                // synchronized re-enters without blocking.
                                synchronized(counter.lock) {
                                    counter.error = illegalStateException
                                }
                            } else {
                                counter.finish()
                            }
                        }
                    }
                }
            }

            5 -> {
                (target as AnimatedView).setShown(true)
            }

            6 -> {
                val dropdownAnimator = target as DropdownAnimator
                // The arrow rotation and popupShowing both follow the popup's current state rather
                // than toggling.
                val isPopupShowing: Boolean = dropdownAnimator.dropdown.isPopupShowing()
                dropdownAnimator.setArrowRotated(isPopupShowing)
                dropdownAnimator.popupShowing = isPopupShowing
            }

            7 -> {
                (target as TextInputLayout).d.requestLayout()
            }

            8 -> {
                val cameraBinder = target as CameraBinder
                val filters = LinkedHashSet<PriorityTask>()
                filters.add(PriorityTask(1))
                val listenerSet = ListenerSet(filters)
                val cache = CameraProviderCache.getInstance()

                val context: Activity = cameraBinder.activity as Activity
                val applicationContext = context.applicationContext

                // Reuse the cached future unless it is missing or inactive
                var future: CameraFuture? = cache.imageReader as FutureImpl?
                if (future == null || !cache.active) {
                    // A new future comes from the application context whenever the cached one is
                    // null or the cache is inactive.
                    future = ErrorMessageParser.fromContext(applicationContext)
                }
                cameraBinder.future = future
                // The callback runs on the activity's main executor, so it may touch views.
                future.addListener(
                    CallbackRunnable(2, cameraBinder, listenerSet),
                    ContextExecutors.getMainExecutor(context)
                )
            }

            */
            9 -> {
                val priveToActivity = target as CafPriveToActivity
                if (CafPriveToActivity.debugFlag == true) {
                    if (PriveToScreens.defaultInstance == null) {
                        PriveToScreens.defaultInstance = PriveToScreens()
                    }
                    val priveToScreens =
                        PriveToScreens.defaultInstance!!
                    val cafColorConfiguration: CafColorConfiguration? =
                        priveToScreens.colorConfig
                    if (PriveToScreens.defaultInstance == null) {
                        PriveToScreens.defaultInstance = PriveToScreens()
                    }
                    val priveToScreens2 =
                        PriveToScreens.defaultInstance!!
                    val cafConfirmationNextStepContent: CafConfirmationNextStepContent? =
                        priveToScreens2.nextStepContent
                    // A null navigationEnabled counts as false, so the fragment is shown with success false.
                    val result = CafPriveToActivity.navigationEnabled ?: false
                    val logListener = LogEventLambda(
                        priveToActivity,
                        0
                    )
                    val probeLambda = ProbeLambda(
                        priveToActivity,
                        1
                    )
                    val newInstance: NextStepFragment = NextStepFragment()
                    newInstance.colorConfiguration = cafColorConfiguration
                    newInstance.nextStepContent = cafConfirmationNextStepContent
                    newInstance.isSuccess = result
                    newInstance.log = logListener
                    newInstance.onButtonTapped = { probeLambda.invoke() }
                    val supportFragmentManager = priveToActivity.supportFragmentManager
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(2131362300, newInstance)
                    transaction.commit()
                } else {
                    // This path goes on to the SDK's next step and finishes the activity without
                    // showing any next-step fragment.
                    CafPriveToActivity.postEvent(GoToNextStepEvent)
                    priveToActivity.finish()
                }
                return
            }

            /* library half (listener and module registries that release their items; the libraries do this work themselves): kept out of compilation
            10 -> {
                (target as ListenerHandle).close()
            }

            11 -> {
                val listenerGroup = target as ListenerGroup
                // The cancelled flag is set before dispose(), so it already reads true while
                // disposal runs.
                listenerGroup.cancelled = true
                listenerGroup.dispose()
            }

            12 -> {
                val registry = (target as ListenerOwner).registry
                // A null registry is a no-op. Otherwise every item's release() is called in
                // iteration order.
                if (registry != null) {
                    val collection: MutableCollection<ListenerItem> =
                        registry.values as MutableCollection<ListenerItem>
                    val iterator: MutableIterator<ListenerItem> = collection.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().release()
                    }
                }
            }

            13 -> {
                val session = target as ModuleSession
                // The cancelled flag is set before finish(), so finish() already sees it as true.
                session.cancelled = true
                session.finish()
            }

            14 -> {
                val registry = (target as ModuleBuilder).registry
                // A null registry is a no-op. Otherwise every item's release() is called in
                // iteration order.
                if (registry != null) {
                    val collection: MutableCollection<ListenerItem> =
                        registry.values as MutableCollection<ListenerItem>
                    val iterator: MutableIterator<ListenerItem> = collection.iterator()
                    while (iterator.hasNext()) {
                        iterator.next().release()
                    }
                }
            }

            */
            15 -> {
                val qrCodeCupomActivity = target as QrCodeCupomActivity
                val activityQrCodeCupomBinding: ScanPanelBinding =
                    qrCodeCupomActivity.binding
                val zXingScannerView: ZXingScannerView =
                    (activityQrCodeCupomBinding.scannerView as ZXingScannerView)
                zXingScannerView.setResultHandler(qrCodeCupomActivity)
                // When the scanner has no open camera, none is stopped, but the handler is still
                // assigned above.
                zXingScannerView.stopCamera()
            }

            16 -> {
                val registerAddressActivity = target as RegisterAddressActivity
                val activityRegisterAddressBinding: ActivityRegisterAddressBinding =
                    registerAddressActivity.binding
                activityRegisterAddressBinding.btCreateAccount.isEnabled =
                    false
                val createAccountButton: MaterialButton =
                    registerAddressActivity.binding.btCreateAccount
                ViewUtils.setButtonEnabled(createAccountButton, false)
                registerAddressActivity.hideKeyboard()
                val zipcodeRequest = ZipcodeRequest()
                // Formatting characters are stripped from the zipcode before it is sent.
                val stripFormatting: String = BaseLayoutHelper.stripFormatting(
                    registerAddressActivity.binding.tieCep.getText()
                        .toString()
                )
                zipcodeRequest.zipcode = stripFormatting
                try {
                    // With no connection, only an error is shown and no request is made.
                    if (TimerUtils.isNetworkConnected(registerAddressActivity)) {
                        registerAddressActivity.zipcodePresenter.registerAddress(zipcodeRequest)
                        return
                    }
                    val error =
                        TimerUtils.createErrorMessage(registerAddressActivity)
                    registerAddressActivity.showError(error)
                    return
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    val error2 =
                        TimerUtils.createEmptyErrorMessage(registerAddressActivity)
                    registerAddressActivity.showError(error2)
                    return
                }
            }

            /* library half (deferred and network tasks of the libraries; the libraries run them themselves): kept out of compilation
            17 -> {
                (target as DeferredAction).execute()
            }

            18 -> {
                (target as NetworkTask).execute()
            }

            */
            /* library half (a holder's build completion, whose half of MultiHolder the grab bag keeps out of compilation; the library does this work itself): kept out of compilation
            19 -> {
                val holder: MultiHolder = target as MultiHolder
                holder.finishBuild()
            }
            */

            20 -> {
                (target as ProbeLambda).invoke()
            }

            21 -> {
                (target as HandlerThread).quit()
            }

            /* library half (CameraX preview start of the face capture screen; CameraX does this work itself): kept out of compilation
            22 -> {
                val cafFaceLivenessCaptureActivity: CafFaceLivenessCaptureActivity =
                    target as CafFaceLivenessCaptureActivity
                val previewView: View =
                    cafFaceLivenessCaptureActivity.binding.cafCaptureCameraPreviewView as PreviewView
                val captureResolution = CaptureResolution.FULL_HD
                // Recreate the shared executor when it is missing or shut down
                val sharedExecutor: ExecutorService? = NavigationHelper.sharedExecutor
                // A null or shut-down shared executor is replaced before the camera task is
                // posted, so the task never meets a dead executor.
                if (sharedExecutor == null || sharedExecutor.isShutdown) {
                    NavigationHelper.sharedExecutor = Executors.newSingleThreadExecutor()
                }
                // The task is posted to the preview view's queue, so u0(false) below runs before
                // it.
                previewView.post(
                    CameraTask(
                        cafFaceLivenessCaptureActivity,
                        previewView,
                        captureResolution,
                        cafFaceLivenessCaptureActivity,
                        2
                    )
                )
                cafFaceLivenessCaptureActivity.u0(false)
            }

            */
            23 -> {
                (target as WebView).loadUrl("file:///android_asset/htmls/error.html")
            }

            /* library half (a web presenter's refresh; the library does this work itself): kept out of compilation
            24 -> {
                (target as WebPresenter).refresh()
            }

            */
            25 -> {
                val codeEntryFragment = target as CodeEntryFragment
                // binding is null once the view is gone, and the !! throws NullPointerException if
                // this runs then.
                codeEntryFragment.binding!!.scrollView.fullScroll(130)
            }

            26 -> {
                val passwordFragment = target as PasswordFragment
                (passwordFragment.binding!!.footerGroup as ScrollView).fullScroll(130)
            }

            27 -> {
                val forgotPasswordDialog = target as ForgotPasswordDialog
                forgotPasswordDialog.binding!!.scrollView.fullScroll(130)
            }

            28 -> {
                val tokenValidationDialog = target as TokenValidationDialog
                (tokenValidationDialog.binding!!.scrollView as ScrollView).fullScroll(130)
            }

            else -> {
                // Recreates the activity; on API 26/27 it is relaunched through reflection when available
                val activity = target as Activity
                // A finishing activity is left alone, so nothing is recreated after finish() has
                // been called.
                if (!activity.isFinishing) {
                    // ActivityCompat relaunches through the platform's own recreate on API 28 and up,
                    // and through its reflective path on older levels when that is available.
                    ActivityCompat.recreate(activity)
                    return
                }
                return
            }
        }
    }
}

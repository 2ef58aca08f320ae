/*
 * Shows a retry screen after a face liveness attempt and sends a retry signal when its button is
 * pressed. onCreate inflates the layout, checks that four child views exist and builds the
 * binding. onResume applies the color configuration, shows any error message and wires the button
 * to sendRetryEvent, which fires the retry PendingIntent. The logger and intent extras are read
 * lazily on first use. The binding is non-null only between a successful onCreate and onDestroy,
 * and every `!!` in onResume relies on that.
 */
package io.caf.sdk.caffaceliveness

import android.app.PendingIntent
import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import app.binding.FaceLivenessRetryBinding
import app.util2.AppUtils
import app.intent.BackPressCallback
import app.intent.RetryExtrasGetter
import app.intent.SessionReferenceGetter

import logging.Logger

import views.ViewFinder

import io.caf.sdk.commons.CafColorConfiguration
import io.caf.sdk.designsystem.components.button.CafPrimaryButtonView
import io.caf.sdk.designsystem.components.text.CafTitleView

class CafFaceLivenessRetryActivity : AppCompatActivity() {

    /**
     * Resolved on first access and may be null, so every log call goes through `?.`.
     */
    private val loggerLazy: Lazy<Logger?> = lazy(SessionReferenceGetter)
    // Index 0 reads the color configuration, index 1 the retry PendingIntent
    private val colorConfigurationLazy: Lazy<Any?> = lazy(RetryExtrasGetter(this, 0))
    private val retryIntentLazy: Lazy<Any?> = lazy(RetryExtrasGetter(this, 1))

    /**
     * Assigned only after all required views are found, and cleared in onDestroy.
     */
    private var binding: FaceLivenessRetryBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loggerLazy.value?.log("[CafFaceLivenessRetryActivity] - Create Activity")
        // Inflates the retry layout and checks that every required child view is present
        val view = layoutInflater.inflate(2131558443, null, false)
        // Holds the ID currently being checked, so the exception below names the first view that
        // was not found; each successful lookup moves it on to the next ID.
        var missingId = 2131361928
        val retryButton = ViewFinder.findChildViewById(view, 2131361928) as CafPrimaryButtonView?
        if (retryButton != null) {
            missingId = 2131362028
            val divider = ViewFinder.findChildViewById<android.view.View>(view, 2131362028)
            if (divider != null) {
                missingId = 2131362048
                val retryText = ViewFinder.findChildViewById(view, 2131362048) as CafTitleView?
                if (retryText != null) {
                    missingId = 2131362536
                    // This ImageView is only checked for presence and is not stored in the
                    // binding.
                    if ((ViewFinder.findChildViewById(view, 2131362536) as ImageView?) != null) {
                        val root = view as ConstraintLayout
                        binding = FaceLivenessRetryBinding(root, retryButton, divider, retryText)
                        setContentView(root)

                        // Registered with this activity as lifecycle owner, so the callback is
                        // removed when the activity is destroyed.
                        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 0))
                        return
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns that ID into a readable
        // name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        (colorConfigurationLazy.value as CafColorConfiguration?)?.backgroundColor?.let { backgroundColor ->
            val parseBackgroundColor = AppUtils.parseColor(backgroundColor)
            binding!!.root.setBackgroundColor(parseBackgroundColor)
        }
        binding!!.retryButton.setColorConfiguration(colorConfigurationLazy.value as CafColorConfiguration?)
        binding!!.retryText.setColorConfiguration(colorConfigurationLazy.value as CafColorConfiguration?)
        // The title text is replaced only when the ERROR_MESSAGE extra is present; otherwise the
        // layout's own text stays.
        this.intent.getStringExtra("ERROR_MESSAGE")?.let { errorMessage -> binding!!.retryText.setText(errorMessage) }
        loggerLazy.value?.log("[CafFaceLivenessRetryActivity] - Resume Activity")
        binding!!.retryButton.setButtonOnClickListener { sendRetryEvent() }
    }

    fun getLogger(): Logger? = loggerLazy.value

    /**
     * When no PendingIntent was supplied, the retry does nothing. A cancelled PendingIntent is
     * logged instead of thrown, so the activity keeps running.
     */
    fun sendRetryEvent() {
        loggerLazy.value?.log("[CafFaceLivenessRetryActivity] - Send retry event")
        try {
            (retryIntentLazy.value as PendingIntent?)?.send()
        } catch (
            exception: PendingIntent.CanceledException
        ) {
            loggerLazy.value?.log("[CafFaceLivenessRetryActivity] - PendingIntent was cancelled: ${exception.message}")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        loggerLazy.value?.log("[CafFaceLivenessRetryActivity] - Destroy Activity")
        // Drops the reference to the destroyed view hierarchy; a later use of binding!! would
        // throw.
        binding = null
    }

    companion object {
        const val defaultCode = 0
    }
}

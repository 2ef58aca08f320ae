package app.liveness3

import android.content.Context
import android.content.Intent
import app.events.CaptureEventBus
import io.caf.sdk.caffaceliveness.providers.facetec.capture.presentation.CafFaceLivenessCaptureActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription

/** The "caf" capture provider: opens the face capture screen and waits for its outcome. */
class CafFaceService {

    /** Opens the capture screen once the outcome is listened for, and returns what the screen sends. */
    suspend fun capture(context: Context, screenCaptureEnabled: Boolean): Any =
        CaptureEventBus.events.onSubscription {
            val intent = Intent(context, CafFaceLivenessCaptureActivity::class.java)
            intent.putExtra("screenCaptureEnabled", screenCaptureEnabled)
            // Needed when the context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }.first()
}
